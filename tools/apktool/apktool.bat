:; exec apktool "$1" "$2" -o "$4" "$3"
@apktool %1 %2 -o %4 %3

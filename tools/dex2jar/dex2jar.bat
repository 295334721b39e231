:; exec java -cp "$(dirname "$0")/lib/*" com.googlecode.dex2jar.tools.Dex2jarCmd -f -o "${1%.dex}_dex2jar.jar" "$1"
@java -cp "%~dp0lib\*" com.googlecode.dex2jar.tools.Dex2jarCmd -f -o "%~dpn1_dex2jar.jar" %1

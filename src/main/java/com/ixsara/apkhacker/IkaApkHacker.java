/*
 * Takes an APK path from the command line, runs apktool on it into a folder named after the APK
 * without its extension, extracts classes.dex into that folder, runs dex2jar on that file, then
 * unpacks the produced classes_dex2jar.jar into a src subfolder. Each step reads what the step
 * before it wrote. Tool scripts are found under runpath, the working directory.
 */
package com.ixsara.apkhacker;

import java.io.File;

public class IkaApkHacker {
	public static String runpath = null;

	public static void main(String[] args) {
		System.out.println("IKA apkhacker开始工作.");
		if (args == null || args.length == 0) {
			System.out.println("args.length is null, 需要一个 apk 包的路径.尽量不要包含有空格");
			return;
		}
		try {
			runpath = System.getProperty("user.dir");
			File apkfile = new File(args[0]);
			if (!apkfile.exists()) {
				System.out.println("没有找到文件，请检查文件地址是否正确.");
				return;
			}
			// The output folder is the path up to its last dot, e.g. "C:/a/app.apk" gives
			// "C:/a/app"; with no dot, lastIndexOf returns -1 and substring throws, which the
			// catch below prints.
			String path = args[0].substring(0, args[0].lastIndexOf("."));
			System.out.println("反编译的文件为" + args[0]);
			System.out.println("输出路径为" + path);
			runAPKTOOL(args[0], path);
			System.out.println("反编译资源完毕...");
			ZipUtil.unzipOneFile(path, apkfile, "classes.dex");
			System.out.println("解压源码文件完毕...");
			runDEX2JAR(path);
			System.out.println("反编译源码完毕...");
			// 把jar 解压开来
			File srcfile = new File(path, "classes_dex2jar.jar");
			ZipUtil.unzipFile(new File(path, "src").getPath(), srcfile);
			System.out.println("解压源码完毕...");
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("IKA apkhacker工作结束..请查看您反编译的apk目录中的同名文件夹.");
	}

	private static void runAPKTOOL(String filepath, String outpath) {
		try {
			// The command is one string joined with spaces, so a path containing spaces splits
			// into separate arguments.
			String cmd = new File(runpath, "tools/apktool/apktool.bat").getPath()
					+ " d -f " + filepath + " "
					+ outpath;
			SDef.runExce(cmd);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static void runDEX2JAR(String outpath) {
		try {
			String cmd = new File(runpath, "tools/dex2jar/dex2jar.bat").getPath()
					+ " " + new File(outpath, "classes.dex").getPath();
			SDef.runExce(cmd);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}

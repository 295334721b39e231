/*
 * Runs an external command synchronously and prints everything it writes to the console.
 */
package com.ixsara.apkhacker;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class SDef {

	/**
	 * 运行一条命令行（按空格拆分），把它的输出与错误打印到控制台，命令结束后才返回
	 * 
	 * @param cmd
	 *            要运行的命令行
	 */
	public static void runExce(String cmd) throws Exception {
		System.out.println("run: " + cmd);
		// Each single space separates arguments, so no argument may contain a space; merging
		// stderr lets one reader drain all of the output.
		Process process = new ProcessBuilder(cmd.split(" "))
				.redirectErrorStream(true).start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				process.getInputStream()));
		String line;
		while ((line = reader.readLine()) != null) {
			System.out.println(line);
		}
		reader.close();
		process.waitFor();
	}
}

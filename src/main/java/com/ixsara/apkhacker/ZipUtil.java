/*
 * Reads zip archives entry by entry through ZipInputStream and writes them under a target folder,
 * either every entry or only those whose name ends with a given suffix. Both extraction methods
 * skip any entry whose canonical path falls outside the target folder. They log failures and keep
 * going instead of throwing. getfilelist only collects entry names.
 */
package com.ixsara.apkhacker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	/**
	 * 解压一个zip文件
	 * 
	 * @param directory
	 *            要解压到的目标文件夹
	 * @param zip
	 *            要读取的zip文件
	 */
	public static void unzipFile(String directory, File zip) {
		try {

			System.out.println("directory=" + directory + "  ,zip file is"
					+ zip.getAbsolutePath());
			
			ZipInputStream zis = new ZipInputStream(new FileInputStream(zip));
			ZipEntry ze = zis.getNextEntry();

			File parent = new File(directory);
			if (!parent.exists()) {
				if (!parent.mkdirs()) {
					System.out.println("创建解压目录 \"" + parent.getAbsolutePath()
							+ "\" 失败");
				}
			}
			while(ze != null) {

				String fileName = ze.getName();
				// 在指定目录新建要读取的文件，准备写入
				File file = new File(parent, fileName);
				// An entry name such as "../a.txt" under parent /out resolves to /a.txt, fails the
				// prefix check, and is skipped after logging.
				if (!isInsideDirectory(parent, file)) {
					System.out.println("UNZIP " + fileName + " ERROR"
							+ " entry is outside of " + parent.getAbsolutePath());
					ze = zis.getNextEntry();
					continue;
				}
				if (ze.isDirectory()) {
					file.mkdirs();
					ze = zis.getNextEntry();
					continue;
				}
				// Parent folders are created here because an archive may list a file before its
				// directory entry, or with no directory entry at all.
				file.getParentFile().mkdirs();
				try {

					if (!file.exists()) {
						file.createNewFile();
					}
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024 * 10];
					int len = 0;
					// read only returns bytes of the current entry and reports the end at that
					// entry's boundary, so this loop copies exactly one entry.
					while ((len = zis.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}
					fos.flush();
					fos.close();
				} catch (Exception eex) {
					System.out
							.println("UNZIP " + file.getPath() + " ERROR" + " "
									+ eex.getMessage());
				}
				// 读出下一项
				ze = zis.getNextEntry();
			}
			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解压zip文件中名称以 unzipname 结尾的项
	 * 
	 * @param directory
	 *            要解压到的目标文件夹
	 * @param zip
	 *            要读取的zip文件
	 * @param unzipname
	 *            要解压的项的名称结尾
	 */
	public static void unzipOneFile(String directory, File zip,
			String unzipname) {
		try {

			System.out.println("directory=" + directory + "  ,zip file is"
					+ zip.getAbsolutePath());
			
			ZipInputStream zis = new ZipInputStream(new FileInputStream(zip));
			ZipEntry ze = zis.getNextEntry();
			
			File parent = new File(directory);
			if (!parent.exists()) {
				if (!parent.mkdirs()) {
					System.out.println("创建解压目录 \"" + parent.getAbsolutePath()
							+ "\" 失败");
				}
			}
			while(ze != null) {

				String fileName = ze.getName();
				// 在指定目录新建要读取的文件，准备写入
				File file = new File(parent, fileName);
				if (!isInsideDirectory(parent, file)) {
					System.out.println("UNZIP " + fileName + " ERROR"
							+ " entry is outside of " + parent.getAbsolutePath());
					ze = zis.getNextEntry();
					continue;
				}
				// This runs before the suffix test, so non-matching entries can still leave empty
				// folders behind.
				file.getParentFile().mkdirs();
				try {
					// With "classes.dex", both "classes.dex" and "x/myclasses.dex" match; bytes of
					// unmatched entries are skipped by getNextEntry.
					if (fileName.endsWith(unzipname)) {
						if (!file.exists()) {
							file.createNewFile();
						}
						FileOutputStream fos = new FileOutputStream(file);
						byte[] buffer = new byte[1024 * 10];
						int len = 0;
						while ((len = zis.read(buffer)) > 0) {
							fos.write(buffer, 0, len);
						}
						fos.flush();
						fos.close();
					}
				} catch (Exception eex) {
					System.out
							.println("UNZIP " + file.getPath() + " ERROR" + " "
									+ eex.getMessage());
				}
				// 读出下一项
				ze = zis.getNextEntry();
			}
			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean isInsideDirectory(File parent, File file)
			throws IOException {
		String base = parent.getCanonicalPath();
		String target = file.getCanonicalPath();
		// The trailing separator stops a sibling from passing: for base /out, the target /out2/x
		// must not match just because "/out2" starts with "/out".
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		return target.startsWith(prefix);
	}

	public static Vector<String> getfilelist(File zip) {
		Vector<String> vec = new Vector<String>();
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip))) {
			ZipEntry ze = zis.getNextEntry();
			int i = 0;
			while (ze != null) {

				String fileName = ze.getName();
				// Entries are added in archive order; if reading fails partway, the names gathered
				// so far are returned.
				System.out.println(i + ":" + fileName);
				vec.add(fileName);
				// 读出下一项
				ze = zis.getNextEntry();
				i++;
			}
			return vec;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return vec;
	}
}

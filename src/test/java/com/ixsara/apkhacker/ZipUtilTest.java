/*
 * Checks ZipUtil against small archives built on the fly, where each file entry's content equals
 * its own name, so an extracted file can be matched to its entry by reading it back. The tests
 * cover full extraction, extraction filtered by entry name, and listing entry names.
 */
package com.ixsara.apkhacker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** 生成一个zip，名称以 "/" 结尾的是文件夹项，其余项的内容就是名称 */
	private File zip(String... names) throws Exception {
		File zip = tmp.newFile();
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
		for (String name : names) {
			zos.putNextEntry(new ZipEntry(name));
			if (!name.endsWith("/")) {
				zos.write(name.getBytes("UTF-8"));
			}
		}
		zos.close();
		return zip;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void unzipFileMakesFolderEntriesAndKeepsEntriesInside() throws Exception {
		File out = new File(tmp.getRoot(), "out");
		// If extraction followed the "../x" entry, the file would land in the temporary root, and
		// the test expects it to stay out.
		ZipUtil.unzipFile(out.getPath(), zip("com/", "com/example/", "com/example/A.class", "../x"));
		assertEquals("com/example/A.class", read(new File(out, "com/example/A.class")));
		assertFalse(new File(tmp.getRoot(), "x").exists());
	}

	@Test
	public void unzipOneFileWritesOnlyMatchingEntries() throws Exception {
		File out = new File(tmp.getRoot(), "out");
		// The test also expects the nested lib/a/classes.dex, so a match is not limited to the
		// exact full entry name.
		ZipUtil.unzipOneFile(out.getPath(), zip("classes.dex", "lib/a/classes.dex", "resources.arsc"), "classes.dex");
		assertEquals("classes.dex", read(new File(out, "classes.dex")));
		assertEquals("lib/a/classes.dex", read(new File(out, "lib/a/classes.dex")));
		assertFalse(new File(out, "resources.arsc").exists());
	}

	@Test
	public void getfilelistKeepsZipOrder() throws Exception {
		String[] names = { "b.txt", "a/", "a/c.txt" };
		// Folder entries are listed as well, in the order they appear in the archive.
		assertArrayEquals(names, ZipUtil.getfilelist(zip(names)).toArray());
	}
}

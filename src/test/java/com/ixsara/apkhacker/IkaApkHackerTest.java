package com.ixsara.apkhacker;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IkaApkHackerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Captured when the test object is built, before any test replaces System.out.
	 */
	private final PrintStream console = System.out;

	@After
	public void restore() {
		System.setOut(console);
	}

	private static String run(String... args) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		IkaApkHacker.main(args);
		return out.toString("UTF-8");
	}

	@Test
	public void errorPathsPrintTheirLine() throws Exception {
		// Covers no arguments at all, then a path to an APK that does not exist in the temporary
		// folder.
		assertTrue(run().contains("args.length is null"));
		assertTrue(run(new File(tmp.getRoot(), "none.apk").getPath()).contains("没有找到文件"));
	}

	/** 从项目根目录运行，和用户一样使用 tools/ 中的 apktool 与 dex2jar */
	@Test
	public void decompilesApk() throws Exception {
		File apk = new File(tmp.getRoot(), "hello.apk");
		Files.copy(new File("src/test/resources/hello.apk").toPath(), apk.toPath());
		IkaApkHacker.main(new String[] { apk.getPath() });
		// Output lands in a folder named after the APK without its extension, next to the APK.
		File out = new File(tmp.getRoot(), "hello");
		String manifest = new String(Files.readAllBytes(new File(out, "AndroidManifest.xml").toPath()), "UTF-8");
		assertTrue(manifest.contains("package=\"com.example.hello\""));
		assertTrue(new File(out, "smali/com/example/hello/Hello.smali").isFile());
		assertTrue(new File(out, "classes.dex").isFile());
		assertTrue(new File(out, "classes_dex2jar.jar").isFile());
		assertTrue(new File(out, "src/com/example/hello/Hello.class").isFile());
	}
}

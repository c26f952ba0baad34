/*
 * Runs HFtpUtil against a fresh embedded FTP server whose home is a temporary folder. The tests
 * cover connecting, making and changing directories, repeated uploads, listing and both download
 * calls, with -1 on failures, and a Chinese file name sent with UTF-8 control encoding.
 */
package com.draronex.sh.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HFtpUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private FtpTestServer server;
	private HFtpUtil util = new HFtpUtil();

	@Before
	public void start() throws Exception {
		// The home is tmp/ftp, so files uploaded to the root appear under that folder, as the
		// second test checks.
		server = new FtpTestServer(tmp.newFolder("ftp"));
		util.setHostName("127.0.0.1");
		// The port comes from the server, which bound a free one.
		util.setHostPort(server.port);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void uploadsListsAndDownloads() throws Exception {
		File local = tmp.newFile("a.bin");
		// CR, LF, zero and 0xFF bytes would show any change from a text-mode transfer, so binary
		// mode must keep them exactly.
		byte[] data = {1, 2, 0, 13, 10, (byte) 255};
		Files.write(local.toPath(), data);
		util.setFileType(util.BINAY_FILE_TYPE);
		// connect returns 1 on success and -1 when login is refused.
		assertEquals(1, util.connect("user", "pass"));
		// One makeDir call creates both /in and /in/sub.
		assertTrue(util.makeDir("/in/sub"));
		assertEquals(1, util.changeDir("/in/sub"));
		// After these three uploads of the same 6-byte file, the remote file holds the data twice,
		// as the 12-byte download below shows.
		assertEquals(1, util.uploadFile("a.bin", local.getPath(), false));
		assertEquals(1, util.uploadFile("a.bin", local.getPath(), false));
		assertEquals(1, util.uploadFile("a.bin", local.getPath()));
		// listNames gives bare names, not full paths.
		assertEquals(Arrays.asList("a.bin"), Arrays.asList(util.listNames("/in/sub")));
		File out = new File(tmp.getRoot(), "out.bin");
		assertEquals(1, util.downloadFile("/in/sub/a.bin", out.getPath()));
		byte[] twice = new byte[12];
		System.arraycopy(data, 0, twice, 0, 6);
		System.arraycopy(data, 0, twice, 6, 6);
		assertArrayEquals(twice, Files.readAllBytes(out.toPath()));
		File mini = new File(tmp.getRoot(), "mini.bin");
		// downloadMiniFile takes a name relative to the current directory /in/sub.
		assertEquals(1, util.downloadMiniFile("a.bin", mini.getPath()));
		assertArrayEquals(twice, Files.readAllBytes(mini.toPath()));
		// A missing remote file and a missing directory both give -1.
		assertEquals(-1, util.downloadMiniFile("none.bin", mini.getPath()));
		assertEquals(-1, util.changeDir("/none"));
		util.disconnect();
	}

	@Test
	public void refusedLoginAndControlEncoding() throws Exception {
		assertEquals(-1, util.connect("user", "wrong"));
		File local = tmp.newFile("l.txt");
		Files.write(local.toPath(), "x".getBytes(StandardCharsets.UTF_8));
		// Set before the second connect, so that session uses UTF-8 and the Chinese name reaches
		// the disk unchanged.
		util.setControlEncoding("UTF-8");
		assertEquals(1, util.connect("user", "pass"));
		assertEquals(1, util.uploadFile("文件.txt", local.getPath(), false));
		util.disconnect();
		assertTrue(new File(tmp.getRoot(), "ftp/文件.txt").isFile());
	}
}

/*
 * For each of the five VFS request types, toString must show the source user name but neither
 * password. Both passwords contain Secret, so one check covers both.
 */
package com.draronex.sh.frontier.biz.vfs.bean.request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VfsRequestTest {

	@Test
	public void logTextShowsTheUsersButNotThePasswords() {
		AbstractVfsRequest[] requests = { new VfsFileCopyRequest(), new VfsFileMoveRequest(), new VfsFileDeleteRequest(),
				new VfsFileListRequest(), new VfsFileDetailListRequest() };
		for (AbstractVfsRequest request : requests) {
			request.setSrcUserName("srcUser");
			request.setSrcPassword("srcSecret");
			request.setDestPassword("destSecret");
			String text = request.toString();
			assertTrue(text, text.contains("srcUser"));
			assertFalse(text, text.contains("Secret"));
		}
	}
}

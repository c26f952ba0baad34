/*
 * Starts an embedded FTP server for tests and keeps its bound port; callers build it with a home
 * directory and must call stop when done.
 */
package com.draronex.sh.framework.util;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/** Embedded Apache FtpServer on 127.0.0.1, a free port, one user "user"/"pass" with home {@code root}. */
public class FtpTestServer {

	public final int port;
	private final FtpServer server;

	public FtpTestServer(File root) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 asks for any free port; the actual one is read after start.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("user");
		user.setPassword("pass");
		user.setHomeDirectory(root.getAbsolutePath());
		// WritePermission lets the user upload files and create directories, not only read.
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		// Read after start, once the listener has bound the free port.
		port = factory.getListener("default").getPort();
	}

	public void stop() {
		server.stop();
	}
}

package com.draronex.sh.frontier;

import com.draronex.sh.frontier.bean.route.RemoteServiceProviderConfigBean;
import com.draronex.sh.frontier.bean.route.RemoteServiceProviderConfigMapping;
import com.draronex.sh.frontier.util.RouteUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.curator.test.TestingServer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

import stubs.FtpProxy;
import stubs.UmPeer;

/**
 * Runs the packaged war (target/frontier) in Jetty as run.sh does, once per JVM, with a
 * TestingServer as ZooKeeper and the UM peer and FTP proxy stand-ins on their usual ports.
 */
public class TestFrontier {

	public static String url;

	private static final Path ENV = Paths.get("/hrbb/envconfig/env.properties");

	private static TestingServer zk;

	/** A TestingServer as ZooKeeper, written to /hrbb/envconfig/env.properties (restored at exit). */
	public static synchronized TestingServer zk() throws Exception {
		if (zk != null) {
			return zk;
		}
		zk = new TestingServer();
		// The prior contents are kept so the shutdown hook can put them back. Null means the file
		// did not exist, and the hook deletes it instead.
		byte[] old = Files.exists(ENV) ? Files.readAllBytes(ENV) : null;
		Files.createDirectories(ENV.getParent());
		Files.write(ENV, ("zk.address=" + zk.getConnectString() + "\nzk.connection.timeout=15000\n"
				+ "zk.session.timeout=60000\nzk.namespace=frontier\n").getBytes());
		// The restore happens at JVM exit, not when a test ends, because every test class in the
		// JVM shares this server. A failed restore is ignored.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				if (old == null) {
					Files.delete(ENV);
				} else {
					Files.write(ENV, old);
				}
			} catch (IOException e) {
			}
		}));
		return zk;
	}

	public static synchronized String start() throws Exception {
		// A non-null url means Jetty is already up, so repeated calls start nothing.
		if (url != null) {
			return url;
		}
		// zk() runs first, so env.properties names the TestingServer before Jetty starts the
		// webapp.
		zk();
		Path ftp = ENV.resolveSibling("ftp.properties");
		// An existing ftp.properties is left alone. The copy is not removed at exit, unlike
		// env.properties. The source path is relative to the working directory.
		if (!Files.exists(ftp)) {
			Files.copy(Paths.get("../conf/ftp.properties"), ftp);
		}
		UmPeer.start(9100);
		FtpProxy.start(9200, new File("ftp-proxy-it"));
		// Port 0 lets the system pick a free port. The real port is read from the first connector
		// only after start().
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext webapp = new WebAppContext("frontier", "/frontier");
		// the test's class path holds the war's classes and jars; two copies of Hessian clash
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/frontier";
		return url;
	}

	/** Routes the code to the HService beans through the provider url (null: this program's). */
	public static void route(String code, String providerUrl, String... beanNames) throws Exception {
		RemoteServiceProviderConfigMapping mapping = new RemoteServiceProviderConfigMapping();
		mapping.setInterfaceCode(code);
		mapping.setList(new ArrayList<RemoteServiceProviderConfigBean>());
		for (String beanName : beanNames) {
			RemoteServiceProviderConfigBean bean = new RemoteServiceProviderConfigBean();
			bean.setId(beanName);
			bean.setBeanName(beanName);
			// A null provider url calls start(), which boots Jetty if it is not running yet.
			bean.setUrl(providerUrl != null ? providerUrl : start() + "/remoting/frontierProvider");
			bean.setEnabled(true);
			bean.setWeightFactor(1);
			mapping.getList().add(bean);
		}
		if (!RouteUtils.updateRoute(mapping)) {
			throw new IllegalStateException("route not written");
		}
	}

	/** Posts the body with the headers; the answer is read with {@link #body}. */
	public static HttpURLConnection post(String path, byte[] body, Map<String, String> headers) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
		connection.setDoOutput(true);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			connection.setRequestProperty(header.getKey(), header.getValue());
		}
		// The stream is not closed here. The request goes out when the answer is asked for, as
		// body() does through getResponseCode().
		connection.getOutputStream().write(body);
		return connection;
	}

	public static String body(HttpURLConnection connection) throws IOException {
		// Codes of 400 and above are read from the error stream. When that stream is null, the
		// answer is "".
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		return in == null ? "" : IOUtils.toString(in, StandardCharsets.UTF_8);
	}
}

/*
 * Bundles the settings one file-server call needs: host, port, login, transfer type code and
 * instNo. Each is a plain mutable property with no validation.
 */
package com.draronex.sh.framework.ftpproxy;

import java.io.Serializable;

/**
 * Where and how to reach a file server: transType 01 FTP, 02 SFTP, 03 HTTP.
 */
public class HFTPConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	private String host;
	/**
	 * A primitive int, so an unset port reads as 0 rather than null.
	 */
	private int port;
	private String username;
	private String password;
	/**
	 * A string code such as 01, so the leading zero is kept. Nothing here checks that it is one of
	 * the listed values.
	 */
	private String transType;
	private String instNo;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getInstNo() {
		return instNo;
	}

	public void setInstNo(String instNo) {
		this.instNo = instNo;
	}

}

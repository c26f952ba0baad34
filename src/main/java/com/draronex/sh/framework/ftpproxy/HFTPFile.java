package com.draronex.sh.framework.ftpproxy;

import java.io.Serializable;

/**
 * A file moved through the FTP proxy: its name, its bytes and the remote folder.
 */
public class HFTPFile implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private byte[] data;
	private String remoteDir;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		// The array itself is kept, not a copy, so later changes by the caller show through
		// getData.
		this.data = data;
	}

	public String getRemoteDir() {
		return remoteDir;
	}

	public void setRemoteDir(String remoteDir) {
		this.remoteDir = remoteDir;
	}

}

package com.draronex.sh.framework.ftpproxy;

import java.io.Serializable;

/**
 * A file handed to the FTP proxy by reference.
 */
public class HFTPFileUrl implements Serializable {

	/**
	 * The class declares no fields of its own.
	 */
	private static final long serialVersionUID = 1L;

}

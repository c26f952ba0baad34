/*
 * Has no fields, so a serialized instance holds nothing but its class.
 */
package com.draronex.sh.frontier.biz.vfs.bean;

import java.io.Serializable;

public class FileDetailInfo implements Serializable {
	private static final long serialVersionUID = 5127419285321885275L;
}

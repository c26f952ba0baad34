/*
 * Serializable data holder for four string values, instno, applyno, imgtype and fileName, each
 * read and written only through a plain getter and setter that applies no checks or defaults.
 */
package com.draronex.sh.framework.ftpproxy;

import java.io.Serializable;

public class FileManageBean implements Serializable {

	/**
	 * An explicit id stops Java serialization from computing one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String instno;
	private String applyno;
	private String imgtype;
	private String fileName;

	public String getInstno() {
		return instno;
	}

	public void setInstno(String instno) {
		this.instno = instno;
	}

	public String getApplyno() {
		return applyno;
	}

	public void setApplyno(String applyno) {
		this.applyno = applyno;
	}

	public String getImgtype() {
		return imgtype;
	}

	public void setImgtype(String imgtype) {
		this.imgtype = imgtype;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}

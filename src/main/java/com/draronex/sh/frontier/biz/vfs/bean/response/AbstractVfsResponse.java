/*
 * Gives each response subclass a code and a message. The fields are protected, so subclasses may
 * read or set them directly.
 */
package com.draronex.sh.frontier.biz.vfs.bean.response;

import java.io.Serializable;

/**
 * Abstract, so only subclasses such as VfsFileListResponse can be instantiated.
 */
public abstract class AbstractVfsResponse implements Serializable {
	private static final long serialVersionUID = 5140020973996321809L;
	protected String responseCode;
	protected String responseMessage;
	
	public String getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public String getResponseMessage() {
		return responseMessage;
	}
	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}
}

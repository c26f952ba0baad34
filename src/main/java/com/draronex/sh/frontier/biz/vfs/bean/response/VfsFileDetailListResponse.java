/*
 * Carries the result of a detailed directory listing: the inherited response code and message plus
 * a map of FileDetailInfo values keyed by string.
 */
package com.draronex.sh.frontier.biz.vfs.bean.response;

import com.draronex.sh.frontier.biz.vfs.bean.FileDetailInfo;

import java.util.HashMap;

/**
 * <p> 
 * fileDetaillist方法抽象
 * </p>
 */
public class VfsFileDetailListResponse extends AbstractVfsResponse {
	
	/**
	 * Package-private and null until set; string concatenation in toString then prints the text
	 * "null" for it.
	 */
	HashMap<String,FileDetailInfo> fileDetailMap;

	public HashMap<String, FileDetailInfo> getFileDetailMap() {
		return fileDetailMap;
	}

	public void setFileDetailMap(HashMap<String, FileDetailInfo> fileDetailMap) {
		this.fileDetailMap = fileDetailMap;
	}

	@Override
	public String toString() {
		return "VfsFileListResponse=[ "
				+ "responseCode=" +getResponseCode() 
				+ " responseMessage=" + getResponseMessage() 
				+ " fileDetailMap=" + getFileDetailMap() + "]";
	}
	
}

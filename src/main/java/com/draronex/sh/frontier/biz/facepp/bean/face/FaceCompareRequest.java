/*
 * Names the two faces to compare by their ids, on top of the inherited credentials and debug flag.
 */
package com.draronex.sh.frontier.biz.facepp.bean.face;

import com.draronex.sh.frontier.biz.facepp.bean.FaceppBaseRequest;

public class FaceCompareRequest extends FaceppBaseRequest {
	
	private static final long serialVersionUID = 8365907288858251753L;
	
	/**
	 * Nothing here checks that the two ids are set or that they differ.
	 */
	private String faceId1;
	
	private String faceId2;

	public String getFaceId1() {
		return faceId1;
	}

	public void setFaceId1(String faceId1) {
		this.faceId1 = faceId1;
	}

	public String getFaceId2() {
		return faceId2;
	}

	public void setFaceId2(String faceId2) {
		this.faceId2 = faceId2;
	}
	
}

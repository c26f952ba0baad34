/*
 * Adds the id of one extracted face to the inherited result flag and message.
 */
package com.draronex.sh.frontier.biz.facepp.bean.face;

import com.draronex.sh.frontier.biz.facepp.bean.FaceppBaseResponse;

public class FaceExtractionResponse extends FaceppBaseResponse {
	
	private static final long serialVersionUID = 6798742483472897715L;
	
	private String faceId;

	public String getFaceId() {
		return faceId;
	}

	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}

	@Override
	public String toString() {
		// Reads the inherited fields through their getters, because they are private in
		// FaceppBaseResponse.
		return "FaceExtractionResponse:[result=" + isResult() + " responseMsg=" + getResponseMsg()
				+ " faceId=" + this.faceId + "]";
	}
	
}

/*
 * Carries the result of comparing two faces on top of the shared base response fields: a float
 * confidence and a flag for whether both faces belong to the same person.
 */
package com.draronex.sh.frontier.biz.facepp.bean.face;

import com.draronex.sh.frontier.biz.facepp.bean.FaceppBaseResponse;

public class FaceCompareResponse extends FaceppBaseResponse {
	
	private static final long serialVersionUID = 6613688098484895452L;
	
	/**
	 * 第一个人脸与第二个人脸是同一个人的置信度
	 */
	private float confidence;
	
	/**
	 * 输入的人脸是否为同一个人
	 */
	private boolean is_same_person;

	public float getConfidence() {
		return confidence;
	}

	public void setConfidence(float confidence) {
		this.confidence = confidence;
	}

	/**
	 * The accessor keeps the underscored field name, so under JavaBeans naming the boolean
	 * property is called is_same_person.
	 */
	public boolean isIs_same_person() {
		return is_same_person;
	}

	public void setIs_same_person(boolean is_same_person) {
		this.is_same_person = is_same_person;
	}

	/**
	 * Prints only this class's two fields and does not include the base class's toString output.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FaceCompareResponse:[confidence=").append(this.confidence)
				.append(" is_same_person=").append(this.is_same_person)
				.append("]");
		return builder.toString();
	}
	
}

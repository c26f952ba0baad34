/*
 * Describes a person to create: an id, a name, a Base64 photo and a tag, sent along with the
 * inherited credentials.
 */
package com.draronex.sh.frontier.biz.facepp.bean.person;

import com.draronex.sh.frontier.biz.facepp.bean.FaceppBaseRequest;

public class PersonCreationRequest extends FaceppBaseRequest {
	
	private static final long serialVersionUID = 6816993700064765208L;
	
	private String id;
	
	private String name;
	
	/**
	 * Base64编码的照片。
	 */
	private String photo;
	
	/**
	 * Free text that nothing here restricts.
	 */
	private String tag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * photo is left out: it holds a whole Base64 image.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// super.toString() supplies apiKey and debug, giving for example
		// PersonCreationRequest[apiKey=k debug=false id=7 name=A tag=t]. A null field prints as
		// null.
		builder.append("PersonCreationRequest[").append(super.toString())
				.append(" id=").append(this.id)
				.append(" name=").append(this.name)
				.append(" tag=").append(this.tag)
				.append("]");
		return builder.toString();
	}

}

/*
 * Returns what was created for a person, namely its id, name and tag, alongside the inherited
 * outcome flag and message.
 */
package com.draronex.sh.frontier.biz.facepp.bean.person;

import com.draronex.sh.frontier.biz.facepp.bean.FaceppBaseResponse;

public class PersonCreationResponse extends FaceppBaseResponse {
	
	private static final long serialVersionUID = -123671719784528768L;
	
	private String personId;
	
	private String personName;
	
	private String tag;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// FaceppBaseResponse defines no toString, so the inherited fields are read through
		// isResult and getResponseMsg, giving for example PersonCreationResponse:[result=true
		// responseMsg=ok personId=9 personName=A tag=null].
		builder.append("PersonCreationResponse:[result=").append(isResult())
				.append(" responseMsg=").append(getResponseMsg())
				.append(" personId=").append(this.personId)
				.append(" personName=").append(this.personName)
				.append(" tag=").append(this.tag)
				.append("]");
		return builder.toString();
	}
	
}

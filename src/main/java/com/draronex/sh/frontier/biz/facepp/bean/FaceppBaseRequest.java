/*
 * Holds the credentials and debug flag that request subclasses such as FaceCompareRequest and
 * PersonCreationRequest inherit.
 */
package com.draronex.sh.frontier.biz.facepp.bean;

import java.io.Serializable;

public class FaceppBaseRequest implements Serializable {
	
	private static final long serialVersionUID = 1661962316033539640L;
	
	private String apiKey;
	
	private String apiSecret;
	
	/**
	 * A primitive, so it defaults to false.
	 */
	private boolean debug;

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getApiSecret() {
		return apiSecret;
	}

	public void setApiSecret(String apiSecret) {
		this.apiSecret = apiSecret;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	/**
	 * apiSecret is left out so that it never reaches the log.
	 */
	@Override
	public String toString() {
		// Subclasses embed this text in their own output, as PersonCreationRequest does through
		// super.toString().
		return "apiKey=" + this.apiKey + " debug=" + this.debug;
	}

}

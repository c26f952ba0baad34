// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.model;

import java.io.Serializable;

/**
 * What a call computed: the account in force, the address it went to and the request's type.
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String uri;
	private String requestType;

	public void fill(String account, String uri, String requestType) {
		this.account = account;
		this.uri = uri;
		this.requestType = requestType;
	}

	public String getAccount() {
		return account;
	}

	public String getUri() {
		return uri;
	}

	public String getRequestType() {
		return requestType;
	}
}

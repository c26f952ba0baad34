/*
 * Holds the settings that UpsDataApiBiz copies into the SDK's DataApi before each request:
 * institution account, private key, an environment flag and two endpoint addresses. A new bean
 * starts with both addresses filled in and test mode on, while account and key stay null until
 * set.
 */
package com.draronex.sh.frontier.biz.ups.bean;

import java.io.Serializable;

/**
 * UPS API 配置信息
 * 
 */
public class UpsConfigBean implements Serializable {

	private static final long serialVersionUID = -2962004294359311492L;

	private String account;
	private String privateKey;
	/**
	 * Defaults to true, so init passes true to DataApi.isTest unless setTest(false) has been
	 * called on this bean.
	 */
	private boolean isTest = true;
	private String testUri = "https://222.72.248.198";
	private String productionUri = "https://data.unionpaysmart.com";

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public boolean isTest() {
		return isTest;
	}

	public void setTest(boolean isTest) {
		this.isTest = isTest;
	}

	public String getTestUri() {
		return testUri;
	}

	public void setTestUri(String testUri) {
		this.testUri = testUri;
	}

	public String getProductionUri() {
		return productionUri;
	}

	public void setProductionUri(String productionUri) {
		this.productionUri = productionUri;
	}

}

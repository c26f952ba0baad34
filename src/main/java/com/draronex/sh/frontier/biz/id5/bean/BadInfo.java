/*
 * Serializable holder that pairs a query's MessageBean with the name and identity number the query
 * was run for, plus a wybs value. It only stores and returns these fields.
 */
package com.draronex.sh.frontier.biz.id5.bean;

import java.io.Serializable;

public class BadInfo implements Serializable {
	
	/**
	 * The same value is used in BadInfoDetail and ConsumptionCapacityInfo. Each class checks only
	 * its own value, so sharing it causes no conflict, but changing it breaks reading instances
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 1574048091603506988L;
	
	//查询结果的消息bean
	private MessageBean messageBean;

	//姓名
	private String inputName; 
	
	//身份证号
	private String inputIdentityid;
	
	private String wybs;

	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}

	public String getInputName() {
		return inputName;
	}

	public void setInputName(String inputName) {
		this.inputName = inputName;
	}

	public String getInputIdentityid() {
		return inputIdentityid;
	}

	public void setInputIdentityid(String inputIdentityid) {
		this.inputIdentityid = inputIdentityid;
	}

	public String getWybs() {
		return wybs;
	}

	public void setWybs(String wybs) {
		this.wybs = wybs;
	}

}

/*
 * Holds one lookup record as flat string properties plus a nested MessageBean. There is no
 * behaviour beyond getters and setters, so every field starts null and any value, including null
 * or empty, is stored as given. Three fields have an Input twin (telNum/telInput, name/nameInput,
 * address/addressInput), which keeps both values side by side.
 */
package com.draronex.sh.frontier.biz.id5.bean;

import java.io.Serializable;

public class ChinaTelecomUnicomInfo implements Serializable {

	private static final long serialVersionUID = 6470758576744972636L;

	/**
	 * MessageBean also implements Serializable. Java serialization needs this whenever the field
	 * is not null, since a non-serializable value would fail with NotSerializableException.
	 */
	private MessageBean messageBean;
	private String telNum;
	private String name;
	private String address;
	private String version;
	private String telInput;
	private String nameInput;
	private String addressInput;
	/**
	 * uniqueNum and uniqueNumDesc are separate strings, and nothing links or checks one against
	 * the other.
	 */
	private String uniqueNum;
	private String uniqueNumDesc;
	private String areaCode;
	/**
	 * Stored as text with no parsing, so whatever format it arrives in is kept unchanged.
	 */
	private String queryResult;
	private String queryType;
	/**
	 * The three corp fields are independent of telNum, name and address, so setting one group
	 * leaves the other untouched.
	 */
	private String corpTel;
	private String corpName;
	private String corpAddress;

	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTelInput() {
		return telInput;
	}

	public void setTelInput(String telInput) {
		this.telInput = telInput;
	}

	public String getNameInput() {
		return nameInput;
	}

	public void setNameInput(String nameInput) {
		this.nameInput = nameInput;
	}

	public String getAddressInput() {
		return addressInput;
	}

	public void setAddressInput(String addressInput) {
		this.addressInput = addressInput;
	}

	public String getUniqueNum() {
		return uniqueNum;
	}

	public void setUniqueNum(String uniqueNum) {
		this.uniqueNum = uniqueNum;
	}

	public String getUniqueNumDesc() {
		return uniqueNumDesc;
	}

	public void setUniqueNumDesc(String uniqueNumDesc) {
		this.uniqueNumDesc = uniqueNumDesc;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getQueryResult() {
		return queryResult;
	}

	public void setQueryResult(String queryResult) {
		this.queryResult = queryResult;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public String getCorpTel() {
		return corpTel;
	}

	public void setCorpTel(String corpTel) {
		this.corpTel = corpTel;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getCorpAddress() {
		return corpAddress;
	}

	public void setCorpAddress(String corpAddress) {
		this.corpAddress = corpAddress;
	}
}

/*
 * Serializable holder for one abnormal-list entry: its category, its source code and that code's
 * description. All three are plain strings with getters and setters and no checks.
 */
package com.draronex.sh.frontier.biz.id5.bean;

import java.io.Serializable;

public class BadInfoDetail implements Serializable {
	
	/**
	 * Changing this value stops instances serialized earlier from being read back.
	 */
	private static final long serialVersionUID = 1574048091603506988L;

	//异常名单类别
	private String badInfoType; 
	
	//异常名单来源码
	private String datasourceCode;
	
	//异常名单来源码描述
	private String datasourceMsg;

	public String getBadInfoType() {
		return badInfoType;
	}

	public void setBadInfoType(String badInfoType) {
		this.badInfoType = badInfoType;
	}

	public String getDatasourceCode() {
		return datasourceCode;
	}

	public void setDatasourceCode(String datasourceCode) {
		this.datasourceCode = datasourceCode;
	}

	public String getDatasourceMsg() {
		return datasourceMsg;
	}

	public void setDatasourceMsg(String datasourceMsg) {
		this.datasourceMsg = datasourceMsg;
	}

}

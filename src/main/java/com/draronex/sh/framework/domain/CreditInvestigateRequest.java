/*
 * Mutable Serializable bean of nineteen String fields, each with a plain getter and setter that
 * does no validation, so any field left unset stays null. No toString is overridden, which means
 * logging an instance prints only Object's class-and-hash form, not the field values.
 */
package com.draronex.sh.framework.domain;

import java.io.Serializable;

/**
 * CreditInvestigateRequest
 *
 */
public class CreditInvestigateRequest implements Serializable {

	/**
	 * This value is fixed, so instances serialized earlier can still be read back. Changing or
	 * removing it makes deserialization of those instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7793363875755130782L;

	private String reqDt;

	private String reqTm;

	private String reqSeqNo;

	private String trmNo;

	private String msgType;

	private String custNme;

	/**
	 * Spelled certType here but certTyp in CreditInvestigateResponse, so copying values between
	 * the two classes needs an explicit mapping.
	 */
	private String certType;

	private String custId;

	private String qryAplFlag;

	private String qryBrchNo;

	private String brchId;

	private String usrNo;
	
	/**
	 * 查询方式
	 */
	private String qryWay;
	
	/**
	 * 业务品种
	 */
	private String agtBizCd;
	
	/**
	 * 风险合规有效时间
	 */
	private String riskValidDt;
	
	/**
	 * 客户类别标识
	 */
	private String custFlg;
	
	private String qryStartTm;
	
	private String addrDes;
	
	private String chnlNo;
	
	
	/**
	 * The accessors hold no logic: setters store the reference they are given, including null or
	 * empty strings, and getters return it unchanged.
	 */
	public String getChnlNo() {
		return chnlNo;
	}

	public void setChnlNo(String chnlNo) {
		this.chnlNo = chnlNo;
	}

	public String getReqDt() {
		return reqDt;
	}

	public void setReqDt(String reqDt) {
		this.reqDt = reqDt;
	}

	public String getReqTm() {
		return reqTm;
	}

	public void setReqTm(String reqTm) {
		this.reqTm = reqTm;
	}

	public String getReqSeqNo() {
		return reqSeqNo;
	}

	public void setReqSeqNo(String reqSeqNo) {
		this.reqSeqNo = reqSeqNo;
	}

	public String getTrmNo() {
		return trmNo;
	}

	public void setTrmNo(String trmNo) {
		this.trmNo = trmNo;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getCustNme() {
		return custNme;
	}

	public void setCustNme(String custNme) {
		this.custNme = custNme;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getQryAplFlag() {
		return qryAplFlag;
	}

	public void setQryAplFlag(String qryAplFlag) {
		this.qryAplFlag = qryAplFlag;
	}

	public String getQryBrchNo() {
		return qryBrchNo;
	}

	public void setQryBrchNo(String qryBrchNo) {
		this.qryBrchNo = qryBrchNo;
	}

	public String getBrchId() {
		return brchId;
	}

	public void setBrchId(String brchId) {
		this.brchId = brchId;
	}

	public String getUsrNo() {
		return usrNo;
	}

	public void setUsrNo(String usrNo) {
		this.usrNo = usrNo;
	}

	public String getQryWay() {
		return qryWay;
	}

	public String getAgtBizCd() {
		return agtBizCd;
	}

	public String getRiskValidDt() {
		return riskValidDt;
	}

	public String getCustFlg() {
		return custFlg;
	}

	public String getQryStartTm() {
		return qryStartTm;
	}

	public String getAddrDes() {
		return addrDes;
	}

	/**
	 * The setters for the later fields come after their getters, and they store values as given in
	 * the same way.
	 */
	public void setQryWay(String qryWay) {
		this.qryWay = qryWay;
	}

	public void setAgtBizCd(String agtBizCd) {
		this.agtBizCd = agtBizCd;
	}

	public void setRiskValidDt(String riskValidDt) {
		this.riskValidDt = riskValidDt;
	}

	public void setCustFlg(String custFlg) {
		this.custFlg = custFlg;
	}

	public void setQryStartTm(String qryStartTm) {
		this.qryStartTm = qryStartTm;
	}

	public void setAddrDes(String addrDes) {
		this.addrDes = addrDes;
	}
}

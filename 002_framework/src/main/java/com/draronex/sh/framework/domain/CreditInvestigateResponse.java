package com.draronex.sh.framework.domain;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Root element "ResponseBody"; the fault fields carry the error text and code when the query
 * fails.
 */
@XStreamAlias("ResponseBody")
public class CreditInvestigateResponse {
	@XStreamAlias("QryRow")
	private String qryRow;
	@XStreamAlias("QryMsg")
	private String qryMsg;
	@XStreamAlias("RepayWay")
	private String repayWay;
	@XStreamAlias("EleBilNo")
	private String eleBilNo;
	@XStreamAlias("AppointTm")
	private String appointTm;
	@XStreamAlias("CustNme")
	private String custNme;
	@XStreamAlias("CertTyp")
	private String certTyp;
	@XStreamAlias("CustId")
	private String custId;
	/**
	 * The alias is "AddPort" but the field is addrPort; the alias must match the incoming XML, not
	 * the field name.
	 */
	@XStreamAlias("AddPort")
	private String addrPort;
	@XStreamAlias("Port")
	private String port;
	/**
	 * FaultString is mapped to the field named message.
	 */
	@XStreamAlias("FaultString")
	private String message;
	@XStreamAlias("FaultCode")
	private String faultCode;
	
	public String getQryRow() {
		return qryRow;
	}
	public void setQryRow(String qryRow) {
		this.qryRow = qryRow;
	}
	
	public String getQryMsg() {
		return qryMsg;
	}
	public void setQryMsg(String qryMsg) {
		this.qryMsg = qryMsg;
	}
	public String getRepayWay() {
		return repayWay;
	}
	public void setRepayWay(String repayWay) {
		this.repayWay = repayWay;
	}
	public String getEleBilNo() {
		return eleBilNo;
	}
	public void setEleBilNo(String eleBilNo) {
		this.eleBilNo = eleBilNo;
	}
	public String getAppointTm() {
		return appointTm;
	}
	public void setAppointTm(String appointTm) {
		this.appointTm = appointTm;
	}
	public String getCustNme() {
		return custNme;
	}
	public void setCustNme(String custNme) {
		this.custNme = custNme;
	}
	public String getCertTyp() {
		return certTyp;
	}
	public void setCertTyp(String certTyp) {
		this.certTyp = certTyp;
	}
	public String getCustId() {
		return custId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public String getAddrPort() {
		return addrPort;
	}
	public void setAddrPort(String addrPort) {
		this.addrPort = addrPort;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getFaultCode() {
		return faultCode;
	}
	public void setFaultCode(String faultCode) {
		this.faultCode = faultCode;
	}
	@Override
	public String toString() {
		return "CreditInvestigateResponse [qryRow=" + qryRow + ", qryMsg="
				+ qryMsg + ", repayWay=" + repayWay + ", eleBilNo=" + eleBilNo
				+ ", appointTm=" + appointTm + ", custNme=" + custNme
				+ ", certTyp=" + certTyp + ", custId=" + custId
				+ ", addrPort=" + addrPort + ", port=" + port + ", message="
				+ message + ", faultCode=" + faultCode + "]";
	}
}

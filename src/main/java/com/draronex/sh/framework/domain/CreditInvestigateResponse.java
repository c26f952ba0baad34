/*
 * XStream-mapped bean for an XML element named ResponseBody, in which each of twelve String fields
 * binds to a child element through its alias. The aliases only take effect when the XStream
 * instance processes this class's annotations. toString lists all twelve fields in declaration
 * order, and null fields print as null.
 */
package com.draronex.sh.framework.domain;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * CreditInvestigateResponse
 *
 */
@XStreamAlias("ResponseBody")
public class CreditInvestigateResponse implements Serializable {

	/**
	 * This fixed serial version keeps previously serialized instances readable. Changing it breaks
	 * deserialization of those instances.
	 */
	private static final long serialVersionUID = -3225294235252709438L;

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
	 * The field is named addrPort but the XML element is AddPort, and only the alias has to match
	 * the incoming XML.
	 */
	@XStreamAlias("AddPort")
	private String addrPort;
	@XStreamAlias("Port")
	private String port;
	/**
	 * The FaultString element is stored in message, so getMessage returns the fault text that goes
	 * with faultCode.
	 */
	@XStreamAlias("FaultString")
	private String message;
	/**
	 * FaultCode and FaultString are ordinary fields here, and nothing in this class checks them or
	 * reacts to them.
	 */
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

	/**
	 * The output includes every field's value as-is, so customer name and id values appear
	 * wherever an instance is logged.
	 */
	@Override
	public String toString() {
		return "CreditInvestigateResponse [qryRow=" + qryRow + ", qryMsg="
				+ qryMsg + ", repayWay=" + repayWay + ", eleBilNo=" + eleBilNo
				+ ", appointTm=" + appointTm + ", custNme=" + custNme
				+ ", certTyp=" + certTyp + ", custId=" + custId + ", addrPort="
				+ addrPort + ", port=" + port + ", message=" + message
				+ ", faultCode=" + faultCode + "]";
	}
	
}

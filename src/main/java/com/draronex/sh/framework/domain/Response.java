/*
 * Holds the fields of a response header so XStream can turn it to and from XML, with each field
 * bound by annotation to a short element name such as TxnCd or FaultCode. All fields are Strings,
 * so dates, times, counts and codes pass through as text with no parsing or checks. The class has
 * no logic of its own: XStream sets fields directly when reading, and other code uses the getters
 * and setters to fill or read them. SoapResponseHeader nests an instance inside an envelope.
 */
package com.draronex.sh.framework.domain;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Names the root element when a Response is written by itself; inside SoapResponseHeader, the
 * alias on that field names the element instead. These annotations only take effect once the
 * XStream instance has processed this class or has annotation autodetection turned on.
 */
@XStreamAlias("ResponseHeader")
public class Response {

    /**
     * Each field reads and writes the child element named in its alias. XStream leaves a field
     * null when its element is absent and omits null fields when writing, so an unset value
     * produces no element rather than an empty one.
     */
    @XStreamAlias("VerNo")
    private String verNo;

    @XStreamAlias("RespSysCd")
    private String responseSysCode;

    @XStreamAlias("RespSecCd")
    private String responseSecCode;

    @XStreamAlias("TxnCd")
    private String transactionCode;

    @XStreamAlias("TxnNme")
    private String transactionName;

    /**
     * The Java name and the wire name differ here: this field is filled from the ReqDt element, as
     * responseTime is from ReqTm. The XML follows the alias, so renaming the field leaves the
     * format alone, while editing the alias changes it for both reading and writing.
     */
    @XStreamAlias("ReqDt")
    private String responseDate;

    @XStreamAlias("ReqTm")
    private String responseTime;

    /**
     * Kept alongside the server's own sequence number in SvrSeqNo, so a response carries both the
     * request's number and the server's.
     */
    @XStreamAlias("ReqSeqNo")
    private String requestSeqNo;

    //系统时间  日期
    @XStreamAlias("SvrDt")
    private String systemDate;

    // 系统时间  时间
    @XStreamAlias("SvrTm")
    private String systemTime;

    // 中心交易流水
    @XStreamAlias("SvrSeqNo")
    private String serverSeqNo;

    // 授权方式
    @XStreamAlias("AuthFlg")
    private String authFlg;

    // 机构号
    @XStreamAlias("BrchNo")
    private String branchNo;

    // 机构名
    @XStreamAlias("BrchNme")
    private String branchName;

    // 设备号
    @XStreamAlias("DevCd")
    private String devCode;

    // 柜员号
    @XStreamAlias("TlrNo")
    private String tlrNo;

    // 柜员级别
    @XStreamAlias("TlrLvl")
    private String tlrLevel;

    // 柜员姓名
    @XStreamAlias("TlrNme")
    private String tlrName;

    // 柜员角色
    @XStreamAlias("TlrTyp")
    private String tlrType;

    // 柜员密码
    @XStreamAlias("TlrPwd")
    private String tlrPwd;

    // 终端号
    @XStreamAlias("TrmNo")
    private String termNo;

    // 终端IP
    @XStreamAlias("TrmIP")
    private String termIP;

    // 渠道ID
    @XStreamAlias("ChnlNo")
    private String channelNo;

    // 接收文件名
    @XStreamAlias("RcvFileNme")
    private String receivedFileName;

    // 总记录数
    @XStreamAlias("TotNum")
    private String totalNumber;

    // 当前传输记录数
    @XStreamAlias("CurrRecNum")
    private String currentRecNumber;

    // 文件级哈希
    @XStreamAlias("FileHMac")
    private String fileHMac;

    // 哈希
    @XStreamAlias("HMac")
    private String hMac;

    // 信息
    @XStreamAlias("FaultString")
    private String message;

    // 返回码
    @XStreamAlias("FaultCode")
    private String faultCode;

    // 交易状态
    @XStreamAlias("TxnStat")
    private String transactionStat;

    /**
     * Accessors only copy the reference in and out; none trims, defaults or validates, and a
     * setter given null makes the element vanish on the next write.
     */
    public String getTlrType() {
        return tlrType;
    }

    public void setTlrType(String tlrType) {
        this.tlrType = tlrType;
    }

    public String getVerNo() {
        return verNo;
    }

    public void setVerNo(String verNo) {
        this.verNo = verNo;
    }

    public String getResponseSysCode() {
        return responseSysCode;
    }

    public void setResponseSysCode(String responseSysCode) {
        this.responseSysCode = responseSysCode;
    }

    public String getResponseSecCode() {
        return responseSecCode;
    }

    public void setResponseSecCode(String responseSecCode) {
        this.responseSecCode = responseSecCode;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }

    public String getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getRequestSeqNo() {
        return requestSeqNo;
    }

    public void setRequestSeqNo(String requestSeqNo) {
        this.requestSeqNo = requestSeqNo;
    }

    public String getSystemDate() {
        return systemDate;
    }

    public void setSystemDate(String systemDate) {
        this.systemDate = systemDate;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getServerSeqNo() {
        return serverSeqNo;
    }

    public void setServerSeqNo(String serverSeqNo) {
        this.serverSeqNo = serverSeqNo;
    }

    public String getAuthFlg() {
        return authFlg;
    }

    public void setAuthFlg(String authFlg) {
        this.authFlg = authFlg;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getDevCode() {
        return devCode;
    }

    public void setDevCode(String devCode) {
        this.devCode = devCode;
    }

    public String getTlrNo() {
        return tlrNo;
    }

    public void setTlrNo(String tlrNo) {
        this.tlrNo = tlrNo;
    }

    public String getTlrLevel() {
        return tlrLevel;
    }

    public void setTlrLevel(String tlrLevel) {
        this.tlrLevel = tlrLevel;
    }

    public String getTlrName() {
        return tlrName;
    }

    public void setTlrName(String tlrName) {
        this.tlrName = tlrName;
    }

    public String getTlrPwd() {
        return tlrPwd;
    }

    public void setTlrPwd(String tlrPwd) {
        this.tlrPwd = tlrPwd;
    }

    public String getTermNo() {
        return termNo;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

    public String getTermIP() {
        return termIP;
    }

    public void setTermIP(String termIP) {
        this.termIP = termIP;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getReceivedFileName() {
        return receivedFileName;
    }

    public void setReceivedFileName(String receivedFileName) {
        this.receivedFileName = receivedFileName;
    }

    /**
     * Returned as the raw text received. A caller that needs a count must parse it and handle
     * blank or non-numeric values, and the same holds for getCurrentRecNumber.
     */
    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getCurrentRecNumber() {
        return currentRecNumber;
    }

    public void setCurrentRecNumber(String currentRecNumber) {
        this.currentRecNumber = currentRecNumber;
    }

    public String getFileHMac() {
        return fileHMac;
    }

    public void setFileHMac(String fileHMac) {
        this.fileHMac = fileHMac;
    }

    /**
     * The lower-case h keeps this pair tied to a property named hMac under JavaBeans rules, where
     * getHMac would instead describe a property HMac. XStream itself ignores accessors and binds
     * the field directly.
     */
    public String gethMac() {
        return hMac;
    }

    public void sethMac(String hMac) {
        this.hMac = hMac;
    }

    /**
     * Carries the FaultString element, not a field called Message, so code reading or setting the
     * fault text goes through this pair.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Fault code and fault text travel as separate elements and are set independently; nothing
     * here keeps them consistent with each other or with transactionStat.
     */
    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getTransactionStat() {
        return transactionStat;
    }

    public void setTransactionStat(String transactionStat) {
        this.transactionStat = transactionStat;
    }
}

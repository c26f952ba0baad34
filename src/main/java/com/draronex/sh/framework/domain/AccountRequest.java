/*
 * Carries the header and batch fields of an account request. Each field with an XStream alias maps
 * to the named XML element, while fileHMac, requestSeq, requestDate and requestTime have no alias.
 * Several fields start with defaults, so a request built without calling their setters still holds
 * summary code 1008, both flags "0", a fee of "0" and empty fee accounts.
 */
package com.draronex.sh.framework.domain;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class AccountRequest {
    
    /**
     * Same default as in AccountCancelRequest; setSummaryCode overrides it for this request only.
     */
    private static final String DEFAULT_MEMO_CODE = "1008";

    @XStreamAlias("ReqTm")
    private String srcReqTime;
    
    @XStreamAlias("ReqSeqNo")
    private String reqSeqNo;
    
    @XStreamAlias("ChnlNo")
    private String channelId;
    
    @XStreamAlias("BrchNo")
    private String brchNo;
    
    @XStreamAlias("TlrNo")
    private String counterNo;
    
    @XStreamAlias("SumryCd")
    private String summaryCode = DEFAULT_MEMO_CODE;
    
    @XStreamAlias("BachNo")
    private String batchNo;
    
    /**
     * Both flags are strings, not booleans, starting at "0"; any text passed to the setter is
     * stored unchanged, with no check.
     */
    @XStreamAlias("ChkAcctFlg")
    private String isAccChecked = "0";
    
    @XStreamAlias("RealTmFlg")
    private String isSync= "0";
    
    /**
     * The fee defaults to the text "0", not null. The two fee accounts default to empty strings
     * rather than null, and XStream writes an empty string as an empty element, whereas it leaves
     * out null fields.
     */
    @XStreamAlias("Fee")
    private String chargeAmount = "0";
    
    @XStreamAlias("FeeBlAcct")
    private String chargeAccount = "";
    
    @XStreamAlias("FeeOutAcct")
    private String chargeOutgoAccount = "";
    
    /**
     * No default: stays null until setFileName is called.
     */
    @XStreamAlias("SndFileNme")
    private String fileName;
    
    /**
     * No XStream alias, unlike the fields above; if written with XStream, the field name itself is
     * used as the element name.
     */
    private String fileHMac;
    
    private String requestSeq;
    
    private String requestDate;
    
    /**
     * Separate from srcReqTime, which maps to ReqTm; setting one never changes the other.
     */
    private String requestTime;

    public String getSrcReqTime() {
        return srcReqTime;
    }

    public void setSrcReqTime(String srcReqTime) {
        this.srcReqTime = srcReqTime;
    }

    public String getReqSeqNo() {
        return reqSeqNo;
    }

    public void setReqSeqNo(String reqSeqNo) {
        this.reqSeqNo = reqSeqNo;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getBrchNo() {
        return brchNo;
    }

    public void setBrchNo(String brchNo) {
        this.brchNo = brchNo;
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        this.counterNo = counterNo;
    }

    public String getSummaryCode() {
        return summaryCode;
    }

    public void setSummaryCode(String summaryCode) {
        this.summaryCode = summaryCode;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getIsAccChecked() {
        return isAccChecked;
    }

    public void setIsAccChecked(String isAccChecked) {
        this.isAccChecked = isAccChecked;
    }

    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getChargeAccount() {
        return chargeAccount;
    }

    public void setChargeAccount(String chargeAccount) {
        this.chargeAccount = chargeAccount;
    }
    
    public String getChargeOutgoAccount() {
        return chargeOutgoAccount;
    }

    public void setChargeOutgoAccount(String chargeOutgoAccount) {
        this.chargeOutgoAccount = chargeOutgoAccount;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileHMac() {
        return fileHMac;
    }

    public void setFileHMac(String fileHMac) {
        this.fileHMac = fileHMac;
    }

    public String getRequestSeq() {
        return requestSeq;
    }

    public void setRequestSeq(String requestSeq) {
        this.requestSeq = requestSeq;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

   
}

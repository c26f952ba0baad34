/*
 * Carries the fields of a cancel request, each tied by an XStream alias to an XML element name
 * such as SumryCd or BachNo. The summary code starts at 1008 unless setSummaryCode replaces it;
 * the other three fields stay null until set.
 */
package com.draronex.sh.framework.domain;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class AccountCancelRequest {

    /**
     * AccountRequest uses the same default, so both request types start with summary code 1008.
     */
    private static final String DEFAULT_MEMO_CODE = "1008";
    
    @XStreamAlias("SumryCd")
    private String summaryCode = DEFAULT_MEMO_CODE;
    
    @XStreamAlias("BachNo")
    private String batchNo;
    
    @XStreamAlias("ReqTm")
    private String srcReqTime;
    
    @XStreamAlias("ReqSeqNo")
    private String reqSeqNo;
    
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

}

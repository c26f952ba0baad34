/*
 * Response bean for an order query. It carries one order's transaction code, serial number,
 * merchant order number, deal and settle dates, amount and status, all as strings, on top of the
 * common response fields from BaseResponseBean. toString gives a bracketed log line, and toMap
 * flattens own and inherited fields into one String map.
 */
package com.draronex.sh.frontier.biz.yjf.bean.response;

import com.draronex.sh.frontier.biz.yjf.bean.base.BaseResponseBean;

import java.util.HashMap;
import java.util.Map;

public class OrderQueryResponse extends BaseResponseBean {

    /** 序列ID */
    private static final long serialVersionUID = 6676782975532339518L;

    /** 交易码 */
    private String            transCode;
    
    /** 交易流水号 */
    private String            transNo;
    
    /** 商户订单号 */
    private String            outBizNo;
    
    /** 交易日期 */
    private String            dealDate;
    
    /** 结算日期 */
    private String            settleDate;
    
    /** 交易金额 */
    private String            transAmt;
    
    /** 订单交易状态 */
    private String            transStatus;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The inherited part goes first, then the seven own fields in declaration order; nulls
        // print as "null".
        sb.append("OrderQueryResponse[").append(super.toString());
        sb.append(" transCode=").append(this.transCode);
        sb.append(" transNo=").append(this.transNo);
        sb.append(" outBizNo=").append(this.outBizNo);
        sb.append(" dealDate=");
        sb.append(this.dealDate);
        sb.append(" settleDate=");
        sb.append(this.settleDate);
        sb.append(" transAmt=").append(this.transAmt);
        sb.append(" transStatus=").append(this.transStatus);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Produces eighteen entries: the seven own fields, then eleven inherited ones including
     * success, resultCode, resultMessage, tradeNo and sign. Unlike the request map it has no
     * notifyUrl or returnUrl. Null values are kept, and the values are copied as text, so transAmt
     * and the dates are never parsed here.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("dealDate", this.getDealDate());
        map.put("outBizNo", this.getOutBizNo());
        map.put("settleDate", this.getSettleDate());
        map.put("transStatus", this.getTransStatus());
        map.put("transAmt", this.getTransAmt());
        map.put("transCode", this.getTransCode());
        map.put("transNo", this.getTransNo());
        map.put("success", this.getSuccess());
        map.put("orderNo", this.getOrderNo());
        map.put("partnerId", this.getPartnerId());
        map.put("protocol", this.getProtocol());
        map.put("resultCode", this.getResultCode());
        map.put("resultMessage", this.getResultMessage());
        map.put("service", this.getService());
        map.put("sign", this.getSign());
        map.put("signType", this.getSignType());
        map.put("tradeNo", this.getTradeNo());
        map.put("version", this.getVersion());


        return map;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getTransCode() {
        return transCode;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }
    
    public String getOutBizNo() {
        return outBizNo;
    }

    public void setOutBizNo(String outBizNo) {
        this.outBizNo = outBizNo;
    }

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    /**
     * The amount is kept as the received string; any numeric handling is up to the caller.
     */
    public String getTransAmt() {
        return transAmt;
    }

    public void setTransAmt(String transAmt) {
        this.transAmt = transAmt;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

}

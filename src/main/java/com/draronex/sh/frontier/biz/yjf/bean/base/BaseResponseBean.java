/*
 * Holds the common fields of a response as strings for BillCollectResponse and BillPayResponse to
 * inherit. toString prints all eleven fields in declaration order. Compared with BaseRequestBean
 * it adds success, tradeNo, resultCode and resultMessage, and lacks returnUrl and notifyUrl.
 */
package com.draronex.sh.frontier.biz.yjf.bean.base;

import java.io.Serializable;

/**
 * Not a subclass of BaseRequestBean, so the field names the two share are declared twice and set
 * independently.
 */
public class BaseResponseBean implements Serializable {

    private static final long serialVersionUID = 2186980492483986216L;

    /**
     * A String, not a boolean, so any text is stored and nothing here interprets it. An unset
     * response reads null.
     */
    private String            success;
    private String            protocol;
    private String            service;
    private String            version;
    /**
     * tradeNo and orderNo are separate fields, and nothing links one to the other.
     */
    private String            tradeNo;
    private String            orderNo;
    private String            signType;
    private String            sign;
    private String            resultCode;
    private String            resultMessage;
    /**
     * partnerId comes last here but fourth in BaseRequestBean, and each toString follows its own
     * class's order.
     */
    private String            partnerId;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output starts with success, as in success=T protocol=p and so on through partnerId=x,
        // with null fields printed as null.
        sb.append("success=").append(this.success);
        sb.append(" protocol=").append(this.protocol);
        sb.append(" service=").append(this.service);
        sb.append(" version=").append(this.version);
        sb.append(" tradeNo=").append(this.tradeNo);
        sb.append(" orderNo=").append(this.orderNo);
        sb.append(" signType=").append(this.signType);
        sb.append(" sign=").append(this.sign);
        sb.append(" resultCode=").append(this.resultCode);
        sb.append(" resultMessage=").append(this.resultMessage);
        sb.append(" partnerId=").append(this.partnerId);
        return sb.toString();
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

}

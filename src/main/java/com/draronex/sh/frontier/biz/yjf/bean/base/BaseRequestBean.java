/*
 * Holds the common header fields of a request, all as strings, for request classes such as
 * BillCollectRequest and BillPayRequest to inherit. toString prints every field in declaration
 * order.
 */
package com.draronex.sh.frontier.biz.yjf.bean.base;

import java.io.Serializable;

public class BaseRequestBean implements Serializable {

    private static final long serialVersionUID = -2990226899803181411L;

    /**
     * Every field starts null until its setter runs.
     */
    private String            protocol;
    private String            service;
    private String            version;
    private String            partnerId;
    /**
     * A string, so leading zeros or letters are kept as given.
     */
    private String            orderNo;
    private String            signType;
    /**
     * sign and signType are stored as given; nothing here computes or checks the signature.
     */
    private String            sign;
    /**
     * returnUrl and notifyUrl are plain strings, and no URL syntax is checked.
     */
    private String            returnUrl;
    private String            notifyUrl;

    @Override
    public String toString() {
        // Prints each field as name=value separated by single spaces, for example protocol=p
        // service=s version=1 partnerId=x orderNo=o signType=t sign=g returnUrl=r notifyUrl=n. A
        // null field prints as null rather than failing, because StringBuilder.append(String)
        // writes null.
        StringBuilder sb = new StringBuilder();
        sb.append("protocol=").append(this.protocol);
        sb.append(" service=").append(this.service);
        sb.append(" version=").append(this.version);
        sb.append(" partnerId=").append(this.partnerId);
        sb.append(" orderNo=").append(this.orderNo);
        sb.append(" signType=").append(this.signType);
        sb.append(" sign=").append(this.sign);
        sb.append(" returnUrl=").append(this.returnUrl);
        sb.append(" notifyUrl=").append(this.notifyUrl);
        return sb.toString();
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

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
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

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

}

/*
 * Request bean for an order query. It adds the merchant order number outBizNo to the common
 * request fields inherited from BaseRequestBean, and renders them either as a log string or as a
 * flat String map.
 */
package com.draronex.sh.frontier.biz.yjf.bean.request;

import com.draronex.sh.frontier.biz.yjf.bean.base.BaseRequestBean;

import java.util.HashMap;
import java.util.Map;

public class OrderQueryRequest extends BaseRequestBean {

    /** 序列ID */
    private static final long serialVersionUID = -3187531671871987601L;
    /**
     * 商户订单号
     */
    private String            outBizNo;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The inherited fields come first, via super.toString(), followed by outBizNo; a null
        // field prints as "null".
        sb.append("OrderQueryRequest[").append(super.toString());
        sb.append(" outBizNo=");
        sb.append(this.outBizNo);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Builds a new HashMap of ten entries, reading own and inherited fields through their getters.
     * A null field is stored as a null value rather than skipped, and the put order has no effect
     * on iteration order.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("notifyUrl", this.getNotifyUrl());
        map.put("orderNo", this.getOrderNo());
        map.put("outBizNo", getOutBizNo());
        map.put("partnerId", this.getPartnerId());
        map.put("protocol", this.getProtocol());
        map.put("returnUrl", this.getReturnUrl());
        map.put("service", this.getService());
        map.put("sign", this.getSign());
        map.put("signType", this.getSignType());
        map.put("version", this.getVersion());

        return map;
    }

    public String getOutBizNo() {
        return outBizNo;
    }

    public void setOutBizNo(String outBizNo) {
        this.outBizNo = outBizNo;
    }

}

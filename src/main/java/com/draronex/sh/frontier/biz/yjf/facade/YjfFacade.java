/*
 * Service contract for three operations on one channel: bill pay, bill collect and order query.
 * Each takes its own request bean and returns the matching response bean.
 */
package com.draronex.sh.frontier.biz.yjf.facade;

import com.draronex.sh.frontier.biz.yjf.bean.request.BillCollectRequest;
import com.draronex.sh.frontier.biz.yjf.bean.request.BillPayRequest;
import com.draronex.sh.frontier.biz.yjf.bean.request.OrderQueryRequest;
import com.draronex.sh.frontier.biz.yjf.bean.response.BillCollectResponse;
import com.draronex.sh.frontier.biz.yjf.bean.response.BillPayResponse;
import com.draronex.sh.frontier.biz.yjf.bean.response.OrderQueryResponse;

public interface YjfFacade {

    public BillPayResponse yjrBillPay(BillPayRequest request);
    
    public BillCollectResponse yjrBillCollect(BillCollectRequest collectRequest);
    
    /**
     * 查询
     */
    public OrderQueryResponse yjrOrderQuery(OrderQueryRequest orderRequest);
}

/*
 * Order query request keys: the base request keys plus outBizNo.
 */
package com.draronex.sh.frontier.biz.yjf.bean.constant;

/**<pre>
 * 根据摩宝订单号查询
 * </pre>
 */
public class OrderQueryRequestConstant extends BaseRequestConstant {
	public static final String OUT_BIZ_NO = "outBizNo";// 摩宝订单号 
}

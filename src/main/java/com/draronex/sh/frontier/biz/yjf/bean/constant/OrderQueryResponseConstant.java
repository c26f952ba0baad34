/*
 * Order query response keys, extending the inherited base response keys.
 */
package com.draronex.sh.frontier.biz.yjf.bean.constant;

/**<pre>
 * 跟据摩宝订单号返回
 * </pre>
 */
public class OrderQueryResponseConstant extends BaseResponseConstant{
	public static final String TRANS_CODE = "transCode";//易极付流水号
	public static final String TRANS_NO = "transNo";//摩宝流水号 
	public static final String OUT_BIZ_NO = "outBizNo";//摩宝订单号
	public static final String DEAL_DATE = "dealDate";// 交易日期
	public static final String SETTLE_DATE = "settleDate";//清算日期 
	public static final String TRANS_AMOUNT = "transAmt";//交易金额
	/**
	 * Unlike the collection and payment responses, status is read from transStatus here, not from
	 * status.
	 */
	public static final String STATUS = "transStatus";//状态码
}

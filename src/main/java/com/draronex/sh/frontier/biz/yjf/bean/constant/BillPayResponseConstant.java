/*
 * Response field names for the payment call; the same extra keys as the collection response, on
 * top of the inherited base response keys.
 */
package com.draronex.sh.frontier.biz.yjf.bean.constant;

/**<pre>
 * 银行代付接口请求返回参数
 * </pre>
 */
public class BillPayResponseConstant extends BaseResponseConstant {
	
	public static final String TRANS_CODE = "transCode";//易极付流水号
	public static final String TRANS_NO = "transNo";//摩宝流水号
	public static final String DEAL_DATE = "dealDate";//交易日期
	public static final String SETTLE_DATE = "settleDate";//清算日期
	public static final String TRANS_AMOUNT = "transAmt";//交易金额
	public static final String STATUS = "status";// 状态码 
}

package com.draronex.sh.frontier.biz.yjf.bean.constant;

/**<pre>
 * 银行返回最外层返回报文通用参数
 * </pre>
 */
public class BaseResponseConstant {
	/**
	 * Key is success here, not the isSuccess used in notifications.
	 */
	public static final String IS_SUCCESS = "success";//调用是否成功
	public static final String PROTOCOL = "protocol";//协议
	public static final String SERVICE = "service";//接口名称
	public static final String VERSION = "version";//版本
	/**
	 * tradeNo is set by the bank side, while orderNo echoes the caller's own order number.
	 */
	public static final String TRADE_NO = "tradeNo";//交易号(摩宝流水号)
	public static final String ORDER_NO = "orderNo";//订单号
	public static final String SIGN_TYPE = "signType";//签名类型
	public static final String SIGN = "sign";//签名
	public static final String RESULT_CODE = "resultCode";//返回码
	public static final String RESULT_MESSAGE = "resultMessage";//返回信息
	public static final String PARTNER_ID = "partnerId";//合作商ID
}

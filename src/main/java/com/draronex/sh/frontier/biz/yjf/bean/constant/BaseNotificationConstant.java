package com.draronex.sh.frontier.biz.yjf.bean.constant;

/**<pre>
 * 银行返回最外层返回报文通用参数
 * </pre>
 */
public class BaseNotificationConstant {
	/**
	 * Notification key is isSuccess, while the response bean uses success for the same flag.
	 */
	public static final String IS_SUCCESS = "isSuccess"; //是否成功
	public static final String PROTOCOL = "protocol";//协议
	public static final String SERVICE = "service";//接口名称
	public static final String VERSION = "version";//版本
	/**
	 * Notifications carry notifyTime in place of the tradeNo and orderNo found in responses.
	 */
	public static final String NOTIFY_TIME = "notifyTime";//通知时间
	public static final String SIGN_TYPE = "signType";//签名类型
	public static final String SIGN = "sign";//签名
	public static final String RESULT_CODE = "resultCode";//返回码
	public static final String RESULT_MESSAGE = "resultMessage";//返回信息
}

package com.draronex.sh.frontier.biz.yjf.bean.constant;

/**<pre>
 * 银行请求最外层 通用参数
 * </pre>
 */
public class BaseRequestConstant {
	/**
	 * Outer parameter names shared by every request; subclasses add per-service keys.
	 */
	public static final String PROTOCOL = "protocol";//协议
	public static final String SERVICE = "service";//接口名称
	public static final String VERSION = "version";//版本
	
	public static final String PARTNER_ID = "partnerId";//合作伙伴标识
	public static final String ORDER_NO = "orderNo";//订单号 
	
	/**
	 * Sign and signType sit at this outer layer for every request.
	 */
	public static final String SIGN_TYPE = "signType";//签名类型
	public static final String SIGN = "sign";//签名
	public static final String RETURN_URL = "returnUrl";// 返回链接地址
	public static final String NOTIFY_URL = "notifyUrl";//通知链接地址
}

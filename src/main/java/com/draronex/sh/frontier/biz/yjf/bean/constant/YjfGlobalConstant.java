/*
 * Shared encoding settings: UTF-8 charset, MD5 signing digest and a form-encoded content type.
 */
package com.draronex.sh.frontier.biz.yjf.bean.constant;

/**<pre>
 * 易极付常量
 * </pre>
 */
public class YjfGlobalConstant {
	// 请求或返回的参数编码字符集
	public static final String CHARSET = "UTF-8";
	public static final String DIGEST_ALGORITHM = "MD5";//签名类型
	public static final String CONTENT_TYPE = "application/x-www-form-urlencoded";
}

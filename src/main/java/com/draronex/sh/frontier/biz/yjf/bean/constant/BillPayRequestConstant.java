package com.draronex.sh.frontier.biz.yjf.bean.constant;

/**<pre>
 * 银行代付接口请求参数
 * </pre>
 */
public class BillPayRequestConstant extends BaseRequestConstant{
	
	/**
	 * Keys mirror the collection request one for one.
	 */
	public static final String ACCOUNT_NAME = "accName";// 账户名称
	public static final String ACCOUNT_NO = "accNum";//账户号码
	public static final String ACCOUNT_TYPE = "accType";//账户类型
	public static final String CERTIFICATE_TYPE = "certType";//证件类型 
	public static final String CERTIFICATE_NO = "certNo";//证件号码
	public static final String ACCOUNT_PHONE_NO = "accPhoneNum";//账户手机号码
	public static final String TRANSFER_AMOUNT = "transAmt";//交易金额
	public static final String CURRENCY = "currency";//币种常量值
	public static final String TRANSFER_DATE = "transDate";//交易日期
	public static final String BANK_CODE = "bankCode";//银行代码
	public static final String BANK_PROVINCE = "bankProvince";//银行开户行_省
	public static final String BANK_CITY = "bankCity";//银行开户行_市
	public static final String NOTE = "note";//摘要
	public static final String RESERVE_JSON_DATA = "reserveJsonData";//预留 JSON 数据
}

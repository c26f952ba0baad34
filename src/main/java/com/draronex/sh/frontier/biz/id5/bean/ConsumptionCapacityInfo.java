package com.draronex.sh.frontier.biz.id5.bean;

import java.io.Serializable;

/**
 * Serializable holder for a consumption-capacity result on a mobile number. It keeps the query's
 * MessageBean, the number, a wybs value, and balance, card type, time online and estimated monthly
 * income and spending figures. Every figure is stored as a String exactly as set, with no parsing,
 * unit handling or range checks here. Callers that need to compute with these values must parse
 * them themselves.
 */
public class ConsumptionCapacityInfo implements Serializable {
	
	/**
	 * Changing this value stops instances serialized earlier from being read back; the same number
	 * in the other id5 beans does not conflict, since each class checks only its own.
	 */
	private static final long serialVersionUID = 1574048091603506988L;

	//查询结果
	private MessageBean messageBean;
	
	//MOBILE
	private String mobile;
	
	private String wybs;
	
	//余额
	private String hfBalance;
	
	//余额符号
	private String hfBalSign;
	 
	//运营商分类卡
	private String hfSegCardType; 
	
	//在网时长
	private String onlineTimes;
	
	//预测月收入
	private String estimateIncomeAcc;

	//预测月稳定收入
	private String estimateStableIncomeAcc;

	//预测月其他收入
	private String estimateOtherIncomeAcc;
	
	//预测月消费金额
	private String estimateOutgoAcc;

	//预测月pos消费金额
	private String estimatePosOutgoAcc;
	
	//预测月其他消费金额
	private String estimateOtherOutgoAcc;

	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWybs() {
		return wybs;
	}

	public void setWybs(String wybs) {
		this.wybs = wybs;
	}

	public String getHfBalance() {
		return hfBalance;
	}

	public void setHfBalance(String hfBalance) {
		this.hfBalance = hfBalance;
	}

	public String getHfBalSign() {
		return hfBalSign;
	}

	public void setHfBalSign(String hfBalSign) {
		this.hfBalSign = hfBalSign;
	}

	public String getHfSegCardType() {
		return hfSegCardType;
	}

	public void setHfSegCardType(String hfSegCardType) {
		this.hfSegCardType = hfSegCardType;
	}

	public String getOnlineTimes() {
		return onlineTimes;
	}

	public void setOnlineTimes(String onlineTimes) {
		this.onlineTimes = onlineTimes;
	}

	public String getEstimateIncomeAcc() {
		return estimateIncomeAcc;
	}

	public void setEstimateIncomeAcc(String estimateIncomeAcc) {
		this.estimateIncomeAcc = estimateIncomeAcc;
	}

	public String getEstimateStableIncomeAcc() {
		return estimateStableIncomeAcc;
	}

	public void setEstimateStableIncomeAcc(String estimateStableIncomeAcc) {
		this.estimateStableIncomeAcc = estimateStableIncomeAcc;
	}

	public String getEstimateOtherIncomeAcc() {
		return estimateOtherIncomeAcc;
	}

	public void setEstimateOtherIncomeAcc(String estimateOtherIncomeAcc) {
		this.estimateOtherIncomeAcc = estimateOtherIncomeAcc;
	}

	public String getEstimateOutgoAcc() {
		return estimateOutgoAcc;
	}

	public void setEstimateOutgoAcc(String estimateOutgoAcc) {
		this.estimateOutgoAcc = estimateOutgoAcc;
	}

	public String getEstimatePosOutgoAcc() {
		return estimatePosOutgoAcc;
	}

	public void setEstimatePosOutgoAcc(String estimatePosOutgoAcc) {
		this.estimatePosOutgoAcc = estimatePosOutgoAcc;
	}

	public String getEstimateOtherOutgoAcc() {
		return estimateOtherOutgoAcc;
	}

	public void setEstimateOtherOutgoAcc(String estimateOtherOutgoAcc) {
		this.estimateOtherOutgoAcc = estimateOtherOutgoAcc;
	}
	
}

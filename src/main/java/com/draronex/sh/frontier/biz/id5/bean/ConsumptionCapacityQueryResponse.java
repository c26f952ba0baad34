/*
 * Parses an XML consumption-capacity reply into a top-level status message and a list of
 * ConsumptionCapacityInfo entries, one per consumptionCapacity element. fromXml reads the overall
 * status and value first. For each entry it then reads that entry's own status and decides how
 * much to copy: a status of "0" fills every balance, income and outgo field, while any other
 * status fills only mobile and wybs. Every entry is added in document order. Blank input, a parse
 * error or any missing node is logged and yields null.
 */
package com.draronex.sh.frontier.biz.id5.bean;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Id5消费水平查询响应
 */
public class ConsumptionCapacityQueryResponse implements Serializable{
	private static final long serialVersionUID = -6936689286393831576L;
	private MessageBean messageBean;
	
	private static Logger logger = LoggerFactory.getLogger(ConsumptionCapacityQueryResponse.class);
	
	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}
	/**
	 * Starts empty and is filled by fromXml through getList; a reply with no entries leaves it
	 * empty rather than null.
	 */
	private List<ConsumptionCapacityInfo> list=new ArrayList<ConsumptionCapacityInfo>(); 

	public List<ConsumptionCapacityInfo> getList() {
		return list;
	}

	public void setList(List<ConsumptionCapacityInfo> list) {
		this.list = list;
	}

	/**
	 * 解析xml，解析失败时返回null
	 */
	public static ConsumptionCapacityQueryResponse fromXml(String xml){
		if(StringUtils.isBlank(xml)){
			logger.error("Failed to parese ConsumptionCapacityInfo instance from xml: xml content is null or empty.");
			return null;
		}
		try{
			ConsumptionCapacityQueryResponse response=new ConsumptionCapacityQueryResponse();
			
			MessageBean bean=new MessageBean();
			
			SAXReader reader=new SAXReader();
			// Documents with a DOCTYPE declaration are rejected, which ends in the catch block and
			// a null result.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document=reader.read(new StringReader(xml));
			
			// The per-entry branch below never consults this top-level status, yet a reply must
			// still contain both /data/message/status and /data/message/value, or selectSingleNode
			// returns null and the parse fails.
			bean.setStatus(document.selectSingleNode("/data/message/status").getText());
			bean.setValue(document.selectSingleNode("/data/message/value").getText());
			
			response.setMessageBean(bean);
			
			List<Node> list=document.selectNodes("/data/consumptionCapacitys/consumptionCapacity");
			
			for(Iterator<Node> iterator=list.iterator();iterator.hasNext();){
				ConsumptionCapacityInfo info=new ConsumptionCapacityInfo();
				MessageBean subBean=new MessageBean();
				Node node=iterator.next();
				subBean.setStatus(node.selectSingleNode("message/status").getText());
				subBean.setValue(node.selectSingleNode("message/value").getText());
				info.setMessageBean(subBean);
				
				// Example: an entry with status "0" gets all twelve fields copied, while one with
				// status "3" keeps only its message, mobile and wybs and the other fields are not
				// set here. Under status "0", a single missing node among the twelve aborts the
				// whole parse with null.
				if(subBean.getStatus().equals("0")){
					
					info.setMobile(node.selectSingleNode("@mobile").getText());
					info.setWybs(node.selectSingleNode("wybs").getText());
					info.setHfBalance(node.selectSingleNode("hfBalance").getText());
					info.setHfBalSign(node.selectSingleNode("hfBalSign").getText());
					info.setHfSegCardType(node.selectSingleNode("hfSegCardType").getText());
					info.setOnlineTimes(node.selectSingleNode("onlineTimes").getText());
					info.setEstimateIncomeAcc(node.selectSingleNode("estimateIncomeAcc").getText());
					info.setEstimateStableIncomeAcc(node.selectSingleNode("estimateStableIncomeAcc").getText());
					info.setEstimateOtherIncomeAcc(node.selectSingleNode("estimateOtherIncomeAcc").getText());
					info.setEstimateOutgoAcc(node.selectSingleNode("estimateOutgoAcc").getText());
					info.setEstimatePosOutgoAcc(node.selectSingleNode("estimatePosOutgoAcc").getText());
					info.setEstimateOtherOutgoAcc(node.selectSingleNode("estimateOtherOutgoAcc").getText());
				}else{
					info.setMobile(node.selectSingleNode("@mobile").getText());
					info.setWybs(node.selectSingleNode("wybs").getText());
				}
				// Runs in both branches, so the list length equals the number of
				// consumptionCapacity elements whenever the parse succeeds.
				response.getList().add(info);
			}
			return response;
		}catch(Exception ex){
			logger.error("Failed to parse ConsumptionCapacityInfo instance from xml.",ex);
			return null;
		}
	}
	
	
}

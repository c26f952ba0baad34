package com.draronex.sh.frontier.biz.id5.bean;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsumptionCapacityQueryResponse implements Serializable {
	
	private static final long serialVersionUID = -6936689286393831576L;

	private MessageBean messageBean;

	private static Logger logger = LoggerFactory.getLogger(ConsumptionCapacityQueryResponse.class);
	
	private List<ConsumptionCapacityInfo> list = new ArrayList<ConsumptionCapacityInfo>();

	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}

	public List<ConsumptionCapacityInfo> getList() {
		return list;
	}

	public void setList(List<ConsumptionCapacityInfo> list) {
		this.list = list;
	}
	
	@SuppressWarnings("unchecked")
	public static ConsumptionCapacityQueryResponse fromXml(String xml) {
		if (StringUtils.isBlank(xml)) {
			logger.error("Failed to parese ConsumptionCapacityInfo instance from xml: xml content is null or empty.");
			return null;
		}

		ConsumptionCapacityQueryResponse response = null;

		try {
			response = new ConsumptionCapacityQueryResponse();
			MessageBean bean = new MessageBean();
			SAXReader reader = new SAXReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = reader.read(new StringReader(xml));

			bean.setStatus(document.selectSingleNode("/data/message/status").getText());
			bean.setValue(document.selectSingleNode("/data/message/value").getText());
			response.setMessageBean(bean);

			// An empty or absent list gives an empty list, not null.
			List<Node> list = document.selectNodes("/data/consumptionCapacitys/consumptionCapacity");
			Iterator<Node> iter = list.iterator();

			while (iter.hasNext()) {
				ConsumptionCapacityInfo info = new ConsumptionCapacityInfo();
				MessageBean subBean = new MessageBean();

				Node node = iter.next();
				subBean.setStatus(node.selectSingleNode("message/status").getText());
				subBean.setValue(node.selectSingleNode("message/value").getText());
				info.setMessageBean(subBean);

				// A missing status element throws before this point, so getStatus is never null
				// here.
				if(subBean.getStatus().equals("0")) {
					// Every child listed here must be present on a success entry, or the whole
					// response is discarded.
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
				}
				else {
					info.setMobile(node.selectSingleNode("@mobile").getText());
					info.setWybs(node.selectSingleNode("wybs").getText());
				}
				
				response.getList().add(info);
			}

		} catch (Exception e) {
			logger.error("Failed to parse ConsumptionCapacityInfo instance from xml.", e);
			return null;
		}

		return response;
	}

}

package com.draronex.sh.frontier.biz.id5.bean;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FixedLineQueryResponse implements Serializable {

	private static final long								serialVersionUID	= 6413347080424441646L;

	private MessageBean											messageBean;

	private static Logger										logger							= LoggerFactory.getLogger(FixedLineQueryResponse.class);

	private List<ChinaTelecomUnicomInfo>		list								= new ArrayList<ChinaTelecomUnicomInfo>();

	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean message) {
		this.messageBean = message;
	}

	public List<ChinaTelecomUnicomInfo> getList() {
		return list;
	}

	public void setList(List<ChinaTelecomUnicomInfo> list) {
		this.list = list;
	}

	public static FixedLineQueryResponse fromXml(String fixedLineQueryResultXml) {
		if (StringUtils.isBlank(fixedLineQueryResultXml)) {
			logger.error("Failed to parese Id5FixedLineQueryResponse instance from xml: xml content is null or empty.");
			return null;
		}
		FixedLineQueryResponse response = null;
		try {
			response = new FixedLineQueryResponse();
			MessageBean message = new MessageBean();
			// 不解析外部实体
			SAXReader reader = new SAXReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = reader.read(new StringReader(fixedLineQueryResultXml));
			message.setStatus(doc.selectSingleNode("/data/message/status").getText());
			message.setValue(doc.selectSingleNode("/data/message/value").getText());
			response.setMessageBean(message);
			List<Node> nodelist = doc.selectNodes("/data/chinaTelecomUnicomInfos/chinaTelecomUnicomInfo");

			for (Node tmpNode : nodelist) {
				ChinaTelecomUnicomInfo info = new ChinaTelecomUnicomInfo();
				MessageBean tmpMessage = new MessageBean(); // 为每一个info
																										// 对象创建一个messagebean
				tmpMessage.setStatus(tmpNode.selectSingleNode("message/status").getText());
				tmpMessage.setValue(tmpNode.selectSingleNode("message/value").getText());
				info.setMessageBean(tmpMessage);
				if (tmpMessage.getStatus().equals("0")) {
					info.setTelNum(tmpNode.selectSingleNode("@telNum").getText());
					info.setName(tmpNode.selectSingleNode("@name").getText());
					info.setAddress(tmpNode.selectSingleNode("@address").getText());
					info.setVersion(tmpNode.selectSingleNode("@version").getText());
					info.setTelInput(tmpNode.selectSingleNode("telInput").getText());
					info.setNameInput(tmpNode.selectSingleNode("nameInput").getText());
					info.setAddressInput(tmpNode.selectSingleNode("addressInput").getText());
					info.setUniqueNum(tmpNode.selectSingleNode("uniqueNum").getText());
					info.setUniqueNumDesc(tmpNode.selectSingleNode("uniqueNum/@desc").getText());
					info.setAreaCode(tmpNode.selectSingleNode("areaCode").getText());
					info.setQueryResult(tmpNode.selectSingleNode("queryResult").getText());
					info.setQueryType(tmpNode.selectSingleNode("queryType").getText());
					info.setCorpTel(tmpNode.selectSingleNode("corpTel").getText());
					info.setCorpName(tmpNode.selectSingleNode("corpName").getText());
					info.setCorpAddress(tmpNode.selectSingleNode("corpAddress").getText());
				}
				response.getList().add(info);
			}
		} catch (Exception e) {
			logger.error("Failed to parese Id5FixedLineQueryResponse instance from xml.", e);
			return null;
		}
		return response;
	}
}

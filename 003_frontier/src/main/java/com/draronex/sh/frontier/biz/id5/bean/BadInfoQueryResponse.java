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

public class BadInfoQueryResponse implements Serializable {

	private static final long serialVersionUID = -6936689286393831576L;

	private MessageBean messageBean;

	private static Logger logger = LoggerFactory.getLogger(BadInfoQueryResponse.class);
	
	private List<BadInfo> list = new ArrayList<BadInfo>();

	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}

	public List<BadInfo> getList() {
		return list;
	}

	public void setList(List<BadInfo> list) {
		this.list = list;
	}
	
	@SuppressWarnings("unchecked")
	public static BadInfoQueryResponse fromXml(String xml) {
		if (StringUtils.isBlank(xml)) {
			logger.error("Failed to parese BadInfo instance from xml: xml content is null or empty.");
			return null;
		}

		BadInfoQueryResponse response = null;

		try {
			response = new BadInfoQueryResponse();
			MessageBean bean = new MessageBean();
			SAXReader reader = new SAXReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = reader.read(new StringReader(xml));

			bean.setStatus(document.selectSingleNode("/data/message/status").getText());
			bean.setValue(document.selectSingleNode("/data/message/value").getText());
			response.setMessageBean(bean);

			// Entries are added in document order. An empty or absent list gives an empty list,
			// not null.
			List<Node> list = document.selectNodes("/data/badInfos/badInfo");
			Iterator<Node> iter = list.iterator();

			while (iter.hasNext()) {
				BadInfo info = new BadInfo();
				MessageBean subBean = new MessageBean();

				Node node = iter.next();
				subBean.setStatus(node.selectSingleNode("message/status").getText());
				subBean.setValue(node.selectSingleNode("message/value").getText());
				info.setMessageBean(subBean);

				// inputName and inputIdentityid are read as attributes of badInfo, not as child
				// elements.
				info.setInputName(node.selectSingleNode("@inputName").getText());
				info.setInputIdentityid(node.selectSingleNode("@inputIdentityid").getText());
				info.setWybs(node.selectSingleNode("wybs").getText());

				response.getList().add(info);
			}

		} catch (Exception e) {
			logger.error("Failed to parse BadInfo instance from xml.", e);
			return null;
		}

		return response;
	}
}

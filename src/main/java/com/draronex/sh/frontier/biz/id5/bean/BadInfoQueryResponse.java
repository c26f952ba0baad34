/*
 * Parses an XML query reply into a top-level status message plus one BadInfo entry per badInfo
 * element, and keeps the result in a serializable bean. fromXml is the only producer: it reads the
 * overall status and value, then walks each badInfo node and copies its own status, value, two
 * input attributes and wybs. Blank input, a parse error or a missing node is logged and turns into
 * a null return instead of a partial object.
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
 * Id5坏账信息查询响应
 */
public class BadInfoQueryResponse implements Serializable{
	private static final long serialVersionUID = -6936689286393831576L;
	private MessageBean messageBean;
	
	private static Logger logger = LoggerFactory.getLogger(BadInfoQueryResponse.class);
	
	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}
	/**
	 * Starts as an empty list so fromXml can append to it directly through getList; XML with no
	 * badInfo elements leaves it empty, not null.
	 */
	private List<BadInfo> list=new ArrayList<BadInfo>(); 

	public List<BadInfo> getList() {
		return list;
	}

	public void setList(List<BadInfo> list) {
		this.list = list;
	}

	/**
	 * 解析xml，解析失败时返回null
	 */
	public static BadInfoQueryResponse fromXml(String xml){
		if(StringUtils.isBlank(xml)){
			logger.error("Failed to parese BadInfo instance from xml: xml content is null or empty.");
			return null;
		}
		try{
			BadInfoQueryResponse response=new BadInfoQueryResponse();
			
			MessageBean bean=new MessageBean();
			
			SAXReader reader=new SAXReader();
			// Makes the parser reject any document that contains a DOCTYPE declaration; such input
			// ends in the catch block and a null result.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document=reader.read(new StringReader(xml));
			
			// selectSingleNode yields null when the path is absent, so a missing status or value
			// makes getText throw and the whole parse returns null.
			bean.setStatus(document.selectSingleNode("/data/message/status").getText());
			bean.setValue(document.selectSingleNode("/data/message/value").getText());
			
			response.setMessageBean(bean);
			
			List<Node> list=document.selectNodes("/data/badInfos/badInfo");
			
			// Every entry is read the same way whatever its own status, so each entry must carry
			// message status, message value, both attributes and wybs, or the parse fails.
			for(Iterator<Node> iterator=list.iterator();iterator.hasNext();){
				BadInfo info=new BadInfo();
				MessageBean subBean=new MessageBean();
				Node node=iterator.next();
				subBean.setStatus(node.selectSingleNode("message/status").getText());
				subBean.setValue(node.selectSingleNode("message/value").getText());
				info.setMessageBean(subBean);
				info.setInputName(node.selectSingleNode("@inputName").getText());
				info.setInputIdentityid(node.selectSingleNode("@inputIdentityid").getText());
				info.setWybs(node.selectSingleNode("wybs").getText());
				response.getList().add(info);
			}
			return response;
		}catch(Exception ex){
			logger.error("Failed to parse BadInfo instance from xml.",ex);
			return null;
		}
	}
	
	
}

/*
 * Parses an XML fixed-line reply into a top-level status message and one info entry per listed
 * element under /data. fromXml reads the overall status and value, then reads each entry's own
 * status. A status of "0" fills four attributes, ten child elements and the desc attribute of
 * uniqueNum; any other status leaves only the entry's message set. Every entry is added in
 * document order, so a successful parse yields one list item per element. Blank input, parse
 * errors and missing nodes are logged and return null.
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
 * Id5固话（固定电话）查询响应
 */
public class FixedLineQueryResponse implements Serializable {

	private static final long serialVersionUID = 6413347080424441646L;

	private MessageBean messageBean;

	private static Logger logger = LoggerFactory.getLogger(FixedLineQueryResponse.class);

	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}
	/**
	 * Starts empty and is filled through getList; entries with a non-"0" status stay in it with
	 * only their message set.
	 */
	private List<ChinaTelecomUnicomInfo> list=new ArrayList<ChinaTelecomUnicomInfo>();

	public List<ChinaTelecomUnicomInfo> getList() {
		return list;
	}

	public void setList(List<ChinaTelecomUnicomInfo> list) {
		this.list = list;
	}

	/**
	 * 解析xml，解析失败时返回null
	 */
	public static FixedLineQueryResponse fromXml(String xml){
		if(StringUtils.isBlank(xml)){
			logger.error("Failed to parese Id5FixedLineQueryResponse instance from xml: xml content is null or empty.");
			return null;
		}
		try{
			FixedLineQueryResponse response=new FixedLineQueryResponse();

			MessageBean bean=new MessageBean();

			SAXReader reader=new SAXReader();
			// The parser refuses documents that declare a DOCTYPE, so such input reaches the catch
			// block and returns null.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document=reader.read(new StringReader(xml));

			// Both top-level nodes are required even though the per-entry logic below ignores
			// them; if either is absent, getText throws and the result is null.
			bean.setStatus(document.selectSingleNode("/data/message/status").getText());
			bean.setValue(document.selectSingleNode("/data/message/value").getText());

			response.setMessageBean(bean);

			List<Node> list=document.selectNodes("/data/chinaTelecomUnicomInfos/chinaTelecomUnicomInfo");

			for(Iterator<Node> iterator=list.iterator();iterator.hasNext();){
				ChinaTelecomUnicomInfo info=new ChinaTelecomUnicomInfo();
				MessageBean subBean=new MessageBean();
				Node node=iterator.next();
				subBean.setStatus(node.selectSingleNode("message/status").getText());
				subBean.setValue(node.selectSingleNode("message/value").getText());
				info.setMessageBean(subBean);
				// Example: an entry with status "1" is still added, but its number, name, address
				// and query fields are not set here, so the entry's message status is what tells
				// whether the other fields were filled.
				if(subBean.getStatus().equals("0")){
					info.setTelNum(node.selectSingleNode("@telNum").getText());
					info.setName(node.selectSingleNode("@name").getText());
					info.setAddress(node.selectSingleNode("@address").getText());
					info.setVersion(node.selectSingleNode("@version").getText());
					info.setTelInput(node.selectSingleNode("telInput").getText());
					info.setNameInput(node.selectSingleNode("nameInput").getText());
					info.setAddressInput(node.selectSingleNode("addressInput").getText());
					info.setUniqueNum(node.selectSingleNode("uniqueNum").getText());
					// Reads the desc attribute of the uniqueNum child rather than of the entry
					// itself, so a status-"0" entry needs both uniqueNum and its desc or the parse
					// fails.
					info.setUniqueNumDesc(node.selectSingleNode("uniqueNum/@desc").getText());
					info.setAreaCode(node.selectSingleNode("areaCode").getText());
					info.setQueryResult(node.selectSingleNode("queryResult").getText());
					info.setQueryType(node.selectSingleNode("queryType").getText());
					info.setCorpTel(node.selectSingleNode("corpTel").getText());
					info.setCorpName(node.selectSingleNode("corpName").getText());
					info.setCorpAddress(node.selectSingleNode("corpAddress").getText());
				}
				// Runs for every entry whatever its status, unlike a filter that would skip
				// non-"0" entries.
				response.getList().add(info);
			}
			return response;
		}catch(Exception ex){
			logger.error("Failed to parese Id5FixedLineQueryResponse instance from xml.",ex);
			return null;
		}
	}


}

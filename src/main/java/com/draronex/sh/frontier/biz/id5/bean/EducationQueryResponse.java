/*
 * Parses an XML education reply into a top-level status message and a list that keeps only the
 * eduInfo entries whose own status is "0". fromXml reads the overall status and value, then checks
 * each entry's status. A matching entry gets its two attributes and twelve child fields copied;
 * any other entry is dropped. Blank input, a parse error, or any missing node in a kept entry is
 * logged and returns null.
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
 * Id5学历信息查询响应
 */
public class EducationQueryResponse implements Serializable{
	private static final long serialVersionUID = -6936689286393831576L;
	private MessageBean messageBean;
	
	private static Logger logger = LoggerFactory.getLogger(EducationQueryResponse.class);
	
	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}
	/**
	 * After fromXml this holds only status-"0" entries, so it can be empty even when the XML lists
	 * several eduInfo elements.
	 */
	private List<EducationInfo> list=new ArrayList<EducationInfo>(); 

	public List<EducationInfo> getList() {
		return list;
	}

	public void setList(List<EducationInfo> list) {
		this.list = list;
	}

	/**
	 * 解析xml，只保留状态为"0"的记录，解析失败时返回null
	 */
	public static EducationQueryResponse fromXml(String xml){
		if(StringUtils.isBlank(xml)){
			logger.error("Failed to parese EducationInfo instance from xml: xml content is null or empty.");
			return null;
		}
		try{
			EducationQueryResponse response=new EducationQueryResponse();
			
			MessageBean bean=new MessageBean();
			
			SAXReader reader=new SAXReader();
			// Any document with a DOCTYPE declaration is refused by the parser and ends as a null
			// result.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document=reader.read(new StringReader(xml));
			
			// A missing top-level status or value makes getText throw on a null node, so the parse
			// returns null even if the entries themselves are complete.
			bean.setStatus(document.selectSingleNode("/data/message/status").getText());
			bean.setValue(document.selectSingleNode("/data/message/value").getText());
			
			response.setMessageBean(bean);
			
			List<Node> list=document.selectNodes("/data/eduInfos/eduInfo");
			
			for(Iterator<Node> iterator=list.iterator();iterator.hasNext();){
				EducationInfo info=new EducationInfo();
				MessageBean subBean=new MessageBean();
				Node node=iterator.next();
				subBean.setStatus(node.selectSingleNode("message/status").getText());
				subBean.setValue(node.selectSingleNode("message/value").getText());
				info.setMessageBean(subBean);
				// Example: entries with statuses "0", "2" and "0" give a list of two; the "2"
				// entry's message is read and then discarded because the add call sits inside this
				// branch.
				if(subBean.getStatus().equals("0")){
					info.setName(node.selectSingleNode("@name").getText());
					info.setId(node.selectSingleNode("@id").getText());
					info.setUserName(node.selectSingleNode("userName").getText());
					info.setIdentityInput(node.selectSingleNode("identityInput").getText());
					info.setIdentityCard(node.selectSingleNode("identityCard").getText());
					info.setGraduate(node.selectSingleNode("graduate").getText());
					info.setEducationDegree(node.selectSingleNode("educationDegree").getText());
					info.setEnrolDate(node.selectSingleNode("enrolDate").getText());
					info.setSpecialityName(node.selectSingleNode("specialityName").getText());
					info.setGraduateTime(node.selectSingleNode("graduateTime").getText());
					info.setStudyResult(node.selectSingleNode("studyResult").getText());
					info.setStudyStyle(node.selectSingleNode("studyStyle").getText());
					// photo is copied as the raw element text; no decoding happens here.
					info.setPhoto(node.selectSingleNode("photo").getText());
					info.setNo(node.selectSingleNode("no").getText());
					
					response.getList().add(info);
				}
			}
			return response;
		}catch(Exception ex){
			logger.error("Failed to parse EducationInfo instance from xml.",ex);
			return null;
		}
	}
	
	
}

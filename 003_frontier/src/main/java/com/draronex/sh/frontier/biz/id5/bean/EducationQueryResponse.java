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

public class EducationQueryResponse implements Serializable {

	private static final long					serialVersionUID	= -6936689286393831576L;

	private MessageBean									messageBean;

	private static Logger								logger							= LoggerFactory.getLogger(EducationQueryResponse.class);

	private List<EducationInfo>	list								= new ArrayList<EducationInfo>();

	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}

	public List<EducationInfo> getList() {
		return list;
	}

	public void setList(List<EducationInfo> list) {
		this.list = list;
	}

	public static EducationQueryResponse fromXml(String resultXml) {
		if (StringUtils.isBlank(resultXml)) {
			logger.error("Failed to parese EducationInfo instance from xml: xml content is null or empty.");
			return null;
		}
		EducationQueryResponse response = null;
		try {
			response = new EducationQueryResponse();
			MessageBean message = new MessageBean();
			// 不解析外部实体
			SAXReader reader = new SAXReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = reader.read(new StringReader(resultXml));
			message.setStatus(doc.selectSingleNode("/data/message/status").getText());
			message.setValue(doc.selectSingleNode("/data/message/value").getText());
			response.setMessageBean(message);
			List<Node> nodelist = doc.selectNodes("/data/eduInfos/eduInfo");
			for (Node tmpNode : nodelist) {
				EducationInfo edu = new EducationInfo();
				MessageBean tmpMessage = new MessageBean(); // 为每一个education
																										// 对象创建一个messagebean
				tmpMessage.setStatus(tmpNode.selectSingleNode("message/status").getText());
				tmpMessage.setValue(tmpNode.selectSingleNode("message/value").getText());
				edu.setMessageBean(tmpMessage);
				if (tmpMessage.getStatus().equals("0")) {
					edu.setName(tmpNode.selectSingleNode("@name").getText());
					edu.setId(tmpNode.selectSingleNode("@id").getText());
					edu.setUserName(tmpNode.selectSingleNode("userName").getText());
					edu.setIdentityInput(tmpNode.selectSingleNode("identityInput").getText());
					edu.setIdentityCard(tmpNode.selectSingleNode("identityCard").getText());
					edu.setGraduate(tmpNode.selectSingleNode("graduate").getText());
					edu.setEducationDegree(tmpNode.selectSingleNode("educationDegree").getText());
					edu.setEnrolDate(tmpNode.selectSingleNode("enrolDate").getText());
					edu.setSpecialityName(tmpNode.selectSingleNode("specialityName").getText());
					edu.setGraduateTime(tmpNode.selectSingleNode("graduateTime").getText());
					edu.setStudyResult(tmpNode.selectSingleNode("studyResult").getText());
					edu.setStudyStyle(tmpNode.selectSingleNode("studyStyle").getText());
					edu.setPhoto(tmpNode.selectSingleNode("photo").getText());
					edu.setNo(tmpNode.selectSingleNode("no").getText());
					response.getList().add(edu);
				}
			}
		} catch (Exception e) {
			logger.error("Failed to parse EducationInfo instance from xml.", e);
			return null;
		}
		return response;
	}
}

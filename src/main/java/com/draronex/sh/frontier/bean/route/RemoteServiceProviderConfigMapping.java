/*
 * Groups the provider config beans registered for one interface code and converts the group to and
 * from XML. Each bean's own toXml output is nested under a remoteServiceProviderConfigMapping
 * root. fromXml reads the bean elements with paths relative to each bean node. It does not call
 * RemoteServiceProviderConfigBean.fromXml, whose absolute paths expect the bean element to be the
 * document root. Parse failures are logged and give null.
 */
package com.draronex.sh.frontier.bean.route;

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

public class RemoteServiceProviderConfigMapping {
	
	/**
	 * The logger is created for RemoteServiceProviderConfigBean.class, so this class's messages
	 * appear under that class's logger name.
	 */
	private static Logger logger = LoggerFactory.getLogger(RemoteServiceProviderConfigBean.class);
	
	private String interfaceCode;  
	
	/**
	 * Starts as an empty list. setList stores the caller's list directly, and toString and toXml
	 * iterate it, so setting it to null makes both throw NullPointerException.
	 */
	private List<RemoteServiceProviderConfigBean> list = new ArrayList<RemoteServiceProviderConfigBean>();

	public List<RemoteServiceProviderConfigBean> getList() {
		return list;
	}

	public void setList(List<RemoteServiceProviderConfigBean> list) {
		this.list = list;
	}

	public String getInterfaceCode() {
		return interfaceCode;
	}

	public void setInterfaceCode(String interfaceCode) {
		this.interfaceCode = interfaceCode;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RemoteServiceProviderConfigMapping[interfaceCode=" + interfaceCode);
		
		Iterator<RemoteServiceProviderConfigBean> iter = list.iterator(); 
		while(iter.hasNext()) {
			RemoteServiceProviderConfigBean bean = iter.next();
			sb.append(" " + bean.toString());
		}
		sb.append("]");
		
		return sb.toString();
	}
	
	/**
	 * interfaceCode comes first, then the beans in list order; fromXml reads beans back in
	 * document order, so the order survives a round trip. An empty list yields only the
	 * interfaceCode element.
	 */
	public String toXml() {
		StringBuilder sb = new StringBuilder();
		sb.append("<remoteServiceProviderConfigMapping>");
		    sb.append("<interfaceCode>").append(interfaceCode).append("</interfaceCode>");
			
			Iterator<RemoteServiceProviderConfigBean> iter = list.iterator(); 
			while(iter.hasNext()) {
				RemoteServiceProviderConfigBean bean = iter.next();
				sb.append(bean.toXml());
			}
			
		sb.append("</remoteServiceProviderConfigMapping>");
		return sb.toString();
	}
	
	@SuppressWarnings("unchecked")
	public RemoteServiceProviderConfigMapping fromXml(String xml) {
		if(StringUtils.isBlank(xml)) {
			logger.error("Failed to parese RemoteServiceProviderConfigMapping instance from xml: xml content is null or empty.");
			return null;
		}
		
		RemoteServiceProviderConfigMapping mapping = null;
		
		try {
			SAXReader reader = new SAXReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = reader.read(new StringReader(xml));
			
			if(document == null) {
				return null;
			}
			
			mapping = new RemoteServiceProviderConfigMapping();
			
			// A missing interfaceCode element makes getText throw on null, and the catch returns
			// null for the whole mapping.
			mapping.setInterfaceCode(document.selectSingleNode("/remoteServiceProviderConfigMapping/interfaceCode").getText());
			
			// When no bean elements are present, the list is empty and the mapping comes back with
			// an empty list.
			List<Node> list = document.selectNodes("/remoteServiceProviderConfigMapping/remoteServiceProviderConfigBean");
			Iterator<Node> iter = list.iterator();
			
			while(iter.hasNext()) {
				Node node = iter.next();
				
				RemoteServiceProviderConfigBean configBean = new RemoteServiceProviderConfigBean();
				
				// A missing child in any single bean makes the whole mapping null, not only that
				// bean. enabled and weightFactor follow the same parse rules as in
				// RemoteServiceProviderConfigBean.fromXml.
				configBean.setId(node.selectSingleNode("id").getText());
				configBean.setBeanName(node.selectSingleNode("beanName").getText());
				configBean.setUrl(node.selectSingleNode("url").getText());
				configBean.setEnabled(Boolean.parseBoolean(node.selectSingleNode("enabled").getText()));
				configBean.setWeightFactor(Double.parseDouble(node.selectSingleNode("weightFactor").getText()));
				
				mapping.list.add(configBean);
			}
		}
		catch(Exception e) {
			logger.error("Failed to parese RemoteServiceProviderConfigMapping instance from xml:", e);
			return null;
		}
		
		return mapping;
	}
}

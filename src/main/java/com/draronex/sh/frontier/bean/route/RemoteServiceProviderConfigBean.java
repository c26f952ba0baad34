/*
 * Holds the routing settings for one remote service provider: an id, a bean name, a URL, an
 * enabled flag and a weight. It also converts those settings to and from a small XML fragment.
 * toXml writes each field as a child element of a remoteServiceProviderConfigBean root. fromXml
 * reads the same five elements back by absolute path, so the two methods must be changed together.
 * fromXml reports a blank input or a parse error by logging it and returning null rather than
 * throwing.
 */
package com.draronex.sh.frontier.bean.route;

import java.io.StringReader;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteServiceProviderConfigBean {
	
	private static Logger logger = LoggerFactory.getLogger(RemoteServiceProviderConfigBean.class);
	
	private String id = null;
	
	//spring bean name
	private String beanName = null; 
	
	//hessian server url
	private String url = null; 
	
	//enabled when the remote server is available  
	private boolean enabled = false; 
	
	/**
	 * Starts at 0 until set. It is written to XML in Double's text form and read back with
	 * Double.parseDouble, so a weight of 2 is written as "2.0".
	 */
	private double weightFactor = 0;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public double getWeightFactor() {
		return weightFactor;
	}

	public void setWeightFactor(double weightFactor) {
		this.weightFactor = weightFactor;
	}

	@Override
	public String toString() {
		return new StringBuilder()
			.append("RemoteServiceProviderConfigBean[")
			.append("beanName=").append(beanName).append(" ")
			.append("url=").append(url).append(" ")
			.append("enabled=").append(enabled).append(" ")
			.append("weight=").append(weightFactor).append(" ")
			.append("id=").append(id)
			.append("]")
			.toString();
	}
	
	/**
	 * Values are appended as they are, so a null id, bean name or URL is written as the text
	 * "null". fromXml then reads that back as the string "null", not as null.
	 */
	public String toXml() {
		StringBuilder sb = new StringBuilder();
		sb.append("<remoteServiceProviderConfigBean>");
		    sb.append("<id>")          .append(id)          .append("</id>");
		    sb.append("<beanName>")    .append(beanName)    .append("</beanName>");
		    sb.append("<url>")         .append(url)         .append("</url>");
		    sb.append("<enabled>")     .append(enabled)     .append("</enabled>");
		    sb.append("<weightFactor>").append(weightFactor)     .append("</weightFactor>");
		sb.append("</remoteServiceProviderConfigBean>");
		return sb.toString();
	}
	
	/**
	 * Static factory that builds a new bean from XML. Null, empty or whitespace-only input is
	 * logged and gives null before any parsing.
	 */
	public static RemoteServiceProviderConfigBean fromXml(String xml) {
		
		if(StringUtils.isBlank(xml)) {
			logger.error("Failed to parese RemoteServiceProviderConfigBean instance from xml: xml content is null or empty.");
			return null;
		}
		
		RemoteServiceProviderConfigBean bean = null;
		
		try {
			SAXReader reader = new SAXReader();
			// With DOCTYPE declarations turned off, any input that carries a DOCTYPE fails in
			// read, and the catch below returns null.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = reader.read(new StringReader(xml));
			
			if(document == null) {
				return null;
			}
			
			bean = new RemoteServiceProviderConfigBean();
			
			// selectSingleNode gives null for a missing element, so getText throws there. The
			// catch then discards the whole bean instead of returning one that is partly filled.
			bean.setId(document.selectSingleNode("/remoteServiceProviderConfigBean/id").getText());
			bean.setBeanName(document.selectSingleNode("/remoteServiceProviderConfigBean/beanName").getText());
			bean.setUrl(document.selectSingleNode("/remoteServiceProviderConfigBean/url").getText());
			// parseBoolean gives true only for "true", in any letter case; any other text,
			// including an empty element, quietly becomes false.
			bean.setEnabled(Boolean.parseBoolean(document.selectSingleNode("/remoteServiceProviderConfigBean/enabled").getText()));
			// Empty or non-numeric text makes parseDouble throw NumberFormatException, so the
			// whole result becomes null.
			bean.setWeightFactor(Double.parseDouble(document.selectSingleNode("/remoteServiceProviderConfigBean/weightFactor").getText()));
		}
		catch(Exception e) {
			logger.error("Failed to parese RemoteServiceProviderConfigBean instance from xml:", e);
			return null;
		}
		
		return bean;
	}
}

/*
 * Performs a credit investigation call. investigate checks four required request fields, renders
 * the request into XML through a FreeMarker template, sends that text through the injected
 * HConnector and turns the reply text into a CreditInvestigateResponse. The template engine and
 * the loaded template are created on first use and kept in fields, so later calls reuse them. Each
 * of the three stages logs any failure and rethrows it as an HInvocationException with a
 * stage-specific message.
 */
package com.draronex.sh.framework.impl;

import com.draronex.sh.framework.CreditInvestigate;
import com.draronex.sh.framework.HConnector;
import com.draronex.sh.framework.HInvocationException;
import com.draronex.sh.framework.domain.CreditInvestigateRequest;
import com.draronex.sh.framework.domain.CreditInvestigateResponse;
import com.thoughtworks.xstream.XStream;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

public class CreditInvestigateImpl implements CreditInvestigate, InitializingBean {

	/**
	 * The aliases are added in afterPropertiesSet, so this instance only carries them once Spring
	 * has initialised the bean.
	 */
	private XStream xStream = new XStream();
	/**
	 * Must be injected before investigate runs; if it is null, the send stage fails and is
	 * reported as a bank invocation failure.
	 */
	private HConnector hConnector;

	/**
	 * Both fields stay null until the first convertXML call fills them.
	 */
	private Configuration config;
	private Template requestTemplate;

	public HConnector gethConnector() {
		return hConnector;
	}

	public void sethConnector(HConnector hConnector) {
		this.hConnector = hConnector;
	}

	private static final Logger logger = Logger.getLogger(CreditInvestigateImpl.class);

	@Override
	public void afterPropertiesSet() throws Exception {
		// Spring calls this after the setters run; it maps both the ResponseBody and Fault element
		// names to the same response class.
		xStream.autodetectAnnotations(true);
		xStream.alias("ResponseBody", CreditInvestigateResponse.class);
		xStream.alias("Fault", CreditInvestigateResponse.class);
	}

	@Override
	public CreditInvestigateResponse investigate(CreditInvestigateRequest request) throws HInvocationException {
		CreditInvestigateResponse crdInvResponse = null;

		// These checks run outside the try blocks, so an empty or blank value surfaces as Spring's
		// IllegalArgumentException rather than as an HInvocationException.
		Assert.hasText(request.getReqDt(), "doesn't allow empty reqDt");
		Assert.hasText(request.getReqTm(), "doesn't allow empty reqTm");
		Assert.hasText(request.getReqSeqNo(), "doesn't allow empty reqSeqNo");
		Assert.hasText(request.getMsgType(), "doesn't allow empty msgType");

		String xmlRequest = "";
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("about to convert accRequest to xml");
			}
			xmlRequest = convertXML(request);
			if (logger.isDebugEnabled()) {
				logger.debug(String.format("xml conversion completed : %s", xmlRequest));
			}

		} catch (Exception ex) {
			logger.error("failed to convert xml", ex);
			throw new HInvocationException("failed to convert xml", ex);
		}

		String response = "";
		try {
			response = hConnector.sendMessage(xmlRequest);
			if (logger.isDebugEnabled()) {
				logger.debug(String.format("xml response : %s", response));
			}
		} catch (Exception ex) {
			logger.error("failed to do bank invocation", ex);
			throw new HInvocationException("failed to do bank invocation", ex);
		}

		try {
			crdInvResponse = convertResponse(response);
			if (logger.isInfoEnabled()) {
				logger.info("bank invocation succeed");
			}

			return crdInvResponse;
		} catch (Exception ex) {
			logger.error("failed to do xml unmarshalling", ex);
			throw new HInvocationException("failed to do xml unmarshalling", ex);
		}
	}

	private String convertXML(CreditInvestigateRequest request) throws Exception {
		Assert.notNull(request);

		// The Configuration is built before the template because getTemplate needs it; templates
		// load from the classpath folder /template relative to BankInvokerImpl.
		if (config == null) {
			config = new Configuration();
			config.setClassForTemplateLoading(BankInvokerImpl.class, "/template"); // 指定模板路径
		}
		if (requestTemplate == null) {
			// Once loaded, the template is kept in the field, so later requests skip reading the
			// template file.
			requestTemplate = config.getTemplate("creditInvestigate-request.ftl"); // 获取模板文件
			requestTemplate.setEncoding("UTF-8");
		}

		// 以下信息根据实际情况改变
		Map<String, String> contextMap = new HashMap<String, String>();

		// Optional fields are copied as they are, so an unset one goes into the map as null.
		contextMap.put("reqDt", request.getReqDt());
		contextMap.put("reqTm", request.getReqTm());
		contextMap.put("reqSeqNo", request.getReqSeqNo());
		contextMap.put("trmNo", request.getTrmNo());
		contextMap.put("msgType", request.getMsgType());
		contextMap.put("custNme", request.getCustNme());
		contextMap.put("certType", request.getCertType());
		contextMap.put("custId", request.getCustId());
		contextMap.put("qryAplFlag", request.getQryAplFlag());
		contextMap.put("usrNo", request.getUsrNo());
		contextMap.put("qryStartTm", request.getQryStartTm());
		contextMap.put("addrDes", request.getAddrDes());
		contextMap.put("riskValidDt", request.getRiskValidDt());
		contextMap.put("custFlg", request.getCustFlg());
		contextMap.put("qryBrchNo", request.getQryBrchNo());
		contextMap.put("brchId", request.getBrchId());
		contextMap.put("qryWay", request.getQryWay());
		contextMap.put("agtBizCd", request.getAgtBizCd());
		contextMap.put("chnlNo", request.getChnlNo());

		StringWriter requestXml = new StringWriter();
		// Fills the template with the map values and collects the output in memory as the request
		// XML.
		requestTemplate.process(contextMap, requestXml);

		return requestXml.toString();

	}

	public static void main(String[] args) throws Exception {
		new CreditInvestigateImpl();
		CreditInvestigateRequest request = new CreditInvestigateRequest();

		request.setReqDt("2050422");
		request.setReqTm("111223");
		request.setReqSeqNo("IFS20150427000001");
		request.setTrmNo("IFS");
		request.setMsgType("ICR");
		request.setCustNme("张三");
		request.setCertType("0");
		request.setCustId("165534197201131114");
		request.setQryWay("01I");
		request.setAgtBizCd("3");
		request.setRiskValidDt("90");
		request.setQryAplFlag("3");
		request.setQryBrchNo("IFS");
		request.setBrchId("100000");
		request.setUsrNo("test12");
		request.setCustFlg("Y");
		request.setQryStartTm("2015/04/27 11:11:11");
		request.setAddrDes("203.0.113.1");
	}

	// Extracts the response fields by plain text search rather than XML parsing
	private CreditInvestigateResponse convertResponse(String responseContent) throws Exception {
		// FaultCode and FaultString are required: if either tag is missing, indexOf gives -1 and
		// substring throws, which investigate reports as an unmarshalling failure.
		CreditInvestigateResponse response = new CreditInvestigateResponse();

		// The slice runs from the opening tag up to the closing tag, then the opening tag text is
		// removed and spaces are trimmed; for <FaultCode> 000 </FaultCode> the slice is
		// "<FaultCode> 000 " and the result is "000".
		response.setFaultCode(
				responseContent.substring(responseContent.indexOf("<FaultCode>"), responseContent.indexOf("</FaultCode>"))
						.replace("<FaultCode>", "").trim());

		// AddrPort and Port are optional and stay unset when their opening tag is absent.
		if (responseContent.contains("<AddrPort>")) {
			logger.debug("<AddrPort>:" + responseContent.indexOf("<AddrPort>"));
			logger.debug("</AddrPort>:" + responseContent.indexOf("</AddrPort>"));
			response.setAddrPort(responseContent
					.substring(responseContent.indexOf("<AddrPort>"), responseContent.indexOf("</AddrPort>"))
					.replace("<AddrPort>", "").trim());
		}

		if (responseContent.contains("<Port>")) {
			response.setPort(
					responseContent.substring(responseContent.indexOf("<Port>"), responseContent.indexOf("</Port>"))
							.replace("<Port>", "").trim());
		}

		response.setMessage(responseContent
				.substring(responseContent.indexOf("<FaultString>"), responseContent.indexOf("</FaultString>"))
				.replace("<FaultString>", "").trim());

		return response;
	}

}

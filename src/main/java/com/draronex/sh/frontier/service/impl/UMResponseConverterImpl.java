/*
 * Renders responses as text through the FreeMarker template um-response.ftl, loaded from /template
 * on the classpath of FrontierSocketServer, and parses response XML back into an HResponse. Both
 * rendering overloads fill the same header map from createRespHeader. They differ only in
 * respBody: element text built from the response properties, or an empty <RespBody/>. The
 * Configuration and Template are created on the first render and then reused by the instance.
 */
package com.draronex.sh.frontier.service.impl;

import com.draronex.sh.framework.HResponse;
import com.draronex.sh.framework.util.DateUtil;
import com.draronex.sh.frontier.FrontierSocketServer;
import com.draronex.sh.frontier.service.ResponseConverter;
import com.draronex.sh.frontier.util.XmlUtil;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.util.Assert;

public class UMResponseConverterImpl implements ResponseConverter {
	private Logger logger=Logger.getLogger(UMResponseConverterImpl.class);

	private Configuration config;
	private Template responseTemplate;
	
	/**
	 * respTime and respDate are both formatted with DATE_FORMAT from separate new Date() calls,
	 * and respReqId is always the same constant.
	 */
	private Map<String,Object> createRespHeader(final String transCode,final String responseCode,final String responseMessage){
		Map<String,Object> respHeader=new HashMap<String, Object>();
		respHeader.put("transCode", transCode);
		respHeader.put("respCode", responseCode);
		respHeader.put("respMsg", responseMessage);
		respHeader.put("respTime", DateUtil.format(new Date(), DateUtil.DATE_FORMAT));
		respHeader.put("respDate", DateUtil.format(new Date(), DateUtil.DATE_FORMAT));
		respHeader.put("respReqId", "0000000001");//todo:这个地方要写序号
		
		return respHeader;
	}
	
	/**
	 * Each property becomes one element, so {"a":"1"} gives "<a>1</a>" plus CRLF. A non-empty List
	 * is treated as a list of maps: each map becomes a <ROWS> block inside one <LIST>.
	 */
	private String createResponseBody(final Map<String,Object> properties){
		StringBuilder responseBody=new StringBuilder();
		responseBody.append("<RespBody>");
		for(String propName:properties.keySet()){
			Object propVal=properties.get(propName);
			// An empty list fails this test and goes to the else branch, where it is written
			// through toString as "[]".
			if(propVal!=null&&propVal instanceof List&& ((List)propVal).isEmpty()==false){ 
				try{
					List<Map<String,Object>> propValItems=(List<Map<String,Object>>)propVal;
					responseBody.append("<LIST>\r\n");
					for(Map<String,Object> propValItem:propValItems){
						responseBody.append("<ROWS>");
						for(String propValKey:propValItem.keySet()){
							String propValVal="";
							try{
								// A row value that is not a String fails the cast; that key is
								// skipped with a warning and the rest of the row is still written.
								propValVal=(String)propValItem.get(propValKey);
								responseBody.append(String.format("<%s>%s</%s>\r\n",propValKey,propValVal==null?"":propValVal,propValKey));
							}catch(Exception interEx){
								logger.warn(String.format("failed to convert string for key %s; type %s",
										propValKey,propValItem.get(propValKey).getClass().getCanonicalName()));
							}
						}
						responseBody.append("</ROWS>\r\n");
					}
					responseBody.append("</LIST>\r\n");
				}catch(Exception ex){
					logger.warn(String.format("failed to parse propName:%s",propName));
				}
			}else{
				// A null value becomes an empty element, such as "<a></a>".
				responseBody.append(String.format("<%s>%s</%s>\r\n",propName,propVal==null?"":propVal,propName));
			}
		}
		
		responseBody.append("</RespBody>");
		return responseBody.toString();
	}
	
	@Override
	public String convert(HResponse hResponse) throws Exception {
		// transCode is required because it fills the header. It also stays in the properties, so
		// it is written into the body as well.
		Assert.notNull(hResponse.getProperties().get("transCode"),
				"doesn't allow empty transCode");
		
		if(this.config==null){
			config=new Configuration();
			config.setClassForTemplateLoading(FrontierSocketServer.class, "/template");
		}
		
		if(responseTemplate==null){
			responseTemplate=config.getTemplate("um-response.ftl");
			// The template file is read as GBK; the output is a Java String, so the caller chooses
			// the bytes.
			responseTemplate.setEncoding("GBK");
		}
		
		Map<String,Object> respFull=createRespHeader((String)hResponse.getProperties().get("transCode"),
				hResponse.getRespCode(),hResponse.getRespMessage());
		respFull.put("respBody", createResponseBody(hResponse.getProperties()));
		
		StringWriter responseContent=new StringWriter();
		responseTemplate.process(respFull, responseContent);
		
		return responseContent.toString();
	}

	
	@Override
	public String convert(String transCode, String respCode, String respMessage)
			throws Exception {

		
		if(this.config==null){
			config=new Configuration();
			config.setClassForTemplateLoading(FrontierSocketServer.class, "/template");
		}
		
		if(responseTemplate==null){
			responseTemplate=config.getTemplate("um-response.ftl");
			responseTemplate.setEncoding("GBK");
		}
		
		Map<String,Object> respFull=createRespHeader(transCode,respCode, respMessage);
		// The body is the literal empty element, so only header fields are filled for error or
		// status replies.
		respFull.put("respBody", "<RespBody/>");
		
		StringWriter responseContent=new StringWriter();
		responseTemplate.process(respFull, responseContent);
		
		return responseContent.toString();
		
	}
	
	/**
	 * Parses the whole text as XML; unlike the request converter, no numeric prefix is stripped.
	 */
	@Override
	public HResponse convert(String response) throws Exception {
		if(logger.isDebugEnabled()){
			logger.debug(String.format("about to convert request: %s;",response));
		}
		
		Map<String, Object> properties=null;
		try{
			properties=XmlUtil.parse(response);
		}catch(Exception ex){
			throw new Exception(String.format("failed to parse xml %s",response),ex);
		}
		
		if(logger.isDebugEnabled()){
			logger.debug("request conversion completed");
		}
		
		HResponse hResp=new HResponse();
		hResp.setProperties(properties);
		
		return hResp;
	}

	


}

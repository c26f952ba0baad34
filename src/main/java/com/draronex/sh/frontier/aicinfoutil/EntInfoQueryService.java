/*
 * Exposes one SOAP operation that takes and returns XML as strings.
 */
package com.draronex.sh.frontier.aicinfoutil;

import javax.jws.WebService;

/**
 * 工商企业信息查询服务
 */
@WebService
public interface EntInfoQueryService {

	public String queryEntInfoForXml(String reqXml);
}

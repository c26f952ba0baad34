package com.draronex.sh.frontier.biz.route.facade;

import com.draronex.sh.framework.HResponse;

import java.util.Map;

/**<pre> 
 * 这个类主要处理前台系统请求路由分发需求
 *
 * @param content 原始请求参数
 * 			
 * @return 需要处理路由分发后整理得到最终的请求参数
 * 
 * </pre>
 */
public interface RouteFacade {
	/**
	 * The service name picks the route; body content and header travel as separate maps and the
	 * answer comes back as an HResponse.
	 */
	public HResponse routeService(String service, Map<String,Object> content,Map<String,Object> header);
}

/*
 * Declares one call that executes an HrbbHttpRequest and returns its response, letting any
 * exception propagate to the caller.
 */
package com.draronex.sh.frontier.biz.http.facade;

import com.draronex.sh.frontier.biz.http.bean.HrbbHttpRequest;
import com.draronex.sh.frontier.biz.http.bean.HrbbHttpResponse;

public interface HrbbHttpClient {
	
	public HrbbHttpResponse execute(HrbbHttpRequest request) throws Exception;
	
}

/*
 * Declares an instance-level send that turns a ParamReqBean into a ParamResBean reply.
 */
package com.draronex.sh.framework.ftp;

public interface HttpClientAdv {

	public ParamResBean send(ParamReqBean paramReqBean);
}

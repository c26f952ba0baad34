/*
 * Declares one operation that takes a ParamReqBean and returns a ParamResBean reply.
 */
package com.draronex.loan.ftp.web.controller;

import com.draronex.sh.framework.ftp.ParamReqBean;
import com.draronex.sh.framework.ftp.ParamResBean;

public interface DeleteFileController {
	public ParamResBean deleteFile(ParamReqBean paramReqBean);

}

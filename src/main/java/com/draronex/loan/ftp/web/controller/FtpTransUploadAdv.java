/*
 * Declares an upload that takes a transCode string and an HFTPFileUrl, returning a ParamResBean or
 * throwing HServiceException.
 */
package com.draronex.loan.ftp.web.controller;

import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.framework.ftp.ParamResBean;
import com.draronex.sh.framework.ftpproxy.HFTPFileUrl;

public interface FtpTransUploadAdv {

	public ParamResBean uploadFile(String transCode,HFTPFileUrl request) throws HServiceException;
}

/*
 * Declares an upload that takes a transCode string and an HFTPFile, returning a ParamResBean or
 * throwing HServiceException.
 */
package com.draronex.loan.ftp.web.controller;

import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.framework.ftp.ParamResBean;
import com.draronex.sh.framework.ftpproxy.HFTPFile;

public interface FtpTransUpload {

	public ParamResBean uploadFile(String transCode,HFTPFile request) throws HServiceException;
}

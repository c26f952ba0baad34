/*
 * Declares an upload that takes a transCode string and an HFTPFile, returning a ParamResBean.
 */
package com.draronex.sh.framework.ftp;

import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.framework.ftpproxy.HFTPFile;

public interface FtpTransUpload {
	
	public ParamResBean uploadFile(String transCode,HFTPFile request) throws HServiceException;
}

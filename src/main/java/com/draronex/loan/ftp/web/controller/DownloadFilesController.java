/*
 * Declares a single operation that maps a ParamReqBean request to an HFTPFile result.
 */
package com.draronex.loan.ftp.web.controller;

import com.draronex.sh.framework.ftp.ParamReqBean;
import com.draronex.sh.framework.ftpproxy.HFTPFile;

public interface DownloadFilesController {
	public HFTPFile downloadFiles(ParamReqBean paramReqBean);
}

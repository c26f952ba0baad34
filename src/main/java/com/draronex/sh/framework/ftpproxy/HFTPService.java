package com.draronex.sh.framework.ftpproxy;

import com.draronex.sh.framework.HServiceException;

import java.util.List;

/**
 * Upload, download and listing of files on a file server described by an HFTPConfig.
 */
public interface HFTPService {

	/**
	 * FtpTransService declares the same three methods. The meaning of the int returned by upload
	 * is left to each implementation.
	 */
	public int uploadFile(HFTPConfig config, HFTPFile file) throws HServiceException;

	public HFTPFile downloadFile(HFTPConfig config, String remoteDir, String fileName) throws HServiceException;

	public List<String> listFileNames(HFTPConfig config, String remoteDir) throws HServiceException;

}

/*
 * Accepts a multipart POST carrying one file plus the instno, userId and prefix headers, and hands
 * the file to the FTP upload service. For every institution except "BD" it then asks the file
 * service over HttpClient to archive the file. Each outcome is written as a small JSON text: 999
 * for missing headers or a non-multipart body, 002 for an unnamed file part, 001 for a failed
 * upload, 003 for a failed archive, and 000 for success. Exceptions are only logged, and no body
 * is written for them.
 */
package com.draronex.sh.frontier.service;

import com.draronex.loan.ftp.web.controller.FtpTransUpload;
import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.framework.ftp.HttpClient;
import com.draronex.sh.framework.ftp.ParamReqBean;
import com.draronex.sh.framework.ftp.ParamResBean;
import com.draronex.sh.framework.ftpproxy.HFTPFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Servlet implementation class AppUploadService
 */
public class AppUploadService extends HttpServlet {
	private static Logger logger = Logger.getLogger(AppUploadService.class);
	/**
	 * This can be injected through the setter. If it is still null when the first upload arrives,
	 * doPost builds it from the Spring context under the servlet's lock.
	 */
	private FtpTransUpload ftpTransUpload;
	private static final long serialVersionUID = 1L;

	public FtpTransUpload getFtpTransUpload() {
		return ftpTransUpload;
	}

	public void setFtpTransUpload(FtpTransUpload ftpTransUpload) {
		this.ftpTransUpload = ftpTransUpload;
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	@SuppressWarnings("unchecked")
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// The encoding is set before parseRequest reads the body, so form field values are decoded
		// as UTF-8.
		request.setCharacterEncoding("UTF-8");
		response.setContentType("text/html");
		logger.info("instno=" + request.getHeader("instno") + "|userId="
				+ request.getHeader("userId") + "|prefix="
				+ request.getHeader("prefix"));
		String instno;
		String userId;
		String prefix;
		// Validation happens before the body is parsed, so a request with a missing header is
		// rejected without reading the upload.
		if (!validateRequest(request)) {
			logger.error("instno=" + request.getHeader("instno") + "|userId="
					+ request.getHeader("userId") + "|prefix="
					+ request.getHeader("prefix"));
			PrintWriter out = response.getWriter();
			out.println("{\"respcode\":\"999\",\"respmsg\":\"参数有误\"}");
			out.flush();
			out.close();
			return;

		}

		instno = request.getHeader("instno");
		userId = request.getHeader("userId");
		prefix = request.getHeader("prefix");
		logger.debug("app请求成功");
		boolean isMultipart = ServletFileUpload.isMultipartContent(request);
		if (isMultipart) {
			DiskFileItemFactory factory = new DiskFileItemFactory();
			ServletFileUpload upload = new ServletFileUpload(factory);
			try {
				List<FileItem> fileItems = upload.parseRequest(request);
				// 文件数据
				logger.debug("fileItem length is " + fileItems.size());
				// Only the first part is uploaded and any further parts are ignored. An empty part
				// list throws here, and the generic catch only logs it.
				FileItem file = fileItems.get(0);
				if (file.getInputStream() == null
						|| StringUtils.isEmpty(file.getName())) {
					logger.debug("文件数据不全");
					PrintWriter out = response.getWriter();
					out.println("{\"respcode\":\"002\",\"respmsg\":\"文件数据不全\"}");
					out.flush();
					out.close();
					return;
				}
				HFTPFile hftpFile = new HFTPFile();
				// The whole file is read into memory before the upload.
				hftpFile.setData(input2byte(file.getInputStream()));
				hftpFile.setName(file.getName());

				logger.debug("准备上传，inputstream:" + file.getInputStream()
						+ "|fileName:" + file.getName() + "|机构号:" + instno);
				// The client of the FTP proxy is built once and then shared by all requests.
				synchronized (this) {
					// The null check and the assignment both sit inside the lock, so concurrent
					// first requests create only one application context.
					if (ftpTransUpload == null) {
						ApplicationContext context = new ClassPathXmlApplicationContext(
								new String[] { "spring/ftp-context.xml" });
						ftpTransUpload = (FtpTransUpload) context
								.getBean("ftpTransUpload");
					}
				}
				ParamResBean paramResBean = ftpTransUpload.uploadFile(instno, hftpFile);
				String respCode = paramResBean.getRespCode();
				String respMessage = paramResBean.getRespMsg();
				// The upload service reports success only with response code "000". Any other code
				// ends the request with 001.
				if (!"000".equals(respCode)) {
					logger.debug("上传失败," + respMessage);
					PrintWriter out = response.getWriter();
					out.println("{\"respcode\":\"001\",\"respmsg\":\"上传失败\"}");
					out.flush();
					out.close();
					return;
				}
				logger.debug("上传成功," + respMessage);

				// Institution "BD" skips the archive step and is answered as soon as the upload
				// succeeds.
				if (!"BD".equals(instno)) 
				{
					// This archive request uses business type 0001 and transaction type 0005. It
					// names the uploaded file and passes userId as the local subfolder along with
					// the prefix.
					ParamReqBean param = new ParamReqBean();
					param.setVersion("1.0.0");
					param.setBizType("0001");
					param.setTransType("0005");
					param.setKeyValue("InstNo", instno);
					param.setKeyValue("RemoteFileName",
							hftpFile.getName());
					param.setKeyValue("LocalSubFolderNameDef", userId);
					param.setKeyValue("Prefix", prefix);
					logger.debug("开始文件归档处理：instno=" + instno
							+ "|RemoteFileName=" + hftpFile.getName()
							+ "|userId=" + userId + "|prefix=" + prefix);
					ParamResBean paramRes = HttpClient.send(param);

					// The success branch has no return and simply falls to the end of the try
					// block.
					if ("000".equals(paramRes.getRespCode())) {
						PrintWriter out = response.getWriter();
						out.println("{\"respcode\":\"000\",\"respmsg\":\"上传成功\"}");
						out.flush();
						out.close();
					} else {
						PrintWriter out = response.getWriter();
						out.println("{\"respcode\":\"003\",\"respmsg\":\"文件归档失败\"}");
						out.flush();
						out.close();
						return;
					}

				} else 
				{
					PrintWriter out = response.getWriter();
					out.println("{\"respcode\":\"000\",\"respmsg\":\"上传成功\"}");
					out.flush();
					out.close();
					return;
				}

			} catch (FileUploadException e) {
				logger.error("error", e);
				return;
			} catch (HServiceException e) {
				logger.error("error", e);
				return;
			} catch (Exception e) {
				logger.error("error", e);
				return;
			}
		} else {
			PrintWriter out = response.getWriter();
			out.println("{\"respcode\":\"999\",\"respmsg\":\"参数有误\"}");
			out.flush();
			out.close();
			return;
		}

	}

	/**
	 * The stream is copied in 100-byte chunks until read returns nothing more. A 250-byte stream
	 * is copied as 100, 100 and 50 bytes. The stream is not closed here.
	 */
	public static final byte[] input2byte(InputStream inStream)
			throws IOException {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[100];
		int rc = 0;
		while ((rc = inStream.read(buff, 0, 100)) > 0) {
			swapStream.write(buff, 0, rc);
		}
		return swapStream.toByteArray();
	}

	/**
	 * All three headers must be present and non-empty. StringUtils.isEmpty treats both null and ""
	 * as empty.
	 */
	private boolean validateRequest(HttpServletRequest request) {
		if (StringUtils.isEmpty(request.getHeader("instno"))
				|| StringUtils.isEmpty(request.getHeader("userId"))
				|| StringUtils.isEmpty(request.getHeader("prefix"))) {
			logger.error("参数有误");
			return false;
		}
		return true;

	}
}

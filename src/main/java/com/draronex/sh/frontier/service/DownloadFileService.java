/*
 * Fetches one stored file for an application and returns it to the caller Base64-encoded inside a
 * JSON text. The instno, fileName, imgType and applyNo headers are validated and then copied into
 * a ParamReqBean. That bean is passed to a DownloadFilesController, which is loaded lazily from a
 * Spring context. A returned file named "error" produces code 001, any exception is only logged,
 * and success produces code 000 with the data in filedata.
 */
package com.draronex.sh.frontier.service;

import com.draronex.sh.framework.ftp.ParamReqBean;
import com.draronex.loan.ftp.web.controller.DownloadFilesController;
import com.draronex.sh.framework.ftpproxy.HFTPFile;
import com.thoughtworks.xstream.core.util.Base64Encoder;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Servlet implementation class DownloadFileService
 */
public class DownloadFileService extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other servlets' loggers, this one is an instance field rather than static.
	 */
	Logger logger = Logger.getLogger(DownloadFileService.class);
	/**
	 * The controller is created on first use inside doPost and then reused by later requests.
	 */
	private DownloadFilesController downloadFiles;

	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public DownloadFileService() {
		super();
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			request.setCharacterEncoding("UTF-8");
			response.setContentType("text/html");
			logger.debug("*********" + request.getHeader("instno")
					+ request.getHeader("fileName")
					+ request.getHeader("imgType")
					+ request.getHeader("applyNo"));
			// The writer is obtained once, before validation, so every branch below answers
			// through the same stream.
			PrintWriter out = response.getWriter();

			// 对请求数据进行校验
			if (!validateRequest(request)) {
				logger.error("请求参数不全");
				out.println("{\"respcode\":\"999\",\"respmsg\":\"参数有误\"}");
				out.flush();
				out.close();
				return;

			}
			ParamReqBean bean = new ParamReqBean();
			String instno = request.getHeader("instno");
			String fileName = request.getHeader("fileName");
			String imgType = request.getHeader("imgType");
			String applyNo = request.getHeader("applyNo");
			bean.setVersion("1.0.0");
			bean.setApplyNo(applyNo);
			bean.setKeyValue("ImgType", imgType);
			bean.setKeyValue("FileName", fileName);
			bean.setKeyValue("InstNo", instno);

			// The client of the FTP proxy is built once and then shared by all requests.
			synchronized (this) {
				// The check and the creation both sit inside the lock, so only one context is
				// built even when the first requests arrive together.
				if (downloadFiles == null) {
					ApplicationContext context = new FileSystemXmlApplicationContext(
							"/frontier/WEB-INF/classes/spring/ftp-context.xml");
					downloadFiles = (DownloadFilesController) context
							.getBean("downloadFiles");
				}
			}
			logger.error("发送下载请求，" + bean);

			HFTPFile hftpFile = downloadFiles.downloadFiles(bean);

			// The controller reports failure through the file's name rather than by throwing, so
			// the name has to be checked before the data is used.
			if ("error".equals(hftpFile.getName())) {
				logger.error("下载失败");
				out.println("{\"respcode\":\"001\",\"respmsg\":\"下载失败\"}");
				out.flush();
				out.close();
				return;
			}

			logger.debug("下载成功，组织返回数据");
			byte[] bytes = hftpFile.getData();
			Base64Encoder base64data = new Base64Encoder();
			// The Base64 text is placed directly inside a JSON string value.
			out.println("{\"respcode\":\"000\",\"respmsg\":\"下载成功\",\"filedata\":\""
					+ base64data.encode(bytes) + "\"}");
			out.flush();
			out.close();

		} catch (Exception e) {
			logger.error(e);
		}

	}

	/**
	 * The headers are checked in a fixed order, and only the first missing one is logged before
	 * false is returned.
	 */
	private boolean validateRequest(HttpServletRequest request) {
		if (StringUtils.isEmpty(request.getHeader("instno"))) {
			logger.error("机构编号为空");
			return false;
		} else if (StringUtils.isEmpty(request.getHeader("fileName"))) {
			logger.error("文件名为空");
			return false;
		} else if (StringUtils.isEmpty(request.getHeader("imgType"))) {
			logger.error("请求图片类型为空");
			return false;
		} else if (StringUtils.isEmpty(request.getHeader("applyNo"))) {
			logger.error("业务编号为空");
			return false;
		}
		return true;

	}
}

/*
 * Lists the stored file names for an application. The instno and applyNo headers, plus an optional
 * imgType, go into a list request with business type 0001 and transaction type 0002, which is sent
 * through HttpClient. When the reply's code is "000", the names are joined into one "|"-separated
 * fileList in a JSON text with code 000. Any other reply, including none at all, gets code 001.
 * Missing headers get code 999.
 */
package com.draronex.sh.frontier.service;

import com.draronex.sh.framework.ftp.HttpClient;
import com.draronex.sh.framework.ftp.ParamReqBean;
import com.draronex.sh.framework.ftp.ParamResBean;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Servlet implementation class GetImageList
 */
public class GetImageList extends HttpServlet {
	private static final long serialVersionUID = 1L;

	Logger logger = Logger.getLogger(GetImageList.class);

	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public GetImageList() {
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
			HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("UTF-8");
		response.setContentType("text/html");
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
		String applyNo = request.getHeader("applyNo");
		// imgType is optional, so it is added only when present. Without it the request is not
		// narrowed by image type.
		if (StringUtils.isNotEmpty(request.getHeader("imgType"))) {
			bean.setKeyValue("ImgType", request.getHeader("imgType"));
		}
		bean.setVersion("1.0.0");
		bean.setBizType("0001");
		bean.setTransType("0002");
		bean.setApplyNo(applyNo);
		bean.setKeyValue("InstNo", instno);

		// AppUploadService calls send without an instance, while here it is called through a new
		// instance.
		HttpClient hc = new HttpClient();
		ParamResBean paramResBean = hc.send(bean);
		// A null reply is treated the same as a non-"000" code and leads to the 001 answer.
		if (paramResBean != null
				&& "000".equals(paramResBean.getRespCode())) {
			logger.debug("下载成功，组织返回数据");
			String[] fileNames = paramResBean.getFileNames();
			String fileList = "";
			// The separator goes between names only. For example, ["a.jpg","b.jpg","c.jpg"]
			// becomes "a.jpg|b.jpg|c.jpg", and an empty array gives "".
			for (int i = 0; i < fileNames.length; i++) {
				fileList += fileNames[i];
				if (i != fileNames.length - 1) {
					fileList += "|";
				}
			}
			out.println("{\"respcode\":\"000\",\"respmsg\":\"下载完成\",\"fileList\":\""
					+ fileList + "\"}");
			out.flush();
			out.close();
			return;

		} else {
			logger.error("获取文件列表失败");
			out.println("{\"respcode\":\"001\",\"respmsg\":\"下载失败\"}");
			out.flush();
			out.close();
			return;

		}

	}

	/**
	 * instno is checked before applyNo, and only the first missing header is logged. imgType is
	 * not required.
	 */
	private boolean validateRequest(HttpServletRequest request) {
		if (StringUtils.isEmpty(request.getHeader("instno"))) {
			logger.error("机构编号为空");
			return false;
		} else if (StringUtils.isEmpty(request.getHeader("applyNo"))) {
			logger.error("业务编号为空");
			return false;
		}
		return true;

	}

}

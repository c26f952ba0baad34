/*
 * Sends content as a UTF-8 POST body to the task URL, then reads the reply body and discards it.
 * Failures are recorded only in the static errCode and errMsg fields; nothing is returned or
 * thrown to the caller. zzAppTranser stores the connection in static urlCon before calling
 * receiveData, which reads the status and then hands urlCon to transferInputStream.
 */
package com.draronex.sh.frontier.service.impl;

import com.draronex.sh.framework.ZZAppTranserTaskService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Posts content to a fixed task endpoint. The connection and error state are static and shared, so
 * calls are synchronized: one call at a time uses them.
 */
public class ZZAppTranserTaskServiceImpl implements ZZAppTranserTaskService {

	private static Logger logger = Logger.getLogger(ZZAppTranserTaskServiceImpl.class);
	
	private static String url = "http://taskserver.example:12080/task-admin/jdtask/add.action";
	
	/**
	 * The value is in milliseconds and applies to both connecting and reading, so 30000 means 30
	 * seconds each.
	 */
	private static int timeout = 30000;
	
	/**
	 * The code is -52 for an IOException while sending, -54 for one while receiving, -1 for other
	 * errors, or the HTTP status when it is not 200. It is never reset on success, so it keeps the
	 * last failure.
	 */
	private static int errCode = 0;
	
	private static String errMsg;
	
	private static HttpURLConnection urlCon;
	
	private static final int RESPCODE_SUCCESS = 200;
	
	public synchronized void zzAppTranser(String content) {
		
		OutputStream tOut = null;
		try {
			URL connURL = new URL(url);
			// receiveData reads this static field rather than a parameter, so it must be assigned
			// before that call.
			urlCon = (HttpURLConnection) connURL.openConnection();
			urlCon.setConnectTimeout(timeout);
			urlCon.setReadTimeout(timeout);
			urlCon.setRequestMethod("POST");
			
			urlCon.setDoOutput(true);
			// 开始发送数据
			tOut = urlCon.getOutputStream();
			tOut.write(content.getBytes("UTF-8"));
			tOut.flush();
			
			//接收数据
			receiveData();
			
		}catch (IOException ioe) {
			
			// Every IOException in the sending phase, including connect failures, gets this code,
			// not only timeouts.
			errCode = -52;
			errMsg = "数据处理超时";
			logger.error("数据处理超时,errCode=[" + errCode + "];", ioe);
			return;
			
		} catch (Exception e) {

			errCode = -1;
			errMsg = "数据处理失败";
			logger.error("数据处理失败,errCode=[" + errCode + "];", e);
			return;
			
		} finally {
			
			try {
				if (tOut != null) {
					tOut.close();
				}
			} catch (IOException e) {
				logger.error("", e);
			}
			// The connection is released after both sending and reading, whether they succeeded or
			// failed.
			urlCon.disconnect();
		}
	}
	
	/**
	 * The call returns true only for status 200, and zzAppTranser ignores the result. The body is
	 * read before the status check, so for a status of 400 or more getInputStream throws and the
	 * -54 branch runs instead of the status branch.
	 */
	private static boolean receiveData() {

		try {

			int respCode = urlCon.getResponseCode();
			logger.debug("ResponseCode=[" + respCode + "]");

			transferInputStream(urlCon);
			
			logger.info(errMsg);
			
			if (RESPCODE_SUCCESS == respCode) {
				return true;
			} else {
				errCode = respCode;
				errMsg = urlCon.getResponseMessage();

				logger.error(new StringBuffer("ResponseCode=[")
						.append(errCode + "];respMsg=[")
						.append(errMsg).append("]").toString());
			}

		} catch (IOException e) {

			errCode = -54;
			errMsg = "数据接收错误";
			logger.error("连接失败,errCode=[" + errCode + "];errMsg=["+ errMsg +"]", e);

		} catch (Exception e) {

			errCode = -1;
			errMsg = "系统处理异常";
			logger.error("errCode=[" + errCode + "];errMsg=["+ errMsg +"]", e);
		}

		return false;
	}
	
	/**
	 * The reader drops line endings and uses the platform default charset; the collected text is
	 * never returned.
	 */
	protected static void transferInputStream(HttpURLConnection urlCon)
			throws Exception {

		StringBuffer result = new StringBuffer("");

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					urlCon.getInputStream()));

			String lines;
			while ((lines = reader.readLine()) != null) {
				lines = new String(lines.getBytes(), "UTF8");
				result.append(lines);
			}
			reader.close();
	}
}

package com.draronex.sh.framework.ftp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * HTTP协议方式进行数据通讯类
 *
 */
public class HttpConnection {
    private static final Logger logger = Logger
            .getLogger(HttpConnection.class);

    private String rcvEncoding = "UTF-8";
    private final int RESPCODE_SUCCESS = 200;
    private String URL;// 请求地址

    private byte[] rcvBytes;// 返回的字节码数组

    /**
     * A value of 0 means no limit on the number of response bytes read.
     */
    private int maxSize = 0;

    private HttpURLConnection urlCon;

    private int errCode;// 错误码
    private String errMsg;// 错误信息
    private int timeout = 30000; // 超时时间

    /**
     * 以指定的地址和超时时间创建通讯对象
     *
     * @param url     String
     * @param timeOut int
     */
    public HttpConnection(String url, int timeOut) {
        this(url, timeOut + "");
    }

    public HttpConnection(String url, String timeOut) {
        URL = url;
        // These are JVM-wide system properties, so every new HttpConnection changes the default
        // timeouts for all URL connections in the process.
        System.setProperty("sun.net.client.defaultConnectTimeout", timeOut);
        System.setProperty("sun.net.client.defaultReadTimeout", timeOut);
        // The timeout must be a decimal integer in milliseconds. A value such as "30s" throws
        // NumberFormatException in the constructor.
        timeout = Integer.parseInt(timeOut);
    }

    /**
     * 打开通讯连接
     *
     * @return boolean
     */
    private boolean open() {

        try {
            // openConnection does not contact the server, so this path reports only URL or handler
            // errors. Network failures surface later in sendMsg.
            urlCon = (HttpURLConnection) new URL(URL).openConnection();
            urlCon.setConnectTimeout(timeout);
            urlCon.setReadTimeout(timeout);
            return true;
        } catch (MalformedURLException mue) {
            errCode = -12;
            errMsg = "无法连接对方主机";
            logger.error("连接失败,errCode=[-12];errMsg=[无法连接对方主机]", mue);
        } catch (IOException ioe) {
            errCode = -14;
            errMsg = "通讯建链失败";
            logger.error("连接失败,errCode=[-14];errMsg=[通讯建链失败]", ioe);
        }

        return false;
    }

    protected void transferInputStream(InputStream is) throws Exception {
        try {
            // maxSize 0 reads the whole body. For example, maxSize 3 on a 5-byte body keeps only
            // the first 3 bytes.
            rcvBytes = toByteArray(is, maxSize);
        } catch (Exception e) {
            throw e;
        } finally {
            close(is);
        }
    }

    /**
     * 接收报文返回数据流
     *
     * @return boolean
     */
    private boolean receiveData() {
        int respCode = -1;
        try {
            respCode = urlCon.getResponseCode();
            logger.debug("ResponseCode=["+respCode+"]");
            // Only exactly 200 counts as success. Other 2xx codes such as 201 or 204 go to the
            // error branch.
            if (RESPCODE_SUCCESS == respCode) {
                transferInputStream(urlCon.getInputStream());
                return true;
            } else {
                // A positive errCode is the HTTP status, while the negative codes (-1, -12, -14,
                // -52, -54) are set locally.
                errCode = respCode;
                errMsg = urlCon.getResponseMessage();
                logger.error(
                        new StringBuffer("ResponseCode=[").append(errCode)
                                .append("];respMsg=[").append(errMsg)
                                .append("]").toString());
            }
        } catch (IOException e) {
            errCode = -54;
            errMsg = "数据接收错误";
            logger.error("连接失败,errCode=[-54];errMsg=[数据接收错误]", e);
        } catch (Exception e) {
            errCode = -1;
            errMsg = "系统处理异常";
            logger.error("errCode=[-1];errMsg=[系统处理异常]", e);
        }
        return false;
    }

    /**
     * 把交易报文通过链接发送至对方
     *
     * @param msgStr      String
     * @param msgEncoding String
     * @return boolean
     */
    public boolean sendMsg(String msgStr, String msgEncoding) {

        if (!open()) {
            return false;
        }

        OutputStream tOut = null;
        try {
            urlCon.setRequestMethod("POST");
            urlCon.setDoOutput(true);
            urlCon.setDoInput(true);
            // 获得请求流
            tOut = urlCon.getOutputStream();
            if (StringUtils.isEmpty(msgEncoding)) {
                // With no encoding given, the platform default charset is used, so bytes may
                // differ between hosts.
                tOut.write(msgStr.getBytes());
            } else {
                tOut.write(msgStr.getBytes(msgEncoding));
            }
            tOut.flush();
            // The stream is closed and set to null before receiving, so the finally block does not
            // close it a second time.
            close(tOut);
            tOut = null;
            return receiveData();
        } catch (IOException ioe) {
            errCode = -52;
            errMsg = "数据处理超时";
            logger.error("数据处理超时,errCode=[-52];", ioe);
        } catch (Exception e) {
            errCode = -1;
            errMsg = "数据处理失败";
            logger.error("数据处理失败,errCode=[-1];", e);
        } finally {
            close(tOut);
            // The connection is always disconnected and cleared. This object must open again,
            // through a new send, for every message.
            urlCon.disconnect();
            urlCon = null;
        }

        return false;
    }
    /**
     * 把交易报文通过链接发送至对方
     *
     * @param msgStr      String
     * @param msgEncoding String
     * @return boolean
     * 此方法只针对text/xml类型
     * 无url编码及解码
     */
    public boolean sendTextXml(String msgStr, String msgEncoding) {

        if (!open()) {
            return false;
        }

        OutputStream tOut = null;
        try {
            // Only this variant sets a Content-type header. A null encoding produces
            // "charset=null" in the header.
            urlCon.setRequestProperty("Content-type", "text/xml; charset="+msgEncoding);
            urlCon.setRequestMethod("POST");
            urlCon.setDoOutput(true);
            urlCon.setDoInput(true);
            // 获得请求流
            tOut = urlCon.getOutputStream();
            if (StringUtils.isEmpty(msgEncoding)) {
                tOut.write(msgStr.getBytes());
            } else {
                tOut.write(msgStr.getBytes(msgEncoding));
            }
            tOut.flush();
            close(tOut);
            tOut = null;
            return receiveData();
        } catch (IOException ioe) {
            errCode = -52;
            errMsg = "数据处理超时";
            logger.error("数据处理超时,errCode=[-52];", ioe);
        } catch (Exception e) {
            errCode = -1;
            errMsg = "数据处理失败";
            logger.error("数据处理失败,errCode=[-1];", e);
        } finally {
            close(tOut);
            urlCon.disconnect();
            urlCon = null;
        }

        return false;
    }
    /**
     * 把交易参数经表单url编码后通过链接发送至对方
     *
     * @param map         Map
     * @param msgEncoding String
     * @return boolean
     */
    public boolean sendMsg(Map<String, Object> map, String msgEncoding) {

        if (!open()) {
            return false;
        }

        OutputStream tOut = null;
        try {
            urlCon.setRequestMethod("POST");
            urlCon.setDoOutput(true);
            urlCon.setDoInput(true);
            // 获得请求流
            tOut = urlCon.getOutputStream();
            // URLCodec output is ASCII, so the default-charset getBytes does not alter it.
            // msgEncoding applies only inside doFormUrlEncode.
            tOut.write(doFormUrlEncode(map, msgEncoding).getBytes());
            tOut.flush();
            close(tOut);
            tOut = null;
            return receiveData();
        } catch (IOException ioe) {
            errCode = -52;
            errMsg = "数据处理超时";
            logger.error("数据处理超时,errCode=[-52];", ioe);
        } catch (Exception e) {
            errCode = -1;
            errMsg = "数据处理失败";
            logger.error("数据处理失败,errCode=[-1];", e);
        } finally {
            close(tOut);
            urlCon.disconnect();
            urlCon = null;
        }

        return false;
    }

    public void setRcvEncoding(String rcvEncoding) {
        this.rcvEncoding = rcvEncoding;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * 取得错误码
     *
     * @return int
     */
    public int getErrCode() {
        return errCode;
    }

    /**
     * 取得错误描述信息
     *
     * @return String
     */
    public String getErrMsg() {
        return errMsg;
    }

    /**
     * 取得返回报文内容
     *
     * @return String
     */
    public String getResponseMsg() {
        try {
            // If nothing has been received, rcvBytes is null and the exception path returns null.
            return new String(rcvBytes, rcvEncoding);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    private byte[] toByteArray(InputStream is, int limitSize)
            throws IOException {
        if (null == is) {
            throw new IOException("InputStream is Closed!");
        }

        ByteArrayOutputStream bos = null;

        try {
            bos = new ByteArrayOutputStream();

            int ch = 0;
            int count = 0;
            // The limit is checked after each read, so a limited read consumes one byte beyond the
            // stored ones before stopping.
            while ((ch = is.read()) != -1
                    && (limitSize == 0 || count < limitSize)) {
                bos.write(ch);
                count++;
            }

            bos.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        } finally {

            // This closes the input stream, and transferInputStream closes it again afterwards.
            // The second close is harmless.
            close(is);
            close(bos);
        }
    }

    private void close(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            logger.error(e);
        }
    }

    private void close(OutputStream os) {
        try {
            if (os != null) {
                os.close();
            }
        } catch (Exception e) {
            logger.error(e);
        }
    }

    private String doFormUrlEncode(Map<String, Object> map, String charset)
            throws UnsupportedEncodingException {
        StringBuffer buf = new StringBuffer();
        int i = 0;
        // Pairs are joined in the map's key order. For example, {"a b"="x&y", "n"="1"} gives
        // "a+b=x%26y&n=1".
        for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            // Every value must be a String or null, otherwise a ClassCastException aborts the
            // send, which is reported as -1.
            String value = (String) map.get(key);
            URLCodec codec = new URLCodec();
            if (i > 0)
                buf.append("&");
            buf.append(new String(codec.encode(key.getBytes(charset))));
            buf.append("=");
            // A null value still emits its key, as "key=" with an empty value.
            if (value != null)
                buf.append(new String(codec.encode(value.getBytes(charset))));
            i++;
        }
        return buf.toString();
    }

}

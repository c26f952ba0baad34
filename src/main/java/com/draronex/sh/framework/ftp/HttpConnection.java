/*
 * Posts a request body to one fixed URL with HttpURLConnection and keeps the reply bytes for later
 * decoding. Each send method calls open() to build a fresh connection in urlCon, writes the body,
 * then calls receiveData(), which reads a 200 reply through transferInputStream and toByteArray
 * into rcvBytes. The finally block of each send method then disconnects and clears urlCon.
 * Failures come back as a false return plus errCode and errMsg rather than as exceptions. Callers
 * read the outcome with getResponseMsg, getErrCode and getErrMsg. A new send does not reset
 * rcvBytes, errCode or errMsg, so they only hold meaning after the call that set them.
 */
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
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * 对java默认的HttpURLConnection稍加封装
 * 
 */
public class HttpConnection {

    private static final Logger logger = Logger.getLogger(HttpConnection.class);

    /**
     * Charset used only by getResponseMsg to decode rcvBytes; change it with setRcvEncoding before
     * reading the reply.
     */
    private String rcvEncoding = "UTF-8";

    /**
     * Only this exact status counts as success in receiveData; any other code, including other 2xx
     * codes, is treated as a failure.
     */
    private final int RESPCODE_SUCCESS = 200;

    private String URL;

    private byte[] rcvBytes;// 接收报文

    /**
     * Passed to toByteArray as the byte limit; 0 means no limit.
     */
    private int maxSize = 0;// 最大接收长度

    /**
     * Holds the connection for a single send only: open() sets it and each send method's finally
     * block nulls it, so calls on one instance must not overlap.
     */
    private HttpURLConnection urlCon;// HttpURLConnection

    private int errCode;

    private String errMsg;

    /**
     * Milliseconds; the constructor overwrites it, and open() applies it to both the connect and
     * the read timeout.
     */
    private int timeout = 30000;

    /**
     * 
     * @param url
     * @param timeOut
     */
    public HttpConnection(String url, int timeOut) {
        // Delegates with the number as a string, e.g. 5000 becomes "5000".
        this(url, timeOut + "");
    }

    /**
     * 
     * @param url
     * @param timeOut
     */
    public HttpConnection(String url, String timeOut) {
        this.URL = url;
        // These are JVM-wide system properties, so the value also becomes the default for other
        // connections that read them, not just this instance.
        System.setProperty("sun.net.client.defaultConnectTimeout", timeOut);
        System.setProperty("sun.net.client.defaultReadTimeout", timeOut);
        // Parsed after the properties are set, so a non-numeric value throws NumberFormatException
        // only after both properties already hold it.
        timeout = Integer.parseInt(timeOut);
    }

    /**
     * 创建连接
     * 
     * @return 是否成功
     */
    private boolean open() {
        // Only creates the connection object and sets its timeouts; no network traffic happens
        // until a send method asks for the output stream.
        try {
            // 创建HttpURLConnection对象
            urlCon = (HttpURLConnection) new URL(URL).openConnection();
            urlCon.setConnectTimeout(timeout);
            urlCon.setReadTimeout(timeout);
            // 返回
            return true;
        }
        catch (MalformedURLException mue) {
            // -12 marks a URL string that cannot be parsed, while -14 below marks an I/O failure
            // while creating the connection.
            errCode = -12;
            errMsg = "无法连接对方主机";
            logger.error("连接失败,errCode=[-12];errMsg=[无法连接对方主机]", mue);
        }
        catch (IOException ioe) {
            errCode = -14;
            errMsg = "通讯建链失败";
            logger.error("连接失败,errCode=[-14];errMsg=[通讯建链失败]", ioe);
        }
        // 返回
        return false;
    }

    /**
     * 
     * @param is
     * @throws Exception
     */
    protected void transferInputStream(InputStream is) throws Exception {
        // Exceptions are rethrown unchanged; the finally block only makes sure the stream is
        // closed even when reading fails.
        try {
            // 转换数据
            rcvBytes = toByteArray(is, maxSize);
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            // 关闭InputStream
            close(is);
        }
    }

    /**
     * 
     * @return
     */
    private boolean receiveData() {
        // Called only after the request body has been written and its stream closed, since
        // getResponseCode sends the request and waits for the reply.
        try {
            // 获取服务端点内容
            final int respCode = urlCon.getResponseCode();
            logger.debug("ResponseCode=[" + respCode + "]");
            // 成功
            if (RESPCODE_SUCCESS == respCode) {
                // rcvBytes is only replaced on this success path, so a failed call leaves any
                // earlier reply in place.
                transferInputStream(urlCon.getInputStream());
                // 返回
                return true;
            }
            // 失败
            errCode = respCode;
            errMsg = urlCon.getResponseMessage();
            logger.error(new StringBuffer("ResponseCode=[")
                    .append(errCode).append("];respMsg=[").append(errMsg)
                    .append("]").toString());
        }
        catch (IOException e) {
            // -54 covers I/O errors while reading the status or body; -1 below catches anything
            // else, such as a runtime exception.
            errCode = -54;
            errMsg = "数据接收错误";
            logger.error("连接失败,errCode=[-54];errMsg=[数据接收错误]", e);
        }
        catch (Exception e) {
            errCode = -1;
            errMsg = "系统处理异常";
            logger.error("errCode=[-1];errMsg=[系统处理异常]", e);
        }
        // 返回
        return false;
    }

    /**
     * 发送报文并为该URL输出数据
     * 
     * @param msgStr
     *            报文字符串
     * @param msgEncoding
     *            报文字符串编码
     * @return
     */
    public boolean sendMsg(String msgStr, String msgEncoding) {
        // 创建连接
        if (!open()) {
            // open() has already set errCode and errMsg, so nothing more is recorded here.
            return false;
        }
        OutputStream tOut = null;
        try {
            // 设置请求头部信息
            urlCon.setRequestMethod("POST");
            // 设置请求内容是否可以输出
            urlCon.setDoOutput(true);
            // 设置请求内容是否可以输入
            urlCon.setDoInput(true);
            // 获取输出流
            tOut = urlCon.getOutputStream();
            // An empty or null encoding falls back to the platform default charset for the body
            // bytes.
            if (StringUtils.isEmpty(msgEncoding)) {
                // 传输数据
                tOut.write(msgStr.getBytes());
            }
            else {
                // 传输数据
                tOut.write(msgStr.getBytes(msgEncoding));
            }
            // 刷新
            tOut.flush();
            // 关闭输出流
            close(tOut);
            // The stream is closed before the reply is requested; nulling it keeps the finally
            // block from closing it a second time.
            tOut = null;
            // 接收数据
            return receiveData();
        }
        catch (IOException ioe) {
            // Only I/O errors from the write phase reach here, since receiveData catches its own;
            // -52 is reported for all of them.
            errCode = -52;
            errMsg = "数据处理超时";
            logger.error("数据处理超时,errCode=[-52];", ioe);
        }
        catch (Exception e) {
            errCode = -1;
            errMsg = "数据处理失败";
            logger.error("数据处理失败,errCode=[-1];", e);
        }
        finally {
            close(tOut);
            // Runs on every path after open() succeeded, including the successful return, so
            // receiveData must already have copied the reply into rcvBytes.
            urlCon.disconnect();
            urlCon = null;
        }
        // 返回
        return false;
    }

    /**
     * Same flow as sendMsg(String, String) but also sets a text/xml Content-type header whose
     * charset parameter is msgEncoding exactly as passed.
     */
    public boolean sendTextXml(String msgStr, String msgEncoding) {
        // 创建连接
        if (!open()) {
            return false;
        }
        OutputStream tOut = null;
        try {
            // 设置消息体,如xml、json、纯文本，包含了编码信息
            urlCon.setRequestProperty("Content-type",
                    "text/xml; charset=" + msgEncoding);
            // 设置请求头部信息
            urlCon.setRequestMethod("POST");
            // 设置请求内容是否可以输出
            urlCon.setDoOutput(true);
            // 设置请求内容是否可以输入
            urlCon.setDoInput(true);
            // 获取输出流
            tOut = urlCon.getOutputStream();
            if (StringUtils.isEmpty(msgEncoding)) {
                // 传输数据
                tOut.write(msgStr.getBytes());
            }
            else {
                // 传输数据
                tOut.write(msgStr.getBytes(msgEncoding));
            }
            // 刷新
            tOut.flush();
            // 关闭输出流
            close(tOut);
            tOut = null;
            // 接收数据
            return receiveData();
        }
        catch (IOException ioe) {
            errCode = -52;
            errMsg = "数据处理超时";
            logger.error("数据处理超时,errCode=[-52];", ioe);
        }
        catch (Exception e) {
            errCode = -1;
            errMsg = "数据处理失败";
            logger.error("数据处理失败,errCode=[-1];", e);
        }
        finally {
            close(tOut);
            urlCon.disconnect();
            urlCon = null;
        }
        // 返回
        return false;
    }

    /**
     * 发送报文并为该URL输出数据
     * 
     * @param map
     *            数据集
     * @param msgEncoding
     *            报文字符串编码
     * @return
     */
    public boolean sendMsg(Map<String, Object> map, String msgEncoding) {
        // 创建连接
        if (!open()) {
            return false;
        }
        OutputStream tOut = null;
        try {
            // 设置请求头部信息
            urlCon.setRequestMethod("POST");
            // 设置请求内容是否可以输出
            urlCon.setDoOutput(true);
            // 设置请求内容是否可以输入
            urlCon.setDoInput(true);
            // 获取输出流
            tOut = urlCon.getOutputStream();
            // 传输数据
            tOut.write(doFormUrlEncode(map, msgEncoding).getBytes());
            // 刷新
            tOut.flush();
            // 关闭输出流
            close(tOut);
            tOut = null;
            // 接收数据
            return receiveData();
        }
        catch (IOException ioe) {
            errCode = -52;
            errMsg = "数据处理超时";
            logger.error("数据处理超时,errCode=[-52];", ioe);
        }
        catch (Exception e) {
            errCode = -1;
            errMsg = "数据处理失败";
            logger.error("数据处理失败,errCode=[-1];", e);
        }
        finally {
            close(tOut);
            urlCon.disconnect();
            urlCon = null;
        }
        // 返回
        return false;
    }

    /**
     * 设置接收到的消息编码
     * 
     * @param rcvEncoding
     */
    public void setRcvEncoding(String rcvEncoding) {
        // Takes effect on the next getResponseMsg call, including for bytes already received.
        this.rcvEncoding = rcvEncoding;
    }

    /**
     * 设置最大接收长度
     */
    public void setMaxSize(int maxSize) {
        // Must be set before the send call; see toByteArray for how the limit is applied.
        this.maxSize = maxSize;
    }

    /**
     * 错误代码
     */
    public int getErrCode() {
        return errCode;
    }

    /**
     * 错误描述
     */
    public String getErrMsg() {
        return errMsg;
    }

    /**
     * 返回字符串
     */
    public String getResponseMsg() {
        // Decodes on each call; if no reply has been received, rcvBytes is null and the String
        // constructor throws, so the method logs and returns null, as it also does for an
        // unsupported charset.
        try {
            // 转换
            return new String(rcvBytes, rcvEncoding);
        }
        catch (Exception e) {
            logger.error(e);
        }
        return null;
    }

    /**
     * 将InputStream转为byte数组
     * 
     * @param is
     * @param limitSize
     * @return
     * @throws IOException
     */
    private byte[] toByteArray(InputStream is, int limitSize)
            throws IOException {
        // 有效性检查
        if (is == null) {
            throw new IOException("InputStream is Closed!");
        }
        ByteArrayOutputStream os = null;
        try {
            // 创建读入buffer
            os = new ByteArrayOutputStream();
            // With limitSize 3 and a 5-byte stream, bytes 0 to 2 are written; on the fourth pass
            // read() consumes byte 3 before count < 3 fails, so 3 bytes are returned and the
            // fourth is consumed but dropped. With limitSize 0 the loop runs to end of stream.
            int ch, count;
            // 读入InputStream数据
            for (count = 0; (ch = is.read()) != -1
                    && (limitSize == 0 || count < limitSize); count++) {
                os.write(ch);
            }
            // 刷新
            os.flush();
            // 返回
            return os.toByteArray();
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            // Any non-I/O exception is wrapped so callers only see IOException, keeping only its
            // message.
            throw new IOException(e.getMessage());
        }
        finally {
            // 关闭
            close(is);
            // 关闭
            close(os);
        }
    }

    /**
     * 关闭InputStream
     * 
     * @param stream
     */
    private void close(InputStream stream) {
        try {
            // Null streams are ignored, so callers can close in finally blocks whether or not the
            // stream was ever opened; close errors are only logged.
            if (stream != null) {
                stream.close();
            }
        }
        catch (Exception e) {
            logger.error(e);
        }
    }

    /**
     * 关闭OutputStream
     * 
     * @param stream
     */
    private void close(OutputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        }
        catch (Exception e) {
            logger.error(e);
        }
    }

    /**
     * formUrlEncode
     * 
     * @param map
     *            数据集
     * @param charset
     *            编码
     * @return
     * @throws UnsupportedEncodingException
     */
    private String doFormUrlEncode(Map<String, Object> map, String charset)
            throws UnsupportedEncodingException {
        // Produces form-urlencoded text: URLCodec encodes the bytes of each key and value in
        // charset, and '=' and '&' join them in the map's iteration order. For example {"a
        // b":"x&y"} becomes "a+b=x%26y".
        StringBuffer buf = new StringBuffer();
        int i = 0;
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            String key = next.getKey();
            Object value = next.getValue();
            URLCodec codec = new URLCodec();
            // i counts entries already written, so '&' goes between pairs and never before the
            // first.
            if (i > 0) {
                buf.append("&");
            }
            buf.append(new String(codec.encode(key.getBytes(charset))));
            buf.append("=");
            // A null value still emits the key with an empty value, e.g. "k=".
            if (value != null) {
                buf.append(
                        new String(codec.encode(value.toString().getBytes(charset))));
            }
            i++;
        }
        return buf.toString();
    }
}

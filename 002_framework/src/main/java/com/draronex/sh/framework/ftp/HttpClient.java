package com.draronex.sh.framework.ftp;

import com.draronex.sh.framework.NamedThreadFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.springframework.util.StringUtils;

public class HttpClient {
    private final static Logger logger = Logger
            .getLogger(HttpClient.class);
    /**
     * The bundle is loaded when the class initialises. If server.properties is missing, the first
     * use of HttpClient fails with MissingResourceException.
     */
    public static ResourceBundle rb = ResourceBundle.getBundle("server");

    private static String HOST = rb.getString("server_address");
    private static String TIMEOUT = rb.getString("server_timeout");

    private static ScheduledExecutorService scheduler = null;

    /**
     * The null check is not synchronized. Two first calls at the same moment could each create a
     * scheduler.
     */
    private static void lazyLoadScheduler() {
        if (null == scheduler) {
            scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("HttpClientRetrier", true));
            // The first reload runs after 100 ms, and later runs start 60 s after the previous one
            // ends. The thread is created as a daemon and named HttpClientRetrier.
            scheduler.scheduleWithFixedDelay(new ConfCheckWorker(), 100L, 1000L * 60, TimeUnit.MILLISECONDS);
        }


    }

    /**
     * 交易发送和返回处理
     *
     */
    public static ParamResBean send(ParamReqBean paramReqBean) {
        // This starts the config watcher on first use, so host changes apply only after at least
        // one send.
        lazyLoadScheduler();
        ParamResBean paramResBean = new ParamResBean();
        // 判断入参是否为null
        if (paramReqBean == null) {
            logger.error("入参为空");
            paramResBean.setRespCode("400");
            paramResBean.setRespCode("入参为空");
            return null;
        }
        // HOST and TIMEOUT are read once per call. A reload during a send affects only later
        // sends.
        HttpConnection http = new HttpConnection(HOST, TIMEOUT);

        logger.debug("host:" + HOST + ",timeOut:" + TIMEOUT);
        http.setRcvEncoding("UTF-8"); // 返回编码
        // A fresh UUID is set on every call, so the bean is changed before its URL form is logged.
        paramReqBean.setUUID(UUID.randomUUID().toString());
        logger.info("Http Client send msg :[" + paramReqBean.toURLParam() + "]");
        // 发送交易并且获取返回结果
        if (http.sendMsg(paramReqBean.getDataMap(), "UTF-8")) {

            logger.info("Http Client reserve msg :[" + http.getResponseMsg()
                    + "]");
            paramResBean.parseResponse(http.getResponseMsg());
        } else {
            logger.error("Http Client send msg Failure !");
            paramResBean.setRespCode("999");
            paramResBean.setRespMsg("Http Client send msg Failure !");
            return null;
        }
        return paramResBean;
    }

    private static class ConfCheckWorker implements Runnable {

        @Override
        public void run() {
            logger.debug("checking on ftp conf changes...");
            try {
                Properties properties = new Properties();
                // This is an absolute path read on each check. A missing file is logged as a
                // warning every minute and the current values are kept.
                InputStream confFile = new FileInputStream(new File("/home/conf/ftp.properties"));
                try {
                    properties.load(confFile);
                } finally {
                    confFile.close();
                }
                String newHost = (String) properties.get("server_address");
                String newTimeout = (String) properties.get("server_timeout");
                // Empty or missing keys keep the current value, so removing a key never clears
                // HOST or TIMEOUT.
                if (!StringUtils.isEmpty(newHost)
                        && !newHost.equals(HOST)) {
                    synchronized (HttpClient.class) {
                        HOST = newHost;
                    }
                    if (logger.isDebugEnabled()) {
                        logger.debug(String.format("host has been changed to %s", HOST));
                    }
                }
                if (!StringUtils.isEmpty(newTimeout)
                        && !newTimeout.equals(TIMEOUT)) {
                    synchronized (HttpClient.class) {
                        TIMEOUT = newTimeout;
                    }
                    if (logger.isDebugEnabled()) {
                        logger.debug(String.format("timeout has been changed to %s", TIMEOUT));
                    }
                }
            } catch (Exception ex) {
                // Any failure, including a missing file, leaves both values unchanged, and the
                // next run tries again.
                logger.warn("unable to load conf file...", ex);
            }
        }

    }
}

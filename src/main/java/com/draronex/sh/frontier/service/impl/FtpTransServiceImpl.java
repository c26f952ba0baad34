/*
 * Moves whole files between memory and a remote server over FTP (Apache Commons Net), SFTP (JSch)
 * or HTTP, choosing the protocol from the config's transfer type code. Each public entry point
 * first runs validateConfig, which rejects incomplete configs and records instno, and then hands
 * off to a per-protocol helper. Each helper opens its own connection, does one operation and
 * closes it, so no connection is kept between calls. Uploads reduce every outcome to 1 or -1.
 * Downloads report most failures through the returned HFTPFile, whose name is set to the marker
 * "error" or "noFile", and InputStreamTOByte reads file contents fully into a byte array.
 */
package com.draronex.sh.frontier.service.impl;

import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.framework.ftpproxy.FtpTransService;
import com.draronex.sh.framework.ftpproxy.HFTPConfig;
import com.draronex.sh.framework.ftpproxy.HFTPFile;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

/**
 * Picks FTP, SFTP or HTTP by the transfer type code in each call's config. instno is an instance
 * field overwritten on every call, so it holds the value of the most recent call on this
 * instance.
 */
public class FtpTransServiceImpl implements FtpTransService {

    private static final Logger      logger = Logger.getLogger(FtpTransServiceImpl.class);
    private String                   instno;

    private String                   encoding          = "UTF-8";

    /**
     * 文件传输超时时间
     */
    public static String             timeout;

    /**
     * 传输类型:FTP
     */
    public static final String       FTP_TYPE_FTP         = "01";

    /**
     * 传输类型:SFTP
     */
    public static final String       FTP_TYPE_SFTP        = "02";

    /**
     * 传输类型:HTTP
     */
    public static final String       FTP_TYPE_HTTP        = "03";

    /**
     * {@inheritDoc}
     */
    @Override
    public int uploadFile(HFTPConfig config, HFTPFile file) throws HServiceException {

        // validateConfig throws before any network work when host, username, password or type code
        // is blank, and it also sets instno for the SFTP debug logs.
        validateConfig(config);
        String transType = config.getTransType();
        // These checks run before dispatch, so they apply to every type code. An empty byte array
        // is not rejected and is sent as an empty file.
        if (file == null || file.getName() == null || file.getData() == null
                || file.getRemoteDir() == null) {
            throw new HServiceException("Invalid HFTPFile parameter");
        }

        //FTP与SFTP处理
        if (FTP_TYPE_FTP.equals(transType)) {
            // The helpers report transfer problems as false rather than throwing, so a failed
            // transfer in any branch falls through to -1.
            if (uploadByFtp(config, file)) {
                return 1;
            }
        } else if (FTP_TYPE_SFTP.equals(transType)) {
            if (uploadBySftp(config, file)) {
                return 1;
            }
            //HTTP处理
        } else if (FTP_TYPE_HTTP.equals(transType)) {
            if (uploadByHttp(config, file)) {
                return 1;
            }
        }

        // Reached on any helper failure and on a type code other than 01, 02 or 03; the caller
        // gets no exception telling the two apart.
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HFTPFile downloadFile(HFTPConfig config, String remoteDir, String fileName)
            throws HServiceException {
        // The blank remoteDir and fileName checks live inside each helper, so they are skipped
        // when the type code matches none of them.
        validateConfig(config);
        String transType = config.getTransType();
        logger.debug("根据下载方式不同进行下载，remoteDir=" + remoteDir + "|fileName=" + fileName);
        HFTPFile respFile = new HFTPFile();
        // The FTP helper returns null when the server refuses the greeting. The SFTP and HTTP
        // helpers return an HFTPFile on every path that doesn't throw.
        if (FTP_TYPE_FTP.equals(transType)) {
            respFile = downloadFileByFtp(config, remoteDir, fileName);
        } else if (FTP_TYPE_SFTP.equals(transType)) {
            respFile = downloadFileBySftp(config, remoteDir, fileName);
        } else if (FTP_TYPE_HTTP.equals(transType)) {
            respFile = downloadFileByHttp(config, remoteDir, fileName);
        }

        // An unknown type code returns the empty HFTPFile created above rather than null.
        return respFile;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> listFileNames(HFTPConfig config, String remoteDir) throws HServiceException {
        validateConfig(config);
        String transType = config.getTransType();
        List<String> list = null;
        if (FTP_TYPE_FTP.equals(transType)) {
            FTPClient ftp = new FTPClient();
            try {
                ftp.connect(config.getHost(), config.getPort());
                ftp.login(config.getUsername(), config.getPassword());
                String[] names = ftp.listNames(remoteDir);
                ftp.logout();
                // A null result from listNames becomes an empty list. Arrays.asList gives a
                // fixed-size list backed by the array, so callers can't add names to it.
                list = names == null ? new ArrayList<String>(0) : Arrays.asList(names);
            } catch (IOException e) {
                logger.error(e);
                throw new HServiceException(e.getMessage(), e);
            } finally {
                if (ftp.isConnected()) {
                    try {
                        ftp.disconnect();
                    } catch (IOException ioe) {
                        /* ignored */
                    }
                }
            }
        } else if (FTP_TYPE_SFTP.equals(transType)) {
            Session session = null;
            try {
                JSch jsch = new JSch();
                // Host keys are checked against the running user's ~/.ssh/known_hosts with
                // StrictHostKeyChecking=yes. A host missing from that file makes session.connect
                // fail, and that failure surfaces as an HServiceException.
                jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
                session = jsch.getSession(config.getUsername(), config.getHost(), config.getPort());
                session.setPassword(config.getPassword());
                Properties sshConfig = new Properties();
                sshConfig.put("StrictHostKeyChecking", "yes");
                session.setConfig(sshConfig);
                // JSch takes this value in milliseconds, so 120000 gives a two-minute socket
                // timeout.
                session.setTimeout(120000);
                session.connect();
                ChannelSftp channelSftp = (ChannelSftp) session.openChannel("sftp");
                channelSftp.connect();
                list = new ArrayList<String>();
                // ls returns a raw Vector of LsEntry, hence the cast. The "." and ".." entries are
                // skipped, but subdirectories are kept because entries are not filtered by type.
                for (Object entry : channelSftp.ls(remoteDir)) {
                    String name = ((ChannelSftp.LsEntry) entry).getFilename();
                    if (!".".equals(name) && !"..".equals(name)) {
                        list.add(name);
                    }
                }
                channelSftp.quit();
            } catch (Exception e) {
                logger.error(e);
                throw new HServiceException(e.getMessage(), e);
            } finally {
                if (session != null) {
                    session.disconnect();
                }
            }
        }
        // HTTP has no listing, so "03" and unknown type codes return null.
        return list;
    }

    /**
     * 上传文件到服务器
     * @param config FTP服务器配置项
     * @param file   待上传文件
     * @return       是否上传成功
     * @throws HServiceException 服务异常
     */
    public boolean uploadByFtp(HFTPConfig config, HFTPFile file) throws HServiceException {
        logger.debug("上传ftp：config=" + config + "|file=" + file);
        String hostName = config.getHost();
        int hostPort = config.getPort();

        FTPClient ftp = new FTPClient();
        InputStream inputStream = null;
        try {
            // connect succeeds at the socket level even when the server's greeting is a refusal,
            // so the reply code has to be checked before logging in.
            ftp.connect(hostName, hostPort);

            // check SUCCESS code
            logger.info(String.format("Connected to %s:%d", hostName, hostPort));
            logger.info(ftp.getReplyString());
            int reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.logout();
                ftp.disconnect();
                logger.error("FTP server refused connection.");
                return false;
            }

            // A refused login, remote directory or store ends the upload with false.
            if (!ftp.login(config.getUsername(), config.getPassword())) {
                return false;
            }
            // Binary mode sends the bytes unchanged, whereas the client's default ASCII type can
            // rewrite line endings.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            // Case-sensitive of the remoteDir

            if (!ftp.changeWorkingDirectory(file.getRemoteDir())) {
                return false;
            }

            inputStream = new ByteArrayInputStream(file.getData());
            // storeFile returns false when the server rejects the transfer. On this and every
            // other early return, the finally block still closes the stream and disconnects.
            if (!ftp.storeFile(file.getName(), inputStream)) {
                return false;
            }
            logger.info(String.format("%s uploaded to FTPServer[%s:%d] %s", file.getName(),
                    hostName, hostPort, file.getRemoteDir()));

            ftp.logout();
        } catch (IOException e) {
            logger.error(e);
            return false;
        } finally {
            if (inputStream != null) {
                IOUtils.closeQuietly(inputStream);
            }
            if (ftp != null && ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException ioe) {
                    /* ignored */
                }
            }
        }
        // Reached only after the store succeeded and logout ran.
        return true;

    }

    /**
     * 上传文件到服务器
     * @param config    FTP服务器配置项
     * @param file      待上传文件
     * @return          是否上传成功
     */
    private boolean uploadBySftp(HFTPConfig config, HFTPFile file) {
        Session session = null;
        Channel channel = null;
        try {
            logger.debug("fileDate[]=" + file.getData());
            InputStream is = new ByteArrayInputStream(file.getData());
            JSch jsch = new JSch();
            ChannelSftp channelSftp = null;
            jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
            session = jsch.getSession(config.getUsername(), config.getHost(), config.getPort());
            session.setPassword(config.getPassword());
            logger.debug("用户名：" + config.getUsername() + "地址："
                    + config.getHost() + "端口：" + config.getPort());
            Properties sshConfig = new Properties();
            sshConfig.put("StrictHostKeyChecking", "yes");
            session.setConfig(sshConfig);
            session.setTimeout(120000);
            session.connect();
            logger.debug("链接成功");
            if (logger.isDebugEnabled()) {
                logger.debug("FtpProcesser.doDownLoadFileBySftp | 机构[" + instno
                        + "]文件 Session connected. ip:" + config.getHost());
                logger.debug("FtpProcesser.doDownLoadFileBySftp | 机构[" + instno
                        + "]文件 Opening Channel.");
            }
            channel = session.openChannel("sftp");
            channel.connect();
            if (logger.isDebugEnabled()) {
                logger.debug("FtpProcesser.doDownLoadFileBySftp | 机构[" + instno
                        + "]文件 channel open succ");
            }
            channelSftp = (ChannelSftp) channel;
            // cd throws an SftpException when the directory is missing. It is caught below and
            // becomes false, so no directory is ever created.
            channelSftp.cd(file.getRemoteDir());

            logger.debug("切换远程目录成功，准备下载:is=" + is + "|fileName=" + file.getName());
            // An existing remote file with the same name is replaced.
            channelSftp.put(is, file.getName(), ChannelSftp.OVERWRITE);
            channelSftp.quit();
            channel.disconnect();
            logger.debug("文件上传成功");
            return true;
        } catch (Exception e) {
            logger.debug("文件上传失败");
            logger.error(e);
            return false;
        } finally {
            // The finally block covers the failure paths, where the quit and disconnect calls
            // above were skipped. It also disconnects the session, which the success path never
            // does itself.
            if (channel != null) {
                channel.disconnect();
            }
            if (session != null) {
                session.disconnect();
            }
        }
    }

    /**
     * PUTs the bytes to the URL built by openHttp and counts any 2xx status as success. An
     * IOException, for example from an unreachable host, leaves the result false.
     */
    public boolean uploadByHttp(HFTPConfig config, HFTPFile file) {
        boolean uploaded = false;
        HttpURLConnection conn = null;
        try {
            conn = openHttp(config, file.getRemoteDir(), file.getName());
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            // setDoOutput must come before getOutputStream, which opens the connection. Closing
            // the stream before getResponseCode ends the request body.
            OutputStream out = conn.getOutputStream();
            out.write(file.getData());
            out.close();
            int code = conn.getResponseCode();
            logger.debug("HTTP PUT " + conn.getURL() + " -> " + code);
            // Integer division gives the status class: 201 / 100 == 2 counts as uploaded, while
            // 404 / 100 == 4 does not.
            uploaded = code / 100 == 2;
        } catch (IOException e) {
            logger.error(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return uploaded;
    }

    /**
     * FTP下载文件
     * @param config     FTP服务器配置项
     * @param remoteDir  远程文件目录
     * @param fileName   远程文件名称
     * @return           远程文件信息
     * @throws HServiceException 服务异常
     */
    public HFTPFile downloadFileByFtp(HFTPConfig config, String remoteDir, String fileName)
            throws HServiceException {
        // Blank arguments throw an exception instead of producing a marker name, unlike the
        // network failures below.
        if (StringUtils.isBlank(remoteDir)) {
            throw new HServiceException("Invalid remoteDir parameter");
        }

        if (StringUtils.isBlank(fileName)) {
            throw new HServiceException("Invalid fileName parameter");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("downloadFileByFtp");
        }

        FTPClient ftp = new FTPClient();
        // Names ending in "txt" switch the control connection to GBK, which changes how the name
        // is encoded in commands such as RETR. For example, "report.txt" gets GBK, while
        // "report.TXT" keeps the client default because endsWith is case-sensitive.
        if (fileName.endsWith("txt")) {
            ftp.setControlEncoding("GBK");
        }

        logger.debug("11231231231312232131223");

        InputStream inputStream = null;
        // The result starts with the requested name and directory; the marker paths then overwrite
        // only the name.
        HFTPFile file = new HFTPFile();
        file.setName(fileName);
        file.setRemoteDir(remoteDir);
        String remoteURL = "";
        try {
            logger.info(String.format("Connected to %s:%d", config.getHost(), config.getPort()));
            ftp.connect(config.getHost(), config.getPort());

            // check SUCCESS code
            logger.info(String.format("Connected to %s:%d", config.getHost(), config.getPort()));
            logger.info(ftp.getReplyString());
            int reply = ftp.getReplyCode();
            // This path returns null rather than a marker file, and downloadFile passes that null
            // on to its caller.
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.logout();
                ftp.disconnect();
                logger.error("FTP server refused connection.");
                return null;
            }

            // A refused login answers the marker "error"; a remote directory that can't be
            // entered answers "noFile".
            if (!ftp.login(config.getUsername(), config.getPassword())) {
                file.setName("error");
                return file;
            }
            if (!ftp.changeWorkingDirectory(remoteDir)) {
                file.setName("noFile");
                return file;
            }
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            logger.debug("remoteDir=" + remoteDir + "|fileName=" + fileName);
            // listFiles without arguments lists the current working directory, which is remoteDir
            // after the successful change above.
            FTPFile[] files = ftp.listFiles();
            // An empty listing returns the file renamed to the marker "noFile" with no data.
            if (null == files || files.length == 0) {
                logger.debug("目标目录不存在");
                file.setName("noFile");
                ftp.logout();
                ftp.disconnect();
                return file;
            }
            boolean found = false;

            // Names are compared exactly, so a different letter case counts as missing. The loop
            // keeps scanning after a match.
            for (FTPFile ff : files) {
                if (ff.getName().equals(fileName)) {
                    found = true;
                    // retrieveFileStream returns null when the server refuses the transfer. After
                    // the stream is read and closed, completePendingCommand must consume the
                    // transfer's final reply before any further command such as logout.
                    InputStream bis = ftp.retrieveFileStream(fileName);
                    if (bis == null) {
                        throw new IOException(ftp.getReplyString());
                    }
                    byte[] bytes = InputStreamTOByte(bis);
                    logger.debug("bytes=" + bytes);
                    file.setData(bytes);
                    bis.close();
                    if (!ftp.completePendingCommand()) {
                        throw new IOException(ftp.getReplyString());
                    }
                }
            }
            // In this case the data stays null and only the name changes.
            if (found == false) {
                logger.debug(fileName + " 不存在");
                file.setName("noFile");
            }
            if (logger.isDebugEnabled()) {
                logger.debug("download completed.");
            }

            ftp.logout();
        } catch (IOException e) {
            // Any IOException becomes the "error" marker, including a failed connect and the
            // refused or unconfirmed transfers thrown above.
            logger.error(String.format("failed to connect.remoteDir=" + remoteDir + "|fileName="
                    + fileName), e);
            file.setName("error");
            return file;
        } finally {
            if (inputStream != null) {
                IOUtils.closeQuietly(inputStream);
            }
            if (ftp != null && ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException ioe) {
                    logger.error(ioe);
                }
            }
        }

        return file;
    }

    /**
     * SFtp下载文件
     * @param config    SFtp服务器配置项
     * @param remoteDir 远程文件目录
     * @param fileName  远程文件名称
     * @return          文件信息
     * @throws HServiceException 服务层异常
     */
    public HFTPFile downloadFileBySftp(HFTPConfig config, String remoteDir, String fileName)
            throws HServiceException {
        if (StringUtils.isBlank(remoteDir)) {
            throw new HServiceException("Invalid remoteDir parameter");
        }

        if (StringUtils.isBlank(fileName)) {
            throw new HServiceException("Invalid fileName parameter");
        }
        InputStream inputStream = null;
        // Unlike the FTP variant, name and remoteDir are filled in only on a match. A null name
        // after the loop is therefore how a miss is detected.
        HFTPFile file = new HFTPFile();
        JSch jsch = new JSch(); // 创建JSch对象
        Session session = null; // 根据用户名，主机ip，端口获取一个Session对象
        Channel channel = null;
        ChannelSftp channelSftp = null;
        try {
            logger.debug("链接sftp：userName=" + config.getUsername() + "|ip=" + config.getHost()
                    + "|port=" + config.getPort());
            jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
            session = jsch.getSession(config.getUsername(), config.getHost(), config.getPort());
            session.setPassword(config.getPassword()); // 设置密码
            Properties sshConfig = new Properties();
            sshConfig.put("StrictHostKeyChecking", "yes");
            session.setConfig(sshConfig);
            session.setTimeout(120000); // 设置超时时间
            session.connect(); // 连接
            logger.debug("连接成功");
            channel = session.openChannel("sftp"); // 获取Channel对象,调用Channel相应的方法
            channel.connect();
            if (logger.isDebugEnabled()) {
                logger.debug("FtpProcesser.doDownLoadFileBySftp | 机构[" + instno
                        + "]文件 channel open succ");
            }

            Long downloadBegin = System.currentTimeMillis();
            channelSftp = (ChannelSftp) channel;
            channelSftp.cd(remoteDir); // 切换远程目录
            // Listing the directory and matching names exactly first means a missing file is
            // reported as "noFile" instead of making get throw.
            Vector<ChannelSftp.LsEntry> fileNames = channelSftp.ls(remoteDir);
            for (ChannelSftp.LsEntry lsEntry : fileNames) {
                if (lsEntry.getFilename().equals(fileName)) {

                    // The stream from get is drained fully into memory. The channel is closed
                    // before returning, and the session is closed in the finally block.
                    inputStream = channelSftp.get(fileName);
                    byte[] bytes = InputStreamTOByte(inputStream);
                    file.setData(bytes);
                    inputStream.close();
                    file.setName(fileName);
                    file.setRemoteDir(remoteDir);

                    // 关闭
                    channelSftp.quit();
                    channel.disconnect();

                    Long downloadEnd = System.currentTimeMillis();
                    logger.debug("download file succ," + file + ",耗时："
                            + (downloadEnd - downloadBegin) + "毫秒");
                    return file;
                }
            }
            // The name is still null only when no entry matched, because a match returns from
            // inside the loop.
            if (null == file.getName()) {
                file.setName("noFile");
                channelSftp.quit();
                channel.disconnect();
                Long downloadEnd = System.currentTimeMillis();
                logger.error(fileName + "文件不存在," + "耗时：" + (downloadEnd - downloadBegin) + "毫秒");
            }

        } catch (Exception e) {
            // Host key rejection, authentication failure, a failed cd and read errors all end up
            // here and become the "error" marker.
            logger.error(e);
            file.setName("error");
            return file;
        } finally {
            if (inputStream != null) {
                IOUtils.closeQuietly(inputStream);
            }
            if (session != null) {
                session.disconnect();
            }
        }
        return file;
    }

    /**
     * GETs the file through openHttp and maps the status: 404 gives "noFile", any other non-2xx
     * status gives "error", and a 2xx status fills in the data.
     */
    public HFTPFile downloadFileByHttp(HFTPConfig config, String remoteDir, String fileName)
            throws HServiceException {
        if (StringUtils.isBlank(remoteDir)) {
            throw new HServiceException("Invalid remoteDir parameter");
        }

        if (StringUtils.isBlank(fileName)) {
            throw new HServiceException("Invalid fileName parameter");
        }
        HFTPFile file = new HFTPFile();
        file.setName(fileName);
        file.setRemoteDir(remoteDir);
        HttpURLConnection conn = null;
        try {
            conn = openHttp(config, remoteDir, fileName);
            // getResponseCode sends the request, which uses GET because HttpURLConnection defaults
            // to it.
            int code = conn.getResponseCode();
            logger.debug("HTTP GET " + conn.getURL() + " -> " + code);
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                file.setName("noFile");
            } else if (code / 100 != 2) {
                file.setName("error");
            } else {
                // getInputStream throws for error statuses, so it is read only on the 2xx branch.
                InputStream in = conn.getInputStream();
                file.setData(InputStreamTOByte(in));
                in.close();
            }
        } catch (IOException e) {
            logger.error(e);
            file.setName("error");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return file;
    }

    /**
     * Opens http://host:port/remoteDir/name with the config's username and password as Basic auth.
     */
    private HttpURLConnection openHttp(HFTPConfig config, String remoteDir, String name)
            throws IOException {
        URL url = new URL("http://" + config.getHost() + ":" + config.getPort() + "/"
                + StringUtils.strip(remoteDir, "/") + "/" + name);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The header value is the Base64 of the UTF-8 bytes of username:password. The connection
        // is not opened yet, so callers can still set the method and output mode.
        String auth = config.getUsername() + ":" + config.getPassword();
        conn.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
        return conn;
    }
    
    /**
     * Host, username, password and type code must be non-blank for every protocol, HTTP included;
     * the port is not checked.
     */
    private void validateConfig(HFTPConfig config) throws HServiceException {
        if (config == null || StringUtils.isBlank(config.getHost())
                || StringUtils.isBlank(config.getUsername())
                || StringUtils.isBlank(config.getPassword())
                || StringUtils.isBlank(config.getTransType())) {
            throw new HServiceException("Invalid HFTPConfig parameter");
        }

        // instno is read only by the SFTP debug logs, so those logs show the value from the config
        // of the current call.
        instno = config.getInstNo();

    }

    /** 
     * InputStream转byte[]
     * @param in 文件类型流
     * @return byte[] 文件数组
     * @throws IOException 文件异常
     */
    public static byte[] InputStreamTOByte(InputStream in) throws IOException {
        // Copies the stream in chunks of at most 2048 bytes until read returns -1, so a 5000-byte
        // file takes at least three reads. The caller owns the stream and has to close it.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[2048];
        int count = -1;
        while ((count = in.read(data, 0, 2048)) != -1)
            outStream.write(data, 0, count);
        data = null;
        return outStream.toByteArray();
    }
}

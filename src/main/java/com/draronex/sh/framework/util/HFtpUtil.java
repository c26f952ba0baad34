/*
 * Wraps one Apache Commons Net FTPClient for a single server. The setters store host, port, file
 * type, control encoding and connection mode, and connect reads them when it builds a new client,
 * so they must be set before connect. The download, upload, directory and listing methods all work
 * on that client and its current working directory. The transfer methods report 1 for success and
 * -1 for failure, and they log exceptions instead of throwing them. disconnect logs out and closes
 * the socket.
 */
package com.draronex.sh.framework.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

/**
 * @Description: ftp工具类
 * @Title: HFtpUtil.java
 */
public class HFtpUtil {
    private static final Logger logger = Logger.getLogger(HFtpUtil.class);
    // ftp客户端
    private FTPClient ftpClient;
    // ftp服务器地址
    private String hostName = "";
    // 服务器端口默认2121
    private int hostPort = 2121;
    // 文件类型
    private int fileType;
    // 控制连接编码
    private String controlEncoding;
    // ftp连接模式
    public int ftpMode;
    /**
     * 主动模式(本地数据连接)
     */
    public static final int ACTIVE_LOCAL_DATA_CONNECTION_MODE = 0;
    /**
     * 主动模式(远程数据连接)
     */
    public static final int ACTIVE_REMOTE_DATA_CONNECTION_MODE = 1;
    /**
     * 被动模式(本地数据连接)
     */
    public static final int PASSIVE_LOCAL_DATA_CONNECTION_MODE = 2;
    /**
     * 被动模式(远程数据连接)
     */
    public static final int PASSIVE_REMOTE_DATA_CONNECTION_MODE = 3;
    /**
     * ASCII文件类型
     */
    public final int ASCII_FILE_TYPE = 0;
    /**
     * 二进制文件类型
     */
    public final int BINAY_FILE_TYPE = 2;

    /**
     * ftp服务器地址
     *
     * @param hostName ip地址
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * ftp服务器端口
     *
     * @param hostPort 端口号
     */
    public void setHostPort(int hostPort) {
        // Only connect reads the port, so a new value takes effect at the next connect call.
        this.hostPort = hostPort;
    }

    /**
     * 连接ftp服务器
     *
     * @param uid ftp用户名
     * @param pwd ftp密码
     * @return 1：连接成功;-1：连接失败
     */
    public int connect(String uid, String pwd) {
        int isConnected = -1;
        logger.info("开始连接,服务器=[" + hostName + "];端口=[" + hostPort + "]，请等待.....");
        try {
            // Each call builds a fresh client and puts it in the field that every other method
            // uses.
            ftpClient = new FTPClient();
            // 控制连接编码须在connect之前设置
            if (StringUtils.isNotEmpty(controlEncoding)) {
                ftpClient.setControlEncoding(controlEncoding);
            }
            ftpClient.connect(hostName, hostPort);
            // The result of login is not checked here; success is judged later from the reply
            // code.
            ftpClient.login(uid, pwd);
            // fileType = 0 表示ascii传输
            if (fileType == BINAY_FILE_TYPE) {
                ftpClient.setFileType(fileType);
            } else {
                ftpClient.setFileType(ASCII_FILE_TYPE);
            }
            // 连接模式
            if (ftpMode == ACTIVE_LOCAL_DATA_CONNECTION_MODE) {
                ftpClient.enterLocalActiveMode();
            } else if (ftpMode == ACTIVE_REMOTE_DATA_CONNECTION_MODE) {
                // This sends PORT asking the server to open its data connections to hostName on
                // hostPort.
                ftpClient.enterRemoteActiveMode(InetAddress.getByName(hostName), hostPort);
            } else if (ftpMode == PASSIVE_LOCAL_DATA_CONNECTION_MODE) {
                ftpClient.enterLocalPassiveMode();
            } else if (ftpMode == PASSIVE_REMOTE_DATA_CONNECTION_MODE) {
                ftpClient.enterRemotePassiveMode();
            }

            logger.info(ftpClient.getReplyString());
            // Only the reply to the last command sent is tested. The local mode switches send no
            // command, so in those modes this is the reply to the TYPE command issued by
            // setFileType.
            if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                logger.info("连接ftp服务器=[" + hostName + "]成功!");
                isConnected = 1;
            } else {
                logger.info("连接ftp服务器=[" + hostName + "]失败!");
            }
        } catch (SocketException e) {
            logger.info("连接ftp服务器:" + hostName + "失败!请检查用户名或密码是否正确：" + e);
            logger.error(e.getMessage(), e);
        } catch (IOException e) {
            logger.info("连接ftp服务器:" + hostName + "失败!请检查端口是否正确：" + e);
            logger.error(e.getMessage(), e);
        } finally {
            try {
                // Any failure, whether a negative reply or an exception, closes the socket, but
                // the field still holds that closed client.
                if (isConnected != 1 && ftpClient != null) {
                    ftpClient.disconnect();
                }
            } catch (Exception e) {
                logger.info("与主机" + hostName + "断开连接失败!" + e);
                logger.error(e.getMessage(), e);
            }
        }
        return isConnected;
    }

    /**
     * 关闭ftp连接
     */
    public void disconnect() {
        try {
            if (ftpClient != null) {
                // Logout is sent before the socket is closed; the socket is closed even if logout
                // throws, and the error is only logged.
                try {
                    ftpClient.logout();
                } finally {
                    ftpClient.disconnect();
                }
                logger.info("与主机" + hostName + "连接已断开!");
            }
        } catch (IOException e) {
            logger.info("与主机" + hostName + "断开连接失败!" + e);
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 从ftp下载文件到本地
     *
     * @param remoteFileName ftp远程文件路径
     * @param filepathname   本地文件路径
     * @return
     */
    public int downloadFile(String remoteFileName, String filepathname) {
        int isDownload = -1;// -1：文件未下载到本地;1：文件下载成功
        if (ftpClient != null) {
            BufferedOutputStream buffOut = null;
            try {
                // FileOutputStream creates or truncates the local file before retrieval starts, so
                // a failed transfer can leave an empty or partial file.
                buffOut = new BufferedOutputStream(new FileOutputStream(filepathname));
                // retrieveFile finishes the transfer reply itself and returns false on a negative
                // reply, using whatever file type is currently set on the client.
                if (ftpClient.retrieveFile(remoteFileName, buffOut)) {
                    isDownload = 1;
                    logger.info("下载" + filepathname + "文件成功!");
                }
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            } finally {
                try {
                    if (buffOut != null) {
                        buffOut.close();
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
            }
        }
        return isDownload;
    }

    /**
     * 从ftp下载文件到本地(整个文件读入内存后写出)
     *
     * @param remoteURL 远程FTP文件URL
     * @param localPath 本地存放文件路径
     * @return 1：下载成功;-1：下载失败
     */
    public int downloadMiniFile(String remoteURL, String localPath) {
        int isDownload = -1;// -1：文件未下载到本地;1：文件下载成功
        if (ftpClient != null) {
            try {
                // The binary type stays set on the client afterwards, so later transfers also run
                // in binary mode.
                ftpClient.setFileType(BINAY_FILE_TYPE);
                // This returns null when the server refuses to open the data transfer, and no
                // local file is touched in that case.
                InputStream inputStream = ftpClient.retrieveFileStream(remoteURL);
                if (inputStream == null) {
                    return isDownload;
                }
                byte[] data;
                try {
                    // The whole remote file is held in memory, so memory use grows with the file
                    // size.
                    data = IOUtils.toByteArray(inputStream);
                } finally {
                    // The data stream has to be closed before completePendingCommand, which reads
                    // the final transfer reply.
                    IOUtils.closeQuietly(inputStream);
                }
                // 结束数据传输，使后续命令能正常收到应答；传输失败时不写本地文件
                if (!ftpClient.completePendingCommand()) {
                    return isDownload;
                }
                Path target = Paths.get(localPath);
                // createFile throws when the parent directory does not exist, and the catch below
                // turns that into -1.
                if (!Files.exists(target)) {
                    Files.createFile(target);
                }
                // Any existing content of the local file is replaced.
                FileUtils.writeByteArrayToFile(target.toFile(), data);
                logger.info("下载" + localPath + "文件成功!");
                isDownload = 1;
            } catch (IOException e) {
                // Only IOException is caught here, so runtime exceptions reach the caller.
                logger.error(e);
            }
        }

        return isDownload;
    }

    /**
     * 上传文件到ftp(追加到远程文件)
     *
     * @param remoteFileName ftp上的路径
     * @param filepathname   本地文件路径
     * @return
     */
    public int uploadFile(String remoteFileName, String filepathname) {
        int uploaded = -1;// -1：文件未上传;1：文件上传成功
        if (ftpClient != null) {
            logger.info("正在上传文件=[" + filepathname + "],请等待....");
            BufferedInputStream buffInput = null;
            try {
                buffInput = new BufferedInputStream(new FileInputStream(filepathname));
                // appendFile sends APPE, which adds the local bytes to the end of the remote file.
                if (ftpClient.appendFile(remoteFileName, buffInput)) {
                    buffInput.close();
                    uploaded = 1;
                    logger.info("上传" + filepathname + "文件成功!");
                }
            } catch (IOException e) {
                logger.info("上传" + filepathname + "文件失败!" + e);
                logger.error(e);
            } finally {
                try {
                    if (buffInput != null) {
                        buffInput.close();
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
            }
        }
        return uploaded;
    }


    /**
     * 上传文件到ftp(追加或覆盖)
     *
     * @param append true：追加到远程文件;false：覆盖远程文件
     * @return 上传是否成功
     */
    public int uploadFile(String remoteFileName, String filepathname, boolean append) {
        int uploaded = -1;// -1：文件未上传;1：文件上传成功
        if (ftpClient != null) {
            logger.info("正在上传文件=[" + filepathname + "],请等待....");
            BufferedInputStream buffInput = null;
            try {
                buffInput = new BufferedInputStream(new FileInputStream(filepathname));
                // storeFile sends STOR, which replaces the remote content, while appendFile adds
                // to it.
                boolean succ = append ? ftpClient.appendFile(remoteFileName, buffInput) : ftpClient.storeFile(remoteFileName, buffInput);
                if (succ) {
                    buffInput.close();
                    uploaded = 1;
                    logger.info("上传" + filepathname + "文件成功!");
                }
            } catch (IOException e) {
                logger.info("上传" + filepathname + "文件失败!" + e);
                logger.error(e.getMessage(), e);
            } finally {
                try {
                    if (buffInput != null) {
                        buffInput.close();
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }
        return uploaded;
    }

    /**
     * 更改ftp工作目录
     *
     * @param remoteDirectory ftp路径
     * @return
     */
    public int changeDir(String remoteDirectory) {
        int isChanged = -1;// -1：工作目录未变更;1：工作目录变更为指定工作目录
        try {
            // A relative path is resolved against the current working directory, and the new
            // directory stays in effect for later relative names.
            if (ftpClient.changeWorkingDirectory(remoteDirectory)) {
                isChanged = 1;
                logger.info("变更工作目录为=[" + remoteDirectory + "]");
            }
        } catch (IOException e) {
            logger.info("变更工作目录失败,e=[" + e.toString() + "]");
            logger.error(e.getMessage(), e);
        }
        return isChanged;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * This value is applied only at the next connect, where 2 means binary and anything else means
     * ASCII.
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getControlEncoding() {
        return controlEncoding;
    }

    /**
     * The encoding is applied only when connect creates the client, and it governs how path names
     * are sent in commands.
     */
    public void setControlEncoding(String controlEncoding) {
        this.controlEncoding = controlEncoding;
    }

    /**
     * listNames from the library returns null when the server refuses the listing. An IOException
     * instead yields an empty array, so callers can get either result.
     */
    public String[] listNames(String pathname) {
        try {
            return ftpClient.listNames(pathname);
        } catch (IOException e) {
            logger.info("");
            logger.error(e.getMessage(), e);
        }
        return new String[0];
    }

    /**
     * Only connect reads the mode, so a change takes effect at the next connect.
     */
    public void setFtpMode(int ftpMode) {
        this.ftpMode = ftpMode;
    }

    /**
     * 创建多个目录
     * @param filePath
     * @return boolean
     */
    public boolean makeDir(String filePath) {
        try {
            // A leading slash produces an empty first element, so "/a/b" splits into "", "a" and
            // "b", and the empty element is skipped below.
            String[] dirs = filePath.split("/");
            // If the full path already exists, the working directory moves there and no
            // directories are created.
            if (ftpClient.changeWorkingDirectory(filePath)) {
                return true;
            }
            // Paths are rebuilt from the root, so "a/b" is handled as "/a" then "/a/b" whatever
            // the current directory is.
            String tmpPath = "";
            for (int i = 0; i < dirs.length; i++) {
                String dir = dirs[i];
                if (!StringUtils.isNotEmpty(dir)) {
                    continue;
                }
                tmpPath += "/" + dir;
                // The code tries to enter each level and creates it only when entering fails.
                // makeDirectory does not enter the new directory, so for "/a/b" with only /a
                // present, the working directory ends at /a after /a/b is made.
                if (!ftpClient.changeWorkingDirectory(tmpPath) && !ftpClient.makeDirectory(tmpPath)) {
                    logger.info("创建目录=[" + tmpPath + "]失败");
                    return false;
                }
            }
            // Success does not mean the working directory is now filePath.
            logger.info("创建目录=[" + filePath + "]成功");
            return true;
        } catch (IOException e) {
            logger.info("创建目录=[" + filePath + "]失败");
            logger.error(e.getMessage(), e);
        }
        return false;
    }

}

/*
 * Uploads, downloads and lists files over plain FTP with Apache Commons Net, opening a fresh
 * FTPClient for each call and disconnecting it in a finally block. Every method first runs
 * validateConfig, which requires a non-blank host, username and password. uploadFile reports 1 or
 * -1. downloadFile returns an HFTPFile whose data stays null on any network failure. listFileNames
 * throws HServiceException on a refused connection or an I/O error, but returns an empty list when
 * nothing can be listed.
 */
package com.draronex.sh.frontier.service.impl;

import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.framework.ftpproxy.HFTPConfig;
import com.draronex.sh.framework.ftpproxy.HFTPFile;
import com.draronex.sh.framework.ftpproxy.HFTPService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

/**
 * Unlike FtpTransServiceImpl, this class ignores the transfer type code and uses FTP for every
 * config.
 */
public class HFTPServiceImpl implements HFTPService {

    private final Logger logger = Logger.getLogger(HFTPServiceImpl.class);

    @Override
    public int uploadFile(HFTPConfig config, HFTPFile file) throws HServiceException {
        // The start time feeds a duration that is logged only after a successful upload; failures
        // return before it is logged.
        long start = System.currentTimeMillis();
        validateConfig(config);
        if (file == null || file.getName() == null || file.getData() == null
                || file.getRemoteDir() == null) {
            throw new HServiceException("Invalid HFTPFile parameter");
        }

        String hostName = config.getHost();
        int hostPort = config.getPort();

        FTPClient ftp = new FTPClient();
        InputStream inputStream = null;
        try {
            ftp.connect(hostName, hostPort);

            // check SUCCESS code
            logger.info(String.format("Connected to %s:%d", hostName, hostPort));
            logger.info(ftp.getReplyString());
            int reply = ftp.getReplyCode();
            // connect succeeds at the socket level even when the greeting is a refusal, so the
            // reply code decides whether to go on.
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.disconnect();
                logger.error("FTP server refused connection.");
                return -1;
            }

            // A refused login, remote directory or store ends the upload with -1.
            if (!ftp.login(config.getUsername(), config.getPassword())) {
                return -1;
            }
            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            // Case-sensitive of the remoteDir
            if (!ftp.changeWorkingDirectory(file.getRemoteDir())) {
                return -1;
            }

            inputStream = new ByteArrayInputStream(file.getData());
            if (!ftp.storeFile(file.getName(), inputStream)) {
                return -1;
            }
            logger.info(String.format("%s uploaded to FTPServer[%s:%d] %s", file.getName(),
                    hostName, hostPort, file.getRemoteDir()));

            ftp.logout();
        } catch (IOException e) {
            logger.error(e);
            return -1;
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

        long end = System.currentTimeMillis();
        logger.info(String.format("HFTPServiceImpl.uploadFile done in %d ms", (end - start)));
        // 1 is returned once the server has stored the file.
        return 1;
    }

    @Override
    public HFTPFile downloadFile(HFTPConfig config, String remoteDir, String fileName)
            throws HServiceException {
        validateConfig(config);
        if (StringUtils.isBlank(remoteDir)) {
            throw new HServiceException("Invalid remoteDir parameter");
        }

        if (StringUtils.isBlank(fileName)) {
            throw new HServiceException("Invalid fileName parameter");
        }

        FTPClient ftp = new FTPClient();

        InputStream inputStream = null;
        HFTPFile file = new HFTPFile();
        file.setName(fileName);
        file.setRemoteDir(remoteDir);
        try {
            ftp.connect(config.getHost(), config.getPort());
            logger.info(ftp.getReplyString());
            // A refused greeting returns the file with its name unchanged and no data, so callers
            // can detect failure only by data being null.
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
                logger.error("FTP server refused connection.");
                return file;
            }
            ftp.login(config.getUsername(), config.getPassword());
            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            // Joined with the FTP separator "/". For example, "/in" and "a.txt" give "/in/a.txt".
            String remoteURL = StringUtils.removeEnd(remoteDir, "/") + "/" + fileName;
            inputStream = ftp.retrieveFileStream(remoteURL);
            // A missing file, a refused login or a transfer the server reports as failed gives
            // no data, and data stays null.
            if (inputStream != null) {
                byte[] data = IOUtils.toByteArray(inputStream);
                inputStream.close();
                // completePendingCommand reads the transfer's final reply. The data is attached
                // only when the server confirms the transfer, so an unconfirmed one leaves data
                // null.
                if (ftp.completePendingCommand()) {
                    file.setData(data);
                }
            }
        } catch (IOException e) {
            // I/O errors are logged and not rethrown, so the file comes back without data.
            logger.error(e);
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

        return file;
    }

    @Override
    public List<String> listFileNames(HFTPConfig config, String remoteDir) throws HServiceException {
        validateConfig(config);

        List<String> list = null;
        FTPClient ftp = new FTPClient();
        try {
            String hostName = config.getHost();
            int hostPort = config.getPort();

            ftp.connect(hostName, hostPort);
            // check SUCCESS code
            logger.info(String.format("Connected to %s:%d", hostName, hostPort));
            logger.info(ftp.getReplyString());
            int reply = ftp.getReplyCode();
            // A refused greeting or login fails the call.
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.disconnect();
                logger.error("FTP server refused connection.");
                throw new HServiceException("FTP server refused connection.");
            }

            if (!ftp.login(config.getUsername(), config.getPassword())) {
                throw new HServiceException("FTP server refused login.");
            }
            boolean entered = ftp.changeWorkingDirectory(remoteDir);
            logger.info(String.format("working directory: %s", remoteDir));
            // listNames returns null when the server gives no listing, and a directory that can't
            // be entered gives none. Both are mapped to an empty list, while an IOException fails
            // the call.
            String[] fileNames = entered ? ftp.listNames() : null;
            ftp.logout();
            if (fileNames == null) {
                logger.info(String.format("no file found in working directory: %s", remoteDir));
                return new ArrayList<String>(0);
            }
            // Arrays.asList gives a fixed-size list backed by the returned array, so callers can't
            // add or remove names.
            list = Arrays.asList(fileNames);
        } catch (IOException e) {
            logger.error(e);
            throw new HServiceException(e.getMessage(), e);
        } finally {
            if (ftp != null && ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException ioe) {
                    /* ignored */
                }
            }
        }

        return list;
    }

    /**
     * Unlike the check in FtpTransServiceImpl, this one requires no type code and records no
     * instno.
     */
    private void validateConfig(HFTPConfig config) throws HServiceException {
        if (config == null || StringUtils.isBlank(config.getHost())
                || StringUtils.isBlank(config.getUsername())
                || StringUtils.isBlank(config.getPassword())) {
            throw new HServiceException("Invalid HFTPConfig parameter");
        }
    }
}

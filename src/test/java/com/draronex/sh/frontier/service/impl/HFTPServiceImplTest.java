/*
 * Tests the FTP-only HFTPServiceImpl against a new FtpTestServer for each test, rooted at a
 * temporary ftp folder that holds an in directory. Failures differ by method: upload returns -1,
 * listing throws HServiceException, and download returns a file with null data. Only a blank
 * password or an empty file name makes download throw.
 */
package com.draronex.sh.frontier.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.framework.ftpproxy.HFTPConfig;
import com.draronex.sh.framework.ftpproxy.HFTPFile;
import com.draronex.sh.framework.util.FtpTestServer;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HFTPServiceImplTest {

    /**
     * A per-test rule, so each test gets a new folder and server and no files carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FtpTestServer ftp;
    private final HFTPServiceImpl service = new HFTPServiceImpl();
    private static final byte[] DATA = {0, 1, 2, 13, 10, (byte) 200};

    @Before
    public void start() throws Exception {
        ftp = new FtpTestServer(tmp.newFolder("ftp", "in").getParentFile());
    }

    @After
    public void stop() {
        ftp.stop();
    }

    private HFTPConfig config(String password) {
        HFTPConfig config = new HFTPConfig();
        config.setHost("127.0.0.1");
        config.setPort(ftp.port);
        config.setUsername("user");
        config.setPassword(password);
        return config;
    }

    @Test
    public void uploadsListsAndDownloads() throws Exception {
        HFTPFile file = new HFTPFile();
        file.setName("a.bin");
        file.setRemoteDir("/in");
        file.setData(DATA);
        assertEquals(1, service.uploadFile(config("pass"), file));
        assertEquals(Arrays.asList("a.bin"), service.listFileNames(config("pass"), "/in"));
        // A relative "in" lists the same directory as "/in".
        assertEquals(Arrays.asList("a.bin"), service.listFileNames(config("pass"), "in"));
        HFTPFile got = service.downloadFile(config("pass"), "/in", "a.bin");
        assertEquals("a.bin", got.getName());
        assertArrayEquals(DATA, got.getData());
    }

    @Test
    public void missingFileRefusedLoginAndInvalidInput() throws Exception {
        // b.bin is created straight on disk, so the wrong-password download below targets a file
        // that exists.
        tmp.newFile("ftp/in/b.bin");
        HFTPFile file = new HFTPFile();
        file.setName("c.bin");
        file.setRemoteDir("/in");
        file.setData(DATA);
        assertEquals(-1, service.uploadFile(config("wrong"), file));
        HFTPConfig down = config("pass");
        // Nothing listens on port 1, so this config stands for an unreachable server.
        down.setPort(1);
        assertEquals(-1, service.uploadFile(down, file));
        file.setRemoteDir("/none");
        assertEquals(-1, service.uploadFile(config("pass"), file));
        // Checks that the refused upload to /none did not land in the server root instead.
        assertFalse(new File(tmp.getRoot(), "ftp/c.bin").exists());
        for (HFTPConfig failing : new HFTPConfig[] {config("wrong"), down}) {
            try {
                service.listFileNames(failing, "/in");
                fail();
            } catch (HServiceException expected) {
            }
        }
        // A missing file and a refused login both give null data, with no exception.
        assertNull(service.downloadFile(config("pass"), "/in", "none.bin").getData());
        assertNull(service.downloadFile(config("wrong"), "/in", "b.bin").getData());
        try {
            // A blank password throws, while a merely wrong one only gives null data.
            service.downloadFile(config(" "), "/in", "b.bin");
            fail();
        } catch (HServiceException expected) {
        }
        try {
            service.downloadFile(config("pass"), "/in", "");
            fail();
        } catch (HServiceException expected) {
        }
    }
}

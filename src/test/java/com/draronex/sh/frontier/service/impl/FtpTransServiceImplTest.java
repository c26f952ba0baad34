/*
 * Exercises FtpTransServiceImpl against three local servers started once for the whole class: an
 * FtpTestServer, an Apache SSHD SFTP server and a JDK HttpServer that keeps PUT bodies in memory.
 * config() maps transfer type "01" to the FTP port, "02" to the SFTP port and any other value to
 * the HTTP port. roundTrip uploads DATA, reads it back byte for byte and expects a missing file to
 * come back named "noFile". Each protocol test then expects a wrong password to make upload return
 * -1 and download return a file named "error". The SFTP client checks the host key through a
 * known_hosts file under a temporary user.home, which stop() puts back.
 */
package com.draronex.sh.frontier.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.framework.ftpproxy.HFTPConfig;
import com.draronex.sh.framework.ftpproxy.HFTPFile;
import com.draronex.sh.framework.util.FtpTestServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpTransServiceImplTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static FtpTestServer ftp;
    private static SshServer sshd;
    private static HttpServer http;
    private static String userHome;
    /**
     * Maps a request path to its body: a PUT stores into it and a GET reads from it. It is written
     * from server threads, hence the concurrent map.
     */
    private static final Map<String, byte[]> HTTP_FILES = new ConcurrentHashMap<String, byte[]>();
    /**
     * Holds a zero, CR, LF and a byte above 127, so a transfer that rewrote line ends or high
     * bytes would fail assertArrayEquals.
     */
    private static final byte[] DATA = {0, 1, 2, 13, 10, (byte) 200};
    private final FtpTransServiceImpl service = new FtpTransServiceImpl();

    @BeforeClass
    public static void start() throws Exception {
        // newFolder("ftp", "in") creates ftp/in, and the server is rooted at its parent, so the
        // remote path "/in" exists.
        ftp = new FtpTestServer(tmp.newFolder("ftp", "in").getParentFile());

        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        gen.initialize(256);
        // A new EC P-256 host key for each run; its public half is written to known_hosts below so
        // the client accepts this server.
        KeyPair hostKey = gen.generateKeyPair();
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port; getPort() reads the real one back after
        // start().
        sshd.setPort(0);
        sshd.setKeyPairProvider(KeyPairProvider.wrap(hostKey));
        // Only user/pass logs in, so the "wrong" password in the tests is refused.
        sshd.setPasswordAuthenticator((u, p, s) -> "user".equals(u) && "pass".equals(p));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // The virtual root is the sftp folder, so "/in" resolves to sftp/in.
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(tmp.newFolder("sftp", "in").toPath().getParent()));
        sshd.start();
        File home = tmp.newFolder("home");
        new File(home, ".ssh").mkdir();
        // Uses the bracketed [host]:port form, which known_hosts needs when the port is not 22.
        Files.write(new File(home, ".ssh/known_hosts").toPath(), ("[127.0.0.1]:" + sshd.getPort() + " "
                + PublicKeyEntry.toString(hostKey.getPublic()) + "\n").getBytes("UTF-8"));
        // setProperty returns the old value, which is kept so stop() can restore it.
        userHome = System.setProperty("user.home", home.getPath());

        String auth = "Basic " + Base64.getEncoder().encodeToString("user:pass".getBytes("UTF-8"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = HTTP_FILES.get(path);
            // Checks run in this order: a bad Authorization gives 401 first, then any PUT gives
            // 201 whatever the path, then an unknown GET path gives 404, else 200. For example,
            // GET /in/none.bin with the right credentials gives 404.
            int code = !auth.equals(ex.getRequestHeaders().getFirst("Authorization")) ? 401
                    : "PUT".equals(ex.getRequestMethod()) ? 201 : body == null ? 404 : 200;
            if (code == 201) {
                HTTP_FILES.put(path, IOUtils.toByteArray(ex.getRequestBody()));
            }
            // A length of -1 means no body; only a 200 sends one, sized to the stored bytes.
            ex.sendResponseHeaders(code, code == 200 ? body.length : -1);
            try (OutputStream out = ex.getResponseBody()) {
                if (code == 200) {
                    out.write(body);
                }
            }
        });
        http.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        // Restores user.home first, so later tests in the JVM see the original value.
        System.setProperty("user.home", userHome);
        ftp.stop();
        sshd.stop(true);
        http.stop(0);
    }

    private static HFTPConfig config(String type, String password) {
        HFTPConfig config = new HFTPConfig();
        config.setHost("127.0.0.1");
        config.setPort("01".equals(type) ? ftp.port : "02".equals(type) ? sshd.getPort()
                : http.getAddress().getPort());
        config.setUsername("user");
        config.setPassword(password);
        config.setTransType(type);
        return config;
    }

    private void roundTrip(String type, String name) throws Exception {
        HFTPFile file = new HFTPFile();
        file.setName(name);
        file.setRemoteDir("/in");
        file.setData(DATA);
        // An upload returns 1 on success.
        assertEquals(1, service.uploadFile(config(type, "pass"), file));
        HFTPFile got = service.downloadFile(config(type, "pass"), "/in", name);
        assertEquals(name, got.getName());
        assertEquals("/in", got.getRemoteDir());
        assertArrayEquals(DATA, got.getData());
        // A missing file gives an HFTPFile named "noFile" rather than null or an exception.
        assertEquals("noFile", service.downloadFile(config(type, "pass"), "/in", "none.bin").getName());
    }

    @Test
    public void ftp() throws Exception {
        roundTrip("01", "f.bin");
        assertEquals(Arrays.asList("f.bin"), service.listFileNames(config("01", "pass"), "/in"));
        // a refused login or directory, or no server, fails the upload and stores nothing
        HFTPFile file = service.downloadFile(config("01", "pass"), "/in", "f.bin");
        file.setName("f2.bin");
        assertEquals(-1, service.uploadFile(config("01", "wrong"), file));
        file.setRemoteDir("/none");
        assertEquals(-1, service.uploadFile(config("01", "pass"), file));
        HFTPConfig down = config("01", "pass");
        // Nothing listens on port 1, so the connection is refused.
        down.setPort(1);
        assertEquals(-1, service.uploadFile(down, file));
        // A later download from /none still finds nothing, which shows the refused uploads stored
        // nothing.
        assertEquals("noFile", service.downloadFile(config("01", "pass"), "/none", "f2.bin").getName());
        // A refused login on download is told apart from a missing file by the name "error".
        assertEquals("error", service.downloadFile(config("01", "wrong"), "/in", "f.bin").getName());
    }

    @Test
    public void sftp() throws Exception {
        roundTrip("02", "s.bin");
        assertEquals(Arrays.asList("s.bin"), service.listFileNames(config("02", "pass"), "/in"));
        HFTPFile file = service.downloadFile(config("02", "pass"), "/in", "s.bin");
        file.setName("s2.bin");
        assertEquals(-1, service.uploadFile(config("02", "wrong"), file));
        assertEquals("error", service.downloadFile(config("02", "wrong"), "/in", "s.bin").getName());
    }

    @Test
    public void http() throws Exception {
        roundTrip("03", "h.bin");
        // Listing over HTTP gives null, not an empty list.
        assertNull(service.listFileNames(config("03", "pass"), "/in"));
        HFTPFile file = service.downloadFile(config("03", "pass"), "/in", "h.bin");
        // The server answers 401 to the wrong credentials, and the upload returns -1.
        assertEquals(-1, service.uploadFile(config("03", "wrong"), file));
        assertEquals("error", service.downloadFile(config("03", "wrong"), "/in", "h.bin").getName());
    }

    @Test
    public void unknownTypeAndInvalidInput() throws Exception {
        HFTPFile file = new HFTPFile();
        file.setName("u.bin");
        file.setRemoteDir("/in");
        file.setData(DATA);
        // Type "09" matches no protocol: upload returns -1, download gives a file with a null
        // name, and listing gives null.
        assertEquals(-1, service.uploadFile(config("09", "pass"), file));
        assertNull(service.downloadFile(config("09", "pass"), "/in", "u.bin").getName());
        assertNull(service.listFileNames(config("09", "pass"), "/in"));
        // With null data, each case below (empty type, empty password, and a valid FTP config)
        // must throw HServiceException rather than return -1.
        file.setData(null);
        for (Object[] bad : new Object[][] {{config("", "pass"), file}, {config("01", ""), file},
                {config("01", "pass"), file}}) {
            try {
                service.uploadFile((HFTPConfig) bad[0], (HFTPFile) bad[1]);
                fail();
            } catch (HServiceException expected) {
            }
        }
        try {
            // A blank file name throws even on the HTTP path.
            service.downloadFile(config("03", "pass"), "/in", " ");
            fail();
        } catch (HServiceException expected) {
        }
    }
}

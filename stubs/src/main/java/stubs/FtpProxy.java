// Stand-in for the remote FTP proxy server that the file servlets use, on one folder of files:
// form posts (TransType 0002 lists InstNo/ApplyNo, 0005 archives an upload into InstNo/LocalSubFolderNameDef
// as Prefix + name), answered as RespCode=..&RespMsg=..&FileNames=a|b, and over Hessian
// FtpTransUpload (/ftpTransUpload: stores the upload as InstNo/name) and DownloadFilesController
// (/downloadFiles: InstNo/ApplyNo/FileName; an HFTPFile named "error" when there is none).
package stubs;

import com.draronex.loan.ftp.web.controller.DownloadFilesController;
import com.draronex.loan.ftp.web.controller.FtpTransUpload;
import com.draronex.sh.framework.ftp.ParamReqBean;
import com.draronex.sh.framework.ftp.ParamResBean;
import com.draronex.sh.framework.ftpproxy.HFTPFile;

import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class FtpProxy implements FtpTransUpload, DownloadFilesController, Closeable {

	private final File root;
	private final HttpServer server;

	private FtpProxy(File root, int port) throws IOException {
		this.root = root.getCanonicalFile();
		this.root.mkdirs();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/ftpTransUpload", hessian(new HessianSkeleton(this, FtpTransUpload.class)));
		server.createContext("/downloadFiles", hessian(new HessianSkeleton(this, DownloadFilesController.class)));
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String body = new String(IOUtils.toByteArray(exchange.getRequestBody()), "UTF-8");
				String query = exchange.getRequestURI().getRawQuery();
				String answer = form(parseForm(query == null ? body : query + "&" + body));
				send(exchange, "text/plain; charset=UTF-8", answer.getBytes("UTF-8"));
			}
		});
		server.start();
	}

	/** Starts the proxy on 127.0.0.1:port (0: any free port) over the folder; close() stops it. */
	public static FtpProxy start(int port, File folder) throws IOException {
		return new FtpProxy(folder, port);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9200;
		File folder = new File(args.length > 1 ? args[1] : "target/ftp-proxy");
		FtpProxy proxy = start(port, folder);
		System.out.println("FTP proxy stand-in on http://127.0.0.1:" + proxy.getPort() + " over " + proxy.root);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void close() {
		server.stop(0);
	}

	/** Form posts: TransType 0002 lists files, 0005 archives an upload. */
	String form(Map<String, String> p) {
		System.out.println("FTP proxy: form " + p);
		try {
			if ("0002".equals(p.get("TransType"))) {
				File dir = file(p.get("InstNo"), p.get("ApplyNo"));
				String[] names = dir.list();
				StringBuilder found = new StringBuilder();
				if (names != null) {
					Arrays.sort(names);
					for (String name : names) {
						if (new File(dir, name).isFile() && name.startsWith(StringUtils.defaultString(p.get("ImgType")))) {
							found.append(found.length() == 0 ? "" : "|").append(name);
						}
					}
				}
				if (found.length() == 0) {
					return result("001", "no file in " + p.get("InstNo") + "/" + p.get("ApplyNo"));
				}
				return result("000", "listed") + "&FileNames=" + found;
			} else if ("0005".equals(p.get("TransType"))) {
				File upload = file(p.get("InstNo"), p.get("RemoteFileName"));
				if (!upload.isFile()) {
					return result("001", "no uploaded file " + p.get("RemoteFileName") + " of " + p.get("InstNo"));
				}
				File target = file(p.get("InstNo"), p.get("LocalSubFolderNameDef"),
						StringUtils.defaultString(p.get("Prefix")) + upload.getName());
				target.getParentFile().mkdirs();
				Files.move(upload.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				return result("000", "archived as " + root.toPath().relativize(target.toPath()));
			}
			return result("001", "unknown TransType " + p.get("TransType"));
		} catch (Exception e) {
			return result("001", e.toString());
		}
	}

	/** Hessian FtpTransUpload: the file goes to InstNo[/remoteDir]/name, where a 0005 archive finds it. */
	public ParamResBean uploadFile(String transCode, HFTPFile request) {
		ParamResBean res = new ParamResBean();
		try {
			if (request == null || request.getData() == null) {
				throw new IOException("no file data");
			}
			File target = file(transCode, request.getRemoteDir(), request.getName());
			target.getParentFile().mkdirs();
			Files.write(target.toPath(), request.getData());
			res.setRespCode("000");
			res.setRespMsg("uploaded " + root.toPath().relativize(target.toPath()));
		} catch (Exception e) {
			res.setRespCode("001");
			res.setRespMsg(e.toString());
		}
		System.out.println("FTP proxy: upload " + transCode + " -> " + res);
		return res;
	}

	/** Hessian DownloadFilesController: InstNo/ApplyNo/FileName, with ImgType put before FileName when it lacks it. */
	public HFTPFile downloadFiles(ParamReqBean req) {
		HFTPFile file = new HFTPFile();
		try {
			String name = req.getValueByKey("FileName");
			String imgType = StringUtils.defaultString(req.getValueByKey("ImgType"));
			File source = file(req.getValueByKey("InstNo"), req.getApplyNo(), name.startsWith(imgType) ? name : imgType + name);
			file.setName(source.getName());
			file.setRemoteDir(req.getValueByKey("InstNo") + "/" + req.getApplyNo());
			file.setData(Files.readAllBytes(source.toPath()));
		} catch (Exception e) {
			System.out.println("FTP proxy: download failed: " + e);
			file = new HFTPFile();
			file.setName("error");
		}
		System.out.println("FTP proxy: download " + req + " -> " + file.getName());
		return file;
	}

	/** The file under the root named by InstNo, then the other parts (blank ones skipped); refuses one outside the root. */
	private File file(String instNo, String... parts) throws IOException {
		if (StringUtils.isBlank(instNo)) {
			throw new IOException("no InstNo");
		}
		File f = new File(root, instNo);
		for (String part : parts) {
			if (StringUtils.isNotBlank(part)) {
				f = new File(f, part);
			}
		}
		f = f.getCanonicalFile();
		if (f.equals(root) || !f.getPath().startsWith(root.getPath() + File.separator)) {
			throw new IOException("bad path " + instNo + " " + Arrays.toString(parts));
		}
		return f;
	}

	private static String result(String code, String message) {
		return "RespCode=" + code + "&RespMsg=" + message.replaceAll("[&=]", " ");
	}

	private static Map<String, String> parseForm(String text) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	private static HttpHandler hessian(final HessianSkeleton skeleton) {
		return new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					skeleton.invoke(exchange.getRequestBody(), out);
				} catch (Exception e) {
					send(exchange, 500, "text/plain", e.toString().getBytes("UTF-8"));
					return;
				}
				send(exchange, "x-application/hessian", out.toByteArray());
			}
		};
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		send(exchange, 200, type, body);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}

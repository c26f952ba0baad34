// Stand-in for the UM core system that PeerFrontierSocketService talks to: a TCP server that reads
// a six-digit length and that many GBK bytes of a UM XML request, and answers, with a six-digit
// length of its GBK bytes, <UMSFX><RespCode>0000</RespCode><RespMsg>..</RespMsg> and the request's
// own child elements; a request that does not parse answers RespCode 9999 with the error.
package stubs;

import com.draronex.sh.framework.util.NumberUtil;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class UmPeer implements Closeable {

	private static final Charset GBK = Charset.forName("GBK");
	private static final int LENGTH_FIELD = 6;

	private final ServerSocket server;

	private UmPeer(ServerSocket server) {
		this.server = server;
	}

	/** Starts the peer on the port (0: any free port) and returns it; close() stops it. */
	public static UmPeer start(int port) throws IOException {
		final UmPeer peer = new UmPeer(new ServerSocket(port));
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				peer.accept();
			}
		}, "UmPeer-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		return peer;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
		UmPeer peer = start(port);
		System.out.println("UM peer stand-in listening on port " + peer.getPort());
		Thread.currentThread().join();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				Thread worker = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "UmPeer-" + socket.getPort());
				worker.setDaemon(true);
				worker.start();
			} catch (IOException e) {
				if (!server.isClosed()) {
					System.out.println("UM peer: accept failed: " + e);
				}
			}
		}
	}

	/** Answers each length-prefixed request on the connection until the client closes it. */
	private void serve(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			DataInputStream data = new DataInputStream(in);
			while (true) {
				byte[] lengthField = new byte[LENGTH_FIELD];
				try {
					data.readFully(lengthField);
				} catch (EOFException e) {
					break;
				}
				String lengthText = new String(lengthField, "ASCII");
				if (!lengthText.matches("\\d{" + LENGTH_FIELD + "}")) {
					write(out, answer("9999", "bad length field [" + lengthText + "]", null));
					break;
				}
				byte[] body = new byte[Integer.parseInt(lengthText)];
				data.readFully(body);
				String request = new String(body, GBK);
				System.out.println("UM peer: request " + request);
				String response;
				try {
					Element root = new SAXReader().read(new StringReader(request)).getRootElement();
					response = answer("0000", "success", root);
				} catch (Exception e) {
					response = answer("9999", "request does not parse: " + e.getMessage(), null);
				}
				System.out.println("UM peer: response " + response);
				write(out, response);
			}
		} catch (IOException e) {
			System.out.println("UM peer: connection failed: " + e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** The UMSFX answer: RespCode, RespMsg, then a copy of each child element of the request. */
	private static String answer(String respCode, String respMsg, Element request) {
		Element umsfx = DocumentHelper.createElement("UMSFX");
		umsfx.addElement("RespCode").setText(respCode);
		umsfx.addElement("RespMsg").setText(respMsg);
		if (request != null) {
			for (Element child : request.elements()) {
				if (!"RespCode".equals(child.getName()) && !"RespMsg".equals(child.getName())) {
					umsfx.add(child.createCopy());
				}
			}
		}
		return umsfx.asXML();
	}

	/** Writes the six-digit decimal length of the GBK bytes, then the bytes, as StringLengthFieldPrepender does. */
	private static void write(OutputStream out, String message) throws IOException {
		byte[] body = message.getBytes(GBK);
		out.write(NumberUtil.formatToDigits(body.length, LENGTH_FIELD).getBytes("ASCII"));
		out.write(body);
		out.flush();
	}
}

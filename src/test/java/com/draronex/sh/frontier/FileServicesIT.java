/*
 * Posts to the packaged war's upload, list and download endpoints through TestFrontier, passing
 * most inputs as headers, and checks the respcode in each JSON answer. One test uploads two files
 * and reads them back byte for byte; the other checks each error code and where a BD upload is
 * stored.
 */
package com.draronex.sh.frontier;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The file servlets of the packaged war (/appUpload, /getImageList, /downloadFile) against the FTP
 * proxy stand-in: what is uploaded and archived is listed and downloads with the same bytes.
 */
public class FileServicesIT {

	/**
	 * Must match the boundary named in the Content-Type header, or the server cannot find the
	 * part.
	 */
	private static final String BOUNDARY = "frontier-it-boundary";

	/**
	 * Empty body for the list and download calls, whose inputs all travel as headers.
	 */
	private static final byte[] NONE = new byte[0];

	@BeforeClass
	public static void start() throws Exception {
		TestFrontier.start();
	}

	/** Posts the body with the headers given as name, value, ... and answers the body. */
	private static String call(String path, byte[] body, String... headers) throws Exception {
		// The headers are read in name, value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException.
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < headers.length; i += 2) {
			map.put(headers[i], headers[i + 1]);
		}
		return TestFrontier.body(TestFrontier.post(path, body, map));
	}

	/** A multipart upload of one file part (without a file name when name is null). */
	private static String upload(String instno, String userId, String prefix, String name, byte[] data) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Without a filename the part is not a file upload, which the server answers with 002.
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\""
				+ (name == null ? "" : "; filename=\"" + name + "\"") + "\r\n\r\n").getBytes(UTF_8));
		body.write(data);
		// The closing delimiter ends in --.
		body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(UTF_8));
		// instno, userId and prefix go as request headers, not as form fields.
		return call("/appUpload", body.toByteArray(), "Content-Type", "multipart/form-data; boundary=" + BOUNDARY,
				"instno", instno, "userId", userId, "prefix", prefix);
	}

	private static void assertCode(String code, String answer) {
		// Searches the raw JSON text for the code instead of parsing it.
		assertTrue(answer, answer.contains("\"respcode\":\"" + code + "\""));
	}

	@Test
	public void uploadedFilesAreListedAndDownloaded() throws Exception {
		byte[] photo = new byte[5000];
		// The fixed seed 6 gives the same 5000 bytes on every run.
		new Random(6).nextBytes(photo);
		assertCode("000", upload("X6", "U6", "ID_", "a.jpg", photo));
		assertCode("000", upload("X6", "U6", "BANK_", "b.jpg", "bank".getBytes(UTF_8)));
		String all = call("/getImageList", NONE, "instno", "X6", "applyNo", "U6");
		// Names are the prefix followed by the file name, joined by |; BANK_b.jpg comes before
		// ID_a.jpg although it was uploaded second.
		assertTrue(all, all.contains("\"respcode\":\"000\"") && all.contains("\"fileList\":\"BANK_b.jpg|ID_a.jpg\""));
		// imgType keeps only the names with that prefix.
		String ids = call("/getImageList", NONE, "instno", "X6", "applyNo", "U6", "imgType", "ID_");
		assertTrue(ids, ids.contains("\"fileList\":\"ID_a.jpg\""));
		String download = call("/downloadFile", NONE, "instno", "X6", "fileName", "ID_a.jpg", "imgType", "ID_", "applyNo", "U6");
		// Captures the Base64 filedata that follows a 000 respcode.
		Matcher data = Pattern.compile("\"respcode\":\"000\".*\"filedata\":\"([^\"]*)\"").matcher(download);
		assertTrue(download, data.find());
		assertArrayEquals(photo, Base64.getDecoder().decode(data.group(1)));
	}

	@Test
	public void errorAnswersAndTheUnarchivedBdUpload() throws Exception {
		byte[] data = "x".getBytes(UTF_8);
		// An empty prefix and a body that is not multipart both give 999.
		assertCode("999", upload("X6", "U6", "", "a.jpg", data));
		assertCode("999", call("/appUpload", "a=b".getBytes(UTF_8), "instno", "X6", "userId", "U6", "prefix", "P_"));
		// No file name gives 002, an instno of .. gives 001, and a userId of ../.. gives 003.
		assertCode("002", upload("X6", "U6", "P_", null, data));
		assertCode("001", upload("..", "U6", "P_", "a.jpg", data));
		assertCode("003", upload("X6", "../..", "P_", "c.jpg", data));
		// For instno BD the file lands at ftp-proxy-it/BD/d.jpg, relative to the working
		// directory, with neither the userId nor the prefix in the path.
		assertCode("000", upload("BD", "U6", "P_", "d.jpg", data));
		assertTrue(new File("ftp-proxy-it/BD/d.jpg").isFile());
		// Listing without applyNo gives 999, and an unknown applyNo gives 001.
		assertCode("999", call("/getImageList", NONE, "instno", "X6"));
		assertCode("001", call("/getImageList", NONE, "instno", "X6", "applyNo", "nobody"));
		// A download without imgType gives 999, and an unknown file gives 001.
		assertCode("999", call("/downloadFile", NONE, "instno", "X6", "fileName", "ID_a.jpg", "applyNo", "U6"));
		assertCode("001", call("/downloadFile", NONE, "instno", "X6", "fileName", "none.jpg", "imgType", "ID_", "applyNo", "U6"));
	}
}

/*
 * Turns an HTTP request body into a map parsed from JSON, either directly or after decryption.
 * Both public methods reject requests whose declared content length is not positive, read exactly
 * that many bytes through readContent, decode them as UTF-8 and parse them with a shared Gson
 * instance into Map<String, Object>. processEncrypted also requires a wrappedkey header, treats
 * the body as Base64 AES ciphertext, and passes both to EncryptServiceImpl.decrypt before parsing
 * the plain text. Read failures, and decrypt or parse failures, are each wrapped in
 * HServiceException.
 */
package com.draronex.sh.frontier.service.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draronex.sh.framework.HServiceException;
import com.draronex.sh.frontier.service.FrontierService;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FrontierServiceImpl implements FrontierService {
  private final Logger logger = Logger.getLogger(FrontierServiceImpl.class);
  private final Gson gson = new Gson();

  private String decode(byte[] content) throws UnsupportedEncodingException {
    return new String(content, "UTF-8");
  }

  /**
   * Reads exactly contentLength bytes in chunks of at most 8192, e.g. 20000 bytes come as 8192,
   * 8192 and 3616 or in smaller reads; a stream ending early throws EOFException.
   */
  private byte[] readContent(HttpServletRequest request, int contentLength) throws IOException {
    InputStream inputStream = request.getInputStream();
    byte[] buffer = new byte[8192];
    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(contentLength, buffer.length));
    int remaining = contentLength;
    while (remaining > 0) {
      int read = inputStream.read(buffer, 0, Math.min(buffer.length, remaining));
      if (read < 0) {
        throw new EOFException();
      }
      out.write(buffer, 0, read);
      remaining -= read;
    }
    return out.toByteArray();
  }

  @Override
  public Map<String, Object> process(HttpServletRequest request) throws HServiceException {
    int contentLength = request.getContentLength();
    // getContentLength returns -1 when no length is declared, so bodies without a Content-Length
    // header are rejected too.
    if(contentLength <= 0)   {
      throw new HServiceException("no content found...");
    }
    byte[] content;
    try {
      content = readContent(request, contentLength);
    } catch(Exception ex)    {
      throw new HServiceException("failed to read content...", ex);
    }
    try {
      String jsonContent = decode(content);
      if(logger.isDebugEnabled())  {
        logger.debug(String.format("json: %s ", jsonContent));
      }
      // Gson maps JSON numbers to Double and nested objects to maps inside this Map<String,
      // Object>.
      return gson.fromJson(jsonContent, new TypeToken<Map<String, Object>>() {}.getType());
    } catch (Exception ex) {
      throw new HServiceException(String.format("invalid content type %s", request.getContentType()), ex);
    }
  }

  @Override
  public Map<String, Object> processEncrypted(HttpServletRequest request, EncryptServiceImpl encryptService) throws HServiceException {
    int contentLength = request.getContentLength();
    if(contentLength <= 0)   {
      throw new HServiceException("no content found...");
    }
    boolean hasWrappedKey = false;
    Enumeration<String> headerNames = request.getHeaderNames();
    // Header names are compared ignoring case, and the loop stops at the first match.
    while(headerNames.hasMoreElements() && !hasWrappedKey)  {
      if(headerNames.nextElement().equalsIgnoreCase("wrappedkey") )  {
        hasWrappedKey = true;
      }
    }
    if(! hasWrappedKey)   {
      throw new HServiceException("no wrappedkey found..");
    }

    String wrappedKey = request.getHeader("wrappedkey");
    logger.info("wrappedKey: " + wrappedKey);
    byte[] content;
    try {
      content = readContent(request, contentLength);
    } catch(Exception ex)    {
      throw new HServiceException("failed to read content...", ex);
    }
    try {
      String encryptedString = decode(content);
      logger.info("encryptedData: " + encryptedString);
      Map<String, Object> encryptedData = new HashMap<>();
      // These keys match the ones decrypt reads.
      encryptedData.put("wrappedKey", wrappedKey);
      encryptedData.put("encryptedData", encryptedString);
      Map<String, Object> decryptedData = encryptService.decrypt(encryptedData);
      String jsonContent = decryptedData.get("decryptedData").toString();
      if(logger.isDebugEnabled())  {
        logger.debug(String.format("json: %s ", jsonContent));
      }
      return gson.fromJson(jsonContent, new TypeToken<Map<String, Object>>() {}.getType());
    } catch (Exception ex) {
      throw new HServiceException(String.format("invalid content type %s", request.getContentType()), ex);
    }
  }
}

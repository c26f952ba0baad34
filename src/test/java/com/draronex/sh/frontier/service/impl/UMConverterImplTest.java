/*
 * Tests the UM converters. The request side turns UMSFX XML, with or without a six-digit numeric
 * prefix, into a properties map. The response side writes an HResponse as UMSFX XML with a
 * RespHead, writes lists as ROWS inside LIST, and can read that XML back.
 */
package com.draronex.sh.frontier.service.impl;

import static org.junit.Assert.*;

import com.draronex.sh.framework.HResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UMConverterImplTest {

	@Test
	public void requestConverterStripsOnlyANumericSixCharacterPrefix() throws Exception {
		UMRequestConverterImpl converter = new UMRequestConverterImpl();
		String xml = "<UMSFX><TransCode>58TC001</TransCode><Name>王五</Name></UMSFX>";
		Map<String, Object> framed = converter.convert("000062" + xml).getProperties();
		assertEquals("58TC001", framed.get("TransCode"));
		assertEquals("王五", framed.get("Name"));
		// Parsing without the prefix must give the same map as parsing with it.
		assertEquals(framed, converter.convert(xml).getProperties());
		// null and "<A/>" are under six characters and give "invalid request". "00012<A/>" has no
		// numeric six-character prefix, so it is parsed whole and fails as XML.
		for (String refused : new String[] { null, "<A/>", "00012<A/>" }) {
			try {
				converter.convert(refused);
				fail(refused);
			} catch (Exception e) {
				assertTrue(refused, e.getMessage().startsWith(refused == null || refused.length() < 6
						? "invalid request" : "failed to parse xml"));
			}
		}
	}

	@Test
	public void responseConverterWritesListsAsRowsAndTheErrorForm() throws Exception {
		UMResponseConverterImpl converter = new UMResponseConverterImpl();
		HResponse response = new HResponse();
		response.setRespCode("0000");
		response.setRespMessage("ok");
		response.getProperties().put("transCode", "58TC001");
		// A list of maps becomes one ROWS element per entry, joined by CRLF inside LIST.
		response.getProperties().put("Items", Arrays.asList(Collections.singletonMap("No", "1"), Collections.singletonMap("No", "2")));
		String xml = converter.convert(response);
		assertTrue(xml, xml.startsWith("<UMSFX><RespHead><TransCode>58TC001</TransCode><RespCode>0000</RespCode><RespMsg>ok</RespMsg>"));
		assertTrue(xml, xml.contains("<LIST>\r\n<ROWS><No>1</No>\r\n</ROWS>\r\n<ROWS><No>2</No>\r\n</ROWS>\r\n</LIST>"));
		// Reading the written XML back gives a LIST with the two rows.
		assertEquals(2, ((List<?>) converter.convert(xml).getProperties().get("LIST")).size());

		// The three-argument error form takes a trans code, a code and a message, and writes an
		// empty RespBody.
		String error = converter.convert("99XX001", "FF", "no route");
		assertTrue(error, error.startsWith("<UMSFX><RespHead><TransCode>99XX001</TransCode><RespCode>FF</RespCode><RespMsg>no route</RespMsg>"));
		assertTrue(error, error.contains("</RespHead><RespBody/></UMSFX>"));
	}
}

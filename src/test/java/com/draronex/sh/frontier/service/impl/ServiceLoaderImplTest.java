/*
 * Checks that ServiceLoaderImpl reads the properties file at fileUrl into a code-to-service map,
 * and that a missing file ends in HServiceException.
 */
package com.draronex.sh.frontier.service.impl;

import static org.junit.Assert.*;

import com.draronex.sh.framework.HServiceException;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServiceLoaderImplTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadServicesReadsThePropertiesFileOrFailsWhenItIsMissing() throws Exception {
		File file = folder.newFile("services.properties");
		// The comment line is dropped and the spaces around "=" are trimmed, as
		// java.util.Properties does; ISO-8859-1 is that format's default encoding.
		FileUtils.writeStringToFile(file, "# mappings\n0001=um.request\n0002 = peerFrontierSocketService\n", StandardCharsets.ISO_8859_1);
		ServiceLoaderImpl loader = new ServiceLoaderImpl();
		loader.setFileUrl(file.getPath());
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("0001", "um.request");
		expected.put("0002", "peerFrontierSocketService");
		assertEquals(expected, loader.loadServices());

		loader.setFileUrl(new File(folder.getRoot(), "absent.properties").getPath());
		try {
			loader.loadServices();
			fail();
		} catch (HServiceException e) {
			// The message is fixed text, not the underlying I/O error.
			assertEquals("failed to load service", e.getMessage());
		}
	}
}

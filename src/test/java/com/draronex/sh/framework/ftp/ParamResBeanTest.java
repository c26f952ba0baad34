/*
 * Checks how ParamResBean parses an &-joined key=value answer, and how getURLParam builds such
 * text from a map and reads back through parseResponse.
 */
package com.draronex.sh.framework.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ParamResBeanTest {

    @Test
    public void parseResponseKeepsEqualsInValuesAndTrailingEmptyNames() {
        ParamResBean bean = new ParamResBean();
        // A pair is split on its first = only, so RespMsg keeps a=b; the trailing | adds a third,
        // empty file name.
        bean.parseResponse("RespCode=000&RespMsg=a=b&FileNames=x.jpg|y.jpg|");
        assertEquals("000", bean.getRespCode());
        assertEquals("a=b", bean.getRespMsg());
        assertArrayEquals(new String[] {"x.jpg", "y.jpg", ""}, bean.getFileNames());
        ParamResBean stopped = new ParamResBean();
        // The pair =x has an empty key, and nothing after it is read: RespMsg=late stays unset and
        // FileNames stays null.
        stopped.parseResponse("RespCode=001&=x&RespMsg=late");
        assertEquals("001", stopped.getRespCode());
        assertNull(stopped.getRespMsg());
        assertNull(stopped.getFileNames());
    }

    @Test
    public void urlParamSortsLeavesOutKeysAndParsesBack() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("b", "2");
        map.put("ab", "x=y");
        map.put("a", null);
        map.put("Prefix", "P_");
        ParamResBean bean = new ParamResBean();
        // true sorts the keys, giving a, ab, b; keys in the set, here Prefix, are left out, and a
        // null value is written as an empty string.
        String url = bean.getURLParam(map, true, Collections.singleton("Prefix"));
        assertEquals("a=&ab=x=y&b=2", url);
        bean.parseResponse(url);
        // The null written as empty text comes back as "", not null.
        assertEquals("", bean.getValueByKey("a"));
        assertEquals("x=y", bean.getValueByKey("ab"));
        assertEquals("2", bean.getValueByKey("b"));
        assertNull(bean.getValueByKey("Prefix"));
    }
}

/*
 * Checks how HRequest.getAttribute converts stored values: text to numbers of the requested type,
 * numbers back to text, one-element arrays to their element, and lists to arrays.
 */
package com.draronex.sh.framework;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;
import org.junit.Test;

public class HRequestTest {

    @Test
    public void getAttributeConvertsStringsToNumbersAndNumbersToStrings() {
        HRequest request = new HRequest();
        request.setAttribute("n", "42");
        request.setAttribute("d", "1.5");
        request.setAttribute("i", 7);
        assertEquals(Integer.valueOf(42), request.getAttribute("n", Integer.class));
        assertEquals(Long.valueOf(42), request.getAttribute("n", Long.class));
        assertEquals(Double.valueOf(1.5), request.getAttribute("d", Double.class));
        assertEquals(Float.valueOf(1.5f), request.getAttribute("d", Float.class));
        assertEquals(new BigDecimal("1.5"), request.getAttribute("d", BigDecimal.class));
        // With no type given, the stored Integer 7 comes back as its text.
        assertEquals("7", request.getAttribute("i"));
        // The text "42" cannot become a Boolean, so the result is null rather than an exception.
        assertNull(request.getAttribute("n", Boolean.class));
        assertNull(request.getAttribute("missing"));
        // "1.5" has a fraction, so asking for an Integer throws NumberFormatException instead of
        // truncating to 1.
        try {
            request.getAttribute("d", Integer.class);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void getAttributeUnwrapsOneElementArraysAndTurnsCollectionsIntoArrays() {
        HRequest request = new HRequest();
        request.setAttribute("one", new String[] { "x" });
        request.setAttribute("list", Arrays.asList("a", "b"));
        assertEquals("x", request.getAttribute("one"));
        // The list is turned into an array of the requested type, keeping list order.
        assertArrayEquals(new String[] { "a", "b" }, request.getAttribute("list", String[].class));
    }
}

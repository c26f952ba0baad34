/*
 * Carries a reply as a code, a message and a map of named values. The map starts empty, so callers
 * can add entries to it without creating one first.
 */
package com.draronex.sh.framework;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Response envelope: a code, a message and named attributes.
 */
public class HResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String respCode;
    private String respMessage;
    /**
     * setProperties stores the given map reference itself, so passing null makes getProperties
     * return null afterwards.
     */
    private Map<String, Object> properties = new HashMap<String, Object>();

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMessage() {
        return respMessage;
    }

    public void setRespMessage(String respMessage) {
        this.respMessage = respMessage;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}

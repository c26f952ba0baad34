/*
 * Holds one string key and its string value. Both start null and change only through the setters,
 * which check nothing.
 */
package com.draronex.sh.framework.ftp;

import java.io.Serializable;

/**
 * 参数键值
 * 
 */
public class ParamKeyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

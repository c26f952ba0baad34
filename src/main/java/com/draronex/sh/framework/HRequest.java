/*
 * Holds a request's channel type, business type, time and message id, plus a map of named
 * attributes, and reads those attributes back converted to a wanted type. setAttribute,
 * removeAttribute and removeAllAttributes act on the same map that getProperties returns and
 * setProperties replaces, so changes made through either route are seen by getAttribute. Typed
 * reads try, in order: returning the value as is, turning a wrapper into text, parsing a String
 * into a number, building an array from a Collection, and unwrapping a one-element array.
 */
package com.draronex.sh.framework;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;

public class HRequest implements Serializable {

    private static final long serialVersionUID = 3652540891136508869L;

    private static Logger logger = Logger.getLogger(HRequest.class);

    private String channelType;
    private String bizType;
    private Date requestTime;
    private Long messageId;
    /**
     * Starts as an empty HashMap, so attributes can be set without calling setProperties first;
     * after setProperties(null) every attribute call throws NullPointerException.
     */
    private Map<String, Object> properties = new HashMap<String, Object>();

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }

    /**
     * to get string value
     * 
     * @param name
     * @return
     */
    public String getAttribute(String name) {
        // Delegates to the typed form with String, so a stored Integer 5 comes back as "5" and an
        // unset name comes back as null.
        return getAttribute(name, String.class);
    }

    /**
     * to get typed attribute
     * 
     * @param name
     * @param requiredType
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T getAttribute(String name, Class<T> requiredType) {
        // A null target type gives null, logged only at debug level, instead of an exception.
        if (requiredType == null) {
            logger.debug("requiredType can not be null.");
            return null;
        }
        Object value = this.properties.get(name);
        // An absent name and a name mapped to null both give null.
        if (value == null) {
            logger.debug(String.format("getAttribute: name=%s, value is null.", name));
            return null;
        }
        logger.debug(String.format("getAttribute: name=%s, value=%s", name, value));

        // Fast path: a value that already is the wanted type or a subtype is returned unchanged,
        // e.g. an Integer read as Number.
        if (requiredType.isAssignableFrom(value.getClass())) {
            return (T) value;
        }

        if (String.class.equals(requiredType)) {
            // Only wrapper types such as Integer or Boolean become text here; other non-String
            // values go on to the later checks.
            if (ClassUtils.isPrimitiveOrWrapper(value.getClass())) {
                return (T) value.toString();
            }
        }

        // Reached for a String value and any target it is not an instance of; parse errors surface
        // as NumberFormatException to the caller.
        if (value instanceof String && !requiredType.isInstance(value)) {
            String s = (String) value;
            // The checks use isAssignableFrom and run in this order, so for Number.class the
            // Integer branch wins: "12" gives Integer 12, while "1.5" throws
            // NumberFormatException.
            if (requiredType.isAssignableFrom(Integer.class)) {
                value = Integer.parseInt(s);
            } else if (requiredType.isAssignableFrom(Double.class)) {
                value = Double.parseDouble(s);
            } else if (requiredType.isAssignableFrom(Long.class)) {
                value = Long.parseLong(s);
            } else if (requiredType.isAssignableFrom(Float.class)) {
                value = Float.parseFloat(s);
            } // TODO other types?
            else if (requiredType.isAssignableFrom(BigDecimal.class)) {
                value = new BigDecimal(s);
            } else {
                // Any other target, e.g. Boolean or Date, is logged as an error and yields null
                // rather than throwing.
                logger.error(String.format("unsupportted requiredType: %s", requiredType));
                return null;
            }
            return (T) value;
        }

        if (requiredType.isArray()) {
            if (value instanceof String && Enum.class.isAssignableFrom(requiredType.getComponentType())) {
                // convert comma delimited String to String[]
                value = StringUtils.commaDelimitedListToStringArray((String) value);
                return (T) value;
            } else if (value instanceof Collection) {
                // convert Collection to array
                Collection<?> coll = (Collection<?>) value;
                // Builds an array of the component type and copies elements in iteration order,
                // e.g. a List of "a","b" read as String[] gives {"a","b"}; an element that does
                // not fit the component type makes Array.set throw IllegalArgumentException.
                Object result = Array.newInstance(requiredType.getComponentType(), coll.size());
                int i = 0;
                for (Iterator<?> it = coll.iterator(); it.hasNext(); i++) {
                    Array.set(result, i, it.next());
                }
                return (T) result;
            }
        } else if (value instanceof Collection || value instanceof Map) {
            // TODO transform?
        }

        // A one-element array is unwrapped, so a stored String[]{"x"} read as String gives "x";
        // longer arrays are returned as they are.
        if (value.getClass().isArray() && Array.getLength(value) == 1) {
            value = Array.get(value, 0);
        }
        return (T) value;
    }

    public void setAttribute(String name, Object value) {
        // Replaces any earlier value under the name; storing null makes later reads return null,
        // as for an absent name.
        this.properties.put(name, value);
    }

    public void removeAttribute(String name) {
        this.properties.remove(name);
    }

    public void removeAllAttributes() {
        this.properties.clear();
    }

}

/*
 * Holds request or response fields under string keys in one map and converts them to and from
 * several text formats. The typed getters and setters are thin wrappers over fixed keys such as
 * "Version", "BizType" and "RespCode", and the getters read through getValueByKey. Data comes in
 * through the setters, putAll, parseJson or parseResponse, and goes out through toJsonStr,
 * toURLParam, toParamList and toString. parseJson replaces the whole map, while the other inputs
 * add to it and overwrite entries with the same key.
 */
package com.draronex.sh.framework.ftp;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 参数及返回结果基类
 * 
 */
public class ParamResBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * getDataMap returns this same map, so changes made through it show up here directly.
     */
    private Map<String, Object> dataMap = new HashMap<String, Object>();

    /**
     * @param key
     * @param value
     */
    public void setKeyValue(String key, String value) {
        // Only setKeyValue turns null into ""; setters that call dataMap.put directly, such as
        // setVersion, store null as is.
        value = (value == null ? "" : value);
        dataMap.put(key, value);
    }

    /**
     * @param map
     */
    public void putAll(Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                // Existing entries with the same key are overwritten; values are stored without
                // conversion, so non-String values can be added here.
                dataMap.put(key, entry.getValue());
            }
        }
    }

    /**
     * 
     * @param map
     * @param removeKey
     */
    public void putAll(Map<String, Object> map, Set<String> removeKey) {
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                // Keys listed in removeKey are skipped, not removed from dataMap; a null set skips
                // nothing.
                if (removeKey != null && removeKey.contains(key)) {
                    continue;
                }
                dataMap.put(key, entry.getValue());
            }
        }
    }

    public void remove(String key) {
        dataMap.remove(key);
    }

    /**
     * @param key
     */
    public String getValueByKey(String key) {
        // The cast requires a String value; an entry holding another type, e.g. a number from
        // putAll or parseJson, throws ClassCastException. Missing keys return null.
        return (String)dataMap.get(key);
    }

    /**
     * 获取版本号
     * 
     * @return
     */
    public String getVersion() {
        return getValueByKey("Version");
    }

    /**
     * 设置版本号
     * 
     * @param version
     */
    public void setVersion(String version) {
        dataMap.put("Version", version);
    }

    /**
     * 设置UUID
     * 
     * @param uuid
     */
    public void setUUID(String uuid) {
        dataMap.put("UUID", uuid);
    }

    /**
     * 获取UUID
     * 
     * @return
     */
    public String getUUID() {
        return getValueByKey("UUID");
    }

    /**
     * 获取业务代码
     * 
     * @return
     */
    public String getBizType() {
        return getValueByKey("BizType");
    }

    /**
     * 设置业务代码
     * 
     * @param bizType
     */
    public void setBizType(String bizType) {
        dataMap.put("BizType", bizType);
    }

    /**
     * 获取交易代码
     * 
     * @return
     */
    public String getTransType() {
        return getValueByKey("TransType");
    }

    /**
     * 设置交易代码
     * 
     * @param transType
     */
    public void setTransType(String transType) {
        dataMap.put("TransType", transType);
    }

    /**
     * 设置客户编号
     * 
     * @param custId
     *            客户编号
     */
    public void setCustId(String custId) {
        dataMap.put("CustId", custId);
    }

    /**
     * 获取客户编号
     * 
     * @return
     */
    public String getCustId() {
        return getValueByKey("CustId");
    }

    /**
     * 设置流水号
     */
    public void setApplyNo(String applyNo) {
        dataMap.put("ApplyNo", applyNo);
    }

    /**
     * 获取流水号
     * 
     * @return
     */
    public String getApplyNo() {
        return getValueByKey("ApplyNo");
    }

    /**
     * 设置响应代码
     */
    public void setRespCode(String respCode) {
        // Goes through setKeyValue, so a null code is stored as "", unlike setVersion and the
        // other direct setters.
        setKeyValue("RespCode", respCode);
    }

    /**
     * 获取响应代码
     * 
     * @return
     */
    public String getRespCode() {
        return getValueByKey("RespCode");
    }

    /**
     * 设置响应描述
     */
    public void setRespMsg(String respMsg) {
        setKeyValue("RespMsg", respMsg);
    }

    /**
     * 获取响应描述
     * 
     * @return
     */
    public String getRespMsg() {
        return getValueByKey("RespMsg");
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    /**
     * 返回文件名数组
     * 
     * @return
     */
    public String[] getFileNames() {
        // A blank or missing value gives null rather than an empty array.
        if (!StringUtils.isBlank(getValueByKey("FileNames"))) {
            // The pattern matches a literal '|', and limit -1 keeps trailing empty parts, e.g.
            // "a|b|" gives ["a", "b", ""].
            return getValueByKey("FileNames").split("[|]", -1);
        }
        return null;
    }

    /**
     * 返回文件路径数组
     * 
     * @return
     */
    public String[] getFilePaths() {
        if (!StringUtils.isBlank(getValueByKey("FilePaths"))) {
            return getValueByKey("FilePaths").split("[|]", -1);
        }
        return null;
    }

    /**
     * 返回文本报文路径数组
     * 
     * @return
     */
    public String[] getTextPaths() {
        if (!StringUtils.isBlank(getValueByKey("TextPaths"))) {
            return getValueByKey("TextPaths").split("[|]", -1);
        }
        return null;
    }

    /**
     * 日志打印
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, Object>> iterator = dataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            // Entries print in the map's iteration order, each as key=[value] followed by a
            // semicolon, e.g. "BizType=[01];RespCode=[];".
            sb.append(key).append("=[").append(entry.getValue()).append("];");
        }
        return sb.toString();
    }

    /**
     * 将data中每个字段转为ParamKeyBean列表
     * 
     * @return
     */
    public List<Object> toParamList() {
        List<Object> paramList = new ArrayList<>();
        Iterator<Map.Entry<String, Object>> iterator = dataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            ParamKeyBean bean = new ParamKeyBean();
            bean.setKey(key);
            Object keyContent = entry.getValue();
            // A null value leaves the bean's value unset instead of storing the text "null".
            if (keyContent != null) {
                bean.setValue(keyContent.toString());
            }
            paramList.add(bean);
        }
        return paramList;
    }

    /**
     * 解释
     * 
     * @param json
     */
    public void parseJson(String json) {
        // Replaces dataMap entirely, so entries set earlier are lost.
        this.dataMap = JSON.parseObject(json, Map.class);
    }

    /**
     * 转为JSON字符串
     * 
     * @return
     */
    public String toJsonStr() {
        return JSON.toJSONString(this.dataMap);
    }

    /**
     * 将data中每个字段拼接为key=value键值对，以&分割进行返回
     * 
     * @return
     */
    public String toURLParam() {
        // No sorting, no keys removed, and no URL encoding of keys or values.
        return getURLParam(this.dataMap, false, null);
    }

    /**
     * 将map中每个字段拼接为key=value键值对，以&分割进行返回
     * 
     * @param map
     * @param isSort
     * @param removeKey
     * @return
     */
    public String getURLParam(Map<String, Object> map, boolean isSort,
            Set<String> removeKey) {
        StringBuffer param = new StringBuffer();
        List<String> msgList = new ArrayList<String>();
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            // 剔除无需拼接的key
            if (removeKey != null && removeKey.contains(key)) {
                continue;
            }
            Object value = entry.getValue();
            // Values are not URL-encoded; null becomes an empty value.
            msgList.add(key + "=" + (value == null ? "" : value.toString()));
        }
        if (isSort) {
            // Sorting compares whole "key=value" strings, e.g. {b:2, a:null} gives "a=&b=2".
            Collections.sort(msgList);
        }
        for (int i = 0; i < msgList.size(); i++) {
            String msg = msgList.get(i);
            if (i > 0) {
                param.append("&");
            }
            param.append(msg);
        }
        return param.toString();
    }

    /**
     * 解析key=value&key=value格式的报文
     * 
     * @param msg
     */
    public void parseResponse(String msg) {
        // Walks the message pair by pair: from beginIndex, the next '=' ends the key and the next
        // '&' ends the value. For "a=1&b=x=y" it stores a="1" and then b="x=y", since only '&'
        // ends a value.
        int beginIndex = 0;
        int endIndex = 0;
        do {
            endIndex = msg.indexOf("=", beginIndex);
            // Stops when no '=' remains or the key would be empty, e.g. for an empty message, a
            // trailing "&" or a pair like "=v".
            if (endIndex <= beginIndex) {
                return;
            }
            String value = null;
            String key = msg.substring(beginIndex, endIndex);
            beginIndex = endIndex + 1;
            endIndex = msg.indexOf("&", beginIndex);
            // No further '&' means the rest of the message is the last value.
            if (endIndex < beginIndex) {
                value = msg.substring(beginIndex);
                setKeyValue(key, value);
                return;
            }
            value = msg.substring(beginIndex, endIndex);
            // Stored through setKeyValue, so a repeated key keeps its last value.
            setKeyValue(key, value);
            beginIndex = endIndex + 1;
        }
        while (true);
    }
}

/*
 * Fixed set of result codes, each pairing a machine-readable name (spelled exactly like its
 * constant) with a Chinese message. getByName turns a received code string back into its constant,
 * and the two getters expose the pair.
 */
package com.draronex.sh.frontier.biz.yjf.bean.enums;

/**
 * 全局返回码
 */
public enum ReturnCodeEnum {

    /** 执行成功 */
    EXECUTE_SUCCESS("EXECUTE_SUCCESS", "交易成功"),

    /** 交易处理中 */
    EXECUTE_PROCESSING("EXECUTE_PROCESSING", "交易处理中"),

    /** 系统内部错误 */
    INTERNAL_ERROR("INTERNAL_ERROR", "系统内部错误"),

    /** 服务不存在错误 */
    SERVICE_NOT_FOUND_ERROR("SERVICE_NOT_FOUND_ERROR", " 服务不存在"),

    /** 参数错误 */
    PARAMETER_ERROR("PARAMETER_ERROR", "参数错误"),

    /** 参数格式错误 */
    PARAM_FORMAT_ERROR("PARAM_FORMAT_ERROR", "参数格式错误"),

    /** 认证(签名)错误 */
    UNAUTHENTICATED("UNAUTHENTICATED", "认证(签名)错误"),

    /** 未授权的服务 */
    UNAUTHORIZED("UNAUTHORIZED", "未授权的服务"),

    /** 商户订单号不唯一 */
    ORDER_NO_NOT_UNIQUE("ORDER_NO_NOT_UNIQUE", "商户订单号不唯一"),

    /** 对象字段重复 */
    FIELD_NOT_UNIQUE("FIELD_NOT_UNIQUE", "对象字段重复"),

    /** 重定向地址不存在 */
    REDIRECT_URL_NOT_EXIST("REDIRECT_URL_NOT_EXIST", "重定向地址不存在"),

    /** 合作伙伴没有注册 */
    PARTNER_NOT_REGISTER("PARTNER_NOT_REGISTER", "合作伙伴没有注册"),

    /** 商户没有配置产品 */
    PARTNER_NOT_PRODUCT("PARTNER_NOT_PRODUCT", "商户没有配置产品"),

    /** 未知异常 */
    UNKHOWN_ERROR("UNKHOWN_ERROR", "未知异常"),
    
    MESSAGE_DIGEST_NOT_MATCH("MESSAGE_DIGEST_NOT_MATCH", "消息摘要不匹配"),
    
    MESSAGE_DIGEST_INVALID("MESSAGE_DIGEST_INVALID", "消息摘要不合法, 不能为空,空字符串或者空白字符");

    /** 名称 */
    private String name;
    /** 值 */
    private String value;

    private ReturnCodeEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 按名称查找，找不到时返回 null
     */
    public static ReturnCodeEnum getByName(String name) {
        // Linear scan over values() that compares the stored name case-sensitively.
        // "PARAMETER_ERROR" returns PARAMETER_ERROR, while "parameter_error", an unknown code or
        // null returns null instead of throwing, so callers must check the result.
        for (ReturnCodeEnum _enum : ReturnCodeEnum.values()) {
            if (_enum.getName().equals(name)){
                return _enum;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the human-readable Chinese message, not the code; use getName for the code string.
     */
    public String getValue() {
        return value;
    }

}

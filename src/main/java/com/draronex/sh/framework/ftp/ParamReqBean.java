/*
 * Adds no fields to ParamResBean and only declares its own serialVersionUID.
 */
package com.draronex.sh.framework.ftp;

/**
 * 请求参数
 * 
 */
public class ParamReqBean extends ParamResBean {

    private static final long serialVersionUID = 1L;

}

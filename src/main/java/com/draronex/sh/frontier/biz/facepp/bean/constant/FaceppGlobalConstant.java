/*
 * Holds two fixed base address strings for the face service, one labelled test and one production.
 */
package com.draronex.sh.frontier.biz.facepp.bean.constant;

public class FaceppGlobalConstant {
	
	public static final String TEST_URL = "http://api.test.com/";
	
	public static final String PRODUCTION_URL = "http://api.faceid.com/";
	
}

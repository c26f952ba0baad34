/*
 * Serializable type with no fields beyond its serialization version id.
 */
package com.draronex.sh.gateway.pycredit.bean;

import java.io.Serializable;

public class EducationLevelResponse implements Serializable {
	private static final long serialVersionUID = -5208535654655148244L;
}

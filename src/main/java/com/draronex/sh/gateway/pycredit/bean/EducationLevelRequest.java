/*
 * Serializable type with no fields beyond its serialization version id.
 */
package com.draronex.sh.gateway.pycredit.bean;

import java.io.Serializable;

public class EducationLevelRequest implements Serializable {
	private static final long serialVersionUID = -4680022645013931585L;
}

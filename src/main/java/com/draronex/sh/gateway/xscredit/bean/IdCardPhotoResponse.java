/*
 * Serializable type with no fields beyond its serialization version id.
 */
package com.draronex.sh.gateway.xscredit.bean;

import java.io.Serializable;

public class IdCardPhotoResponse implements Serializable {
	private static final long serialVersionUID = -8820347200979599278L;
}

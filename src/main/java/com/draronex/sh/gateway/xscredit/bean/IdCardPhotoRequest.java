/*
 * Serializable type with no fields beyond its serialization version id.
 */
package com.draronex.sh.gateway.xscredit.bean;

import java.io.Serializable;

public class IdCardPhotoRequest implements Serializable {
	private static final long serialVersionUID = -1440238838689726567L;
}

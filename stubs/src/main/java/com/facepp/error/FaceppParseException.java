// Stand-in for the Face++ SDK: the error of a failed call.
package com.facepp.error;

public class FaceppParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public FaceppParseException(String message) {
		super(message);
	}

}

// Stand-in for the Face++ SDK: the answer of one call, as JSON text.
package com.facepp.result;

public class FaceppResult {

	private final String json;

	public FaceppResult(String json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return json;
	}

}

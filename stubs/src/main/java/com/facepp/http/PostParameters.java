// Stand-in for the Face++ SDK: the parameters of one call.
package com.facepp.http;

import java.util.HashMap;
import java.util.Map;

public class PostParameters {

	final Map<String, Object> map = new HashMap<String, Object>();

	public void setPersonName(String personName) {
		map.put("person_name", personName);
	}

	public void setTag(String tag) {
		map.put("tag", tag);
	}

	public void setImg(byte[] img) {
		map.put("img", img);
	}

	public void setFaceId1(String faceId1) {
		map.put("face_id1", faceId1);
	}

	public void setFaceId2(String faceId2) {
		map.put("face_id2", faceId2);
	}

}

// Stand-in for the Face++ SDK: an in-memory face service shared by all instances.
package com.facepp.http;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSONObject;
import com.facepp.error.FaceppParseException;
import com.facepp.result.FaceppResult;

public class HttpRequests {

	private static final Map<Object, JSONObject> PERSONS = new ConcurrentHashMap<Object, JSONObject>();

	private static final Map<Object, Boolean> FACES = new ConcurrentHashMap<Object, Boolean>();

	private final boolean debug;

	/**
	 * apiKey and apiSecret are ignored here; the real SDK sends them with each call.
	 */
	public HttpRequests(String apiKey, String apiSecret, boolean debug) {
		this.debug = debug;
	}

	/**
	 * Answers from static in-memory maps, with no request to the Face++ web API.
	 */
	public FaceppResult request(String control, String action, PostParameters params) throws FaceppParseException {
		Map<String, Object> p = params.map;
		String api = control + "/" + action;
		JSONObject r = new JSONObject();
		if ("person/info".equals(api)) {
			JSONObject person = PERSONS.get(p.get("person_name"));
			if (person == null) throw new FaceppParseException("person not found: " + p.get("person_name"));
			r.put("person", Collections.singletonList(person));
		} else if ("person/create".equals(api) && p.get("person_name") != null) {
			JSONObject person = new JSONObject();
			person.put("person_id", UUID.randomUUID().toString());
			person.put("person_name", p.get("person_name"));
			person.put("tag", p.get("tag") == null ? "" : p.get("tag"));
			if (PERSONS.putIfAbsent(p.get("person_name"), person) != null) throw new FaceppParseException("person exists: " + p.get("person_name"));
			r.putAll(person);
			r.put("success", true);
		} else if ("detection/detect".equals(api) && p.get("img") instanceof byte[] && ((byte[]) p.get("img")).length > 0) {
			String faceId = UUID.nameUUIDFromBytes((byte[]) p.get("img")).toString().replace("-", "");
			FACES.put(faceId, true);
			r.put("face", Collections.singletonList(Collections.singletonMap("face_id", faceId)));
		} else if ("recognition/compare".equals(api) && FACES.containsKey(String.valueOf(p.get("face_id1"))) && FACES.containsKey(String.valueOf(p.get("face_id2")))) {
			boolean same = p.get("face_id1").equals(p.get("face_id2"));
			r.put("confidence", same ? 100.0 : 0.0);
			r.put("is_same_person", same);
		} else {
			throw new FaceppParseException("bad request: " + api + " " + p.keySet());
		}
		if (debug) System.out.println(api + " -> " + r);
		return new FaceppResult(r.toJSONString());
	}

}

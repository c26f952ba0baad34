/*
 * Implements the face facade by calling the Face++ HTTP API through its client library.
 * createPerson first asks queryPerson whether a person named "<id>-<name>" already exists and
 * returns that record if so. Otherwise it uploads the Base64-decoded photo to person/create.
 * extractFace sends an image to detection/detect, and compareFace sends two face ids to
 * recognition/compare. Each call builds a fresh HttpRequests from the request's key, secret and
 * debug flag. Exceptions inside each API call are caught and come back as a false result with the
 * exception message.
 */
package com.draronex.sh.frontier.biz.facepp.hessian;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facepp.error.FaceppParseException;
import com.facepp.http.HttpRequests;
import com.facepp.http.PostParameters;
import com.facepp.result.FaceppResult;
import com.draronex.sh.frontier.biz.facepp.bean.face.FaceCompareRequest;
import com.draronex.sh.frontier.biz.facepp.bean.face.FaceCompareResponse;
import com.draronex.sh.frontier.biz.facepp.bean.face.FaceExtractionRequest;
import com.draronex.sh.frontier.biz.facepp.bean.face.FaceExtractionResponse;
import com.draronex.sh.frontier.biz.facepp.bean.person.PersonCreationRequest;
import com.draronex.sh.frontier.biz.facepp.bean.person.PersonCreationResponse;
import com.draronex.sh.frontier.biz.facepp.facade.FaceppFacade;

import java.util.List;
import java.util.Map;

import org.codehaus.xfire.util.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FaceppBiz implements FaceppFacade {
	
	private static Logger logger = LoggerFactory.getLogger(FaceppBiz.class);
	
	@Override
	public PersonCreationResponse createPerson(PersonCreationRequest request){
		logger.info("The request of person creation is received:\r\n" + request);
		
		// The query's response object is reused. If its result is true, the existing person is
		// returned unchanged. Otherwise the creation step fills in that same object.
		PersonCreationResponse response = queryPerson(request);
		
		if(response.isResult()) {
			logger.info("The response of person creation in face++:\r\n" + response.toString());
			return response;
		}
		
		HttpRequests httpRequests = new HttpRequests(request.getApiKey(), request.getApiSecret(), request.isDebug());
		PostParameters params = new PostParameters();
		
		// Joins id and name with a hyphen, so id 42 and name Li give "42-Li". queryPerson builds
		// the name the same way, which is how a later call finds the person created here.
		String personName = new StringBuilder().append(request.getId()).append("-").append(request.getName()).toString();
		params.setPersonName(personName);
		// A null tag is sent as an empty string.
		if(request.getTag() != null) {		
			params.setTag(request.getTag());
		}
		else {
			params.setTag("");
		}
		
		FaceppResult createResult = null;
		try {
			// Decoding happens inside the try, so an exception from it is reported the same way as
			// a failed API call.
			params.setImg(Base64.decode(request.getPhoto()));
			createResult = httpRequests.request("person", "create", params);
			
			@SuppressWarnings("unchecked")
			Map<String,Object> personsMap =(Map<String,Object>) JSON.parse(createResult.toString());

			response.setPersonId(personsMap.get("person_id").toString());
			response.setPersonName(personsMap.get("person_name").toString());
			
			response.setResult(Boolean.parseBoolean(personsMap.get("success").toString()));
			
			logger.info("The response of person creation in face++:\r\n" + response.toString());
			
			return response;
		}
		catch(Exception e) {
			logger.error("Failed to create person in face++:" + e.getMessage());
			
			// On failure, the fields are blanked and result is set to false, so fields the query
			// may have filled are not returned. The exception message becomes the response
			// message.
			response.setPersonId("");
			response.setPersonName("");
			response.setResult(false);
			
			response.setTag("");
			response.setResponseMsg(e.getMessage());
			
			logger.info("The response of person creation in face++:\r\n" + response.toString());
			return response;
		}
	}
	
	@Override
	public FaceExtractionResponse extractFace(FaceExtractionRequest request) {
		logger.info("The request of face extraction is received:\r\n" + request);
		FaceExtractionResponse response = new FaceExtractionResponse();
		
		HttpRequests httpRequests = new HttpRequests(request.getApiKey(), request.getApiSecret(), request.isDebug());
		PostParameters params = new PostParameters();
		try {
			// The image arrives as Base64 text and is decoded to raw bytes for the detection.
			params.setImg(Base64.decode(request.getImg()));
			// Only the first detected face is used. When the face array is empty, getJSONObject(0)
			// throws, and the response comes back with result false.
			JSONObject result = JSON.parseObject(httpRequests.request("detection", "detect", params).toString());
			
			response.setFaceId(result.getJSONArray("face").getJSONObject(0).getString("face_id"));
			response.setResult(true);
		}
		catch(Exception e) {
			logger.error("Failed to extract face in face++:" + e.getMessage());
			response.setResult(false);
			response.setResponseMsg(e.getMessage());
		}
		
		logger.info("The response of face extraction in face++:\r\n" + response);
		return response;
	}
	
	@Override
	public FaceCompareResponse compareFace(FaceCompareRequest request) {
		logger.info("The request of face comparison is received:\r\n" + request);
		FaceCompareResponse response = new FaceCompareResponse();
		
		HttpRequests httpRequests = new HttpRequests(request.getApiKey(), request.getApiSecret(), request.isDebug());
		PostParameters params = new PostParameters();
		params.setFaceId1(request.getFaceId1());
		params.setFaceId2(request.getFaceId2());
		try {
			JSONObject result = JSON.parseObject(httpRequests.request("recognition", "compare", params).toString());
			
			// fastjson's getFloatValue and getBooleanValue return 0 and false for a missing key,
			// so result can be true with those defaults.
			response.setConfidence(result.getFloatValue("confidence"));
			response.setIs_same_person(result.getBooleanValue("is_same_person"));
			response.setResult(true);
		}
		catch(Exception e) {
			logger.error("Failed to compare faces in face++:" + e.getMessage());
			response.setResult(false);
			response.setResponseMsg(e.getMessage());
		}
		
		logger.info("The response of face comparison in face++:\r\n" + response);
		return response;
	}
	
	/**
	 * Returns a new response with result true only when person/info returns a person whose
	 * person_id is set. A FaceppParseException is logged at info level and leaves the response as
	 * constructed. Any other exception sets result to false, and createPerson then goes on to
	 * create the person.
	 */
	private PersonCreationResponse queryPerson(PersonCreationRequest request) {
		logger.info("Start to query person in face++:" + request.getId() + "-" + request.getName());
		PersonCreationResponse response = new PersonCreationResponse();
		
		HttpRequests httpRequests = new HttpRequests(request.getApiKey(), request.getApiSecret(), request.isDebug());
		PostParameters params = new PostParameters();

		String personName = new StringBuilder().append(request.getId()).append("-").append(request.getName()).toString();
		// Looked up by the same "<id>-<name>" name that createPerson uses when creating.
		params.setPersonName(personName);

		FaceppResult queryResult = null;
		try {
			queryResult = httpRequests.request("person", "info", params);

			@SuppressWarnings("unchecked")
			Map<String, Object> personsMap = (Map<String, Object>) JSON.parse(queryResult.toString());
			
			//存在name为personName的人员，则不用进行上传操作，直接返回成功
			@SuppressWarnings("unchecked")
			List<Object> list = (List<Object>) personsMap.get("person");
			
			@SuppressWarnings("unchecked")
			Map<String, Object> personMap = (Map<String, Object>) list.get(0);
			if(personMap != null) {
				response.setPersonId(personMap.get("person_id").toString());
				response.setPersonName(personMap.get("person_name").toString());
				response.setTag(personMap.get("tag").toString());
				
				if(personMap.get("person_id") != null) {
					response.setResult(true);
				}
				else {
					logger.warn("Unparsable datagrams when querying person information from face++");
					response.setResult(false);
				}
			}
			
			// Logged whenever parsing gets this far, including the branch that sets result to
			// false.
			logger.info("The image has existed in face++, so it will not be uploaded again.");
		}
		//如果不存在人员，则进行人员上传操作
		catch(FaceppParseException e) {
			logger.info("Failed to query person in face++:" + e.getMessage());
		}
		catch(Exception e) {
			logger.error("Failed to query person in face++:" + e.getMessage());
			response.setResult(false);
		}
		
		return response;
	}
}

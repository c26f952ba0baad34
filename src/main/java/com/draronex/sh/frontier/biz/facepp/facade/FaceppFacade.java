/*
 * Declares three face operations, each mapping one request bean to its matching response bean:
 * creating a person, extracting a face and comparing faces. None of the methods declares a checked
 * exception, so implementations report failures through the response or through unchecked
 * exceptions.
 */
package com.draronex.sh.frontier.biz.facepp.facade;

import com.draronex.sh.frontier.biz.facepp.bean.face.FaceCompareRequest;
import com.draronex.sh.frontier.biz.facepp.bean.face.FaceCompareResponse;
import com.draronex.sh.frontier.biz.facepp.bean.face.FaceExtractionRequest;
import com.draronex.sh.frontier.biz.facepp.bean.face.FaceExtractionResponse;
import com.draronex.sh.frontier.biz.facepp.bean.person.PersonCreationRequest;
import com.draronex.sh.frontier.biz.facepp.bean.person.PersonCreationResponse;

public interface FaceppFacade {
	
	public PersonCreationResponse createPerson(PersonCreationRequest request);
	
	public FaceExtractionResponse extractFace(FaceExtractionRequest request);
	
	public FaceCompareResponse compareFace(FaceCompareRequest request);
	
}

/*
 * Declares a single face-extraction operation that maps an extraction request to an extraction
 * response.
 */
package com.draronex.sh.frontier.biz.facepp.facade;

import com.draronex.sh.frontier.biz.facepp.bean.face.FaceExtractionRequest;
import com.draronex.sh.frontier.biz.facepp.bean.face.FaceExtractionResponse;

public interface FaceIdFacade {
	
	public FaceExtractionResponse extractFace(FaceExtractionRequest request);
	
}

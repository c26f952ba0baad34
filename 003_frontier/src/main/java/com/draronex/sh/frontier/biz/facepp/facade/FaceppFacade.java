package com.draronex.sh.frontier.biz.facepp.facade;

import com.draronex.sh.frontier.biz.facepp.bean.person.PersonCreationRequest;
import com.draronex.sh.frontier.biz.facepp.bean.person.PersonCreationResponse;

/**
 * Facade for registering a person with the face++ service.
 */
public interface FaceppFacade {
	
	/**
	 * Implementations return a response instead of throwing when the call fails.
	 */
	public PersonCreationResponse createPerson(PersonCreationRequest request);

}

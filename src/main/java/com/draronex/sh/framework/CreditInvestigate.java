/*
 * Declares one call that maps a CreditInvestigateRequest to a CreditInvestigateResponse, failing
 * with HInvocationException.
 */
package com.draronex.sh.framework;

import com.draronex.sh.framework.domain.CreditInvestigateRequest;
import com.draronex.sh.framework.domain.CreditInvestigateResponse;

public interface CreditInvestigate {
	public CreditInvestigateResponse investigate(CreditInvestigateRequest request) throws HInvocationException;
}

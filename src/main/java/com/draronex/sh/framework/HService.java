package com.draronex.sh.framework;

/**
 * Business service contract; failures are reported as HServiceException, which can carry an error
 * code.
 */
public interface HService {
    /**
     * A general interface <code>HService</code> is a business service. A
     * business service does actual business logic.
     * 
     * @param request HRequest instance
     * @return HResponse instance
     * @throws HServiceException
     */
    public abstract HResponse serve(HRequest request) throws HServiceException;
}

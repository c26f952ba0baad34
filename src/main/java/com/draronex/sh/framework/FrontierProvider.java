package com.draronex.sh.framework;

/**
 * Hands an HRequest to the HService bean named by the caller and can probe that bean first.
 */
public interface FrontierProvider {
	
    public HResponse provide(HRequest request, String serviceName) throws HServiceException;
    
    public boolean testAvailabilty(String beanName);
}

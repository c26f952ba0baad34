package com.draronex.sh.framework;

/**
 * Sends an HRequest to a caller-supplied url and can probe that url first.
 */
public interface FrontierProvider {
	
    public HResponse provide(HRequest request, String url) throws HServiceException;
    
    public boolean testAvailabilty(String url);
}

/*
 * Describes the JAX-RPC service that reports the endpoint address and hands out
 * QueryValidatorServices stubs, for the default address or for a caller-supplied port URL; both
 * getters may throw ServiceException.
 */
package com.draronex.sh.frontier.biz.id5.ws.client;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface QueryValidatorServicesService extends Service {
    public String getQueryValidatorServicesAddress();

    public QueryValidatorServices getQueryValidatorServices() throws ServiceException;

    public QueryValidatorServices getQueryValidatorServices(URL portAddress) throws ServiceException;
}

/*
 * Calls two remote SOAP operations through Axis dynamic calls. The adapter from
 * getQueryValidatorServices hands its four string arguments and their parameter names to invoke,
 * which builds, sends and reads one Call per request. invoke reads endpoint at call time, so the
 * value set last before a query is the one used.
 */
package com.draronex.sh.frontier.biz.id5.ws.client;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;

/**
 * Client of the endpoint's SOAP operations querySingle and queryBatch, through Axis dynamic calls.
 */
public class QueryValidatorServicesProxy {

    private static final String NAMESPACE = "http://client.ws.id5.biz.frontier.sh.draronex.com";

    private String endpoint;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public QueryValidatorServices getQueryValidatorServices() {
        // Returns a new stateless adapter on each call. Its methods reach the endpoint only
        // through invoke, so a later setEndpoint also redirects an adapter already handed out.
        return new QueryValidatorServices() {
            public String querySingle(String mchntnum, String mobileNo, String mchntName, String timestamp)
                    throws RemoteException {
                return invoke("querySingle", new String[] { "mchntnum", "mobileNo", "mchntName", "timestamp" },
                        mchntnum, mobileNo, mchntName, timestamp);
            }

            public String queryBatch(String mchntnum, String dataFile, String encoding, String timestamp)
                    throws RemoteException {
                return invoke("queryBatch", new String[] { "mchntnum", "dataFile", "encoding", "timestamp" },
                        mchntnum, dataFile, encoding, timestamp);
            }
        };
    }

    private String invoke(String operation, String[] names, Object... args) throws RemoteException {
        try {
            Call call = (Call) new Service().createCall();
            call.setTargetEndpointAddress(endpoint);
            call.setOperationName(new QName(NAMESPACE, operation));
            for (String name : names) {
                // Declares each name as an xsd:string IN parameter in the order of names, so
                // names[i] is sent with args[i].
                call.addParameter(name, XMLType.XSD_STRING, ParameterMode.IN);
            }
            call.setReturnType(XMLType.XSD_STRING);
            return (String) call.invoke(args);
        } catch (ServiceException e) {
            // Wraps the ServiceException from createCall in the RemoteException that the adapter
            // methods declare. Failures inside call.invoke already arrive as RemoteException and
            // pass through unchanged.
            throw new RemoteException("Failed to create the call of " + operation, e);
        }
    }
}

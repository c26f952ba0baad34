/*
 * Declares the remote contract of a query validation web service: a single query by mobile number
 * and merchant name, and a batch query over a data file in a stated encoding, each returning a
 * String and able to throw RemoteException.
 */
package com.draronex.sh.frontier.biz.id5.ws.client;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface QueryValidatorServices extends Remote {
    public String querySingle(String mchntnum, String mobileNo, String mchntName, String timestamp)
            throws RemoteException;

    /**
     * 
     * @return Format:<QueryData><MobileNo>13000000000</MobileNo><MchntName>张三</MchntName><AuthenResult>0</AuthenResult></QueryData>
     * @throws RemoteException
     */
    public String queryBatch(String mchntnum, String dataFile, String encoding, String timestamp)
            throws RemoteException;
}

/*
 * Maps a SOAP envelope for XStream: the root is written as soapenv:Envelope, holding a Response
 * under ResponseHeader and a soapenv:Header element whose type has no fields.
 */
package com.draronex.sh.framework.domain;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("soapenv:Envelope")
public class SoapResponseHeader {

    @XStreamAlias("ResponseHeader")
    private Response response;

    @XStreamAlias("soapenv:Header")
    private SoapHeader soapHeader;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class SoapHeader {}

    public static class SoapBody {}
}

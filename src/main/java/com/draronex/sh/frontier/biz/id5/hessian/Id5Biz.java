/*
 * Implements each facade query as one remote call. The method builds a service proxy for the
 * endpoint named in the request and encodes username, password, datasource and param with DesUtils
 * under one shared key string. It then calls querySingle, decodes the returned string into XML,
 * logs that XML and parses it with the response type's fromXml. The four methods differ only in
 * their log text and in which fromXml they call. They share no state but the logger, and each call
 * makes its own proxy.
 */
package com.draronex.sh.frontier.biz.id5.hessian;

import com.draronex.sh.frontier.biz.id5.bean.BadInfoQueryResponse;
import com.draronex.sh.frontier.biz.id5.bean.ConsumptionCapacityQueryResponse;
import com.draronex.sh.frontier.biz.id5.bean.EducationQueryResponse;
import com.draronex.sh.frontier.biz.id5.bean.FixedLineQueryResponse;
import com.draronex.sh.frontier.biz.id5.bean.Request;
import com.draronex.sh.frontier.biz.id5.facade.Id5Facade;
import com.draronex.sh.frontier.biz.id5.utils.DesUtils;
import com.draronex.sh.frontier.biz.id5.ws.client.QueryValidatorServices;
import com.draronex.sh.frontier.biz.id5.ws.client.QueryValidatorServicesProxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Id5Biz implements Id5Facade {

    /**
     * One logger per instance; the methods use it only to record the incoming request and the
     * decoded XML reply.
     */
    private Logger logger = LoggerFactory.getLogger(Id5Biz.class);

    @Override
    public FixedLineQueryResponse queryFixedLineData(Request request) throws Exception {
        logger.info("The request of queryFixedLineData from id5 is received:\r\n" + request.toString());

        // The proxy is a local object, so the endpoint set from the request applies to this call
        // alone; it is set before the service stub is fetched from the proxy.
        QueryValidatorServicesProxy proxy = new QueryValidatorServicesProxy();
        proxy.setEndpoint(request.getEndpoint());
        QueryValidatorServices services = proxy.getQueryValidatorServices();

        // The same key literal encodes all four fields here and decodes the reply below, and every
        // other method repeats it, so a change must be made in all five places of each method.
        String username = DesUtils.encode("12345678", request.getUsername());
        String password = DesUtils.encode("12345678", request.getPassword());
        String datasource = DesUtils.encode("12345678", request.getDatasource());
        String param = DesUtils.encode("12345678", request.getParam());


        // The argument order is username, password, datasource, param; the result is still an
        // encoded string, not XML.
        String result = services.querySingle(username, password, datasource, param);
        // The decoded text is what gets logged and parsed; an exception from the remote call,
        // decoding or parsing leaves the method unhandled.
        String resultXML = DesUtils.decodeValue("12345678", result);
        logger.info("The xml response of queryFixedLineData from id5 is received:\r\n" + resultXML);

        // Parsing is the only step specific to this method; the response object is returned as
        // fromXml builds it.
        FixedLineQueryResponse response = FixedLineQueryResponse.fromXml(resultXML);
        return response;
    }

    @Override
    public EducationQueryResponse queryEducationData(Request request) throws Exception {
        logger.info("The request of queryEducationData from id5 is received:\r\n" + request.toString());

        QueryValidatorServicesProxy proxy = new QueryValidatorServicesProxy();
        proxy.setEndpoint(request.getEndpoint());
        QueryValidatorServices services = proxy.getQueryValidatorServices();

        String username = DesUtils.encode("12345678", request.getUsername());
        String password = DesUtils.encode("12345678", request.getPassword());
        String datasource = DesUtils.encode("12345678", request.getDatasource());
        String param = DesUtils.encode("12345678", request.getParam());


        String result = services.querySingle(username, password, datasource, param);
        String resultXML = DesUtils.decodeValue("12345678", result);
        logger.info("The xml response of queryEducationData from id5 is received:\r\n" + resultXML);

        // Up to here the flow matches queryFixedLineData; only the education parser is specific.
        EducationQueryResponse response = EducationQueryResponse.fromXml(resultXML);
        return response;
    }

    @Override
    public ConsumptionCapacityQueryResponse queryComsumptionCapacityData(Request request) throws Exception {
        logger.info("The request of queryComsumptionCapacityData from id5 is received:\r\n" + request.toString());

        QueryValidatorServicesProxy proxy = new QueryValidatorServicesProxy();
        proxy.setEndpoint(request.getEndpoint());
        QueryValidatorServices services = proxy.getQueryValidatorServices();

        String username = DesUtils.encode("12345678", request.getUsername());
        String password = DesUtils.encode("12345678", request.getPassword());
        String datasource = DesUtils.encode("12345678", request.getDatasource());
        String param = DesUtils.encode("12345678", request.getParam());


        String result = services.querySingle(username, password, datasource, param);
        String resultXML = DesUtils.decodeValue("12345678", result);
        logger.info("The xml response of queryComsumptionCapacityData from id5 is received:\r\n" + resultXML);

        // The reply goes to the consumption-capacity parser; the rest of the call matches the
        // other methods.
        ConsumptionCapacityQueryResponse response = ConsumptionCapacityQueryResponse.fromXml(resultXML);
        return response;
    }

    @Override
    public BadInfoQueryResponse queryBadInfoData(Request request) throws Exception {
        logger.info("The request of queryBadInfoData from id5 is received:\r\n" + request.toString());

        QueryValidatorServicesProxy proxy = new QueryValidatorServicesProxy();
        proxy.setEndpoint(request.getEndpoint());
        QueryValidatorServices services = proxy.getQueryValidatorServices();

        String username = DesUtils.encode("12345678", request.getUsername());
        String password = DesUtils.encode("12345678", request.getPassword());
        String datasource = DesUtils.encode("12345678", request.getDatasource());
        String param = DesUtils.encode("12345678", request.getParam());


        String result = services.querySingle(username, password, datasource, param);
        String resultXML = DesUtils.decodeValue("12345678", result);
        logger.info("The xml response of queryBadInfoData from id5 is received:\r\n" + resultXML);

        // The bad-info parser receives the same kind of decoded XML text as the other three
        // methods.
        BadInfoQueryResponse response = BadInfoQueryResponse.fromXml(resultXML);
        return response;
    }


}

/*
 * Calls a SOAP web service at a caller-supplied address through a CXF JAX-WS proxy typed by
 * EntInfoQueryService, passing the request XML and returning the XML reply.
 */
package com.draronex.sh.frontier.service.impl;

import com.draronex.sh.framework.ConnectAICService;
import com.draronex.sh.frontier.aicinfoutil.EntInfoQueryService;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectAICServiceImpl implements ConnectAICService {
    //日志打印
    Logger logger = LoggerFactory.getLogger(ConnectAICServiceImpl.class);

    @Override
    public String connectAIC(String url, String reqXml) throws Exception {
        logger.debug("连接工商url:"+url+"报文:"+reqXml);
        //连接工商
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setAddress(url);
        logger.debug("entInfo类："+EntInfoQueryService.class);
        factory.setServiceClass(EntInfoQueryService.class);
        // A new proxy is built for every call, so a different address can be used each time at the
        // cost of redoing the setup.
        EntInfoQueryService entInfoQueryService  = (EntInfoQueryService)factory.create();
        return entInfoQueryService.queryEntInfoForXml(reqXml);
    }
}

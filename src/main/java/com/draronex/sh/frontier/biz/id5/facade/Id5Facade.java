/*
 * Declares the four id5 queries that Id5Biz implements, each taking one Request, returning its own
 * response type and letting any exception reach the caller.
 */
package com.draronex.sh.frontier.biz.id5.facade;

import com.draronex.sh.frontier.biz.id5.bean.BadInfoQueryResponse;
import com.draronex.sh.frontier.biz.id5.bean.ConsumptionCapacityQueryResponse;
import com.draronex.sh.frontier.biz.id5.bean.EducationQueryResponse;
import com.draronex.sh.frontier.biz.id5.bean.FixedLineQueryResponse;
import com.draronex.sh.frontier.biz.id5.bean.Request;

/**
 * All four methods take the same Request type, so callers tell the queries apart only by method
 * and return type.
 */
public interface Id5Facade {

    /**
     * 关于电信和联通的固定电话，固定地址查询。
     */
    FixedLineQueryResponse queryFixedLineData(Request request) throws Exception;

    /**
     * 关于教育信息的查询。
     */
    EducationQueryResponse queryEducationData(Request request) throws Exception;

    /**
     * 消费能力信息查询。
     */
    ConsumptionCapacityQueryResponse queryComsumptionCapacityData(Request request) throws Exception;

    /**
     * 不良信息查询。
     */
    BadInfoQueryResponse queryBadInfoData(Request request) throws Exception;


}

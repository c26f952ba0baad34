/*
 * Contract for an education-level lookup in two variants, plain and HTTPS, which share the same
 * request and response types.
 */
package com.draronex.sh.gateway.pycredit.facade;

import com.draronex.sh.gateway.pycredit.bean.EducationLevelRequest;
import com.draronex.sh.gateway.pycredit.bean.EducationLevelResponse;

public interface PyCreditFacade {

    /**
     * 学历查询
     */
    public EducationLevelResponse queryEducationLevel(EducationLevelRequest request);
    
    /**
     * 学历查询（HTTPS）
     */
    public EducationLevelResponse queryEducationLevelHttps(EducationLevelRequest request);

}

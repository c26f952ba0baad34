/*
 * Contract for one lookup that maps an ID-card photo request to its response.
 */
package com.draronex.sh.gateway.xscredit.facade;

import com.draronex.sh.gateway.xscredit.bean.IdCardPhotoRequest;
import com.draronex.sh.gateway.xscredit.bean.IdCardPhotoResponse;

public interface XsCreditFacade {

    /**
     * 身份证照片查询
     */
    public IdCardPhotoResponse idCardPhotoQuery(IdCardPhotoRequest request);

}

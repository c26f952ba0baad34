/*
 * Inherits all fields and toString of BaseResponseBean and declares nothing new.
 */
package com.draronex.sh.frontier.biz.yjf.bean.response;

import com.draronex.sh.frontier.biz.yjf.bean.base.BaseResponseBean;

public class BillPayResponse extends BaseResponseBean {

    private static final long serialVersionUID = -6783302169080554406L;

}

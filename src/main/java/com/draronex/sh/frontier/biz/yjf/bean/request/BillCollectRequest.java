/*
 * Adds nothing to BaseRequestBean apart from its own serialVersionUID.
 */
package com.draronex.sh.frontier.biz.yjf.bean.request;

import com.draronex.sh.frontier.biz.yjf.bean.base.BaseRequestBean;

public class BillCollectRequest extends BaseRequestBean {

    private static final long serialVersionUID = -7462096604552559779L;

}

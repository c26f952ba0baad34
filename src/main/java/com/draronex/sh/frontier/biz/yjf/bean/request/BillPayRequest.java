/*
 * Inherits every field and toString from BaseRequestBean unchanged.
 */
package com.draronex.sh.frontier.biz.yjf.bean.request;

import com.draronex.sh.frontier.biz.yjf.bean.base.BaseRequestBean;

public class BillPayRequest extends BaseRequestBean {

    private static final long serialVersionUID = -8452189033447616937L;

}

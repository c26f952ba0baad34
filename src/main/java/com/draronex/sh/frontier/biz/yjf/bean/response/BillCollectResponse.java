/*
 * A BaseResponseBean with no extra fields; only its serialVersionUID is its own.
 */
package com.draronex.sh.frontier.biz.yjf.bean.response;

import com.draronex.sh.frontier.biz.yjf.bean.base.BaseResponseBean;

public class BillCollectResponse extends BaseResponseBean {

    private static final long serialVersionUID = -1680262715364005823L;

}

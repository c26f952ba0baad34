// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.model.report.request;

import com.unionpaysmart.data.sdk.model.BaseRequest;

public class QueryMidRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;
}

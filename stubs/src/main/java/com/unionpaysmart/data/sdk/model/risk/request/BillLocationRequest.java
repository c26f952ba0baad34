// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.model.risk.request;

import com.unionpaysmart.data.sdk.model.BaseRequest;

public class BillLocationRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;
}

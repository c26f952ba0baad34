// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.model.risk.response;

import com.unionpaysmart.data.sdk.model.BaseResponse;

public class BillLocationResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
}

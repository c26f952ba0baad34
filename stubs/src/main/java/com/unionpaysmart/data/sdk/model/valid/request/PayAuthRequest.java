// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.model.valid.request;

import com.unionpaysmart.data.sdk.model.BaseRequest;

public class PayAuthRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;
}

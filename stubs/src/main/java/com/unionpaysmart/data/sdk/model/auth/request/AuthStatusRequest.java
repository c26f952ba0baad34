// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.model.auth.request;

import com.unionpaysmart.data.sdk.model.BaseRequest;

public class AuthStatusRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;
}

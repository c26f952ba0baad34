// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.model.auth.response;

import com.unionpaysmart.data.sdk.model.BaseResponse;

public class AuthFinishResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
}

// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.model.info.request;

import com.unionpaysmart.data.sdk.model.BaseRequest;

public class PersonalInvestRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;
}

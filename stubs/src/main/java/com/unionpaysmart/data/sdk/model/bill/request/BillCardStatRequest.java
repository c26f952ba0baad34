// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.model.bill.request;

import com.unionpaysmart.data.sdk.model.BaseRequest;

public class BillCardStatRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;
}

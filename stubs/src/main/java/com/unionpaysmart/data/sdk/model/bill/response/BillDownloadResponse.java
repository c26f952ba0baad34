// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.model.bill.response;

import com.unionpaysmart.data.sdk.model.BaseResponse;

public class BillDownloadResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
}

// Stand-in for the UnionPay Smart data SDK.
package com.unionpaysmart.data.sdk.model;

import java.io.Serializable;

public class BaseRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}

// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): base of WeChat's replies.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/** 0: success */
	public int errCode;
}

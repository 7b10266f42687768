// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.share): Weibo's reply to a share.
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
	/** 0: success */
	public int errCode;
}

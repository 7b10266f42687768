// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.share): the request that shares to Weibo.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
	public String transaction;
	public WeiboMultiMessage multiMessage;
}

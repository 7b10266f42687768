// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api): the content of a Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}

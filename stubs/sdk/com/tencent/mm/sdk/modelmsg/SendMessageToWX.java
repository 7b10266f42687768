// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the request that shares a message.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		/** to a chat */
		public static final int WXSceneSession = 0;
		/** to the moments */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}

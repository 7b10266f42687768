// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.share): the handle of a device without Weibo.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		// Ignores context and appKey, which the Weibo SDK's handle keeps for registering.
		return new IWeiboShareAPI() {
			/** Weibo is not installed, so no intent carries a reply from it. */
			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				return false;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}

			/** Without Weibo there is nothing to register with. */
			@Override
			public boolean registerApp() {
				return false;
			}

			/** Without Weibo no request is sent. */
			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				return false;
			}
		};
	}
}

// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.share): the app's handle on Weibo.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);

	boolean isWeiboAppInstalled();

	boolean registerApp();

	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}

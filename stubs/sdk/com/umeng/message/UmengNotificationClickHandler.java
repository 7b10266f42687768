// Stand-in for the Umeng push SDK (com.umeng.message): handles clicks on push notifications (none without the service).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	/** a notification with a custom action was clicked */
	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}

// Stand-in for the Umeng push SDK (com.umeng.message): handles arriving messages (none arrive without the service).
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	/** a custom (not notification) message arrived */
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	/** the notification to show for a message; null for the default style */
	public Notification getNotification(Context context, UMessage msg) {
		return null;
	}
}

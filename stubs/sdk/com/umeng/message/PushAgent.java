// Stand-in for the Umeng push SDK (com.umeng.message): push on a device where the push service can't be reached.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	private boolean debugMode;
	private boolean mergeNotification;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler notificationClickHandler;
	/** device token: empty until a registration succeeds, which it never does without the service */
	private String registrationId = "";

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setMergeNotificaiton(boolean mergeNotification) {
		this.mergeNotification = mergeNotification;
	}

	public void setMessageHandler(UmengMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
		this.notificationClickHandler = notificationClickHandler;
	}

	/** Registration needs the push service, so the callback is never called. */
	public void enable(IUmengRegisterCallback callback) {
	}

	/**
	 * Package-private in this stub; Umeng's PushAgent exposes it publicly and returns the token
	 * after registering.
	 */
	String getRegistrationId() {
		return registrationId;
	}
}

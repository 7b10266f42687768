// Stand-in for the QQ Connect SDK (com.tencent.tauth): QQ on a device without QQ, so sign-in fails.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** No sign-in has ever succeeded here, so there is no session. */
	public boolean isSessionValid() {
		return false;
	}

	/** Without QQ the sign-in can't start: the listener gets an error. */
	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ未安装", "未安装QQ，无法使用QQ登录"));
		return -1;
	}

	/**
	 * Does nothing here, while the QQ SDK's logout clears the saved session.
	 */
	public void logout(Context context) {
	}

	/** Without QQ nothing can be shared to a friend: the listener gets an error. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ未安装", "未安装QQ，无法分享给QQ好友"));
	}

	/** Without QQ nothing can be shared to QZone: the listener gets an error. */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ未安装", "未安装QQ，无法分享到QQ空间"));
	}

	/** No activity result comes from QQ here. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}

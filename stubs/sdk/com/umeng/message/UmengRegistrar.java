// Stand-in for the Umeng push SDK (com.umeng.message): the device token, empty as the device never registers.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return PushAgent.getInstance(context).getRegistrationId();
	}
}

/*
 * Web page for a tapped push notice. The detail address is taken from CrashApplication.detailUrl
 * once, set to null there, and then kept in this page.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.application.CrashApplication;

/**
 * 推送通知详情：打开点击的推送带来的详情地址（CrashApplication.detailUrl），打开后清除它，
 * 以免主界面再次打开
 */
public class NotificationActivity extends AddUserActivity {
	private String url;

	@Override
	protected String getUrl() {
		// The field keeps the address after the first call, because the application's value has
		// already been cleared.
		if (url == null) {
			CrashApplication application = (CrashApplication) getApplication();
			url = application.detailUrl;
			application.detailUrl = null;
		}
		return url;
	}

	@Override
	protected String getPageTitle() {
		return getString(R.string.home_notice);
	}
}

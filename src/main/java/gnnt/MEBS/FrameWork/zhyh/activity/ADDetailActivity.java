/*
 * Web page for the ad clicked on the welcome page. The address is read from MemoryData once and
 * then cleared there, so the same click is not opened again.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;

/**
 * 广告详情：打开欢迎页上被点击的广告的地址（MemoryData.getIsClickAd），打开后清除它
 */
public class ADDetailActivity extends AddUserActivity {
	private String url;

	@Override
	protected String getUrl() {
		// The address is cached after the first call, because the shared value is cleared right
		// after it is read.
		if (url == null) {
			url = MemoryData.getInstance().getIsClickAd();
			MemoryData.getInstance().setIsClickAd(null);
		}
		return url;
	}

	@Override
	protected String getPageTitle() {
		return getString(R.string.app_name);
	}
}

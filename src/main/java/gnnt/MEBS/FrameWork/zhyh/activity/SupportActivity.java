/*
 * Support web page whose address comes from MemoryData rather than the intent.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import gnnt.MEBS.FrameWork.zhyh.MemoryData;

/**
 * 技术支持：打开服务器给出的技术支持网页（getsa的支持地址）
 */
public class SupportActivity extends AddUserActivity {

	@Override
	protected String getUrl() {
		return MemoryData.getInstance().getSupportUrl();
	}

	@Override
	protected String getPageTitle() {
		// Returning no title makes the base page keep the layout's title text.
		return null;
	}
}

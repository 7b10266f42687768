/*
 * Spot mall web page whose address comes from the "URL" extra.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import gnnt.MEBS.FrameWork.R;

/**
 * 现货商城的网页：地址为"URL"，标题为"title"，没有标题时为现货商城
 */
public class SpotMallWebActivity extends AddUserActivity {

	@Override
	protected String getUrl() {
		return getIntent().getStringExtra("URL");
	}

	@Override
	protected String getPageTitle() {
		String title = getIntent().getStringExtra("title");
		// Only a missing title falls back to the mall name; an empty one is passed on, and the
		// base page then keeps the layout title.
		return title != null ? title : getString(R.string.home_xianhuo);
	}
}

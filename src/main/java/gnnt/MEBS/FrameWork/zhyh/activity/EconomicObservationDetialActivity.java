/*
 * Reuses the web page screen and only changes the intent keys that the address and title come
 * from. A missing extra leaves the page empty or keeps the layout title.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

/**
 * 经济观察（会员要闻）详情：打开新闻的地址"DETAIL_URL"，标题为"EXTRA_TITLE"
 */
public class EconomicObservationDetialActivity extends AddUserActivity {

	@Override
	protected String getUrl() {
		return getIntent().getStringExtra("DETAIL_URL");
	}

	@Override
	protected String getPageTitle() {
		return getIntent().getStringExtra("EXTRA_TITLE");
	}
}

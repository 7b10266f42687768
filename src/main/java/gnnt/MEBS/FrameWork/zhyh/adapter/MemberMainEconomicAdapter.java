/*
 * Shows the same rows, loaded the same way, as EconomicObservationListAdapter, under a separate
 * type for the member main page.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;

/**
 * 会员主页的会员要闻列表，与经济观察列表显示相同
 */
public class MemberMainEconomicAdapter extends EconomicObservationListAdapter {

	public MemberMainEconomicAdapter(Context context) {
		super(context);
	}
}

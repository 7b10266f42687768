/*
 * Supplies a two-page ViewPager with RanklistTop5Fragment instances, where page 0 is built with
 * trade ID 1 and page 1 with trade ID 2. Each created fragment is cached in a SparseArray keyed by
 * position, and getFragmentList exposes that live cache so callers can reach the current pages.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import gnnt.MEBS.FrameWork.zhyh.fragment.RanklistTop5Fragment;

/** 排行榜的FragmentStatePagerAdapter **/
public class RanklistAdapter extends FragmentStatePagerAdapter {
	private SparseArray<RanklistTop5Fragment> mFragmentList = new SparseArray<RanklistTop5Fragment>();  //保存Fragment的SparseArray

	public RanklistAdapter(FragmentManager fm) {
		super(fm);
	}

	public SparseArray<RanklistTop5Fragment> getFragmentList() {
		return mFragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 or 1 would keep the default trade ID 1, although getCount
		// limits positions to 0 and 1.
		int tradeID = 1;
		switch (position) {
		case 0: {
			tradeID = 1;
			break;
		}
		case 1: {
			tradeID = 2;
			break;
		}

		default:
			break;
		}
		// A cached fragment for this position is reused, so its trade ID is never rebuilt.
		RanklistTop5Fragment chartsFragment = mFragmentList.get(position);
		if (chartsFragment == null) {
			chartsFragment = RanklistTop5Fragment.newInstance(tradeID);
			mFragmentList.put(position, chartsFragment);
		}
		return chartsFragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The entry is removed only if it still holds this exact object, so a newer fragment
		// cached at the same position is not dropped.
		if (mFragmentList.get(position) == object) {
			mFragmentList.remove(position);
		}
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {    //Fragment总数
		return 2;
	}
	@Override
	public int getItemPosition(Object object) {
		// Every ranking fragment reports POSITION_NONE, so notifyDataSetChanged makes the pager
		// destroy and recreate both pages.
		if(object instanceof RanklistTop5Fragment){
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}
}

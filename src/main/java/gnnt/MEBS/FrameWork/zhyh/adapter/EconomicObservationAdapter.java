/*
 * Pages one fragment per member in a state-saving pager, with pages keyed by position. Each page
 * gets the member's ID as its memberID argument. Replacing the list through setList drops the
 * cached fragments and refreshes the pager.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import gnnt.MEBS.FrameWork.zhyh.fragment.EconomicObservationFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MemberMainEconomicFragment;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;

import java.util.List;

public class EconomicObservationAdapter extends FragmentStatePagerAdapter {

	private List<MemberResponseVO.MemberInfo> marketList;
	private SparseArray<EconomicObservationFragment> mFragmentList;

	public EconomicObservationAdapter(FragmentManager fm, List<MemberResponseVO.MemberInfo> navlist) {
		super(fm);
		marketList = navlist;
		mFragmentList = new SparseArray<EconomicObservationFragment>();
	}

	@Override
	public Fragment getItem(int position) {
		MemberResponseVO.MemberInfo memberInfo = marketList.get(position);
		// Fragments are cached per position, so a page asked for again reuses the same instance.
		// Its arguments are rewritten on each call with the member now at that position.
		EconomicObservationFragment fragment = mFragmentList.get(position);
		if (fragment == null) {
			fragment = EconomicObservationFragment.newInstance();
			mFragmentList.put(position, fragment);
		}
		Bundle args = new Bundle();
		args.putInt("memberID", memberInfo.getMemberID());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and rebuild this page when
		// notifyDataSetChanged runs; every other object gets the default answer.
		if (object instanceof MemberMainEconomicFragment) {
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return marketList == null ? 0 : marketList.size();
	}

	public void setList(List<MemberResponseVO.MemberInfo> list) {
		this.marketList = list;
		mFragmentList.clear();
		notifyDataSetChanged();
	}
}

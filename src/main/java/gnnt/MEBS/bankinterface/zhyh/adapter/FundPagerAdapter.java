/*
 * Serves fragments to a ViewPager straight from a list the caller supplies. The list is held, not
 * copied, so the page count and order follow later changes to it.
 */
package gnnt.MEBS.bankinterface.zhyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import gnnt.MEBS.bankinterface.zhyh.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 资金主界面 ViewPager 的适配器(入金、出金、余额、流水)
 */
public class FundPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<BaseFragment> mListFragment;

	public FundPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> listFragment) {
		super(fm);
		this.mListFragment = listFragment;
	}

	@Override
	public Fragment getItem(int position) {
		return mListFragment.get(position);
	}

	@Override
	public int getCount() {
		return mListFragment.size();
	}
}

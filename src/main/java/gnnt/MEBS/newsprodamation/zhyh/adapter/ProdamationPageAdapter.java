/*
 * Supplies one ProdamationPageFragment per market to a ViewPager. Each page receives the market id
 * and the current notice type as arguments. Fragments are cached by position. setList clears that
 * cache, and getItemPosition reports POSITION_NONE, so every page is rebuilt after a change.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationPageFragment;

import java.util.List;

/**
 * 公告主页面滑动适配器
 * 
 * @projectName NewsProdamationZHYH
 * @package_name gnnt.MEBS.newsprodamation.zhyh.adapter
 */
public class ProdamationPageAdapter extends FragmentStatePagerAdapter
{
	/**
	 * Notice type passed to each page; it starts at -1 and is read each time getItem builds a
	 * page's arguments.
	 */
	private int mType = -1;

	private List<MarketInfo> mMarketList;
	private SparseArray<ProdamationPageFragment> mFragmentList;

	/**
	 * 构造函数
	 * 
	 * @param fm
	 * @param marketList
	 */
	public ProdamationPageAdapter(FragmentManager fm, List<MarketInfo> marketList)
	{
		super(fm);
		this.mType = -1;
		this.mMarketList = marketList;
		this.mFragmentList = new SparseArray<ProdamationPageFragment>();
	}

	@Override
	public Fragment getItem(int position)
	{
		MarketInfo market = mMarketList.get(position);
		ProdamationPageFragment fragment = mFragmentList.get(position);

		if (fragment == null)
		{
			fragment = ProdamationPageFragment.newInstance();
			mFragmentList.put(position, fragment);
		}

		// A new Bundle replaces the fragment's arguments on each call, so a cached fragment picks
		// up the current type and market id.
		Bundle args = new Bundle();
		args.putInt("noticeType", this.mType);
		args.putInt("MarketID", market.getMarketID());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object)
	{
		return object instanceof ProdamationPageFragment ? POSITION_NONE : super.getItemPosition(object);
	}

	@Override
	public int getCount()
	{
		return mMarketList == null ? 0 : mMarketList.size();
	}

	/**
	 * 设置公告类型
	 * 
	 * @param noticeType
	 */
	public void setNoticeType(int noticeType)
	{
		// Only pages built later by getItem see the new type, so the caller has to trigger a
		// rebuild, for example through setList.
		this.mType = noticeType;
	}

	public int getNoticeType()
	{
		return this.mType;
	}

	public void setList(List<MarketInfo> mMarketList)
	{
		this.mMarketList = mMarketList;
		// The cache is cleared because positions may now map to different markets.
		this.mFragmentList.clear();
		notifyDataSetChanged();
	}
}

/*
 * Supplies one NewsPageFragment per news column to a ViewPager. It hands each page the top items,
 * top ads and list ads whose column id matches that column. The three shared lists are read from
 * NPMemoryData once, when the adapter is built. Fragments are cached by position. setNewsModelList
 * clears that cache, and getItemPosition reports POSITION_NONE, so the pager rebuilds every page
 * after a change.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO.NewsListAD;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO.NewsTopAD;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO.NewsMode;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO.NewsTop;
import gnnt.MEBS.newsprodamation.zhyh.fragment.NewsPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯滑动适配器
 * 
 * @projectName NewsProdamationZHYH
 * @package_name gnnt.MEBS.newsprodamation.zhyh.adapter
 */
public class NewsPageAdapter extends FragmentStatePagerAdapter
{
	private List<NewsMode> mNewsModelList;
	/**
	 * Cache of the fragments already created, keyed by page position; it is only valid for the
	 * current mNewsModelList.
	 */
	private SparseArray<NewsPageFragment> mFragmentList;

	private List<NewsTop> mNewsTopList;//资讯TOP列表
	private List<NewsTopAD> mNewsTopADList;//TOP广告
	private List<NewsListAD> mNewsListADList; //列表广告

	/**
	 * 构造函数
	 * 
	 * @param fm
	 * @param navlist
	 */
	public NewsPageAdapter(FragmentManager fm, List<NewsMode> navlist)
	{
		super(fm);

		this.mNewsModelList = navlist;
		this.mFragmentList = new SparseArray<NewsPageFragment>();

		// These list references are taken once here; a null one stays null for the adapter's life.
		this.mNewsTopADList = NPMemoryData.getInstance().getNewsTopAD();
		this.mNewsTopList = NPMemoryData.getInstance().getTopList();
		this.mNewsListADList = NPMemoryData.getInstance().getNewsListAD();
	}

	@Override
	public Fragment getItem(int position)
	{
		NewsMode model = mNewsModelList.get(position);
		// A cached fragment is reused, but its filtered lists are recomputed and set again on
		// every call.
		NewsPageFragment fragment = mFragmentList.get(position);
		if (fragment == null)
		{
			fragment = NewsPageFragment.newInstance(model);
			mFragmentList.put(position, fragment);
		}

		// 筛选Top图
		List<NewsTopAD> topADList = null;
		List<NewsTop> topList = null;
		List<NewsListAD> listADList = null;

		// A null source list gives the fragment null, while a list with no match for this column
		// gives it an empty list.
		if (mNewsTopADList != null)
		{
			topADList = new ArrayList<NewsTopAD>();
			for (int cnt = 0; cnt < mNewsTopADList.size(); cnt++)
			{
				// An item matches by comparing its column id to this column's id with equals,
				// which is called on the item's id, not on the column's.
				if (mNewsTopADList.get(cnt).getMid().equals(model.getID()))
				{
					topADList.add(mNewsTopADList.get(cnt));
				}
			}
		}

		if (mNewsTopList != null)
		{
			topList = new ArrayList<NewsTop>();
			for (int cnt = 0; cnt < mNewsTopList.size(); cnt++)
			{
				if (mNewsTopList.get(cnt).getModeID().equals(model.getID()))
				{
					topList.add(mNewsTopList.get(cnt));
				}
			}
		}

		if (mNewsListADList != null)
		{
			listADList = new ArrayList<NewsListAD>();
			for (int i = 0; i < mNewsListADList.size(); i++)
			{
				if (mNewsListADList.get(i).getMid().equals(model.getID()))
					listADList.add(mNewsListADList.get(i));
			}
		}

		fragment.setTopAndADList(topADList, topList, listADList);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Returning POSITION_NONE for every page fragment makes notifyDataSetChanged destroy and
		// recreate all pages instead of keeping stale ones.
		return object instanceof NewsPageFragment ? POSITION_NONE : super.getItemPosition(object);
	}

	@Override
	public int getCount()
	{
		return mNewsModelList == null ? 0 : mNewsModelList.size();
	}

	/**
	 * 设置Model的数据
	 * 
	 * @param newsModelList
	 */
	public void setNewsModelList(List<NewsMode> newsModelList)
	{
		this.mNewsModelList = newsModelList;
		// The cache is cleared before notifying, because positions may now map to different
		// columns.
		this.mFragmentList.clear();
		notifyDataSetChanged();
	}
}

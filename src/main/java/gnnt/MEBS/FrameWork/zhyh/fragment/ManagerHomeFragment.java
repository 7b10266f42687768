/*
 * A container fragment whose child manager stacks pages in one frame layout. The home page is
 * added when the view is first created. The static newInstance adds a news, rank-list or market
 * page on top, each with a back-stack entry. The child manager is held in a static field, so
 * newInstance, onBackPressed and onHiddenChanged all act on the manager from the most recent
 * onViewCreated, and they need that call to have happened first. Back presses pop that stack, and
 * hidden-state changes are passed on to the market page.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;

public class ManagerHomeFragment extends BaseFragment {
	/**
	 * Also used as the back-stack name for the news and market pages.
	 */
	public static final String TAG = "ManagerHomeFragment";
	/**
	 * Page codes accepted by newInstance; any other value adds no page.
	 */
	public static final int NEWS_PAGE = 1;
	public static final int RNAKLIST_ISSUE_PAGE = 2;
	public static final int RNAKLIST_TIMEBAGAIN_PAGE = 3;
	public static final int MARKET_SORT_PAGE = 4;

	/**
	 * Set in onViewCreated and shared by every instance and by the static newInstance; it is null
	 * until the first view is created.
	 */
	private static FragmentManager fm;
	private static NewsNoticeManager mNewNoticeDao;

	public ManagerHomeFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_manager_home, container,
				false);

		return view;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		fm = getChildFragmentManager();
		HomeFragment homeFragment = (HomeFragment) fm
				.findFragmentByTag("HomeFragment");
		// The tag lookup stops a recreated view, whose child fragments were restored, from adding
		// a second home page.
		if (homeFragment == null) {
			Bundle bundle = new Bundle();
			HomeFragment fragment = new HomeFragment();
			fragment.setArguments(bundle);
			fm.beginTransaction()
					.add(R.id.fl_manager_home, fragment, "HomeFragment")
					.commit();
		}

	}

	/**
	 * Adds the requested page to the current static manager as a side effect, then returns a new
	 * ManagerHomeFragment that is separate from the fragment hosting that page.
	 */
	public static Fragment newInstance(int tabSwitch) {

		if (tabSwitch == NEWS_PAGE) {
			if (mNewNoticeDao == null) {
				mNewNoticeDao = NewsNoticeManager.getInstance();
			}
			// The request is built from MemoryData, so a logged-on user must be present or
			// getLogonUserInfo() is dereferenced here.
			NewsNoticeVO oNewsNoticeVO = new NewsNoticeVO();

			oNewsNoticeVO.setFileServiceURL(MemoryData.getInstance()
					.getZhyhFileServiceURL());
			oNewsNoticeVO.setNpFrontMachineURL(MemoryData.getInstance()
					.getZYHNPFrontMachineURL());
			oNewsNoticeVO.setNpInformationURL(MemoryData.getInstance()
					.getNPInformationURL());
			oNewsNoticeVO.setZhyhFrontMachineURL(MemoryData.getInstance()
					.getZHYHNPFrontMachineURL());
			oNewsNoticeVO.setZhyhInformationURL(MemoryData.getInstance()
					.getZHYHNPInformationUrl());
			oNewsNoticeVO.setPinscode(MemoryData.getInstance()
					.getLogonUserInfo().getPinsCode());
			oNewsNoticeVO.setSessionID(MemoryData.getInstance()
					.getLogonUserInfo().getSessionID());
			oNewsNoticeVO.setUserID(MemoryData.getInstance().getLogonUserInfo()
					.getUserID());
			oNewsNoticeVO.setType(-2);
			oNewsNoticeVO
					.setLogoURL("http://files.example:30300/filestore/images/market/logo1.png");
			GnntLog.d("newsnoticevo", "newsnoticevo--->"
					+ oNewsNoticeVO.toString());
			// The tag lookup makes repeated news requests add at most one news page.
			Fragment mSltNoticeFragment = fm.findFragmentByTag("NEWS");
			if (mSltNoticeFragment == null) {
				mSltNoticeFragment = mNewNoticeDao.getNewsView(oNewsNoticeVO,
						I_FrameworkInterfaceDao.getInstance());
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(R.id.fl_manager_home, mSltNoticeFragment,
						"NEWS");
				transaction.addToBackStack(TAG).commit();
			}
		} else if (tabSwitch == RNAKLIST_ISSUE_PAGE) {
			// The rank-list page is added with a tag, so this lookup finds it and repeated calls
			// add it at most once.
			RankListFragment rankListFragment = (RankListFragment) fm.findFragmentByTag("RankListFragment");
			if(rankListFragment == null){
				rankListFragment = RankListFragment.newInstance(1);
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(R.id.fl_manager_home, rankListFragment, "RankListFragment");
				transaction.addToBackStack("RankListFragment").commit();
			}
		} else if(tabSwitch == RNAKLIST_TIMEBAGAIN_PAGE){
			// Shares the tag with the issue page, so whichever rank-list type is added first
			// blocks the other. For example, a request for RNAKLIST_ISSUE_PAGE followed by
			// RNAKLIST_TIMEBAGAIN_PAGE keeps the page built with newInstance(1).
			RankListFragment rankListFragment = (RankListFragment) fm.findFragmentByTag("RankListFragment");
			if(rankListFragment == null){
				rankListFragment = RankListFragment.newInstance(2);
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(R.id.fl_manager_home, rankListFragment, "RankListFragment");
				transaction.addToBackStack("RankListFragment").commit();
			}
		}else if(tabSwitch == MARKET_SORT_PAGE){
			QuotationManager mQuotationDao = QuotationManager.getInstance();
			// The tag lookup adds at most one market page. The "MARKET" tag is also what
			// onHiddenChanged searches for.
			Fragment marketFragment = fm.findFragmentByTag("MARKET");
			if (marketFragment == null) {
				marketFragment = mQuotationDao.getMarketSortView();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(R.id.fl_manager_home, marketFragment, "MARKET");
				transaction.addToBackStack(TAG).commit();
			}
		}

		return new ManagerHomeFragment();
	}

	@Override
	public boolean onBackPressed() {
		boolean flag = false;
		// Consumes the back press only while pages sit on the child stack. The home page was added
		// without a back-stack entry, so it is never popped, and returning false lets the caller
		// handle the press.
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			flag = true;
		} 
		return flag;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only the market page receives the forwarded hidden state; the other stacked pages do
		// not.
		Fragment marketFragment = fm.findFragmentByTag("MARKET");
		if (marketFragment != null) {
			marketFragment.onHiddenChanged(hidden);
		}
	}

}

/*
 * Shows a member's economic-observation news as a list that loads newest first and pages in both
 * directions by pulling. Every load runs in GetNewsDataTask. It reads items from the local
 * database through MemberNewsDBManager and fetches missing ranges with HTTPCommunicate, storing
 * what the server returns before merging it with what is on screen. The merged list is kept in
 * memberEconomicInfoVOList, and its MemberNewsInfo items are handed to the adapter. The first load
 * starts at the highest stored news ID; a pull down starts from the first shown item and a pull up
 * from the last one.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.EconomicObservationDetialActivity;
import gnnt.MEBS.FrameWork.zhyh.adapter.MemberMainEconomicAdapter;
import gnnt.MEBS.FrameWork.zhyh.db.MemberNewsDBManager;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.MemberNewsRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberNewsResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberNewsResponseVO.MemberNewsInfo;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 会员经济观察主界面
 */
public class MemberMainEconomicFragment extends BaseFragment {
	public static final String			MEMBER_ID				= "memberID";//交易商ID

	/**
	 * Page size: the first load reads at most this many stored items, and each pull up asks for
	 * this many older ones.
	 */
	private static final int			REQUEST_MEMBER_NEWS_COUNT	= 10;	//会员经济观察数据请求条数
	protected Context				mContext;
	private PullToRefreshListView		mListview;
	private MemberMainEconomicAdapter		adapter;
	private ProgressBar				mProgress;
	private TextView					mTvEmpty;
	/**
	 * Items currently shown, newest first. It is replaced by each task result that is not null,
	 * and the refresh listeners read it to pick their starting news ID.
	 */
	private ArrayList<MemberEconomicInfoVO>	memberEconomicInfoVOList;
	private int						memberID;

	private MemberNewsDBManager			mDBManger;

	/**
	 * No arguments are set here, so the caller must attach a Bundle holding MEMBER_ID before the
	 * fragment is created, because onCreate reads it through getArguments().
	 */
	public static MemberMainEconomicFragment newInstance() {
		MemberMainEconomicFragment memberEconomicFragment = new MemberMainEconomicFragment();
		return memberEconomicFragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_member_listview_layout, container, false);
		mProgress = (ProgressBar) v.findViewById(R.id.progress_news);
		mTvEmpty = (TextView) v.findViewById(R.id.tv_news_empty);
		mListview = (PullToRefreshListView) v.findViewById(R.id.lv_economic);
		mListview.setVisibility(View.VISIBLE);
		adapter = new MemberMainEconomicAdapter(getActivity());
		mListview.setAdapter(adapter);
		// Until a task finishes, the progress bar stands in for the empty list; onPostExecute
		// swaps in mTvEmpty when nothing can be shown.
		mListview.setEmptyView(mProgress);
		// BOTH enables pull down for newer items and pull up for older ones, both handled by
		// onRefreshListener.
		mListview.setMode(Mode.BOTH);
		mListview.setOnItemClickListener(onItemClickListener);
		mListview.setOnRefreshListener(onRefreshListener);

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Read once here; every database query and server request of this fragment uses this
		// value.
		memberID = getArguments().getInt(MemberMainEconomicFragment.MEMBER_ID);
		mDBManger = MemberNewsDBManager.getInstance(mContext);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The highest news ID stored for this member is the starting point of the first load; flag
		// true makes the task check the network type and prefer the cache.
		long startNewsID = mDBManger.queryMaxMemberNewsID(memberID);
		new GetNewsDataTask(true, startNewsID, 0).execute();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * 查询本地数据库
	 */
	private ArrayList<MemberEconomicInfoVO> queryLocalData(int memberID, int mCount) {
		// Collects up to mCount stored items, walking news IDs down one at a time from the highest
		// stored ID. It returns null when the max ID is below zero, and stops early with what it
		// has at the first step that does not yield exactly one row. Example: with max ID 40 the
		// keys queried are 41, 40, 39 and so on.
		ArrayList<MemberEconomicInfoVO> mmInfoVO = new ArrayList<MemberEconomicInfoVO>();
		ArrayList<MemberEconomicInfoVO> list;
		long mLong = mDBManger.queryMaxMemberNewsID(memberID);// 获取数据库最大newsid
		if (mLong < 0) {
			return null;
		}
		while (mCount > 0 && mLong >= 0) {
			list = mDBManger.queryMemberNews(memberID, mLong + 1, 1);
			if (list == null || list.size() != 1) {
				return mmInfoVO;
			} else {
				// Rows with a null title are skipped without using up the count, but the ID still
				// moves down.
				if (list.get(0).getInfo().getTitle() != null) {
					mmInfoVO.add(list.get(0));
					mCount--;
				}
				mLong = mLong - 1;
			}
		}
		return mmInfoVO;

	}

	/**
	 * 请求会员新闻
	 */
	private ArrayList<MemberEconomicInfoVO> requestMemberNewsData(int memberID, long mLong, int mCount) {
		// Stays null unless the server answers with retCode 0 and at least one item, so callers
		// treat null as nothing received.
		ArrayList<MemberEconomicInfoVO> mmInfoVO = null;
		MemberNewsRequestVO requestVO = new MemberNewsRequestVO();
		requestVO.setMemberID(memberID);
		// A negative ID leaves the news ID unset in the request. mCount is passed as given: 0 from
		// the refresh paths and a negative number from queryHistoryData.
		if (mLong >= 0) {
			requestVO.setNewsID(mLong);
		}
		requestVO.setCount(mCount);
		HTTPCommunicate mHttpCommunicate = MemoryData.getInstance().getZHYHNPCommunicate();
		// Blocking network call, reached only from GetNewsDataTask.doInBackground, off the UI
		// thread.
		MemberNewsResponseVO memberNewsResponseVO = (MemberNewsResponseVO) mHttpCommunicate.getResponseVO(requestVO);

		if (memberNewsResponseVO.getResult().getRetCode() == 0) {
			if (memberNewsResponseVO.getResultList() != null && memberNewsResponseVO.getResultList().getMemberNewsInfoList() != null
					&& memberNewsResponseVO.getResultList().getMemberNewsInfoList().size() > 0) {
				mmInfoVO = new ArrayList<MemberEconomicInfoVO>();
				for (MemberNewsInfo mInfo : memberNewsResponseVO.getResultList().getMemberNewsInfoList()) {
					MemberEconomicInfoVO mMemberEconomicInfoVO = new MemberEconomicInfoVO();
					mMemberEconomicInfoVO.setInfo(mInfo);
					mMemberEconomicInfoVO.setMemberID(memberID);
					mmInfoVO.add(mMemberEconomicInfoVO);
				}
				// Received items are stored before returning, so later loads can find them
				// locally.
				addNewsData(mmInfoVO);
			}
		} else {
			GnntLog.w(tag, memberNewsResponseVO.getResult().getRetMessage());
		}
		return mmInfoVO;
	}

	/**
	 * 添加数据至数据库
	 * 
	 * @param economicList
	 */
	public void addNewsData(ArrayList<MemberEconomicInfoVO> economicList) {
		// Writes each item in list order. Before each item, it calls addInvalidMemberNews for
		// every ID strictly between the previous item's ID and its own. Example: IDs 20 then 17
		// store 20, then 19 and 18 as invalid entries, then 17. The inner loop runs only when IDs
		// descend, and these entries use the fragment's memberID field.
		try {
			if (economicList != null && economicList.size() != 0) {
				long tempNewsID = economicList.get(0).getInfo().getNewsID();
				for (MemberEconomicInfoVO memberVO : economicList) {
					for (long i = tempNewsID - 1; i > memberVO.getInfo().getNewsID(); i--) {
						mDBManger.addInvalidMemberNews(memberID, i);
					}
					mDBManger.addMemberNews(memberVO);
					tempNewsID = memberVO.getInfo().getNewsID();
				}
			} else {
				GnntLog.d(tag, "List is empty");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询历史数据，本地没有时向服务器请求
	 */
	private ArrayList<MemberEconomicInfoVO> queryHistoryData(int memberID, long endNum, int mCount) {
		// Gathers up to mCount items below the given ID. Stored items are taken while the walk
		// down finds them; at the first step without a single row, the remainder is requested from
		// the server as -mCount items from that ID. Unlike queryLocalData, the key passed to
		// queryMemberNews is the ID itself, not ID + 1.
		ArrayList<MemberEconomicInfoVO> mmInfoVO = new ArrayList<MemberEconomicInfoVO>();
		ArrayList<MemberEconomicInfoVO> list;
		ArrayList<MemberEconomicInfoVO> list1;
		long mLong = endNum;
		if (mLong < 0) {
			return null;
		}
		while (mCount > 0 && mLong >= 0) {
			list = mDBManger.queryMemberNews(memberID, mLong, 1);
			if (list == null || list.size() != 1) {
				list1 = requestMemberNewsData(memberID, mLong, -mCount);
				if (list1 == null) {
					return mmInfoVO;
				} else {
					mmInfoVO.addAll(list1);
					// A full answer ends the loop, while a short one returns the partial list as
					// is. Example: wanting 10, finding four stored items and then a gap requests
					// -6, and six returned make ten.
					if (!(list1.size() < mCount)) {
						mCount = 0;
					} else {
						return mmInfoVO;
					}
				}
			} else {
				if (list.get(0).getInfo().getTitle() != null) {
					mmInfoVO.add(list.get(0));
					mCount--;
				}
				mLong = mLong - 1;
			}
		}
		return mmInfoVO;
	}

	/**
	 * orderType 为 1 时新请求的数据放在已有数据之前（需与已有数据连续），为 2 时追加在已有数据之后
	 */
	private ArrayList<MemberEconomicInfoVO> handleMemberNewsData(ArrayList<MemberEconomicInfoVO> mList, ArrayList<MemberEconomicInfoVO> returnList, short orderType) {
		// mList is the existing list and returnList the new one; if either is null or empty, the
		// other is returned unchanged.
		ArrayList<MemberEconomicInfoVO> list = new ArrayList<MemberEconomicInfoVO>();
		if (mList != null && mList.size() > 0) {
			if (returnList != null && returnList.size() > 0) {
				if (orderType == 1) {
					// The lists are joined only when the existing first ID is exactly one below
					// the new list's last ID; for example, new 25..21 and existing 20..11 give
					// 25..11. Otherwise only the new list is returned and the existing one is
					// dropped.
					if (mList.get(0).getInfo().getNewsID() == returnList.get(returnList.size() - 1).getInfo().getNewsID() - 1) {
						list.addAll(returnList);
						list.addAll(mList);
						returnList = list;
					}
				} else {
					list.addAll(mList);
					list.addAll(returnList);
					returnList = list;
				}
			} else {
				returnList = mList;
			}
		}
		return returnList;
	}

	/***********************
	 * 查询数据的异步线程
	 * ************************
	 */

	private class GetNewsDataTask extends AsyncTask<Void, Void, ArrayList<MemberEconomicInfoVO>> {
		/**
		 * True for the first load from onViewCreated, false for pulls.
		 */
		private boolean	flag;
		private long	startNewsId;
		/**
		 * Zero or more loads newer items; a negative value loads that many older items through
		 * queryHistoryData.
		 */
		private int	mCount;
		/**
		 * Stays -1 unless onPreExecute finds an available active network; doInBackground reads it
		 * to go to the server on Wi-Fi.
		 */
		private int	netType;

		public GetNewsDataTask(boolean flag, long startNewsId, int mCount) {
			this.flag = flag;
			this.startNewsId = startNewsId;
			this.mCount = mCount;
			netType = -1;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The network type is checked on the UI thread, and only for the first load; a failure
			// is logged and leaves netType at -1.
			if (flag) {
				try {
					ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
					if (mobNetInfo != null && mobNetInfo.isAvailable()) {
						netType = mobNetInfo.getType();
					}
				} catch (Exception e) {

					GnntLog.e(tag, "获取网络环境失败");
				}
			}

		}

		@Override
		protected ArrayList<MemberEconomicInfoVO> doInBackground(Void... params) {
			ArrayList<MemberEconomicInfoVO> memberNewsList = queryLocalData(memberID, REQUEST_MEMBER_NEWS_COUNT);
			ArrayList<MemberEconomicInfoVO> local;
			if (flag) {
				// The first load asks the server when on Wi-Fi or when the cache holds less than a
				// full page; otherwise only the cached page is shown.
				if (netType == ConnectivityManager.TYPE_WIFI || memberNewsList == null || memberNewsList.size() < REQUEST_MEMBER_NEWS_COUNT) {
					local = requestMemberNewsData(memberID, startNewsId, 0);
					memberNewsList = handleMemberNewsData(memberNewsList, local, (short) 1);
				}
			} else {
				// Pulls merge against the shown list: newer items go in front, and older ones are
				// appended.
				if (mCount >= 0) {
					local = requestMemberNewsData(memberID, startNewsId, 0);
					memberNewsList = handleMemberNewsData(memberEconomicInfoVOList, local, (short) 1);
				} else {
					local = queryHistoryData(memberID, startNewsId, Math.abs(mCount));
					memberNewsList = handleMemberNewsData(memberEconomicInfoVOList, local, (short) 2);
				}
			}
			return memberNewsList;
		}

		@Override
		protected void onPostExecute(ArrayList<MemberEconomicInfoVO> result) {
			// A screen left while the task ran has no context for the texts below.
			if (!isAdded()) {
				return;
			}
			// A null result keeps the previous memberEconomicInfoVOList but still passes an empty
			// list to the adapter, which leads to the second message below.
			ArrayList<MemberNewsInfo> list = new ArrayList<MemberNewsInfo>();
			if (memberEconomicInfoVOList == null) {
				memberEconomicInfoVOList = new ArrayList<MemberEconomicInfoVO>();
			}
			if (result != null) {
				for (MemberEconomicInfoVO mmInfoVO : result) {
					list.add(mmInfoVO.getInfo());
				}
				memberEconomicInfoVOList = result;
			}
			// When nothing has been loaded at all, the progress bar is replaced by the first empty
			// text.
			if (memberEconomicInfoVOList.isEmpty()) {
				mProgress.setVisibility(View.GONE);
				mTvEmpty.setText(getContext().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_MemberMainEconomicFragment_java_0));
				mListview.setEmptyView(mTvEmpty);
			}
			if (!memberEconomicInfoVOList.isEmpty() && list.isEmpty()) {
				mProgress.setVisibility(View.GONE);
				mTvEmpty.setText(getContext().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_MemberMainEconomicFragment_java_1));
				mListview.setEmptyView(mTvEmpty);
			}
			adapter.setList(list);
			mListview.onRefreshComplete();
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				String label = simpleDateFormat.format(new Date());
				// Only the pull-down header (start true, end false) gets the time label.
				mListview.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(MemberMainEconomicFragment.this.getString(R.string.economic_observation_lastUpdateTime) + label);
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}
	/***************************** 查询线程结束 ******************************/
	/**
	 * @Fields onRefreshListener : 刷新监听
	 */
	private OnRefreshListener2<ListView>	onRefreshListener	= new OnRefreshListener2<ListView>() {

								@Override
								public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
									// Newer items are requested from the newest shown ID, or from
									// the highest stored ID when nothing is shown.
									long startNewsID = mDBManger.queryMaxMemberNewsID(memberID);
									if (memberEconomicInfoVOList != null && !memberEconomicInfoVOList.isEmpty()) {
										startNewsID = memberEconomicInfoVOList.get(0).getInfo().getNewsID();
									}
									new GetNewsDataTask(false, startNewsID, 0).execute();
								}

								@Override
								public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
									// Older items are requested from the oldest shown ID, or from
									// the highest stored ID when nothing is shown; the negative
									// count asks for one page of history.
									long mLong = mDBManger.queryMaxMemberNewsID(memberID);
									if (memberEconomicInfoVOList != null && !memberEconomicInfoVOList.isEmpty()) {
										mLong = memberEconomicInfoVOList.get(memberEconomicInfoVOList.size() - 1).getInfo().getNewsID();
									}
									new GetNewsDataTask(false, mLong, -REQUEST_MEMBER_NEWS_COUNT).execute();
								}
							};

	/**
	 * @Fields onItemClickListener : 点击监听
	 */
	private OnItemClickListener	onItemClickListener	= new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
											MemberNewsInfo mInfo = (MemberNewsInfo) parent.getItemAtPosition(position);
											// The detail page gets the item's address, title and
											// summary, plus an image URL built by prefixing the
											// configured information URL to the item's image path.
											Intent i = new Intent(getActivity(), EconomicObservationDetialActivity.class);
											i.putExtra("DETAIL_URL", (mInfo.getAddress()));
											i.putExtra("EXTRA_IMG_URL", MemoryData.getInstance().getZHYHNPInformationUrl() + mInfo.getImageUrl());
											i.putExtra("EXTRA_TITLE", mInfo.getTitle());
											i.putExtra("EXTRA_DESCRIPTION", mInfo.getJianJie());
											startActivity(i);
										}
									};

	/**
	 * 会员经济观察VO类
	 */
	public static class MemberEconomicInfoVO {

		private MemberNewsInfo info;
		/**
		 * Kept as a String; setMemberID converts the int it receives.
		 */
		private String memberID;

		/**
		 * @return the info
		 */
		public MemberNewsInfo getInfo() {
			return info;
		}

		/**
		 * @param info
		 *            the info to set
		 */
		public void setInfo(MemberNewsInfo info) {
			this.info = info;
		}

		/**
		 * @return the memberID
		 */
		public String getMemberID() {
			return memberID;
		}

		/**
		 * @param memberID
		 *            the memberID to set
		 */
		public void setMemberID(int memberID) {
			this.memberID = String.valueOf(memberID);
		}

	}

}

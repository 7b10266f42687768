/*
 * Loads and shows one market's notice list, using a local database as a cache and a remote service
 * for newer or missing entries. onCreate reads the market ID and notice type from the arguments
 * and looks up the market logo. Once the view exists, a GetNewsDataTask runs the first load. Later
 * pull-down and pull-up gestures start further tasks. Each task reads local rows, may fetch from
 * the network on the background thread, merges the result with mNoticeList and hands a
 * type-filtered copy to the adapter. Fetched notices are written back with placeholder rows for
 * numbering gaps, and the local readers skip those placeholders.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.app.Activity;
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
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NoticeRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO.NoticeInfo;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationListAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.ProdamationDBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProdamationPageFragment extends BaseFragment {

	// tag
	private static final String TAG = NewsPageFragment.class.getSimpleName();
	// 市场Logo文件名
	private String mMarketLogo;
	// 每次读取条数
	private static final int REQUEST_NOTICE_COUNT = 10;
	// 市场id
	public static final String MARKETID = "MarketID";
	/**
	 * Argument keys read in onCreate; the fragment's arguments must contain them, because
	 * getArguments() is used without a null check.
	 */
	public static final String NOTICETYPE = "noticeType";

	// 上下文对象
	protected Context mContext;
	// 操作数据库
	private ProdamationDBManager mDBManager;

	// 市场id
	private int mMarketID;
	// 页面类型
	private int mType = -1;

	// 展示公告列表
	private List<NoticeInfo> mNoticeList;

	/**
	 * The progress bar is the list's empty view until a load ends with nothing to show, when
	 * onPostExecute swaps in mTvEmpty.
	 */
	private ProgressBar mProgress;
	private TextView mTvEmpty;
	// 公告展示列表
	private PullToRefreshListView mProdamationListView;
	// 公告展示列表适配器
	private ProdamationListAdapter mProdamationAdapter;

	/**
	 * 创建Fragment对象
	 *
	 * @return 根据marketID查询、展示该市场的公告
	 */
	public static ProdamationPageFragment newInstance() {
		// No arguments are attached here, so the caller has to call setArguments with MARKETID and
		// NOTICETYPE before the fragment is created.
		ProdamationPageFragment prodamationPageFragment = new ProdamationPageFragment();

		return prodamationPageFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.np_prodamation_fragment_page,
				container, false);
		mProdamationListView = (PullToRefreshListView) view
				.findViewById(R.id.list_prodamation_page);
		mProgress = (ProgressBar) view.findViewById(R.id.progress_prodamation);
		mTvEmpty = (TextView) view.findViewById(R.id.tv_prodamation_empty);

		// 注册ListView上下拉监听并绑定相应的处理逻辑
		mProdamationListView.setEmptyView(mProgress);
		// BOTH enables both gestures: pulling down fetches the newest notices and pulling up reads
		// older ones (see onRefreshListener).
		mProdamationListView.setMode(PullToRefreshBase.Mode.BOTH);
		mProdamationListView.setOnRefreshListener(onRefreshListener);
		mProdamationListView.setOnItemClickListener(listItemClickListener);

		// 注册列表适配器
		mProdamationAdapter = new ProdamationListAdapter(mContext);
		mProdamationListView.setAdapter(mProdamationAdapter);
		// 设置市场Logo
		mProdamationAdapter.setMarketLogo(mMarketLogo);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		mMarketID = getArguments().getInt(MARKETID);
		// Bundle.getInt returns 0 for a missing key, which replaces the -1 "no filter" default
		// with type 0.
		mType = getArguments().getInt(NOTICETYPE);

		mDBManager = ProdamationDBManager.getInstance(mContext);
		// 初始化
		initData();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 首次加载逻辑
		long maxID = mDBManager.queryMaxNoticeId(mMarketID);
		// The first load passes the highest locally stored ID with count 0, so the network request
		// (if made) asks from that ID onward.
		new GetNewsDataTask(true, maxID, 0).execute();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		List<MarketInfo> list = NPMemoryData.getInstance()
				.getAllMarketInfoList();
		// mMarketLogo stays null when no market in memory matches mMarketID.
		if (null != list) {
			for (int i = 0; i < list.size(); i++) {
				MarketInfo marketInfo = list.get(i);
				if (mMarketID == marketInfo.getMarketID()) {
					// 市场Logo文件名
					mMarketLogo = marketInfo.getLogo();
					break;
				}
			}
		}
	}

	/**
	 * 公告数据读取逻辑：由本地读取（首次），本地读取+网络读取（首次第一页：本地读取不足，再次网络读取），网络读取（非首次）。
	 * 注：提取数据时，需要过滤无效数据
	 */
	private List<NoticeInfo> queryLocalData(int marketID, int requestCount) {
		List<NoticeInfo> list = new ArrayList<NoticeInfo>();
		long max = mDBManager.queryMaxNoticeId(marketID);
		long current = max;
		// A negative maximum means nothing is stored for this market, and null is returned so the
		// first load always goes to the network.
		if (max >= 0) {

			while (requestCount > 0 && current >= 0) {
				// One row is fetched per step while current walks down from the maximum. A row
				// whose market name is null is a placeholder from addNoticeData and is skipped
				// without using up requestCount. Example: max 20, count 10, with 18 a placeholder,
				// reads 20 down to 10 and returns 10 notices.
				List<NoticeInfo> mList = mDBManager.queryProdamation(marketID,
						current + 1, 1);
				// 当List不为null or 长度不为1，返回当前List
				if (null != mList && mList.size() == 1) {
					// 提取数据时，过滤无效数据
					if (null != mList.get(0).getMarketName()) {
						list.add(mList.get(0));
						current--;
						requestCount--;
						continue;
					} else {
						// 如果无效数据，增加请求长度
						current--;
						continue;
					}
				}
				// The first missing row ends the scan, so only a contiguous run below the maximum
				// is returned.
				break;
			}
			return list;
		} else {
			return null;
		}

	}

	/**
	 * 网络请求数据
	 *
	 * @param number
	 *            数据ID
	 * @param count
	 *            数据条数，正数时为向上拉取，负数时为向下拉取
	 */
	@SuppressWarnings("unchecked")
	public List<NoticeInfo> requestNoticeData(int marketID, long number,
			int count) {
		List<NoticeInfo> mList = null;
		HTTPCommunicate httpCommunicate = NPMemoryData.getInstance()
				.getNPHttpCommunicate();
		NoticeRequestVO mRequestVO = new NoticeRequestVO();
		mRequestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
		mRequestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
		mRequestVO.setMarketID(marketID);
		// A negative number leaves the notice ID unset in the request.
		if (number >= 0) {
			mRequestVO.setNoticeID(number);
		}
		mRequestVO.setCount(count);
		// This is a blocking call, so the method must run off the UI thread; here it is only
		// called from doInBackground.
		final NoticeResponseVO noticeResponseVO = (NoticeResponseVO) httpCommunicate
				.getResponseVO(mRequestVO);
		if (noticeResponseVO.getResult().getRetCode() == 0) {
			if (null != noticeResponseVO.getResultList()) {
				// 数据源
				addNoticeData(noticeResponseVO.getResultList()
						.getNoticeInfoList());
				mList = noticeResponseVO.getResultList().getNoticeInfoList();
			}
		} else {
			// 异常返回提示
			if (getActivity() != null) {
				// Because this runs on the background thread, the error toast is posted to the UI
				// thread. It is skipped when the fragment is detached.
				getActivity().runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								Toast.makeText(
										getActivity(),
										noticeResponseVO.getResult()
												.getRetMessage(),
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		}
		// Null on a non-zero return code or a missing result list, which callers treat as "no
		// network data".
		return mList;

	}

	@SuppressWarnings("unchecked")
	public void addNoticeData(List<NoticeInfo> noticeList) {

		if (null != noticeList && noticeList.size() != 0) {
			// Numbers are expected in descending order. Between two consecutive notices, every
			// missing number gets a placeholder row. Example: 15 then 12 gives placeholders 14 and
			// 13. On the first item start equals end, so nothing is inserted.
			long start = noticeList.get(0).getNumber();
			long end = 0;
			for (NoticeInfo temp : noticeList) {
				end = temp.getNumber();
				// 求取本地数据库中已存储数据的缺省条数，并更新数据，空出相应的空间
				long current = start - 1;
				while (current > end) {
					// Placeholders are stored under mMarketID, not the notice's own market ID.
					mDBManager.addInvalidNotice(mMarketID, current);
					current--;
				}
				// 添加数据，用新数据更新无效数据缓存
				mDBManager.addNotice(temp);
				start = end;
			}

		} else {
			GnntLog.d(TAG, "List is empty");
		}
	}

	/**
	 * 本地查询历史信息（公告ID小于传递ID），需要过滤无效数据
	 */
	private List<NoticeInfo> queryHistoryData(int marketID, long ID, int count) {
		List<NoticeInfo> list = new ArrayList<NoticeInfo>();
		long current = ID;
		if (current >= 0) {
			// Walks down from ID, collecting valid local rows and skipping placeholders. At the
			// first missing row it asks the network for the remaining count (negative means
			// older). Example: 4 local hits, then a miss, requests 6.
			while (count > 0 && current >= 0) {
				List<NoticeInfo> mList = mDBManager.queryProdamation(marketID,
						current, 1);
				// 本地没有该条数据时，从网络请求剩余条数
				if (null == mList || mList.size() != 1) {

					List<NoticeInfo> requestList = requestNoticeData(marketID,
							current, -count);
					if (null == requestList) {
						break;
					}
					list.addAll(requestList);
					// A short network answer means no older data remains. Otherwise count becomes
					// 0, which ends the loop after one request.
					if (requestList.size() < count) {
						break;
					}
					count = 0;
				} else {
					// 提取数据时，过滤无效数据
					if (null != mList.get(0).getMarketName()) {
						list.add(mList.get(0));
						current--;
						count--;
					} else {
						// 如果无效数据，增加请求长度
						current--;
					}
				}
			}
			return list;
		} else {
			return null;
		}

	}

	private List<NoticeInfo> handleNoticeData(List<NoticeInfo> mCurrent,
			List<NoticeInfo> mAdd, short type) {
		List<NoticeInfo> mList = new ArrayList<NoticeInfo>();
		if (null != mCurrent && mCurrent.size() > 0) {
			if (null != mAdd && mAdd.size() > 0) {
				// Type 1 puts the new batch on top only when it ends exactly one above the current
				// first number. Example: current starts at 20 and the batch ends at 21, so they
				// merge. If the batch ends at 23, the batch alone is returned and the older list
				// is dropped.
				if (type == 1) {
					if (mCurrent.get(0).getNumber() == mAdd.get(
							mAdd.size() - 1).getNumber() - 1) {
						mList.addAll(mAdd);
						mList.addAll(mCurrent);
						return mList;
					}
				} else {
					// Any other type appends the batch after the current list, which is how older
					// history is added.
					mList.addAll(mCurrent);
					mList.addAll(mAdd);
					return mList;
				}
			} else {
				return mCurrent;
			}
		} else {
			// With no current list the batch is returned as is, which may be null.
			return mAdd;
		}
		return mAdd;
	}

	/**
	 * 公告类型过滤
	 *
	 * @param mCurrent 待过滤的公告列表
	 */
	private List<NoticeInfo> noticeTypeFilter(int type,
			List<NoticeInfo> mCurrent) {
		List<NoticeInfo> mList = mCurrent;
		// -1 returns the same list object unfiltered. Any other value builds a new list, so
		// mCurrent must be non-null then.
		if (type != -1) {
			mList = new ArrayList<NoticeInfo>();
			for (int i = 0; i < mCurrent.size(); i++) {
				if (mCurrent.get(i).getType() == type) {
					mList.add(mCurrent.get(i));
				}
			}
		}
		return mList;
	}

	/**
	 * 长度为正时，更新为最新数据 长度为负时，读取历史数据
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down starts from the highest stored ID with a zero count, so the task takes its
			// network branch.
			long id = mDBManager.queryMaxNoticeId(mMarketID);
			new GetNewsDataTask(false, id, 0).execute();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			long id = mDBManager.queryMaxNoticeId(mMarketID);
			int length = -REQUEST_NOTICE_COUNT;
			if (mNoticeList != null && !mNoticeList.isEmpty()) {
				// The last item of the unfiltered mNoticeList marks where the next older page
				// starts. The stored maximum is only a fallback when nothing is loaded yet.
				id = mNoticeList.get(mNoticeList.size() - 1).getNumber();
			}
			new GetNewsDataTask(false, id, length).execute();
		}

	};

	/**
	 * 公告列表条目点击事件
	 */
	private OnItemClickListener listItemClickListener = new OnItemClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			NoticeInfo noticeInfo = (NoticeInfo) parent
					.getItemAtPosition(position);
			// 公告URL
			String mURL = NPMemoryData.getInstance().getNPInformationURL()
					+ noticeInfo.getUrl();
			// 公告标题
			String title = noticeInfo.getTitle();
			// Web页面Title
			String webTitle = noticeInfo.getMarketName();
			// 公告图片Url
			String mImageURL = NPMemoryData.getInstance().getLogoUrl();
			// Notices with a positive market ID use the market logo from the file service. Others
			// keep the general logo URL.
			if (noticeInfo.getMarketID() > 0) {
				mImageURL = NPMemoryData.getInstance().getFileServiceURL()
						+ mMarketLogo;
			}

			Intent intent = ProdamationDetailActivity.getStartIntent(mContext,
					mURL, title, webTitle, mImageURL);
			startActivity(intent);
		}
	};

	@SuppressWarnings("unchecked")
	private class GetNewsDataTask extends
			AsyncTask<Void, Void, List<NoticeInfo>> {

		// 是否首次加载
		private boolean mIsFirst;
		// 公告ID
		private long mStartNoticeID;
		// 读取公告数量
		private int mCount;
		// 网络类型
		private int mNetType;

		public GetNewsDataTask(boolean isFirst, long startNewsId, int count) {
			mIsFirst = isFirst;
			mStartNoticeID = startNewsId;
			mCount = count;
			mNetType = -1;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The network type is only read on the first load, on the UI thread. It stays -1 if
			// reading it fails or no network is available.
			if (mIsFirst) {
				try {
					ConnectivityManager connectivityManager = (ConnectivityManager) mContext
							.getSystemService(Activity.CONNECTIVITY_SERVICE);
					NetworkInfo mobNetInfo = connectivityManager
							.getActiveNetworkInfo();
					if (mobNetInfo != null) {
						if (mobNetInfo.isAvailable()) {
							mNetType = mobNetInfo.getType();
						}
					}
				} catch (Exception e) {
					GnntLog.e(TAG, "获取网络环境失败");
				}
			}
		}

		@Override
		protected List<NoticeInfo> doInBackground(Void... params) {
			// 本地数据读取
			List<NoticeInfo> mList = queryLocalData(mMarketID,
					REQUEST_NOTICE_COUNT);

			if (mIsFirst) {
				// On the first load the network is used on Wi-Fi, or when the cache has fewer than
				// REQUEST_NOTICE_COUNT valid rows.
				if (mNetType == ConnectivityManager.TYPE_WIFI
						|| null == mList
						|| mList.size() < REQUEST_NOTICE_COUNT) {
					// 网络请求数据
					List<NoticeInfo> mNet = requestNoticeData(mMarketID,
							mStartNoticeID, 0);
					// 处理数据
					mList = handleNoticeData(mList, mNet, (short) 1);
				}
			} else {
				// On refresh, the local read above is not used. A non-negative count fetches newer
				// data and merges it above mNoticeList. A negative count pages older data below
				// it.
				if (mCount >= 0) {
					// 网络请求数据
					List<NoticeInfo> mNet = requestNoticeData(mMarketID,
							mStartNoticeID, 0);
					// 处理数据
					mList = handleNoticeData(mNoticeList, mNet, (short) 1);
				} else {
					// 本地查询数据
					List<NoticeInfo> mLocal = queryHistoryData(mMarketID,
							mStartNoticeID, Math.abs(mCount));
					// 处理数据
					mList = handleNoticeData(mNoticeList, mLocal, (short) 2);
				}
			}
			return mList;
		}

		@Override
		protected void onPostExecute(List<NoticeInfo> result) {
			// 公告列表
			List<NoticeInfo> tempList = new ArrayList<NoticeInfo>();
			// 当前公告列表为null，初始化
			if (null == mNoticeList) {
				mNoticeList = new ArrayList<NoticeInfo>();
			}
			// A null result keeps the previous list, and tempList stays empty, so nothing is shown
			// for that load.
			if (null != result) {
				mNoticeList = result;
				// 列表信息按公告类型过滤
				tempList = noticeTypeFilter(mType, result);
			}
			// 公告列表为空
			if (mNoticeList.isEmpty()) {
				mProgress.setVisibility(View.GONE);
				mTvEmpty.setText(R.string.np_market_prodamation_empty);
				mProdamationListView.setEmptyView(mTvEmpty);
			}
			// 当前分类公告已经全部读取
			if (!mNoticeList.isEmpty() && tempList.isEmpty()) {
				mProgress.setVisibility(View.GONE);
				mTvEmpty.setText(R.string.np_data_load_complete);
				mProdamationListView.setEmptyView(mTvEmpty);
			}
			// 结果将显示在公告页面上
			mProdamationAdapter.setNoticeList(tempList);
			mProdamationListView.onRefreshComplete();
			// 设置最新更新日期
			try {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				String dateTime = formatter.format(new Date());
				// Only the start (pull-down) loading layout gets the last-updated time.
				mProdamationListView
						.getLoadingLayoutProxy(true, false)
						.setLastUpdatedLabel(
								getString(R.string.np_last_update_time)
										+ dateTime);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}

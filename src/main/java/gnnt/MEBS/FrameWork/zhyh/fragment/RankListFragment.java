/*
 * Shows a ranking list for one of two trading modes, listed-issue bidding (mode 1) or time-limited
 * trading (mode 2), with an auto-scrolling ad banner as the list header. Each mode switch and each
 * pull-down calls getData, which starts two worker threads: one loads the banner ads and one loads
 * the ranking records for the current mode. Each thread posts its result to the UI thread, which
 * rebuilds the banner or list, sets its completion flag and messages RefreshHandler. The handler
 * ends the pull-to-refresh animation only once both flags are set, then clears them for the next
 * round.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.IssueRankingListAdapter;
import gnnt.MEBS.FrameWork.zhyh.adapter.RankingVPAdapter;
import gnnt.MEBS.FrameWork.zhyh.adapter.TimeRankingListAdapter;
import gnnt.MEBS.FrameWork.zhyh.view.PollViewPager;
import gnnt.MEBS.FrameWork.zhyh.view.ViewPagerIndicator;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.IssueRankRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.TimeBargainRankRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhGetADRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.IssueRankResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.TimeBargainRankResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetADResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseFragment {
	/**
	 * The banner height is the screen width times this ratio; a 1080-pixel-wide screen gives
	 * (int)(1080 * 0.3890625) = 420 pixels.
	 */
	private final static float RATIO = 0.3890625f; // 轮播广告条的比例
	
	/**
	 * Message codes sent to RefreshHandler; it does not read them and checks both completion flags
	 * instead.
	 */
	private static final int LV_REFRESH_LABLE = 1;
	private static final int VP_REFRESH_LABLE = 2;
	/** 定义指示器与边边的距离 */
	private static final int INDICATOR_MARGIN = 10;

	private Activity activity;
	private View view;

	private ImageView imgBtnBack;
	private PullToRefreshListView mListView;
	private RadioGroup rgTradeModel;
	private ProgressBar mProgress;
	private TextView mTvEmpty;
	private RelativeLayout mADLayout;
	private PollViewPager vpAD;
	private ViewPagerIndicator vpADIndicator;
	private RankingVPAdapter vpADAdapter;

	/**
	 * 1 selects listed-issue bidding and 2 selects time-limited trading; any other value, such as
	 * -1 or a missing argument, ends up as mode 1 in initView.
	 */
	private int curTradeModelId; // 当前交易模式ID
	private IssueRankingListAdapter issueLVAdapter; // 上市竞价listView适配器
	private TimeRankingListAdapter timeLVAdapter; // 限时交易listView适配器

	/**
	 * Lookup table for getMarketInfoByID, which fills in market logos and names for each ranking
	 * row.
	 */
	private ArrayList<MarketResponseVO.MarketInfo> allMarketInfo;
	/**
	 * This list is handed to issueLVAdapter once and then cleared and refilled in place, so the
	 * adapter sees new rows after notifyDataSetChanged; timeLVItem is used the same way.
	 */
	private ArrayList<IssueRankingListAdapter.RankingLVItem> rankingLVItems = new ArrayList<IssueRankingListAdapter.RankingLVItem>(); // listView数据
	private ArrayList<TimeRankingListAdapter.TimeRankingLVItem> timeLVItem = new ArrayList<TimeRankingListAdapter.TimeRankingLVItem>();
	/**
	 * Replaced by the parsed list on the ad thread; it is read by the UI-thread update posted from
	 * that thread.
	 */
	private ArrayList<ZyhGetADResponseVO.ListAD> listAD = new ArrayList<ZyhGetADResponseVO.ListAD>();

	/**
	 * Each request sets its flag after its UI update; getData resets both so the refresh only
	 * completes once both requests of that round have finished.
	 */
	private volatile boolean lvRefreshCmp = false;
	private volatile boolean vpRefreshCmp = false;
	private RefreshHandler refreshHandler;// 刷新消息

	public static final String TAG = "RankListFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = MemoryData.getInstance().getActivity();
		// Bundle.getInt returns 0 when the key is absent, which initView treats like -1 and loads
		// mode 1.
		curTradeModelId = getArguments().getInt("moduleID");// 值为-1 代表第一次进入排行榜界面 既默认上市竞价
		allMarketInfo = MemoryData.getInstance().getAllMarketInfo(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_rankinglist_layout,
				container, false);
		initView();
		// initView already starts the requests, but their results reach refreshHandler only
		// through runnables posted to the UI thread, and those run after this method returns.
		refreshHandler = new RefreshHandler();
		return view;
	}

	public static RankListFragment newInstance(int moduleID) {
		Bundle bundle = new Bundle();
		bundle.putInt("moduleID", moduleID);

		RankListFragment fragment = new RankListFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	private void initView() {
		imgBtnBack = (ImageView) view.findViewById(R.id.iv_back);
		imgBtnBack.setOnClickListener(listener);

		mListView = (PullToRefreshListView) view.findViewById(R.id.refreshSV);
		mListView.setOnRefreshListener(onRefreshListener);

		mProgress = (ProgressBar)view.findViewById(R.id.progress_news);
		mTvEmpty = (TextView)view.findViewById(R.id.tv_news_empty);
		// Must run after mListView is found, because it adds the banner as that list's header, and
		// before vpAD is used below, because it creates vpAD.
		initViewPagerAD();
		vpADAdapter = new RankingVPAdapter(activity);
		vpAD.setAdapter(vpADAdapter);
		vpAD.setOnPageChangeListener(pageChangeListener);

		issueLVAdapter = new IssueRankingListAdapter(activity, rankingLVItems);
		timeLVAdapter = new TimeRankingListAdapter(activity, timeLVItem);

		rgTradeModel = (RadioGroup) view.findViewById(R.id.rg_trade_model);
		// Switching mode swaps the list adapter, shows the progress bar as the empty view and
		// reloads both the banner and the rankings.
		rgTradeModel
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.rdbtn_issue) {
							mListView.setAdapter(issueLVAdapter);
							curTradeModelId = 1;
						} else {
							// 从上市竞价到限时交易
							mListView.setAdapter(timeLVAdapter);
							curTradeModelId = 2;
						}
						mListView.setEmptyView(mProgress);
						mProgress.setVisibility(View.VISIBLE);
						getData();
					}
				});

		// Clicking a radio button checks it, which fires the listener above and so performs the
		// first load.
		if (curTradeModelId != -1) {
			if (curTradeModelId == 1) {// 上市竞价
				rgTradeModel.getChildAt(0).performClick();
				return;
			} else if (curTradeModelId == 2) {
				rgTradeModel.getChildAt(1).performClick();
				return;
			}
		}
		// 默认查询上市竞价
		rgTradeModel.getChildAt(0).performClick();

	}

	private void initViewPagerAD() {

		vpAD = new PollViewPager(activity);
		RelativeLayout.LayoutParams vpADParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		vpAD.setLayoutParams(vpADParam);
		vpAD.setOnPageChangeListener(pageChangeListener);
		vpAD.setPoll(true); // 支持轮询

		vpADIndicator = new ViewPagerIndicator(activity);
		RelativeLayout.LayoutParams vpADIndicatorParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		vpADIndicatorParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		vpADIndicatorParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		vpADIndicatorParam.rightMargin = DisplayUtil.dip2px(activity,
				INDICATOR_MARGIN);
		vpADIndicatorParam.bottomMargin = DisplayUtil.dip2px(activity,
				INDICATOR_MARGIN);
		vpADIndicator.setLayoutParams(vpADIndicatorParam);

		mADLayout = new RelativeLayout(activity);
		mADLayout.addView(vpAD);
		mADLayout.addView(vpADIndicator);
		// The header starts at height 0, so the banner stays hidden until ads arrive and getData
		// sets its real height.
		AbsListView.LayoutParams llparam = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 0);
		mADLayout.setLayoutParams(llparam);
		// The header is added here, before the radio click gives the list its adapter.
		mListView.getRefreshableView().addHeaderView(mADLayout); // 添加到listview中
	}

	private void getData() {
		// Clear both flags before starting the two requests so RefreshHandler waits for this
		// round.
		vpRefreshCmp = false;
		lvRefreshCmp = false;

		final ZyhGetADRequestVO requestVO = new ZyhGetADRequestVO();
		requestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo()
				.getPinsCode());
		requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo()
				.getSessionID());
		requestVO.setType(4);
		new Thread(new Runnable() {
			public void run() {
				HTTPCommunicate communicate = new HTTPCommunicate(
						MemoryData.getInstance().getZYHNPFrontMachineURL());
				final ZyhGetADResponseVO object = (ZyhGetADResponseVO) communicate
						.getResponseVO(requestVO);
				// A return code of 0 means the ad request succeeded; any other code hides the
				// banner in the else branch.
				if (object.getResult().getRetCode() == 0) {
					try {
						Gson gs = new Gson();
						listAD.clear();
						listAD = gs.fromJson(object.getResult().getADJson(),
								new TypeToken<List<ZyhGetADResponseVO.ListAD>>() {
								}.getType());
					} catch (Exception e) {
						// The finally block still runs after this return, so the UI update is
						// posted anyway; listAD was already cleared, so the banner is hidden.
						return;
					} finally {
						// Gson gives null for a null or empty JSON string; replacing it keeps
						// listAD.size() below from throwing.
						if (listAD == null) {
							listAD = new ArrayList<ZyhGetADResponseVO.ListAD>();
						}
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// 根据是否有广告来进行显示
								if (listAD.size() > 0) { // 有广告
									vpADAdapter.setDataList(listAD);
									ViewGroup.LayoutParams vlpa = mADLayout
											.getLayoutParams();
									int width = getWidth(activity
											.getApplicationContext());
									// Sizes the header from the screen width, as in the RATIO
									// example.
									vlpa.height = (int) (width * RATIO);
									// One indicator dot per real ad, starting on the first; the
									// adapter's own count may differ.
									vpADIndicator.initIndicator(vpADAdapter
											.getRealCount());
									vpADIndicator.setCurrentIndex(0);
									vpAD.setPoll(true);
									vpAD.startPoll();
								} else {
									// No ads: drop the data, collapse the header to 0 and stop the
									// auto-scroll.
									vpADAdapter.setDataList(null);
									ViewGroup.LayoutParams vlpa = mADLayout
											.getLayoutParams();
									vlpa.height = 0;
									vpADIndicator.initIndicator(0);
									vpAD.setPoll(false);
								}
								vpRefreshCmp = true;
								refreshHandler.sendEmptyMessage(VP_REFRESH_LABLE);
							}
						});
						
					}
				} else {
					// Failed request: the banner is hidden just as when there are no ads, and the
					// flag is still set so the refresh can finish.
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							vpADAdapter.setDataList(null);
							ViewGroup.LayoutParams vlpa = mADLayout
									.getLayoutParams();
							vlpa.height = 0;
							vpADIndicator.initIndicator(0);
							vpAD.setPoll(false);
							vpRefreshCmp = true;
							refreshHandler.sendEmptyMessage(VP_REFRESH_LABLE);
						}
					});
					
				}
				
			}
		}).start();
		// 请求排行数据
		Thread thread = new Thread(new GetDataRunnable(curTradeModelId));
		thread.start();
	}

	/**
	 * Runs on the UI thread and rebuilds the rows from the records; a market ID missing from
	 * allMarketInfo leaves that row's icon and name unset.
	 */
	private void initListView(final ArrayList<IssueRankResponseVO.IssueRankInfo> result) {
		// 清除所有数据
		rankingLVItems.clear();
		int length = result.size();
		for (int cnt = 0; cnt < length; ++cnt) {
			IssueRankResponseVO.IssueRankInfo curEDInfo = result.get(cnt);
			IssueRankingListAdapter.RankingLVItem curEDItem = new IssueRankingListAdapter.RankingLVItem();
			curEDItem.setMarketId(curEDInfo.getMarketID());
			MarketResponseVO.MarketInfo marketinfo = getMarketInfoByID(curEDInfo.getMarketID());
			if (marketinfo != null) {
				curEDItem.setMarketIcon(marketinfo.getLogo());
				curEDItem.setMarketName(marketinfo.getName());
			}
			curEDItem.setMarketValue(curEDInfo.getValue());
			curEDItem.setRange(curEDInfo.getUpValue());
			curEDItem.setIsRange(curEDInfo.getUpDownValue());
			curEDItem.setState(curEDInfo.getStatus());
			curEDItem.setTradeAmount(curEDInfo.getMoney());
			curEDItem.setTradecount(curEDInfo.getAmount());

			rankingLVItems.add(curEDItem);
		}

		if (rankingLVItems.size() == 0) {
			mProgress.setVisibility(View.GONE);
			mTvEmpty.setVisibility(View.VISIBLE);
			mListView.setEmptyView(mTvEmpty);
		}
		mTvEmpty.setVisibility(View.GONE);
		// 通知列表更新
		issueLVAdapter.notifyDataSetChanged();
		// Jump back to the top so a reloaded list starts at its first row.
		mListView.getRefreshableView().setSelection(0);
		
		// Mark the ranking half of this round done; the handler completes the refresh only if the
		// banner half is done too.
		lvRefreshCmp = true;
		refreshHandler.sendEmptyMessage(LV_REFRESH_LABLE);
	}

	/**
	 * Same flow as initListView for time-limited trading, whose rows carry a holding value instead
	 * of value and range fields.
	 */
	public void initTimeListView(final ArrayList<TimeBargainRankResponseVO.TimeBargainInfo> result) {

		timeLVItem.clear();
		int length = result.size();
		for (int cnt = 0; cnt < length; ++cnt) {
			TimeBargainRankResponseVO.TimeBargainInfo curEDInfo = result.get(cnt);
			TimeRankingListAdapter.TimeRankingLVItem curEDItem = new TimeRankingListAdapter.TimeRankingLVItem();
			curEDItem.setMarketId(curEDInfo.getMarketID());
			MarketResponseVO.MarketInfo marketinfo = getMarketInfoByID(curEDInfo.getMarketID());
			if (marketinfo != null) {
				curEDItem.setMarketIcon(marketinfo.getLogo());
				curEDItem.setMarketName(marketinfo.getName());
			}
			curEDItem.setState(curEDInfo.getStatus());
			curEDItem.setTradecount(curEDInfo.getAmount());
			curEDItem.setTradeAmount(curEDInfo.getMoney());
			curEDItem.setHolding(curEDInfo.getHolding());
			timeLVItem.add(curEDItem);
		}
		if (timeLVItem.size() == 0) {
			mProgress.setVisibility(View.GONE);
			mTvEmpty.setVisibility(View.VISIBLE);
			mListView.setEmptyView(mTvEmpty);
		}
		mTvEmpty.setVisibility(View.GONE);
		// 通知列表更新
		timeLVAdapter.notifyDataSetChanged();
		mListView.getRefreshableView().setSelection(0);
		
		lvRefreshCmp = true;
		refreshHandler.sendEmptyMessage(LV_REFRESH_LABLE);
	}

	// 获取屏幕宽度
	public static int getWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();

		// 获取屏幕信息
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	/**
	 * Linear search that returns the first market with a matching ID, or null when none matches.
	 */
	private MarketResponseVO.MarketInfo getMarketInfoByID(int marketID) {
		MarketResponseVO.MarketInfo marketInfo = null;
		for (int i = 0; i < allMarketInfo.size(); i++) {
			if (marketID == allMarketInfo.get(i).getMarketID()) {
				marketInfo = allMarketInfo.get(i);
				break;
			}
		}
		return marketInfo;
	}

	// 点击事件监听器
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				// Leaves the ranking screen by popping this fragment's back-stack entry.
				getFragmentManager().popBackStack();
				break;
			default:
				break;
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down reloads both the banner and the current mode's rankings; pull-up does
			// nothing.
			getData();
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		}

	};
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Maps the pager's position to the real ad index so the indicator highlights the right
			// dot.
			int index = vpADAdapter.getRealPosition(position);
			vpADIndicator.setCurrentIndex(index);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
	/**
	 * 刷新处理
	 */
	public class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Both requests must be done before the pull-to-refresh animation stops; the flags are
			// then cleared so a later message alone cannot end the next refresh.
			if(vpRefreshCmp&&lvRefreshCmp){
				mListView.onRefreshComplete();
				lvRefreshCmp = false;
				vpRefreshCmp = false;
			}
		}
	}

	/**
	 * Loads the ranking records on a worker thread for the mode given at construction and posts
	 * them to the UI thread.
	 */
	class GetDataRunnable implements Runnable {
		private int modelId;

		public GetDataRunnable(int modelId) {
			super();
			this.modelId = modelId;
		}

		@Override
		public void run() {
			ReqVO requestVO;
			// Mode 1 requests listed-issue rankings; any other value requests time-limited
			// rankings.
			if (modelId == 1) {
				// 请求上市竞价排行数据
				requestVO = new IssueRankRequestVO();
			} else {
				// 请求限时交易排行数据
				requestVO = new TimeBargainRankRequestVO();
			}
			// Ranking requests go through the shared HQ communicator, unlike the ad request, which
			// uses its own HTTPCommunicate.
			RepVO repVO = MemoryData.getInstance().getHQHttpCommunicate()
					.getResponseVO(requestVO);

			// Dispatches on the type of the response rather than on modelId. Any other response
			// type, including null, is shown as an empty list for the requested mode.
			if (repVO instanceof IssueRankResponseVO) {
				final IssueRankResponseVO rankingListInfoResponseVO = (IssueRankResponseVO) repVO;
				GnntLog.d(tag,
						"retCode=" + rankingListInfoResponseVO.getResult().getRetCode());
				final ArrayList<IssueRankResponseVO.IssueRankInfo> result;
				// A non-zero return code is shown as an empty list, which still completes the
				// refresh.
				if (rankingListInfoResponseVO.getResult().getRetCode() == 0) {
					result = rankingListInfoResponseVO.getResultList().getRecords();
				} else {
					result = new ArrayList<IssueRankResponseVO.IssueRankInfo>();
				}
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						initListView(result);

					}
				});
			} else if (repVO instanceof TimeBargainRankResponseVO) {
				final TimeBargainRankResponseVO rankingListInfoResponseVO = (TimeBargainRankResponseVO) repVO;
				GnntLog.d(tag,
						"retCode=" + rankingListInfoResponseVO.getResult().getRetCode());
				final ArrayList<TimeBargainRankResponseVO.TimeBargainInfo> result;
				if (rankingListInfoResponseVO.getResult().getRetCode() == 0) {
					result = rankingListInfoResponseVO.getResultList().getRecords();
				} else {
					result = new ArrayList<TimeBargainRankResponseVO.TimeBargainInfo>();
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						initTimeListView(result);
					}
				});
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With no usable response the requested mode decides which list is
						// emptied.
						if (modelId == 1) {
							initListView(new ArrayList<IssueRankResponseVO.IssueRankInfo>());
						} else {
							initTimeListView(new ArrayList<TimeBargainRankResponseVO.TimeBargainInfo>());
						}
					}
				});
			}
		}
	}
}

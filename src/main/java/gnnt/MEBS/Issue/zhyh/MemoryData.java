/*
 * Holds the state of one logged-in market session in a single lazily created instance. That state
 * covers the HTTP connection, user and session ids, the commodity map, the order and trade lists,
 * the current fragment and activity, and a task pool. initData needs the HTTP connection, user id,
 * session id and activity set first; it queries the server time, then the commodities, then
 * reloads cached order and trade lists from files keyed by user, market and trade day. saveData
 * writes those lists back, storageAndEmptying saves and then drops the per-session state, and exit
 * also resets identity, drops the instance and stops the pool.
 */
package gnnt.MEBS.Issue.zhyh;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPool;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPoolFactory;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.Issue.zhyh.fragment.BaseFragment;
import gnnt.MEBS.Issue.zhyh.util.OrderSerialization;
import gnnt.MEBS.Issue.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.Issue.zhyh.util.TradeSerialization;
import gnnt.MEBS.Issue.zhyh.vo.Address;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.CommodityQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.SysTimeQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CommodityQueryRepVO.M_CommodityInfo;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.OrderQueryRepVO.M_OrderInfo;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.SysTimeQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.TradeQueryRepVO.M_TradeInfo;
import gnnt.MEBS.gnntUtil.tools.DevicesInfo;
import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MemoryData {
	private HTTPCommunicate mHttpCommunicate;
	private String mUserID;
	private long mSessionID;
	private int mMarketID;
	private HashMap<String, M_CommodityInfo> mCommodityMap;
	private List<M_OrderInfo> mOrderInfoList;
	private List<M_TradeInfo> mTradeInfoList;
	private String mCurTradeDay;
	/**
	 * Restored from preferences only when cached orders were reloaded, otherwise reset to 0;
	 * written back only when more than five orders are saved.
	 */
	private long mOrderLastUpdateTime;
	private long mLastBroadcastID;
	/**
	 * Maps each refresh type to the time in milliseconds of its last refreshDataChangeTime call;
	 * initData replaces it, so stamps from an earlier session are dropped.
	 */
	private HashMap<ERefreshDataType, Long> mPreDataChangeTimeMap;
	private Activity mActivity;
	private boolean mInitIsFinish;
	private String mCommodityID;
	private String mCommodityIDForSell;
	private BaseFragment mCurFragment;
	// 任务接收标志
	private boolean mAcceptTaskFlag = true;
	private String mMarketName;
	private I_FrameworkInterface mFrameworkInterface;
	private String mTradeMode;

	/**
	 * Created with the object and never cleared here, not even by exit; a new list appears only
	 * when getInstance builds a new object.
	 */
	private List<Address> mAddressList = new ArrayList<Address>();

	private MemoryData() {
	}

	/**
	 * Set to null by exit, so the next getInstance call builds a fresh object with default field
	 * values.
	 */
	private static MemoryData sInstance;
	private ThreadPool mThreadPool;

	/**
	 * Checks for null twice, the second time while holding the class lock, so two threads that
	 * both saw null on the first call do not each build an instance.
	 */
	public static MemoryData getInstance() {
		if (sInstance == null) {
			synchronized (MemoryData.class) {
				if (sInstance == null)
					sInstance = new MemoryData();
			}
		}
		return sInstance;
	}

	/**
	 * Replaces any previous connection; initData sends its queries through this object, so this
	 * must run first.
	 */
	public void initHttpCommunicate(String communicateURL) {
		mHttpCommunicate = new HTTPCommunicate(communicateURL);
	}

	/**
	 * Sizes the pool from the core count: with 4 cores it passes 10 and 18, with a queue of one
	 * million slots; later calls keep the pool already built.
	 */
	public void initThreadPool() {
		if (mThreadPool == null) {
			int cpuNums = DevicesInfo.getNumCores();
			mThreadPool = ThreadPoolFactory.newDynamicThreadPool(
					cpuNums * 2 + 2, cpuNums * 4 + 2, 100, 2, TimeUnit.MINUTES,
					new ArrayBlockingQueue<Runnable>(1000000));
		}
	}

	/**
	 * Null tasks, and any task arriving while the accept flag is false, are dropped without
	 * notice; the progress dialog is shown before the task is queued.
	 */
	public void addTask(Task task) {
		if (task != null && mAcceptTaskFlag) {
			task.showProgressDialog();
			if (mThreadPool != null) {
				mThreadPool.addTask(task);
			}
		}
	}

	/*************************** 缓存数据 ***********************************************/

	// 初始化本地数据
	public boolean initData(int loginCount) throws Exception {
		// Preconditions: a non-empty user id and a positive session id, otherwise
		// IllegalArgumentException.
		if (getUserID() == null || getUserID().length() == 0)
			throw new IllegalArgumentException("userID is null");
		if (getSessionID() <= 0)
			throw new IllegalArgumentException("sessionID is null");
		// The map is kept across calls and is cleared just before each refill.
		if (mCommodityMap == null)
			mCommodityMap = new HashMap<String, M_CommodityInfo>();
		// 读取上次登录的信息
		SharedPreferenceUtils sp = new SharedPreferenceUtils(mActivity);
		mPreDataChangeTimeMap = new HashMap<ERefreshDataType, Long>();

		// The broadcast id persisted by saveData on an earlier run is restored here.
		mLastBroadcastID = sp.getLastBroadcastID();
		// 系统时间查询
		SysTimeQueryReqVO sysTimeQueryReqVO = new SysTimeQueryReqVO();
		sysTimeQueryReqVO.setUserID(getUserID());
		sysTimeQueryReqVO.setSessionID(getSessionID());
		sysTimeQueryReqVO.setCurlogon(1);
		final SysTimeQueryRepVO sysTimeQueryRepVO = (SysTimeQueryRepVO) mHttpCommunicate
				.getResponseVO(sysTimeQueryReqVO);
		final long sysTimeQueryRetCode = sysTimeQueryRepVO.getResult()
				.getRetcode();
		// Retcode 0 continues; the kicked and session codes show the re-login dialog and return
		// false; any other code throws with the server's message.
		if (sysTimeQueryRetCode == 0) {
			// 交易日
			mCurTradeDay = sysTimeQueryRepVO.getResult().getTradeDay();
			String lastTradeDay = sp.getLastTradeDay();
			String lastMarketName = sp.getLastMarketName();
			// loginCount is an int, so this test holds for every value and the commodity list is
			// reloaded on each call.
			if (loginCount <= Integer.MAX_VALUE) {
				mCommodityMap.clear();
				// 品种查询
				CommodityQueryReqVO commodityQueryReqVO = new CommodityQueryReqVO();
				commodityQueryReqVO.setUserID(getUserID());
				commodityQueryReqVO.setSessionID(getSessionID());

				final CommodityQueryRepVO commodityQueryRepVO = (CommodityQueryRepVO) mHttpCommunicate
						.getResponseVO(commodityQueryReqVO);
				final long commodityQueryRetCode = commodityQueryRepVO
						.getResult().getRetcode();
				// A failed commodity query is handled the same way as a failed time query, but the
				// map has already been cleared and the trade day already set.
				if (commodityQueryRetCode != 0) {
					// 提示重新登录
					if (commodityQueryRetCode == Config.KICKED
							|| commodityQueryRetCode == Config.SESSION_FAIL
							|| commodityQueryRetCode == Config.SESSION_ILLEGAL) {
						// The dialog must be built on the UI thread, so the final retcode and
						// response are captured by the runnable.
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mFrameworkInterface != null) {
									I_TradeManagementInterface tradeManagementInterface = mFrameworkInterface
											.getTradeManagementInterfaceDao();
									if (tradeManagementInterface != null) {
										tradeManagementInterface
												.displayReLoginDialog(
														(int) commodityQueryRetCode,
														commodityQueryRepVO
																.getResult()
																.getRetMessage());
									}

								}
							}
						});
						return false;
					} else {
						throw new Exception(commodityQueryRepVO.getResult()
								.getRetMessage());
					}
				}
				// Entries are taken from the commodity list itself; the total count only decides
				// whether to read it at all.
				if (commodityQueryRepVO.getResult().getTotalRecords() > 0) {
					for (int i = 0; i < commodityQueryRepVO.getResultList()
							.getCommodityList().size(); i++) {
						M_CommodityInfo m = commodityQueryRepVO.getResultList()
								.getCommodityList().get(i);
						// A repeated commodity id replaces the earlier entry, so the map holds the
						// last one seen.
						mCommodityMap.put(m.getCommodityID(), m);
					}
				}

				// The market name and trade day are stored only after a successful commodity load.
				sp.setLastMarketName(mMarketName);
				sp.setLastTradeDay(mCurTradeDay);
			}

			// Cache files are reloaded only when loginCount is 5 or less; with 6 the current order
			// and trade lists stay as they are.
			if (loginCount <= 5) {
				// 清除过期缓存文件
				File file = new File(Path.getExternalStorageDirectory()
						+ "issueBuffer/" + mMarketID + "/");
				// listFiles gives null when the folder is missing; otherwise every file whose name
				// does not end with the current trade day is deleted, so files from earlier days
				// are removed.
				if (file.listFiles() != null) {
					for (File f : file.listFiles()) {
						// 如果文件名不是当日交易日，则删除文件
						if (!f.getName().endsWith(
								MemoryData.getInstance().getCurTradeDay())) {
							f.delete();
						}
					}
				}
				// 成交
				mTradeInfoList = new ArrayList<M_TradeInfo>();
				TradeSerialization ts = new TradeSerialization();
				// The file name joins user, market and day: user "u1" on market 3 reads
				// "u1_3issueTradeBuffer" followed by the trade day.
				List<M_TradeInfo> listFS = ts.readTradeBuffer(mUserID + "_"
						+ mMarketID + "issueTradeBuffer" + mCurTradeDay);
				if (listFS != null && listFS.size() > 0) {
					for (M_TradeInfo m : listFS)
						mTradeInfoList.add(m);
				}

				// 委托
				mOrderInfoList = new ArrayList<M_OrderInfo>();
				OrderSerialization os = new OrderSerialization();
				List<M_OrderInfo> listPT = os.readTradeBuffer(mUserID + "_"
						+ mMarketID + "issueOrderBuffer" + mCurTradeDay);
				if (listPT != null && listPT.size() > 0) {
					for (M_OrderInfo m : listPT)
						mOrderInfoList.add(m);
					// The saved update time is used only together with reloaded orders, so an
					// empty cache starts from 0.
					mOrderLastUpdateTime = sp.getOrderLastUpdateTime();
				} else
					mOrderLastUpdateTime = 0;
			}
			return true;
		}
		// 提示重新登录
		else if (sysTimeQueryRetCode == Config.KICKED || sysTimeQueryRetCode == Config.SESSION_FAIL
				|| sysTimeQueryRetCode == Config.SESSION_ILLEGAL) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mFrameworkInterface != null) {
						I_TradeManagementInterface tradeManagementInterface = mFrameworkInterface
								.getTradeManagementInterfaceDao();
						if (tradeManagementInterface != null) {
							tradeManagementInterface
									.displayReLoginDialog(
											(int) sysTimeQueryRetCode,
											sysTimeQueryRepVO.getResult()
													.getRetMessage());
						}
					}
				}
			});
			return false;
		} else {
			throw new Exception(sysTimeQueryRepVO.getResult().getRetMessage());
		}
	}

	/**
	 * Does nothing without an activity; each list is written only when it has more than five
	 * entries, so with five or fewer the previous file stays untouched, while the broadcast id is
	 * saved every time.
	 */
	public void saveData() {
		if (mActivity != null) {
			SharedPreferenceUtils sp = new SharedPreferenceUtils(mActivity);
			if (mTradeInfoList != null && mTradeInfoList.size() > 5) {
				TradeSerialization ts = new TradeSerialization();
				ts.writeTradeBuffer(mTradeInfoList, mUserID + "_" + mMarketID
						+ "issueTradeBuffer" + mCurTradeDay);
			}
			if (mOrderInfoList != null && mOrderInfoList.size() > 5) {
				OrderSerialization os = new OrderSerialization();
				os.writeTradeBuffer(mOrderInfoList, mUserID + "_" + mMarketID
						+ "issueOrderBuffer" + mCurTradeDay);
				// The order update time is stored only with the orders it belongs to.
				sp.setOrderLastUpdateTime(mOrderLastUpdateTime);
			}
			sp.setLastBroadcastID(mLastBroadcastID);
		}
	}

	/***************************** getter setter *******************************************************************/
	public HTTPCommunicate getHttpCommunicate() {
		return mHttpCommunicate;
	}

	public String getUserID() {
		return mUserID;
	}

	public void setUserID(String userID) {
		this.mUserID = userID;
	}

	public long getSessionID() {
		return mSessionID;
	}

	public void setSessionID(long sessionID) {
		this.mSessionID = sessionID;
	}

	public int getMarketID() {
		return mMarketID;
	}

	public void setMarketID(int mMarketID) {
		this.mMarketID = mMarketID;
	}

	/**
	 * Null until the first initData call; the live map is returned, so callers see later clears.
	 */
	public HashMap<String, M_CommodityInfo> getCommodityMap() {
		return mCommodityMap;
	}

	/**
	 * Returns the live list, which is null before initData reloads the cache and after
	 * storageAndEmptying.
	 */
	public List<M_OrderInfo> getOrderInfoList() {
		return mOrderInfoList;
	}

	public List<M_TradeInfo> getTradeInfoList() {
		return mTradeInfoList;
	}

	public void setTradeInfoList(List<M_TradeInfo> mTradeInfoList) {
		this.mTradeInfoList = mTradeInfoList;
	}

	public String getCurTradeDay() {
		return mCurTradeDay;
	}

	public long getOrderLastUpdateTime() {
		return mOrderLastUpdateTime;
	}

	public void setOrderLastUpdateTime(long orderLastUpdateTime) {
		this.mOrderLastUpdateTime = orderLastUpdateTime;
	}

	public long getLastBroadcastID() {
		return mLastBroadcastID;
	}

	public void setLastBroadcastID(long lastBroadcastID) {
		this.mLastBroadcastID = lastBroadcastID;
	}

	/**
	 * Null after storageAndEmptying until initData or refreshDataChangeTime rebuilds it.
	 */
	public HashMap<ERefreshDataType, Long> getPreDataChangeTimeMap() {
		return mPreDataChangeTimeMap;
	}

	/**
	 * 刷新一类列表数据，如：
	 * 
	 * 委托成功委托列表 委托失败委托列表 成交列表等
	 * 
	 * @param refreshDataType
	 */
	public void refreshDataChangeTime(final ERefreshDataType refreshDataType) {
		// Skipped entirely without both a fragment and an activity; the time stamp is recorded
		// before the refresh is posted to the UI thread.
		if (mCurFragment != null && mActivity != null) {
			if (mPreDataChangeTimeMap == null) {
				mPreDataChangeTimeMap = new HashMap<ERefreshDataType, Long>();
			}
			mPreDataChangeTimeMap.put(refreshDataType,
					System.currentTimeMillis());
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The fragment is read when the runnable runs, on the UI thread.
					mCurFragment.executeRefresh(refreshDataType);
				}
			});

		}
	}

	public String getCommodityID() {
		return mCommodityID;
	}

	public void setCommodityID(String commodityID) {
		this.mCommodityID = commodityID;
	}

	/**
	 * Empties the lists in place, so any caller holding a reference to them sees them empty.
	 */
	public void clearData() {
		if (mTradeInfoList != null)
			if (mTradeInfoList.size() > 0)
				mTradeInfoList.clear();
		if (mOrderInfoList != null)
			if (mOrderInfoList.size() > 0)
				mOrderInfoList.clear();
		if (mPreDataChangeTimeMap != null)
			if (mPreDataChangeTimeMap.size() > 0)
				mPreDataChangeTimeMap.clear();
	}

	/**
	 * Saving must come before clearing, because saveData skips lists of five or fewer entries and
	 * would write nothing after a clear; the activity is dropped last because saveData needs it.
	 */
	public synchronized void storageAndEmptying() {
		saveData();
		clearData();
		// 重新允许接收任务
		mAcceptTaskFlag = true;
		// Cleared here and set again by the next initData from the server's trade day.
		mCurTradeDay = null;
		mTradeInfoList = null;
		mOrderInfoList = null;
		mPreDataChangeTimeMap = null;
		mCommodityIDForSell = null;
		mCurFragment = null;
		mInitIsFinish = false;
		mActivity = null;
	}

	/**
	 * Ends the session: storageAndEmptying first, then identity and connection are reset, with the
	 * market id set to -1.
	 */
	public void exit() {
		storageAndEmptying();
		mMarketID = -1;
		mMarketName = null;
		mUserID = null;
		mSessionID = 0;
		mHttpCommunicate = null;
		mFrameworkInterface = null;
		// After this line getInstance builds a new object, while the rest of this method keeps
		// working on the old one.
		sInstance = null;
		// 商品数据
		if (mCommodityMap != null) {
			if (mCommodityMap.size() > 0)
				mCommodityMap.clear();
		}
		if (mThreadPool != null) {
			// Stops this instance's pool; a new instance creates its own pool through
			// initThreadPool.
			mThreadPool.exit();
		}
	}

	/**
	 * While false, addTask drops every task, until it is set true again or storageAndEmptying
	 * runs.
	 */
	public void setAcceptTaskFlag(boolean acceptTaskFlag) {
		mAcceptTaskFlag = acceptTaskFlag;
	}

	public String getCommodityIDForSell() {
		return mCommodityIDForSell;
	}

	public void setCommodityIDForSell(String CommodityIDForSell) {
		this.mCommodityIDForSell = CommodityIDForSell;
	}

	public BaseFragment getCurFragment() {
		return mCurFragment;
	}

	public void setCurFragment(BaseFragment curFragment) {
		this.mCurFragment = curFragment;
	}

	/**
	 * Set by callers through setInitIsFinish and reset to false by storageAndEmptying.
	 */
	public boolean initIsFinish() {
		return mInitIsFinish;
	}

	public void setInitIsFinish(boolean initIsFinish) {
		this.mInitIsFinish = initIsFinish;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public String getMarketName() {
		return mMarketName;
	}

	public void setMarketName(String mMarketName) {
		this.mMarketName = mMarketName;
	}

	public I_FrameworkInterface getFrameworkInterface() {
		return mFrameworkInterface;
	}

	public void setFrameworkInterface(
			I_FrameworkInterface mFrameworkInterface) {
		this.mFrameworkInterface = mFrameworkInterface;
	}

	public String getTradeMode() {
		return mTradeMode;
	}

	public void setTradeMode(String mTradeMode) {
		this.mTradeMode = mTradeMode;
	}

	public List<Address> getAddressList() {
		return mAddressList;
	}
	
}

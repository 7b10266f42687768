/*
 * Keeps one shared quotation connection: a socket that is opened on first use and shared by the
 * send, receive and heartbeat threads, plus the market, commodity-property and chart caches that
 * incoming messages fill. ReceiveThread decodes each server message and calls
 * handleReceiveResponse, which first updates the market tables for date-time, market-info,
 * trade-section, property and clear messages, then posts the message to the Handler so listeners
 * read caches that are already current. Outgoing requests go through askForData to the send
 * thread. getInstance must come first, since it starts the threads and builds the listener list;
 * destroy stops them and drops the singleton.
 */
package gnnt.MEBS.QuotationF.zhyh.service;

import android.os.Handler;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO.FrameMarketInfo;
import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.test.util.QuotationLog;
import gnnt.MEBS.QuotationF.zhyh.utils.TypeConvertUtil;
import gnnt.MEBS.QuotationF.zhyh.vo.BillDetailCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MinLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.request.RequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.SetPageRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ClearResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO.CommodityProperty;
import gnnt.MEBS.QuotationF.zhyh.vo.response.DateTimeResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.HeartResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO.MarketInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO.MyCommodityQuote;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO.TradeSection;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class QuotationConnectionService {
	
	private static final String TAG = "QuotationService";
	
	/**
	 * Published through the double-checked block in getInstance and reset to null by destroy, so a
	 * later getInstance builds a fresh instance with new threads.
	 */
	private static QuotationConnectionService sInstance;
	
	private QuotationManager mQuotationManager;
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that creates the instance, which is
	 * the thread that first calls getInstance; every listener callback runs there.
	 */
	private Handler mHandler = new Handler();
	
	/** 注册监听 **/
	private List<WeakReference<OnQuotationReceiveListener>> mListenerList;
	
	/** 发送线程 **/
	private SendThread mSendThread;
	/** 接收线程 **/
	private ReceiveThread mReceiveThread;
	/** 心跳线程 **/
	private HeartThread mHeartThread;

	/**
	 * Keyed by market ID. Market-info, date-time, trade-section and property messages all add to
	 * it, so an entry can exist before its market info arrives.
	 */
	private Hashtable<String, MarketDataVO> mMarketDataTable = new Hashtable<String, MarketDataVO>();
	/**
	 * Keyed by market ID plus commodity ID. Entries are only added or replaced here; the clear
	 * message does not empty this table.
	 */
	private Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty> mCommodityPropertyTable = new Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty>();
	private Hashtable<CommodityInfo, MyCommodityQuote> mMyCommodityMap = new Hashtable<CommodityInfo, MyCommodityQuote>();
	
	/**
	 * The three chart caches below are each held to about 50 entries by their put methods, and
	 * receiveClear empties all of them together.
	 */
	private Hashtable<CommodityInfo, MinLineCommodityData> mMinLineCommodityDataTable = new Hashtable<CommodityInfo, MinLineCommodityData>();
	private Hashtable<CommodityInfo, KLineCommodityData> mKLineCommodityDataTable = new Hashtable<CommodityInfo, KLineCommodityData>();
	private Hashtable<CommodityInfo, BillDetailCommodityData> mBillDetailCommodityDataTable = new Hashtable<CommodityInfo, BillDetailCommodityData>();
	
	
	/**
	 * Null means there is no connection. getSocket connects when it finds null, and
	 * setSocket(null) closes the current socket.
	 */
	private Socket mSocket;
	
	private String mCurMarketID;
	
	
	/**
	 * Holds Integer.MAX_VALUE until setStoredVirtualRatio is called; nothing in this class reads
	 * it.
	 */
	private int storedVirtualRatio = Integer.MAX_VALUE; //后台报价精度
	
	/**
	 * Page codes passed to setCurPage, which sends them to the server in a SetPageRequestVO.
	 */
	public static final int PAGE_MULTI_QUOTE = 0;
	public static final int PAGE_MIN_LINE = 1;
	public static final int PAGE_KLINE = 2;
	public static final int PAGE_BILL = 4;
	public static final int PAGE_MARKET_SORT = 5;
	public static final int PAGE_MY_COMMODITY = 7;
	public static final int STOP_SEND = -100; //停止发送
	
	/**
	 * Starts at STOP_SEND and changes only through setCurPage.
	 */
	private int mCurPage = STOP_SEND;
	
	private QuotationConnectionService() {
	}
	
	/**
	 * The null check is repeated inside the lock so two threads racing here still create only one
	 * instance. initManager runs inside the lock, so the threads are already running when the
	 * instance is returned.
	 */
	public static final QuotationConnectionService getInstance() {
		if (sInstance == null) {
			synchronized (QuotationConnectionService.class) {
				if (sInstance == null) {
					sInstance = new QuotationConnectionService();
					sInstance.initManager();
				}
			}
		}
		return sInstance;
	}
	
	/**
	 * mQuotationManager is set before the threads start because ReceiveThread at once calls
	 * getSocket, which needs it for the address. The listener list is built before any message can
	 * be dispatched.
	 */
	public void initManager() {
		GnntLog.d(TAG, "QuotationService create");
		
		mQuotationManager = QuotationManager.getInstance();
		
		mListenerList = new ArrayList<WeakReference<OnQuotationReceiveListener>>();
		
		mSendThread = new SendThread(this);
		mSendThread.start();
		
		mReceiveThread = new ReceiveThread(this);
		mReceiveThread.start();
		
		mHeartThread = new HeartThread(this);
		mHeartThread.start();
		
	}
	
	
	/**
	 * 销毁服务：清空监听并停止各线程
	 */
	public static void destroy() {
		// Clearing and nulling the listener list first means that a DispatchResponseRunnable
		// already queued on the Handler finds mListenerList null and calls nobody.
		if (sInstance != null) {
			if (sInstance.mListenerList != null) {
				sInstance.mListenerList.clear();
				sInstance.mListenerList = null;
			}
			if (sInstance.mReceiveThread != null) {
				try {
					// pleaseStop only sets a flag and interrupts; it does not wait, so the receive
					// loop can still be finishing a read after this method returns.
					sInstance.mReceiveThread.pleaseStop();
					sInstance.mReceiveThread = null;
				} catch (Exception e) {
					GnntLog.d(TAG, "onDestroy:Close receiveThread:" + e.toString());
				}
			}
			if (sInstance.mSendThread != null) {
				try {
					sInstance.mSendThread.pleaseStop();
					sInstance.mSendThread = null;
				} catch (Exception e) {
					GnntLog.d(TAG, "onDestroy:Close sendThread:" + e.toString());
				}
			}
			if (sInstance.mHeartThread != null) {
				try {
					sInstance.mHeartThread.pleaseStop();
				} catch (Exception e) {
					GnntLog.d(TAG, "onDestroy:Close heartThread:" + e.toString());
				}
			}
			sInstance = null;
		}
		
		GnntLog.d(TAG, "QuotationService destroy");
	}
	
	
	/**
	 * Runs on the receive thread. It takes the instance monitor, the same one getSocket locks
	 * while connecting, so message handling waits for a connect that is in progress.
	 */
	public synchronized void handleReceiveResponse(final ResponseVO responseVO) {
		if (responseVO == null) {
			return;
		}
		
		// The cases are protocol IDs from the response; each cast relies on getProtocolName
		// matching the concrete response class.
		switch (responseVO.getProtocolName()) {
		case ProtocolName.HEART:
			HeartResponseVO heartResponseVO = (HeartResponseVO) responseVO;
			GnntLog.d(TAG, heartResponseVO.toString());
			break;
		case ProtocolName.DATETIME:
			receiveDateTime((DateTimeResponseVO) responseVO);
			break;
		case ProtocolName.MARKETINFO:
			receiveMarketInfo((MarketInfoResponseVO) responseVO);
			break;
		case ProtocolName.TRADE_SECTION:
			receiveTradeSection((TradeSectionResponseVO) responseVO);
			break;
		case ProtocolName.COMMODITY_PROPERTY:
			receiveCommodityProperty((CommodityPropertyResponseVO) responseVO);
			break;
		case ProtocolName.CLEAR:
			receiveClear((ClearResponseVO) responseVO);
			break;
		default:
			//Do nothing
			break;
		}	
		
		// Every response is posted, heartbeats and unlisted protocols included, and only after the
		// cases above have changed the tables; all listeners get the same response object.
		mHandler.post(new DispatchResponseRunnable(responseVO));
	}
	
	
	/**
	 * Reads the outer mListenerList when it runs, not when it is created, so a list nulled by
	 * destroy in between is still seen.
	 */
	public class DispatchResponseRunnable implements Runnable {
		
		private ResponseVO responseVO;
		
		public DispatchResponseRunnable(ResponseVO responseVO) {
			this.responseVO = responseVO;
		}
		
		@Override
		public void run() {
			if (responseVO == null || mListenerList == null) {
				return;
			}
			GnntLog.d(TAG, "dispatch ResponseVO");
			// References whose listener has been collected stay in the list and are skipped here.
			for (WeakReference<OnQuotationReceiveListener> weakListener : mListenerList) {
				if (weakListener == null) {
					continue;
				}
				final OnQuotationReceiveListener strongListener = weakListener.get();
				if (strongListener != null) {
					strongListener.onReceive(responseVO);
				}
			}
		}
		
	}
	
	/**
	 * 接收市场状态推送
	 * 
	 * @param marketInfoResponseVO
	 */
	private void receiveMarketInfo(MarketInfoResponseVO marketInfoResponseVO) {
		GnntLog.d(TAG, "--Receive market's info--");
		List<MarketInfo> marketInfoList = marketInfoResponseVO.marketInfoList;
		
		// An entry created earlier by a date-time or trade-section message makes the table
		// non-empty, so that market info takes the update branch and fills in the same object.
		if (mMarketDataTable.size() == 0) {
			for (int i = 0; i < marketInfoList.size(); i++) {
				MarketDataVO marketDataVO = new MarketDataVO();
				marketDataVO.marketID = marketInfoList.get(i).marketID;
				marketDataVO.marketName = marketInfoList.get(i).marketName;
				marketDataVO.marketType = marketInfoList.get(i).marketType;
				marketDataVO.commodityNum = marketInfoList.get(i).commodityNum;

				mMarketDataTable.put(marketDataVO.marketID, marketDataVO);
			}
		} else {
			for (int i = 0; i < marketInfoList.size(); i++) {
				MarketDataVO marketDataVO = mMarketDataTable.get(marketInfoList.get(i).marketID);
				if (marketDataVO == null) {
					marketDataVO = new MarketDataVO();
				}
				marketDataVO.marketID = marketInfoList.get(i).marketID;
				marketDataVO.marketName = marketInfoList.get(i).marketName;
				marketDataVO.marketType = marketInfoList.get(i).marketType;
				marketDataVO.tradeSectionList = new ArrayList<TradeSection>();
				if (marketInfoList.get(i).commodityNum > 0) {
					marketDataVO.commodityNum = marketInfoList.get(i).commodityNum;
				}
				
				mMarketDataTable.put(marketDataVO.marketID, marketDataVO);
			}
		}
		
		// The copy holds the same FrameMarketInfo references as the start info. iterator.remove
		// changes only this local list, while setting tradeType changes the shared objects.
		List<FrameMarketInfo> frameMarketList = new ArrayList<FrameMarketInfo>(mQuotationManager.getQuotationStartInfo().getMarketList());
		if (frameMarketList != null && frameMarketList.size() > 0 
				&& mMarketDataTable != null && mMarketDataTable.size() > 0) {
			for (Iterator<FrameMarketInfo> iterator = frameMarketList.iterator(); 
					iterator.hasNext();) {
				FrameMarketInfo frameMarketInfo = iterator.next();
				
				MarketDataVO marketDataVO = mMarketDataTable.get(frameMarketInfo.hqMarketID);
				if (marketDataVO == null) {
					iterator.remove();
					continue;
				}
				// A tradeType of 0 is filled in from the quotation market type; a non-zero value
				// set elsewhere is kept.
				if (frameMarketInfo.tradeType == 0) {
					frameMarketInfo.tradeType = TypeConvertUtil.quotationTypeToTradeType(marketDataVO.marketType);
				}
				
			}
		}
	}
	
	/**
	 * 接收系统时间推送
	 * 
	 * @param dateTimeResponseVO
	 */
	private void receiveDateTime(DateTimeResponseVO dateTimeResponseVO) {
		MarketDataVO marketDataVO = mMarketDataTable
				.get(dateTimeResponseVO.marketID);
		if (marketDataVO == null) {
			marketDataVO = new MarketDataVO();
			marketDataVO.marketID = dateTimeResponseVO.marketID;
			mMarketDataTable.put(dateTimeResponseVO.marketID, marketDataVO);
		}
		marketDataVO.date = dateTimeResponseVO.date;
		marketDataVO.time = dateTimeResponseVO.time;
	}
	
	/**
	 * 预获取所有商品静态属性
	 * 
	 * @param commodityPropertyResponseVO
	 */
	private void receiveCommodityProperty(
			CommodityPropertyResponseVO commodityPropertyResponseVO) {
		List<CommodityProperty> commodityPropertyList = commodityPropertyResponseVO.commodityPropertyList;
		if (commodityPropertyList.size() == 0) {
			return;
		}

		String marketID = null;
		
		GnntLog.i(TAG, "getCommodityProperty size=" + commodityPropertyList.size());
		for (int i = 0; i < commodityPropertyList.size(); i++) {
			CommodityProperty commodityProperty = commodityPropertyList.get(i);
			
			if (marketID == null) {
				marketID = commodityProperty.marketID;
			}
			
			mCommodityPropertyTable.put(new CommodityInfo(commodityProperty.marketID,
					commodityProperty.commodityID), commodityProperty);
		}
		
		MarketDataVO marketDataVO = mMarketDataTable.get(marketID);
		if (marketDataVO == null) {
			marketDataVO = new MarketDataVO();
			marketDataVO.marketID = marketID;
			mMarketDataTable.put(marketID, marketDataVO);
		}
		// The pre-fetch date and time are stamped only for a batch of more than one property that
		// covers at least the market's known commodity count. For example, 30 properties against
		// commodityNum 30 are stamped, while a single property is never stamped.
		if (commodityPropertyList.size() > 1 && commodityPropertyList
				.size() >= marketDataVO.commodityNum) {
			marketDataVO.preGetCommodityPropertyDate = commodityPropertyResponseVO.date;
			marketDataVO.preGetCommodityPropertyTime = commodityPropertyResponseVO.time;
		}
	}
	
	/**
	 * 接收交易节推送
	 * 
	 * @param tradeSectionResponseVO
	 */
	private void receiveTradeSection(TradeSectionResponseVO tradeSectionResponseVO) {
		List<TradeSection> tradeSetionList = tradeSectionResponseVO.tradeSetionList;

		MarketDataVO marketDataVO = mMarketDataTable.get(tradeSectionResponseVO.marketID);
		if (marketDataVO == null) {
			marketDataVO = new MarketDataVO();
			marketDataVO.marketID = tradeSectionResponseVO.marketID;
			mMarketDataTable.put(tradeSectionResponseVO.marketID, marketDataVO);
		}
		marketDataVO.tradeSectionList = tradeSetionList;
	}
	
	/**
	 * 接收清理数据推送
	 * 
	 * @param responseVO
	 */
	private void receiveClear(ClearResponseVO responseVO) {
		QuotationLog.writeLogToFile(TAG, "收到切换交易日" + "-" + responseVO.marketID);
		
		mMinLineCommodityDataTable.clear();
		mKLineCommodityDataTable.clear();
		mBillDetailCommodityDataTable.clear();
		//释放掉交易节
		if (mMarketDataTable != null && mMarketDataTable.size() > 0) {
			for (Iterator<MarketDataVO> iterator = mMarketDataTable.values()
					.iterator(); iterator.hasNext();) {
				MarketDataVO marketDataVO = iterator.next();
				// After this, tradeSectionList is null rather than empty until the next
				// trade-section or market-info message sets it again.
				marketDataVO.tradeSectionList = null;
			}
		}
	}
	
	/**
	 * 发送数据请求
	 * @param requestVO
	 */
	public void askForData(RequestVO requestVO) {
		// After destroy has nulled mSendThread, requests are dropped without any error.
		if (mSendThread != null) {
			mSendThread.askForData(requestVO);
		}
	}
	
	/**
	 * The first null check is made without the lock, so threads that find a socket do not block.
	 * On a failed connect every exception is logged and null is returned; ReceiveThread then waits
	 * 500 ms and calls again.
	 */
	public Socket getSocket() {
		if (mSocket == null) {
			synchronized (this) {
				try {
					if (mSocket == null && mQuotationManager != null) {
						QuotationStartInfoVO quotationStartInfoVO = mQuotationManager.getQuotationStartInfo();
						if (quotationStartInfoVO != null) {
							
							// Connected first and only then published, so the other threads never
							// get a socket that is still connecting.
							Socket socket = new Socket();
							socket.setSoTimeout(10000);
							socket.connect(new InetSocketAddress(
									quotationStartInfoVO.getIp(), 
									quotationStartInfoVO.getSocketPort()));
							
							
							// Reads on the connected socket then block for at most 60 s. The
							// SocketTimeoutException that follows reaches ReceiveThread's general
							// catch, which drops the socket so the next pass reconnects.
							socket.setSoTimeout(60000);
							mSocket = socket;
							GnntLog.i(TAG, "connected " + mSocket.toString());
						}
					}
				} catch (UnknownHostException e) {
					GnntLog.e(TAG, e.toString());
				} catch (IOException e) {
					GnntLog.e(TAG, e.toString());
				} catch (Exception e) {
					GnntLog.e(TAG, e.toString());
				}
			}
			

		}
		return mSocket;
	}
	
	/**
	 * Only null closes the old socket, and close errors are ignored. A non-null argument replaces
	 * the current socket without closing it.
	 */
	public void setSocket(Socket socket) {
		if (socket == null && mSocket != null) {
			try {
				mSocket.close();
			} catch (Exception e) {
			}
		}
		mSocket = socket;
	}
	
	public String getHttpURLPath() {
		return mQuotationManager.getQuotationStartInfo().getHttpURLPath();
	}
	
	public String getCurMarketID() {
		return mCurMarketID;
	}

	public void setCurMarketID(String mCurMarketID) {
		this.mCurMarketID = mCurMarketID;
	}
	
	/**
	 * 设置当前页
	 */
	public void setCurPage(int page) {
		this.mCurPage = page;
		SetPageRequestVO setPageRequestVO = new SetPageRequestVO();
		setPageRequestVO.curPage = mCurPage;
		
		GnntLog.i(TAG, "设置当前页" + page);
		askForData(setPageRequestVO);
	}
	
	public int getCurPage() {
		return this.mCurPage;
	}
	
	public int getStoredVirtualRatio() {
		return storedVirtualRatio;
	}

	public void setStoredVirtualRatio(int storedVirtualRatio) {
		this.storedVirtualRatio = storedVirtualRatio;
	}

	public Hashtable<String, MarketDataVO> getMarketDataTable() {
		return mMarketDataTable;
	}
	
	public Hashtable<CommodityInfo, CommodityProperty> getCommodityPropertyTable() {
		return mCommodityPropertyTable;
	}
	
	public Hashtable<CommodityInfo, MyCommodityQuote> getMyCommodityMap() {
		return mMyCommodityMap;
	}

	public MinLineCommodityData getMinLineCommodityData(CommodityInfo commodityInfo) {
		return mMinLineCommodityDataTable.get(commodityInfo);
	}

	/**
	 * If either list is missing or empty, or the last minute's totalAmount is 0 or less, both
	 * lists are set to null, yet the object is still cached. A get then returns data whose lists
	 * are null.
	 */
	public void putMinLineCommodityData(CommodityInfo commodityInfo,
			MinLineCommodityData minLineCommodityData) {
		if (commodityInfo != null && minLineCommodityData != null) {
			if (minLineCommodityData.minLineList == null
					|| minLineCommodityData.billDataList == null
					|| (minLineCommodityData.minLineList.size() == 0)
					|| (minLineCommodityData.billDataList.size() == 0)
					|| (minLineCommodityData.minLineList != null 
					&& minLineCommodityData.minLineList.size() > 0 
					&& minLineCommodityData.minLineList
					.get(minLineCommodityData.minLineList.size() - 1).totalAmount <= 0)) {
				minLineCommodityData.minLineList = null;
				minLineCommodityData.billDataList = null;
			}
			
			long lastUpdateTime = System.currentTimeMillis();
			// Eviction happens when 50 or more entries exist: the entry with the smallest
			// lastUpdateTime before now is removed, then the new one is put. Replacing a key that
			// is already present leaves 49 entries.
			if (mMinLineCommodityDataTable.size() >= 50) {
				CommodityInfo removeCommodityInfo = null;
				for (Iterator<CommodityInfo> itr = mMinLineCommodityDataTable.keySet().iterator(); 
						itr.hasNext();) {
					CommodityInfo tempCommodityInfo = itr.next();
					MinLineCommodityData tempCommodityData = mMinLineCommodityDataTable.get(tempCommodityInfo);
					if (tempCommodityData.lastUpdateTime < lastUpdateTime) {
						lastUpdateTime = tempCommodityData.lastUpdateTime;
						removeCommodityInfo = tempCommodityInfo;
					}
				}
				mMinLineCommodityDataTable.remove(removeCommodityInfo);
				
				GnntLog.d(TAG, "remove " + removeCommodityInfo.toString());
			}
			// The stamp is set only on put; gets do not refresh it, so the oldest write is evicted
			// first, not the least recently read.
			minLineCommodityData.lastUpdateTime = System.currentTimeMillis();
			mMinLineCommodityDataTable.put(commodityInfo, minLineCommodityData);
		}
	}
	
	public KLineCommodityData getKLineCommodityData(
			CommodityInfo commodityInfo) {
		return mKLineCommodityDataTable.get(commodityInfo);
	}
	
	/**
	 * Uses the same 50-entry eviction by oldest lastUpdateTime as putMinLineCommodityData, without
	 * its list check.
	 */
	public void putKLineCommodityData(CommodityInfo commodityInfo, 
			KLineCommodityData kLineCommodityData) {
		if (commodityInfo != null && kLineCommodityData != null) {
			long lastUpdateTime = System.currentTimeMillis();
			if (mKLineCommodityDataTable.size() >= 50) {
				CommodityInfo removeCommodityInfo = null;
				for (Iterator<CommodityInfo> itr = mKLineCommodityDataTable.keySet().iterator(); 
						itr.hasNext();) {
					CommodityInfo tempCommodityInfo = itr.next();
					KLineCommodityData tempCommodityData = mKLineCommodityDataTable.get(tempCommodityInfo);
					if (tempCommodityData.lastUpdateTime < lastUpdateTime) {
						lastUpdateTime = tempCommodityData.lastUpdateTime;
						removeCommodityInfo = tempCommodityInfo;
					}
				}
				mKLineCommodityDataTable.remove(removeCommodityInfo);
				GnntLog.d(TAG, "remove " + removeCommodityInfo.toString());
			}
			kLineCommodityData.lastUpdateTime = System.currentTimeMillis();
			mKLineCommodityDataTable.put(commodityInfo, kLineCommodityData);
		}
	}
	
	public BillDetailCommodityData getBillDetailCommodityData(
			CommodityInfo commodityInfo) {
		return mBillDetailCommodityDataTable.get(commodityInfo);
	}
	
	/**
	 * Uses the same 50-entry eviction by oldest lastUpdateTime as putMinLineCommodityData, without
	 * its list check.
	 */
	public void putBillDetailCommodityData(CommodityInfo commodityInfo, 
			BillDetailCommodityData billDetailCommodityData) {
		if (commodityInfo != null && billDetailCommodityData != null) {
			long lastUpdateTime = System.currentTimeMillis();
			if (mBillDetailCommodityDataTable.size() >= 50) {
				CommodityInfo removeCommodityInfo = null;
				for (Iterator<CommodityInfo> itr = mBillDetailCommodityDataTable
						.keySet().iterator(); itr.hasNext();) {
					CommodityInfo tempCommodityInfo = itr.next();
					BillDetailCommodityData tempCommodityData = mBillDetailCommodityDataTable
							.get(tempCommodityInfo);
					if (tempCommodityData.lastUpdateTime < lastUpdateTime) {
						lastUpdateTime = tempCommodityData.lastUpdateTime;
						removeCommodityInfo = tempCommodityInfo;
					}
				}
				mBillDetailCommodityDataTable.remove(removeCommodityInfo);
				
				GnntLog.d(TAG, "remove " + removeCommodityInfo.toString());
			}
			
			billDetailCommodityData.lastUpdateTime = System.currentTimeMillis();
			mBillDetailCommodityDataTable.put(commodityInfo,
					billDetailCommodityData);
		}
	}
	
	/**
	 * Checks only the send and receive threads; the heartbeat thread is not tested.
	 */
	public boolean isThreadRunning() {
		return (mSendThread != null && mReceiveThread != null);
	}
	
	/**
	 * Duplicates are found by equals on listeners that are still alive. Only a weak reference is
	 * kept, so the caller must hold the listener strongly or it stops getting callbacks once it is
	 * collected.
	 */
	public void registerQuotationReceiveListener(final OnQuotationReceiveListener quotationListener) {
		for (WeakReference<OnQuotationReceiveListener> weakRefrence : mListenerList) {
	         if (weakRefrence.get() != null && weakRefrence.get().equals(quotationListener)) {
	        	 GnntLog.d(TAG, "Already registered, connection count:" + mListenerList.size());
	             return;
	         }
		}
		
		WeakReference<OnQuotationReceiveListener> weakListener = new WeakReference<OnQuotationReceiveListener>(quotationListener);
		mListenerList.add(weakListener);
		GnntLog.d(TAG, "Register listener successful, connection count:" + mListenerList.size());
	}

	/**
	 * 注销监听
	 * @param quotationListener
	 */
	public void unregisterQuotationReceiveListener(final OnQuotationReceiveListener quotationListener) {
		if (quotationListener != null) {
			WeakReference<OnQuotationReceiveListener> removeRefrence = null;
			if(mListenerList != null){
				for (WeakReference<OnQuotationReceiveListener> weakRefrence : mListenerList) {
					if (weakRefrence.get() != null && weakRefrence.get().equals(quotationListener)) {
			            removeRefrence = weakRefrence;
			            break;
			        }
				}
				
			}
			if (removeRefrence != null) {
				mListenerList.remove(removeRefrence);
				GnntLog.d(TAG, "Unregister listener successful, connection count:" + mListenerList.size());
			} else {
				GnntLog.d(TAG, "Unregister listener failed, can't found the listener");
			}
		}
	}
	
	/**
	 * onReceive is called on the Handler's thread, once for each message of every protocol, after
	 * the service's tables are updated.
	 */
	public interface OnQuotationReceiveListener {
		/**收到实时推送消息**/
		public void onReceive(ResponseVO responseVO);
	}
}

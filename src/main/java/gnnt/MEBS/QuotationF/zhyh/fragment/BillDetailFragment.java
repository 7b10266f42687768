/*
 * Shows one commodity's trade (bill) detail list in a BillDetailView, fed by the shared
 * QuotationConnectionService singleton, which this fragment registers with as a receive listener
 * on its first resume. The commodity's data comes from the service cache or is created empty. The
 * request chain is quote first, then commodity property (from the service table or the server),
 * then bill data. Every response arrives through onReceive, which dispatches by protocol name,
 * updates mCommodityData and redraws. Ongoing updates depend on mRequestPaintDataMode: mode 2
 * loops a handler runnable, and mode 3 marks the service page as PAGE_BILL. onDestroy puts the
 * data back into the service cache.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.draw.paintview.BillDetailView;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.vo.BillDetailCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.BillDataRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.QuoteRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ClearResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class BillDetailFragment extends BaseGraphFragment {
	
	public final static String TAG = "BillDetailFragment";
	private BillDetailView mPaintView;
	/**
	 * Paired with startNum -1 whenever no bills are held yet, so the first request asks for this
	 * many bills.
	 */
	private final int FIRST_REQUEST_BILL_NUM = 80;// 第一次请求的成交数量
	/**
	 * Set by receiveQuote when the service table has no property; onReceive accepts
	 * COMMODITY_PROPERTY responses only while this is true.
	 */
	private boolean mIsReqCommodityProperty = false;// 是否请求了商品属性
	private BillDetailCommodityData mCommodityData;
	
	/**
	 * 上次清盘时间（毫秒）
	 */
	private long mLastReceiveClearTime;
	
	public BillDetailFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hq_fragment_bill_detail, null);
		FrameLayout viewLayout = (FrameLayout) view.findViewById(R.id.fl_bill_detail);
		mPaintView = new BillDetailView(getActivity(), this);
		// -1 is MATCH_PARENT, so the drawing view fills the frame.
		mPaintView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		viewLayout.addView(mPaintView);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// mHasResume is false only on the first resume. Later resumes just restart requests, and
		// only when this fragment is the one shown. The first resume does the one-time setup
		// below.
		if (mHasResume && mIsCurShowFragment) {
			startAsk();
		}else if(!mHasResume){
			mQuotationConnectionService = QuotationConnectionService.getInstance();
			mQuotationConnectionService.registerQuotationReceiveListener(this);
			
			Bundle bundle = getArguments();
			CommodityInfo commodityInfo = new CommodityInfo(bundle.getString("marketId"), bundle.getString("commodityId"));
			final ViewTreeObserver viewTreeObserver = mPaintView.getViewTreeObserver();
			// Cached data is looked up by commodity; an entry without commodityInfo is treated as
			// missing.
			mCommodityData = mQuotationConnectionService.getBillDetailCommodityData(commodityInfo);
			if (mCommodityData == null || mCommodityData.commodityInfo == null) {// 缓存中没有商品数据时新建
				mCommodityData = new BillDetailCommodityData();
				mCommodityData.commodityInfo = commodityInfo;
			}
			// 第一次加载如果有缓存，缓存中有数据，直接绘制数据
			if (mCommodityData.quote != null && mCommodityData.commodityProperty != null) {
				mHasCacheData = true;
				// Draws the cached data once, after the first layout gives the view its size, then
				// removes itself so later layouts don't redraw.
				viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mPaintView.invalidateView(mCommodityData);
						if (viewTreeObserver.isAlive()) {
							viewTreeObserver.removeGlobalOnLayoutListener(this);
						}
					}
				});
				
				Hashtable<String, MarketDataVO> marketDataTable = QuotationConnectionService.getInstance().getMarketDataTable();
				// Cached data skips the request chain, so trade sections are asked only when the
				// market table has none for this market.
				if (marketDataTable.get(commodityInfo.marketID) == null || marketDataTable.get(commodityInfo.marketID).tradeSectionList == null || marketDataTable.get(commodityInfo.marketID).tradeSectionList.size() == 0) {
					askTradeSection(commodityInfo.marketID);
				}
			} else {
				// The property may still be null here; in that case startAsk's askDataOnce asks
				// for the quote, and the chain fills the property in later.
				getPropertyFromService();// 从行情服务中去获取商品属性
				viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mPaintView.invalidateView(mCommodityData);
						if (viewTreeObserver.isAlive()) {
							viewTreeObserver.removeGlobalOnLayoutListener(this);
						}
					}
				});
			}
			
			// A fragment that is not shown does its setup now, but starts no requests until a
			// later resume while shown.
			if (mIsCurShowFragment) {
				startAsk();
			}
		}
		mHasResume = true;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// 如果主动停止了定时请求，则在从后台重新进入到app中的时候需要重新开启定时请求
		stopAsk();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mQuotationConnectionService != null) {
			// Keeps the latest quote and bills in the service so the next fragment for this
			// commodity can draw from cache.
			mQuotationConnectionService.putBillDetailCommodityData(mCommodityData.commodityInfo, mCommodityData);
			mQuotationConnectionService.unregisterQuotationReceiveListener(this);
		}
	}
	
	/**
	 * 重写启动定时请求
	 */
	@Override
	public void startAsk() {
		// Only the first look without cache does the full askDataOnce chain. mIsFirstLook is
		// cleared at the end, so later calls use reAskWhenSlide, which asks only for what is
		// missing.
		if (mIsFirstLook && !mHasCacheData) {
			askDataOnce();
		}
		
		if (mRequestPaintDataMode == 1) {
			if (!mIsFirstLook) {
				reAskWhenSlide();
			}
		} else if (mRequestPaintDataMode == 2) {
			// Removes any queued copy before starting, so the self-reposting runnable never runs
			// twice per interval.
			stopCircleAskData();
			if (!mIsFirstLook) {
				reAskWhenSlide();
			}
			startCircleAskData(mAskDataIntervalTime);
		} else if (mRequestPaintDataMode == 3) {
			if (!mIsFirstLook) {
				reAskWhenSlide();
			}
			// Mode 3 sends one bill request after 1 s; askDataTimer then sets the service page to
			// PAGE_BILL.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					askDataTimer();
				}
			}, 1000);
		}
		mIsFirstLook = false;
	}
	/**
	 * Reposts itself after each run, so it keeps asking every mAskDataIntervalTime ms until
	 * stopCircleAskData removes it.
	 */
	private Runnable askDataRunnable = new Runnable() {
		@Override
		public void run() {
			askDataTimer();
			mHandler.postDelayed(askDataRunnable, mAskDataIntervalTime);
		}
	};
	
	/**
	 * 开启定时请求数据
	 * 
	 * @param millSecond
	 *            毫秒
	 */
	public void startCircleAskData(long millSecond) {
		// A negative interval is logged and ignored; zero is allowed.
		if (millSecond < 0) {
			Log.e(TAG, "循环请求间隔时间不能小于0");
			return;
		}
		mHandler.postDelayed(askDataRunnable, millSecond);// millSecond毫秒后开始执行runnable
	}
	
	/**
	 * 停止定时请求数据
	 */
	public void stopCircleAskData() {
		mHandler.removeCallbacks(askDataRunnable);
	}
	
	@Override
	public void stopAsk() {
		// 如果等于2 说明定时请求在运行,需要手动关闭
		if (mRequestPaintDataMode == 2) {
			stopCircleAskData();
		} else if (mRequestPaintDataMode == 3) {
			// Switches to STOP_SEND only if the service page is still PAGE_BILL, so a page that
			// has since taken over is not stopped.
			if (mQuotationConnectionService.getCurPage() == QuotationConnectionService.PAGE_BILL)
				mQuotationConnectionService.setCurPage(QuotationConnectionService.STOP_SEND);
		}
	}
	
	private void getPropertyFromService() {
		mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
	}

	@Override
	public void askDataOnce() {
		if (mCommodityData != null) {
			// 没有交易日期时，请求交易时间
			if(mCommodityData.tradeDate == 0){
				askTradeSection(mCommodityData.commodityInfo.marketID);
			}
			
			// With quote and property known, it goes straight to bills. Otherwise it asks for the
			// quote with time "0", and receiveQuote continues the chain when the reply arrives.
			if (mCommodityData.quote != null && mCommodityData.commodityProperty != null) {
				askPaintData();
			} else {
				mProgressDialog.show();
				QuoteRequestVO quoteRequestVO = new QuoteRequestVO();
				quoteRequestVO.commodityInfo = mCommodityData.commodityInfo;
				quoteRequestVO.time = "0";
				mQuotationConnectionService.askForData(quoteRequestVO);
			}
		}
	}
	
	/**
	 * 绘图请求
	 */
	private void askPaintData() {
		BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
		billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
		billDataRequestVO.isJoinCalculate = false;
		
		// Asks only for bills after the newest one held. For example, if the last held num is 120,
		// it asks startNum 121 and endNum -1. With nothing held, it asks the initial window of -1
		// to 80.
		if (mCommodityData != null && mCommodityData.detailPageBillDataList != null && mCommodityData.detailPageBillDataList.size() > 0) {
			BillDataResponseVO.BillData lastBillData = mCommodityData.detailPageBillDataList.get(mCommodityData.detailPageBillDataList.size() - 1);
			billDataRequestVO.startNum = lastBillData.num + 1;
			billDataRequestVO.endNum = -1;
		} else {
			billDataRequestVO.startNum = -1;
			billDataRequestVO.endNum = FIRST_REQUEST_BILL_NUM;
		}
		
		mQuotationConnectionService.askForData(billDataRequestVO);
		if (mRequestPaintDataMode == 3) {
			mQuotationConnectionService.setCurPage(QuotationConnectionService.PAGE_BILL);
		}
	}
	
	@Override
	public void askDataTimer() {
		BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
		billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
		billDataRequestVO.isJoinCalculate = false;
		
		// Same as askPaintData, except that mode 3 always asks the initial -1 to 80 window even
		// when bills are held.
		if (mCommodityData != null && mCommodityData.detailPageBillDataList != null && mCommodityData.detailPageBillDataList.size() > 0 && mRequestPaintDataMode != 3) {
			BillDataResponseVO.BillData lastBillData = mCommodityData.detailPageBillDataList.get(mCommodityData.detailPageBillDataList.size() - 1);
			billDataRequestVO.startNum = lastBillData.num + 1;
			billDataRequestVO.endNum = -1;
		} else {
			billDataRequestVO.startNum = -1;
			billDataRequestVO.endNum = FIRST_REQUEST_BILL_NUM;
		}
		
		mQuotationConnectionService.askForData(billDataRequestVO);
		if (mRequestPaintDataMode == 3) {
			mQuotationConnectionService.setCurPage(QuotationConnectionService.PAGE_BILL);
		}
	}
	
	/**
	 * 滑动请求成交单
	 */
	public void askBill(long startNum, long endNum) {
		// 当结束成交单号小于0或者结束成交单号小于开始成交单号时视为无效的请求
		if (endNum >= 0 && endNum >= startNum) {
			mProgressDialog.show();
			BillDataResponseVO.BillData lastBillData;
			BillDataResponseVO.BillData firstBillData;
			// Trims a slide request against the held range so that only data outside it is asked
			// for.
			if (mCommodityData != null && mCommodityData.detailPageBillDataList != null && mCommodityData.detailPageBillDataList.size() > 0) {
				lastBillData = mCommodityData.detailPageBillDataList.get(mCommodityData.detailPageBillDataList.size() - 1);
				firstBillData = mCommodityData.detailPageBillDataList.get(0);
				// 防止头部和尾部数据重复请求
				if (startNum >= firstBillData.num && endNum <= lastBillData.num + 1) {
					mProgressDialog.dismiss();
					return;
				}
				
				// A range ending before the newest held bill is cut to end at the oldest held one.
				// For example, with 50..120 held, 30..60 becomes 30..50.
				if (endNum < lastBillData.num) {
					endNum = firstBillData.num;
				}
				
				// A range starting after the oldest held bill is cut to start at the newest held
				// one. For example, with 50..120 held, 100..150 becomes 120..150, and then
				// 119..150 after the decrement below.
				if (startNum > firstBillData.num) {
					startNum = lastBillData.num;
				}
			}
			// 起始编号为1时不再减1
			if (startNum != 1) {
				startNum = startNum - 1;
			}
			BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
			billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
			billDataRequestVO.startNum = startNum;
			billDataRequestVO.endNum = endNum;
			mQuotationConnectionService.askForData(billDataRequestVO);
		}
	}
	
	@Override
	public void onReceive(ResponseVO repVO) {
		if (repVO != null) {
			// 清盘处理
			if (repVO.getProtocolName() == ProtocolName.CLEAR) {
				receiveClear((ClearResponseVO) repVO);
			}
			if (repVO.getProtocolName() == ProtocolName.MARKETINFO && mIsCurShowFragment) {
				askTradeSection(mCommodityData.commodityInfo.marketID);
			}
			if (repVO.getProtocolName() == ProtocolName.TRADE_SECTION) {
				TradeSectionResponseVO rep = (TradeSectionResponseVO) repVO;
				if (mCommodityData.commodityInfo.marketID.equals(rep.marketID)) {
					if (rep.tradeSetionList != null && rep.tradeSetionList.size() > 0) {
						int curTradeDate = rep.tradeSetionList.get(0).tradeDate;
						// A changed trade date on a later reply is handled as a clear for this
						// market, which resets the quote and bills.
						if (mCommodityData.tradeDate != 0 && mCommodityData.tradeDate != curTradeDate) {
							// 非第一次请求，与上一次请求交易日期不同，说明交易日期切换，清盘
							ClearResponseVO clearResponseVO = new ClearResponseVO();
							clearResponseVO.marketID = mCommodityData.commodityInfo.marketID;
							receiveClear(clearResponseVO);
						}
						mCommodityData.tradeDate = curTradeDate;
					}
				}
			}
			
			// Everything else is handled only while this fragment is shown.
			if (mIsCurShowFragment) {
				switch (repVO.getProtocolName()) {
					case ProtocolName.MARKETINFO:
						askDataOnce();
						break;
					case ProtocolName.COMMODITY_PROPERTY:
						if (mIsReqCommodityProperty) {
							CommodityPropertyResponseVO rep = (CommodityPropertyResponseVO) repVO;
							if (rep.commodityPropertyList != null && rep.commodityPropertyList.size() != 0) {
								mCommodityData.commodityProperty = rep.commodityPropertyList.get(0);
								askPaintData();
								mPaintView.invalidateView(mCommodityData);
								mProgressDialog.dismiss();
							}
						}
						break;
					case ProtocolName.QUOTE:
						if (((QuoteResponseVO) repVO).quote != null && ((QuoteResponseVO) repVO).quote.marketID.equals(mCommodityData.commodityInfo.marketID) && ((QuoteResponseVO) repVO).quote.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
							receiveQuote((QuoteResponseVO) repVO);
						}
						break;
					case ProtocolName.BILL_DATA:
						// Replies for other commodities share this listener and are ignored.
						if (((BillDataResponseVO) repVO).marketID.equals(mCommodityData.commodityInfo.marketID) && ((BillDataResponseVO) repVO).commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
							// Set by refresh, which showed the progress dialog.
							if (mIsFreshRequest) {
								mIsFreshRequest = false;
								mProgressDialog.dismiss();
							}
							receiveBillData((BillDataResponseVO) repVO);
							mPaintView.invalidateView(mCommodityData);
							mProgressDialog.dismiss();
						}
						break;
					case ProtocolName.TRADE_SECTION:
						TradeSectionResponseVO rep = (TradeSectionResponseVO) repVO;
						if (mCommodityData.commodityInfo.marketID.equals(rep.marketID)) {
							if (rep.tradeSetionList != null && rep.tradeSetionList.size() > 0) {
								mCommodityData.tradeDate = rep.tradeSetionList.get(0).tradeDate;
							}
						}
						break;
				}
			}
		}
	}
	
	/**
	 * 清盘处理
	 */
	@Override
	protected void receiveClear(ClearResponseVO repVO) {
		if (TextUtils.equals(repVO.marketID, mCommodityData.commodityInfo.marketID)) {
			long curReceiveClearTime = System.currentTimeMillis();
			// Clears repeated within 60000 ms are ignored. For example, a second clear 30 s after
			// the first does nothing.
			if (curReceiveClearTime - mLastReceiveClearTime >= 60000L) {
				mLastReceiveClearTime = curReceiveClearTime;
				// Drops the quote and bills, redraws empty, then restarts the chain from the quote
				// request.
				mCommodityData.quote = null;
				mCommodityData.detailPageBillDataList = null;
				mPaintView.invalidateView(mCommodityData);
				askDataOnce();
			}
		}
	}

	/**
	 * 接收行情,判断本地缓存中有无商品属性,如有-直接请求绘图数据,如无-向服务器请求
	 */
	private void receiveQuote(QuoteResponseVO quoteResponseVO) {
		if (quoteResponseVO != null && quoteResponseVO.quote != null) {
			mCommodityData.quote = quoteResponseVO.quote;
			// The property is re-read from the service table on every quote. When it is missing,
			// it is requested from the server, and drawing waits for the COMMODITY_PROPERTY reply.
			mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
			if (mCommodityData.commodityProperty == null) {
				Log.d("表中商品属性为空，请求", "ghxa");
				mIsReqCommodityProperty = true;
				CommodityPropertyRequestVO requestVO = new CommodityPropertyRequestVO();
				requestVO.marketID = mCommodityData.commodityInfo.marketID;
				requestVO.commodityID = mCommodityData.commodityInfo.commodityID;
				mQuotationConnectionService.askForData(requestVO);
			} else {
				Log.d("表中商品属性不为空，不请求商品属性", "ghxa");
				askPaintData();
				mPaintView.invalidateView(mCommodityData);
				mProgressDialog.dismiss();
			}
		}
	}
	
	private void receiveBillData(BillDataResponseVO billDataResponseVO) {
		// Empty replies leave the held list unchanged.
		if (billDataResponseVO != null && billDataResponseVO.billDataList != null && billDataResponseVO.billDataList.size() != 0) {
			if (mCommodityData.detailPageBillDataList == null) {
				mCommodityData.detailPageBillDataList = new Vector<BillDataResponseVO.BillData>();
			}
			
			addBillData(mCommodityData.detailPageBillDataList, billDataResponseVO.billDataList);
		}
	}
	
	private void addBillData(Vector<BillDataResponseVO.BillData> billDataList, List<BillDataResponseVO.BillData> newBillDataList) {
		if (newBillDataList != null && newBillDataList.size() > 0) {
			if (billDataList == null) {
				billDataList = new Vector<BillDataResponseVO.BillData>();
			}
			
			// Merges new bills into the held list, both sorted ascending by num, skipping nums
			// already held. For example, with [10,20,30] held and [20,25] new: the start position
			// is 1, 20 matches the held 20 and moves on to position 2, and 25 is below 30 so it is
			// inserted there. The result is [10,20,25,30].
			BillDataResponseVO.BillData firstNew = newBillDataList.get(0);
			// 插入位置
			int insertPosition = 0;
			for (int i = 0; i < billDataList.size(); i++) {
				if (billDataList.get(i).num < firstNew.num) {
					insertPosition++;
				} else {
					break;
				}
			}
			
			for (int i = 0; i < newBillDataList.size(); i++) {
				if (billDataList.size() <= insertPosition || newBillDataList.get(i).num < billDataList.get(insertPosition).num) {
					billDataList.add(insertPosition++, newBillDataList.get(i));
				} else {
					insertPosition++;
				}
			}
		}
	}
	
	/**
	 * 刷新图像
	 */
	@Override
	public void refresh() {
		// Without a quote, it runs the full chain. Otherwise it shows progress and re-asks bills;
		// the BILL_DATA reply dismisses the dialog through mIsFreshRequest.
		if (mCommodityData.quote == null) {
			askDataOnce();
		} else {
			mProgressDialog.show();
			mIsFreshRequest = true;
			askDataTimer();
		}
	}
	
	/**
	 * 滑动之时成交单为null进行请求
	 */
	private void reAskWhenSlide() {
		// Asks bills only when none are held; with the quote or property missing, it restarts the
		// chain.
		if (mCommodityData.quote != null && mCommodityData.commodityProperty != null) {
			if (mCommodityData.detailPageBillDataList == null) {
				mProgressDialog.show();
				askPaintData();
			}
		} else {
			askDataOnce();
		}
	}
	
	@Override
	public double getBuyFirstPrice() {
		// Returns the first-level buy price, or 0 when there is no quote or levels or the price is
		// not positive; the two methods below follow the same rule.
		if (mCommodityData.quote != null && mCommodityData.quote.bsList != null && mCommodityData.quote.bsList.size() > 0) {
			if (mCommodityData.quote.bsList.get(0).buyPrice > 0) {
				return mCommodityData.quote.bsList.get(0).buyPrice;
			}
		}
		
		return 0;
	}
	
	@Override
	public double getSellFirstPrice() {
		if (mCommodityData.quote != null && mCommodityData.quote.bsList != null && mCommodityData.quote.bsList.size() > 0) {
			if (mCommodityData.quote.bsList.get(0).sellPrice > 0) {
				return mCommodityData.quote.bsList.get(0).sellPrice;
			}
		}
		return 0;
	}
	
	@Override
	public double getNewestPrice() {
		if (mCommodityData.quote != null) {
			if (mCommodityData.quote.curPrice > 0) {
				return mCommodityData.quote.curPrice;
			}
		}

		return 0;
	}

	@Override
	public QuoteResponseVO.Quote getCurQuote() {
		// Null before onResume has created the commodity data.
		return mCommodityData == null ? null : mCommodityData.quote;
	}
}

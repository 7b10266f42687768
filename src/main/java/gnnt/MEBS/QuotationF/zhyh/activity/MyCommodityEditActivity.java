/*
 * Lets the user delete, reorder and pin to the top the saved watch-list contracts of one trade
 * type at a time, and stores the edits back to preferences when leaving. onCreate loads the saved
 * list into mLocalList, and each type selection runs initMyCommodityData, which flattens that
 * type's markets into mAdapterList for the drag list. The delete, drop and pin callbacks each edit
 * mLocalList first and then rebuild mAdapterList from it, so the two lists stay in step. Commodity
 * properties are requested only for visible rows, and replies arrive through quotationListener,
 * which refreshes the adapter.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.DragSortListView.DropListener;
import com.mobeta.android.dslv.DragSortListView.RemoveListener;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.adapter.MyCommodityEditAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.CustomDragListView;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO.MyCommodityMarket;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO.MyCommodityQuote;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks itself; list, scroll, drag and quotation events go to the anonymous listener
 * fields declared below.
 */
public class MyCommodityEditActivity extends BaseActivity implements
		OnClickListener {
	private ImageButton mImgBtnBack;
	private MarketTypeRadioGroup mRgMarketType;
	private CustomDragListView mDragListView;
	private MyCommodityEditAdapter mMyCommodityAdapter;
	private SharedPreferenceUtils mShareUtil;
	private QuotationConnectionService mConnectionService;

	/** 记录当前滚动状态 */
	private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
	/** 纪录当前页面品种类型 */
	private int mCurModeType = -1;
	/** 页面要显示的列表对象 */
	private List<MyCommodityResponseVO.MyCommodityQuote> mAdapterList;
	/** 上一次登录保存在本地的自选合约列表 */
	private List<MyCommodityVO> mLocalList;
	/** Intent中品种类型 */
	public static final String EXTRA_TYPE = "type";

	/**
	 * The order matters: mLocalList and the views from initView must exist before the radio group
	 * is filled and checked, because a type change ends in initMyCommodityData, which reads both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hq_activity_my_commodity_edit);
		// 初始化用户偏好存储工具对象
		mShareUtil = new SharedPreferenceUtils(this);
		mConnectionService = QuotationConnectionService.getInstance();
		// Registered here and removed in onDestroy, so replies stop reaching this activity once it
		// is destroyed.
		mConnectionService
				.registerQuotationReceiveListener(quotationListener);
		// 获取登陆前自选合约列表数据
		mLocalList = mShareUtil.getMyCommodityVOList();
		// 初始化界面
		initView();
		// 获取交易品种并设置品种类型控件列表
		int[] types = QuotationManager.getInstance().getQuotationStartInfo().getTradeTypes();
		mRgMarketType.setMarketTypes(types, R.string.hq_my_commodity_edit);

		// 根据传过来的type值设置RadioButton为和type对应值一致的item
		int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
		// The type comes from getStartIntent; when the extra is missing, -1 is passed on.
		mRgMarketType.checkRadioByType(type);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		if (mConnectionService != null) {
			mConnectionService
					.unregisterQuotationReceiveListener(quotationListener);
		}
		super.onDestroy();
	}

	/**
	 * Looks up the views and attaches their listeners; the list's colours come from the colour
	 * style stored in preferences.
	 */
	private void initView() {
		View titleLayout = findViewById(R.id.title_layout);
		QuotationStartInfoVO.ChangeInfo changeInfo= QuotationManager.getInstance().getQuotationStartInfo().getChangeInfo();
		// The title background is replaced only when the start info supplies a non-zero resource
		// id.
		if(changeInfo!=null&&changeInfo.titleBg!=0){
			titleLayout.setBackgroundResource(changeInfo.titleBg);
		}
		int style = new SharedPreferenceUtils(this).getColorStyle();
		RHColor rhColor = new RHColor(style);
		// 设置各个控件监听
		mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
		mRgMarketType = (MarketTypeRadioGroup) findViewById(R.id.rg_myCommodity_edit_mode);
		mDragListView = (CustomDragListView) findViewById(R.id.dragLv_edit);

		mRgMarketType.setmOnTypeCheckedChangedListener(onTypeChangedListener);
		mImgBtnBack.setOnClickListener(this);
		mDragListView.setOnScrollListener(onListScrollListener);
		mDragListView.setDropListener(onDropListener);
		mDragListView.setBackgroundColor(rhColor.clBackGround);
		mDragListView.setDivider(new ColorDrawable(rhColor.clDivider_list));
		// A 0.5 dp divider is converted to pixels for the current screen density.
		mDragListView.setDividerHeight(DisplayUtil.dip2px(this,0.5f));
	}

	/**
	 * 初始化自选品种页面要显示的数据
	 * 
	 * @param type
	 *            品种类型
	 */
	private void initMyCommodityData(int type, boolean isNeedRequest) {
		if (mConnectionService == null)
			return;

		if (mMyCommodityAdapter == null) {
			mMyCommodityAdapter = new MyCommodityEditAdapter(
					MyCommodityEditActivity.this);
			mMyCommodityAdapter
					.setOnMyCommodityEditListener(onMyCommodityEditListener);
			mMyCommodityAdapter.setCommodityTable(mConnectionService
					.getCommodityPropertyTable());
			mDragListView.setAdapter(mMyCommodityAdapter);
			mDragListView.setRemoveListener(onCommodityRemoveListener);
			SectionController sectionController = new SectionController(
					mDragListView, mMyCommodityAdapter);
			mDragListView.setFloatViewManager(sectionController);
		}

		boolean isSingleMarket = QuotationManager.getInstance()
				.getQuotationStartInfo().isSingleMarket();

		Map<String, MarketDataVO> marketMap = mConnectionService
				.getMarketDataTable();
		Map<CommodityInfo, MyCommodityQuote> myCommodityQuoteMap = mConnectionService
				.getMyCommodityMap();
		if (marketMap != null && marketMap.size() > 0 && mLocalList != null
				&& !mLocalList.isEmpty()) {
			List<MyCommodityMarket> curTypeMarketList = null;
			// There is no break, so if several entries share the type, the last one wins.
			for (MyCommodityVO myCommodityVO : mLocalList) {
				if (myCommodityVO.getTradeType() == type) {
					curTypeMarketList = myCommodityVO.marketList;
				}
			}

			mAdapterList = new ArrayList<MyCommodityQuote>();
			if (curTypeMarketList != null) {
				for (MyCommodityMarket myCommodityMarket : curTypeMarketList) {
					List<String> commodityIdList = myCommodityMarket.commodityIdList;
					String marketId = myCommodityMarket.marketId;
					if (commodityIdList != null) {
						MarketDataVO marketDataVO = marketMap.get(marketId);
						// "--" is shown when the market is not in the market table.
						String marketName = "--";
						if (marketDataVO != null)
							marketName = marketDataVO.marketName;

						List<MyCommodityQuote> marketMyCommodityList = new ArrayList<MyCommodityQuote>();
						for (String commodityId : commodityIdList) {
							CommodityInfo commodityInfo = new CommodityInfo(
									marketId, commodityId);
							MyCommodityQuote myCommodityQuote = myCommodityQuoteMap
									.get(commodityInfo);
							// A contract with no quote yet gets an empty quote holding only its
							// ids. That quote is put into the map from getMyCommodityMap, so the
							// next rebuild finds the same object.
							if (myCommodityQuote == null) {
								myCommodityQuote = new MyCommodityQuote();
								myCommodityQuote.marketID = marketId;
								myCommodityQuote.commodityID = commodityId;
								myCommodityQuoteMap.put(commodityInfo,
										myCommodityQuote);
							}
							myCommodityQuote.marketName = marketName;
							marketMyCommodityList.add(myCommodityQuote);
						}

						// A header row is added only when there is more than one market. For
						// example, market A with [x, y] and B with [z] gives [A-header, x, y,
						// B-header, z]. In single-market mode the result is [x, y, z].
						if (!isSingleMarket) {
							MyCommodityQuote myCommodityQuote = new MyCommodityQuote();
							myCommodityQuote.marketID = marketId;
							myCommodityQuote.isMarketLine = true;
							myCommodityQuote.marketName = marketName;
							mAdapterList.add(myCommodityQuote);
						}
						mAdapterList.addAll(marketMyCommodityList);
					}
				}
			}

			// Visible positions are not known until the list lays out the new data, so the request
			// waits for the next layout. The listener then removes itself, so it runs only once.
			if (mAdapterList.size() > 0 && isNeedRequest) {
				mDragListView
						.setOnCustomLayoutChangedListener(new CustomDragListView.OnCustomLayoutChangedListener() {

							@Override
							public void onLayoutChanged() {
								getCommodityData(
										mDragListView.getFirstVisiblePosition(),
										mDragListView.getLastVisiblePosition());
								mDragListView
										.setOnCustomLayoutChangedListener(null);
							}
						});
			}

			mMyCommodityAdapter.setMyCommodityList(mAdapterList);
			mMyCommodityAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		// Edits are saved before finishing, as with the hardware back key.
		if (viewId == R.id.imgBtn_back) {
			saveMyCommodityList();
			finish();
		}
	}

	/**
	 * 点击物理返回键的监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves, finishes and returns true so the key is consumed; other keys go to the
		// superclass.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveMyCommodityList();
			finish();
			return true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	MarketTypeRadioGroup.OnTypeCheckedChangeListener onTypeChangedListener = new MarketTypeRadioGroup.OnTypeCheckedChangeListener() {

		@Override
		public void onTypeCheckedChange(int type) {
			mCurModeType = type;
			initMyCommodityData(mCurModeType, true);
		}
	};

	/**
	 * 请求到行情数据后通知界面刷新数据
	 */
	QuotationConnectionService.OnQuotationReceiveListener quotationListener = new QuotationConnectionService.OnQuotationReceiveListener() {

		@Override
		public void onReceive(ResponseVO repVO) {
			// MARKETINFO triggers a build only while the list is still empty, as when market data
			// arrives after the type was chosen. COMMODITY_PROPERTY redraws the rows with the
			// properties received.
			switch (repVO.getProtocolName()) {
			case ProtocolName.MARKETINFO:
				if (mAdapterList == null || mAdapterList.isEmpty()) {
					initMyCommodityData(mCurModeType, false);
				}
				break;
			case ProtocolName.COMMODITY_PROPERTY:
				if (mMyCommodityAdapter != null) {
					mMyCommodityAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Requests the commodity property for each non-header row from firstPosition to lastPosition
	 * whose property is not in the service's table yet. The range is cut to the list size. For
	 * example, 2..10 over 5 rows checks rows 2 to 4. An inverted range, or a start past the end,
	 * sends nothing.
	 */
	private void getCommodityData(int firstPosition, int lastPosition) {
		if (mConnectionService == null)
			return;

		if (mAdapterList == null || lastPosition < firstPosition
				|| firstPosition >= mAdapterList.size())
			return;

		for (int i = firstPosition; ((i <= lastPosition) && (i < mAdapterList
				.size())); i++) {
			MyCommodityQuote myCommodity = mAdapterList.get(i);
			if (!myCommodity.isMarketLine) {
				CommodityInfo commodityInfo = new CommodityInfo(
						myCommodity.marketID, myCommodity.commodityID);
				CommodityPropertyResponseVO.CommodityProperty commodityProperty = mConnectionService
						.getCommodityPropertyTable().get(commodityInfo);
				if (commodityProperty == null) {
					CommodityPropertyRequestVO commodityPropertyRequestVO = new CommodityPropertyRequestVO();
					commodityPropertyRequestVO.marketID = commodityInfo.marketID;
					commodityPropertyRequestVO.commodityID = commodityInfo.commodityID;
					// date and time are both sent as 0.
					commodityPropertyRequestVO.date = 0;
					commodityPropertyRequestVO.time = 0;
					mConnectionService.askForData(commodityPropertyRequestVO);
				}
			}
		}
	}

	/**
	 * Before saving, every market whose id list is null or empty is removed from each type, so no
	 * empty sections are stored.
	 */
	private void saveMyCommodityList() {
		if (mLocalList != null) {
			for (MyCommodityVO myCommodityVO : mLocalList) {
				if (myCommodityVO.marketList != null) {
					// The loop runs backwards so that remove(i) does not shift entries it has not
					// yet visited.
					for (int i = myCommodityVO.marketList.size() - 1; i >= 0; i--) {
						MyCommodityMarket market = myCommodityVO.marketList
								.get(i);
						if (market.commodityIdList == null
								|| market.commodityIdList.isEmpty()) {
							myCommodityVO.marketList.remove(i);
						}
					}
				}
			}

			mShareUtil.setMyCommodityVOList(mLocalList);
		}
	}

	/**
	 * Only the first entry with the current type and the first market with a matching id are
	 * edited. If the id list ends up empty or is null, that market is removed too.
	 */
	private void deleteCommodity(String marketId, String commodityId) {
		if (mLocalList != null) {
			for (MyCommodityVO myCommodityVO : mLocalList) {
				if (myCommodityVO.getTradeType() == mCurModeType) {
					List<MyCommodityMarket> marketList = myCommodityVO.marketList;
					if (marketList != null) {
						for (MyCommodityMarket myCommodityMarket : marketList) {
							if (TextUtils.equals(marketId,
									myCommodityMarket.marketId)) {
								List<String> commodityIdList = myCommodityMarket.commodityIdList;
								if (commodityIdList != null) {
									commodityIdList.remove(commodityId);
									if (commodityIdList.isEmpty()) {
										marketList.remove(myCommodityMarket);
									}
									return;
								} else {
									marketList.remove(myCommodityMarket);
									return;
								}
							}
						}
					}
					// Returns after the first entry of the current type, even when no market
					// matched.
					return;
				}
			}
		}
	}

	/**
	 * which is a position in mAdapterList. The row is deleted from mLocalList, the list is rebuilt
	 * without a deferred request, and properties for the rows now on screen are requested
	 * directly.
	 */
	DragSortListView.RemoveListener onCommodityRemoveListener = new RemoveListener() {

		@Override
		public void remove(int which) {
			showToast(R.string.hq_delete_success);
			MyCommodityQuote myCommodity = mAdapterList.get(which);
			deleteCommodity(myCommodity.marketID, myCommodity.commodityID);
			initMyCommodityData(mCurModeType, false);
			getCommodityData(mDragListView.getFirstVisiblePosition(),
					mDragListView.getLastVisiblePosition());
		}
	};

	/**
	 * Keeps a drag inside its own market section. onCreateFloatView finds the headers around the
	 * dragged row, and onDragFloatView holds the floating view between them.
	 */
	private class SectionController extends DragSortController {
		private int currentMarketPosition;
		private int nextMarketPosition;

		DragSortListView mDslv;
		private MyCommodityEditAdapter mAdapter;

		public SectionController(DragSortListView dslv,
								 MyCommodityEditAdapter adapter) {
			// A drag starts on touch-down on the view with id drag_handle; swipe removal is
			// switched off.
			super(dslv, R.id.drag_handle, DragSortController.ON_DOWN,
					0);
			setRemoveEnabled(false);
			mDslv = dslv;
			mAdapter = adapter;
		}

		@Override
		public int startDragPosition(MotionEvent ev) {
			// Rows whose adapter view type is 0 cannot be dragged. Other rows can only be dragged
			// from the left third of the list. With a width of 900, x must be under 300, or -1 is
			// returned.
			int res = super.dragHandleHitPosition(ev);
			if (mAdapter.getItemViewType(res) == 0) {
				res = -1;
			} else {
				int width = mDslv.getWidth();
				int x = ((int) ev.getX());
				// 判断触点如果小于当前listitem的1/3则视为有效拖动点击
				if (x >= width / 3) {
					res = -1;
				}
			}
			return res;
		}

		@Override
		public View onCreateFloatView(int position) {
			// Both values stay -1 when no header lies in that direction, which is the
			// single-market case, and then no clamping is done.
			currentMarketPosition = -1;
			nextMarketPosition = -1;
			for (int i = position; i >= 0; i--) {
				if (mAdapterList.get(i).isMarketLine) {
					currentMarketPosition = i;
					break;
				}
			}

			for (int i = position; i < mAdapterList.size(); i++) {
				if (mAdapterList.get(i).isMarketLine) {
					nextMarketPosition = i;
					break;
				}
			}
			return super.onCreateFloatView(position);
		}

		int origHeight = -1;

		@Override
		public void onDragFloatView(View floatView, Point floatPoint,
				Point touchPoint) {
			final int first = mDslv.getFirstVisiblePosition();
			final int lvDivHeight = mDslv.getDividerHeight();
			if (origHeight == -1) {
				origHeight = floatView.getHeight();
			}

			// getChildAt works on positions relative to the first visible row and returns null for
			// a header off screen, so a header only limits the drag while it is visible.
			if (currentMarketPosition != -1) {
				View currentMarketView = mDslv
						.getChildAt(currentMarketPosition - first);
				if (currentMarketView != null) {
					// With the header bottom at 120 and a divider of 1, the float's top is held at
					// y ≥ 121.
					int limit = currentMarketView.getBottom() + lvDivHeight;
					if (floatPoint.y < limit) {
						floatPoint.y = limit;
					}
				}
			}

			if (nextMarketPosition != -1) {
				View nextMarketView = mDslv.getChildAt(nextMarketPosition
						- first);
				if (nextMarketView != null) {
					// The float must end above the next header. With its top at 500, a divider of
					// 1 and a float height of 80, y is capped at 419.
					int max = nextMarketView.getTop() - lvDivHeight
							- floatView.getHeight();
					if (floatPoint.y > max) {
						floatPoint.y = max;
					}
				}
			}
		}

	}

	MyCommodityEditAdapter.OnMyCommodityEditListener onMyCommodityEditListener = new MyCommodityEditAdapter.OnMyCommodityEditListener() {

		@Override
		public void onMarketSticky(int position) {
			// Moves the tapped row's market to the front of the current type's market list and
			// rebuilds the list with a property request. Returning right after the move means the
			// loop never goes on over the changed list.
			String marketId = mAdapterList.get(position).marketID;
			for (MyCommodityVO myCommodityVO : mLocalList) {
				if (myCommodityVO.getTradeType() == mCurModeType) {
					List<MyCommodityMarket> marketList = myCommodityVO.marketList;
					for (MyCommodityMarket myCommodityMarket : marketList) {
						if (TextUtils.equals(marketId,
								myCommodityMarket.marketId)) {
							marketList.remove(myCommodityMarket);
							marketList.add(0, myCommodityMarket);
							initMyCommodityData(mCurModeType, true);
							return;
						}
					}
					return;
				}
			}
		}
	};

	DropListener onDropListener = new DropListener() {

		@Override
		public void drop(int from, int to) {
			// The id list is reordered only when both rows belong to the dragged row's market. The
			// index shift makes up for the extra copy added before the old one is removed.
			if (from != to) {
				MyCommodityQuote fromCommodity = mAdapterList.get(from);
				MyCommodityQuote toCommodity = mAdapterList.get(to);
				String marketId = fromCommodity.marketID;
				String formCommodityId = fromCommodity.commodityID;
				String toCommodityId = toCommodity.commodityID;

				for (MyCommodityVO myCommodityVO : mLocalList) {
					if (myCommodityVO.getTradeType() == mCurModeType) {
						List<MyCommodityMarket> marketList = myCommodityVO.marketList;
						for (MyCommodityMarket myCommodityMarket : marketList) {
							if (TextUtils.equals(marketId,
									myCommodityMarket.marketId)) {
								List<String> commodityIdList = myCommodityMarket.commodityIdList;
								if (commodityIdList
										.contains(formCommodityId)
										&& commodityIdList
												.contains(toCommodityId)) {
									int formIndex = commodityIdList
											.indexOf(formCommodityId);
									int toIndex = commodityIdList
											.indexOf(toCommodityId);
									// For example, with [a, b, c, d], dragging a (0) onto c (2)
									// makes toIndex 3. The list becomes [a, b, c, a, d], and
									// remove(0) leaves [b, c, a, d]. Dragging d (3) onto b (1)
									// makes formIndex 4, which gives [a, d, b, c].
									if (toIndex < formIndex) {
										formIndex++;
									} else {
										toIndex++;
									}
									commodityIdList.add(toIndex,
											formCommodityId);
									commodityIdList.remove(formIndex);
									initMyCommodityData(mCurModeType, true);
									break;
								}
								break;
							}
						}
						break;
					}
				}
			}
			// Runs after every drop, including one with from == to.
			getCommodityData(mDragListView.getFirstVisiblePosition(),
					mDragListView.getLastVisiblePosition());
		}
	};

	AbsListView.OnScrollListener onListScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Properties are requested only when scrolling stops, not for each row that passes by
			// during a fling.
			mScrollState = scrollState;
			if (mScrollState == SCROLL_STATE_IDLE) {
				getCommodityData(view.getFirstVisiblePosition(), view.getLastVisiblePosition());
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * Builds the intent that opens this screen, with the trade type to select put under
	 * EXTRA_TYPE.
	 */
	public static Intent getStartIntent(Context context, int type) {
		Intent intent = new Intent(context, MyCommodityEditActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		return intent;
	}
}

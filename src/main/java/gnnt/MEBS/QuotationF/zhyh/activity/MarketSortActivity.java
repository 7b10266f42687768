/*
 * Lets the user choose and reorder, for each trade type, which quotation markets are shown.
 * initData builds one list per trade type from the start info, keeping only markets that have live
 * data. Within each list, the locally saved selections come first in their saved order, followed
 * by the unchecked markets. The radio group sets the current type. Typing a search key swaps the
 * adapter to a filtered list and disables dragging. Leaving the screen saves the checked market
 * IDs per type, but only if at least one is checked; otherwise a toast is shown and the screen
 * stays open.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO.FrameMarketInfo;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.adapter.MarketSortAdapter;
import gnnt.MEBS.QuotationF.zhyh.adapter.MarketSortAdapter.MarketInfoItem;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.TypeConvertUtil;
import gnnt.MEBS.QuotationF.zhyh.view.DragGridView;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup.OnTypeCheckedChangeListener;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketSortVO;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Description ：交易品种排序
 */
public class MarketSortActivity extends BaseActivity implements OnClickListener {
	/**
	 * Key of the int extra holding the trade type to preselect; read with -1 as the default.
	 */
	public static final String EXTRA_TYPE = "type";
	private ImageButton mImgBtnBack, mImgBtnClear;
	private EditText mEdtSearch;
	private ScrollView mScrollView;
	private MarketTypeRadioGroup mRgMarketType;
	private TextView mTvEmpty;
	private DragGridView mGvDrag;
	private MarketSortAdapter mAdapter;
	/** 各交易类型对应的市场列表 */
	private SparseArray<List<MarketInfoItem>> mMarketTypeMap;
	/**
	 * Trade type whose list is on screen; search and clearing the search read it to know which
	 * list to use.
	 */
	private int mCurrentType;
	private int[] mTradeTypes;
	private SharedPreferenceUtils mSharedUtil;
	/**
	 * Reused on every search and cleared first, so the adapter keeps receiving the same list
	 * object with new contents.
	 */
	private List<MarketInfoItem> mSearchList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hq_activity_market_sort);
		mSharedUtil = new SharedPreferenceUtils(this);
		initView();
		initData();
		// 选中传入的交易类型
		mRgMarketType.setMarketTypes(mTradeTypes, R.string.hq_select_market);
		// Must run after initData, which fills mTradeTypes used just above; without the extra, -1
		// is passed to checkRadioByType.
		int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
		mRgMarketType.checkRadioByType(type);
	}

	private void initView() {
		mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
		mEdtSearch = (EditText) findViewById(R.id.edt_marketsort_search);
		mImgBtnClear = (ImageButton) findViewById(R.id.imgBtn_search_clear);
		mScrollView = (ScrollView) findViewById(R.id.scroll_marketsort);
		mRgMarketType = (MarketTypeRadioGroup) findViewById(R.id.rg_marketsort_mode);
		mTvEmpty = (TextView) findViewById(R.id.tv_empty);
		mGvDrag = (DragGridView) findViewById(R.id.dragGrid_marketsort);
		mAdapter = new MarketSortAdapter(this);

		// 设置事件
		mEdtSearch.addTextChangedListener(onTextChangeListener);
		mEdtSearch.setOnEditorActionListener(onEditorActionListener);
		mImgBtnBack.setOnClickListener(this);
		mImgBtnClear.setOnClickListener(this);
		mGvDrag.setOnItemClickListener(onMarketItemClickListener);
		mRgMarketType.setmOnTypeCheckedChangedListener(onTypeChangedListener);

		mGvDrag.setAdapter(mAdapter);
		// The empty view appears whenever the adapter list is empty, for example for a type with
		// no live markets or a search with no hits.
		mGvDrag.setEmptyView(mTvEmpty);
	}

	private void initData() {
		QuotationManager mQuotationManager = QuotationManager.getInstance();
		mTradeTypes = mQuotationManager.getQuotationStartInfo().getTradeTypes();
		mMarketTypeMap = new SparseArray<List<MarketInfoItem>>();
		// 本地市场选择
		List<MarketSortVO> localTypeList = mSharedUtil.getMarketSortList();
		// 行情下发市场列表
		List<FrameMarketInfo> frameMarketList = new ArrayList<FrameMarketInfo>(mQuotationManager.getQuotationStartInfo().getMarketList());
		// 实时数据
		Map<String, MarketDataVO> marketMap = QuotationConnectionService.getInstance().getMarketDataTable();
		// On this early return mMarketTypeMap stays empty, so every type shows the empty view and
		// saving always ends in the toast.
		if (frameMarketList == null || frameMarketList.size() <= 0 || marketMap == null || marketMap.size() <= 0) {
			return;
		}

		// 需处理问题：
		// 1.如果在实时数据中找不到该市场数据则不展示数据
		// 2.如果该服务器不支持交易类型
		for (Iterator<FrameMarketInfo> iterator = frameMarketList.iterator(); iterator.hasNext();) {
			// Works on a copied list, so these removals do not touch the start info's list,
			// although the FrameMarketInfo objects themselves are shared.
			FrameMarketInfo frameMarketInfo = iterator.next();
			MarketDataVO marketDataVO = marketMap.get(frameMarketInfo.hqMarketID);
			if (marketDataVO == null) {
				iterator.remove();
			} else {
				// 防止hqMarketType没有值
				if (frameMarketInfo.tradeType == 0) {
					// Writes into the shared FrameMarketInfo, so the derived trade type stays on
					// that object after this screen.
					frameMarketInfo.tradeType = TypeConvertUtil.quotationTypeToTradeType(marketDataVO.marketType);
				}
			}

		}
		// Each placed market is removed from frameMarketList, so every market lands in at most one
		// type's list. Example: saved ["B","A"] for type 1 and type-1 markets A, B, C give B
		// (checked), A (checked), C (unchecked).
		for (int i = 0; i < mTradeTypes.length; i++) {
			// 获取本地存储的该tradeType的选中列表
			List<String> selectedMarketList = null;
			if (localTypeList != null) {
				for (MarketSortVO marketSortVO : localTypeList) {
					if (marketSortVO.getTradeType() == mTradeTypes[i]) {
						selectedMarketList = marketSortVO.selectedMarketList;
						break;
					}
				}
			}

			// 获取该类型下的所有数据
			List<MarketInfoItem> marketList = mMarketTypeMap.get(mTradeTypes[i]);
			if (marketList == null) {
				marketList = new ArrayList<MarketInfoItem>();
				mMarketTypeMap.put(mTradeTypes[i], marketList);
			}

			// 首先查找选中的数据
			if (selectedMarketList != null && selectedMarketList.size() > 0) {
				for (String marketId : selectedMarketList) {
					for (Iterator<FrameMarketInfo> marketIterator = frameMarketList.iterator(); marketIterator.hasNext();) {
						FrameMarketInfo marketInfo = marketIterator.next();
						// Saved IDs match by ID alone, so a saved market joins this type's list
						// whatever its own tradeType is; saved IDs with no live market are
						// skipped.
						if (TextUtils.equals(marketInfo.hqMarketID, marketId)) {
							MarketInfoItem marketInfoItem = new MarketInfoItem();
							marketInfoItem.isChecked = true;
							marketInfoItem.marketInfo = marketInfo;
							marketList.add(marketInfoItem);
							// 移除数据，减少下一次循环数量
							marketIterator.remove();
							break;
						}
					}
				}
			}

			// 存放未选中的数据
			for (Iterator<FrameMarketInfo> marketIterator = frameMarketList.iterator(); marketIterator.hasNext();) {
				FrameMarketInfo marketInfo = marketIterator.next();
				// Only markets left after the saved pass arrive here, so checked markets are not
				// added twice.
				if (marketInfo.tradeType == mTradeTypes[i]) {
					MarketInfoItem marketInfoItem = new MarketInfoItem();
					marketInfoItem.isChecked = false;
					marketInfoItem.marketInfo = marketInfo;
					marketList.add(marketInfoItem);
					// 移除数据，减少下一次循环数量
					marketIterator.remove();
				}
			}
		}
	}

	/** 切换类型--且同步数据 */
	private void switchMode(int modeType) {
		mCurrentType = modeType;
		List<MarketInfoItem> marketList = mMarketTypeMap.get(modeType);
		// For a type with no entry in the map, null is handed to the adapter.
		mAdapter.setList(marketList);
	}

	/** 保存信息并关闭页面 */
	private void saveInfoAndFinish() {
		List<MarketSortVO> marketSortList = new ArrayList<MarketSortVO>();
		boolean isCheckedMarket = false;
		for (int i = 0; i < mTradeTypes.length; i++) {
			List<MarketInfoItem> marketList = mMarketTypeMap.get(mTradeTypes[i]);
			// Types with an empty list are not written; a type with markets but none checked is
			// still saved with an empty selection list.
			if (marketList != null && marketList.size() > 0) {
				MarketSortVO marketSortVO = new MarketSortVO();
				marketSortVO.tradeType = String.valueOf(mTradeTypes[i]);
				marketSortVO.selectedMarketList = new ArrayList<String>();
				for (MarketInfoItem marketInfoItem : marketList) {
					if (marketInfoItem.isChecked) {
						marketSortVO.selectedMarketList.add(marketInfoItem.marketInfo.hqMarketID);
						isCheckedMarket = true;
					}
				}
				marketSortList.add(marketSortVO);
			}
		}
		// One checked market in any type is enough to save; with none, nothing is stored and the
		// activity does not finish.
		if (!isCheckedMarket) {
			showToast(R.string.hq_select_at_least_one_market);
		} else {
			mSharedUtil.setMarketSort(marketSortList);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imgBtn_back) {
			// The result is set even when the save is refused and the page stays open.
			setResult(RESULT_OK);
			saveInfoAndFinish();
		} else if (id == R.id.imgBtn_search_clear) {
			mEdtSearch.setText("");
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		saveInfoAndFinish();
	}

	/** 搜索关键字 */
	private List<MarketInfoItem> searchKey(String key) {
		if (mSearchList == null) {
			mSearchList = new ArrayList<MarketInfoItem>();
		}
		mSearchList.clear();
		List<MarketInfoItem> curTypeList = mMarketTypeMap.get(mCurrentType);
		if (curTypeList == null || curTypeList.isEmpty()) {
			// An empty or missing list returns the cleared result without showing the clear
			// button.
			return mSearchList;
		}
		// Shown for any non-empty current list, before the key itself is checked.
		mImgBtnClear.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(key)) {
			for (int i = 0; i < curTypeList.size(); i++) {
				MarketInfoItem market = curTypeList.get(i);
				// Matches are the same item objects as in the full list, so checking one in search
				// results updates the saved state.
				String marketName = market.marketInfo.marketName;
				if (contains(marketName, key)) {
					mSearchList.add(market);
				}
			}
		}

		return mSearchList;
	}

	OnItemClickListener onMarketItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Toggles the item's checked state, then hides the keyboard so the grid is not
			// covered.
			mAdapter.setCheckChanged(view,position);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			IBinder token = mEdtSearch.getWindowToken();
			if (token != null && imm != null) {
				imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}
	};

	public static Intent getStartIntent(Context context, int tradeType) {
		Intent intent = new Intent(context, MarketSortActivity.class);
		// Callers pass the trade type that onCreate preselects in the radio group.
		intent.putExtra(EXTRA_TYPE, tradeType);
		return intent;
	}

	OnTypeCheckedChangeListener onTypeChangedListener = new OnTypeCheckedChangeListener() {

		@Override
		public void onTypeCheckedChange(int type) {
			// Scrolls back to the top so a newly selected type does not open mid-scroll.
			mScrollView.scrollTo(0, 0);
			switchMode(type);
			// Clearing the text runs the empty-text branch of afterTextChanged, which restores the
			// full list, dragging and the clear button's state.
			mEdtSearch.setText("");
		}
	};

	OnEditorActionListener onEditorActionListener = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// This toggles the keyboard rather than forcing it hidden; returning true consumes the
			// editor action.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		}
	};

	TextWatcher onTextChangeListener = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// While a key is present the grid shows the filtered list with dragging off, so
			// reordering only ever applies to a type's full list.
			if (s.length() > 0) {
				String key = s.toString();
				mAdapter.setList(searchKey(key));
				mGvDrag.setCanDrag(false);
			} else {
				mGvDrag.setCanDrag(true);
				// Returns to the full list of the current type, including any check changes made
				// while searching.
				mAdapter.setList(mMarketTypeMap.get(mCurrentType));
				mImgBtnClear.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * 描述 ：是否包含搜索关键字
	 * 
	 * @param marketName
	 *            市场名
	 * @param searchKey
	 *            搜索的关键字
	 * @return 返回true:包含关键字,false:不包含
	 */
	public static boolean contains(String marketName, String searchKey) {
		// 名称及大小写均满足
		if (TextUtils.isEmpty(marketName)) {
			// Empty or null names never match.
			return false;
		}

		// The first test is a plain, case-sensitive substring match on the name.
		boolean flag = marketName.contains(searchKey);
		// 首字母
		if (!flag && searchKey.length() < 20) {
			String firstLetters = FirstLetterUtil.getFirstLetter(marketName);
			// Every ASCII punctuation character or '+' becomes a run of 'm', so regex
			// metacharacters typed by the user cannot break Pattern.compile. A key such as "a.b"
			// then turns into letters that rarely match.
			String patternKey = searchKey.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm");
			Pattern firstLetterMatcher = Pattern.compile(patternKey, Pattern.CASE_INSENSITIVE);
			flag = firstLetterMatcher.matcher(firstLetters).find();
		}
		return flag;

	}
}

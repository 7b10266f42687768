/*
 * Searches the quotation commodities by code, name or pinyin and opens the chosen one's detail
 * screen. onCreate takes the commodity property table from QuotationConnectionService and builds
 * the set of the user's own commodities from SharedPreferenceUtils; the list starts on the search
 * history. Each edit of the key restarts loader 0, whose SearchLoader filters the commodities off
 * the main thread. onLoadFinished shows a result only when its key still matches the latest key.
 * Picking a row records history, finishes the screen and leaves the target market and commodity on
 * QuotationManager; the add button toggles a commodity in and out of the user's list.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.adapter.CommodityHistoryAdapter;
import gnnt.MEBS.QuotationF.zhyh.adapter.CommoditySearchAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SearchHistoryUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.QuotationF.zhyh.vo.SearchHistory;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * @brief 搜索合约
 */
public class CommoditySearchActivity
        extends BaseActivity
        implements View.OnClickListener, LoaderManager.LoaderCallbacks<List<CommodityPropertyResponseVO.CommodityProperty>> {
    private EditText mEdtKey;
    private ImageButton mImgBtnClear;
    private ListView mLvCommodity;
    private TextView mTvClose;
    private TextView mTvEmpty;

    private QuotationManager mQuotationManager;
    private QuotationConnectionService mConnectionService;
    private SharedPreferenceUtils mShareUtil;
    private CommoditySearchAdapter mSearchAdapter;
    private CommodityHistoryAdapter mHistoryAdapter;
    /**
     * Properties of the user's own commodities; the search adapter uses this set to mark rows
     * already added, and it is kept in step with each add or delete.
     */
    private Set<CommodityPropertyResponseVO.CommodityProperty> mMyCommodityPropertySet;

    private LoaderManager mLoaderManager;
    /**
     * Source code passed in by getStartIntent; it is -100 when the extra is missing, and it is
     * handed on unchanged to the detail screen and to QuotationManager.
     */
    private int mJumpPage;
    /**
     * Latest non-empty search text, or null when the box is empty; onLoadFinished compares each
     * result's key against it.
     */
    private String mSearchKey;
    private Collection<CommodityPropertyResponseVO.CommodityProperty> mData;
    private TextView mTvClearHistory;
    private SearchHistoryUtils mSearchHistoryUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_activity_commodity_search);
        mSearchHistoryUtils = new SearchHistoryUtils(this);
        mShareUtil = new SharedPreferenceUtils(this);
        mQuotationManager = QuotationManager.getInstance();
        mConnectionService = QuotationConnectionService.getInstance();
        mLoaderManager = getSupportLoaderManager();
        // The first loader gets a null key, and SearchLoader.onStartLoading forces a load only for
        // a non-empty key, so nothing is searched until the user types.
        mLoaderManager.initLoader(0, null, this);
        initData();
        initView();
    }

    /**
     * 初始化基本数据
     */
    private void initData() {
        mJumpPage = getIntent().getIntExtra("jumpPage", -100);
        mSearchKey = null;
        Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty> commodityTable = mConnectionService.getCommodityPropertyTable();
        // Hashtable.values() is a live view, so mData follows later changes to the table object
        // returned here.
        mData = commodityTable.values();
        mMyCommodityPropertySet = new HashSet<CommodityPropertyResponseVO.CommodityProperty>();
        List<MyCommodityVO> myCommodityList = mShareUtil.getMyCommodityVOList();
        if (myCommodityList != null) {
            for (MyCommodityVO myCommodityVO : myCommodityList) {
                List<MyCommodityVO.MyCommodityMarket> marketList = myCommodityVO.marketList;
                if (marketList != null) {
                    for (MyCommodityVO.MyCommodityMarket myCommodityMarket : marketList) {
                        String marketId = myCommodityMarket.marketId;
                        List<String> commodityIdList = myCommodityMarket.commodityIdList;
                        if (myCommodityMarket.commodityIdList != null) {
                            for (String commodityId : commodityIdList) {
                                // Each stored market and commodity ID pair is looked up with a new
                                // CommodityInfo key; pairs not found in the table are left out of
                                // the set.
                                CommodityPropertyResponseVO.CommodityProperty commodityProperty = commodityTable.get(new CommodityInfo(marketId, commodityId));
                                if (commodityProperty != null)
                                    mMyCommodityPropertySet.add(commodityProperty);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化UI相关数据
     */
    private void initView() {
        View titleLayout = findViewById(R.id.title_layout);
        QuotationStartInfoVO.ChangeInfo changeInfo = QuotationManager.getInstance().getQuotationStartInfo().getChangeInfo();
        // A titleBg of 0 is not a resource ID, so in that case the layout keeps its default
        // background.
        if (changeInfo != null && changeInfo.titleBg != 0) {
            titleLayout.setBackgroundResource(changeInfo.titleBg);
        }
        mEdtKey = (EditText) findViewById(R.id.edt_search_key);
        mImgBtnClear = (ImageButton) findViewById(R.id.imgBtn_search_clear);
        mTvClose = (TextView) findViewById(R.id.tv_search_close);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mLvCommodity = (ListView) findViewById(R.id.list_search_commodity);
        mTvClearHistory = (TextView) findViewById(R.id.tv_search_clear_history);

        mEdtKey.addTextChangedListener(onTextChangeListener);
        mImgBtnClear.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        mTvClearHistory.setOnClickListener(this);

        mSearchAdapter = new CommoditySearchAdapter(this);
        mSearchAdapter.setMyCommoditySet(mMyCommodityPropertySet);
        mSearchAdapter.setOnItemAddClickListener(onSearchItemAddClickListener);
        mHistoryAdapter = new CommodityHistoryAdapter(this);
        mHistoryAdapter.setDataList(mSearchHistoryUtils.getHistoryList());
        // Clear-history is hidden when there is no history; afterTextChanged shows it again when
        // the box is emptied and history exists.
        if(mHistoryAdapter.getCount() == 0){
            mTvClearHistory.setVisibility(View.GONE);
        }
        mLvCommodity.setAdapter(mHistoryAdapter);
        mLvCommodity.setEmptyView(mTvEmpty);
        mLvCommodity.setOnItemClickListener(onItemClickListener);
        // setEmptyView can show the hint at once for an empty history, so it is hidden here; it is
        // also hidden again whenever the box is emptied or the history is cleared.
        mTvEmpty.setVisibility(View.GONE);
    }

    /**
     * 控件点击事件监听
     *
     * @param v 触发事件的控件
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.imgBtn_search_clear) {
            // Emptying the text fires afterTextChanged, which switches the list back to the
            // history.
            mEdtKey.setText("");

        } else if (viewId == R.id.tv_search_close) {
            hideInputMethod();
            finish();
        } else if (viewId == R.id.tv_search_clear_history) {
            mSearchHistoryUtils.cleanHistory();
            mHistoryAdapter.notifyDataSetChanged();
            mTvClearHistory.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 加入我的合约控件点击事件
     */
    CommoditySearchAdapter.OnSearchItemAddClickListener onSearchItemAddClickListener = new CommoditySearchAdapter.OnSearchItemAddClickListener() {
        @Override
        public void onItemAddClick(int position) {
            CommodityPropertyResponseVO.CommodityProperty commodityItemInfo = mSearchAdapter.getItem(position);

            // Toggles the row: a commodity not yet in the set is added through
            // SharedPreferenceUtils, and one already in it is deleted.
            if (!mMyCommodityPropertySet.contains(commodityItemInfo)) {
                // Without market info for the commodity's market there is no trade type to store
                // it under, so a failure hint is shown instead.
                QuotationStartInfoVO.FrameMarketInfo marketInfo = mQuotationManager.getMarketInfoById(commodityItemInfo.marketID);
                if (marketInfo == null) {
                    showToast(R.string.hq_detail_hint_add_commodity_false);
                } else {
                    // addMyCommodity returns the string resource to show; only the success
                    // resource also marks the row as added locally, so any other outcome leaves
                    // the set unchanged.
                    int strRes = mShareUtil.addMyCommodity(marketInfo.tradeType, commodityItemInfo.marketID, commodityItemInfo.commodityID);
                    showToast(strRes);
                    if (strRes == R.string.hq_my_commodity_add_success) {
                        mMyCommodityPropertySet.add(commodityItemInfo);
                        mSearchAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                mShareUtil.deleteMyCommodity(commodityItemInfo.marketID, commodityItemInfo.commodityID);
                mMyCommodityPropertySet.remove(commodityItemInfo);
                mSearchAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 搜索结果合约选择事件监听，跳转到对应行情
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String marketId = null;
            String commodityId = null;

            Hashtable<String, MarketDataVO> marketTable = mConnectionService.getMarketDataTable();
            CommodityPropertyResponseVO.CommodityProperty commodityInfo = null;
            // The adapter currently set on the list decides whether the clicked row is a search
            // result or a history entry.
            if (mLvCommodity.getAdapter() instanceof CommoditySearchAdapter) {
                // 搜索结果点击
                commodityInfo = mSearchAdapter.getItem(position);
                MarketDataVO marketDataVO = marketTable.get(commodityInfo.marketID);
                marketId = commodityInfo.marketID;
                commodityId = commodityInfo.commodityID;
                // 合约ID为200001时不跳转行情
                if ("200001".equals(commodityId)) {
                    return;
                }

                Bundle bundle = CommodityDetailActivity.getIntentBundle(
                        mJumpPage,
                        marketId,
                        commodityId,
                        E_KLineOrMin.MINLINE,
                        null,
                        true);
                Intent intent = new Intent(CommoditySearchActivity.this, CommodityDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.marketId = marketId;
                searchHistory.commodityId = commodityId;
                searchHistory.commodityName = commodityInfo.getCommodityName();
                // The market name is filled in only when the market is in the connection service's
                // market table; otherwise it stays unset.
                if(marketDataVO != null){
                    searchHistory.marketName = marketDataVO.marketName;
                }
                mSearchHistoryUtils.addHistory(searchHistory);
            } else if (mLvCommodity.getAdapter() instanceof CommodityHistoryAdapter) {
                // 查询历史点击
                SearchHistory history = mHistoryAdapter.getItem(position);
                marketId = history.marketId;
                commodityId = history.commodityId;
                if ("200001".equals(commodityId)) {
                    return;
                }

                Bundle bundle = CommodityDetailActivity.getIntentBundle(
                        mJumpPage,
                        marketId,
                        commodityId,
                        E_KLineOrMin.MINLINE,
                        null,
                        true);
                Intent intent = new Intent(CommoditySearchActivity.this, CommodityDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // The clicked history entry is passed to addHistory again before the history is
                // saved.
                mSearchHistoryUtils.addHistory(history);
            }

            mSearchHistoryUtils.saveHistory();
            hideInputMethod();
            // finish() only schedules the close, so the jump target below is still set on the
            // QuotationManager singleton.
            finish();

            QuotationManager quotationManager = QuotationManager.getInstance();
            quotationManager.setJumpToDetailPage(mJumpPage);
            quotationManager.setJumpMarketId(marketId);
            quotationManager.setJumpCommodityId(commodityId);
        }
    };

    /**
     * 根据输入的字符查找指定合约
     */
    TextWatcher onTextChangeListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                mImgBtnClear.setVisibility(View.VISIBLE);
                mSearchKey = s.toString();
                // With no commodities loaded, no loader runs and the list keeps showing the
                // history.
                if (mData != null && mData.size() > 0) {
                    // restartLoader replaces loader 0 with a new SearchLoader built from the
                    // current mSearchKey, so each keystroke searches the full text typed so far.
                    mLoaderManager.restartLoader(0, null, CommoditySearchActivity.this);
                }
                mTvClearHistory.setVisibility(View.GONE);
            } else {
                mSearchKey = null;
                mLvCommodity.setAdapter(mHistoryAdapter);
                // Drops the previous results from the search adapter.
                mSearchAdapter.setDataList(null);
                if(mHistoryAdapter.getCount() > 0){
                    mTvClearHistory.setVisibility(View.VISIBLE);
                }
                mTvEmpty.setVisibility(View.GONE);
                mImgBtnClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * 合约查找
     *
     * @param id   加载器ID
     * @param args 参数
     * @return 合约搜索的Loader
     */
    @Override
    public Loader<List<CommodityPropertyResponseVO.CommodityProperty>> onCreateLoader(int id, Bundle args) {
        // Each loader captures mData and the key when it is created; later text changes do not
        // reach a loader that is already running.
        return new SearchLoader(this, mData, mSearchKey);
    }

    /**
     * 合约查找完成后显示结果
     *
     * @param loader 加载器
     * @param result 结果
     */
    @Override
    public void onLoadFinished(Loader<List<CommodityPropertyResponseVO.CommodityProperty>> loader, List<CommodityPropertyResponseVO.CommodityProperty> result) {
        String resultKey = ((SearchLoader) loader).key;
        // 如果返回的Key值和最新的Key值相同，显示合约
        if (TextUtils.equals(resultKey, mSearchKey)) {
            mSearchAdapter.setDataList(result);
            // The first result after the history view swaps the adapter; later results only
            // refresh the search adapter already in place.
            if (mLvCommodity.getAdapter() instanceof CommodityHistoryAdapter) {
                mLvCommodity.setAdapter(mSearchAdapter);
            } else {
                mSearchAdapter.notifyDataSetChanged();
            }
        } else {
            mLoaderManager.restartLoader(0, null, this);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<CommodityPropertyResponseVO.CommodityProperty>> loader) {

    }

    /**
     * 隐藏输入法键盘
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        IBinder token = mEdtKey.getWindowToken();
        // The window token is null when the edit box is not attached to a window, and then the
        // keyboard is left alone.
        if (token != null && imm != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 加载合约搜索的Loader
     */
    static class SearchLoader extends AsyncTaskLoader<List<CommodityPropertyResponseVO.CommodityProperty>> {
        /**
         * Last delivered result, replayed by onStartLoading when the loader starts again instead
         * of searching again.
         */
        private List<CommodityPropertyResponseVO.CommodityProperty> resultList;
        private Collection<CommodityPropertyResponseVO.CommodityProperty> commodityList;
        /**
         * Public so that onLoadFinished can tell which key a result belongs to.
         */
        public String key;

        public SearchLoader(Context context, Collection<CommodityPropertyResponseVO.CommodityProperty> commodityList, String key) {
            super(context);
            this.commodityList = commodityList;
            this.key = key;
        }

        /**
         * 忽略大小写,遍历所有的合约，查找匹配字符的合约
         *
         * @return commodityItemInfoList
         */
        @Override
        public List<CommodityPropertyResponseVO.CommodityProperty> loadInBackground() {
            List<CommodityPropertyResponseVO.CommodityProperty> commodityItemInfoList = new ArrayList<>();

            if (!TextUtils.isEmpty(key) && commodityList != null) {
                Locale locale = Locale.getDefault();
                // The key and the fields are upper-cased for a case-insensitive substring match;
                // for example, key "cu" becomes "CU" and matches an ID such as "XCU9".
                String formatKey = key.toUpperCase(locale);
                for (CommodityPropertyResponseVO.CommodityProperty commodityProperty : commodityList) {
                    boolean isFound = false;

                    // 忽略大小写，一一匹配判断是否相同，找到就找下一个，没有找到才去找拼音
                    if (commodityProperty.commodityID.toUpperCase(locale).contains(formatKey)
                            || commodityProperty.commodityName.toUpperCase().contains(formatKey)) {
                        isFound = true;
                    } else {
                        // Pinyin spellings are tried only when neither the ID nor the name
                        // matched, stopping at the first one that contains the key.
                        for (int j = 0; j < commodityProperty.pinyinList.size(); j++) {
                            String pinyin = commodityProperty.pinyinList.get(j);
                            if (pinyin.toUpperCase(locale).contains(formatKey)) {
                                isFound = true;
                                break;
                            }
                        }
                    }

                    if (isFound) {
                        // Commodity ID "200001" is left out of the results even when it matches.
                        if (!"200001".equals(commodityProperty.commodityID)) {
                            commodityItemInfoList.add(commodityProperty);
                        }
                    }
                }
            }

            return commodityItemInfoList;
        }

        @Override
        public void deliverResult(List<CommodityPropertyResponseVO.CommodityProperty> data) {
            resultList = data;
            // While the loader is stopped, the result is only cached in resultList and is
            // delivered by the next onStartLoading.
            if (isStarted()) {
                super.deliverResult(data);
            }
        }

        @Override
        protected void onStopLoading() {
            super.onStopLoading();
            // cancelLoad() asks a background search that is still running to cancel when the
            // loader is stopped.
            cancelLoad();
        }

        @Override
        protected void onStartLoading() {
            // A cached result is delivered without a new search; with no cache, only a non-empty
            // key starts one.
            if (resultList != null) {
                deliverResult(resultList);
            } else if (!TextUtils.isEmpty(key)) {
                forceLoad();
            }
        }
    }

    /**
     * 跳转到当前页面的方法
     *
     * @param context  上下文
     * @param jumpPage 跳转来源
     * @return intent
     */
    public static Intent getStartIntent(Context context, int jumpPage) {
        // The jumpPage extra is read back in initData.
        Intent intent = new Intent(context, CommoditySearchActivity.class);
        intent.putExtra("jumpPage", jumpPage);
        return intent;
    }
}

/*
 * Shows a live quote table for up to three markets taken from the quotation start info, with a
 * market selector above a scrollable row of breed tabs. Picking a market rebuilds the column
 * titles and breed tabs and asks the shared connection service for commodity properties, trade
 * sections, trading date and the breed list; picking a breed clears the table and asks for sorted
 * rows covering the visible range. Every reply comes back through the single receive listener:
 * breed lists are cached per custom market ID and rebuild the tabs, and sort replies fill
 * mSortList, which the adapter reads directly. mAskDataOnTimerRunnable repeats the sort request on
 * mHandler at the interval stored in preferences, or, with no interval, sets the service page to
 * PAGE_MULTI_QUOTE. Polling starts in onStart or when the fragment is shown, and stops in onStop
 * or when it is hidden.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.BreedSortActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.CommoditySearchActivity;
import gnnt.MEBS.QuotationF.zhyh.adapter.BreedQuoteAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.TypeConvertUtil;
import gnnt.MEBS.QuotationF.zhyh.view.MarketRadioGroup;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;
import gnnt.MEBS.QuotationF.zhyh.vo.BreedInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.SortType;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.BreedInfoRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.DateTimeRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.GetServiceNameRequest;
import gnnt.MEBS.QuotationF.zhyh.vo.request.SortNewRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.TradeSectionRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BreedInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.GetServiceNameResponse;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.SortNewResponseVO;
import gnnt.MEBS.TableListView.RowView;
import gnnt.MEBS.TableListView.TableListView;
import gnnt.MEBS.Widget.AdjustSizeTextView;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Implements View.OnClickListener for only two buttons, refresh and breed setting; the other
 * widgets get the listener fields declared further down.
 */
public class BreedQuoteFragment extends BaseFragment implements View.OnClickListener {



    public static final String TAG = "BreedQuoteFragment";
    /**
     * Request code for starting BreedSortActivity; onActivityResult acts only on this code
     * together with RESULT_OK.
     */
    public static final int BREED_SETTING_CODE = 1;

    public static final int TITLE_TEXT_SIZE = 15;
    public static final int BREED_TAB_MARGIN = 8;   //品种RB按钮左右边距
    public static final int SCROLL_MAX_POSITION = 8;

    private ImageButton mImgBtnRefresh;
    private ImageButton mImgBtnSearch;
    private ImageButton mBtnSetting;
    private MarketRadioGroup mRgMarket;
    private RadioGroup mRgBreed;
    private HorizontalScrollView mScrollBreed;

    private TableListView mQuotationListView;
    private LinearLayout mBreedSelectLayout;
    private BreedQuoteAdapter mBreedQuoteAdapter;
    private MultiQuoteView mMultiQuoteView;

    private QuotationManager mQuotationManager;
    private QuotationConnectionService mConnectionService;
    private SharedPreferenceUtils mSharedUtil;

    /**
     * One SortType per custom market ID, created in initMarketTab. It holds the sorted column tag,
     * the sort type sent to the server and the direction (0 or 1). The title builder, the timer
     * and the title click listener read the entry for the current market without a null check.
     */
    private HashMap<String, SortType> mSortTypes = new HashMap<>();
    /**
     * Breed lists keyed by custom market ID. Only receiveBreedInfo writes here, and only non-empty
     * lists, so a missing key makes getMarketOtherData ask the server again.
     */
    private HashMap<String, List<BreedInfo>> mBreedInfoMap = new HashMap<>();

    /**
     * Null until the first market change; the timer and sort replies do nothing while it is null.
     */
    private QuotationStartInfoVO.FrameMarketInfo mCurMarketInfo;
    /**
     * Date and time from the last sort reply with requestTypeFlag 2, sent back in the next sort
     * request. Zeroing both makes the next flag-2 reply fill rows by position instead of merging
     * by commodity ID.
     */
    private int mPreAskDataDate = 0;
    private int mPreAskDataTime = 0;
    /**
     * Poll interval in milliseconds, read from preferences each time polling starts. Above zero
     * the timer reposts itself, except at Integer.MAX_VALUE, where it does not repost; zero or
     * less hands repetition to the service through PAGE_MULTI_QUOTE.
     */
    private int mAskDataForTimeSpace = 0;
    /**
     * Last vertical scroll state of the list. Sort requests are sent and sort replies are applied
     * only while this is 0, which is the idle state.
     */
    private int mScrollState = 0;

    /**
     * The same instance is given to the adapter, so it is changed in place and never reassigned.
     * Its size follows the last totalCount received, and rows not yet filled hold null.
     */
    private List<SortNewResponseVO.Sort> mSortList = new ArrayList<>();
    private List<QuotationStartInfoVO.FrameMarketInfo> mMarketInfoList = new ArrayList<>();
    /**
     * -1 stands for all breeds. Sort replies whose breedID differs from this value are dropped.
     */
    private int mCurBreedID = -1;

    private GestureDetector mGestureDetector;
    /**
     * Built with no arguments, so it is bound to the looper of the thread that constructs the
     * fragment. It runs the poll timer and the delayed jump to search.
     */
    private Handler mHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConnectionService = QuotationConnectionService.getInstance();
        mSharedUtil = new SharedPreferenceUtils(getContext());
        mQuotationManager = QuotationManager.getInstance();
        // Lets the search button tell a single tap from a double tap; see mGestureListener.
        mGestureDetector = new GestureDetector(mContext, mGestureListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hq_fragment_breedquote, container, false);

        // 标题
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
       // 市场， 品种栏
        mBreedSelectLayout=(LinearLayout)view.findViewById(R.id.market_select_layout);
        mImgBtnRefresh = (ImageButton) view.findViewById(R.id.imgBtn_multiquote_refresh);
        mImgBtnSearch = (ImageButton) view.findViewById(R.id.imgBtn_multiquote_search);
        mRgMarket = (MarketRadioGroup) view.findViewById(R.id.rg_multiquote_type);
        mRgMarket.setOnMarketChangedListener(onMarketChangeListener);
        mRgBreed = (RadioGroup) view.findViewById(R.id.rg_multiquote_market);
        mRgBreed.setOnCheckedChangeListener(onBreedChangedListener);
        mScrollBreed = (HorizontalScrollView) view.findViewById(R.id.scroll_multiquote_market);
        mBtnSetting = (ImageButton) view.findViewById(R.id.imgBtn_breed_setting);

        mImgBtnRefresh.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        // Uses a touch listener rather than a click listener so every event reaches the gesture
        // detector.
        mImgBtnSearch.setOnTouchListener(onTouchListener);


        // 初始化列表
        mMultiQuoteView = (MultiQuoteView) view.findViewById(R.id.multiQuoteView);
        mQuotationListView = mMultiQuoteView.getQuotationListView();
        mBreedQuoteAdapter = new BreedQuoteAdapter(mContext);
        mMultiQuoteView.setAdapter(mBreedQuoteAdapter);
        mMultiQuoteView.addOnCustomScrollListener(onListScrollListener);
        mQuotationListView.setOnItemClickListener(onCommodityClickListener);

        // mSortList is passed by reference, so later changes to it only need notifyDataSetChanged
        // to show up.
        mBreedQuoteAdapter.setCommodityTable(mConnectionService.getCommodityPropertyTable());  //商品属性信息
        mBreedQuoteAdapter.setSortList(mSortList);      //品种商品列表

        //定制标题背景色
        QuotationStartInfoVO.ChangeInfo info = QuotationManager.getInstance().getQuotationStartInfo().getChangeInfo();
        int bgID = R.color.hq_theme_color;
        // A nonzero titleBg from the start info replaces the default theme color resource as the
        // title background.
        if (info != null && info.titleBg != 0) {
            bgID = info.titleBg;
        }
        titleLayout.setBackgroundResource(bgID);
        // Registered here as well as in startRequestRunnable, so replies to requests made while
        // the first market is being selected still arrive. It is unregistered in onDestroyView and
        // in stopRequestRunnable.
        mConnectionService.registerQuotationReceiveListener(quotationListener);


        // Fills the market tabs and checks the first one; the market change listener was attached
        // earlier so it can respond.
        initMarketTab();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mConnectionService.unregisterQuotationReceiveListener(quotationListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops polling. Showing restarts it, after refreshing the theme in case it changed
        // while the fragment was hidden.
        if (hidden) {
            stopRequestRunnable();
        } else {
            mMultiQuoteView.refreshTheme();
            startRequestRunnable();
            // 跳转行情详情
            QuotationManager quotationManager = QuotationManager.getInstance();
            // A jump flag of 0 with a stored market and commodity reopens that commodity's minute
            // chart. onCommodityClickListener stores these values, so coming back to this tab
            // returns to the last detail page opened from the list. overridePendingTransition(0,
            // 0) removes the transition animation.
            if (quotationManager.getJumpToDetailPage() == 0) {
                String marketId = quotationManager.getJumpMarketId();
                String commodityId = quotationManager.getJumpCommodityId();
                if (!TextUtils.isEmpty(marketId) && !TextUtils.isEmpty(commodityId)) {
                    Bundle mbundle = CommodityDetailActivity.getIntentBundle(
                            0, marketId, commodityId, E_KLineOrMin.MINLINE, null, true);
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtras(mbundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment does not poll on start; onHiddenChanged starts it when it is shown.
        if (!isHidden()) {
            mMultiQuoteView.refreshTheme();
            startRequestRunnable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopRequestRunnable();
    }

    // 获取市场信息列表
    private void initMarketTab() {
        // Takes at most the first three markets from the start info. For example, with five
        // markets only indexes 0 to 2 are used. Each of them gets a fresh SortType, and the tab
        // matching the first market's hqMarketID is checked.
        if (QuotationManager.getInstance().getQuotationStartInfo() != null) {
            List<QuotationStartInfoVO.FrameMarketInfo> marketList = QuotationManager.getInstance().getQuotationStartInfo().getMarketList();
            if (marketList != null) {
                for (int i = 0; i < 3 && i < marketList.size(); i++) {
                    mMarketInfoList.add(marketList.get(i));
                }
            }
        }
        if (mMarketInfoList.size() > 0) {
            for (int i = 0; i < mMarketInfoList.size(); i++) {
                QuotationStartInfoVO.FrameMarketInfo frameMarketInfo = mMarketInfoList.get(i);
                mSortTypes.put(frameMarketInfo.customMarketID, new SortType());     //初始化sort类型
            }
            mRgMarket.setMarketList(mMarketInfoList, getString(R.string.hq_quotation));
            mRgMarket.checkRadioByMarketID(mMarketInfoList.get(0).hqMarketID);
        }
    }

    /**
     * Resets the table and rebuilds the breed tabs for a market from its cached breed list,
     * leaving out breeds stored as unselected for that market. With no cached list the bar stays
     * empty and no sort request is made here.
     */
    private void initBreedTab(QuotationStartInfoVO.FrameMarketInfo frameMarketInfo) {
        if (frameMarketInfo != null) {
            mSortList.clear();
            mPreAskDataDate = 0;
            mPreAskDataTime = 0;
            mBreedQuoteAdapter.notifyDataSetChanged();

            mRgBreed.removeAllViews();
            mRgBreed.clearCheck();
            int margin = DisplayUtil.dip2px(mContext, BREED_TAB_MARGIN);

            List<BreedInfo> breedInfoList = mBreedInfoMap.get(frameMarketInfo.customMarketID);
            // Loops over a copy, so the cached list in mBreedInfoMap is only read.
            breedInfoList = (null == breedInfoList) ? new ArrayList<BreedInfo>() : new ArrayList<>(breedInfoList);

            final BreedInfo allBreed = new BreedInfo();
            allBreed.id = -1;
            allBreed.name = getContext().getResources().getString(R.string.Quotation_BreedQuoteFragment_java_0);

            if (breedInfoList != null && breedInfoList.size() > 0) {
                // The stored set holds breed IDs as strings, so each ID is converted with
                // String.valueOf before the lookup.
                Set<String> unselectSet = mSharedUtil.getUnselectBreed(frameMarketInfo.customMarketID);
                for (int i = 0; i < breedInfoList.size(); i++) {
                    final BreedInfo breedInfo = breedInfoList.get(i);
                    if (unselectSet.contains(String.valueOf(breedInfo.id))) {
                        continue;
                    }
                    RadioButton radioButton = new RadioButton(mContext);
                    // The view ID is the index in the full list, so IDs stay unique even when
                    // breeds are skipped. The tag carries the breed ID, which
                    // onBreedChangedListener reads after findViewById.
                    radioButton.setId(i);
                    radioButton.setText(breedInfo.getName());
                    radioButton.setTag(breedInfo.id);
                    // A transparent drawable replaces the radio circle, so only the text, with its
                    // selector color, shows which tab is checked.
                    ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    radioButton.setButtonDrawable(drawable);
                    radioButton.setBackgroundResource(R.color.hq_transparent);
                    radioButton.setTextColor(getResources().getColorStateList(R.color.hq_selector_rbtn_text_multiquote_market));
                    radioButton.setPadding(margin, 0, margin, 0);
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    mRgBreed.addView(radioButton, layoutParams);
                    // A breed with child breeds also opens a popup of its children when clicked,
                    // in addition to the normal check-change handling.
                    if (breedInfo.childNode != null && breedInfo.childNode.size() > 0) {
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showChildMenu(view, breedInfo);
                            }
                        });
                    }
                }
                //选中第一个RadioButton
                if (mRgBreed.getChildCount() > 0) {
                    final RadioButton rbChecked = (RadioButton) mRgBreed.getChildAt(0);
                    // Checking the first tab fires onBreedChangedListener, which calls
                    // setCurrentBreedID, and that sends a request only when the breed ID changes.
                    // If the ID is unchanged, for example when two markets both start with breed
                    // 5, the timer is run by hand so the table, already cleared above, is filled
                    // again.
                    int prevBreedID = mCurBreedID;
                    rbChecked.setChecked(true);
                    if (mCurBreedID == prevBreedID) {
                        mAskDataOnTimerRunnable.run();
                    }
                    // After layout, scrolls the bar to center the checked tab: scrollX = left -
                    // (barWidth - tabWidth) / 2. For example, left 0, tab width 100 and bar width
                    // 400 give -150, which HorizontalScrollView clamps to 0. The listener removes
                    // itself, so this runs once.
                    mScrollBreed.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int scrollX = rbChecked.getLeft() - (mScrollBreed.getWidth() - rbChecked.getWidth()) / 2;
                            mScrollBreed.scrollTo(scrollX, 0);
                            mScrollBreed.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
                }
            }
        }
    }

    // 获取标题列表
    private void initColumnTitle(QuotationStartInfoVO.FrameMarketInfo frameMarketInfo) {
        // Chooses the column tags from the market's tradeType (1 issue, 3 quote, 4 order, anything
        // else multi-quote) and redraws the title row with a sort arrow on the sorted column.
        if (frameMarketInfo != null) {
            int modeType = frameMarketInfo.tradeType;
            int arrTitle[];
            SortType sortType = mSortTypes.get(frameMarketInfo.customMarketID);
            switch (modeType) {
                case 1:
                    arrTitle = TitleTagVO.DEFAULT_ISSUE_ITEMS;
                    break;
                case 3:
                    arrTitle = TitleTagVO.DEFAULT_QUOTE_ITEMS;
                    break;
                case 4:
                    arrTitle = TitleTagVO.DEFAULT_ORDER_ITEMS;
                    break;
                default:
                    arrTitle = TitleTagVO.DEFAULT_MULTI_QUOTE_ITEMS;
                    break;
            }

            final RowView titleView = mMultiQuoteView.getTitleView();
            String titleHeadString = getString(R.string.hq_name_and_code);
            titleView.setColumnCount(arrTitle.length);
            titleView.setHeadText(titleHeadString, "");
            AdjustSizeTextView tvName = titleView.getNameView();
            // The name view is an AdjustSizeTextView. Its maximum size is 15 dp converted to
            // pixels, and its starting size is set to 15 dp.
            tvName.setMaxTextSize(DisplayUtil.dip2px(mContext, TITLE_TEXT_SIZE));
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
            // TitleTagVO.CODE is the tag used for the name/code column. The sort arrow check below
            // compares against the same value.
            tvName.setTag(TitleTagVO.CODE);
            tvName.setOnClickListener(onTitleClickListener);

            //初始化sort方向
            if (TitleTagVO.CODE == sortType.mSortTag) {
                if (sortType.mSequenceType == 0) {        //升序
                    titleView.getNameView().setText(titleHeadString + "\u2191");
                } else if (sortType.mSequenceType == 1) {  //降序
                    titleView.getNameView().setText(titleHeadString + "\u2193");
                }
            }
            // Each column's tag is its title tag. onTitleClickListener parses it back to find the
            // sort type, so tag order and adapter columns must match.
            for (int i = 0; i < arrTitle.length; i++) {
                int resId = TitleTagVO.getResByTag(arrTitle[i], modeType);
                String titleName = getString(resId);
                if (arrTitle[i] == sortType.mSortTag) {
                    if (sortType.mSequenceType == 0) {        //升序
                        titleName += "\u2191";
                    } else if (sortType.mSequenceType == 1) {  //降序
                        titleName += "\u2193";
                    }
                }

                TextView tvColumn = titleView.getColumnTextView(i);
                tvColumn.setTag(arrTitle[i]);
                tvColumn.setOnClickListener(onTitleClickListener);
                tvColumn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
                tvColumn.setText(titleName);
                tvColumn.layout(tvColumn.getLeft(), tvColumn.getTop(),
                        tvColumn.getRight(), tvColumn.getBottom());
            }
            // The adapter gets the same tag array, so row cells line up with the title columns.
            mBreedQuoteAdapter.setColumnTagArrays(arrTitle);
            // The title row is handed to the list as its consult view only after it has been laid
            // out; the listener then removes itself.
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mQuotationListView.setConsultView(titleView);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Refresh empties the table and restarts polling, so date and time are zeroed and the rows
        // come back by position.
        if (vId == R.id.imgBtn_multiquote_refresh) {
            mSortList.clear();
            mBreedQuoteAdapter.notifyDataSetChanged();
            startRequestRunnable();
            showProgressDialogIfVisible();
        } else if (vId == R.id.imgBtn_breed_setting) {
            // Opens breed sorting only for a market whose breed list is cached and non-empty. It
            // passes the custom market ID and a copy of the list.
            if (mCurMarketInfo != null) {
                List<BreedInfo> breedInfoList = mBreedInfoMap.get(mCurMarketInfo.customMarketID);
                if (breedInfoList != null && !breedInfoList.isEmpty()) {
                    Intent intent = new Intent(mContext, BreedSortActivity.class);
                    intent.putExtra("marketID", mCurMarketInfo.customMarketID);
                    intent.putParcelableArrayListExtra("breedInfoArray", new ArrayList<BreedInfo>(breedInfoList));
                    getActivity().startActivityForResult(intent, BREED_SETTING_CODE);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rebuilds the tabs, which reads the stored unselected set again and checks the first
        // visible breed.
        if (requestCode == BREED_SETTING_CODE && resultCode == Activity.RESULT_OK) {
            //修改品种的显示状态后刷新
            initBreedTab(mCurMarketInfo);
        }
    }

    /**
     * Does nothing when the ID is unchanged. Otherwise it zeroes date and time, empties the table,
     * requests at once and resets the scroll position. breedName is not used.
     */
    public void setCurrentBreedID(String breedName, int breedID) {
        if (breedID != mCurBreedID) {
            mCurBreedID = breedID;
            mPreAskDataDate = 0;
            mPreAskDataTime = 0;
            mSortList.clear();
            mBreedQuoteAdapter.notifyDataSetChanged();
            mAskDataOnTimerRunnable.run();
            mMultiQuoteView.restoreScrollStatus();
            showProgressDialogIfVisible();
        }
    }

    /**
     * Shows the children of a breed in a popup 30 dp wider than the tab and shifted 15 dp left, so
     * it extends 15 dp past each side of the tab.
     */
    private void showChildMenu(View view, final BreedInfo breedInfo) {
        final ListPopupWindow mPublishWindow = new ListPopupWindow(getContext());
        mPublishWindow.setWidth(view.getWidth() + DisplayUtil.dip2px(getContext(), 30));
        ArrayAdapter<BreedInfo> adapter = new ArrayAdapter<>(getContext(),
                R.layout.hq_item_menu, R.id.textView, breedInfo.childNode);
        mPublishWindow.setAdapter(adapter);
        mPublishWindow.setAnchorView(view);
        mPublishWindow.setHorizontalOffset(-DisplayUtil.dip2px(getContext(), 15));
        mPublishWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a child makes that child's ID the current breed, which clears and
                // reloads the table.
                BreedInfo item = breedInfo.childNode.get(position);
                setCurrentBreedID(item.getName(), item.id);
                mPublishWindow.dismiss();
            }
        });
        mPublishWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss, re-checks the tab whose tag equals the current breed ID. When a
                // child was picked, no tab may match, and the check stays as it was. The cast
                // assumes every tab tag is an Integer, which initBreedTab sets.
                for (int i = 0; i < mRgBreed.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) mRgBreed.getChildAt(i);
                    if (mCurBreedID == (Integer) radioButton.getTag()) {
                        radioButton.setChecked(true);
                        break;
                    }
                }
            }
        });
        mPublishWindow.show();
    }



    //////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////
    ///////////////////////////监听器和定时器////////////////////////////////

    private void startRequestRunnable(boolean isForceRequest) {
        // Runs only when there are markets and the fragment is visible, unless forced. With no
        // current market it only shows the progress dialog, and the market change listener fetches
        // the data later.
        if (!mMarketInfoList.isEmpty() && (!isHidden() || isForceRequest)) {
            mConnectionService.registerQuotationReceiveListener(quotationListener);

            if (mCurMarketInfo == null) {
                showProgressDialog();
            } else {
                getMarketOtherData(mCurMarketInfo);
            }
            // Zeroed so the first reply after a restart fills rows by position.
            mPreAskDataDate = 0;
            mPreAskDataTime = 0;
            mAskDataForTimeSpace = mSharedUtil.getAskDataForTimeSpace();
            // With a positive interval the service page is set to STOP_SEND, and the timer is
            // posted rather than run inline. removeCallbacks first keeps only one chain of timer
            // posts pending.
            if (mAskDataForTimeSpace > 0) {
                mConnectionService.setCurPage(QuotationConnectionService.STOP_SEND);
                mHandler.removeCallbacks(mAskDataOnTimerRunnable);
                mHandler.post(mAskDataOnTimerRunnable);
            } else {
                mAskDataOnTimerRunnable.run();
            }
        }
    }

    private void startRequestRunnable() {
        startRequestRunnable(false);
    }

    /**
     * Unregisters the listener and cancels pending timer posts.
     */
    private void stopRequestRunnable() {
        mConnectionService.unregisterQuotationReceiveListener(quotationListener);
        mHandler.removeCallbacks(mAskDataOnTimerRunnable);

        // Only switches the service to STOP_SEND when the multi-quote page is the current page, so
        // a page set by other code is left alone.
        int curPage = mConnectionService.getCurPage();
        if (curPage == QuotationConnectionService.PAGE_MULTI_QUOTE) {
            mConnectionService.setCurPage(QuotationConnectionService.STOP_SEND);
        }
    }

    // 获取市场相关信息
    private void getMarketOtherData(QuotationStartInfoVO.FrameMarketInfo frameMarketInfo) {
        // Always asks for commodity properties with date and time 0. Trade sections, trading date
        // and the breed list are requested only when the cached market data or breed map lacks
        // them. The market data table is keyed by hqMarketID, while the property request and breed
        // cache use customMarketID.
        if (frameMarketInfo != null) {
            MarketDataVO marketDataVO = mConnectionService.getMarketDataTable().get(frameMarketInfo.hqMarketID);
            CommodityPropertyRequestVO commodityPropertyRequestVO = new CommodityPropertyRequestVO();
            commodityPropertyRequestVO.marketID = frameMarketInfo.customMarketID;
            commodityPropertyRequestVO.date = 0;
            commodityPropertyRequestVO.time = 0;
            mConnectionService.askForData(commodityPropertyRequestVO);       //向服务器请求商品属性数据

            if (marketDataVO == null || marketDataVO.tradeSectionList == null || marketDataVO.tradeSectionList.size() <= 0) {
                TradeSectionRequestVO requestVO = new TradeSectionRequestVO();
                requestVO.marketID = frameMarketInfo.hqMarketID;
                mConnectionService.askForData(requestVO);
            }
            if (marketDataVO == null || marketDataVO.date <= 0) {     //无盘中查询交易日和星期
                DateTimeRequestVO dateTimeRequestVO = new DateTimeRequestVO();
                dateTimeRequestVO.marketID = frameMarketInfo.hqMarketID;
                mConnectionService.askForData(dateTimeRequestVO);
            }

            List<BreedInfo> breedInfoList = mBreedInfoMap.get(frameMarketInfo.customMarketID);
            if (breedInfoList == null || breedInfoList.isEmpty()) {
                BreedInfoRequestVO breedInfoRequestVO = new BreedInfoRequestVO();
                breedInfoRequestVO.tradeType = TypeConvertUtil.TradeTypeToQuotationType(frameMarketInfo.tradeType);
                // Custom market IDs ending in "sm" ask for breeds with trade type 11 instead of
                // the converted trade type.
                if (frameMarketInfo.customMarketID.endsWith("sm")) {
                    breedInfoRequestVO.tradeType = 11;
                }
                mConnectionService.askForData(breedInfoRequestVO);    //获取市场下品种列表
            }
        }
    }

    private Runnable mAskDataOnTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing pending posts first means a manual run does not start a second repeating
            // chain next to the posted one.
            mHandler.removeCallbacks(mAskDataOnTimerRunnable);
            // No request is sent while no market is set, while hidden, or while the list is
            // scrolling; the repost below still happens.
            if (mCurMarketInfo != null && !isHidden() && mScrollState == 0) {
                int startNum;
                int endNum;
                // An empty table asks for rows 0 to 14, which is 15 rows. Otherwise it asks for
                // the visible range.
                if (mBreedQuoteAdapter.getCount() == 0) {
                    startNum = 0;
                    endNum = 14;
                } else {
                    startNum = mQuotationListView.getFirstVisiblePosition();
                    endNum = mQuotationListView.getLastVisiblePosition();
                }
                // The visible range is inverted when the list has rows but none are laid out,
                // since getLastVisiblePosition is then -1. Returning here also skips the repost,
                // so polling stops until something calls run again.
                if (endNum < startNum) {
                    return;
                }
                SortType sortType = mSortTypes.get(mCurMarketInfo.customMarketID);
                SortNewRequestVO sortRequestVO = new SortNewRequestVO();
                sortRequestVO.marketID = mCurMarketInfo.hqMarketID;
                if (mCurBreedID == -1) {
                    sortRequestVO.count = 0;        //全部品种，排序请求count传0
                }
                sortRequestVO.breedID = mCurBreedID;
                // The server counts rows from 1; for example, visible positions 20 to 34 are sent
                // as 21 to 35.
                sortRequestVO.startNum = startNum + 1;
                sortRequestVO.endNum = endNum + 1;
                sortRequestVO.sortType = sortType.mSortType;
                sortRequestVO.sequenceType = sortType.mSequenceType;
                sortRequestVO.date = mPreAskDataDate;
                sortRequestVO.time = mPreAskDataTime;
                mConnectionService.askForData(sortRequestVO);
                GnntLog.i(TAG, "request " + startNum + "-" + endNum);
            }
            // Integer.MAX_VALUE sends a single request without reposting. Zero or less sets the
            // service page to PAGE_MULTI_QUOTE.
            if (mAskDataForTimeSpace > 0 && mAskDataForTimeSpace != Integer.MAX_VALUE) {
                mHandler.postDelayed(mAskDataOnTimerRunnable, mAskDataForTimeSpace);
            } else if (mAskDataForTimeSpace <= 0) {
                mConnectionService.setCurPage(QuotationConnectionService.PAGE_MULTI_QUOTE);
            }
        }
    };

    public GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mHandler.removeCallbacks(jumpToSearchRunnable);
            mHandler.postDelayed(jumpToSearchRunnable, 300);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap cancels the search jump and asks for the service name, which the
            // receive listener shows as a toast.
            mHandler.removeCallbacks(jumpToSearchRunnable);

            GetServiceNameRequest getServiceNameRequest = new GetServiceNameRequest();
            mConnectionService.askForData(getServiceNameRequest);
            return true;
        }
    };

    Runnable jumpToSearchRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = CommoditySearchActivity.getStartIntent(mContext, 0);
            startActivity(intent);
        }
    };

    // ************** 监听器 ************** //
    // 市场选择按钮切换监听器
    MarketRadioGroup.OnMarketChangeListener onMarketChangeListener = new MarketRadioGroup.OnMarketChangeListener() {
        @Override
        public void onMarketChanged(QuotationStartInfoVO.FrameMarketInfo frameMarketInfo) {
            // The current market must be set first, because the breed tab rebuild below can
            // trigger the check listener and the timer, and both read it. initColumnTitle also
            // needs this market's SortType.
            mCurMarketInfo = frameMarketInfo;
            showProgressDialogIfVisible();
            initColumnTitle(mCurMarketInfo);
            initBreedTab(mCurMarketInfo);
            mMultiQuoteView.restoreScrollStatus();
            getMarketOtherData(mCurMarketInfo);
        }
    };

    RadioGroup.OnCheckedChangeListener onBreedChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // findViewById returns null after clearCheck, when checkedId is -1, so clearing the
            // tabs does not change the breed.
            View view = group.findViewById(checkedId);
            if (view != null) {
                int breedID = (int) view.getTag();
                String breedName = "全部";
                List<BreedInfo> breedInfoList = mBreedInfoMap.get(mCurMarketInfo.customMarketID);
                if (breedInfoList != null) {
                    for (BreedInfo info : breedInfoList) {
                        if (info.id == breedID) {
                            // A breed with children is replaced by its first child. For example,
                            // parent 3 with children 7 and 8 selects breed 7.
                            if (info.childNode != null && info.childNode.size() > 0) {
                                breedID = info.childNode.get(0).id;
                                breedName = info.childNode.get(0).getName();
                            } else {
                                breedName = info.getName();
                            }
                            break;
                        }
                    }
                }

                setCurrentBreedID(breedName, breedID);
            }
        }
    };

    // 报价列表ItemClickListener
    AdapterView.OnItemClickListener onCommodityClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows not yet filled are null, and clicking one does nothing. Commodity "200001"
            // never opens a detail page.
            SortNewResponseVO.Sort sort = mSortList.get(position);
            // Position indexes mSortList directly.
            if (sort == null) {
                return;
            }
            String marketId = sort.marketID;
            String commodityId = sort.commodityID;
            if (!"200001".equals(commodityId)) {
                Bundle mbundle = CommodityDetailActivity.getIntentBundle(
                        0, marketId, commodityId, E_KLineOrMin.MINLINE, null, true);
                Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                intent.putExtras(mbundle);
                startActivity(intent);
                QuotationManager quotationManager = QuotationManager.getInstance();
                // Storing the market, commodity and jump flag 0 lets onHiddenChanged reopen this
                // detail page when the fragment is shown again.
                quotationManager.setJumpToDetailPage(0);
                quotationManager.setJumpMarketId(marketId);
                quotationManager.setJumpCommodityId(commodityId);
            }
        }
    };

    // 标题点击排序监听器
    View.OnClickListener onTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                int titleTag = Integer.parseInt(v.getTag().toString());
                // A negative sort type marks a column that cannot be sorted, so clicks on it are
                // ignored.
                byte sortTag = TitleTagVO.getSortTypeByTag(titleTag);
                if (sortTag >= 0) {
                    SortType sortType = mSortTypes.get(mCurMarketInfo.customMarketID);
                    // Clicking the sorted column again flips the direction between 0 and 1. A
                    // different column becomes the sorted one, starting at direction 0.
                    if (sortTag == sortType.mSortType) {
                        if (sortType.mSequenceType == 0) {
                            sortType.mSequenceType = 1;
                        } else {
                            sortType.mSequenceType = 0;
                        }
                    } else {
                        sortType.mSortType = sortTag;
                        sortType.mSortTag = titleTag;
                        sortType.mSequenceType = 0;
                    }
                    // 重置请求参数
                    mQuotationListView.setSelection(0);
                    initColumnTitle(mCurMarketInfo);
                    mPreAskDataDate = 0;
                    mPreAskDataTime = 0;
                    mSortList.clear();
                    mBreedQuoteAdapter.notifyDataSetChanged();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAskDataOnTimerRunnable.run();
                        }
                    }, 100);

                    // The progress dialog is shown only when a single breed is selected, not for
                    // all breeds.
                    if (mCurBreedID != -1) {
                        showProgressDialogIfVisible();
                    }
                }
            }
        }
    };

    TableListView.OnCustomScrollListener onListScrollListener = new TableListView.OnCustomScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When scrolling stops, the range that just became visible is requested by position;
            // while scrolling, requests and replies are skipped.
            mScrollState = scrollState;
            if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                showProgressDialogIfVisible();
                // 重置请求参数
                mPreAskDataDate = 0;
                mPreAskDataTime = 0;
                mAskDataOnTimerRunnable.run();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onHorizontalScroll(int percentage) {
        }

        @Override
        public void onHorizontalScrollStop() {
            // Sort replies skip notifyDataSetChanged during horizontal scrolling, so the table is
            // redrawn here when that scrolling ends.
            mBreedQuoteAdapter.notifyDataSetChanged();
        }
    };

    // QuotationConnectionService ReceiveListener
    QuotationConnectionService.OnQuotationReceiveListener quotationListener = new QuotationConnectionService.OnQuotationReceiveListener() {
        @Override
        public void onReceive(ResponseVO repVO) {
            // Each case casts the reply to the type that matches its protocol name.
            switch (repVO.getProtocolName()) {
                case ProtocolName.MARKETINFO:
                    // Market info restarts polling only while the fragment is resumed.
                    if (isResumed()) {
                        startRequestRunnable();
                    }
                    break;
                case ProtocolName.COMMODITY_PROPERTY:
                    // New commodity properties trigger an immediate sort request, which redraws
                    // the rows.
                    mAskDataOnTimerRunnable.run();
                    break;
                case ProtocolName.GET_SERVICE_NAME:    // 服务名称
                    GetServiceNameResponse response = (GetServiceNameResponse)repVO;
                    Toast.makeText(mContext, getContext().getResources().getString(R.string.Quotation_BreedQuoteFragment_java_1)+response.getServicerName(), Toast.LENGTH_SHORT).show();
                    break;
                case ProtocolName.BREED_INFO:    // 品种信息
                    receiveBreedInfo((BreedInfoResponseVO) repVO);
                    break;
                case ProtocolName.SORT_NEW:    // 排序数据
                    receiveSortResponse((SortNewResponseVO) repVO);
                    break;
                default:
                    break;
            }
        }
    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns the detector's result, so the touch counts as consumed only when the
            // detector handles it.
            return mGestureDetector.onTouchEvent(event);
        }
    };

    private void receiveSortResponse(SortNewResponseVO sortResponseVO){
        List<SortNewResponseVO.Sort> sortList = sortResponseVO.sortList;
        // Drops replies that arrive during scrolling, that are for another breed, or that use a
        // sort type or direction other than the current one. This keeps replies to requests made
        // before a sort change from overwriting the new order.
        if (mCurMarketInfo != null && mScrollState == 0 && mCurBreedID == sortResponseVO.breedID) {
            SortType sortType = mSortTypes.get(mCurMarketInfo.customMarketID);
            if (sortResponseVO.sortType != sortType.mSortType || sortResponseVO.sequenceType != sortType.mSequenceType) {
                return;
            }
            // Resizes the list to totalCount by padding with nulls or trimming from the end. For
            // example, an empty list with totalCount 40 becomes 40 null rows.
            if (sortResponseVO.totalCount > mSortList.size()) {
                while (sortResponseVO.totalCount > mSortList.size()) {
                    mSortList.add(null);
                }
            } else if (sortResponseVO.totalCount < mSortList.size()) {
                while (sortResponseVO.totalCount < mSortList.size()) {
                    mSortList.remove(mSortList.size() - 1);
                }
            }
            GnntLog.i(TAG, "receive " + sortList.size() + " breedID:" + mCurBreedID + " start:" + sortResponseVO.startNumber + " end:" + sortResponseVO.endNumber);
            // A flag-2 reply with no saved date and time is placed by position: startNumber 21
            // with 15 rows fills indexes 20 to 34. The loop stops at the first index outside the
            // list.
            if (sortResponseVO.requestTypeFlag == 2 && mPreAskDataDate == 0 && mPreAskDataTime == 0) {
                int start = sortResponseVO.startNumber - 1;
                for (int i = 0; i < sortList.size(); i++) {
                    int listPosition = i + start;
                    if (0 <= listPosition && listPosition < mSortList.size())
                        mSortList.set(listPosition, sortList.get(i));
                    else {
                        break;
                    }
                }
            } else {
                // Any other reply updates rows already present by matching commodity ID. Rows with
                // no match are dropped.
                for (SortNewResponseVO.Sort newSort : sortList) {
                    for (int i = 0; i < mSortList.size(); i++) {
                        SortNewResponseVO.Sort oldSort = mSortList.get(i);
                        //跳过尚未填充的占位项
                        if(oldSort == null){
                            continue;
                        }
                        if (TextUtils.equals(newSort.commodityID, oldSort.commodityID)) {
                            mSortList.set(i, newSort);
                            break;
                        }
                    }
                }
            }
            // Only flag-2 replies set the date and time sent with the next request.
            if (sortResponseVO.requestTypeFlag == 2) {
                mPreAskDataDate = sortResponseVO.date;
                mPreAskDataTime = sortResponseVO.time;
            }
            if (!mQuotationListView.isHorizontalScrolling())
                mBreedQuoteAdapter.notifyDataSetChanged();
            dismissDialog();
        }
    }

    /**
     * Caches only a non-empty list, under whichever market is current when the reply arrives, then
     * rebuilds the tabs. After an empty reply the map still lacks the key, so the next
     * getMarketOtherData asks again.
     */
    private void receiveBreedInfo(BreedInfoResponseVO responseVO) {
        List<BreedInfo> breedInfoList = responseVO.breedInfoList;
        if (breedInfoList == null) {
            breedInfoList = new ArrayList<>();
        }
        if (responseVO.breedInfoList != null && responseVO.breedInfoList.size() > 0) {
            mBreedInfoMap.put(mCurMarketInfo.customMarketID, responseVO.breedInfoList);
        }
        initBreedTab(mCurMarketInfo);
    }
}

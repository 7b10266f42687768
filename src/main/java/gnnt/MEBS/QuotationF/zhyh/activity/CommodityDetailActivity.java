/*
 * Shows one commodity's quotation detail as three swipeable pages: minute line, K-line and bill
 * detail. A dot indicator sits below the pages, with a title bar above and a bottom bar of buy,
 * sell, trade, favorite and comment buttons. onCreate reads the market and commodity IDs from the
 * intent extras and takes market data and commodity properties from the QuotationConnectionService
 * caches; when the property is missing it asks the service, and the answer, like market data that
 * arrives late, comes back through onReceive into the same fields. customUserInterface merges two
 * optional ChangeInfo sources to restyle or hide bar items, then starts a background check that
 * can enable the comment button. Buy and sell put a quick-trade fragment from the framework's
 * trade interface into a container on the back stack, and setPriceForFlashBS can push prices into
 * it until that back stack empties. The service listener registered in onCreate and the check task
 * are both released in onDestroy.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_LYJTradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationShareVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;
import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.adapter.MyFragmentStatePagerAdapter;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.DrawIndexDetailTable;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.DrawQuoteDetailTable;
import gnnt.MEBS.QuotationF.zhyh.fragment.BaseGraphFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.BillDetailFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.KLineFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MinLineFragment;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MyViewPager;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.ZyhCheckCommentRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO.CommodityProperty;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhCheckCommentResponseVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.shareSDK.ShareSDK;
import gnnt.MEBS.shareSDK.entity.Platform;
import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.WeiBo;
import gnnt.MEBS.shareSDK.entity.WeiXin;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CommodityDetailActivity extends BaseActivity implements QuotationConnectionService.OnQuotationReceiveListener {
    /**
     * Log tag, used when showLeadImage meets a market type it has no table height for.
     */
    private final String TAG = "CommodityDetailActivity";

    /**
     * Built on the first share and then reused, so its platform list is fixed for the life of this
     * screen.
     */
    private ShareSDK mShareSDK;
    /**
     * 判断市场详情数据返回的标识
     */
    private String mMarketName = "--";
    /**
     * Stays -1 until market data is found, either in onCreate or later in onReceive. It is handed
     * to each graph fragment when the fragment is created and chooses the lead image height.
     */
    private int mMarketType = -1;

    /**
     * Trade type from QuotationManager's market info for mMarketID. -1 means no market info was
     * found, and then adding to favorites only shows a failure message.
     */
    public int mTradeType = -1;

    /**
     * Fixed order: index 0 is the minute line, 1 the K-line and 2 the bill detail. This matches
     * the page numbers written by getIntentBundle and the ViewPager positions.
     */
    private ArrayList<BaseGraphFragment> mFragmentList;

    /**
     * Indexes both mFragmentList and mPageIndicatorDotsList, so it must stay within 0..2. It is
     * also saved under mCurPageNum in onSaveInstanceState.
     */
    private int mCurPageNum = 0;// 当前显示的页码
    private ArrayList<ImageView> mPageIndicatorDotsList;
    public MyViewPager mViewPager;
    /**
     * mIsIndex turns true once the commodity property reports an index status, and then buy and
     * sell only show a hint. mIsDesignTitle keeps the market name from replacing a custom title.
     * mIsShowShare is true only when both the start info and the intent ask for sharing.
     */
    private boolean mIsMyCommodity, mIsIndex = false, mIsDesignTitle = false, mIsShowShare = false;
    private String mMarketID, mCommodityID;
    private SharedPreferenceUtils mSharedPreferenceUtils;
    private TextView mTvMarketName, mTvAddOrDeleteCommodity,
            mTvBuy, mTvSell, mTvTrade;
    private ImageView mIvBuy, mIvSell, mIvAddOrDeleteCommodity, mIvTrade, mIvWordsLead, mIvShareLead;
    private ImageButton mImgBtnSearch, mImgBtnRefresh;
    private LinearLayout mLlPageIndicator, mLlLead, mLlBuy, mLlSell, mLlOptional, mLlTrade, mLlComment, mLlBottomBar;
    private RelativeLayout mRlTopBar, mRlLeadHand;
    /**
     * Page requested by the intent under pageNumber, 0 when the extra is absent.
     */
    private int mPageNumber = 0;
    private PopupWindow mPopupWindow;
    private QuotationShareVO mShareVO;
    /**
     * Shared by the buy, sell and trade handlers, so a click on any of them also blocks the other
     * two for one second.
     */
    private long mLastButtonClickTime = 0;// 上次一按钮按钮被点击的时间
    /**
     * Null until found in the cache or received in onReceive; while it is null, the buy and sell
     * buttons do nothing.
     */
    private CommodityPropertyResponseVO.CommodityProperty mCommodityProperty;// 当前商品属性
    /**
     * Only CheckCommentTask sets this, and only to true; onClickComment ignores clicks while it is
     * false.
     */
    private boolean mIsSupportComment = false;// 是否支持商品评论
    /**
     * Read once in onCreate, so the landscape layout (fullscreen, no bars, no lead) changes only
     * when the activity is recreated.
     */
    private int mCurScreenOrientation;// 当前屏幕方向
    /**
     * 跳转类别
     */
    private int mJumpPage;
    /**
     * Set when the quick-trade fragment implements I_Fragment. mOnBackStackChangedListener clears
     * it once the back stack is empty, so prices only go to a fragment still on the stack.
     */
    private I_Fragment mFlashFragmentInterface;
    /**
     * Kept so onDestroy can cancel the comment check if it is still running.
     */
    private CheckCommentTask mCheckTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen must be requested before setContentView, so orientation is checked first.
        mCurScreenOrientation = getResources().getConfiguration().orientation;
        if (mCurScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.hq_activity_commodity_detail);

        mTvMarketName = (TextView) findViewById(R.id.tv_market_name);
        mRlTopBar = (RelativeLayout) findViewById(R.id.rv_title_bar);
        mLlBottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        mIvBuy = (ImageView) findViewById(R.id.iv_buy);
        mTvBuy = (TextView) findViewById(R.id.tv_buy);
        mIvSell = (ImageView) findViewById(R.id.iv_sell);
        mTvSell = (TextView) findViewById(R.id.tv_sell);
        mIvTrade = (ImageView) findViewById(R.id.iv_trade);
        mTvTrade = (TextView) findViewById(R.id.tv_trade);
        mLlPageIndicator = (LinearLayout) findViewById(R.id.ll_page_indicator);
        mViewPager = (MyViewPager) findViewById(R.id.vp_detail);
        mIvAddOrDeleteCommodity = (ImageView) findViewById(R.id.iv_add_or_delete_commodity);
        mTvAddOrDeleteCommodity = (TextView) findViewById(R.id.tv_add_or_delete_commodity);
        mRlLeadHand = (RelativeLayout) findViewById(R.id.rl_lead_hand);
        mIvWordsLead = (ImageView) findViewById(R.id.iv_lead_words);
        mIvShareLead = (ImageView) findViewById(R.id.iv_lead_share);
        mLlLead = (LinearLayout) findViewById(R.id.ll_lead);
        mImgBtnRefresh = (ImageButton) findViewById(R.id.imgBtn_refresh);
        mLlBuy = (LinearLayout) findViewById(R.id.ll_buy);
        mLlSell = (LinearLayout) findViewById(R.id.ll_sell);
        mLlOptional = (LinearLayout) findViewById(R.id.ll_add_or_delete_commodity);
        mLlTrade = (LinearLayout) findViewById(R.id.ll_trade);
        mLlComment = (LinearLayout) findViewById(R.id.ll_quotation_comment);
        mImgBtnSearch = (ImageButton) findViewById(R.id.imgBtn_search);

        // Restores the page after recreation; the intent's pageNumber below then overwrites this
        // value.
        if (savedInstanceState != null) {
            mCurPageNum = savedInstanceState.getInt("mCurPageNum");
        }
        // Registered before askForData further down so that the property response reaches
        // onReceive; onDestroy unregisters it.
        QuotationConnectionService.getInstance().registerQuotationReceiveListener(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras is used without a null check, so the activity must be started with a bundle
        // such as the one getIntentBundle builds.
        mMarketID = bundle.getString("mMarketID");
        mCommodityID = bundle.getString("mCommodityID");
        mJumpPage = bundle.getInt("mJumpPage", -100);
        mPageNumber = bundle.getInt("pageNumber",0);
        mCurPageNum = mPageNumber;
        mSharedPreferenceUtils = new SharedPreferenceUtils(this);
        // tradeType stays -1 when QuotationManager has no market info for this ID.
        if (QuotationManager.getInstance().getMarketInfoById(mMarketID) != null) {
            QuotationStartInfoVO.FrameMarketInfo frameMarketInfo =
                    QuotationManager.getInstance().getMarketInfoById(mMarketID);
            if (frameMarketInfo != null)
                mTradeType = frameMarketInfo.tradeType;
        }
        // 从缓存中读取市场数据
        Hashtable<String, MarketDataVO> table = QuotationConnectionService.getInstance().getMarketDataTable();
        // If the market is not cached yet, the title shows "--", and that sentinel makes onReceive
        // fill the name and type when MARKETINFO arrives.
        MarketDataVO marketData = table.get(mMarketID);
        if (marketData == null) {
            mMarketName = "--";
        } else {
            mMarketType = marketData.marketType;
            mMarketName = marketData.marketName;
            showLeadImage(mMarketType);
        }

        // 获取商品属性
        Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty> commodityPropertyTable =
                QuotationConnectionService.getInstance().getCommodityPropertyTable();
        // The key is a CommodityInfo built from both IDs. On a miss, a property request is sent
        // and the reply is handled in onReceive, where mCommodityProperty and mIsIndex are set the
        // same way as here.
        mCommodityProperty = commodityPropertyTable.get(new CommodityInfo(mMarketID, mCommodityID));
        if (mCommodityProperty == null) {
            CommodityPropertyRequestVO requestVO = new CommodityPropertyRequestVO();
            requestVO.marketID = mMarketID;
            requestVO.commodityID = mCommodityID;
            QuotationConnectionService.getInstance().askForData(requestVO);
        } else {
            // Index commodities, main or not, cannot be flash traded; see onClickFlashBuy and
            // onClickFlashSell.
            if (mCommodityProperty.status == CommodityProperty.TYPE_INDEX || mCommodityProperty.status == CommodityProperty.TYPE_INDEX_MAIN)
                mIsIndex = true;
        }

        // After recreation the fragment manager still holds the old fragments, so each page is
        // reused by its tag if present and only created otherwise. This keeps one instance per
        // page.
        mFragmentList = new ArrayList<>(3);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Drops mFlashFragmentInterface when the quick-trade fragment leaves the back stack.
        fragmentManager.addOnBackStackChangedListener(mOnBackStackChangedListener);
        if (fragmentManager.findFragmentByTag(MinLineFragment.TAG) != null) {
            mFragmentList.add((BaseGraphFragment) fragmentManager.findFragmentByTag(MinLineFragment.TAG));
        } else {
            mFragmentList.add(BaseGraphFragment.getInstance(MinLineFragment.class, mMarketID, mCommodityID, mMarketType));
        }
        if (fragmentManager.findFragmentByTag("KLineFragment") != null) {
            mFragmentList.add((BaseGraphFragment) fragmentManager.findFragmentByTag("KLineFragment"));
        } else {
            mFragmentList.add(BaseGraphFragment.getInstance(KLineFragment.class, mMarketID, mCommodityID, mMarketType));
        }
        if (fragmentManager.findFragmentByTag("BillDetailFragment") != null) {
            mFragmentList.add((BaseGraphFragment) fragmentManager.findFragmentByTag("BillDetailFragment"));
        } else {
            mFragmentList.add(BaseGraphFragment.getInstance(BillDetailFragment.class, mMarketID, mCommodityID, mMarketType));
        }

        // Always 3 here, one indicator dot per fragment.
        final int pageCount = mFragmentList.size();
        makePageIndicator(pageCount, 0);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay
        // created while swiping.
        mViewPager.setOffscreenPageLimit(2);
        // The pager always starts on page 0. The requested page is passed to the minute-line
        // fragment through setJumpToPage, and page 0 is marked current at once only when it is the
        // requested page.
        mViewPager.setCurrentItem(0);
        if (mCurPageNum == 0) {
            mFragmentList.get(0).setIsCurrent(true);
        }

        ((MinLineFragment) mFragmentList.get(0)).setJumpToPage(mCurPageNum);

        // Must run after mFragmentList is filled, because the isHideWeb setting reaches into
        // fragment 0.
        customUserInterface(bundle);
    }

    /**
     * 自定义用户界面，如改变底部文字，图标等
     */
    private void customUserInterface(Bundle bundle) {
        // May be null; every use below checks it before reading.
        QuotationStartInfoVO startInfoVO = QuotationManager.getInstance().getQuotationStartInfo();

        boolean isShowShare = bundle.getBoolean("showShare");
        QuotationStartInfoVO.ChangeInfo changeInfoFromIntent =
                bundle.getParcelable("changeInfo");
        QuotationStartInfoVO.ChangeInfo changeInfoFromStartInfo = null;
        // Landscape hides both bars, leaving the pager on its own; portrait shows them.
        if (mCurScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRlTopBar.setVisibility(View.GONE);
            mLlBottomBar.setVisibility(View.GONE);
        } else {
            mRlTopBar.setVisibility(View.VISIBLE);
            mLlBottomBar.setVisibility(View.VISIBLE);
        }
        // The share settings come from the start info, and mShareVO is kept for showShare.
        if (startInfoVO != null) {
            mShareVO = startInfoVO.getQuotationShareVO();
            if (mShareVO != null)
                mIsShowShare = mShareVO.isShowShare();
        }

        // Single-market mode hides the comment button before ChangeInfo is applied.
        if (startInfoVO != null && startInfoVO.isSingleMarket()) {
            mLlComment.setVisibility(View.GONE);
        }

        // Both flags must be true. For example, start info true and intent false gives false. When
        // sharing is on, the refresh button becomes a "more" button that opens the popup with
        // refresh and share.
        mIsShowShare &= isShowShare;
        if (mIsShowShare) {
            mImgBtnRefresh.setImageResource(R.drawable.hq_ic_more);
            mImgBtnRefresh.setOnClickListener(onClickMore);
        }

        if (startInfoVO != null) {
            // Fetched again from QuotationManager instead of reusing startInfoVO; the null check
            // above only guards against a missing start info.
            changeInfoFromStartInfo = QuotationManager.getInstance().getQuotationStartInfo().getChangeInfo();
        }

        // Per field, the intent's value is preferred over the start info's; see mergeChangeInfo.
        QuotationStartInfoVO.ChangeInfo changeInfo = mergeChangeInfo(changeInfoFromIntent, changeInfoFromStartInfo);

        // A 0 resource or color and a null string or Boolean all mean unset here and leave the
        // layout defaults in place.
        if (changeInfo != null) {
            if (changeInfo.buyIcon != 0)
                mIvBuy.setImageResource(changeInfo.buyIcon);

            if (changeInfo.buyStr != null)
                mTvBuy.setText(changeInfo.buyStr);

            if (changeInfo.buyStrColor != 0)
                mTvBuy.setTextColor(changeInfo.buyStrColor);

            if (changeInfo.sellIcon != 0)
                mIvSell.setImageResource(changeInfo.sellIcon);

            if (changeInfo.sellStr != null)
                mTvSell.setText(changeInfo.sellStr);

            if (changeInfo.sellStrColor != 0)
                mTvSell.setTextColor(changeInfo.sellStrColor);

            if (changeInfo.tradeIcon != 0)
                mIvTrade.setImageResource(changeInfo.tradeIcon);

            if (changeInfo.tradeStr != null)
                mTvTrade.setText(changeInfo.tradeStr);

            if (changeInfo.tradeStrColor != 0)
                mTvTrade.setTextColor(changeInfo.tradeStrColor);

            if (changeInfo.titleStr != null) {
                mIsDesignTitle = true;
                mTvMarketName.setText(changeInfo.titleStr);
            }

            if (changeInfo.titleBg != 0) {
                mRlTopBar.setBackgroundResource(changeInfo.titleBg);
            }

            if (changeInfo.bottomBg != 0) {
                mLlBottomBar.setBackgroundResource(changeInfo.bottomBg);
            }

            // The hide flags are Booleans; null and false both keep the button visible, and only
            // an explicit true hides it.
            if (changeInfo.isHideBuy != null && changeInfo.isHideBuy)
                mLlBuy.setVisibility(View.GONE);

            if (changeInfo.isHideSell != null && changeInfo.isHideSell)
                mLlSell.setVisibility(View.GONE);

            if (changeInfo.isHideOptional != null && changeInfo.isHideOptional)
                mLlOptional.setVisibility(View.GONE);

            if (changeInfo.isHideTrade != null && changeInfo.isHideTrade)
                mLlTrade.setVisibility(View.GONE);

            if (changeInfo.isHideComment != null && changeInfo.isHideComment)
                mLlComment.setVisibility(View.GONE);

            if (changeInfo.isHideSearch != null && changeInfo.isHideSearch)
                mImgBtnSearch.setVisibility(View.GONE);

            // Applied only when fragment 0 really is a MinLineFragment.
            if (changeInfo.isHideWeb != null && changeInfo.isHideWeb) {
                BaseGraphFragment baseGraphFragment = mFragmentList.get(0);
                if (baseGraphFragment instanceof MinLineFragment)
                    ((MinLineFragment) baseGraphFragment).setIsHideWebView(true);
            }
            // One tint color is used for the back, search and refresh icons; each drawable is
            // wrapped by DrawableCompat before the tint is set.
            if (changeInfo.tintColor != 0) {
                ImageButton imageButton = (ImageButton) mRlTopBar.findViewById(R.id.imgBtn_back);
                tintDrawable(imageButton.getDrawable(), changeInfo.tintColor);//改变返回箭头颜色
                tintDrawable(mImgBtnSearch.getDrawable(), changeInfo.tintColor);//改变搜索图标颜色
                tintDrawable(mImgBtnRefresh.getDrawable(), changeInfo.tintColor);//改变刷新图标颜色
            }
            if (changeInfo.titleColor != 0) {//改变标题文字颜色
                mTvMarketName.setTextColor(changeInfo.titleColor);
            }
            // Status bar color is only set on API 21 (Lollipop) and later. Any exception is
            // printed and the rest of the setup goes on.
            if (changeInfo.statusBarColor != 0) {//改变状态栏颜色
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(changeInfo.statusBarColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Runs after ChangeInfo, so for market 50013 buy, sell, trade and comment stay hidden
        // whatever ChangeInfo says.
        if ("50013".equals(mMarketID)) {
            mLlBuy.setVisibility(View.GONE);
            mLlSell.setVisibility(View.GONE);
            mLlTrade.setVisibility(View.GONE);
            mLlComment.setVisibility(View.GONE);
        }

        // With no custom title, the title is the cached market name or "--"; onReceive can update
        // it later.
        if (!mIsDesignTitle)
            mTvMarketName.setText(mMarketName);

        // The comment check runs only when a URL is configured; without one, mIsSupportComment
        // stays false.
        if (startInfoVO != null && startInfoVO.getHuibaUrl() != null) {
            mCheckTask = new CheckCommentTask(startInfoVO.getHuibaUrl());
            mCheckTask.execute();
        }
    }

    /**
     * Does nothing for a null drawable, such as a button without an image.
     */
    private void tintDrawable(@Nullable Drawable drawable, @ColorInt int tint) {
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, tint);
        }
    }

    /**
     * Returns null only when both inputs are null. Otherwise, for each field it takes the intent
     * value if set (non-zero or non-null), else the start-info value if set, else leaves the
     * default. Example: intent buyStr null and start-info buyStr "Buy" gives "Buy"; intent buyIcon
     * set and start-info buyIcon set gives the intent icon.
     */
    @Nullable
    private QuotationStartInfoVO.ChangeInfo mergeChangeInfo(@Nullable QuotationStartInfoVO.ChangeInfo changeInfoFromIntent, @Nullable QuotationStartInfoVO.ChangeInfo changeInfoFromStartInfo) {
        QuotationStartInfoVO.ChangeInfo changeInfo;
        if (changeInfoFromIntent == null && changeInfoFromStartInfo == null) {
            changeInfo = null;
        } else {
            changeInfo = new QuotationStartInfoVO.ChangeInfo();
            // Colors use 0 as "unset", so an intent cannot force a color to 0 this way; the start
            // info's non-zero color would win.
            if (changeInfoFromIntent != null && changeInfoFromIntent.buyStrColor != 0)
                changeInfo.buyStrColor = changeInfoFromIntent.buyStrColor;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.buyStrColor != 0) {
                changeInfo.buyStrColor = changeInfoFromStartInfo.buyStrColor;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.sellStrColor != 0)
                changeInfo.sellStrColor = changeInfoFromIntent.sellStrColor;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.sellStrColor != 0) {
                changeInfo.sellStrColor = changeInfoFromStartInfo.sellStrColor;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.tradeStrColor != 0)
                changeInfo.tradeStrColor = changeInfoFromIntent.tradeStrColor;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.tradeStrColor != 0) {
                changeInfo.tradeStrColor = changeInfoFromStartInfo.tradeStrColor;
            }

            // 买卖交易文字信息
            if (changeInfoFromIntent != null && changeInfoFromIntent.buyStr != null)
                changeInfo.buyStr = changeInfoFromIntent.buyStr;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.buyStr != null) {
                changeInfo.buyStr = changeInfoFromStartInfo.buyStr;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.sellStr != null)
                changeInfo.sellStr = changeInfoFromIntent.sellStr;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.sellStr != null) {
                changeInfo.sellStr = changeInfoFromStartInfo.sellStr;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.tradeStr != null)
                changeInfo.tradeStr = changeInfoFromIntent.tradeStr;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.tradeStr != null) {
                changeInfo.tradeStr = changeInfoFromStartInfo.tradeStr;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.titleStr != null)
                changeInfo.titleStr = changeInfoFromIntent.titleStr;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.titleStr != null) {
                changeInfo.titleStr = changeInfoFromStartInfo.titleStr;
            }

            // 买卖交易图标信息
            if (changeInfoFromIntent != null && changeInfoFromIntent.buyIcon != 0)
                changeInfo.buyIcon = changeInfoFromIntent.buyIcon;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.buyIcon != 0) {
                changeInfo.buyIcon = changeInfoFromStartInfo.buyIcon;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.sellIcon != 0)
                changeInfo.sellIcon = changeInfoFromIntent.sellIcon;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.sellIcon != 0) {
                changeInfo.sellIcon = changeInfoFromStartInfo.sellIcon;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.tradeIcon != 0)
                changeInfo.tradeIcon = changeInfoFromIntent.tradeIcon;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.tradeIcon != 0) {
                changeInfo.tradeIcon = changeInfoFromStartInfo.tradeIcon;
            }

            // titleBar和底部bar的背景的相关信息
            if (changeInfoFromIntent != null && changeInfoFromIntent.titleBg != 0)
                changeInfo.titleBg = changeInfoFromIntent.titleBg;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.titleBg != 0) {
                changeInfo.titleBg = changeInfoFromStartInfo.titleBg;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.bottomBg != 0)
                changeInfo.bottomBg = changeInfoFromIntent.bottomBg;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.bottomBg != 0) {
                changeInfo.bottomBg = changeInfoFromStartInfo.bottomBg;
            }
            // A bottom bar with no background of its own takes the title bar's. For example,
            // titleBg set only in the start info and bottomBg unset everywhere gives both bars the
            // same resource.
            if (changeInfo.bottomBg == 0) {
                changeInfo.bottomBg = changeInfo.titleBg;
            }

            // 隐藏相关按钮

            if (changeInfoFromIntent != null && changeInfoFromIntent.isHideBuy != null)
                changeInfo.isHideBuy = changeInfoFromIntent.isHideBuy;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.isHideBuy != null) {
                changeInfo.isHideBuy = changeInfoFromStartInfo.isHideBuy;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.isHideSell != null)
                changeInfo.isHideSell = changeInfoFromIntent.isHideSell;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.isHideSell != null) {
                changeInfo.isHideSell = changeInfoFromStartInfo.isHideSell;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.isHideOptional != null)
                changeInfo.isHideOptional = changeInfoFromIntent.isHideOptional;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.isHideOptional != null) {
                changeInfo.isHideOptional = changeInfoFromStartInfo.isHideOptional;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.isHideTrade != null)
                changeInfo.isHideTrade = changeInfoFromIntent.isHideTrade;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.isHideTrade != null) {
                changeInfo.isHideTrade = changeInfoFromStartInfo.isHideTrade;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.isHideComment != null)
                changeInfo.isHideComment = changeInfoFromIntent.isHideComment;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.isHideComment != null) {
                changeInfo.isHideComment = changeInfoFromStartInfo.isHideComment;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.isHideSearch != null)
                changeInfo.isHideSearch = changeInfoFromIntent.isHideSearch;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.isHideSearch != null) {
                changeInfo.isHideSearch = changeInfoFromStartInfo.isHideSearch;
            }

            if (changeInfoFromIntent != null && changeInfoFromIntent.isHideWeb != null)
                changeInfo.isHideWeb = changeInfoFromIntent.isHideWeb;
            else if (changeInfoFromStartInfo != null && changeInfoFromStartInfo.isHideWeb != null) {
                changeInfo.isHideWeb = changeInfoFromStartInfo.isHideWeb;
            }

            // Unlike the fields above, these three colors come from the intent object whenever it
            // exists, even when the value is 0. So an intent ChangeInfo without a tint cancels a
            // tint set in the start info.
            if (changeInfoFromIntent != null) {
                changeInfo.tintColor = changeInfoFromIntent.tintColor;
            } else if (changeInfoFromStartInfo != null) {
                changeInfo.tintColor = changeInfoFromStartInfo.tintColor;
            }
            if (changeInfoFromIntent != null) {
                changeInfo.titleColor = changeInfoFromIntent.titleColor;
            } else if (changeInfoFromStartInfo != null) {
                changeInfo.titleColor = changeInfoFromStartInfo.titleColor;
            }
            if (changeInfoFromIntent != null) {
                changeInfo.statusBarColor = changeInfoFromIntent.statusBarColor;
            } else if (changeInfoFromStartInfo != null) {
                changeInfo.statusBarColor = changeInfoFromStartInfo.statusBarColor;
            }
        }
        return changeInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the fragment of the current page as shown. The favorite state is read from
        // preferences on every resume, so the button matches what was last stored.
        mFragmentList.get(mCurPageNum).mIsCurShowFragment = true;
        if (mSharedPreferenceUtils.isMyCommodity(mMarketID, mCommodityID)) {
            mIsMyCommodity = true;
            mIvAddOrDeleteCommodity.setImageResource(R.drawable.hq_ic_delete_commodity);
            mTvAddOrDeleteCommodity.setText(getResources().getString(R.string.hq_delete_commodity));
        } else {
            mIsMyCommodity = false;
            mIvAddOrDeleteCommodity.setImageResource(R.drawable.hq_ic_add_commodity);
            mTvAddOrDeleteCommodity.setText(getResources().getString(R.string.hq_AddCommodity));
        }
    }

    /**
     * position must be a valid dot index, 0..2 here.
     */
    public void setDotEnable(int position, boolean state) {
        mPageIndicatorDotsList.get(position).setEnabled(state);
    }

    // Viewpager适配器
    private MyFragmentStatePagerAdapter mFragmentStatePagerAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager()) {

        // Reads mFragmentList, so the adapter is attached only after onCreate has filled the list.
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

    };

    // 页码设置
    private void makePageIndicator(int count, int curPageNum) {
        // Builds count dots with 4dp side margins, all disabled. It then enables the one at
        // curPageNum, so curPageNum must be below count. Enabled is the selected state used by the
        // dot drawable.
        mPageIndicatorDotsList = new ArrayList<>();
        for (int pageNum = 0; pageNum < count; pageNum++) {
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int dotPadding = DisplayUtil.dip2px(this, 4);
            params.setMargins(dotPadding, 0, dotPadding, 0);
            dot.setLayoutParams(params);
            dot.setEnabled(false);
            dot.setImageResource(R.drawable.hq_dot);
            mPageIndicatorDotsList.add(dot);
            mLlPageIndicator.addView(dot);
        }
        // onCreate passes 0 here.
        mPageIndicatorDotsList.get(curPageNum).setEnabled(true);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // 首先设定Dot为未选定的Icon
            int lastPage = mCurPageNum;
            // Moves the enabled dot and the current flag from the old page to the new one. For
            // example, swiping from 0 to 1 disables dot 0, enables dot 1, and calls
            // setIsCurrent(false) on the minute-line fragment and setIsCurrent(true) on the K-line
            // fragment.
            mPageIndicatorDotsList.get(mCurPageNum).setEnabled(false);
            // 选中的页面变更
            mCurPageNum = i;
            mPageIndicatorDotsList.get(mCurPageNum).setEnabled(true);

            mFragmentList.get(lastPage).setIsCurrent(false);
            mFragmentList.get(mCurPageNum).setIsCurrent(true);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // While a drag or settle is running, the current page is marked not current; when the
            // pager goes idle, the flag is set again. Each call only happens if the flag actually
            // changes.
            if (i == ViewPager.SCROLL_STATE_IDLE) {
                if (!mFragmentList.get(mCurPageNum).getIsCurrent())
                    mFragmentList.get(mCurPageNum).setIsCurrent(true);
            } else {
                if (mFragmentList.get(mCurPageNum).getIsCurrent())
                    mFragmentList.get(mCurPageNum).setIsCurrent(false);
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pops the top back-stack entry, such as the quick-trade fragment, before saving, so it is
        // not saved with the page number.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        outState.putInt("mCurPageNum", mCurPageNum);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces this instance with a fresh one built from the new intent, so onCreate runs
        // again with the new IDs and page.
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Jump data is cleared only when the back stack is empty, meaning this press leaves the
        // activity instead of closing a pushed fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            if (mJumpPage == 0 || mJumpPage == 7) {
                QuotationManager.getInstance().clearJumpData();
            }
        }
        super.onBackPressed();
    }

    public void onClickBack(View v) {
        // Finishes even if a fragment is on the back stack, and clears jump data under the same
        // jumpPage rule as onBackPressed.
        finish();
        if (mJumpPage == 0 || mJumpPage == 7) {
            QuotationManager.getInstance().clearJumpData();
        }
    }

    public void onClickRefresh(View v) {
        // Refreshes only the fragment of the page now shown.
        mFragmentList.get(mCurPageNum).refresh();
    }

    // 显示更多（分享）界面
    public View.OnClickListener onClickMore = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Attached to the refresh button only when sharing is on; see customUserInterface.
            showPopupWindow();
        }
    };

    public void onClickSearch(View v) {
        // Passes mJumpPage on so the search screen gets the same jump category.
        Intent intent = CommoditySearchActivity.getStartIntent(this, mJumpPage);
        startActivity(intent);
    }

    public void onClickFlashBuy(View v) {
        // Nothing happens until the commodity property is known, because mIsIndex depends on it.
        if (mCommodityProperty == null)
            return;
        // One-second throttle. Example: a click at 5000 ms followed by one at 5600 ms gives 600 <
        // 1000, so the second click is ignored; a click at 6100 ms passes. The timestamp is also
        // updated when the index hint is shown.
        if (mLastButtonClickTime == 0 || System.currentTimeMillis() - mLastButtonClickTime >= 1000) {
            if (mIsIndex) {
                showToast(getResources(). getString(R.string.hq_detail_buy_invalid));
            } else {
                // 1 means buy in addFlashTradeFragment.
                addFlashTradeFragment(1);
            }
            mLastButtonClickTime = System.currentTimeMillis();
        }
    }

    public void onClickFlashSell(View v) {
        if (mCommodityProperty == null)
            return;
        if (mLastButtonClickTime == 0 || System.currentTimeMillis() - mLastButtonClickTime >= 1000) {
            if (mIsIndex) {
                showToast(getResources(). getString(R.string.hq_detail_sell_invalid));
            } else {
                // 2 means sell in addFlashTradeFragment.
                addFlashTradeFragment(2);
            }
            mLastButtonClickTime = System.currentTimeMillis();
        }
    }

    public void onClickAddOrDeleteCommodity(View v) {
        // Removing always succeeds. Adding needs a known trade type, and addMyCommodity returns a
        // string resource ID as its status. Only the success and limit statuses show a message;
        // any other status leaves the button unchanged.
        if (mIsMyCommodity) {// 删除自选
            mSharedPreferenceUtils.deleteMyCommodity(mMarketID, mCommodityID);
            showToast(getResources().getString(R.string.hq_detail_hint_delete_commodity_success));
            changeAddOrDeleteCommodityState();
        } else {// 添加自选
            if (mTradeType == -1) {
                showToast(getResources().getString(R.string.hq_detail_hint_add_commodity_false));
            } else {
                int state = mSharedPreferenceUtils.addMyCommodity(mTradeType, mMarketID, mCommodityID);
                if (state == R.string.hq_my_commodity_add_success) {
                    showToast(getResources().getString(R.string.hq_detail_hint_add_commodity_success));
                    changeAddOrDeleteCommodityState();
                } else if (state == R.string.hq_my_commodity_add_max) {
                    showToast(getResources().getString(R.string.hq_detail_hint_own_commodity_upper_limit));
                }
            }
        }
    }

    public void onClickTrade(View v) {
        // The throttle time is recorded before the checks, so even a click that returns early
        // blocks the next second.
        if (mLastButtonClickTime == 0 || System.currentTimeMillis() - mLastButtonClickTime >= 1000) {
            mLastButtonClickTime = System.currentTimeMillis();
            QuotationManager quotationManager = QuotationManager.getInstance();
            QuotationStartInfoVO.FrameMarketInfo frameMarketInfo = quotationManager.getMarketInfoById(mMarketID);
            if (frameMarketInfo == null)
                return;
            if (quotationManager.getFrameworkInterface() == null)
                return;
            // Market 50021 goes to the framework's login screen and closes this activity instead
            // of opening a trade view.
            if ("50021".equals(mMarketID)) {
                quotationManager.getFrameworkInterface().gotoLyjLogin(this);
                finish();
            } else {
                I_TradeManagementInterface i_tradeManagement = quotationManager.getFrameworkInterface().getTradeManagementInterfaceDao();
                TradeVO tradeVo = new TradeVO();
                // The trade view from this button always starts in direction 1, the same code the
                // buy button uses.
                tradeVo.setBuyOrSell(1);
                tradeVo.setMode(String.valueOf(frameMarketInfo.frameworkTradeType));
                tradeVo.setHqMarketId(frameMarketInfo.hqMarketID);
                tradeVo.setCommodityId(mCommodityID);
                tradeVo.setMarketId(String.valueOf(frameMarketInfo.marketID));
                // The activity is attached while gotoTradeViewByTradeVO runs. When isDJB is true
                // afterwards, nothing more happens here and the reference stays set.
                tradeVo.activity = this;
                Fragment fragment = i_tradeManagement.gotoTradeViewByTradeVO(tradeVo);
                if (!tradeVo.isDJB) {
                    tradeVo.activity = null;
                    // The returned fragment is added without a container, tagged with its class
                    // name and put on the back stack. A null fragment closes this activity.
                    if (fragment != null)
                        getSupportFragmentManager().beginTransaction().add(fragment, fragment.getClass().getName()).addToBackStack(null).commit();
                    else
                        finish();
                }
            }
        }
    }

    public void onClickComment(View v) {
        // Does nothing until CheckCommentTask reports that the commodity supports comments.
        if (mIsSupportComment) {
            Intent intent = QuotationCommentActivity.getStartIntent(this, mMarketID, mCommodityID);
            startActivity(intent);
        }
    }

    public void onClickLead(View v) {
        // With sharing on, the guide has two steps: the first tap replaces the hand and words
        // images with the share hint, and the second hides the guide. Hiding it stores that the
        // minute-line guide was seen, so showLeadImage will not show it again.
        if (mIsShowShare) {
            if (mIvShareLead.getVisibility() == View.GONE) {
                mRlLeadHand.setVisibility(View.GONE);
                mIvWordsLead.setVisibility(View.GONE);
                mIvShareLead.setVisibility(View.VISIBLE);
            } else {
                mLlLead.setVisibility(View.GONE);
                mSharedPreferenceUtils.setIsFirstGoMinLine(false);
            }
        } else {
            mLlLead.setVisibility(View.GONE);
            mSharedPreferenceUtils.setIsFirstGoMinLine(false);
        }
    }

    private void showLeadImage(int marketType) {
        // The guide is never shown in landscape, where the bars are hidden.
        if (mCurScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLlLead.setVisibility(View.GONE);
            return;
        }
        int height = 0;
        // Types 1, 2, 4 and 6 use the index detail table's height, and 3 and 5 use the quote
        // detail table's. Any other type logs an error and keeps height 0.
        switch (marketType) {
            case 1:
            case 2:
            case 4:
            case 6:
                height = DrawIndexDetailTable.getHeightStatic(getApplicationContext());
                break;
            case 3:
            case 5: {
                height = DrawQuoteDetailTable.getHeightStatic(getApplicationContext());
                break;
            }
            default: {
                GnntLog.e(TAG, "未知市场类型:" + marketType);
                break;
            }
        }

        // The hand area is 27dp plus the table height. Example: a table height of 200px and 27dp
        // equal to 81px at density 3 give 281px. The guide is shown only until the user has
        // dismissed it once.
        if (mSharedPreferenceUtils.getIsFirstGoMinLine()) {
            mRlLeadHand.getLayoutParams().height = DisplayUtil.dip2px(getApplicationContext(), 27) + height;
            mLlLead.setVisibility(View.VISIBLE);
        }
    }

    private void changeAddOrDeleteCommodityState() {
        if (mIsMyCommodity) {
            mIsMyCommodity = false;
            mIvAddOrDeleteCommodity.setImageResource(R.drawable.hq_ic_add_commodity);
            mTvAddOrDeleteCommodity.setText(getResources().getString(R.string.hq_AddCommodity));
        } else {
            mIsMyCommodity = true;
            mIvAddOrDeleteCommodity.setImageResource(R.drawable.hq_ic_delete_commodity);
            mTvAddOrDeleteCommodity.setText(getResources().getString(R.string.hq_delete_commodity));
        }
    }

    public void setPriceForFlashBS(String price) {
        // Ignores empty prices and the "--" placeholder, and does nothing when no quick-trade
        // fragment is on the back stack.
        if (TextUtils.isEmpty(price) || price.equals("--"))
            return;
        if (mFlashFragmentInterface != null)
            mFlashFragmentInterface.setTradePrice(price);
    }

    private void addFlashTradeFragment(int mBuySell) {
        QuotationManager quotationManager = QuotationManager.getInstance();
        // Returns silently when there is no market info or no framework interface. mBuySell is 1
        // for buy and 2 for sell.
        QuotationStartInfoVO.FrameMarketInfo frameMarketInfo = quotationManager.getMarketInfoById(mMarketID);
        if (frameMarketInfo == null)
            return;
        if (quotationManager.getFrameworkInterface() == null)
            return;
        // For market 50021 the trader must already be logged in. Otherwise the login screen opens
        // and this activity finishes.
        if ("50021".equals(mMarketID)) {
            I_LYJTradeManagementInterface i_tradeManagement = quotationManager.getFrameworkInterface().getLYJTradeManagementInterfaceDao();
            if (!i_tradeManagement.isTraderLogin()) {
                quotationManager.getFrameworkInterface().gotoLyjLogin(this);
                finish();
            } else {
                TradeVO tradeVo = new TradeVO();
                tradeVo.setMode(String.valueOf(frameMarketInfo.frameworkTradeType));
                tradeVo.setHqMarketId(frameMarketInfo.hqMarketID);
                tradeVo.setCommodityId(mCommodityID);
                tradeVo.setMarketId(String.valueOf(frameMarketInfo.marketID));
                tradeVo.setBuyOrSell(mBuySell);
                double price = 0;
                BaseGraphFragment baseGraphFragment = mFragmentList.get(mCurPageNum);
                // A buy is priced at the current page's first sell price and a sell at its first
                // buy price. A value of 0 or below falls back to the newest price. Example: buying
                // with a first sell price of 0 uses getNewestPrice instead.
                if (1 == mBuySell) {
                    price = baseGraphFragment.getSellFirstPrice();
                } else if (2 == mBuySell) {
                    price = baseGraphFragment.getBuyFirstPrice();
                }
                if (price <= 0) {
                    tradeVo.setDefaultPrice(baseGraphFragment.getNewestPrice());
                } else {
                    tradeVo.setDefaultPrice(price);
                }
                Fragment flashFragment = i_tradeManagement.getQuickTradeViewByTradeVO(tradeVo);
                // A null quick-trade view closes this activity.
                if (flashFragment == null) {
                    finish();
                } else {
                    if (flashFragment instanceof I_Fragment) {
                        mFlashFragmentInterface = (I_Fragment) flashFragment;
                    }
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Placed in fl_flash_container with tag and back-stack name "flash", so Back
                    // or popBackStack removes it, and the back-stack listener then clears
                    // mFlashFragmentInterface.
                    fragmentTransaction.add(R.id.fl_flash_container, flashFragment, "flash");
                    fragmentTransaction.addToBackStack("flash");
                    fragmentTransaction.commit();
                }
            }
        } else {
            I_TradeManagementInterface i_tradeManagement = quotationManager.getFrameworkInterface().getTradeManagementInterfaceDao();
            TradeVO tradeVo = new TradeVO();
            tradeVo.setMode(String.valueOf(frameMarketInfo.frameworkTradeType));
            tradeVo.setHqMarketId(frameMarketInfo.hqMarketID);
            tradeVo.setCommodityId(mCommodityID);
            tradeVo.setMarketId(String.valueOf(frameMarketInfo.marketID));
            tradeVo.setBuyOrSell(mBuySell);
            // Attached only while getQuickTradeViewByTradeVO runs; it is cleared again below
            // unless the call returns early.
            tradeVo.activity = this;
            double price = 0;
            BaseGraphFragment baseGraphFragment = mFragmentList.get(mCurPageNum);
            if (1 == mBuySell) {
                price = baseGraphFragment.getSellFirstPrice();
            } else if (2 == mBuySell) {
                price = baseGraphFragment.getBuyFirstPrice();
            }
            if (price <= 0) {
                tradeVo.setDefaultPrice(baseGraphFragment.getNewestPrice());
            } else {
                tradeVo.setDefaultPrice(price);
            }
            Fragment flashFragment = i_tradeManagement.getQuickTradeViewByTradeVO(tradeVo);
            // When isDJB is true and no fragment comes back, the method returns without finishing
            // and without clearing tradeVo.activity.
            if (tradeVo.isDJB && flashFragment == null)
                return;
            tradeVo.activity = null;
            if (flashFragment == null) {
                finish();
            } else {
                if (flashFragment instanceof I_Fragment) {
                    mFlashFragmentInterface = (I_Fragment) flashFragment;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fl_flash_container, flashFragment, "flash");
                fragmentTransaction.addToBackStack("flash");
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void onReceive(ResponseVO repVO) {
        // Handles two protocols; every other response is ignored.
        if (repVO.getProtocolName() == ProtocolName.MARKETINFO) {
            // Runs only while the name is still the "--" sentinel, so market data is applied once.
            // Both the name and the type are taken, and the lead image is evaluated again.
            if ("--".equals(mMarketName)) {//再次获取市场数据
                Hashtable<String, MarketDataVO> table = QuotationConnectionService.getInstance().getMarketDataTable();
                if (table == null)
                    return;
                MarketDataVO marketData = table.get(mMarketID);
                if (marketData == null)
                    return;
                mMarketName = marketData.marketName;
                mMarketType = marketData.marketType;
                if (!mIsDesignTitle)
                    mTvMarketName.setText(mMarketName);
                showLeadImage(mMarketType);
            }
        } else if (repVO.getProtocolName() == ProtocolName.COMMODITY_PROPERTY) {
            List<CommodityPropertyResponseVO.CommodityProperty> commodityPropertyList = ((CommodityPropertyResponseVO) repVO).commodityPropertyList;
            // The whole list is skipped unless its first entry belongs to this market. The list is
            // then searched for this commodity, and the first match replaces mCommodityProperty
            // and can set mIsIndex.
            if (commodityPropertyList != null && commodityPropertyList.size() > 0) {
                CommodityPropertyResponseVO.CommodityProperty commodityProperty = commodityPropertyList.get(0);
                if (commodityProperty.marketID.equals(mMarketID)) {
                    for (CommodityPropertyResponseVO.CommodityProperty temp : commodityPropertyList) {
                        if (TextUtils.equals(temp.commodityID, mCommodityID)) {
                            mCommodityProperty = temp;
                            if (mCommodityProperty.status == CommodityProperty.TYPE_INDEX || mCommodityProperty.status == CommodityProperty.TYPE_INDEX_MAIN) {
                                mIsIndex = true;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取当前显示的最新报价
     */
    private QuoteResponseVO.Quote getCurQuote() {
        // Asks all three fragments and keeps the quote with the greatest time. Example: quotes
        // with times "093001" and "093005" give the second one. Returns null when no fragment has
        // a quote.
        QuoteResponseVO.Quote curQuote = null;
        for (int i = 0; i < mFragmentList.size(); i++) {
            QuoteResponseVO.Quote quote = mFragmentList.get(i).getCurQuote();
            if (quote != null) {
                if (curQuote == null) {
                    curQuote = quote;
                } else {
                    if (quote.time.compareTo(curQuote.time) > 0) {
                        curQuote = quote;
                    }
                }
            }
        }
        return curQuote;
    }

    /**
     * 显示更多菜单（刷新、分享）
     */
    @SuppressLint("InflateParams")
    private void showPopupWindow() {
        // Built on the first call and reused afterwards. Each menu item dismisses the popup before
        // it acts.
        if (mPopupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.hq_pop_more, null);
            TextView txtRefresh = (TextView) contentView.findViewById(R.id.txtRefresh);
            TextView txtShare = (TextView) contentView.findViewById(R.id.txtShare);

            txtRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    onClickRefresh(v);
                }
            });
            txtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    showShare();
                }
            });

            // 90dp converted to pixels for the current screen density.
            int width = Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics()));
            mPopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            // A background drawable is set so that, together with outside touch and focus, tapping
            // outside closes the popup.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Opens below the more button, shifted 5px to the left.
        mPopupWindow.showAsDropDown(mImgBtnRefresh, -5, 0);
    }

    private void showShare() {
        // Does nothing without share settings from the start info.
        if (mShareVO != null) {
            if (mShareSDK == null) {
                List<Platform> list = new ArrayList<>();

                // All five platforms are constructed before any is added, so an exception in any
                // constructor leaves the list empty. The SDK is still created with that list.
                try {
                    QQ qq = new QQ(mShareVO.getQqAppID(), 1);
                    QQ qzone = new QQ(mShareVO.getQqAppID(), 2);
                    WeiXin weixin = new WeiXin(mShareVO.getWeixinAppID(), 0);
                    WeiXin weixinTimeline = new WeiXin(mShareVO.getWeixinAppID(), 1);
                    WeiBo weibo = new WeiBo(mShareVO.getWeiboAppID());
                    list.add(weixinTimeline);
                    list.add(weixin);
                    list.add(qq);
                    list.add(qzone);
                    list.add(weibo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShareSDK = new ShareSDK(list);
            }
            String commodityNameStr = mCommodityID;
            int precision = 2;
            // Without a property, the name falls back to the commodity ID and the price precision
            // to 2 decimals.
            if (mCommodityProperty != null) {
                commodityNameStr = mCommodityProperty.commodityName;
                precision = mCommodityProperty.getPrecision();
            }

            String detailStr;
            String title;
            String zhangdieStr = "--";
            String fuduStr = "--";
            String curPriceStr = "--";
            QuoteResponseVO.Quote quote = getCurQuote();
            // Each value stays "--" unless a current price above 0 exists, and the change rate
            // also needs a previous settlement price above 0. Example: curPrice 105 and
            // yesterBalancePrice 100 give a change of 5 at the commodity's precision and a rate of
            // (105-100)/100*100 = 5 with two decimals, plus "%".
            if (quote != null && quote.curPrice > 0) {
                zhangdieStr = CommonUtils.FloatToString(quote.curPrice - quote.yesterBalancePrice, precision);
            }
            if (quote != null && quote.curPrice > 0 && quote.yesterBalancePrice > 0) {
                fuduStr = CommonUtils.FloatToString((quote.curPrice - quote.yesterBalancePrice) / quote.yesterBalancePrice * 100, 2);
                fuduStr += "%";
            }
            if (quote != null && quote.curPrice > 0) {
                curPriceStr = CommonUtils.FloatToString(quote.curPrice, precision);
            }
            // The description holds the price on one line and the change and rate on the next; the
            // title adds the name and ID above the same values.
            detailStr = getResources().getString(R.string.hq_detail_cur_price) + " " + curPriceStr + "\n"
                    + getResources().getString(R.string.hq_detail_value_change) + " " + zhangdieStr
                    + "  " + getResources().getString(R.string.hq_detail_value_change_rate) + " " + fuduStr;
            title = commodityNameStr + "(" + mCommodityID + ")" + "\n"
                    + getResources().getString(R.string.hq_detail_cur_price) + " " + curPriceStr + "  "
                    + getResources().getString(R.string.hq_detail_value_change) + " " + zhangdieStr + "  "
                    + getResources().getString(R.string.hq_detail_value_change_rate) + " " + fuduStr;

            // Nothing is inserted between the base share URL and "marketID=", so the configured
            // URL must already end where query parameters can follow.
            String urlStr = mShareVO.getShareURL() + "marketID=" + mMarketID + "&commodityID=" + mCommodityID;

            mShareSDK.setDefaultThumbRes(mShareVO.getBitmap());
            mShareSDK.setUrl(urlStr);
            mShareSDK.setTitle(title);
            mShareSDK.setDescription(detailStr);
            mShareSDK.setImgUrl(mShareVO.getLogoURL());
            mShareSDK.show(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the service listener and the page listener, and cancels the comment check if it
        // is still running.
        QuotationConnectionService.getInstance().unregisterQuotationReceiveListener(this);
        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        if (mCheckTask != null && !mCheckTask.isCancelled())
            mCheckTask.cancel(true);
        super.onDestroy();
    }

    /**
     * Builds the extras onCreate reads. MINLINE maps to page 0, KLINE to 1 and BILLDATAIL to 2;
     * any other type, including null, gives 0.
     */
    public static Bundle getIntentBundle(int jumpPage, String marketID, String commodityID, E_KLineOrMin type,
                                         QuotationStartInfoVO.ChangeInfo changeBottomInfo,
                                         boolean isShowShare) {
        Bundle bundle = new Bundle();
        bundle.putInt("mJumpPage", jumpPage);
        bundle.putString("mMarketID", marketID);
        bundle.putString("mCommodityID", commodityID);
        int pageNum = 0;
        if (type == E_KLineOrMin.MINLINE) {
            pageNum = 0;
        } else if (type == E_KLineOrMin.KLINE) {
            pageNum = 1;
        } else if (type == E_KLineOrMin.BILLDATAIL) {
            pageNum = 2;
        }
        bundle.putInt("pageNumber", pageNum);
        bundle.putParcelable("changeInfo", changeBottomInfo);
        bundle.putBoolean("showShare", isShowShare);
        return bundle;
    }

    /**
     * An empty back stack means the quick-trade fragment is gone, so price updates stop there.
     */
    private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mFlashFragmentInterface = null;
            }
        }
    };

    /**
     * Asks the comment server whether this commodity supports comments; the HTTP call runs in
     * doInBackground, off the main thread.
     */
    class CheckCommentTask extends AsyncTask<Void, Void, RepVO> {
        HTTPCommunicate httpCommunicate;

        public CheckCommentTask(String communicateUrl) {
            httpCommunicate = new HTTPCommunicate(communicateUrl);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected RepVO doInBackground(Void... params) {
            ZyhCheckCommentRequestVO requestVO = new ZyhCheckCommentRequestVO();
            requestVO.setMarketID(mMarketID);
            requestVO.setCommodityID(mCommodityID);
            return httpCommunicate.getResponseVO(requestVO);
        }

        @Override
        protected void onPostExecute(RepVO result) {
            // Skips UI changes when the activity is already finishing.
            if (isFinishing())
                return;
            if (result instanceof ZyhCheckCommentResponseVO) {
                ZyhCheckCommentResponseVO.ZyhCheckCommentResult checkCommentResult = ((ZyhCheckCommentResponseVO) result).getResult();
                // Needs both a return code of 0 or more and the support flag. Only then does the
                // comment button become clickable and get the pressed-state background.
                if (checkCommentResult.getRetCode() >= 0 && checkCommentResult.isSupportComment()) {
                    mIsSupportComment = true;
                    mLlComment.setClickable(true);
                    mLlComment.setBackgroundResource(R.drawable.hq_selector_bg_commodity_detail_button);
                }
            }
        }
    }
}

/*
 * Base fragment for quotation graph screens. onCreate reads a stored refresh interval to choose
 * one of three refresh modes, and subclasses do the actual requesting, timing and drawing through
 * the abstract methods. getInstance creates a subclass by reflection and passes market ID,
 * commodity ID and market type as arguments. setIsCurrent starts or stops requests as the fragment
 * gains or loses focus. askTradeSection sends its request through mQuotationConnectionService,
 * which is public and never assigned here, so a caller must set it before that call.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.TimeProgressDialog;
import gnnt.MEBS.QuotationF.zhyh.vo.request.TradeSectionRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ClearResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;

public abstract class BaseGraphFragment extends Fragment implements QuotationConnectionService.OnQuotationReceiveListener {

    private final String TAG = "BaseGraphFragment";

    public QuotationConnectionService mQuotationConnectionService;

    public Handler mHandler = new Handler();

    /**
     * 进入横全屏图界面是否为初次启动标志
     */
    protected boolean mIsFirstLook = true;

    /**
     * 控制 当前Fragment 是否正在显示 并请求数据
     */
    public boolean mIsCurShowFragment = false;
    protected boolean mHasResume = false;


    /**
     * 请求分时图实时数据的间隔时间
     */
    public long mAskDataIntervalTime = 3000L;
    protected int mRequestPaintDataMode;
    //不自动刷新
    public static final int ACTIVE_REQUEST = 1;
    //每隔一定时间通过请求刷新
    public static final int TIMED_REQUEST = 2;
    //通过服务器主动推送进行刷新
    public static final int SERVER_PUSH = 3;


    protected boolean mHasCacheData = false;

    public boolean mIsFreshRequest = false;

    public Toast mToast;

    public TimeProgressDialog mProgressDialog;

    public SharedPreferenceUtils mSpUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new TimeProgressDialog(getActivity());
        mProgressDialog.setCanceledOnTouchOutside(true);

        // The stored interval chooses the mode. Zero or below selects server push, and
        // Integer.MAX_VALUE turns automatic refresh off. Any other value, such as 5000, selects
        // timed requests and becomes mAskDataIntervalTime.
        mSpUtils = new SharedPreferenceUtils(getActivity());

        //根据本地值，改变是否需要定时请求标志位
        if (mSpUtils.getAskDataForTimeSpace() <= 0) {
            mRequestPaintDataMode = SERVER_PUSH;
        } else if (mSpUtils.getAskDataForTimeSpace() == Integer.MAX_VALUE) {
            //不用请求
            mRequestPaintDataMode = ACTIVE_REQUEST;
        } else {
            //选择了自动刷新
            mRequestPaintDataMode = TIMED_REQUEST;
            mAskDataIntervalTime = mSpUtils.getAskDataForTimeSpace();
        }
    }

    public void setIsCurrent(boolean isCur) {

        // startAsk or stopAsk runs before the flag is updated, so inside them mIsCurShowFragment
        // still holds the previous state.
        if (isCur) {
            startAsk();
        } else {
            stopAsk();
        }
        mIsCurShowFragment = isCur;
    }

    public boolean getIsCurrent() {
        return mIsCurShowFragment;
    }

    /**
     * 创建此类的实例，并设置市场、商品及市场类型参数
     */
    @Nullable
    public static <T extends BaseGraphFragment> T getInstance(Class<T> tClass, String marketID, String commodityID, int marketType) {
        Bundle bundle = new Bundle();
        bundle.putString("marketId", marketID);
        bundle.putString("commodityId", commodityID);
        bundle.putInt("marketType", marketType);
        // newTClass returns null if reflection fails. In that case no arguments are set and
        // getInstance itself returns null.
        T t = newTClass(tClass);
        if (t != null) {
            t.setArguments(bundle);
        }
        return t;
    }

    @Nullable
    private static <T> T newTClass(Class<T> tClass) {
        T o = null;
        try {
            // This needs an accessible no-argument constructor. InstantiationException and
            // IllegalAccessException are printed and swallowed, leaving the result null.
            o = tClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return o;
    }

    public abstract void refresh();

    public abstract void startAsk();

    public abstract void stopAsk();

    public abstract void askDataOnce();

    public abstract void askDataTimer();

    /**
     * 添加新的报价时，需要更新界面要根据此值显示当前数据
     */
    public abstract double getNewestPrice();

    protected abstract void receiveClear(ClearResponseVO clearResponseVO);

    protected void askTradeSection(String marketID) {
        TradeSectionRequestVO tradeSectionRequestVO = new TradeSectionRequestVO();
        tradeSectionRequestVO.marketID = marketID;
        mQuotationConnectionService.askForData(tradeSectionRequestVO);
    }

    private void showToast(String content) {
        // A single Toast is reused, so a later message replaces the text of the current one rather
        // than queuing another toast.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
        }
        mToast.show();
    }

    public abstract double getBuyFirstPrice();

    public abstract double getSellFirstPrice();

    public abstract QuoteResponseVO.Quote getCurQuote();


    /**
     * 将接收到的市场类型转换为基础市场类型
     */
    public int changeReceiveMarketTypeToBase(int curMarketType) {
        int baseMarketType = curMarketType;
        // For example, 8 and 10 map to 1, 9 and 12 map to 4, and 11 maps to 3. Any other value,
        // such as 2, is returned unchanged.
        if (curMarketType == 8) {
            baseMarketType = 1;
        } else if (curMarketType == 9) {
            baseMarketType = 4;
        } else if (curMarketType == 10) {
            baseMarketType = 1;
        } else if (curMarketType == 11) {
            baseMarketType = 3;
        } else if (curMarketType == 12) {
            baseMarketType = 4;
        }

        return baseMarketType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is created in onCreate, so this relies on onCreate having run. Removing its
        // pending callbacks keeps them from firing after the fragment is destroyed.
        mProgressDialog.removeCallbacks();
    }
}

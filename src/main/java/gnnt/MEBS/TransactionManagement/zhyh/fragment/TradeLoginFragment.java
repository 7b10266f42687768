/*
 * Runs the trade login screen, where the user picks a broker market, enters an account and
 * password, and logs in. The market is picked by typing into the search field (history or filtered
 * matches in a popup), from MarketSearchActivity, or preset from the default market ID or the
 * single-market setting. The selected market is held in mLoginMarketVO: marketSearchSelected sets
 * it, noMarketSearchSelected clears it, and tradeLogin reads it. The login button runs loginValid
 * and then tradeLogin, which hands a TradeMangerVO to the inherited tradeLoginStart. After a
 * successful login, loginSkip records the session and opens TradeMainFragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MarketSearchActivity;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IMarketSearch;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnClickListenerExt;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.SearchMarketKeyTextWatcher;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.TransactionManagement.zhyh.view.MarketSearchEditText;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 交易登录
 */
public class TradeLoginFragment extends CommonLoginFragment implements IMarketSearch {
    /**
     * Bottom anchor of the form; PopupWindowHeight measures from the search field down to this
     * view's bottom edge.
     */
    private View mLoginBottom;
    private MarketSearchEditText mEdtMarketSearchET;
    private ImageView mIvMarketSearchLogo;
    private ImageView mIvSelectMarketLogo;
    private RelativeLayout mRlSelectMarket;
    protected TextView mTvTitleCenter;
    private TextView mTvTitleRight;
    protected EditText mEdtTrader;
    protected EditText mEdttradePwd;
    protected Button mBtnLogin;
    /**
     * Popup owned by the search field and handed over through returnPopupWindow; it stays null
     * until then, so every use checks for null first.
     */
    private PopupWindow mPopupWindowMarket;
    /**
     * Tag for the MarketSearchActivity launch; onActivityResult accepts a result only when it
     * comes back with this value.
     */
    private final int requestCode = 5;
    private ImageView mIvBack;
    private RadioGroup mRgType;
    private ImageView mIvTraderDropdown;
    //当前选择券商
    private MarketVO mLoginMarketVO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, because every later step here reads the fields it assigns.
        View view = inflater.inflate(R.layout.t_trade_login, container, false);
        initView(view);
        // Registers this fragment as the IMarketSearch callback, so the search field can report
        // selections, clearing and its popup back here.
        mEdtMarketSearchET.setiMarketSearch(this);
        // A touch on the background hides the keyboard and the market popup, and returns false so
        // the touch is not consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeSoftInputKeyboard();
                if (mPopupWindowMarket != null) {
                    mPopupWindowMarket.dismiss();
                }
                return false;
            }
        });
        // Runs before the single-market block below, so with a single market set, the first market
        // in the list replaces any default market chosen here.
        initMarketSelect();
        displayBackBtn();
        try {
            //设置单市场时隐藏券商选择控件
            if (MemoryData.getInstance().getSingleMarket() > 0) {
                mRlSelectMarket.setVisibility(View.GONE);
                //获取唯一市场
                TradeManagerVO.IMarketInfo iMarketInfo = MemoryData.getInstance().getMarketList().get(0);
                // Unlike initMarketSelect, this copy sets no sort or state, and the search field
                // text stays unset.
                mLoginMarketVO = new MarketVO();
                mLoginMarketVO.setMarketId(Integer.toString(iMarketInfo.getMarketID()));
                mLoginMarketVO.setMarketNM(iMarketInfo.getName());
                mLoginMarketVO.setLogo(iMarketInfo.getLogo());
                //addUrl为空则不显示开户按钮
                if (TextUtils.isEmpty(iMarketInfo.getAddURL())) {
                    mTvTitleRight.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(TradeLoginFragment.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
        }
        // The watcher gets the full market list. Empty text brings back the history list with its
        // clear button and label; any other text opens the popup with the matches that searchKey
        // returns.
        mEdtMarketSearchET.setTextChangedListener(new SearchMarketKeyTextWatcher(mEdtMarketSearchET.getAllMarkets()) {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mEdtMarketSearchET.displayHistoryRecord();
                    mEdtMarketSearchET.displayClearHistoryBtn(true);
                    mEdtMarketSearchET.displayHistoryRecordTV(true);
                } else {
                    mEdtMarketSearchET.displayClearHistoryBtn(false);
                    mEdtMarketSearchET.displayHistoryRecordTV(false);
                    mEdtMarketSearchET.popupWindowShow();
                    List<MarketVO> list = searchKey(s.toString());
                    mEdtMarketSearchET.displayMKMarkets(list);
                }
            }
        });
        return view;
    }

    /**
     * The back arrow shows only when FragmentsManager holds more than one fragment. Pressing it
     * hides the keyboard and goes back through the activity.
     */
    private void displayBackBtn() {
        if (FragmentsManager.getInstance().Size() > 1) {
            mIvBack.setVisibility(View.VISIBLE);
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSoftInputKeyboard();
                    getActivity().onBackPressed();
                }
            });
        } else {
            mIvBack.setVisibility(View.GONE);
        }
    }

    /**
     * 设置默认登录的券商
     */
    private void initMarketSelect() {
        // Matches the default market ID as a string against each market's integer ID converted
        // with Integer.toString. For example, "12" matches getMarketID() == 12. The first match is
        // selected, saved to search history, and the history is reloaded; a null or empty list
        // returns without selecting anything.
        if (MemoryData.getInstance().getQfMarketID() != null) {
            ArrayList<TradeManagerVO.IMarketInfo> marketInfos = MemoryData.getInstance().getMarketList();
            if (marketInfos == null || marketInfos.size() == 0) {
                return;
            }
            for (TradeManagerVO.IMarketInfo iMarketInfo : marketInfos) {
                if (MemoryData.getInstance().getQfMarketID().equals(Integer.toString(iMarketInfo.getMarketID()))) {
                    MarketVO marketVO = new MarketVO();
                    marketVO.setMarketId(Integer.toString(iMarketInfo.getMarketID()));
                    marketVO.setMarketNM(iMarketInfo.getName());
                    marketVO.setLogo(iMarketInfo.getLogo());
                    marketVO.setSort(iMarketInfo.getSort());
                    marketVO.setState(iMarketInfo.getState());
                    marketSearchSelected(marketVO);
                    mEdtMarketSearchET.insertSearchRecord(marketVO);
                    mEdtMarketSearchET.querySearchRecord();
                    break;
                }
            }
        }
    }

    /**
     * Finds the views and attaches the shared click listener. The open-account title is shown by
     * default, though single-market setup may hide it later, and the account dropdown arrow is
     * always hidden.
     */
    private void initView(View view) {
        mLoginBottom = view.findViewById(R.id.tm_login_bottom);
        mEdtMarketSearchET = (MarketSearchEditText) view.findViewById(R.id.tm_market_search_edit);
        mIvMarketSearchLogo = (ImageView) view.findViewById(R.id.tm_iv_market_search_logo);
        mIvSelectMarketLogo = (ImageView) view.findViewById(R.id.tm_iv_market_logo);
        mIvBack = (ImageView) view.findViewById(R.id.t_imgBtn_back);
        mEdtTrader = (EditText) view.findViewById(R.id.t_acct_edit);
        mEdttradePwd = (EditText) view.findViewById(R.id.tm_edt_trade_pwd);
        mBtnLogin = (Button) view.findViewById(R.id.tm_btn_login);
        mTvTitleCenter = (TextView) view.findViewById(R.id.t_title_center);
        mTvTitleRight = (TextView) view.findViewById(R.id.t_title_right);
        mIvTraderDropdown = (ImageView) view.findViewById(R.id.tm_iv_acct_dropdown);
        mRlSelectMarket = (RelativeLayout) view.findViewById(R.id.tm_rl_select_market);
        mRgType = (RadioGroup) view.findViewById(R.id.rg_type);

        mIvMarketSearchLogo.setOnClickListener(onClickListener);
        mIvTraderDropdown.setOnClickListener(onClickListener);
        mTvTitleRight.setOnClickListener(onClickListener);
        mBtnLogin.setOnClickListener(onClickListener);

        mTvTitleCenter.setText(getActivity().getString(R.string.t_trader_login_title));
        mTvTitleRight.setText(getActivity().getString(R.string.tm_on_line_open_acct));
        mTvTitleRight.setVisibility(View.VISIBLE);
        mIvTraderDropdown.setVisibility(View.GONE);
    }

    /**
     * One listener that handles login, the market-search icon and the open-account title,
     * dispatched by view ID.
     */
    private View.OnClickListener onClickListener = new OnClickListenerExt() {
        @Override
        public void onClickT(View v) {
            int id = v.getId();
            if (id == R.id.tm_btn_login) {
                // Hides the keyboard before validation runs, so any toast is not covered by it.
                iManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (loginValid()) {
                    tradeLogin();
                }
            } else if (id == R.id.tm_iv_market_search_logo) {
                // Closes the popup and stops the search field from clearing itself before handing
                // the search to MarketSearchActivity. Its result comes back tagged with
                // requestCode.
                closePopupWindow();
                mEdtMarketSearchET.setDismissClearEditText(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MarketSearchActivity.class);
                getActivity().startActivityForResult(intent, requestCode);
            } else if (id == R.id.t_title_right) {
                // Opening an account is handed to the framework interface, with the current
                // activity passed in.
                TradeManagementInterface.getInstance().getI_FrameworkInterface().getMemberView(getActivity());
            }
        }
    };

    /**
     * Checks the market name, then the account, then the password, stopping at the first empty one
     * with a centered toast and returning false. The market check is dropped when
     * getSingleMarket() > 0. For example, single market 1, empty search text, and filled account
     * and password gives true.
     */
    protected Boolean loginValid() {
        if (mEdtMarketSearchET.getText().toString().length() == 0 && MemoryData.getInstance().getSingleMarket() <= 0) {
            Toast toast = Toast.makeText(getActivity(), getContext().getResources().getString(R.string.TransactionManagement_TradeLoginFragment_java_0), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (mEdtTrader.getText().toString().length() == 0) {
            Toast toast = Toast.makeText(getActivity(), getContext().getResources().getString(R.string.TransactionManagement_TradeLoginFragment_java_1), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (mEdttradePwd.getText().toString().length() == 0) {
            Toast toast = Toast.makeText(getActivity(), getContext().getResources().getString(R.string.TransactionManagement_TradeLoginFragment_java_2), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and MarketSearchActivity.resultCode must match. The
        // "selectedMarket" extra is cast to MarketVO, added to search history, and then selected.
        if (requestCode == this.requestCode && resultCode == MarketSearchActivity.resultCode) {
            Serializable object = data.getSerializableExtra("selectedMarket");
            MarketVO marketVO = (MarketVO) object;
            mEdtMarketSearchET.insertSearchRecord(marketVO);
            marketSearchSelected(marketVO);
        }
    }

    @Override
    public void onStop() {
        // Dismisses the popup when the fragment stops, so it does not stay on screen over whatever
        // comes next.
        super.onStop();
        closePopupWindow();
    }

    /**
     * 关闭popupWindow
     */
    public void closePopupWindow() {
        if (mPopupWindowMarket != null && mPopupWindowMarket.isShowing()) {
            mPopupWindowMarket.dismiss();
        }
    }

    /**
     * popupwindow是否显示中
     */
    public boolean isPopupWindowShow() {
        return mPopupWindowMarket != null && mPopupWindowMarket.isShowing();
    }

    /**
     * 交易登录方法
     */
    protected void tradeLogin() {
        // Depends on mLoginMarketVO having been set by one of the selection paths. Market ID, name
        // and logo come from it; account and password come from the inputs.
        TradeMangerVO tradeVO = new TradeMangerVO();
        tradeVO.setMarketId(mLoginMarketVO.getMarketId());
        tradeVO.setMarketNm(mLoginMarketVO.getMarketNM());
        tradeVO.setMarketImgPath(mLoginMarketVO.getLogo());
        tradeVO.setTrade(mEdtTrader.getText().toString());
        // Account type is "1" when the phone radio button is checked, otherwise "0".
        tradeVO.setAccountType(mRgType.getCheckedRadioButtonId() == R.id.rb_phone ? "1" : "0");
        tradeVO.setTradePwd(mEdttradePwd.getText().toString());
        //从缓存中获取m6支持情况
        MarketVO marketVO = MemoryData.getInstance().getMarketMap().get(mLoginMarketVO.getMarketId());
        tradeVO.setSupportM6(marketVO.isSupportM6());
        // The inherited tradeLoginStart performs the login with the assembled VO.
        tradeLoginStart(tradeVO);
    }

    @Override
    protected void loginSkip() {
        // Publishes the logged-in session under the account's unique tag, then gives the stored
        // local record an order position if its loginPX is still negative.
        MemoryData.getInstance().getLoginTradesMap().put(mTraderVO.getTradeUniqueTag(), mTradeExtVO);
        TradeMangerVO vo = TradeUtils.tradesQuerySharedPreferences(getActivity(), mTraderVO.getTradeUniqueTag(), "trade_login_local");
        if (vo != null && vo.getLoginPX() < 0) {
            TradeUtils.tradesInsertPXHSharedPreferences(getActivity(), mTraderVO.getTradeUniqueTag(), "trade_login_local");
        }
        // Resets the FragmentsManager stack with index 0 before the main fragment is added.
        FragmentsManager.getInstance().backPressFragmentsManagerStack(fragmentManager, 0);
        if (null == bundle)
            bundle = new Bundle();
        // The bundle always carries "tradeTag", so TradeMainFragment knows which logged-in account
        // to show.
        bundle.putString("tradeTag", mTradeExtVO.getTradeVO().getTradeUniqueTag());
        TradeMainFragment tmf = new TradeMainFragment();
        tmf.setArguments(bundle);
        // Default market: copies the session ID and trade ID into the HQ trade VO, sets up the
        // trade-mode interface, and opens the trade-system fragment for the configured mode
        // together with the main fragment. Otherwise the main fragment is added directly, after
        // the bind-tip check.
        if (MemoryData.getInstance().getQfMarketID() != null) {//登录券商为默认券商
            bundle.putBoolean("isLoadMode", true);
            TradeManagementInterface.getInstance().gethQTradeVO()
                    .setSession(mTradeExtVO.getSessonId());
            TradeManagementInterface.getInstance().gethQTradeVO()
                    .setTradeId(mTradeExtVO.getTradeVO().getTrade());
            TradeUtils.initTradeModeInterface(mTradeExtVO);
            Fragment tradeMode = TradeUtils.getTradeSystemFragment(mTradeExtVO, MemoryData.getInstance().getQFTradeMode());
            TradeUtils.loginTadeGoMode(fragmentManager, tmf, tradeMode);
        } else {
            displayBindDialog(tmf);
            TradeUtils.addFragmentShowOperty(tmf, fragmentManager, 0);
        }
    }

    /**
     * 登录成功是否显示提示绑定对话框
     */
    protected void displayBindDialog(TradeMainFragment tradeMainFragment) {
        // A repeat login only resets the flag and shows no tip. Otherwise the tip appears when
        // exactly two accounts are stored under "trade_login_local" and none under
        // "trade_bind_local". For example, two logins and zero binds shows the tip; three logins
        // does not.
        if (mIsRepeatLogin) {
            mIsRepeatLogin = false;
        } else {
            if (TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_login_local").size() == 2
                    && TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local").size() == 0) {
                tradeMainFragment.setDisplayBindTipDialog(true);
            }
        }
    }

    /**
     * 选择的券商实例
     */
    @Override
    public void marketSearchSelected(MarketVO marketVO) {
        // Shows the market name in the search field, stores the selection, loads its logo, moves
        // focus to the account field and closes the popup.
        mEdtMarketSearchET.setText(marketVO.getMarketNM());
        mLoginMarketVO = marketVO;
        mIvSelectMarketLogo.setVisibility(View.VISIBLE);
        ImageLoaderUtil.displayImage(getActivity(), mIvSelectMarketLogo, marketVO.getLogo());
        mEdtTrader.requestFocus();
        closePopupWindow();
    }

    /**
     * 无符合条件的券商
     */
    @Override
    public void noMarketSearchSelected() {
        // Clears the selection, the field text and the logo, including its background, so no stale
        // market can reach tradeLogin through the UI.
        mLoginMarketVO = null;
        mEdtMarketSearchET.setText("");
        mIvSelectMarketLogo.setVisibility(View.GONE);
        mIvSelectMarketLogo.setBackgroundResource(0);
    }

    @Override
    public void returnPopupWindow(PopupWindow popupWindow) {
        // Keeps the search field's popup so this fragment can dismiss it on touch, stop or
        // selection.
        mPopupWindowMarket = popupWindow;
    }

    /**
     * 返回PopupWindow的最大高度
     */
    @Override
    public int PopupWindowHeight() {
        // Returns the screen distance from the search field's bottom edge to the login bottom
        // view's bottom edge. For example, field top 200 and height 50 ends at 250; bottom view
        // top 800 and height 100 ends at 900; the result is 650.
        int marketSearchETXY[] = new int[2];
        mEdtMarketSearchET.getLocationOnScreen(marketSearchETXY);
        int loginBottomXY[] = new int[2];
        mLoginBottom.getLocationOnScreen(loginBottomXY);
        int YY = loginBottomXY[1] + mLoginBottom.getHeight() - (marketSearchETXY[1] + mEdtMarketSearchET.getHeight());
        return YY;
    }
}

/*
 * Shows one saved trade account, looked up by the tradeTag argument in the login preferences, and
 * asks only for its password. Pressing login writes that password into the account object and
 * starts the shared login flow of CommonLoginFragment. When the flow succeeds, loginSkip registers
 * the session in MemoryData and re-encodes the password into any existing bind record. It then
 * unwinds the fragment stack to its bottom and opens TradeMainFragment, going straight into a
 * trade mode when a market is preset in MemoryData. Subclasses reuse the protected views and the
 * getTradeMode and loginSkip hooks.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnClickListenerExt;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 指定交易账户登录
 */
public class AppointTradeLoginFragment extends CommonLoginFragment {
    protected final String tag = getClass().getName();
    protected Button mBtnAcctLogin;
    private ImageView mIvMarketLogo;
    protected EditText mEdtBindTradePwd;
    private TextView mTvMarket, mTvTradeCode;
    protected ImageView mIVTitleBack;
    protected TextView mTvTitleCenter;
    /**
     * Holds the fragment's arguments, read in onCreate and later reused as the arguments of the
     * TradeMainFragment opened after login.
     */
    protected Bundle bundle;
    /**
     * 资金账户绑定操作接口
     */
    protected IAcctBindData iAcctBindData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        String tradeTag = bundle.getString("tradeTag");
        // onCreateView reads the market name, account and logo path from this record. The tradeTag
        // must therefore name an account already saved under trade_login_local.
        mTraderVO = TradeUtils.tradesQuerySharedPreferences(getActivity(), tradeTag, "trade_login_local");
        // This empty object is replaced in traderFlowComplete by the one the login flow produces.
        mTradeExtVO = new TradeMangerExtVO();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.t_more_acct_login, container, false);
        mIvMarketLogo = (ImageView) v.findViewById(R.id.tm_iv_market_logo);
        mBtnAcctLogin = (Button) v.findViewById(R.id.tm_btn_more_trade_bind_login);
        mEdtBindTradePwd = (EditText) v.findViewById(R.id.tm_edt_bind_trade_pwd);
        mBtnAcctLogin.setOnClickListener(onClickListener);
        mIVTitleBack = (ImageView) v.findViewById(R.id.t_imgBtn_back);
        mIVTitleBack.setVisibility(View.VISIBLE);
        mIVTitleBack.setOnClickListener(onClickListener);
        mTvTitleCenter = (TextView) v.findViewById(R.id.t_title_center);
        mTvTitleCenter.setText(getContext().getResources().getString(R.string.TransactionManagement_AppointTradeLoginFragment_java_0));

        mTvMarket = (TextView) v.findViewById(R.id.tm_tv_market);
        mTvTradeCode = (TextView) v.findViewById(R.id.tm_tv_trade_code);
        mTvMarket.setText(mTraderVO.getMarketNm());
        mTvTradeCode.setText(mTraderVO.getTrade());
        ImageLoaderUtil.displayImage(getActivity(), mIvMarketLogo, mTraderVO.getMarketImgPath());
        mBtnAcctLogin.setText(getContext().getResources().getString(R.string.TransactionManagement_AppointTradeLoginFragment_java_1));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the keyboard open on the password field every time the screen resumes.
        forceOpenSoftKeyboard(getActivity(), mEdtBindTradePwd);
    }

    /**
     * 登录按钮监听
     */
    private View.OnClickListener onClickListener = new OnClickListenerExt() {
        @Override
        public void onClickT(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tm_btn_more_trade_bind_login) {//登录按钮
                closeSoftInputKeyboard();
                if (mEdtBindTradePwd.getText() == null || mEdtBindTradePwd.getText().length() == 0) {

                    // Empty password: a centred toast is shown and the flow is not started.
                    Toast toast = Toast.makeText(getActivity(), getContext().getResources().getString(R.string.TransactionManagement_AppointTradeLoginFragment_java_2)  , Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                getTradeMode();
            } else if (viewId == R.id.t_imgBtn_back) {//返回按钮
                closeSoftInputKeyboard();
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * 获取当前登录模式
     */
    protected void getTradeMode() {
        // The typed password is written into mTraderVO before the flow starts, because that object
        // is what tradeLoginStart hands to LoginFlow.
        mTraderVO.setTradePwd(mEdtBindTradePwd.getText().toString());
        tradeLoginStart(mTraderVO);
    }

    @Override
    protected void loginSkip() {
        // By this point traderFlowComplete has replaced mTraderVO and mTradeExtVO with the flow's
        // result, so the session is keyed by that object's unique tag.
        MemoryData.getInstance().getLoginTradesMap().put(mTraderVO.getTradeUniqueTag(), mTradeExtVO);
        TradeMangerVO bindVO = TradeUtils.tradesQuerySharedPreferences(getActivity(), mTraderVO.getTradeUniqueTag(), "trade_bind_local");
        String protectPwd = bundle.getString("protect_pwd");
        // A protect password passed in the arguments takes priority and is cached in MemoryData.
        // Without one, the cached value is used. If neither exists, the bind record is left
        // untouched.
        if (protectPwd == null) {
            protectPwd = MemoryData.getInstance().getProtectPwd();
        } else {
            MemoryData.getInstance().setProtectPwd(protectPwd);
        }

        if (bindVO != null && protectPwd != null) {
            // Encodes "trade,password" from the field text so that an existing bind record holds
            // the password just used. A null result from encode leaves the record unchanged.
            String encode = DES.encode(mTraderVO.getTrade() + "," + mEdtBindTradePwd.getText(), protectPwd);
            if (encode != null) {
                bindVO.setTradePwd(encode);
                TradeUtils.tradesInsertSharedPreferences(getActivity(), bindVO, "trade_bind_local");
            }
        }
        //退到栈底
        FragmentsManager.getInstance().backPressFragmentsManagerStack(fragmentManager, 0);
        if(bundle == null){
            bundle = new Bundle();
        }
        // tradeTag is overwritten with the logged-in unique tag, so TradeMainFragment receives
        // this fragment's own arguments plus that tag.
        bundle.putString("tradeTag", mTraderVO.getTradeUniqueTag());
        TradeMainFragment tradeMainFragment = new TradeMainFragment();
        tradeMainFragment.setArguments(bundle);
        //登录成功之后跳转交易
        if (MemoryData.getInstance().getQfMarketID() != null) {
            // isLoadMode is added after setArguments, and it still reaches TradeMainFragment
            // because both fragments share the same Bundle object.
            bundle.putBoolean("isLoadMode", true);
            // With a preset market, the session id and trade id are placed on the shared trade
            // interface. The fragment for the preset trade mode is then opened together with
            // TradeMainFragment; if no fragment exists for that mode, nothing is shown.
            TradeManagementInterface.getInstance().gethQTradeVO().setSession(mTradeExtVO.getSessonId());
            TradeManagementInterface.getInstance().gethQTradeVO().setTradeId(mTradeExtVO.getTradeVO().getTrade());
            TradeUtils.initTradeModeInterface(mTradeExtVO);
            Fragment f = TradeUtils.getTradeSystemFragment(mTradeExtVO, MemoryData.getInstance().getQFTradeMode());
            if (f != null) {
                TradeUtils.loginTadeGoMode(fragmentManager, tradeMainFragment, f);
            }
        } else {
            // Without a preset market, only TradeMainFragment is added.
            TradeUtils.addFragmentShowOperty(tradeMainFragment, fragmentManager, 0);
        }
    }

    /**
     * 设置绑定操作接口
     * @param iAcctBindData 绑定对象
     */
    public void setiAcctBindData(IAcctBindData iAcctBindData) {
        // Subclasses call refresh on this object without checking it, so it must be set before
        // such a login finishes. onDestroy clears it so the callback is not kept after the
        // fragment.
        this.iAcctBindData = iAcctBindData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iAcctBindData = null;
    }

    /**
     * 更新数据接口
     */
    public interface IAcctBindData {
        /**
         * 刷新数据
         * @param position 刷新的位置
         */
        void refresh(int position);
    }
}

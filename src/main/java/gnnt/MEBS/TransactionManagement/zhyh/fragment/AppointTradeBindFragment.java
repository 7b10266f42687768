/*
 * Reuses the account login screen of its parent to bind a trade account. It shows an agreement
 * checkbox and calls getTradeMode only when the password is not empty and the agreement is ticked.
 * It also replaces the parent's loginSkip, which runs after the shared login flow succeeds. That
 * override stores the account and password, encoded with the protect password from the arguments,
 * under the bind preferences. It then updates or ends the in-memory session, posts the bind
 * record, and either refreshes the caller through IAcctBindData and pops back or finishes the
 * activity, depending on the operty argument.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.activity.AcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.activity.AgreementActivity;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnClickListenerExt;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 指定交易账户绑定 fragment
 */
public class AppointTradeBindFragment extends AppointTradeLoginFragment {

    /**
     * 交易公共密码:用户自定义加密服务端信息
     */
    private String protectPwd;
    public static final String intentPosition = "appointBindPosititon";
    /**
     * 返回响应码
     */
    public static final int responseCode = 721;
    /**
     * 对应交易状态在ArrayList中的位置
     */
    private int position;
    /**
     * 协议
     */
    private LinearLayout mLlgreeCheckRow;
    private CheckBox mCbAgree;
    private TextView mTvBindAgreement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle is assigned in the parent's onCreate, so super must run first. position is later
        // handed to IAcctBindData.refresh.
        position = bundle.getInt("position");
        protectPwd = bundle.getString("protect_pwd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mLlgreeCheckRow = (LinearLayout) v.findViewById(R.id.tm_ll_agree_check_row);
        mCbAgree = (CheckBox) v.findViewById(R.id.tm_cb_agree_check);
        mTvBindAgreement = (TextView) v.findViewById(R.id.tm_tv_bind_agreement);
        mLlgreeCheckRow.setVisibility(View.VISIBLE);
        mTvTitleCenter.setText(getActivity().getString(R.string.t_trader_pwd_hint));
        mBtnAcctLogin.setText(getContext().getResources().getString(R.string.TransactionManagement_AppointTradeBindFragment_java_0));
        // The parent's onCreateView has already attached its own private listener. Setting this
        // one replaces it, so login also checks the agreement, and back finishes or pops instead
        // of calling onBackPressed.
        mBtnAcctLogin.setOnClickListener(this.onClickListener);
        mIVTitleBack.setOnClickListener(this.onClickListener);
        mTvBindAgreement.setOnClickListener(this.onClickListener);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iAcctBindData = null;
    }

    /**
     * 实例化监听
     */
    private View.OnClickListener onClickListener = new OnClickListenerExt() {
        @Override
        public void onClickT(View v) {
            closeSoftInputKeyboard();
            int viewId = v.getId();
            // An empty password is rejected before the agreement is looked at, so each click shows
            // at most one toast.
            if (viewId == R.id.tm_btn_more_trade_bind_login) {//登录按钮
                if (mEdtBindTradePwd.getText() == null || mEdtBindTradePwd.getText().length() == 0) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.t_trader_pwd_hint), Toast.LENGTH_SHORT).show();
                } else {
                    if (!mCbAgree.isChecked()) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.tm_please_agreemnet), Toast.LENGTH_SHORT).show();
                    } else {
                        getTradeMode();
                    }
                }
            } else if (viewId == R.id.t_imgBtn_back) {//返回按钮
                // When this fragment is hosted by AcctBindActivity the whole activity closes; in
                // any other host only this fragment is popped from the back stack.
                if (getActivity() instanceof AcctBindActivity) {
                    getActivity().finish();
                } else {
                    getFragmentManager().popBackStack();
                }

            } else if (viewId == R.id.tm_tv_bind_agreement) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AgreementActivity.class);
                getActivity().startActivity(intent);
            }

        }
    };

    @Override
    protected void loginSkip() {
        //将输入的密码加密存入本地
        String encode = DES.encode(mTraderVO.getTrade() + "," + mTraderVO.getTradePwd(), protectPwd);
        // The stored password becomes the encoding of the "trade,password" pair, with protectPwd
        // as the key. For account A1 and password p, the text "A1,p" is encoded.
        mTraderVO.setTradePwd(encode);
        TradeUtils.tradesInsertPXHSharedPreferences(getActivity(), mTraderVO, "trade_bind_local");

        // Index 0 of FragmentsManager is the bottom fragment, and its type decides how the screen
        // underneath learns about the new binding.
        Fragment fragmentBottom = FragmentsManager.getInstance().getFragment(0);
        if (fragmentBottom instanceof TradeMainFragment) {
            MemoryData.getInstance().setProtectPwd(protectPwd);
            FragmentsManager.getInstance().backPressFragmentsManagerStack(getFragmentManager(), 1);
        } else if (fragmentBottom instanceof SelectTradesLoginFragment) {
            ((SelectTradesLoginFragment) fragmentBottom).bindSuccessRefershView();
        }
        // If the account had no session in memory before this bind, the session opened by this
        // login is ended. Otherwise the stored entry is replaced by the fresh one from this login.
        if (MemoryData.getInstance().getLoginTradesMap().get(mTradeExtVO.getTradeVO().getTradeUniqueTag()) == null) {
            TradeLoginUtil.tradeExit(mTradeExtVO.getTradeVO().getTradeUniqueTag());
        } else {
            MemoryData.getInstance().getLoginTradesMap().put(mTradeExtVO.getTradeVO().getTradeUniqueTag(), mTradeExtVO);
        }

        //插入绑定表记录
        TradeUtils.postTradeBindInfo();
        // With operty 1, setiAcctBindData must have been called beforehand, because iAcctBindData
        // is used here without a null check. Any other value finishes the activity.
        if (bundle.getInt("operty") == 1) {
            iAcctBindData.refresh(position);
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }

    }

}

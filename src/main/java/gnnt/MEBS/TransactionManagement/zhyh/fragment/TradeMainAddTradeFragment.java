/*
 * Login screen for adding another trade account from the main page. It reuses the parent's whole
 * view, always shows the back arrow, and replaces the login button handler in onStart. After a
 * successful login it goes back instead of resetting the fragment stack, and then runs the
 * bind-tip check and data loading on the TradeMainFragment that is now current.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 主页中交易添加
 */
public class TradeMainAddTradeFragment extends TradeLoginFragment {
    private ImageView mIVTitleBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the view first, so the back arrow must be set afterwards to override
        // its stack-size visibility rule.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mIVTitleBack = (ImageView) view.findViewById(R.id.t_imgBtn_back);
        mIVTitleBack.setVisibility(View.VISIBLE);
        mIVTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftInputKeyboard();
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        // Runs on every start and replaces the listener initView set on the login button; the
        // search icon and open-account title keep the parent's listener.
        super.onStart();
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only after validation passes, so the toasts for empty
                // fields show with it still open.
                if (loginValid()) {
                    closeSoftInputKeyboard();
                    tradeLogin();
                }
            }
        });
    }

    /**
     * 登录的后续,主页中特殊处理
     */
    @Override
    protected void loginSkip() {
        // Records the session and the order position the same way as the parent, but leaves the
        // fragment stack in place.
        MemoryData.getInstance().getLoginTradesMap().put(mTraderVO.getTradeUniqueTag(), mTradeExtVO);
        TradeMangerVO vo = TradeUtils.tradesQuerySharedPreferences(getActivity(), mTraderVO.getTradeUniqueTag(), "trade_login_local");
        if (vo != null && vo.getLoginPX() < 0) {
            TradeUtils.tradesInsertPXHSharedPreferences(getActivity(), mTraderVO.getTradeUniqueTag(), "trade_login_local");//初始化了首页顺序不加新增账户
        }
        // Goes back first, then reads the current fragment from FragmentsManager; a current
        // fragment that is not a TradeMainFragment gets neither the tip nor the data load.
        getActivity().onBackPressed();
        Fragment fragment = FragmentsManager.getInstance().getFragment();
        if (fragment instanceof TradeMainFragment) {
            // Applies the bind-tip rule, then tells the main page to load data for the newly added
            // account tag.
            displayBindDialog((TradeMainFragment) fragment);
            ((TradeMainFragment) fragment).initDataLoadMode(mTradeExtVO.getTradeVO().getTradeUniqueTag());
        }
    }
}

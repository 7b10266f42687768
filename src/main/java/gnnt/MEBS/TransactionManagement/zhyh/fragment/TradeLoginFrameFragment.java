/*
 * Chooses the first screen of the trade area. It registers this fragment's manager with MemoryData
 * and reads the stored accounts under "trade_login_local". When any exist it adds
 * SelectTradesLoginFragment, otherwise a fresh TradeLoginFragment, in both cases at index 0
 * through TradeUtils. Both branches make the same choice, but with a default market ID set, the
 * new login fragment is not given this fragment's bundle.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易主页登录
 */
public class TradeLoginFrameFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MemoryData memoryData = MemoryData.getInstance();
        // Other trade fragments are placed through this manager, so it is stored before any child
        // is added.
        memoryData.setTradeFragmentManager(fragmentManager);
        // The inflated layout is only a container; the chosen child fragment is added through the
        // stored manager.
        View view = inflater.inflate(R.layout.t_framework_main, container, false);
        List<TradeMangerVO> logins = TradeUtils.
                tradesQuerySharedPreferences2(getActivity(), "trade_login_local");
        List<TradeMangerVO> loginsMarket = new ArrayList<>();//选择的登录交易账户
        if (logins.size() > 0) {
        }
        if (memoryData.getQfMarketID() != null) {//登录券商特殊处理
            // Copies every stored account without filtering, so the default-market branch sees the
            // same count as logins.
            for (TradeMangerVO vo : logins) {
                loginsMarket.add(vo);
            }
            if (loginsMarket.size() > 0) {
                SelectTradesLoginFragment stlf = new SelectTradesLoginFragment();
                // The bundle is passed on only when present; a null bundle leaves the selector
                // without arguments.
                if (null != bundle) {
                    stlf.setArguments(bundle);
                }
                TradeUtils.addFragmentShowOperty(stlf, fragmentManager, 0);
            } else {
                // In the default-market case the new login fragment gets no bundle, unlike the
                // branch below.
                Fragment fragment = new TradeLoginFragment();
                TradeUtils.addFragmentShowOperty(fragment, fragmentManager, 0);
            }
        } else {
            if (logins.size() > 0) {
                SelectTradesLoginFragment stlf = new SelectTradesLoginFragment();
                if (null != bundle) {
                    stlf.setArguments(bundle);
                }
                TradeUtils.addFragmentShowOperty(stlf, fragmentManager, 0);
            } else {
                TradeLoginFragment login = new TradeLoginFragment();
                if (null != bundle) {
                    login.setArguments(bundle);
                }
                TradeUtils.addFragmentShowOperty(login, fragmentManager, 0);
            }
        }
        return view;
    }
}

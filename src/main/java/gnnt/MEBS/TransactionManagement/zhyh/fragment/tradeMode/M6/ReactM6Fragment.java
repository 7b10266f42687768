/*
 * Shows five forward-trade buttons and, when one is tapped, opens the matching screen from the M6
 * react trade interface. A click shows a progress dialog and finds the current trade's mode entry
 * with id "11". It checks that entry against memory data on a worker thread, then returns to the
 * UI thread only when the check gives a mode. initFundClick builds the trade and delivery URLs
 * from that mode's init data. It passes them, with the trader data and the framework interface, to
 * the interface for the function key of the tapped view. The returned fragment is added through
 * the shared trade fragment manager, and setTradeMain must run before any click.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6ReactFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6ReactTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.ReactURLVO;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 远期M6Fragment
 */
public class ReactM6Fragment extends TradeModeBaseFragment implements View.OnClickListener {
    /**
     * Five buttons whose view ids initFundClick maps one-to-one onto react function keys.
     */
    private TextView mTm_tv_react_repurchase;
    private TextView mTm_tv_react_spot;
    private TextView mTm_tv_react_orderclose;
    private TextView mTm_tv_react_withdraw;
    private TextView mTm_tv_react_query;


    /**
     * Current trade, refreshed on each click and read by initFundClick to fetch the init data for
     * mode "11".
     */
    private TradeMangerExtVO mTradeMangerExtVO;
    private ProgressDialog progressDialog;

    /**
     * Interface obtained once per view creation and called on every successful click.
     */
    private I_M6ReactTrade m6ReactTrade;    //远期交易接口

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_m6_react, container, false);

        initView(view);

        //远期实例
        TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
        m6ReactTrade = tradeModeManagerM6.reactTrade();

        return view;
    }

    private void initView(View view) {
        mTm_tv_react_repurchase = (TextView) view.findViewById(R.id.tm_tv_react_repurchase);
        mTm_tv_react_spot = (TextView) view.findViewById(R.id.tm_tv_react_spot);
        mTm_tv_react_orderclose = (TextView) view.findViewById(R.id.tm_tv_react_orderclose);
        mTm_tv_react_withdraw = (TextView) view.findViewById(R.id.tm_tv_react_withdraw);
        mTm_tv_react_query = (TextView) view.findViewById(R.id.tm_tv_react_query);

        // All buttons share this listener; the view id decides the function key only after the
        // memory-data check succeeds.
        mTm_tv_react_repurchase.setOnClickListener(this);
        mTm_tv_react_spot.setOnClickListener(this);
        mTm_tv_react_orderclose.setOnClickListener(this);
        mTm_tv_react_withdraw.setOnClickListener(this);
        mTm_tv_react_query.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        progressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        //获取到内存里面最终的数据
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        //远期M6的交易相关ID
        ModeVO = null;
        for (TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()) {
            // The first entry with id "11" is used; without one, no thread starts and no screen
            // opens.
            if (tradeModeVO.getTradeModeId().equals("11")) {
                ModeVO = tradeModeVO;
                break;
            }
        }

        if (ModeVO != null) {
            // The check runs off the main thread, and the fragment switch is posted back with
            // runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    //交易模块接口配置数据判缓存
                    TradeModeVO resultMode = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
                    // The dialog is dismissed before the result is tested, so a null result closes
                    // it without opening anything.
                    progressDialog.dismiss();
                    if (resultMode != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initFundClick(v);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    protected void initFundClick(View v) {
        Fragment mMtradeMainFragment = null;

        //获取交易模块接口初始化数据
        TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(mTradeMangerExtVO, "11");

        // Both URLs take the same base from IpUtil.getIP on the init data's url and differ only in
        // path: the trade URL ends in /react-frontend-trade/mobileHttpServlet and the delivery URL
        // ends in /react-frontend-delivery/mobileHttpServlet.
        ReactURLVO reactURLVO = new ReactURLVO();
        reactURLVO.setTradeURL(IpUtil.getIP(tradeModeInitDataVO.getUrl()) + "/react-frontend-trade/mobileHttpServlet");
        reactURLVO.setDeliveryURL(IpUtil.getIP(tradeModeInitDataVO.getUrl()) + "/react-frontend-delivery/mobileHttpServlet");

        // Every branch passes the same trader data, URLs and framework interface; only the key
        // differs, for example tm_tv_react_orderclose maps to Trade_OrderZClose.
        int id = v.getId();
        if (id == R.id.tm_tv_react_repurchase) {
            mMtradeMainFragment = m6ReactTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(),
                    reactURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6ReactFunctionKey.Trade_Repurchase);
        } else if (id == R.id.tm_tv_react_spot) {
            mMtradeMainFragment = m6ReactTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(),
                    reactURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6ReactFunctionKey.Trade_Spot);
        } else if (id == R.id.tm_tv_react_orderclose) {
            mMtradeMainFragment = m6ReactTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(),
                    reactURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6ReactFunctionKey.Trade_OrderZClose);
        } else if (id == R.id.tm_tv_react_withdraw) {
            mMtradeMainFragment = m6ReactTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(),
                    reactURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6ReactFunctionKey.Trade_WithDrawOrder);
        } else if (id == R.id.tm_tv_react_query) {
            mMtradeMainFragment = m6ReactTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(),
                    reactURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6ReactFunctionKey.Trade_Query);
        }

        //切换模块
        if (mMtradeMainFragment == null) {
            // A null fragment, from an unknown id or from the interface itself, leaves the current
            // screen unchanged.
            return;
        } else {
            // The fragment is added through the fragment manager kept in the MemoryData singleton,
            // with 1 as the third argument.
            TradeUtils.addFragmentShowOperty(mMtradeMainFragment,
                    MemoryData.getInstance().getTradeFragmentManager(), 1);
        }
    }

    @Override
    public void setTradeMain(TradeMainFragment mainFragment) {
        // This must run before the first click, because onClick reads the current trade and
        // queries memory data through this fragment.
        this.mTradeMainFragment = mainFragment;
    }
}

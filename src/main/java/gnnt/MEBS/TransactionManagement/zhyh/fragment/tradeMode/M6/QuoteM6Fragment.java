/*
 * Shows five quote-trade buttons and, when one is tapped, opens the matching trade screen from the
 * M6 quote trade interface. On a click, the fragment shows a progress dialog and finds the current
 * trade's mode entry whose id is "3". It then checks that entry against memory data on a worker
 * thread. If the check returns a mode, initFundClick runs on the UI thread, maps the tapped view
 * to a function key and adds the returned fragment through the shared trade fragment manager.
 * setTradeMain must run before any click, because onClick reads the inherited mTradeMainFragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_QuoteFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6QuoteTrade;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 报价M6Fragment
 */
public class QuoteM6Fragment extends TradeModeBaseFragment implements View.OnClickListener {
    /**
     * Current trade, refreshed from the main fragment on each click and read later by
     * initFundClick, so it must be set before that method runs.
     */
    private TradeMangerExtVO mTradeMangerExtVO;

    private ProgressDialog progressDialog;

    private TextView mTvSjjc;
    private TextView mTvZjjc;
    private TextView mTvZdpc;
    private TextView mTvCd;
    private TextView mTvQuery;

    /**
     * Quote trade interface, obtained when the view is created; each button maps to one of its
     * function keys.
     */
    private I_M6QuoteTrade mQuoteTradeManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_m6_quote, container, false);

        initView(view);

        // 报价交易接口实例
        TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
        mQuoteTradeManager = tradeModeManagerM6.quoteManager();

        return view;
    }

    private void initView(View view) {
        mTvSjjc = (TextView) view.findViewById(R.id.tm_tv_quote_sjjc);
        mTvZjjc = (TextView) view.findViewById(R.id.tm_tv_quote_zjjc);
        mTvZdpc = (TextView) view.findViewById(R.id.tm_tv_quote_pc);
        mTvCd = (TextView) view.findViewById(R.id.tm_tv_quote_cd);
        mTvQuery = (TextView) view.findViewById(R.id.tm_tv_quote_query);

        // All five buttons share this one listener; only initFundClick tells them apart, by view
        // id.
        mTvSjjc.setOnClickListener(this);
        mTvZjjc.setOnClickListener(this);
        mTvZdpc.setOnClickListener(this);
        mTvCd.setOnClickListener(this);
        mTvQuery.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        progressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        // M6的交易相关ID
        ModeVO = null;
        for (TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()) {
            // The first entry with id "3" wins and the loop stops; if there is none, the click
            // ends with the dialog still shown.
            if (tradeModeVO.getTradeModeId().equals("3")) {
                ModeVO = tradeModeVO;
                break;
            }
        }

        if (ModeVO != null) {
            // The memory-data check runs on a worker thread, and the screen switch is posted back
            // with runOnUiThread because it changes fragments.
            new Thread() {
                @Override
                public void run() {
                    TradeModeVO resultMode = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
                    progressDialog.dismiss();
                    // The dialog is dismissed whatever the result, but a null result opens no
                    // screen.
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
        // The trade mode interface is prepared from the current trade before any function key is
        // chosen.
        TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
        // Example: tapping tm_tv_quote_pc requests Trade_SpecialClose, and tapping
        // tm_tv_quote_query requests Trade_Query.
        int id = v.getId();
        if (id == R.id.tm_tv_quote_sjjc) {
            mMtradeMainFragment = mQuoteTradeManager
                    .gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_MarketPriceOpen);
        } else if (id == R.id.tm_tv_quote_zjjc) {
            mMtradeMainFragment = mQuoteTradeManager
                    .gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_SpecialPriceOpen);
        } else if (id == R.id.tm_tv_quote_pc) {
            mMtradeMainFragment = mQuoteTradeManager
                    .gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_SpecialClose);
        } else if (id == R.id.tm_tv_quote_cd) {
            mMtradeMainFragment = mQuoteTradeManager
                    .gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_WithDrawOrder);
        } else if (id == R.id.tm_tv_quote_query) {
            mMtradeMainFragment = mQuoteTradeManager
                    .gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_Query);
        }

        // 切换模块
        if (mMtradeMainFragment == null)
            return;
        // Reached only when the interface returned a fragment, so an unknown id or a null result
        // leaves the current screen in place; the fragment is added with 1 as the third argument.
        TradeUtils.addFragmentShowOperty(mMtradeMainFragment, MemoryData.getInstance()
                .getTradeFragmentManager(), 1);
    }

    @Override
    public void setTradeMain(TradeMainFragment mainFragment) {
        // The main fragment must be set before the first click, since onClick reads the current
        // trade from it.
        mTradeMainFragment = mainFragment;
    }
}

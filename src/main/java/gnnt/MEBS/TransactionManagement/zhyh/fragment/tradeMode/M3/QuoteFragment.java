/*
 * Builds the quote-trade menu of five clickable labels, each opening one trade screen through an
 * I_QuoteTrade from a new TradeModeManagerM3. A tap shows a progress dialog and takes the first
 * mode with id "3" from the current trade into the shared ModeVO field. A worker thread queries
 * that mode through the main trade fragment, and initFundClick runs on the UI thread only on a
 * non-null result. There it maps the view id to a quote function key and pushes the returned
 * fragment onto the trade fragment manager.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_QuoteFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_QuoteTrade;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class QuoteFragment extends TradeModeBaseFragment implements View.OnClickListener{
    /**
     * Null until onCreateView has run.
     */
    private I_QuoteTrade mQuoteTradeManager; //报价接口
    private TradeMangerExtVO mTradeMangerExtVO;
    private TextView mTvSjjc; //市价建仓
    private TextView mTvZjjc; //指价建仓
    private TextView mTvZdpc; //指价平仓
    private TextView mTvCd; //撤单
    private TextView mTvQuery; //成交查询
    /**
     * Replaced on every click and dismissed by the worker thread.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_quote, container,false);
        initView(view);

        TradeModeManagerM3 tradeUnion = new TradeModeManagerM3();
        mQuoteTradeManager = tradeUnion.quoteManager();
        return view;
    }

    private void initView(View view) {
        mTvSjjc = (TextView)view.findViewById(R.id.tm_tv_quote_sjjc);
        mTvZjjc = (TextView)view.findViewById(R.id.tm_tv_quote_zjjc);
        mTvZdpc = (TextView)view.findViewById(R.id.tm_tv_quote_pc);
        mTvCd = (TextView)view.findViewById(R.id.tm_tv_quote_cd);
        mTvQuery = (TextView)view.findViewById(R.id.tm_tv_quote_query);

        // All five labels share this listener and are told apart by view id in initFundClick.
        mTvSjjc.setOnClickListener(this);
        mTvZjjc.setOnClickListener(this);
        mTvZdpc.setOnClickListener(this);
        mTvCd.setOnClickListener(this);
        mTvQuery.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        progressDialog = ProgressDialog.show(getActivity(), null,Constants.LOAD_TITLE);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        // Cleared so that a mode matched by an earlier click is not reused.
        ModeVO = null;
        for(TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()){
            // Only mode id "3" qualifies, so if the trade lacks it the tap does nothing.
            if(tradeModeVO.getTradeModeId().equals("3")){
                ModeVO = tradeModeVO;
                break;
            }
        }
        if(ModeVO != null) {
            new Thread() {
                public void run() {
                    // The result serves only as a null check; the dialog is dismissed before that
                    // check.
                    TradeModeVO tradeModeVO = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
                    progressDialog.dismiss();
                    if (tradeModeVO != null) {
                        // Fragment work must happen on the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                initFundClick(v);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * 设置点击事件
     * @param view
     */
    protected void initFundClick(View view){
        Fragment fragment = null;
        // The interface is reset before the id lookup, so every route starts from a cleared state.
        TradeUtils.initTradeModeInterface(mTradeMangerExtVO); //返回接口执行栈清空
        int i = view.getId();
        if (i == R.id.tm_tv_quote_sjjc) {
            fragment = mQuoteTradeManager.gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_MarketPriceOpen);
        } else if (i == R.id.tm_tv_quote_zjjc) {
            fragment = mQuoteTradeManager.gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_SpecialPriceOpen);
        } else if (i == R.id.tm_tv_quote_pc) {
            fragment = mQuoteTradeManager.gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_SpecialClose);
        } else if (i == R.id.tm_tv_quote_cd) {
            fragment = mQuoteTradeManager.gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_WithDrawOrder);
        } else if (i == R.id.tm_tv_quote_query) {
            fragment = mQuoteTradeManager.gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_Query);
        }
        // An unknown id leaves fragment null and nothing is shown.
        if(fragment != null){
            TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
        }
    }

    /**
     * mTradeMainFragment must be set this way before the first click.
     */
    @Override
    public void setTradeMain(TradeMainFragment tradeMain) {
        this.mTradeMainFragment = tradeMain;
    }
}

/*
 * Direct-sell screen for the M3 trade mode, where text buttons open buy, sell, condition-order,
 * withdraw and query screens, two pick-bill screens and three delay screens. A click shows a
 * loading dialog and finds mode "12" of the host's current trade. It queries that mode on a worker
 * thread and, only if a value comes back, calls initFundClick on the UI thread. initFundClick
 * builds init data for mode "12" and passes its trader, framework interface and the mode's URL to
 * the direct-sell interface with a function key chosen by view id. pendingOrderDirectSell must run
 * before onCreateView, where setStyle uses the value.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_DirectSellTrade;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 厂商接口
 * 
 */
 public class DirectSellM3Fragment extends TradeModeBaseFragment implements View.OnClickListener{
	/**模式M6*/
	private TextView tm6_tv_directSell_digest_trustee;
	/**销售管理**/
	private TextView tm6_tv_sale_directSell_direct_sell;
	/**交易接口接口*/
	private I_DirectSellTrade i_DirectSellTrade;
	/**交易的厂商*/
	private TradeMangerExtVO mTradeMangerExtVO;
	/**买入*/
	private TextView mTvMr;
	/**挑价单*/
	private TextView mTvTjd;
	/**卖出*/
	private TextView mTvMc;
	/**撤单*/
	private TextView mTvCd;
	/**定时查询*/
	private TextView mTvTimerQuery;
	/**挂单交收*/
	private TextView mTvJssb;
	/**挂单交收*/
	private TextView mTvCxsb;
	/**挂单交收*/
	private TextView mTvSbcx;
	/**交易方式**/
	private int pendingOrderStyle;
	
	/**
	 * Created anew on every click; the worker thread dismisses whichever dialog this field holds
	 * when its query returns.
	 */
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tm_m3_direct_sell, container, false);
		initView(view);
		// The direct-sell interface is fetched once per view creation and reused by every later
		// click.
		TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();
		i_DirectSellTrade = tradeModeManagerM3.directSellManager();
		// Runs after initView because it changes the visibility of mTvMr and mTvMc; a style set
		// later through pendingOrderDirectSell has no effect until the view is created again.
		setStyle();
		return view;
	}

	private void initView(View view){
		tm6_tv_directSell_digest_trustee = (TextView) view.findViewById(R.id.tm6_tv_directSell_digest_trustee);
		tm6_tv_sale_directSell_direct_sell = (TextView) view.findViewById(R.id.tm6_tv_sale_directSell_direct_sell);
		mTvMr = (TextView) view.findViewById(R.id.tm_tv_directSell_mr);
		mTvTjd = (TextView) view.findViewById(R.id.tm_tv_directSell_tjd);
		mTvMc = (TextView) view.findViewById(R.id.tm_tv_directSell_mc);
		mTvCd = (TextView) view.findViewById(R.id.tm_tv_directSell_cd);
		mTvTimerQuery = (TextView) view.findViewById(R.id.tm_tv_directSell_query);
		mTvJssb = (TextView) view.findViewById(R.id.tm_tv_directSell_js_sb);
		mTvCxsb = (TextView) view.findViewById(R.id.tm_tv_directSell_js_cxsb);
		mTvSbcx = (TextView) view.findViewById(R.id.tm_tv_directSell_js_sbcx);

		mTvMr.setOnClickListener(this);
		mTvMc.setOnClickListener(this);
		mTvCd.setOnClickListener(this);
		mTvTjd.setOnClickListener(this);
		mTvTimerQuery.setOnClickListener(this);
		mTvJssb.setOnClickListener(this);
		mTvCxsb.setOnClickListener(this);
		mTvSbcx.setOnClickListener(this);
		tm6_tv_sale_directSell_direct_sell.setOnClickListener(this);
		tm6_tv_directSell_digest_trustee.setOnClickListener(this);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		// The user can cancel the dialog with the back key but not by touching outside it.
		progressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
		mTradeMangerExtVO  = mTradeMainFragment.getCurrentTrade();
		// Cleared first so that a mode left from an earlier click is not reused when the current
		// trade lacks mode "12".
		ModeVO = null;
		for(TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()){
			if(tradeModeVO.getTradeModeId().equals("12")){
				ModeVO = tradeModeVO;
				break;
			}
		}
		// With no mode "12" in the current trade, no query runs and no screen opens.
		if(ModeVO != null){
			new Thread(){
				public void run() {
					TradeModeVO vo = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
					progressDialog.dismiss();
		            // The screen is built on the UI thread only when the query returns a mode; v
		            // is final so the runnable can pass the clicked view on.
		            if(null != vo){
		            	getActivity().runOnUiThread(new Runnable() {
		            		public void run() {
		            			initFundClick(v);
		            		}
		            	});
		            }
				};
			}.start();
		}
	}
	/**
	 * Called only from the runnable in onClick, after ModeVO was set to the trade's mode "12",
	 * whose URL every branch passes on.
	 */
	protected void initFundClick(View v){
		Fragment fragment = null;
		// Builds trader and framework data for mode "12" from the trade captured in onClick.
		TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(mTradeMangerExtVO, "12");
        tradeModeInitDataVO.getFrameworkInterface().getTradeManagementInterfaceDao();
        // Each id maps to one function key: mr to Trade_Buy, mc to Trade_Sell, tjd to
        // Trade_ConditionOrder, cd to Trade_WithDrawOrder and query to Trade_Query.
        int viewId = v.getId();
        if(viewId == R.id.tm_tv_directSell_mr){
            fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(), ModeVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface(),
            		E_DirectSellFunctionKey.Trade_Buy);
        }else if(viewId == R.id.tm_tv_directSell_mc){
            fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(), ModeVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface(),
            		E_DirectSellFunctionKey.Trade_Sell);
        }else if(viewId == R.id.tm_tv_directSell_tjd){
            fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(), ModeVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface(),
            		E_DirectSellFunctionKey.Trade_ConditionOrder);
        }else if(viewId == R.id.tm_tv_directSell_cd){
            fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(), ModeVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface(),
            		E_DirectSellFunctionKey.Trade_WithDrawOrder);
        }else if(viewId == R.id.tm_tv_directSell_query){
            fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(), ModeVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface(),
            		E_DirectSellFunctionKey.Trade_Query);
        }
        
        else if(viewId == R.id.tm6_tv_directSell_digest_trustee){
            // digest_trustee opens PickBill_AllCommodity, while the next branch,
            // sale_directSell_direct_sell, opens PickBill_SelectedCommodity.
            fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(), ModeVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface(),
            		E_DirectSellFunctionKey.PickBill_AllCommodity);
        }else if(viewId == R.id.tm6_tv_sale_directSell_direct_sell){
            fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(), ModeVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface(),
            		E_DirectSellFunctionKey.PickBill_SelectedCommodity);
        }else if(viewId == R.id.tm_tv_directSell_js_sb){
            // The three js buttons map in order: js_sb to Delay_HQ, js_cxsb to Delay_WithDraw and
            // js_sbcx to Delay_Query.
            fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(), ModeVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface(),
            		E_DirectSellFunctionKey.Delay_HQ);
        }else if(viewId == R.id.tm_tv_directSell_js_cxsb){
            fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(), ModeVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface(),
            		E_DirectSellFunctionKey.Delay_WithDraw);
        }else if(viewId == R.id.tm_tv_directSell_js_sbcx){
            fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tradeModeInitDataVO.getTraderVo(), ModeVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface(),
            		E_DirectSellFunctionKey.Delay_Query);
        }
        
        // An id matching no branch leaves fragment null, so nothing is added.
        if(null != fragment){
        	TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
        }
	}
	@Override
    public void setTradeMain(TradeMainFragment tradeMainFragment) {
		this.mTradeMainFragment = tradeMainFragment;
	}
	
	/**
	 * 挂单交收的时候默认启动显示 那个界面
	 */
	@Override
	public void pendingOrderDirectSell(int pendingOrderStyle){
		// Only stores the value; it reaches the buttons when setStyle runs in onCreateView.
		this.pendingOrderStyle = pendingOrderStyle;
	}
    private void setStyle(){
    	// 0 shows both buy and sell, 1 hides sell and 2 hides buy; -1 and any other value leave
    	// the layout's visibility as it is. If the field was never set it stays 0, so both buttons
    	// show.
    	if(pendingOrderStyle != -1){
    		if(pendingOrderStyle == 0){
    			mTvMr.setVisibility(View.VISIBLE);
    			mTvMc.setVisibility(View.VISIBLE);
    		}else if(pendingOrderStyle == 1){
    			mTvMr.setVisibility(View.VISIBLE);
    			mTvMc.setVisibility(View.GONE);
    		}else if(pendingOrderStyle == 2){
    			mTvMr.setVisibility(View.GONE);
    			mTvMc.setVisibility(View.VISIBLE);
    		}
    	}
    }
}

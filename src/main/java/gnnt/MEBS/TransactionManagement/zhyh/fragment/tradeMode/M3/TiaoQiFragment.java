/*
 * Shows the menu of functions for trade mode id "9" and opens the screen for the clicked entry.
 * onCreateView inflates the layout, binds the seven entries to onClick, and gets the trade
 * interface from a new TradeModeManagerM3. Each click shows a progress dialog and finds the mode
 * with id "9" in the current trade held by the main fragment. It refreshes that mode on a worker
 * thread. If the result is not null, initFundClick runs on the UI thread, maps the view id to a
 * function key, and adds the resulting fragment to the shared trade fragment manager. setTradeMain
 * has to be called before the first click.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TiaoQiFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class TiaoQiFragment extends TradeModeBaseFragment implements
		View.OnClickListener {

	/**
	 * Set in onCreateView; it builds each screen from a function key in initFundClick.
	 */
	private I_TiaoQiTrade mTiaoQiManager;

	/**
	 * Each of these seven entries is mapped by view id to one function key in initFundClick.
	 */
	private TextView mTvMr;
	private TextView mTvMc;
	private TextView mTvCd;
	private TextView mTvTimerQuery;
	private TextView mTvJssb;
	private TextView mTvCxsb;
	private TextView mTvSbcx;

	/**
	 * Taken from the main fragment on each click and passed to TradeUtils before a screen is
	 * built.
	 */
	private TradeMangerExtVO mTradeMangerExtVO;
	/**
	 * Holds the dialog of the latest click; the worker thread dismisses it after the query.
	 */
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_tiao_qi, container, false);

		 initView(view);

		TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

		mTiaoQiManager = tradeModeManagerM3.tiaoQiManager();
		return view;
	}
	
	private void initView(View view){
		
		mTvMr = (TextView) view
				.findViewById(R.id.tm_tv_timer_mr);
		mTvMc = (TextView) view
				.findViewById(R.id.tm_tv_timer_mc);
		mTvCd = (TextView) view
				.findViewById(R.id.tm_tv_timer_cd);
		mTvTimerQuery = (TextView) view
				.findViewById(R.id.tm_tv_timer_query);
		mTvJssb = (TextView) view
				.findViewById(R.id.tm_tv_timer_js_sb);
		mTvCxsb = (TextView) view
				.findViewById(R.id.tm_tv_timer_js_cxsb);
		mTvSbcx = (TextView) view
				.findViewById(R.id.tm_tv_timer_js_sbcx);

		// All seven entries share this fragment as their listener, and onClick and initFundClick
		// tell them apart only by view id.
		mTvMr.setOnClickListener(this);
		mTvMc.setOnClickListener(this);
		mTvCd.setOnClickListener(this);
		mTvTimerQuery.setOnClickListener(this);
		mTvJssb.setOnClickListener(this);
		mTvCxsb.setOnClickListener(this);
		mTvSbcx.setOnClickListener(this);

	}

	@Override
	public void onClick(final View v) {
		// The dialog covers the whole lookup; Back can close it, but a touch outside cannot.
		progressDialog = ProgressDialog.show(getActivity(), null,
				Constants.LOAD_TITLE);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// Read again on each click; the first mode whose id equals "9" is used, so ids "9","10"
		// pick the first entry.
		mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
		ModeVO = null;
		for (TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()) {
			if (tradeModeVO.getTradeModeId().equals("9")) {
				ModeVO = tradeModeVO;
				break;
			}
		}
		// ModeVO stays null if the loop finds no mode with id "9". In that case no
		// query starts.
		if (ModeVO != null) {
			// The query runs off the UI thread, and only the screen change is posted back; a null
			// result closes the dialog and opens nothing.
			new Thread() {
				@Override
				public void run() {
					TradeModeVO vo = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
					progressDialog.dismiss();
					if (vo != null) {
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
		// Prepares the trade-mode interfaces from the current trade before any screen is built.
		TradeUtils.initTradeModeInterface(mTradeMangerExtVO);

		Fragment fragment = null;

		// Every branch calls the same method with a different key; an id with no branch leaves
		// fragment null.
		int id = v.getId();
		if (id == R.id.tm_tv_timer_mr) {// 买入委托
			fragment = mTiaoQiManager
					.gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey.Trade_Buy);
		} else if (id == R.id.tm_tv_timer_mc) {// 卖出委托
			fragment = mTiaoQiManager
					.gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey.Trade_Sell);
		} else if (id == R.id.tm_tv_timer_cd) {// 撤单
			fragment = mTiaoQiManager
					.gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey.Trade_WithDrawOrder);
		} else if (id == R.id.tm_tv_timer_query) {// 当日委托
			fragment = mTiaoQiManager
					.gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey.Trade_Query);
		} else if (id == R.id.tm_tv_timer_js_sb) {// 即时申报
			fragment = mTiaoQiManager
					.gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey.Delay_HQ);
		} else if (id == R.id.tm_tv_timer_js_cxsb) {// 即时撤销申报
			fragment = mTiaoQiManager
					.gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey.Delay_WithDraw);
		} else if (id == R.id.tm_tv_timer_js_sbcx) {// 即时申报查询
			fragment = mTiaoQiManager
					.gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey.Delay_Query);
		}
		// Only a non-null fragment is added, through the trade fragment manager held by
		// MemoryData.
		if (fragment!=null) {
			TradeUtils.addFragmentShowOperty(fragment,
					MemoryData.getInstance().getTradeFragmentManager(), 1);
		}

	}

	@Override
	public void setTradeMain(TradeMainFragment tradeMainFragment) {
		// Stores the main fragment that onClick reads for the current trade and the mode query.
		this.mTradeMainFragment = tradeMainFragment;
	}

}

/*
 * Shows the time-bargain trade menu and opens the screen for whichever entry the user taps.
 * onCreateView inflates the menu, binds the eight entries to this listener and builds the
 * time-bargain manager once. A click looks up the current trade's mode with id "4" and re-queries
 * it on a worker thread behind a progress dialog. If that query returns a mode, initFundClick runs
 * on the UI thread, maps the tapped id to a function key and adds the resulting fragment. The host
 * must have passed the main fragment through setTradeMain before any click.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import java.util.List;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TimebargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TimebargainTrade;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class TimeBargainFragment extends TradeModeBaseFragment implements View.OnClickListener{
	/**
	 * The first five views are the trading entries; the last three below are the declaration (申报)
	 * entries.
	 */
	private TextView mTvMr; //买入
	private TextView mTvMc; //卖出
	private TextView mTvCd; //撤单
	private TextView mTvTjd; //条件单
	private TextView mTvTimerQuery; //查询
	private TextView mTvJssb; //申报
	private TextView mTvCxsb; //撤销申报
	private TextView mTvSbcx; //申报查询
	private TradeMangerExtVO mTradeMangerExtVO;
	private ProgressDialog progressDialog ;
	private I_TimebargainTrade mTimebargainManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_time_bargain, container, false);
		initView(view);
		
		// Created once per view creation and kept in a field, so every later click reuses the same
		// manager.
		TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();
		mTimebargainManager=tradeModeManagerM3.timebargainManager();
		
		return view;
	}

	/**
	 * 初始化View
	 */
	private void initView(View view) {
		mTvMr = (TextView) view.findViewById(R.id.tm_tv_timer_mr);
		mTvMc = (TextView) view.findViewById(R.id.tm_tv_timer_mc);
		mTvCd = (TextView) view.findViewById(R.id.tm_tv_timer_cd);
		mTvTjd = (TextView) view.findViewById(R.id.tm_tv_timer_tjd);
		mTvTimerQuery = (TextView) view.findViewById(R.id.tm_tv_timer_query);
		
		mTvJssb = (TextView) view.findViewById(R.id.tm_tv_timer_js_sb);
		mTvCxsb = (TextView) view.findViewById(R.id.tm_tv_timer_js_cxsb);
		mTvSbcx = (TextView) view.findViewById(R.id.tm_tv_timer_js_sbcx);
		
		
		mTvMr.setOnClickListener(this);
		mTvMc.setOnClickListener(this);
		mTvCd.setOnClickListener(this);
		mTvTjd.setOnClickListener(this);
		mTvTimerQuery.setOnClickListener(this);
		
		mTvJssb.setOnClickListener(this);
		mTvCxsb.setOnClickListener(this);
		mTvSbcx.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(final View v) {
		// The dialog is shown before the mode lookup and is dismissed only by the worker thread
		// once the query returns.
		progressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The main fragment is dereferenced without a null check, so setTradeMain must already
		// have been called.
		mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
		List<TradeModeVO> mTradeModeList = mTradeMangerExtVO.getModeList();
		// Only the first mode with id "4" is taken. If none matches, ModeVO stays null.
		ModeVO = null;
		for (TradeModeVO tradeModeVO : mTradeModeList) {
			if (tradeModeVO.getTradeModeId().equals("4")) {
				ModeVO = tradeModeVO;
				break;
			}
		}
		if (null != ModeVO) {
			new Thread() {
				@Override
				public void run() {
					// The query runs off the UI thread. A null result skips navigation, but the
					// dialog is still dismissed first.
					TradeModeVO mVO = mTradeMainFragment
							.queryMemoryDataTradeMode(ModeVO);
					progressDialog.dismiss();
					if (null != mVO) {
						// The fragment is built and added on the UI thread, not on this worker
						// thread.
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

	/**
	 * Runs on the UI thread after a successful mode query. It prepares the trade-mode interface
	 * for the current trade, then picks a function key from the tapped view's id.
	 */
	protected void initFundClick(View v) {
		TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
		Fragment mFragment = null;
		// An id outside these eight leaves mFragment null, and nothing is added.
		int id = v.getId();
		if (id == R.id.tm_tv_timer_mr) {
		    mFragment=mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Trade_Buy);
		} else if (id == R.id.tm_tv_timer_mc) {
		    mFragment=mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Trade_Sell);
		} else if (id == R.id.tm_tv_timer_cd) {
		    mFragment=mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Trade_WithDrawOrder);
		} else if (id == R.id.tm_tv_timer_tjd) {
		    mFragment=mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Trade_ConditionOrder);
		} else if (id == R.id.tm_tv_timer_query) {
		    mFragment=mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Trade_Query);
		} else if (id == R.id.tm_tv_timer_js_sb) {
		    // The three declaration entries map to the Delay_ keys. For example, the 申报 entry
		    // opens Delay_HQ.
		    mFragment=mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Delay_HQ);
		} else if (id == R.id.tm_tv_timer_js_cxsb) {
			mFragment=mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Delay_WithDraw);
		} else if (id == R.id.tm_tv_timer_js_sbcx) {
			mFragment=mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Delay_Query);
		}
		if (mFragment != null) {
			// The new screen goes onto the shared trade fragment manager held by MemoryData, not
			// this fragment's own manager.
			TradeUtils.addFragmentShowOperty(mFragment,MemoryData.getInstance().getTradeFragmentManager(),1);
		}
	}

	@Override
	public void setTradeMain(TradeMainFragment mTradeMain) {
		this.mTradeMainFragment = mTradeMain;
	}

}

/*
 * Shows the time-bargain menu of nine entries, each opening a trade or delay screen. onCreateView
 * inflates the layout, registers this fragment as listener on every entry, and gets the
 * time-bargain interface from a new TradeModeManagerM6. A tap shows a progress dialog and finds
 * mode "4" in the current trade from mTradeMainFragment. A background thread then queries that
 * mode and, on a non-null result, runs initFundClick on the UI thread to show the mapped fragment.
 * setTradeMain must supply the main fragment before any tap.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6TimeBargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6TimebargainTrade;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class TimeBargainM6Fragment extends TradeModeBaseFragment
  implements View.OnClickListener
{
  /**
   * Every destination fragment in initFundClick comes from this interface's
   * gotoMainTradeViewByTradeFunctionKey.
   */
  private I_M6TimebargainTrade mTimebargainManager;
  private ProgressDialog progressDialog;
  /**
   * The current trade captured at tap time, reused by initFundClick so both steps see the same
   * trade.
   */
  private TradeMangerExtVO mTradeMangerExtVO;
  private TextView mTvMr;
  private TextView mTvMc;
  private TextView mTvCd;
  private TextView mTvTimerHoldSum;
  private TextView mTvTimerQuery;
  private TextView mTvJssb;
  private TextView mTvCxsb;
  private TextView mTvSbcx;
  private TextView mTvTimerJshq;

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Unlike the sale menu, no style step runs here; all nine entries keep the layout's
    // visibility.
    View view = inflater.inflate(R.layout.t_m6_time_bargain, container, false);
    initView(view);
    TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
    this.mTimebargainManager = tradeModeManagerM6.timebargainManager();
    return view;
  }

  /**
   * Each entry gets this fragment as its listener, so a tap on any of them goes through onClick.
   */
  private void initView(View view) {
    this.mTvMr = ((TextView)view.findViewById(R.id.tm_tv_timer_mr));

    this.mTvMc = ((TextView)view.findViewById(R.id.tm_tv_timer_mc));

    this.mTvCd = ((TextView)view.findViewById(R.id.tm_tv_timer_cd));

    this.mTvTimerHoldSum = ((TextView)view.findViewById(R.id.tm_tv_timer_hold_sum));

    this.mTvTimerQuery = ((TextView)view.findViewById(R.id.tm_tv_timer_query));

    this.mTvJssb = ((TextView)view.findViewById(R.id.tm_tv_timer_js_sb));

    this.mTvCxsb = ((TextView)view.findViewById(R.id.tm_tv_timer_js_cxsb));

    this.mTvSbcx = ((TextView)view.findViewById(R.id.tm_tv_timer_js_sbcx));

    this.mTvTimerJshq = ((TextView)view.findViewById(R.id.tm_tv_timer_js_jshq));

    this.mTvMr.setOnClickListener(this);
    this.mTvMc.setOnClickListener(this);
    this.mTvCd.setOnClickListener(this);
    this.mTvTimerHoldSum.setOnClickListener(this);
    this.mTvTimerQuery.setOnClickListener(this);
    this.mTvJssb.setOnClickListener(this);
    this.mTvCxsb.setOnClickListener(this);
    this.mTvSbcx.setOnClickListener(this);
    this.mTvTimerJshq.setOnClickListener(this);
  }

  public void onClick(View v)
  {
    // A new dialog is made per tap; Back can cancel it, but a touch outside cannot.
    this.progressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
    this.progressDialog.setCancelable(true);
    this.progressDialog.setCanceledOnTouchOutside(false);
    this.progressDialog.show();

    this.mTradeMangerExtVO = this.mTradeMainFragment.getCurrentTrade();
    // The first mode with id "4" is used; with no match ModeVO stays null.
    this.ModeVO = null;
    for (TradeModeVO tradeModeVO : this.mTradeMangerExtVO.getModeList())
      if (tradeModeVO.getTradeModeId().equals("4")) {
        this.ModeVO = tradeModeVO;
        break;
      }
    // The mode query runs on a worker thread, which also dismisses the dialog whatever the result.
    if (this.ModeVO != null)
      new Thread()
      {
        public void run()
        {
          TradeModeVO vo = TimeBargainM6Fragment.this.mTradeMainFragment.queryMemoryDataTradeMode(TimeBargainM6Fragment.this.ModeVO);
          TimeBargainM6Fragment.this.progressDialog.dismiss();
          // Only a non-null query result leads on; the fragment work is posted to the UI thread
          // with the clicked view.
          if (vo != null)
            TimeBargainM6Fragment.this.getActivity().runOnUiThread(new Runnable()
            {
              public void run()
              {
                TimeBargainM6Fragment.this.initFundClick(v);
              }
            });
        }
      }
              .start();
  }

  /**
   * One if-else chain over the view id, all going to the same interface method. Example:
   * tm_tv_timer_js_sb gives Delay_HQ, and tm_tv_timer_js_jshq gives Delay_Quotation.
   * initTradeModeInterface runs first with the captured trade on every tap.
   */
  protected void initFundClick(View v)
  {
    Fragment fragment = null;
    TradeUtils.initTradeModeInterface(this.mTradeMangerExtVO);
    int viewId = v.getId();

    if (viewId == R.id.tm_tv_timer_mr) {
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Trade_Buy);
    }
    else if (viewId == R.id.tm_tv_timer_mc) {
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Trade_Sell);
    }
    else if (viewId == R.id.tm_tv_timer_cd) {
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Trade_WithDrawOrder);
    }
    else if (viewId == R.id.tm_tv_timer_hold_sum) {
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Trade_HoldSum);
    }
    else if (viewId == R.id.tm_tv_timer_query) {
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Trade_Query);
    }
    else if (viewId == R.id.tm_tv_timer_js_sb) {
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Delay_HQ);
    }
    else if (viewId == R.id.tm_tv_timer_js_cxsb) {
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Delay_WithDraw);
    }
    else if (viewId == R.id.tm_tv_timer_js_sbcx) {
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Delay_Query);
    }
    else if (viewId == R.id.tm_tv_timer_js_jshq)
    {
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Delay_Quotation);
    }

    // An id outside the nine, or a null from the interface, shows nothing.
    if (fragment != null)
      TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
  }

  /**
   * Must be set before a tap, because onClick calls getCurrentTrade and queryMemoryDataTradeMode
   * on it.
   */
  public void setTradeMain(TradeMainFragment tradeMainFragment) {
    this.mTradeMainFragment = tradeMainFragment;
  }
}

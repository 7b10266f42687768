/*
 * Shows the sale-mode menu and turns each tapped entry into a trade screen. onCreateView inflates
 * the layout, binds the entries, gets the sale-trade interface from a new TradeModeManagerM6, and
 * then applies the optional SaleStyleVO. A tap shows a progress dialog and finds mode "10" in the
 * current trade. A background thread then queries that mode and, on a non-null result, runs
 * initFundClick on the UI thread. initFundClick maps the tapped view id to a fragment and hands it
 * to the shared trade fragment manager. mTradeMainFragment and ModeVO are inherited fields, and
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

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class SaleM6Fragment extends TradeModeBaseFragment
  implements View.OnClickListener
{
  /**
   * Set in onCreateView; initFundClick builds every destination fragment through it.
   */
  private I_M6SaleTrade i_m6SaleTrade;
  /**
   * A new dialog is created on every tap, and the worker thread is what dismisses it.
   */
  private ProgressDialog progressDialog;
  /**
   * Captured at tap time and passed to TradeUtils.initTradeModeInterface in initFundClick, so both
   * steps use the same trade.
   */
  private TradeMangerExtVO mTradeMangerExtVO;
  private TextView mTvSaleBuy;
  /**
   * Takes the buy entry's place when pending buy orders are unsupported; it gets no click
   * listener.
   */
  private TextView mTvSaleEmpty;
  private TextView mTvSaleSale;
  private TextView mTvSaleWithdrawal;
  private TextView mTvSaleStock;
  private TextView mTvSaleQuery;
  private TextView mTvSaleDigestTrustee;
  private TextView mTvSaleDigestDirectsell;
  private TextView mTvSaleBusinessDirectsell;
  private TextView mTvSaleBusinessTrustee;
  private TextView mTvSaleBusinessPercentPlacement;
  private TextView mTvSaleBusinessDirectionPlacement;
  private TextView mTvSaleBusinessShop;
  private TextView mTvSaleSettlementApply;
  private TextView mTvSaleSettlementRecord;
  private TextView mTvSaleTransferApply;
  private TextView mTvSaleTransferRecord;
  private TextView mTvSaleDelivery;
  /**
   * Stays null unless isSupportBuyPendingOrder is called; setStyle only reads it.
   */
  private SaleStyleVO saleStyleVO;

  /**
   * bindViews must run before setStyle, because setStyle changes the bound views. setStyle runs
   * only here, so a style set after the view is created has no effect until the view is created
   * again.
   */
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.tm_m6_sale, container, false);
    bindViews(view);
    TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
    this.i_m6SaleTrade = tradeModeManagerM6.saleManager();
    setStyle();
    return view;
  }

  /**
   * Seventeen menu entries get this fragment as their click listener, so every tap goes through
   * onClick; mTvSaleEmpty is looked up only so its visibility can be toggled.
   */
  private void bindViews(View view)
  {
    this.mTvSaleBusinessShop = ((TextView)view.findViewById(R.id.tm6_tv_sale_business_shop));
    this.mTvSaleDelivery = ((TextView)view.findViewById(R.id.tm6_tv_sale_delivery));
    this.mTvSaleBuy = ((TextView)view.findViewById(R.id.tm6_tv_sale_buy));
    this.mTvSaleSale = ((TextView)view.findViewById(R.id.tm6_tv_sale_sale));
    this.mTvSaleWithdrawal = ((TextView)view.findViewById(R.id.tm6_tv_sale_withdrawal));
    this.mTvSaleStock = ((TextView)view.findViewById(R.id.tm6_tv_sale_stock));
    this.mTvSaleQuery = ((TextView)view.findViewById(R.id.tm6_tv_sale_query));
    this.mTvSaleDigestTrustee = ((TextView)view.findViewById(R.id.tm6_tv_sale_digest_trustee));
    this.mTvSaleDigestDirectsell = ((TextView)view.findViewById(R.id.tm6_tv_sale_digest_direct_sell));
    this.mTvSaleBusinessTrustee = ((TextView)view.findViewById(R.id.tm6_tv_sale_business_trustee));
    this.mTvSaleBusinessDirectsell = ((TextView)view.findViewById(R.id.tm6_tv_sale_business_directsell));
    this.mTvSaleBusinessPercentPlacement = ((TextView)view.findViewById(R.id.tm6_tv_sale_business_percent_placement));
    this.mTvSaleBusinessDirectionPlacement = ((TextView)view.findViewById(R.id.tm6_tv_sale_business_direction_placement));
    this.mTvSaleSettlementApply = ((TextView)view.findViewById(R.id.tm6_tv_sale_settlement_apply));
    this.mTvSaleSettlementRecord = ((TextView)view.findViewById(R.id.tm6_tv_sale_settlement_record));
    this.mTvSaleTransferApply = ((TextView)view.findViewById(R.id.tm6_tv_sale_transfer_apply));
    this.mTvSaleTransferRecord = ((TextView)view.findViewById(R.id.tm6_tv_sale_transfer_record));
    this.mTvSaleEmpty = ((TextView)view.findViewById(R.id.tm6_tv_sale_empty));
    this.mTvSaleBuy.setOnClickListener(this);
    this.mTvSaleSale.setOnClickListener(this);
    this.mTvSaleWithdrawal.setOnClickListener(this);
    this.mTvSaleStock.setOnClickListener(this);
    this.mTvSaleQuery.setOnClickListener(this);
    this.mTvSaleDigestTrustee.setOnClickListener(this);
    this.mTvSaleDigestDirectsell.setOnClickListener(this);
    this.mTvSaleBusinessTrustee.setOnClickListener(this);
    this.mTvSaleBusinessDirectsell.setOnClickListener(this);
    this.mTvSaleBusinessPercentPlacement.setOnClickListener(this);
    this.mTvSaleBusinessDirectionPlacement.setOnClickListener(this);
    this.mTvSaleSettlementApply.setOnClickListener(this);
    this.mTvSaleSettlementRecord.setOnClickListener(this);
    this.mTvSaleTransferApply.setOnClickListener(this);
    this.mTvSaleTransferRecord.setOnClickListener(this);
    this.mTvSaleBusinessShop.setOnClickListener(this);
    this.mTvSaleDelivery.setOnClickListener(this);
  }

  public void onClick(View v)
  {
    // The Back key can cancel the dialog, but a touch outside it cannot.
    this.progressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
    this.progressDialog.setCancelable(true);
    this.progressDialog.setCanceledOnTouchOutside(false);
    this.progressDialog.show();
    // Read again on each tap, so the lookup below uses whichever trade TradeMainFragment holds
    // now.
    this.mTradeMangerExtVO = this.mTradeMainFragment.getCurrentTrade();
    // The first mode whose id is "10" wins; if none matches, ModeVO stays null.
    this.ModeVO = null;
    for (TradeModeVO tradeModeVO : this.mTradeMangerExtVO.getModeList()) {
      if (tradeModeVO.getTradeModeId().equals("10"))
      {
        this.ModeVO = tradeModeVO;
        break;
      }
    }
    if (this.ModeVO != null) {
      // The mode query runs off the UI thread, and the dialog is dismissed there whatever the
      // query returns.
      new Thread()
      {
        public void run()
        {
          TradeModeVO vo = SaleM6Fragment.this.mTradeMainFragment.queryMemoryDataTradeMode(SaleM6Fragment.this.ModeVO);
          SaleM6Fragment.this.progressDialog.dismiss();
          // A null query result only closes the dialog; no screen opens.
          if (vo != null) {
            // Fragments are built and shown on the UI thread, with the clicked view captured from
            // onClick.
            SaleM6Fragment.this.getActivity().runOnUiThread(new Runnable()
            {
              public void run()
              {
                SaleM6Fragment.this.initFundClick(v);
              }
            });
          }
        }
      }

              .start();
    }
  }

  /**
   * Works as one if-else chain on the view id. Example: an id of tm6_tv_sale_business_trustee
   * calls gotoBusinessViewByFunctionKey with Business_Trust. Trade and pick-bill keys go through
   * gotoMainTradeViewByFunctionKey, and settlement and transfer keys through
   * gotoDeliveryBusinessViewByFunctionKey.
   */
  protected void initFundClick(View v)
  {
    Fragment fragment = null;

    // Runs on every tap, before any goto call.
    TradeUtils.initTradeModeInterface(this.mTradeMangerExtVO);
    int viewId = v.getId();

    if (viewId == R.id.tm6_tv_sale_buy)
    {
      fragment = this.i_m6SaleTrade.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.Trade_Buy);
    }
    else if (viewId == R.id.tm6_tv_sale_sale)
    {
      fragment = this.i_m6SaleTrade.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.Trade_Sell);
    }
    else if (viewId == R.id.tm6_tv_sale_withdrawal)
    {
      fragment = this.i_m6SaleTrade.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.Trade_WithDrawOrder);
    }
    else if (viewId == R.id.tm6_tv_sale_stock)
    {
      fragment = this.i_m6SaleTrade.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.Trade_Inventory);
    }
    else if (viewId == R.id.tm6_tv_sale_query)
    {
      fragment = this.i_m6SaleTrade.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.Trade_Query);
    }
    else if (viewId == R.id.tm6_tv_sale_digest_trustee)
    {
      fragment = this.i_m6SaleTrade.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.PickBill_AllCommodity);
    }
    else if (viewId == R.id.tm6_tv_sale_digest_direct_sell)
    {
      fragment = this.i_m6SaleTrade.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.PickBill_SelectedCommodity);
    }
    else if (viewId == R.id.tm6_tv_sale_business_trustee)
    {
      fragment = this.i_m6SaleTrade.gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey.Business_Trust);
    }
    else if (viewId == R.id.tm6_tv_sale_business_directsell)
    {
      fragment = this.i_m6SaleTrade.gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey.Business_DirectSell);
    }
    else if (viewId == R.id.tm6_tv_sale_business_percent_placement)
    {
      fragment = this.i_m6SaleTrade.gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey.Business_RatioPlacement);
    }
    else if (viewId == R.id.tm6_tv_sale_business_direction_placement)
    {
      fragment = this.i_m6SaleTrade.gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey.Business_SpecPlacement);
    }
    else if (viewId == R.id.tm6_tv_sale_business_shop)
    {
      // The shop and delivery entries take no function key and open the store pick-up and
      // bill-management web views.
      fragment = this.i_m6SaleTrade.gotoStorePickUpGoodsWeb();
    }
    else if (viewId == R.id.tm6_tv_sale_settlement_apply)
    {
      fragment = this.i_m6SaleTrade.gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey.DeliveryBusiness_DeliveryApply);
    }
    else if (viewId == R.id.tm6_tv_sale_settlement_record)
    {
      fragment = this.i_m6SaleTrade.gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey.DeliveryBusiness_DeliveryRecord);
    }
    else if (viewId == R.id.tm6_tv_sale_transfer_apply)
    {
      fragment = this.i_m6SaleTrade.gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey.DeliveryBusiness_TransferApply);
    }
    else if (viewId == R.id.tm6_tv_sale_transfer_record)
    {
      fragment = this.i_m6SaleTrade.gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey.DeliveryBusiness_TransferRecord);
    }
    else
    if (viewId == R.id.tm6_tv_sale_delivery)
    {
      fragment = this.i_m6SaleTrade.gotoBillManagementWeb();
    }

    // An unmatched id, or a null from the interface, leaves fragment null, and nothing is shown.
    if (fragment != null) {
      TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
    }
  }

  /**
   * Has to be called before any tap, because onClick reads the current trade from this fragment.
   */
  public void setTradeMain(TradeMainFragment tradeMainFragment) {
    this.mTradeMainFragment = tradeMainFragment;
  }

  /**
   * Only stores the whole style object; it has an effect only if called before onCreateView.
   */
  public void isSupportBuyPendingOrder(SaleStyleVO saleStyleVO) {
    this.saleStyleVO = saleStyleVO;
  }

  /**
   * Does nothing when no style was set, which leaves the layout's own visibilities in place.
   */
  private void setStyle() {
    if (this.saleStyleVO != null) {
      // The buy entry and the empty placeholder always take opposite states, so one of them fills
      // that slot.
      if (this.saleStyleVO.isSupportBuyPendingOrder()) {
        this.mTvSaleBuy.setVisibility(View.VISIBLE);
        this.mTvSaleEmpty.setVisibility(View.GONE);
      } else {
        this.mTvSaleBuy.setVisibility(View.GONE);
        this.mTvSaleEmpty.setVisibility(View.VISIBLE);
      }
      if (this.saleStyleVO.isSupportStorePickUpGoods()) {
        this.mTvSaleBusinessShop.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE keeps the shop entry's space in the layout, where GONE would let other entries
        // move.
        this.mTvSaleBusinessShop.setVisibility(View.INVISIBLE);
      }
      // The single delivery web entry and the four settlement and transfer entries never show
      // together: true gives 1 visible and 4 gone, false gives the reverse.
      if (this.saleStyleVO.isBillManagementWeb()) {
        this.mTvSaleDelivery.setVisibility(View.VISIBLE);

        this.mTvSaleSettlementApply.setVisibility(View.GONE);
        this.mTvSaleSettlementRecord.setVisibility(View.GONE);
        this.mTvSaleTransferApply.setVisibility(View.GONE);
        this.mTvSaleTransferRecord.setVisibility(View.GONE);
      } else {
        this.mTvSaleDelivery.setVisibility(View.GONE);

        this.mTvSaleSettlementApply.setVisibility(View.VISIBLE);
        this.mTvSaleSettlementRecord.setVisibility(View.VISIBLE);
        this.mTvSaleTransferApply.setVisibility(View.VISIBLE);
        this.mTvSaleTransferRecord.setVisibility(View.VISIBLE);
      }
    }
  }
}

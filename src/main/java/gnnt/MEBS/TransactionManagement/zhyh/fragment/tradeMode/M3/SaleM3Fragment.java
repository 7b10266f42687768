/*
 * Shows the sale-mode menu of trading functions and opens the screen that the clicked entry leads
 * to. onCreateView inflates the layout, wires every entry to onClick, gets the sale trade
 * interface from a new TradeModeManagerM3, and applies the style object handed in earlier through
 * isSupportBuyPendingOrder. A click shows a progress dialog and looks up the mode with id "10" in
 * the current trade's mode list. It refreshes that mode on a worker thread through the main
 * fragment. On success it switches back to the UI thread, where initFundClick maps the clicked
 * view's id to a fragment and adds it to the shared trade fragment manager. setTradeMain must be
 * called before any click, because onClick reads the main fragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class SaleM3Fragment extends TradeModeBaseFragment implements
		View.OnClickListener {
	/**
	 * These entry views are bound in bindViews, and the id of each one selects a branch in
	 * initFundClick.
	 */
	private TextView mTvSaleBuy;
	private TextView mTvSaleSale;
	private TextView mTvSaleWithdrawal;
	private TextView mTvSaleStock;
	private TextView mTvSaleQuery;
	/**
	 * Placeholder shown instead of the buy entry when buy pending orders are not supported; it has
	 * no branch in initFundClick, so a click on it opens no fragment.
	 */
	private TextView mTvSaleEmpty;
	private TextView mTvSaleBusinessShop;
	private TextView mTvSaleDelivery;

	private TextView mTvSaleDigestTrustee;
	private TextView mTvSaleDigestDirectSell;
	private TextView mTvSaleSubscribe;
	private TextView mTvSaleSpo;
	private TextView mTvSaleSubscribeQuery;

	private TextView mTvSaleRegister;
	private TextView mTvSaleTransfer;
	private TextView mTvSaleBillquery;
	private TextView mTvSaleFeequery;

	/**
	 * Stored by isSupportBuyPendingOrder and read once by setStyle during onCreateView; null
	 * leaves the layout's own visibility settings in place.
	 */
	private SaleStyleVO saleStyleVO;
	/**
	 * Set in onCreateView from TradeModeManagerM3, and used by every branch of initFundClick to
	 * build the target screen.
	 */
	private I_SaleTrade i_SaleTrade;

	/**
	 * Taken from the main fragment on each click and passed to TradeUtils before a screen is
	 * chosen.
	 */
	private TradeMangerExtVO mTradeMangerExtVO;
	/**
	 * Holds the dialog of the latest click; the worker thread dismisses it once the query returns.
	 */
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tm_m3_sale, container, false);
		bindViews(view);

		TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();
		i_SaleTrade = tradeModeManagerM3.saleManager();

        // setStyle runs after bindViews because it changes the visibility of the bound views; a
        // style passed in after this point has no effect until the view is created again.
        setStyle();

		return view;
	}

	private void bindViews(View view) {
		mTvSaleBusinessShop = (TextView) view
				.findViewById(R.id.tm3_tv_sale_business_shop);

		mTvSaleDelivery = (TextView) view.findViewById(R.id.tm3_tv_sale_delivery);
		mTvSaleBuy = (TextView) view.findViewById(R.id.tm3_tv_sale_buy);
		mTvSaleSale = (TextView) view.findViewById(R.id.tm3_tv_sale_sale);
		mTvSaleWithdrawal = (TextView) view
				.findViewById(R.id.tm3_tv_sale_withdrawal);
		mTvSaleStock = (TextView) view.findViewById(R.id.tm3_tv_sale_stock);
		mTvSaleQuery = (TextView) view.findViewById(R.id.tm3_tv_sale_query);
		mTvSaleEmpty = (TextView) view.findViewById(R.id.tm6_tv_sale_empty);

		mTvSaleDigestTrustee = (TextView) view
				.findViewById(R.id.tm3_tv_sale_digest_trustee);
		mTvSaleDigestDirectSell = (TextView) view
				.findViewById(R.id.tm3_tv_sale_digest_direct_sell);
		mTvSaleSubscribe = (TextView) view
				.findViewById(R.id.tm3_tv_sale_subscribe);
		mTvSaleSpo = (TextView) view.findViewById(R.id.tm3_tv_sale_spo);
		mTvSaleSubscribeQuery = (TextView) view
				.findViewById(R.id.tm3_tv_sale_subscribe_query);

		mTvSaleRegister = (TextView) view.findViewById(R.id.tm3_tv_sale_register);
		mTvSaleTransfer = (TextView) view.findViewById(R.id.tm3_tv_sale_transfer);
		mTvSaleBillquery = (TextView) view
				.findViewById(R.id.tm3_tv_sale_billquery);
		mTvSaleFeequery = (TextView) view.findViewById(R.id.tm3_tv_sale_feequery);

		// Every entry, the placeholder included, routes to the same onClick, which tells them
		// apart only by view id.
		mTvSaleBuy.setOnClickListener(this);
		mTvSaleSale.setOnClickListener(this);
		mTvSaleWithdrawal.setOnClickListener(this);
		mTvSaleStock.setOnClickListener(this);
		mTvSaleQuery.setOnClickListener(this);
		mTvSaleEmpty.setOnClickListener(this);
		mTvSaleDigestTrustee.setOnClickListener(this);
		mTvSaleDigestDirectSell.setOnClickListener(this);
		mTvSaleSubscribe.setOnClickListener(this);
		mTvSaleSpo.setOnClickListener(this);
		mTvSaleSubscribeQuery.setOnClickListener(this);
		mTvSaleRegister.setOnClickListener(this);
		mTvSaleTransfer.setOnClickListener(this);
		mTvSaleBillquery.setOnClickListener(this);
		mTvSaleFeequery.setOnClickListener(this);
		mTvSaleBusinessShop.setOnClickListener(this);
		mTvSaleDelivery.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// The dialog is shown before the lookup so that it covers the whole query; Back can close
		// it, but a touch outside cannot.
		progressDialog = ProgressDialog.show(getActivity(), null,
				Constants.LOAD_TITLE);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// The list is read again on each click, so a change of current trade in the main fragment
		// takes effect; the first mode whose id equals "10" wins, e.g. ids "9","10" select the
		// second entry.
		mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
		ModeVO = null;
		for (TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()) {
			if (tradeModeVO.getTradeModeId().equals("10")) {
				ModeVO = tradeModeVO;
				break;
			}
		}
		// ModeVO stays null if the loop finds no mode with id "10". In that case no
		// query starts.
		if (ModeVO != null) {
			// The query runs off the UI thread and only the screen change is posted back; a null
			// result leaves the user on this menu with the dialog closed.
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
		// Prepares the trade-mode interfaces from the current trade before any goto call builds a
		// screen.
		TradeUtils.initTradeModeInterface(mTradeMangerExtVO);

		Fragment fragment = null;

		// The ids are compared in an if-else chain; an id with no branch, such as the
		// placeholder's, leaves fragment null.
		int id = v.getId();
		if (id == R.id.tm3_tv_sale_buy) {// 我要买货
			fragment=i_SaleTrade
					.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Buy);
		} else if (id == R.id.tm3_tv_sale_sale) {// 买家报盘
			fragment=i_SaleTrade
					.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Sell);
		} else if (id == R.id.tm3_tv_sale_withdrawal) {// 撤单
			fragment=i_SaleTrade
					.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_WithDrawOrder);
		} else if (id == R.id.tm3_tv_sale_stock) {// 现货交易
			fragment=i_SaleTrade
					.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Inventory);
		} else if (id == R.id.tm3_tv_sale_query) {// 当日委托
			fragment=i_SaleTrade
					.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.Trade_Query);
		} else if (id == R.id.tm3_tv_sale_digest_trustee) {// 全部商品提货
			fragment=i_SaleTrade
					.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.PickBill_AllCommodity);
		} else if (id == R.id.tm3_tv_sale_digest_direct_sell) {// 选货直销
			fragment=i_SaleTrade
					.gotoMainTradeViewByFunctionKey(E_SaleFunctionKey.PickBill_SelectedCommodity);
		} else if (id == R.id.tm3_tv_sale_subscribe) {// 申购
			fragment=i_SaleTrade
					.gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey.Business_Subscribe);
		} else if (id == R.id.tm3_tv_sale_spo) {// 配售
			fragment=i_SaleTrade
					.gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey.Business_SPO);
		} else if (id == R.id.tm3_tv_sale_subscribe_query) {// 申购配售查询
			fragment=i_SaleTrade
					.gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey.Business_Query);
		} else if (id == R.id.tm3_tv_sale_business_shop) {// 商仓提货
			fragment=i_SaleTrade.gotoStorePickUpGoodsWeb();
		} else if (id == R.id.tm3_tv_sale_register) {// 仓单登记
			fragment=i_SaleTrade
					.gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey.BillManagement_Register);
		} else if (id == R.id.tm3_tv_sale_transfer) {// 仓单转让
			fragment=i_SaleTrade
					.gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey.BillManagement_Transfer);
		} else if (id == R.id.tm3_tv_sale_billquery) {// 仓单查询
			fragment=i_SaleTrade
					.gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey.BillManagement_BillQuery);
		} else if (id == R.id.tm3_tv_sale_feequery) {// 交割费用查询
			fragment=i_SaleTrade
					.gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey.BillManagement_FeeQuery);
		} else if (id == R.id.tm3_tv_sale_delivery) {// 出库查询
			// This branch passes the mode id of the entry found in onClick, so it relies on ModeVO
			// having been set by that lookup.
			fragment=i_SaleTrade.gotoBillManagementWeb(ModeVO.getModeId());
		}
		
		// Only a built fragment is added, through the trade fragment manager held by MemoryData; a
		// goto call that returns null adds nothing.
		if (fragment!=null) {
			TradeUtils.addFragmentShowOperty(fragment,
					MemoryData.getInstance().getTradeFragmentManager(), 1);
		}
	}

	@Override
	public void setTradeMain(TradeMainFragment tradeMainFragment) {
		// Stores the main fragment that onClick uses for the current trade and for the mode query.
		this.mTradeMainFragment = tradeMainFragment;
	}

	// 保存卖货模式的界面样式配置
	@Override
	public void isSupportBuyPendingOrder(SaleStyleVO saleStyleVO) {
		this.saleStyleVO = saleStyleVO;
	}

	private void setStyle() {
		// With no style set, every entry keeps the visibility given by the layout.
		if (saleStyleVO != null) {
			// 支持买方挂单时显示买货入口,否则显示占位
			 if (saleStyleVO.isSupportBuyPendingOrder()) {
				mTvSaleBuy.setVisibility(View.VISIBLE);
				 mTvSaleEmpty.setVisibility(View.GONE);
			}else {
				mTvSaleBuy.setVisibility(View.GONE);
				mTvSaleEmpty.setVisibility(View.VISIBLE);
			}

			if (saleStyleVO.isSupportStorePickUpGoods()) {
				mTvSaleBusinessShop.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE, unlike GONE, keeps the entry's space in the layout while hiding it.
				mTvSaleBusinessShop.setVisibility(View.INVISIBLE);
			}
			// 开启交易商仓单网页时隐藏内置仓单管理功能
			if (saleStyleVO.isBillManagementWeb()) {
			// Exactly one of two sets is shown: the delivery web entry, or the four built-in bill
			// entries.
			mTvSaleDelivery.setVisibility(View.VISIBLE);
				mTvSaleRegister.setVisibility(View.GONE);
			mTvSaleTransfer.setVisibility(View.GONE);
			mTvSaleBillquery.setVisibility(View.GONE);
			mTvSaleFeequery.setVisibility(View.GONE);
			}else {
				mTvSaleDelivery.setVisibility(View.GONE);
				mTvSaleRegister.setVisibility(View.VISIBLE);
				mTvSaleTransfer.setVisibility(View.VISIBLE);
				mTvSaleBillquery.setVisibility(View.VISIBLE);
				mTvSaleFeequery.setVisibility(View.VISIBLE);
			}

		}
	}
}

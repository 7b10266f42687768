/*
 * Drives the main trading screen for a logged-in trader: it shows the current trader's market,
 * member and account, fills an equity and profit-and-loss pair, and hosts one child fragment per
 * trade mode container. onCreate builds the list of known traders from the bind and no-bind
 * stores. onCreateView then builds both switch popups and calls initData or initDataLoadMode.
 * Those set the current trader from MemoryData's login map, attach child fragments and refresh the
 * header, then run mode checks and the asset query on a worker thread. Worker results reach the
 * views through handler posts or runOnUiThread.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6ReactTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.Task.CheckTraderLogonThread;
import gnnt.MEBS.TransactionManagement.zhyh.Task.MessagSysQueryThread;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.AssetDataQueryReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.AssetDataQueryRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MyAssetRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctLoginActivity;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.HqTradeLoginAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.NegativeBtnCustomListener;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd.TradeMainInputProtectedFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.BankInterfaceFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.DirectSellM3Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.IssueFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.QuoteFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.SaleM3Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.TiaoQiFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.TimeBargainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.BankInterfaceM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.DirectSellM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.IssueM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.QuoteM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.ReactM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.SaleM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.TimeBargainM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IBindTraderViewsRefresh;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ThreadTry;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.IssueHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.HQTradersComparator;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 交易系统的主窗体界面 实现了登陆交易系统功能
 */
public class TradeMainFragment extends CommonLoginFragment implements IBindTraderViewsRefresh
{
	/**
	 * Log tag passed to every GnntLog call in this class; it is the fully qualified class name.
	 */
	private final String tag = TradeMainFragment.class.getName();

	/**
	 * Bound to the looper of the thread that constructs the fragment; worker threads in this class
	 * post their view updates through it.
	 */
	private Handler handler = new Handler();

	// 交易模式View
	private FrameLayout mFSale; // 卖出时间界面
	/**
	 * Each container is shown or hidden by displayModeFragment, according to the trader's mode
	 * list and whether initFragment attached a child fragment for that container.
	 */
	private FrameLayout mFlIssue; // 发布时间界面
	private FrameLayout mFlReact; // 回购时间界面
	private FrameLayout mFlQuote; // 报价时间界面
	private FrameLayout mFlDirectSell; // 直销时间界面
	private FrameLayout mFlTimeBargain; // 定价时间界面
	private FrameLayout mFlTiaoQi; //调期时间界面
	private FrameLayout mFlBank; //银行接口时间界面

	private TextView mTvChangeTradePwd; // 更改交易密码
	private TextView mTvCooperationPlatform; // 合作平台
	private ImageView mIvMemberPhone; // 会员电话
	private ImageView mIvMarket;
	private ImageView mIvMember;
	private TextView mTvTranMemberName;
	private TextView mTvTransMarketName;
	private TextView mTvTransAcct;
	private TextView mTvTitleCenter;
	/**
	 * Shows current equity. MyThreadAsset writes it on the M6 path and callAssetProtocolM3 writes
	 * it on the M3 path; setAssetTextNoData resets it to "--" on failure.
	 */
	private TextView mTvDqqyText;
	/**
	 * Shows total profit and loss; on the M6 path MyThreadAsset also colors it by sign.
	 */
	private TextView mTvZykText;
    /**
     * Visible when at most one trader is stored under trade_login_local; it swaps with
     * mIvTradeSwitch when more than one is stored.
     */
    private TextView mTvMultipleAcctLogin; //多账号登陆
	private TextView mTvAddNewTrade; //新增交易员按钮
	private TextView mTvTradeExit; //退出交易系统按钮
	private ImageView mIvTradeSwitch; //交易员切换
	private ListView mLvTradeSwitch; //多交易员listivew
	/**
	 * List inside the bottom quick-switch popup; listViewSetHeight caps its height at three rows.
	 */
	ListView tradeSwitchBottomlistView; //快捷交易员切换listview

    /**
     * Center popup listing all known traders, with the add-trader button; built by
     * initCenterPopupWindow.
     */
    private PopupWindow mPopWinTradeSwitchCenter; //多交易员显示切换PopupWindow
    /**
     * Bottom popup for quick switching; its height is recomputed in displayHqTraderSwitch each
     * time it opens.
     */
    private PopupWindow mPopWinTradeSwitchBottom; //多交易员快捷选择PopupWindow

	/**
	 * Backing list for both popups. updateLoginTrades refills this same instance rather than
	 * assigning a new list, and itemClickListener indexes it by the clicked position, so its order
	 * must match what the popups display.
	 */
	private List<TradeMangerVO> mLoginTrades; //登陆交易列表
    private List<MyAssetRepVO.MyAssetMode> myAssetModes;

	/**
	 * Reads mLoginTrades directly, so notifyDataSetChanged after a refill is enough to redraw it.
	 */
	private MultiAcctLoginAdapter multiTradeLoginAdapter; //多交易员listView适配器
	private HqTradeLoginAdapter mHqTradeLoginAdapter; //栏目快捷交易员切换适配器

	private View viewRoot;
	/**
	 * Kept so DialogTradeOnClickListener can tell, by reference comparison, which dialog a click
	 * came from; mDialogUmwrapAll serves the same purpose.
	 */
	private Dialog mDialogIsOpenBind; //开通绑定对话框
	private Dialog mDialogUmwrapAll; // 解除绑定对话框
	/**
	 * Set by updateDisplay to the unique tag of the trader now shown.
	 */
	private String mTraderTag; //记录进入该页面的交易员标签
	/**
	 * Prepended to the member name in the header by updateDisplay.
	 */
	private String mOpenAcctMemberPrefix; // 开户会员前缀名

	/**
	 * The eight mode fragment fields are reset to null by initFragment and set only when the
	 * matching manager is not an ITraderManagerEmpty; a null field keeps its container hidden in
	 * displayModeFragment.
	 */
	private TradeModeBaseFragment mSaleFragment; // 卖出交易页面
	private TradeModeBaseFragment mIssueFragment; // 发布交易页面
	private TradeModeBaseFragment mQuoteFragment; // 报价交易页面
	private TradeModeBaseFragment mReactFragment; // 回购交易页面
	private TradeModeBaseFragment mTimeBargainFragment;// 定价交易页面
	private TradeModeBaseFragment mTiaoQiFragment;//调期交易
	private TradeModeBaseFragment mDirectSellFragment;//直销交易
	private TradeModeBaseFragment mBankFragment;//银行接口

	/**
	 * Last protected-password keyboard shown; isDisplayPopupWindow checks whether it is visible.
	 */
	private TradeMainInputProtectedFragment keyboard; // 保护密码键盘
	/**
	 * Protected password for the login now in progress; loginSkip copies it into MemoryData once
	 * the login succeeds.
	 */
	private String mProtectedPwd;

	/**
	 * Consumed once by updateDisplay: when true, it shows the open-bind tip dialog and then resets
	 * to false.
	 */
	private boolean mIsDisplayBindTipDialog = false; //是否显示绑定账户成功提示信息Dialog
	/**
	 * Current trader, always taken from MemoryData's login map by updateCurrentTrade. Both the UI
	 * thread and refresh threads read it, and the methods here dereference it without a null
	 * check, so it must be set before they run.
	 */
	private TradeMangerExtVO mCurrentTrade; //当前交易员
	// 监听器：OnClickListener
	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Any exception from the branches below is logged and swallowed, so a failed click
			// leaves the screen as it was.
			try
			{
				if (v.getId() == R.id.tm_tv_trade_multiple_acct)//多账户登陆
				{
					Intent intent = new Intent();
					intent.setClass(getActivity(), MoreAcctLoginActivity.class);
					getActivity().startActivity(intent);
				}
				else if (v.getId() == R.id.tm_btn_add_new_trade)//新增交易员
				{
					// Closes the center popup before the add-trader screen opens. No row was
					// picked, so onDismissListener clears the remembered member market and the
					// current trader's error message.
					mPopWinTradeSwitchCenter.dismiss();
					TradeMainAddTradeFragment mabsf = new TradeMainAddTradeFragment();
					TradeUtils.addFragmentShowOperty(mabsf, fragmentManager, 1);
				}
				else if (v.getId() == R.id.tm_iv_trade_login_logo)//点击显示多交易员登陆界面
				{          
					// Drops the global dialog reference before the popup opens, so a later
					// displayInvalidDialog is not blocked by a stale dialog.
					DialogControl.setGlobalDialog(null);
					displayTraderSwitch();
				}
				else if (v.getId() == R.id.tm_btn_trade_exit)//退出
				{
					// One listener serves both buttons, and only the positive button calls
					// tradeExit.
					DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if (which == DialogInterface.BUTTON_POSITIVE)
							{
								tradeExit();
							}
						}
					};
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), getActivity().getString(R.string.t_trader_exit_tip), getActivity().getString(R.string.t_confirmDialogPositiveBtnName), getActivity().getString(R.string.t_cancel), dialogOnclickListener, dialogOnclickListener, DialogInterface.BUTTON_POSITIVE).show();
				}
				else if (v.getId() == R.id.tm_tv_change_Trade_pwd)//更改交易密码
				{
					TradePwdFragment tradePwd = new TradePwdFragment();
					// Gives the password screen a reference back to this fragment.
					tradePwd.setTradeMainFragment(TradeMainFragment.this);
					TradeUtils.addFragmentShowOperty(tradePwd, fragmentManager, 1);
				}
				else if (v.getId() == R.id.tm_iv_member_phone)//电话按钮不做处理
				{
				}
				else if (v.getId() == R.id.tm_tv_hzpt)//合作平台
				{
					// Prepares the trade mode interfaces for the current trader, then asks the M3
					// issue manager for the cooperation-platform page. The M3 manager is used
					// whatever isSupportM6 returns, and a null fragment means nothing opens.
					TradeUtils.initTradeModeInterface(mCurrentTrade);
					TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();
					I_IssueTrade issueManager = tradeModeManagerM3.issueManager();
					Fragment fragment = issueManager.gotoWebViewByFunctionKey(E_IssueFunctionKey.CooperationPlatform);
					if (fragment != null)
					{
						// Opened through MemoryData's trade fragment manager rather than this
						// fragment's fragmentManager field.
						TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// Stores the arguments in the bundle field; onCreateView later reads tradeTag and
			// isLoadMode from it.
			bundle = getArguments();
			// The list must exist before updateLoginTrades clears it and before the popup adapters
			// are built over it.
			mLoginTrades = new ArrayList<>();
			updateLoginTrades();//刷新登陆交易员
			mOpenAcctMemberPrefix = getActivity().getString(R.string.t_open_acct_member_prefix);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view;
		// The root view is kept in viewRoot, which the popups use as their anchor in
		// showAtLocation.
		view = inflater.inflate(R.layout.t_trade_main, container, false);
		try
		{
			viewRoot = view;
			initView(view);
			// A pending skip-failure message left in MemoryData is shown once and then cleared so
			// it does not repeat; loadTradeMode does the same.
			if (MemoryData.getInstance().getSkipFailTip() != null)
			{
				DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), MemoryData.getInstance().getSkipFailTip(), getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, DialogInterface.BUTTON_POSITIVE).show();
				MemoryData.getInstance().setSkipFailTip(null);
			}
			// Reads the stored login list off the UI thread and posts the result back: more than
			// one stored trader shows the switch icon, otherwise the multi-account link.
			new ThreadTry()
			{
				@Override
				public void runTry()
				{
					final List<TradeMangerVO> list = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_login_local");
					handler.post(new ThreadTry()
					{
						@Override
						public void runTry()
						{
							if (list.size() > 1)
							{
								mIvTradeSwitch.setVisibility(View.VISIBLE);
								mTvMultipleAcctLogin.setVisibility(View.GONE);
							}
							else
							{
								mIvTradeSwitch.setVisibility(View.GONE);
								mTvMultipleAcctLogin.setVisibility(View.VISIBLE);
							}
						}
					});
				}
			}.start();

			// Both popups and their adapters are built before the data load, so the switch
			// handlers find them ready.
			initCenterPopupWindow();
			initBottomPopupWindow();
			// With arguments present, isLoadMode false or absent takes initData; isLoadMode true
			// takes initDataLoadMode, which also routes into a remembered trade mode through
			// loadTradeMode.
			if (bundle != null && !bundle.getBoolean("isLoadMode"))
			{
				initData(bundle.getString("tradeTag"));
			}
			else
			{
				initDataLoadMode(bundle.getString("tradeTag"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
		}
		// The inflated view is returned even when setup threw, because the exception is only
		// logged.
		return view;
	}

    /**
     * Background polling threads started in onViewCreated; onDestroy asks each to stop through
     * pleaseStop and drops the reference.
     */
    private MessagSysQueryThread messagSysQueryThread;
    private CheckTraderLogonThread checkTraderLogonThread;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Both threads start only after the view exists.
        messagSysQueryThread = new MessagSysQueryThread();
        messagSysQueryThread.start();

        checkTraderLogonThread = new CheckTraderLogonThread();
        checkTraderLogonThread.start();
    }

    private void updateAsset()
	{
		try
		{
			// Called on worker threads. The M6 path computes the figures from a report query, and
			// the M3 path shows strings returned by the issue manager. Any exception, from the
			// network call or from number parsing, shows "--" in both fields.
			if (mCurrentTrade.getTradeVO().isSupportM6())
			{
				callAssetProtocolM6();
			}
			else
			{
				callAssetProtocolM3();
			}
		}
		catch (Exception e)
		{
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
			assetExceptionDisplay();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		try
		{
			// Passes the hidden flag to TradeUtils first; when the fragment becomes visible again,
			// the trader and asset figures are refreshed on a new thread.
			TradeUtils.InvalidTradeMainTraderState(hidden);
            if(!hidden)
            {
                assetValuation();
            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
			GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
		}
	}



	@Override
	public void onStart()
	{
		super.onStart();
		// Refreshes the current trader, mode checks and asset figures each time the fragment
		// starts; assetValuation does this work on its own thread.
		assetValuation();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Popups are dismissed first so they do not outlive the fragment; then the global
			// dialog is dismissed and its reference cleared.
			closeAllPopupWindow();
			if (DialogControl.getGlobalDialog() != null)
			{
				DialogControl.getGlobalDialog().dismiss();
				DialogControl.setGlobalDialog(null);
			}
            // Stops the polling threads; the null checks let onDestroy run even if onViewCreated
            // never did.
            if(messagSysQueryThread!=null)
            {
                messagSysQueryThread.pleaseStop();
                messagSysQueryThread=null;
            }

            if(checkTraderLogonThread!=null)
            {
                checkTraderLogonThread.pleaseStop();
                checkTraderLogonThread=null;
            }
		}
		catch (Exception e)
		{
            e.printStackTrace();
			GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
		}
	}

	/**
	 * 刷新登陆交易员列表及绑定/未绑定标识
	 */
	private void updateLoginTrades()
	{
		// Clears and refills the shared list in place, so both adapters keep pointing at it.
		mLoginTrades.clear();
		// Bound traders come from trade_bind_local and unbound ones from a separate query, and
		// each is marked with its bind state so the list rows can show a bind tag.
		List<TradeMangerVO> allTradeBind = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
		for (TradeMangerVO vo : allTradeBind)
		{
			vo.setIsBind(true);
		}
		List<TradeMangerVO> allTradeNoBind = TradeUtils.tradesQueryNOBindSharedPreferences(getActivity());
		for (TradeMangerVO vo : allTradeNoBind)
		{
			vo.setIsBind(false);
		}
		// When a market id is remembered, only traders of that market are listed. Bound traders
		// are added only if a protected password is cached, and unbound traders only if they are
		// already in the login map. Example: with market M remembered and no cached password, a
		// bound trader of M is left out.
		if (MemoryData.getInstance().getQfMarketID() != null)//判断是否通过其他界面进入交易的
		{
			if (MemoryData.getInstance().getProtectPwd() != null)
			{
				for (TradeMangerVO vo : allTradeBind)
				{
					if (vo.getMarketId().equals(MemoryData.getInstance().getQfMarketID()))
					{
						mLoginTrades.add(vo);
					}
				}
			}
			for (TradeMangerVO vo : allTradeNoBind)
			{
				if (vo.getMarketId().equals(MemoryData.getInstance().getQfMarketID()))
				{
					if (MemoryData.getInstance().getLoginTradesMap().get(vo.getTradeUniqueTag()) != null)
					{
						mLoginTrades.add(vo);
					}
				}
			}
		}
		else
		{
			// With no remembered market, every bound trader is listed first, followed by every
			// unbound one.
			for (TradeMangerVO vo : allTradeBind)
			{
				mLoginTrades.add(vo);
			}
			for (TradeMangerVO vo : allTradeNoBind)
			{
				mLoginTrades.add(vo);
			}
		}
	}

	private void callAssetProtocolM6()
	{
		// On first use it builds and caches a report endpoint from the host of the login URL plus
		// /report-frontend/mobileHttpServlet; later calls reuse the cached TradeModeVO.
		TradeModeVO reportModeVO = mCurrentTrade.getReportModeVO();
		if (reportModeVO == null)
		{
			reportModeVO = new TradeModeVO();
			reportModeVO.setHttpCommunicateMode(IpUtil.getIP(mCurrentTrade.getLoginModeUrl()) + "/report-frontend/mobileHttpServlet", false);
			mCurrentTrade.setReportModeVO(reportModeVO);
		}
		// Checks the session against the report mode with a null callback; a null result ends the
		// method without touching the asset fields.
		CheckUser checkUser = new CheckUser(null);
		TradeModeVO rtTradeModeVO = checkUser.checkUser(reportModeVO, mCurrentTrade);
		if (rtTradeModeVO != null)
		{
			AssetDataQueryReqVO assetDataQueryReqVO = new AssetDataQueryReqVO();
			// 用户ID
			assetDataQueryReqVO.setUserId(mCurrentTrade.getTradeVO().getTrade());
			// sessionId
			assetDataQueryReqVO.setSessionId(mCurrentTrade.getSessonId());

			HTTPCommunicate httpCommunicateMode = reportModeVO.getHttpCommunicateMode();

			// Synchronous request on the caller's worker thread. A negative retcode is logged with
			// the trader, URL and message, and both fields then show "--".
			AssetDataQueryRepVO assetDataQueryRepVO = (AssetDataQueryRepVO) httpCommunicateMode.getResponseVO(assetDataQueryReqVO);
			if (assetDataQueryRepVO.getResult().getRetcode() >= 0)
			{
				String equity = assetDataQueryRepVO.getResult().getEquity();
				String profitLoss = assetDataQueryRepVO.getResult().getTotalProfitLoss();
				String totalLoan = assetDataQueryRepVO.getResult().getTotalLoan();

				// Missing or empty strings count as zero, so a partial response still shows. A
				// non-numeric string throws, and the catch in updateAsset shows "--".
				double dEquity = 0;
				double dProfitLoss = 0;
				double dTotalLoan = 0;
				double ykbl = 0;
				if (!TextUtils.isEmpty(equity))
				{
					dEquity = Double.parseDouble(equity);
				}
				if (!TextUtils.isEmpty(profitLoss))
				{
					dProfitLoss = Double.parseDouble(profitLoss);
				}
				if (!TextUtils.isEmpty(totalLoan))
				{
					dTotalLoan = Double.parseDouble(totalLoan);
				}
				// The ratio is profit and loss divided by total loan, left at 0 when the loan is
				// zero or negative so there is no division by zero. Example: profit 150 and loan
				// 3000 give 0.05.
				if (dTotalLoan > 0)
				{
					ykbl = dProfitLoss / dTotalLoan;
				}
				// Hands the parsed numbers to the UI thread for display.
				getActivity().runOnUiThread(new MyThreadAsset(dEquity, dProfitLoss, ykbl));
			}
			else
			{
				GnntLog.e(tag, "m6资金计算失败");
				GnntLog.e(tag, "交易员" + mCurrentTrade.getTradeVO().getTrade());
				GnntLog.e(tag, "url" + IpUtil.getIP(mCurrentTrade.getLoginModeUrl()) + "/report-frontend/mobileHttpServlet");
				GnntLog.e(tag, "message" + assetDataQueryRepVO.getResult().getRetMessage());
				assetExceptionDisplay();
			}
		}
	}

	private void callAssetProtocolM3()
	{
		// The M3 path gets equity and total profit and loss as ready-made strings and shows them
		// as given, with no number formatting or coloring.
		TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();
		I_IssueTrade mIssueManager = tradeModeManagerM3.issueManager();
		TradeMangerExtVO tradeMangerExtVO = getCurrentTrade();
		// A new HTTPCommunicate on the login URL is used for both calls, which run one after the
		// other on the caller's thread.
		HTTPCommunicate httpCommunicate = new HTTPCommunicate(tradeMangerExtVO.getLoginModeUrl());
		final String quanyi = mIssueManager.getQuanyi(httpCommunicate, tradeMangerExtVO.getTradeVO().getTrade(), tradeMangerExtVO.getSessonId());
		final String totalLP = mIssueManager.getTotalUnDown(httpCommunicate, tradeMangerExtVO.getTradeVO().getTrade(), tradeMangerExtVO.getSessonId());

		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mTvDqqyText.setText(quanyi);
				mTvZykText.setText(totalLP);
			}
		});
	}


	private void assetExceptionDisplay()
	{
		// Posts through the handler so worker threads can reset the fields; the reset itself runs
		// on the UI thread.
		handler.post(new ThreadTry()
		{
			@Override
			public void runTry()
			{
				setAssetTextNoData();
			}
		});
	}

    /**
     * Must run on the UI thread; itemClickListener calls it directly to blank the figures while a
     * switch loads.
     */
    private void setAssetTextNoData()
	{
		mTvDqqyText.setText("--");
		mTvZykText.setText("--");
	}

	/**
	 * Runnable that carries one M6 asset result to the UI thread. It shows equity and profit and
	 * loss with two decimals and colors profit and loss red above zero, green below zero and black
	 * at zero.
	 */
	class MyThreadAsset extends ThreadTry
	{
		private double dqqy;
		private double zyk;
		private double ykbl;

		public MyThreadAsset(double dqqy, double zyk, double ykbl)
		{
			this.dqqy = dqqy;
			this.zyk = zyk;
			this.ykbl = ykbl;
			// The stored ratio is the input times 100, so 0.05 becomes 5.0.
			this.ykbl = ykbl * 100;
		}

		@Override
		public void runTry()
		{
			// Skips all view updates if the fragment is detached by the time this runs, because
			// getResources below needs an attached fragment.
			if (getActivity() == null) return;
            mTvDqqyText.setText(StrConvertTool.fmtDoublen(dqqy, 2));
            mTvZykText.setText(StrConvertTool.fmtDoublen(zyk, 2));
			Double.valueOf(Arith.format(ykbl, 2));
            // Example: zyk 12.5 is colored red, -3 green and 0 black.
            if (zyk > 0)
            {
                mTvZykText.setTextColor(getResources().getColor(R.color.t_price_red));
            }
            else if (zyk < 0)
            {
                mTvZykText.setTextColor(getResources().getColor(R.color.t_price_green));
            }
            else
            {
                mTvZykText.setTextColor(getResources().getColor(R.color.t_price_black));
            }
		}
	}

	/**
	 * 校验交易模式用户信息，失败不提示
	 */
	private TradeModeVO postIQTTradeModeURLSession2(TradeModeVO modeVO)
	{
		// A null mode returns null with no check. Otherwise the silent check runs, so a failure
		// only updates the mode's permission flag.
		if (modeVO == null)
		{
			return null;
		}

		return checkUserNoTip(modeVO);
	}

	/**
	 * 获取交易模式信息
	 */
	private TradeModeVO checkUser(TradeModeVO modeVO)
	{
		// Builds a CheckUser whose failure callbacks show dialogs: a failed check goes through
		// checkFailTip, and a failed URL lookup posts a plain message. Every failure returns null,
		// which loadTradeMode reads as a lost binding.
		CheckUser checkUser = new CheckUser(new ICheckUser()
		{
			@Override
			public TradeModeVO checkUserFail(CheckUserRepVO checkRep, TradeMangerExtVO currentTrade, TradeModeVO modeVO)
			{
                checkFailTip(modeVO, checkRep);
                return null;
            }

            @Override
            public void getTradeUrlFail(final String message)
            {
                // This callback can arrive on a worker thread, so the dialog is built inside a
                // handler post.
                handler.post(new ThreadTry()
                {
                    @Override
                    public void runTry()
                    {
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.t_confirmDialogTitle),
                                message,
                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), "",
                                null,
                                null,
                                DialogInterface.BUTTON_POSITIVE).show();
                    }
                });
            }
        });
		// Checks against mCurrentTrade, so the current trader must be set before this runs.
		return checkUser.checkUser(modeVO, mCurrentTrade);
	}

	/**
	 * 校验交易模式用户信息，校验失败不提示
	 */
	private TradeModeVO checkUserNoTip(TradeModeVO modeVO)
	{
		CheckUser checkUser = new CheckUser(new ICheckUser()
		{
			@Override
			public TradeModeVO checkUserFail(CheckUserRepVO checkRep, TradeMangerExtVO currentTrade, TradeModeVO modeVO)
			{
				// A failure shows nothing; it only updates permission. If tradeModePermission
				// reports no permission for this retcode, a mode flagged as permitted is flagged
				// false.
				boolean permission  = TradeUtils.tradeModePermission(modeVO.getTradeModeId(), checkRep.getResult().getRetcode(),currentTrade.getTradeVO().isSupportM6());
				if(!permission)
				{
					if(modeVO.isHasPermission())
					{
						modeVO.setHasPermission(false);
					}
				}
				return null;
			}

			@Override
			public void getTradeUrlFail(String message)
			{
				//不需要失败提示
			}
		});

		// Also checks against mCurrentTrade, as checkUser does.
		return checkUser.checkUser(modeVO,mCurrentTrade);
	}

    /**
     * 校验失败提示框
     * */
	private void checkFailTip(final TradeModeVO modeVO,final CheckUserRepVO checkRep)
    {
        // Runs on the UI thread through the handler. If the retcode marks the trader's login
        // invalid for this mode, the message is stored on the trader and the re-login dialog opens
        // with one listener for all three buttons; otherwise the server message appears in a plain
        // confirm dialog.
        handler.post(new ThreadTry()
        {
            @Override
            public void runTry()
            {
                boolean isDisplay = TradeLoginUtil.isTraderUserInvalid(checkRep.getResult().getRetcode(), modeVO.getTradeModeId(), mCurrentTrade.getTradeVO().isSupportM6());
                if (isDisplay)
                {
                    mCurrentTrade.getTradeVO().setRetCodeMessage(checkRep.getResult().getRetcode(), modeVO.getTradeModeId(), checkRep.getResult().getRetMessage());
                    NegativeBtnCustomListener negativeListener = new NegativeBtnCustomListener(mCurrentTrade, TradeMainFragment.this);
                    DialogControl.showDialogTradeMainReLogin(getActivity(), mCurrentTrade.getTradeVO().getTrade(), mCurrentTrade.getTradeVO().getInvalidMessage(), negativeListener, negativeListener, negativeListener);
                }
                else
                {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.t_confirmDialogTitle),
                            checkRep.getResult().getRetMessage(),
                            getActivity().getString(R.string.t_confirmDialogPositiveBtnName), "",
                            null,
                            null,
                            DialogInterface.BUTTON_POSITIVE).show();
                }
            }
        });
    }

	/**
	 * 获取交易模式信息
	 */
	public TradeModeVO queryMemoryDataTradeMode(TradeModeVO modeVO)
	{
		// Public entry to checkUser, used by loadTradeMode; failures show their dialogs and return
		// null.
		return checkUser(modeVO);
	}

	/**
	 * 初始化主界面View，寻找组件并设置组件监听 //////////////////////////////////////////////////////////
	 */

	private void initView(View view)
	{
		// Binds every header view and mode container by id; it must run before any code that
		// touches these fields, including the data load that onCreateView starts afterwards.
		mTvChangeTradePwd = (TextView) view.findViewById(R.id.tm_tv_change_Trade_pwd);
		mTvCooperationPlatform = (TextView) view.findViewById(R.id.tm_tv_hzpt);
		mIvMemberPhone = (ImageView) view.findViewById(R.id.tm_iv_member_phone);
		mIvMarket = (ImageView) view.findViewById(R.id.tm_iv_market);
		mIvMember = (ImageView) view.findViewById(R.id.tm_iv_member);
		mTvTradeExit = (TextView) view.findViewById(R.id.tm_btn_trade_exit);
		mTvTranMemberName = (TextView) view.findViewById(R.id.t_trans_member_name);
		mTvTransMarketName = (TextView) view.findViewById(R.id.tm_tv_bind_member);
		mTvTransAcct = (TextView) view.findViewById(R.id.tm_tv_bind_trade);
		mIvTradeSwitch = (ImageView) view.findViewById(R.id.tm_iv_trade_login_logo);
		mTvMultipleAcctLogin = (TextView) view.findViewById(R.id.tm_tv_trade_multiple_acct);
		mTvTitleCenter = (TextView) view.findViewById(R.id.t_title_center);
		mTvDqqyText = (TextView) view.findViewById(R.id.t_dqqy_text);
		mTvZykText = (TextView) view.findViewById(R.id.t_zyk_text);
		mFSale = (FrameLayout) view.findViewById(R.id.tm_tv_sale_fragment);
		mFlIssue = (FrameLayout) view.findViewById(R.id.tm_tv_issue_fragment);
		mFlReact = (FrameLayout) view.findViewById(R.id.tm_tv_react_fragment);
		mFlQuote = (FrameLayout) view.findViewById(R.id.tm_tv_quote_fragment);
		mFlDirectSell = (FrameLayout) view.findViewById(R.id.tm_tv_direct_sell_fragment);
		mFlTimeBargain = (FrameLayout) view.findViewById(R.id.tm_tv_time_bargain_fragment);
		mFlTiaoQi = (FrameLayout) view.findViewById(R.id.tm_tv_tiao_qi_fragment);
		mFlBank = (FrameLayout) view.findViewById(R.id.tm_tv_bankinterface_fragment);

		// All six clickable views share onClickListener, which branches on the view id.
		mIvTradeSwitch.setOnClickListener(onClickListener); //交易员切换
		mIvMemberPhone.setOnClickListener(onClickListener); //会员电话
		mTvChangeTradePwd.setOnClickListener(onClickListener); //更改交易密码
		mTvCooperationPlatform.setOnClickListener(onClickListener); //合作平台
		mTvMultipleAcctLogin.setOnClickListener(onClickListener); //多账户登陆
		mTvTradeExit.setOnClickListener(onClickListener); //交易员退出

	}

	/**
	 * 获取主账户资产数据
	 */

	public void assetValuation()
	{
		// Runs the full refresh on a new thread: reload the current trader by its own tag, recheck
		// every mode and the issue page setup, then query assets. mCurrentTrade must already be
		// set, because its tag is read first.
		new ThreadTry()
		{
			@Override
			public void runTry()
			{
				// Re-reading by the same tag picks up a replaced entry in the login map; if the
				// tag is gone, the old object stays current.
				updateCurrentTrade(mCurrentTrade.getTradeVO().getTradeUniqueTag());//更新当前选中的交易员
				checkUserInitInterface();//初始化协议
				updateAsset(); //更新账户资产
			}
		}.start();
	}

	/**
	 * 初始化界面上所有Fragment组件
	 */
	private void initFragment(String tradeTag)
	{
		// Sets the current trader first, because the M6 or M3 branch below depends on its
		// isSupportM6.
		updateCurrentTrade(tradeTag);
		// Clears all mode fragment fields, so a mode the chosen manager family does not provide
		// stays null and displayModeFragment hides its container.
		mSaleFragment = null;
		mIssueFragment = null;
		mQuoteFragment = null;
		mTimeBargainFragment = null;
		mTiaoQiFragment = null;
		mBankFragment = null;
		mReactFragment = null;
		mDirectSellFragment = null;

		// All replacements go into one child transaction. Each container gets a fragment only when
		// the manager returned is not an ITraderManagerEmpty, and replace swaps out whatever
		// fragment that container held before.
		if (mCurrentTrade.getTradeVO().isSupportM6())
		{
			FragmentTransaction ft = childFragmentManager.beginTransaction();
			TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
			I_M6SaleTrade i_m6SaleTrade = tradeModeManagerM6.saleManager();
			if (!(i_m6SaleTrade instanceof ITraderManagerEmpty))//如果接口实现不为空
			{
				mSaleFragment = new SaleM6Fragment();
				mSaleFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_sale_fragment, mSaleFragment, SaleM6Fragment.class.getSimpleName());
			}
			I_M6IssueTrade i_m6IssueTrade = tradeModeManagerM6.issueManager();
			if (!(i_m6IssueTrade instanceof ITraderManagerEmpty))//如果接口实现不为空
			{
				mIssueFragment = new IssueM6Fragment();
				mIssueFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_issue_fragment, mIssueFragment, IssueM6Fragment.class.getSimpleName());
			}
			// React exists only in the M6 family; on the M3 path mReactFragment stays null.
			I_M6ReactTrade i_m6ReactTrade = tradeModeManagerM6.reactTrade();
			if (!(i_m6ReactTrade instanceof ITraderManagerEmpty))//如果接口实现不为空
			{
				mReactFragment = new ReactM6Fragment();
				mReactFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_react_fragment, mReactFragment, ReactM6Fragment.class.getSimpleName());
			}
			I_M6QuoteTrade i_quoteTrade = tradeModeManagerM6.quoteManager();
			if (!(i_quoteTrade instanceof ITraderManagerEmpty))//如果接口实现不为空
			{
				mQuoteFragment = new QuoteM6Fragment();
				mQuoteFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_quote_fragment, mQuoteFragment, QuoteM6Fragment.class.getSimpleName());
			}
			I_M6DirectSellTrade i_m6DirectSellTrade = tradeModeManagerM6.directSellManager();
			if (!(i_m6DirectSellTrade instanceof ITraderManagerEmpty))
			{
				mDirectSellFragment = new DirectSellM6Fragment();
				mDirectSellFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_direct_sell_fragment, mDirectSellFragment, DirectSellM6Fragment.class.getSimpleName());
			}
			I_M6TimebargainTrade i_timebargainTrade = tradeModeManagerM6.timebargainManager();
			if (!(i_timebargainTrade instanceof ITraderManagerEmpty))//如果接口实现不为空
			{
				mTimeBargainFragment = new TimeBargainM6Fragment();
				mTimeBargainFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_time_bargain_fragment, mTimeBargainFragment, TimeBargainM6Fragment.class.getSimpleName());
			}
			I_M6FundsManagement i_m6FundsManagement = tradeModeManagerM6.fundsManagement();
			if (!(i_m6FundsManagement instanceof ITraderManagerEmpty))
			{
				// Trader type "1" sets IS_SHOW true in the bank fragment's arguments; any other
				// value, including null, sets it false.
				String traderType = mCurrentTrade.getTraderType();
				Bundle bundle = new Bundle();
				if ("1".equals(traderType))
				{
					bundle.putBoolean("IS_SHOW", true);
				}
				else
				{
					bundle.putBoolean("IS_SHOW", false);
				}
				mBankFragment = new BankInterfaceM6Fragment();
				mBankFragment.setTradeMain(this);
				mBankFragment.setArguments(bundle);
				ft.replace(R.id.tm_tv_bankinterface_fragment, mBankFragment, BankInterfaceM6Fragment.class.getSimpleName());
			}
			// commitAllowingStateLoss lets the transaction go ahead even after the activity has
			// saved its state, at the cost of it not being restored with that state.
			ft.commitAllowingStateLoss();//提交事务
		}
		else
		{
			FragmentTransaction ft = childFragmentManager.beginTransaction();
			TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();
			I_SaleTrade i_saleTrade = tradeModeManagerM3.saleManager();
			if (!(i_saleTrade instanceof ITraderManagerEmpty))//如果接口实现不为空
			{
				mSaleFragment = new SaleM3Fragment();
				mSaleFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_sale_fragment, mSaleFragment, SaleM3Fragment.class.getSimpleName());
			}
			I_IssueTrade i_issueTrade = tradeModeManagerM3.issueManager();
			if (!(i_issueTrade instanceof ITraderManagerEmpty))//如果接口实现不为空
			{
				mIssueFragment = new IssueFragment();
				mIssueFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_issue_fragment, mIssueFragment, IssueFragment.class.getSimpleName());
			}
			I_QuoteTrade i_quoteTrade = tradeModeManagerM3.quoteManager();
			if (!(i_quoteTrade instanceof ITraderManagerEmpty))//如果接口实现不为空
			{
				mQuoteFragment = new QuoteFragment();
				mQuoteFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_quote_fragment, mQuoteFragment, QuoteFragment.class.getSimpleName());
			}
			I_DirectSellTrade i_directSellTrade = tradeModeManagerM3.directSellManager();
			if(!(i_directSellTrade instanceof ITraderManagerEmpty))
			{
				mDirectSellFragment = new DirectSellM3Fragment();
				mDirectSellFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_direct_sell_fragment, mDirectSellFragment, DirectSellM3Fragment.class.getSimpleName());
			}
			I_TimebargainTrade i_timebargainTrade = tradeModeManagerM3.timebargainManager();
			if (!(i_timebargainTrade instanceof ITraderManagerEmpty))//如果接口实现不为空
			{
				mTimeBargainFragment = new TimeBargainFragment();
				mTimeBargainFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_time_bargain_fragment, mTimeBargainFragment, TimeBargainFragment.class.getSimpleName());
			}
			// TiaoQi exists only in the M3 family; on the M6 path mTiaoQiFragment stays null.
			I_TiaoQiTrade i_tiaoQiTrade = tradeModeManagerM3.tiaoQiManager();
			if (!(i_tiaoQiTrade instanceof ITraderManagerEmpty))//如果接口实现不为空
			{
				mTiaoQiFragment = new TiaoQiFragment();
				mTiaoQiFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_tiao_qi_fragment, mTiaoQiFragment, BankInterfaceFragment.class.getSimpleName());
			}
			I_FundsManagement i_fundsManagement = tradeModeManagerM3.fundsManagement();
			if (!(i_fundsManagement instanceof ITraderManagerEmpty))
			{
				mBankFragment = new BankInterfaceFragment();
				mBankFragment.setTradeMain(this);
				ft.replace(R.id.tm_tv_bankinterface_fragment, mBankFragment, BankInterfaceFragment.class.getSimpleName());
			}
			ft.commitAllowingStateLoss();//提交事务
		}
		// A commit is asynchronous, so these calls reach the fragment objects before they are
		// attached. The sale and direct-sell styles come from the current trader.
		if (mSaleFragment != null)
		{
			SaleStyleVO saleStyleVO = mCurrentTrade.getSaleStyleVO();
			mSaleFragment.isSupportBuyPendingOrder(saleStyleVO);
		}

		if(mDirectSellFragment!=null)
		{
			int directSellStyle = mCurrentTrade.getDirectSellStyle();
			mDirectSellFragment.pendingOrderDirectSell(directSellStyle);
		}

		// The bank style is applied only on M6; the M3 bank fragment gets no style call.
		if(getCurrentTrade().getTradeVO().isSupportM6())
		{
			if (mBankFragment != null){
				mBankFragment.m6BankStyle(mCurrentTrade.getM6BankStyle());
			}
		}

	}

	/**
	 * 显示模式
	 */
	private void displayModeFragment()
	{
		// Hides every container first, so modes missing from the list stay hidden. A container is
		// then shown only when the trader has the matching mode id and a fragment exists for it.
		mFSale.setVisibility(View.GONE);
		mFlIssue.setVisibility(View.GONE);
		mFlReact.setVisibility(View.GONE);
		mFlQuote.setVisibility(View.GONE);
		mFlDirectSell.setVisibility(View.GONE);
		mFlTimeBargain.setVisibility(View.GONE);
		mFlTiaoQi.setVisibility(View.GONE);
		mFlBank.setVisibility(View.GONE);
		List<TradeModeVO> modes = mCurrentTrade.getModeList();

		if (modes != null && modes.size() > 0)
		{
			for (TradeModeVO mode : modes)
			{
				// Mode ids map to containers: "10" sale, "1" or "8" issue, "11" react, "3" quote,
				// "12" direct sell, "4" time bargain, "6" bank, "9" TiaoQi; other ids are ignored.
				// Example: an M6 trader with modes "1" and "6" sees the issue and bank containers.
				if (mode.getTradeModeId().equals("10"))
				{
					if (mSaleFragment != null)
					{
						mFSale.setVisibility(View.VISIBLE);
					}
					else
					{
						mFSale.setVisibility(View.GONE);
					}
				}
				else if (mode.getTradeModeId().equals("1") || mode.getTradeModeId().equals("8"))
				{
					if (mIssueFragment != null)
					{
						mFlIssue.setVisibility(View.VISIBLE);
					}
					else
					{
						mFlIssue.setVisibility(View.GONE);
					}
				}
				else if (mode.getTradeModeId().equals("11"))
				{
					if (mReactFragment != null)
					{
						mFlReact.setVisibility(View.VISIBLE);
					}
					else
					{
						mFlReact.setVisibility(View.GONE);
					}
				}
				else if (mode.getTradeModeId().equals("3"))
				{
					if (mQuoteFragment != null)
					{
						mFlQuote.setVisibility(View.VISIBLE);
					}
					else
					{
						mFlQuote.setVisibility(View.GONE);
					}
				}
				else if(mode.getTradeModeId().equals("12"))
				{
					if(mDirectSellFragment!=null)
					{
						mFlDirectSell.setVisibility(View.VISIBLE);
					}
					else
					{
						mFlDirectSell.setVisibility(View.GONE);
					}
				}
				else if (mode.getTradeModeId().equals("4"))
				{
					if (mTimeBargainFragment != null)
					{
						mFlTimeBargain.setVisibility(View.VISIBLE);
					}
					else
					{
						mFlTimeBargain.setVisibility(View.GONE);
					}
				}
				else if (mode.getTradeModeId().equals("6"))
				{
					if (mBankFragment != null)
					{
						mFlBank.setVisibility(View.VISIBLE);
					}
					else
					{
						mFlBank.setVisibility(View.GONE);
					}
				}
				else if (mode.getTradeModeId().equals("9"))
				{
					if (mTiaoQiFragment != null)
					{
						mFlTiaoQi.setVisibility(View.VISIBLE);
					}
					else
					{
						mFlTiaoQi.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 交易主界面数据显示，并加载外部指定的交易模式
	 *
	 * @param trade
	 *            交易员标签
	 */
	public void initDataLoadMode(String trade)
	{
		// Fragment setup and the header refresh run on the calling UI thread. The mode checks, the
		// routing into the remembered trade mode and the asset query then follow, in that order,
		// on a new thread.
		initFragment(trade);
		updateDisplay(trade);
		new Thread()
		{
			@Override
			public void run()
			{
				checkUserInitInterface();
				loadTradeMode(mCurrentTrade);
				updateAsset(); //更新主账户资产信息
			}
		}.start();
	}

	/**
	 * 交易主界面数据显示
	 */
	public void initData(String trade)
	{
		// Same as initDataLoadMode but without loadTradeMode, so the screen stays on the main view
		// instead of switching into a remembered mode.
		initFragment(trade);
		updateDisplay(trade);
		new Thread()
		{
			@Override
			public void run()
			{
				checkUserInitInterface();
				updateAsset(); //更新主账户资产信息
			}
		}.start();
	}

	/**
	 * 校验交易模式下的用户信息，并初始化交易内部接口
	 */
	private void checkUserInitInterface()
	{
		//先判断有没有交易权限
		List<TradeModeVO> modeList = mCurrentTrade.getModeList();
		// Every mode of the current trader is checked silently first; this only updates permission
		// flags and never shows a dialog.
		for(TradeModeVO vo:modeList)
		{
			postIQTTradeModeURLSession2(vo);
		}

		String issueUrl = null;
		try
		{
            //发布
            if (mFlIssue.isShown())
            {
                // Only when the issue container is visible. Among the modes with id "1", the URL
                // of the last one is kept.
                List<TradeModeVO> modeList2 = mCurrentTrade.getModeList();
                for (TradeModeVO tradeModeVO : modeList2)
                {
                    if (mFlIssue.isShown() && tradeModeVO.getTradeModeId().equals("1"))
                    {
                        issueUrl = tradeModeVO.getUrl();
                    }
                }
                // Builds a TraderVO from the current trader for IssueHarmonize. The session id
                // must parse as a long; otherwise NumberFormatException reaches the catch below
                // and the issue page is left as it is.
                TraderVO traderVo = new TraderVO();
                traderVo.setMarketId(mCurrentTrade.getTradeVO().getMarketId());
                traderVo.setMarketName(mCurrentTrade.getTradeVO().getMarketNm());
                traderVo.setSessionID(Long.parseLong(mCurrentTrade.getSessonId()));
                traderVo.setTraderId(mCurrentTrade.getTradeVO().getTrade());
                traderVo.setTraderIDForDisplay(mCurrentTrade.getLoginProtocolReturnTraderId());
                traderVo.setTraderNameForDisplay(mCurrentTrade.getLoginProtocolReturnTraderNm());

                // The bill-management decision is computed once per trader and cached on it, with
                // null meaning not computed yet. Example: the first refresh computes true and
                // stores it, and later refreshes reuse it without asking again.
                Boolean issueIsDisplayBillManagemen = mCurrentTrade.getIssueIsDisplayBillManagemen();
                if (issueIsDisplayBillManagemen == null)
                {
                    IssueHarmonize issueHarmonize = new IssueHarmonize(mCurrentTrade.getTradeVO().isSupportM6());
                    issueIsDisplayBillManagemen = issueHarmonize.isBillManagementWebURL(traderVo, issueUrl);
                    mCurrentTrade.setIssueIsDisplayBillManagemen(issueIsDisplayBillManagemen);
                }
                // When true, the issue fragment switches to its web page on the UI thread.
                // mIssueFragment is non-null here because the issue container is shown only when
                // that fragment exists.
                if (issueIsDisplayBillManagemen)
                {
                    handler.post(new ThreadTry()
                    {
                        @Override
                        public void runTry()
                        {
                            mIssueFragment.displayWebUrlFragment();
                        }
                    });
                }
            }
		}
		catch (Exception e)
		{
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
		}
	}


    public void updateDisplayModeAndAsset(String trade)
	{
		// Refreshes the header for the given trader on the current thread and the assets on a new
		// one, without rebuilding fragments or rechecking modes.
		updateDisplay(trade);
		new Thread()
		{
			@Override
			public void run()
			{
                updateAsset(); //更新主账户资产信息
			}
		}.start();
	}

	/**
	 * 交易数据显示
	 */
	public void updateDisplay(String trade)
	{
		// Switches mCurrentTrade first; if the tag is not in the login map, the previous trader
		// stays current and is shown again.
		updateCurrentTrade(trade);
		mTraderTag = mCurrentTrade.getTradeVO().getTradeUniqueTag();
		mTvTitleCenter.setText(mCurrentTrade.getTradeVO().getMarketNm());
		mTvTransMarketName.setText(mCurrentTrade.getTradeVO().getMarketNm());
		mTvTransAcct.setText(mCurrentTrade.getTradeVO().getTrade());
		mTvTranMemberName.setText(mOpenAcctMemberPrefix + mCurrentTrade.getTradeVO().getMemberNm());
		ImageLoaderUtil.displayImage(getActivity(), mIvMarket, mCurrentTrade.getTradeVO().getMarketImgPath());
		ImageLoaderUtil.displayImage(getActivity(), mIvMember, mCurrentTrade.getTradeVO().getMemberImgPath());
		// Reapplies container visibility for the trader just selected, using the fragments
		// initFragment attached.
		displayModeFragment();
		// Reads the stored login list on the calling thread; unlike onCreateView, this only ever
		// turns the switch icon on, never off.
		List<TradeMangerVO> list = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_login_local");
		if (list.size() > 1)
		{
			mIvTradeSwitch.setVisibility(View.VISIBLE);
			mTvMultipleAcctLogin.setVisibility(View.GONE);
		}
		//判断绑定界面是否显示绑定信息
		if (mIsDisplayBindTipDialog)
		{
			// Shown after the header is updated, and the flag is cleared so the tip appears only
			// once.
			displayOpenBindTipDialog();
			mIsDisplayBindTipDialog = false;
		}
	}

	/**
	 * 
	 * 功能描述：<br>
	 * 更新当前的交易对象
	 */
	private synchronized void updateCurrentTrade(String tradeTag)
	{
		// Synchronized because the UI thread and refresh threads both call it. A tag missing from
		// the login map leaves mCurrentTrade and MemoryData's current tag unchanged.
		TradeMangerExtVO tradeMangerExtVO = MemoryData.getInstance().getLoginTradesMap().get(tradeTag);
		if (tradeMangerExtVO != null)
		{
			mCurrentTrade = MemoryData.getInstance().getLoginTradesMap().get(tradeTag);
			// Keeps MemoryData's current tag equal to the tag of the trader now shown.
			MemoryData.getInstance().setCurrentTradeTag(mCurrentTrade.getTradeVO().getTradeUniqueTag());
		}
	}

	/**
	 * 功能描述：<br>
	 * 点击交易员，进入该登陆界面，刷新不同数据
	 * 
	 * @param tradeMangerExtVO
	 *            点击的交易数据
	 */
	public void loadTradeMode(TradeMangerExtVO tradeMangerExtVO)
	{
		// Shows any pending skip-failure message on the UI thread; the rest of the method runs on
		// the caller's worker thread.
		handler.post(new ThreadTry()
		{
			@Override
			public void runTry()
			{
				if (MemoryData.getInstance().getSkipFailTip() != null)
				{
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), MemoryData.getInstance().getSkipFailTip(), getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, DialogInterface.BUTTON_POSITIVE).show();
					MemoryData.getInstance().setSkipFailTip(null);
				}
			}
		});
		String currentMarketid = tradeMangerExtVO.getTradeVO().getMarketId(); //市场id
		String qfMarketId = MemoryData.getInstance().getQfMarketID(); //内存缓存市场Id
		String qfTradeMode = MemoryData.getInstance().getQFTradeMode(); //内存缓存模式Id

		// Finds the first mode matching the remembered trade mode: "TZSG" matches ids "1" or "8",
		// "SALESG" matches "10", and any other value must equal the id. Only that first match is
		// checked, with dialogs; a null result clears the remembered market and returns without
		// switching.
		for (TradeModeVO vo : tradeMangerExtVO.getModeList())
		{
			if ("TZSG".equals(qfTradeMode))//如果缓存tradeModeId等于“TZSG”
			{
				if (vo.getTradeModeId().equals("1") || vo.getTradeModeId().equals("8"))
				{
					TradeModeVO modeVO = queryMemoryDataTradeMode(vo);
					if (modeVO == null)//判断绑定是否失效
					{
						TradeUtils.clearMemberMarketInMemory();
						return;
					}
					break;
				}
			}
			else if ("SALESG".equals(qfTradeMode))//如果缓存tradeModeId等于“SALESG”
			{
				if (vo.getTradeModeId().equals("10"))
				{
					TradeModeVO modeVO = queryMemoryDataTradeMode(vo);
					if (modeVO == null)//判断绑定是否失效
					{
						TradeUtils.clearMemberMarketInMemory();
						return;
					}
					break;
				}
			}
			else
			{
				if (vo.getTradeModeId().equals(qfTradeMode))
				{
					TradeModeVO modeVO = queryMemoryDataTradeMode(vo);
					if (modeVO == null)//判断绑定是否失效
					{
						TradeUtils.clearMemberMarketInMemory();
						return;
					}
					break;
				}
			}
		}

		// Routing happens only when the remembered market equals this trader's market: the shared
		// HQ trade object gets this trader's session and id, then TradeUtils switches to the
		// remembered mode. If the loop found no matching mode, this market test still decides.
		if (qfMarketId != null && qfMarketId.equals(currentMarketid))//查找到对应市场
		{
			TradeManagementInterface.getInstance().gethQTradeVO().setSession(tradeMangerExtVO.getSessonId());
			TradeManagementInterface.getInstance().gethQTradeVO().setTradeId(tradeMangerExtVO.getTradeVO().getTrade());
			TradeUtils.switchTradeSystem(tradeMangerExtVO, fragmentManager, MemoryData.getInstance().getQFTradeMode());
		}
		else
		{
			TradeUtils.clearMemberMarketInMemory();
		}
	}

	/**
	 * 
	 * 功能描述：<br>
	 * 解除所有本地绑定关系，并清除本地资产
	 * 
	 * @param tag
	 */
	public void deleteAllBinds(String tag)
	{
		// Removes every stored binding one entry at a time, then clears the local asset data.
		List<TradeMangerVO> binds = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
		for (TradeMangerVO vo : binds)
		{
			TradeUtils.tradesDeleteSharedPreferences(getActivity(), vo.getTradeUniqueTag(), "trade_bind_local");
		}
		TradeUtils.clearLocalAsset(getActivity());
	}

	// -------------------------------------- 以下为多交易员效果 VVVVVVVVVVVVVVVVVVV

	/**
	 * 弹出多交易历史记录
	 */
	public void displayTraderSwitch()
	{
		// Clears the remembered member market before listing, refreshes the list, and shows the
		// center popup with the window dimmed to 0.8; onDismissListener restores full opacity.
		TradeUtils.clearMemberMarketInMemory();//切换会员市场清除会员市场
		updateLoginTrades();
		multiTradeLoginAdapter.notifyDataSetChanged();
		mPopWinTradeSwitchCenter.showAtLocation(viewRoot, Gravity.CENTER, 0, 0); //PopupWindow(控制图层)
		backgroundAlpha(0.8f);//设置背景灰度
	}

	/**
	 * 弹出快捷交易切换选择窗口
	 */
    public void displayHqTraderSwitch()
    {
        // Sorts the list with HQTradersComparator before measuring, so the rows measured are the
        // ones shown first.
        updateLoginTrades();
        if (mLoginTrades != null && mLoginTrades.size() > 0)
        {
            Collections.sort(mLoginTrades, new HQTradersComparator());
        }
        int totalHeight = listViewSetHeight(tradeSwitchBottomlistView);
        mHqTradeLoginAdapter.notifyDataSetChanged();
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        // The popup height is the measured rows plus 36 dp. Example: three 48-pixel rows at
        // density 2 give 144 + 72 = 216 pixels.
        mPopWinTradeSwitchBottom.setHeight((int) (totalHeight + (14f + 22f) * scale));//设置高度
        mPopWinTradeSwitchBottom.showAtLocation(viewRoot, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.8f);//设置背景灰度
    }

	public void getTradeMode(TradeMangerVO vo, String protectedPwd)
	{
		// Stores the protected password and sets mTraderVO, which loginSkip uses to register the
		// trader once the login started here succeeds.
		mProtectedPwd = protectedPwd;
		mTraderVO = vo;
		tradeLoginStart(vo);
	}

	/**
	 * 退出交易系统
	 */
	public void tradeExit()
	{
			// Dismisses the popups and logs out every trader on a new thread, then clears the
			// cached password and member market and opens the login frame without waiting for the
			// logouts.
			closeAllPopupWindow();
			new ThreadTry()
			{
				@Override
				public void runTry()
				{
					try
					{
						// Logs out each trader by tag and removes it. If anything in the loop
						// throws, the catch clears the whole map, so the map ends up empty either
						// way.
						Map<String, TradeMangerExtVO> loginsMap = MemoryData.getInstance().getLoginTradesMap();//退出所有交易
						for (String key : loginsMap.keySet())
						{
							TradeLoginUtil.tradeExit(key);
							loginsMap.remove(key);
						}
						MemoryData.getInstance().setCurrentTradeTag(null);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						MemoryData.getInstance().getLoginTradesMap().clear();
					}
				}
			}.start();
			MemoryData.getInstance().setProtectPwd(null);//清除密码
			TradeUtils.clearMemberMarketInMemory();//清除市场信息
			TradeLoginFrameFragment loginFragment = new TradeLoginFrameFragment();
			TradeUtils.addFragmentShowOperty(loginFragment, fragmentManager, 0);
	}

	/**
	 * 设置屏幕背后透明色
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		// Sets the alpha of the whole activity window: 0.8 dims it behind a popup and 1 restores
		// it. Nothing happens once the fragment is detached.
		Activity activity = getActivity();
		if (activity != null)
		{
			WindowManager.LayoutParams lp;
			lp = activity.getWindow().getAttributes();
			lp.alpha = bgAlpha;
			activity.getWindow().setAttributes(lp);
		}
	}

	/**
	 * 创建弹窗
	 */
	private void initCenterPopupWindow()
	{
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.t_multi_acct_switch, null);
		// Sized to 90% of the screen width and half its height; e.g. a 1080 x 1920 screen gives
		// 972 x 960 pixels.
		mPopWinTradeSwitchCenter = TradeUtils.initPopupWindow(getActivity(), view, (int) (dm.widthPixels * 0.9), dm.heightPixels / 2); //创建PopupWindow
		// Shares onDismissListener and itemClickListener with the bottom popup, so both popups
		// react the same way to picks and closes.
		mPopWinTradeSwitchCenter.setOnDismissListener(onDismissListener);

		mLvTradeSwitch = (ListView) view.findViewById(R.id.t_multi_acct_list);
		multiTradeLoginAdapter = new MultiAcctLoginAdapter();
		mLvTradeSwitch.setAdapter(multiTradeLoginAdapter);
		mLvTradeSwitch.setOnItemClickListener(itemClickListener);

		mTvAddNewTrade = (TextView) view.findViewById(R.id.tm_btn_add_new_trade); //新增按钮
		mTvAddNewTrade.setOnClickListener(onClickListener);
	}

	/**
	 * 创建快捷交易员切换列表
	 */
	private void initBottomPopupWindow()
	{
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.t_quick_trade_select, null);
		TextView mTvHqTradeHint = (TextView) view.findViewById(R.id.t_quick_login_title);
		mTvHqTradeHint.setVisibility(View.VISIBLE);

		tradeSwitchBottomlistView = (ListView) view.findViewById(R.id.t_quick_trade_lv);
		tradeSwitchBottomlistView.setAdapter(mHqTradeLoginAdapter);
		// The adapter wraps mLoginTrades and is attached to the list once the popup is built.
		mHqTradeLoginAdapter = new HqTradeLoginAdapter(getActivity(), mLoginTrades);
		// Sets the initial popup height; displayHqTraderSwitch recomputes it from the current list
		// each time the popup opens.
		int totalHeight = listViewSetHeight(tradeSwitchBottomlistView);
		GnntLog.i(tag, "totalHeight=" + totalHeight);
		mPopWinTradeSwitchBottom = TradeUtils.initPopupWindow(getActivity(), view, dm.widthPixels, totalHeight); //创建PopupWindow
		mPopWinTradeSwitchBottom.setOnDismissListener(onDismissListener);
		tradeSwitchBottomlistView.setAdapter(mHqTradeLoginAdapter);
		tradeSwitchBottomlistView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 按前三个子项的高度设置列表高度
	 */
	private int listViewSetHeight(ListView listView)
	{
		// With no adapter, it returns 0 and leaves the layout params unchanged.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return 0;
		}
		int totalHeight = 0;
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++)
		{
			// Only the first three rows are measured, so a longer list scrolls inside that height.
			// Example: five rows of 48 pixels give 144.
			if (i == 3)
			{
				break;
			}
			// Each row is built fresh, without a recycled view, and measured with no size limits.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		// Writes the height into the list's own layout params as well as returning it.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
		return totalHeight;
	}

	/**
	 * 关闭所有弹窗
	 */
	public void closeAllPopupWindow()
	{
		// The null checks let this run before the popups are built; each dismiss triggers
		// onDismissListener.
		if (mPopWinTradeSwitchCenter != null && mPopWinTradeSwitchCenter.isShowing())
		{
			mPopWinTradeSwitchCenter.dismiss();
		}
		if (mPopWinTradeSwitchBottom != null && mPopWinTradeSwitchBottom.isShowing())
		{
			mPopWinTradeSwitchBottom.dismiss();
		}
	}

	/**
	 * PopupWindow消失监听，背景虚影去除
	 */
	private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener()
	{
		@Override
		public void onDismiss()
		{
			// isPopupSelect distinguishes a row pick from a plain close. A close without a pick
			// clears the remembered member market; a pick only resets the flag for the next popup.
			if (!isPopupSelect)//没有选择交易员就关闭了弹窗
			{
				TradeUtils.clearMemberMarketInMemory();//清除市场信息
			}
			else
			{
				isPopupSelect = false;
			}
			backgroundAlpha(1f); //退出后恢复背景的灰度
			// Clears the current trader's stored error code and message whenever either popup
			// closes, then drops the global dialog reference.
			mCurrentTrade.getTradeVO().clearRetCodeMessage(); //清除交易异常信息
			DialogControl.setGlobalDialog(null); //去除全局对话框
		}
	};

	// PopupWindow的选项的Item
	private Boolean isPopupSelect = false; // 判断以下popupWindow的选项是否发生点击
	/**
	 * Shared by both popups; the position indexes mLoginTrades, which both lists display.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			try
			{
				// Blanks the asset figures before switching, so the old trader's numbers are not
				// shown for the new one.
				setAssetTextNoData();
				// Set before the dismisses below, so onDismissListener sees a pick and keeps the
				// remembered market.
				isPopupSelect = true;
				TradeMangerVO vo = mLoginTrades.get(position);//点击位置的LidtView位置
				SwitchAccount(vo);
				if (mPopWinTradeSwitchCenter.isShowing())
				{
					mPopWinTradeSwitchCenter.dismiss();
				}
				if (mPopWinTradeSwitchBottom.isShowing())
				{
					mPopWinTradeSwitchBottom.dismiss();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
			}
		}
	};

	/**
	 * 功能描述：<br>
	 * 判断popupWindow和保护密码键盘是否正在显示
	 * 
	 * @return true正在显示，false没有显示
	 */
	public boolean isDisplayPopupWindow()
	{
		// True when either switch popup is showing or the protected-password keyboard is visible.
		return (mPopWinTradeSwitchCenter != null && mPopWinTradeSwitchCenter.isShowing()) || (mPopWinTradeSwitchBottom != null && mPopWinTradeSwitchBottom.isShowing()) || (keyboard != null && keyboard.isVisible());
	}
	
	/**
	 * 展示交易异常展示，列如：登录异常，无交易权限等
	 */
	private void displayInvalidDialog(TradeMangerExtVO memoryTraderVO)
	{
		// Does nothing while another global dialog is open. Otherwise an invalid login shows the
		// re-login dialog, a missing permission shows a message built from a string resource and
		// the trader id, and any other case shows the stored message alone.
		Dialog dialog = DialogControl.getGlobalDialog();
		if (dialog == null)
		{
			// The retcode is read from mCurrentTrade, which SwitchAccount has just set to this
			// trader through updateDisplay.
			boolean isReLogin = TradeLoginUtil.isTraderUserInvalid(mCurrentTrade.getTradeVO().getRetCode(), memoryTraderVO.getTradeVO().getChekcTradeModeId(),mCurrentTrade.getTradeVO().isSupportM6());
			if (isReLogin)
			{
				NegativeBtnCustomListener negativeListener = new NegativeBtnCustomListener(memoryTraderVO, this);
				DialogControl.showDialogTradeMainReLogin(getActivity(), memoryTraderVO.getTradeVO().getTrade(), memoryTraderVO.getTradeVO().getInvalidMessage(), negativeListener, negativeListener, negativeListener);
			}
			else
			{
				boolean isPermission = TradeUtils.tradeModePermission(memoryTraderVO.getTradeVO().getChekcTradeModeId(), mCurrentTrade.getTradeVO().getRetCode(),mCurrentTrade.getTradeVO().isSupportM6());
				if (!isPermission)
				{
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), getContext().getResources().getString(R.string.TransactionManagement_TradeMainFragment_java_6) + mCurrentTrade.getTradeVO().getTrade() + "\r\n" + mCurrentTrade.getTradeVO().getInvalidMessage(), getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, DialogInterface.BUTTON_POSITIVE).show();
				}
				else
				{
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), mCurrentTrade.getTradeVO().getInvalidMessage(), getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, DialogInterface.BUTTON_POSITIVE).show();
				}
			}
		}
	}

	/**
	 * 功能描述：<br>
	 * 切换交易员，展示对应交易员的信息
	 * 
	 * @param vo
	 */
	public void SwitchAccount(final TradeMangerVO vo)
	{
		// A trader missing from the login map goes to traderLogin. One already in the map is shown
		// at once and then either reloaded or shown its stored error.
		TradeMangerExtVO memoryTraderVO = MemoryData.getInstance().getLoginTradesMap().get(vo.getTradeUniqueTag());
		if (memoryTraderVO != null) //验证有没有交易权限
		{
			updateDisplay(vo.getTradeUniqueTag()); //更新交易界面显示的交易员内容
			// An error stored for missing permission is dropped here, so the switch continues as
			// if there were no error; other errors are kept.
			if (memoryTraderVO.getTradeVO().getInvalidMessage() != null)
			{
				boolean isHasPermission = TradeUtils.tradeModePermission(memoryTraderVO.getTradeVO().getChekcTradeModeId(), memoryTraderVO.getTradeVO().getRetCode(),vo.isSupportM6());
				if (!isHasPermission)//如果无权限 清除
				{
					memoryTraderVO.getTradeVO().clearRetCodeMessage();
				}
			}

			if (memoryTraderVO.getTradeVO().getInvalidMessage() == null)//没有异常信息
			{
				List<TradeModeVO> modes = memoryTraderVO.getModeList();
				// Only the first mode flagged startLogin is checked, on a worker thread with
				// dialogs. On success, initDataLoadMode rebuilds the screen on the UI thread; if
				// no mode is flagged, the header change is all that happens.
				for (TradeModeVO modeVO : modes)
				{
					if (modeVO.isStartLogin())
					{
						final TradeModeVO modeVOT = modeVO;
						new ThreadTry()
						{
							@Override
							public void runTry()
							{
								TradeModeVO checkVO = checkUser(modeVOT);
								if (checkVO != null)
								{
									handler.post(new ThreadTry()
									{
										@Override
										public void runTry()
										{
											initDataLoadMode(vo.getTradeUniqueTag());
										}
									});
								}
							}
						}.start();
						break;
					}
				}
			}
			else
			{
				// Closes any open global dialog first, because displayInvalidDialog shows nothing
				// while one exists.
				if (DialogControl.getGlobalDialog() != null)
				{
					DialogControl.getGlobalDialog().dismiss();
					DialogControl.setGlobalDialog(null);
				}
				displayInvalidDialog(memoryTraderVO);//展示无权限信息
			}
		}
		else if (memoryTraderVO == null)
		{
			// Not logged in yet, so the login path is chosen by bind state.
			traderLogin(vo);
		}
	}

	/**
	 * 功能描述：<br>
	 * 
	 * 交易员重新登录操作，分为绑定和未绑定两类
	 */
	public void traderLogin(TradeMangerVO vo)
	{
		// A trader counts as bound when trade_bind_local holds an entry under its tag. Bound
		// traders go through the protected password, and unbound ones go to the appointed login
		// screen.
		SharedPreferences sp = getActivity().getSharedPreferences("trade_bind_local", 0);
		String bindSession = sp.getString(vo.getTradeUniqueTag(), null);
		if (bindSession != null) //如果交易员已经绑定
		{
			bindTraderReLogin(vo);
		}
		else//如果交易员没有绑定
		{
			noBindTraderReLogin(vo);
		}
	}

	/**
	 * 功能描述：<br>
	 * 未绑定交易员登录操作
	 * 
	 * @param vo
	 *            交易员实体
	 */
	private void noBindTraderReLogin(final TradeMangerVO vo)
	{
		// Passes only the tag; the login screen looks up the trader from it.
		AppointTradeLoginFragment atlf = new AppointTradeLoginFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tradeTag", vo.getTradeUniqueTag());
		atlf.setArguments(bundle);
		TradeUtils.addFragmentShowOperty(atlf, fragmentManager, 1);
	}

	/**
	 * 功能描述：<br>
	 * 己绑定交易员登录操作
	 * 
	 * @param vo
	 *            交易员实体
	 */
	private void bindTraderReLogin(TradeMangerVO vo)
	{
		//先判断是否有密码键盘缓存，再选择输入保护密码
		if (MemoryData.getInstance().getProtectPwd() == null) //没有键盘密码
		{
			// With no cached protected password, the keyboard asks for one; its result comes back
			// through bindTradeLoginInputPwdLogin.
			displayProtectedPwdFragment(vo);
		}
		else
		{
			mProtectedPwd = MemoryData.getInstance().getProtectPwd();//如果有键盘密码，就不需要输入。
			TradeMangerVO bindVo = TradeUtils.tradesQuerySharedPreferences(getActivity(), vo.getTradeUniqueTag(), "trade_bind_local");
			vo.setTradePwd(bindVo.getTradePwd());
			// Decodes the stored password with the protected password. A null result means the
			// protected password does not fit, and only a toast is shown.
			String orgPwd = DES.decode(vo.getTradePwd(), mProtectedPwd); //解密交易密码
			if (orgPwd == null)
			{
				Toast.makeText(getActivity(), getContext().getResources().getString(R.string.TransactionManagement_TradeMainFragment_java_7), Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The decoded text holds a prefix and the password, separated by the first comma,
				// and everything after that comma is the password. Example: "x,ab,c" yields
				// "ab,c".
				vo.setTradePwd(orgPwd.split(",", 2)[1]);
				tradeLoginStart(vo);
			}
		}
	}

	/**
	 * 功能描述：<br>
	 * 显示受保护密码输入键盘
	 */
	private void displayProtectedPwdFragment(TradeMangerVO vo)
	{
		// Kept in the keyboard field so isDisplayPopupWindow can see it; this fragment gets both
		// the input callback and the back-reference.
		keyboard = new TradeMainInputProtectedFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tradeTag", vo.getTradeUniqueTag());
		bundle.putInt("inputOperty", 1);
		keyboard.setArguments(bundle);
		keyboard.setIDisplayProtectedPwdInput(this);
		keyboard.setTradeMainFragment(this);
		keyboard.show(fragmentManager, null);
	}

	/**
	 * 功能描述：<br>
	 * 显示绑定账户成功提示信息Dialog
	 */
	public void displayOpenBindTipDialog()
	{
		// One listener object handles both buttons and recognizes this dialog by
		// mDialogIsOpenBind, which is assigned before the dialog is shown.
		DialogTradeOnClickListener dialogTradeOnClickListener = new DialogTradeOnClickListener();
		mDialogIsOpenBind = DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_open_more_acct_tip), getActivity().getString(R.string.t_open_more_acct_tip_content), getContext().getResources().getString(R.string.TransactionManagement_TradeMainFragment_java_8), getContext().getResources().getString(R.string.TransactionManagement_TradeMainFragment_java_9), dialogTradeOnClickListener, dialogTradeOnClickListener, DialogInterface.BUTTON_POSITIVE);
		mDialogIsOpenBind.show();
	}

	@Override
	protected void loginSkip()
	{
		// Runs after a successful login. It registers the new trader object under its tag, caches
		// the protected password used, then rebuilds the screen for that trader, including routing
		// into a remembered mode.
		MemoryData.getInstance().getLoginTradesMap().put(mTraderVO.getTradeUniqueTag(), mTradeExtVO);
		MemoryData.getInstance().setProtectPwd(mProtectedPwd);
		initDataLoadMode(mTraderVO.getTradeUniqueTag());
	}

	public TradeMangerExtVO getCurrentTrade()
	{
		// Returns the trader now shown; refresh threads can replace it between calls.
		return mCurrentTrade;
	}

	/**
	 * 功能描述：<br>
	 * 创建解绑确认对话框
	 * 
	 * @param message
	 *            提示信息
	 */
	public void umwrapAll(String tradeTag, String message)
	{
		// The tag is carried in the listener to deleteAllBinds; the dialog is stored so the
		// listener can match it by reference.
		DialogTradeOnClickListener dialogTradeOnClickListener = new DialogTradeOnClickListener(tradeTag);
		mDialogUmwrapAll = DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), message, getContext().getResources().getString(R.string.TransactionManagement_TradeMainFragment_java_10), getContext().getResources().getString(R.string.TransactionManagement_TradeMainFragment_java_11), dialogTradeOnClickListener, dialogTradeOnClickListener, DialogInterface.BUTTON_POSITIVE);
		mDialogUmwrapAll.show();
	}

	/**
	 * 功能描述：<br>
	 * 判断是否显示绑定账户成功的提示信息
	 * 
	 * @param isDisplayBindTipDialog
	 */
	public void setDisplayBindTipDialog(boolean isDisplayBindTipDialog)
	{
		// Read by the next updateDisplay call, which shows the tip once.
		mIsDisplayBindTipDialog = isDisplayBindTipDialog;
	}

	/**
	 * 功能描述：<br>
	 * 再次用键盘密码登陆交易员<br>
	 * 
	 * @param tradeUnique
	 *            交易员标签
	 */

	@Override
	public void againDisplayProtectedFragment(String tradeUnique)
	{
		// Reopens the keyboard for a bound trader; if the tag is no longer in trade_bind_local,
		// nothing is shown.
		TradeMangerVO vo = TradeUtils.tradesQuerySharedPreferences(getActivity(), tradeUnique, "trade_bind_local");
		if (vo != null)
		{
			displayProtectedPwdFragment(vo);
		}
	}

	@Override
	public void refreshBindTraders()
	{

	}

	/**
	 * 功能描述：<br>
	 * 绑定交易员登陆操作，这里是键盘返回的操作
	 * 
	 * @param vo
	 *            交易员对象
	 * @param protectPwd
	 *            保护密码
	 */
	@Override
	public void bindTradeLoginInputPwdLogin(TradeMangerVO vo, String protectPwd)
	{
		// Keyboard result path: starts the login with the entered protected password, which
		// loginSkip caches after success.
		getTradeMode(vo, protectPwd);
	}

	/**
	 * listView 多交易员登陆适配器
	 */
	private class MultiAcctLoginAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// Counts the shared list live, so the row count follows every refill by
			// updateLoginTrades.
			return mLoginTrades.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mLoginTrades.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// New rows store a ViewHolder in the view tag; recycled rows reuse it and skip the
			// findViewById calls.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.t_multi_acct_switch_item, parent, false);
				holder = new ViewHolder();
				holder.marketImageView = (ImageView) convertView.findViewById(R.id.tm_iv_market);
				holder.markertName = (TextView) convertView.findViewById(R.id.tm_tv_bind_member);
				holder.acctCode = (TextView) convertView.findViewById(R.id.tm_tv_bind_trade);
				holder.LoginTagImageView = (ImageView) convertView.findViewById(R.id.tm_iv_trade_login_logo);
				holder.multiAcctListBottomDivier = convertView.findViewById(R.id.tm_multi_acct_list_bottom_divier);
				holder.bindTag = (TextView) convertView.findViewById(R.id.t_bind_tag);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.markertName.setText(mLoginTrades.get(position).getMarketNm()); //设置市场名称
			holder.acctCode.setText(mLoginTrades.get(position).getTrade()); //交易员Id
			ImageLoaderUtil.displayImage(getActivity(), holder.marketImageView, mLoginTrades.get(position).getMarketImgPath());
			// The last row hides its divider; INVISIBLE keeps the divider's space, so rows stay
			// the same height.
			if (position == mLoginTrades.size() - 1)//最后一个信息
			{
				holder.multiAcctListBottomDivier.setVisibility(View.INVISIBLE);
			}
			else//其他信息
			{
				holder.multiAcctListBottomDivier.setVisibility(View.VISIBLE);
			}
			// The bind tag appears only for traders that updateLoginTrades marked as bound.
			if (mLoginTrades.get(position).getIsBind())
			{
				holder.bindTag.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.bindTag.setVisibility(View.GONE);
			}
			// Marks the current trader's row by comparing tags; mCurrentTrade must be set before
			// the list is drawn.
			if (mLoginTrades.get(position).getTradeUniqueTag().equals(mCurrentTrade.getTradeVO().getTradeUniqueTag()))
			{
				holder.LoginTagImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.LoginTagImageView.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Caches the row's child views; the fields are filled once, when the row is inflated.
		 */
		class ViewHolder
		{
			ImageView marketImageView; //市场Icon
			TextView markertName; //市场名称
			TextView acctCode; //账号
			ImageView LoginTagImageView; //当前选中交易员标识
			View multiAcctListBottomDivier;
			TextView bindTag;
		}

	}

	// 对话框的监听类--针对于解除绑定和开通更多的账户
	class DialogTradeOnClickListener implements DialogInterface.OnClickListener
	{
		/**
		 * Null for the open-bind dialog, which uses the no-argument constructor.
		 */
		private String tradeTag;

		public DialogTradeOnClickListener()
		{

		}

		public DialogTradeOnClickListener(String tradeTag)
		{
			this.tradeTag = tradeTag;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			try
			{
				// Dialogs are matched by reference against the two stored fields, and only the
				// positive button acts in either case.
				if (mDialogIsOpenBind == dialog)
				{
					if (which == DialogInterface.BUTTON_POSITIVE)
					{// 去开通
						Intent intent = new Intent();
						intent.setClass(getActivity(), MoreAcctBindActivity.class);
						getActivity().startActivity(intent);
					}
				}
				else if (mDialogUmwrapAll == dialog)
				{
					if (which == DialogInterface.BUTTON_POSITIVE)
					{// 确认解绑
						// Passes on the tag stored when the confirm dialog was created.
						deleteAllBinds(this.tradeTag);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
			}
		}
	}
}

/*
 * Lets the user pick a trader for one market, then opens the quick-trade screen for the trade mode
 * held in MemoryData. In list mode the rows are the market's logged-in traders from MemoryData's
 * login map plus bound traders from shared preferences that are not logged in. With the oneTrader
 * argument the list is skipped and that one trader is handled at once. A trader already in the
 * login map goes straight to getQuickTradeView; any other has its stored password decoded and is
 * logged in through LoginFlow, whose success adds it to the map and then calls getQuickTradeView.
 * That method checks the trader on a worker thread, builds a mode-specific trade VO from the quote
 * VO, and posts a task to the main-thread handler that pops the back stack and adds the mode's
 * fragment into t_container, to which setTradePrice then forwards prices.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.HQTradeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.HqTradeLoginAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.HqDialogReLoginOnclickListener;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IHqDialogLogin;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.login.LoginFlow;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.DirectSellHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.IssueHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.QuoteHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.ReactHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.SaleHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TiaoQiHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TimerBargainHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.HQTradersComparator;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Desc:主界面跳转交易模块的选择fragment.
 *
 */
public class QuickTradeSelectTradesFragment extends BaseFragment implements IHqDialogLogin, I_Fragment {
    /**
     * Log tag, the full class name; every GnntLog.e call in this class logs under it.
     */
    private final String tag = QuickTradeSelectTradesFragment.class.getName();
    /* 交易商集合 */
    private List<TradeMangerVO> mTradeLoginList;
    /* 交易商listView */
    private ListView mLvQuickTrade;
    /* 加载dialog */
    private ProgressDialog mProgressDialog;
    /*交易商适配器*/
    private HqTradeLoginAdapter mTradeLoginAdapter;
    /**
     * Title above the list. It is made visible only in list mode, when no oneTrader argument is
     * given.
     */
    private TextView t_quick_login_title;
    /**
     * Created in onCreate, which runs on the main thread, so each task posted to it from a login
     * callback or from getQuickTradeView's worker thread runs on the main thread, where dialogs
     * are shown and fragment transactions are made.
     */
    private Handler handler;
    /**
     * A quick-trade view whose mode data came while the state was saved (the app in the
     * background), when no fragment may be changed; onResume shows it.
     */
    private Runnable mQuickTradeOnResume;
    /**
     * Protection password from MemoryData, the key DES.decode decodes the stored trader
     * password with.
     */
    private String protectedPwd;
    /* 回调交易模块的fragment接口*/
    private I_Fragment iFragment;
    /**
     * 要登录的交易商的UniqueTag
     */
    public final static String oneTrader = "oneTrader";

    /**
     * Argument key for the market id. initTrades lists only traders whose getMarketId equals this
     * value. Both this key and oneTrader are read through getArguments(), so the fragment must be
     * given an arguments bundle or onCreateView and initTrades fail.
     */
    public static final String marketId = "marketId";

    /**
     * Creates the row list and the handler once per fragment instance; views built later in
     * onCreateView work on these.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This Vector is the list handed to the adapter on the first onCreateView, and the first
        // initTrades call fills this same object.
        mTradeLoginList = new Vector<>();
        handler = new Handler();
    }

    /**
     * Runs a quick-trade task that keptForResume stored while the state was saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The task is posted rather than run inline, so it runs after onResume returns; the field
        // is cleared at once so the task runs only one time.
        if (mQuickTradeOnResume != null) {
            handler.post(mQuickTradeOnResume);
            mQuickTradeOnResume = null;
        }
    }

    /**
     * Keeps a quick-trade view for onResume when the state is saved; true when it was kept.
     */
    private boolean keptForResume(Runnable quickTrade) {
        // isStateSaved is true after onSaveInstanceState, and committing a fragment transaction
        // then throws IllegalStateException, so the task is stored instead of run. Only the latest
        // task is kept: a second one overwrites the first before onResume.
        if (isStateSaved()) {
            mQuickTradeOnResume = quickTrade;
            return true;
        }
        return false;
    }

    /**
     * Builds the list and then either fills it (no oneTrader argument) or acts on the single
     * trader right away. The click listener is set in both cases, but in oneTrader mode the list
     * is never filled, so it has no rows to click.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_quick_trade_select, container, false);
        mLvQuickTrade = (ListView) view.findViewById(R.id.t_quick_trade_lv);
        t_quick_login_title = (TextView) view.findViewById(R.id.t_quick_login_title);
        mTradeLoginAdapter = new HqTradeLoginAdapter(getActivity(), mTradeLoginList);
        mLvQuickTrade.setAdapter(mTradeLoginAdapter);

        // A null value selects list mode; any other value is taken as the unique tag of one trader
        // to open directly.
        String oneTrade = getArguments().getString(QuickTradeSelectTradesFragment.oneTrader);
        if (oneTrade == null) {
            // 设置交易商标题的显示
            t_quick_login_title.setVisibility(View.VISIBLE);
            initTrades();
        } else {
            try {
                // A trader already in MemoryData's login map skips login and goes straight to the
                // quick-trade view.
                TradeMangerExtVO currentTrade = MemoryData.getInstance().getLoginTradesMap().get(oneTrade);

                if (currentTrade != null) {
                    getQuickTradeView(currentTrade);
                } else {
                    //协议登录
                    protectedPwd = MemoryData.getInstance().getProtectPwd();
                    // Otherwise the trader is read by its unique tag from the trade_bind_local
                    // preferences, and its stored password is decoded with the protection
                    // password.
                    TradeMangerVO vo = TradeUtils.tradesQuerySharedPreferences(getActivity(), oneTrade, "trade_bind_local");
                    String decodePwd = vo.getTradePwd();
                    // split(",", 2)[1] keeps everything after the first comma: for a decoded text
                    // a,b,c it gives b,c. Any exception in this block, such as from a decoded text
                    // without a comma, goes to the catch below, which only logs, so no dialog
                    // appears.
                    String tradePwd = DES.decode(decodePwd, protectedPwd).split(",", 2)[1];
                    vo.setTradePwd(tradePwd);
                    // login shows a progress dialog and, on success, stores the trader in the
                    // login map and opens the quick-trade view.
                    login(vo);
                }
            } catch (Exception e) {
                // Errors are only printed and logged; the user gets no message.
                e.printStackTrace();
                GnntLog.e(tag, e.getMessage());
            }
        }

        // A row click makes the same choice as the oneTrader path for the trader at that position:
        // straight to the quick-trade view if it is logged in, else decode its password and log
        // in.
        mLvQuickTrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Rows are looked up by position in mTradeLoginList; after initTrades the
                    // field holds the list returned by loginTradesCount, with the same sorted
                    // entries in the same order as the list that was filled for display.
                    TradeMangerExtVO currentTrade = MemoryData.getInstance().getLoginTradesMap()
                            .get(mTradeLoginList.get(position).getTradeUniqueTag());

                    if (currentTrade != null) {
                        getQuickTradeView(currentTrade);
                    } else {
                        //协议登录
                        protectedPwd = MemoryData.getInstance().getProtectPwd();
                        TradeMangerVO vo = TradeUtils.tradesQuerySharedPreferences(getActivity(),
                                mTradeLoginList.get(position).getTradeUniqueTag(), "trade_bind_local");
                        String decodePwd = vo.getTradePwd();
                        // Here a null decode result is checked, and a null skips login without any
                        // message.
                        String orgPwd = DES.decode(decodePwd, protectedPwd);
                        if (orgPwd != null) {
                            String tradePwd = orgPwd.split(",", 2)[1];
                            // The decoded password is set on the row's own VO, which is then
                            // logged in; the VO read from preferences above is used only for its
                            // stored password.
                            mTradeLoginList.get(position).setTradePwd(tradePwd);
                            login(mTradeLoginList.get(position));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GnntLog.e(tag, e.getMessage());
                }

            }
        });
        return view;
    }

    /**
     * 登录交易商，成功后进入快捷交易界面
     *
     * @param vo
     */
    public void login(TradeMangerVO vo) {
        // Without an attached activity nothing happens: no progress dialog and no login.
        if (getActivity() != null) {
            // The progress dialog is kept in mProgressDialog and given to LoginFlow. On success it
            // is not closed here; it stays up through getQuickTradeView, whose posted tasks
            // dismiss it on the main thread.
            mProgressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
            LoginFlow loginFlow = new LoginFlow(getActivity(), vo, mProgressDialog, new ITradeFlow() {
                @Override
                public String traderFlowFail(String protocolName, Integer retcode, final String failMessage, String traderTag) {
                    // The progress dialog is dismissed at once, on whichever thread LoginFlow
                    // calls back on. The error dialog goes through the handler so it is built on
                    // the main thread, and only while the activity is still alive.
                    mProgressDialog.dismiss();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TradeUtils.isActivityDestory(getActivity())) {
                                DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle),
                                        failMessage,
                                        getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
                            }
                        }
                    });
                    // The callback returns null in every case.
                    return null;
                }

                @Override
                public void traderFlowComplete(TradeMangerExtVO tradeExtVO) {
                    // Storing the trader under its unique tag makes later row clicks and the
                    // oneTrader path skip login for it; the quick-trade view is then opened for
                    // the same trader.
                    MemoryData.getInstance().getLoginTradesMap().put(tradeExtVO.getTradeVO().getTradeUniqueTag(), tradeExtVO);
                    getQuickTradeView(tradeExtVO);
                }
            });
            loginFlow.loginFlowStartOpenThread();
        }
    }

    /**
     * 最多只显示三个交易商的高度
     *
     * @param listView
     * @return
     */
    private int listViewSetHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // The height is the sum of the measured heights of at most the first three rows. Example:
        // five rows of 60 px each give 60 + 60 + 60 = 180 px, so three rows show and the rest
        // scroll; two rows give 120 px; no rows give 0.
        int totalHeight = 0;
        if (listAdapter == null) {
            totalHeight = 0;
        } else {
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                // Stops after index 2, so at most three rows are counted.
                if (i == 3) {
                    break;
                }
                // A fresh row view is made for each index, with no view to reuse, only to measure
                // it; measure(0, 0) passes unspecified specs, so each row reports its natural
                // height.
                View listItem = listAdapter.getView(i, null, listView);
                //计算子项View的宽高
                listItem.measure(0, 0);
                //统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
            // The sum is written back to the list's layout params. With a null adapter the params
            // are left as they were and 0 is returned.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }
        return totalHeight;
    }

    /**
     * Posts the dismiss to the main thread so worker threads can call it. Nothing happens when
     * TradeUtils.isActivityDestory reports the activity gone or when no progress dialog has been
     * shown yet.
     */
    private void postDismissProgressDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TradeUtils.isActivityDestory(getActivity()) && mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Picks one of three dialogs for a trader that failed checkUser. A trader judged invalid gets
     * the re-login dialog, whose buttons both use dialogOnclickListener; that listener holds this
     * fragment as its IHqDialogLogin, so a re-login comes back through dialogLogin. Otherwise,
     * without permission for the mode, a confirm dialog shows a fixed text, the trader and its
     * invalid message; with permission, the invalid message alone is shown. Without an attached
     * activity no dialog appears.
     */
    private void displayDialog(TradeMangerExtVO currentTrade, String tradeModeId, HqDialogReLoginOnclickListener dialogOnclickListener) {
        if (getActivity() != null) {
            // The check uses the trader's return code, the mode id and its M6 flag; the mode 1
            // branch passes "1" here for both mode 1 and mode 8.
            boolean isReLogin = TradeLoginUtil.isTraderUserInvalid(currentTrade.getTradeVO().getRetCode(), tradeModeId, currentTrade.getTradeVO().isSupportM6());
            if (isReLogin) {
                DialogControl.hqQuickShowReLogin(getActivity(), dialogOnclickListener, dialogOnclickListener,
                        currentTrade.getTradeVO().getTrade(), currentTrade.getTradeVO().getInvalidMessage());
            } else {
                boolean isPermission = TradeUtils.tradeModePermission(tradeModeId, currentTrade.getTradeVO().getRetCode(), currentTrade.getTradeVO().isSupportM6());
                if (!isPermission) {
                    {
                        // The fixed text comes from a string resource; the trader and, after a
                        // line break, its invalid message are appended to it.
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle),
                                getContext().getResources().getString(R.string.TransactionManagement_QuickTradeSelectTradesFragment_java_0) +
                                        currentTrade.getTradeVO().getTrade() + "\r\n" +
                                        currentTrade.getTradeVO().getInvalidMessage(),
                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
                    }
                } else {
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle),
                            currentTrade.getTradeVO().getInvalidMessage(),
                            getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
                    // After the message is shown, the code and message are cleared on the login
                    // map's entry for this trader's unique tag, so that entry must be present in
                    // the map.
                    MemoryData.getInstance().getLoginTradesMap().get(currentTrade.getTradeVO().getTradeUniqueTag()).getTradeVO().clearRetCodeMessage();
                }
            }
        }
    }

    /**
     * Opens the quick-trade fragment for MemoryData's selected mode on a new worker thread. Each
     * mode branch checks the trader with TradeUtils.checkUser, copies the market, side, commodity,
     * quote market and default price from TradeManagementInterface's quote VO, plus the trader's
     * session id and trader id, into a mode-specific VO, and posts the fragment switch to the
     * handler. Each posted task that shows a dialog or a fragment first dismisses the progress
     * dialog.
     */
    public void getQuickTradeView(final TradeMangerExtVO currentTrade) {
        new Thread() {
            @Override
            public void run() {
                TradeModeVO tradeMode = null;
                try {
                    // The trader must list the selected mode. If it does not, the method returns
                    // without a dialog, and any progress dialog from login is dismissed.
                    for (TradeModeVO vo : currentTrade.getModeList()) {
                        // The match uses MemoryData's QF mode id before the 8-to-1 mapping below,
                        // so when mode 8 is selected the trader must list mode 8 itself.
                        if (vo.getTradeModeId().equals(MemoryData.getInstance().getQFTradeMode())) {
                            tradeMode = vo;
                            break;
                        }
                    }
                    if (tradeMode == null) {
                        postDismissProgressDialog();
                        return;
                    }
                    // Built on this worker thread but used only inside the posted tasks, where it
                    // routes a re-login back through dialogLogin.
                    final HqDialogReLoginOnclickListener dialogOnclickListener
                            = new HqDialogReLoginOnclickListener(getActivity(), currentTrade.getTradeVO(), QuickTradeSelectTradesFragment.this);
                    // tradeModeId chooses the branch below. Mode 8 takes the mode 1 branch and
                    // gets an IssueTradeVO and an IssueHarmonize view, while tradeMode keeps the
                    // trader's own mode 8 entry for checkUser.
                    String tradeModeId = MemoryData.getInstance().getQFTradeMode();
                    if (tradeModeId.equals("8")) {
                        tradeModeId = "1";
                    }
                    // Branch for mode 10. An id other than 10, 1, 11, 3, 12, 4 or 9 matches no
                    // branch, and the thread ends with no dialog and without dismissing the
                    // progress dialog.
                    if ("10".equals(tradeModeId)) {
                        // checkUser receives the trader's own entry for the mode; on false the
                        // user gets the dialog that displayDialog picks for mode 10.
                        boolean isSuccess = TradeUtils.checkUser(tradeMode, currentTrade);
                        if (!isSuccess) {
                            // Posted so the dialog is built on the main thread; it is skipped when
                            // the activity is gone.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TradeUtils.isActivityDestory(getActivity())) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        displayDialog(currentTrade, "10", dialogOnclickListener);
                                    }
                                }
                            });
                            return;
                        }
                        // The sale style is fetched from the mode's url through SaleHarmonize only
                        // when the trader has none yet, and is cached on the trader, so later
                        // calls for the same trader reuse it.
                        SaleStyleVO saleStyleVO = currentTrade.getSaleStyleVO();
                        if (saleStyleVO == null) {
                            SaleHarmonize saleHarmonize = new SaleHarmonize(currentTrade.getTradeVO().isSupportM6());
                            saleStyleVO = saleHarmonize.getSaleStyle(tradeMode.getUrl());
                            currentTrade.setSaleStyleVO(saleStyleVO);
                        }

                        // With side 1 selected in the quote VO (buy, per the comment below) and a
                        // sale style that does not support buy pending orders, a message is shown
                        // and no view opens.
                        if (saleStyleVO.isSupportBuyPendingOrder() == false && TradeManagementInterface.getInstance().gethQTradeVO().getTradeVo().getBuyOrSell() == 1) {
                            //选中买 接口中不支持买
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TradeUtils.isActivityDestory(getActivity())) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle),
                                                getContext().getResources().getString(R.string.TransactionManagement_QuickTradeSelectTradesFragment_java_1),
                                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
                                    }
                                }
                            });
                            return;
                        }

                        // Init data for mode 10 gives the url, the framework interface and the
                        // trader VO whose market name goes into the trade VO.
                        final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "10");
                        //用行情中的VO初始化交易的VO
                        final IssueTradeVO issueTradeVo = new IssueTradeVO();
                        // Modes 10, 1 and 8 fill an IssueTradeVO and, unlike modes 11, 3, 12, 4
                        // and 9, set no openOrClose on it.
                        HQTradeVO hqVo = TradeManagementInterface.getInstance().gethQTradeVO();
                        issueTradeVo.setMarketId(hqVo.getTradeVo().getMarketId());
                        issueTradeVo.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());
                        issueTradeVo.setBuyOrSell(hqVo.getTradeVo().getBuyOrSell());
                        issueTradeVo.setCommodityId(hqVo.getTradeVo().getCommodityId());
                        issueTradeVo.setHqMarketId(hqVo.getTradeVo().getHqMarketId());

                        // The session id text must parse as a long; a NumberFormatException goes
                        // to the outer catch, which dismisses the progress dialog and shows no
                        // message.
                        issueTradeVo.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                        issueTradeVo.setTraderId(currentTrade.getTradeVO().getTrade());
                        issueTradeVo.setPrice(hqVo.getTradeVo().getDefaultPrice());

                        // The Thread object is posted only as a Runnable: its run is called on the
                        // handler's thread and no new thread starts. Passing this to keptForResume
                        // stores this same task, so onResume can post it again unchanged.
                        handler.post(new Thread() {
                            @Override
                            public void run() {
                                if (keptForResume(this)) {
                                    return;
                                }
                                // When the activity is gone, no fragment is added and the progress
                                // dialog is not dismissed by this task.
                                if (!TradeUtils.isActivityDestory(getActivity())) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    GnntLog.e(tag, "掉用直供接口----商品id=" + issueTradeVo.getCommodityId());

                                    SaleHarmonize saleHarmonize = new SaleHarmonize(currentTrade.getTradeVO().isSupportM6());
                                    // SaleHarmonize builds the quick-trade fragment from the VO,
                                    // url and framework interface; a null result opens nothing,
                                    // though the progress dialog is already dismissed.
                                    Fragment fragment = saleHarmonize.getQuickTradeViewByTradeVO(issueTradeVo,
                                            tradeModeInitDataVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface());
                                    if (fragment instanceof I_Fragment) {
                                        // Kept so setTradePrice can pass later prices to the open
                                        // quick-trade fragment; a fragment that does not implement
                                        // I_Fragment leaves the previous reference in place.
                                        iFragment = (I_Fragment) fragment;
                                    }
                                    if (fragment != null) {
                                        FragmentManager fm = getFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        // popBackStack is queued before this transaction is
                                        // committed, so the top back-stack entry is popped first
                                        // and the new fragment is then added to t_container
                                        // without being put on the back stack.
                                        fm.popBackStack();
                                        ft.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
                                        ft.commit();
                                        // TradeUtils.clearMemberMarketInMemory runs only when a
                                        // fragment was actually added.
                                        TradeUtils.clearMemberMarketInMemory();
                                    }
                                }
                            }
                        });
                        return;
                    }
                    // Branch for modes 1 and 8: the steps of mode 10 without the sale-style and
                    // buy checks, with IssueHarmonize building the view.
                    if ("1".equals(tradeModeId)) {
                        // The same failed-check dialog as in mode 10, with "1" passed for both
                        // mode 1 and mode 8.
                        if (!TradeUtils.checkUser(tradeMode, currentTrade)) {
                            //未登录成功
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TradeUtils.isActivityDestory(getActivity())) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        displayDialog(currentTrade, "1", dialogOnclickListener);
                                    }
                                }
                            });
                            return;
                        }
                        final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "1");
                        //用行情中的VO初始化交易的VO
                        final IssueTradeVO issueTradeVo = new IssueTradeVO();
                        HQTradeVO hqVo = TradeManagementInterface.getInstance().gethQTradeVO();
                        issueTradeVo.setMarketId(hqVo.getTradeVo().getMarketId());
                        issueTradeVo.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());
                        issueTradeVo.setBuyOrSell(hqVo.getTradeVo().getBuyOrSell());
                        issueTradeVo.setCommodityId(hqVo.getTradeVo().getCommodityId());
                        issueTradeVo.setHqMarketId(hqVo.getTradeVo().getHqMarketId());

                        issueTradeVo.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                        issueTradeVo.setTraderId(currentTrade.getTradeVO().getTrade());
                        issueTradeVo.setPrice(hqVo.getTradeVo().getDefaultPrice());
                        handler.post(new Thread() {
                            @Override
                            public void run() {
                                if (keptForResume(this)) {
                                    return;
                                }
                                if (!TradeUtils.isActivityDestory(getActivity())) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    GnntLog.e(tag, "掉用投资品接口----商品id=" + issueTradeVo.getCommodityId());

                                    IssueHarmonize issueHarmonize = new IssueHarmonize(currentTrade.getTradeVO().isSupportM6());
                                    Fragment fragment = issueHarmonize.getQuickTradeViewByTradeVO(issueTradeVo,
                                            tradeModeInitDataVO.getUrl(),
                                            tradeModeInitDataVO.getFrameworkInterface());
                                    if (fragment instanceof I_Fragment) {
                                        iFragment = (I_Fragment) fragment;
                                    }
                                    if (fragment != null) {
                                        FragmentManager fm = getFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        fm.popBackStack();
                                        ft.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
                                        ft.commit();
                                        TradeUtils.clearMemberMarketInMemory();
                                    }

                                }
                            }
                        });
                        return;
                    }
                    // Branch for mode 11: fills a QuoteTradeVO and builds its view with
                    // ReactHarmonize.
                    if ("11".equals(tradeModeId)) {
                        if (!TradeUtils.checkUser(tradeMode, currentTrade)) {
                            //未登录成功
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TradeUtils.isActivityDestory(getActivity())) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        displayDialog(currentTrade, "11", dialogOnclickListener);
                                    }
                                }
                            });
                            return;
                        }
                        final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "11");
                        //用行情中的VO初始化交易的VO
                        HQTradeVO hqVo = TradeManagementInterface.getInstance().gethQTradeVO();
                        final QuoteTradeVO tradeVo = new QuoteTradeVO();
                        tradeVo.setBuyOrSell(hqVo.getTradeVo().getBuyOrSell());
                        tradeVo.setCommodityId(hqVo.getTradeVo().getCommodityId());
                        tradeVo.setHqMarketId(hqVo.getTradeVo().getHqMarketId());
                        tradeVo.setMarketId(hqVo.getTradeVo().getMarketId());
                        tradeVo.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());

                        tradeVo.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                        tradeVo.setTraderId(currentTrade.getTradeVO().getTrade());
                        // openOrClose is set to 1 in modes 11, 3, 12, 4 and 9.
                        tradeVo.setOpenOrClose(1);
                        tradeVo.setPrice(hqVo.getTradeVo().getDefaultPrice());
                        handler.post(new Thread() {
                            @Override
                            public void run() {
                                if (keptForResume(this)) {
                                    return;
                                }
                                if (!TradeUtils.isActivityDestory(getActivity())) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    ReactHarmonize reactHarmonize = new ReactHarmonize(currentTrade.getTradeVO().isSupportM6());
                                    Fragment fragment = reactHarmonize.getQuickTradeViewByTradeVO(tradeVo,
                                            tradeModeInitDataVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface());
                                    if (fragment instanceof I_Fragment) {
                                        iFragment = (I_Fragment) fragment;
                                    }
                                    if (fragment != null) {
                                        FragmentManager fm = getFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        fm.popBackStack();
                                        ft.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
                                        ft.commit();
                                        TradeUtils.clearMemberMarketInMemory();
                                    }
                                }
                            }
                        });
                        return;
                    }
                    // Branch for mode 3: fills the same QuoteTradeVO as mode 11 but builds the
                    // view with QuoteHarmonize.
                    if ("3".equals(tradeModeId)) {
                        if (!TradeUtils.checkUser(tradeMode, currentTrade)) {
                            //未登录成功
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TradeUtils.isActivityDestory(getActivity())) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        displayDialog(currentTrade, "3", dialogOnclickListener);
                                    }
                                }
                            });
                            return;
                        }
                        final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "3");
                        //用行情中的VO初始化交易的VO
                        HQTradeVO hqVo = TradeManagementInterface.getInstance().gethQTradeVO();
                        final QuoteTradeVO tradeVo = new QuoteTradeVO();
                        tradeVo.setBuyOrSell(hqVo.getTradeVo().getBuyOrSell());
                        tradeVo.setCommodityId(hqVo.getTradeVo().getCommodityId());
                        tradeVo.setHqMarketId(hqVo.getTradeVo().getHqMarketId());
                        tradeVo.setMarketId(hqVo.getTradeVo().getMarketId());
                        tradeVo.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());

                        tradeVo.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                        tradeVo.setTraderId(currentTrade.getTradeVO().getTrade());
                        tradeVo.setOpenOrClose(1);
                        tradeVo.setPrice(hqVo.getTradeVo().getDefaultPrice());
                        handler.post(new Thread() {
                            @Override
                            public void run() {
                                if (keptForResume(this)) {
                                    return;
                                }
                                if (!TradeUtils.isActivityDestory(getActivity())) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    QuoteHarmonize quoteHarmonize = new QuoteHarmonize(currentTrade.getTradeVO().isSupportM6());
                                    Fragment fragment = quoteHarmonize.getQuickTradeViewByTradeVO(tradeVo,
                                            tradeModeInitDataVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface());
                                    if (fragment instanceof I_Fragment) {
                                        iFragment = (I_Fragment) fragment;
                                    }
                                    if (fragment != null) {
                                        FragmentManager fm = getFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        fm.popBackStack();
                                        ft.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
                                        ft.commit();
                                        TradeUtils.clearMemberMarketInMemory();
                                    }
                                }
                            }
                        });
                        return;
                    }
                    // Branch for mode 12: after the trader check it needs a known pending-order
                    // style and a side that style allows, then fills a TimebargainTradeVO for
                    // DirectSellHarmonize.
                    if ("12".equals(tradeModeId)) {
                        if (!TradeUtils.checkUser(tradeMode, currentTrade)) {
                            //未登录成功
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TradeUtils.isActivityDestory(getActivity())) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        displayDialog(currentTrade, "12", dialogOnclickListener);
                                    }
                                }
                            });
                            return;
                        }
                        // The trader caches the pending-order style, with -1 meaning not known, so
                        // it is fetched from the mode's url and stored. A fetch that still returns
                        // -1 is stored as well, so the next call fetches again.
                        int pendingOrderStyle = currentTrade.getDirectSellStyle();
                        if (pendingOrderStyle == -1) {
                            DirectSellHarmonize directSellHarmonize = new DirectSellHarmonize(currentTrade.getTradeVO().isSupportM6());
                            pendingOrderStyle = directSellHarmonize.getPendingOrderStyle(tradeMode.getUrl());
                            currentTrade.setDirectSellStyle(pendingOrderStyle);
                        }
                        // A style still at -1 after the fetch stops here with a message.
                        if (pendingOrderStyle == -1) {
                            //未获取到挂单方式
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TradeUtils.isActivityDestory(getActivity())) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle),
                                                getContext().getResources().getString(R.string.TransactionManagement_QuickTradeSelectTradesFragment_java_2),
                                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
                                    }
                                }
                            });
                            return;
                        }
                        // The quote VO is read before the side checks and reused for the trade VO
                        // below.
                        HQTradeVO hqVo = TradeManagementInterface.getInstance().gethQTradeVO();
                        // Side against style: side 1 with style 2, or side 2 with style 1, is
                        // refused, each with its own message. Any other pair goes on; for example
                        // side 2 with style 2 passes, and so does side 1 with style 1.
                        if (hqVo.getTradeVo().getBuyOrSell() == 1 && pendingOrderStyle == 2) {
                            //选中买 接口中不支持买
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TradeUtils.isActivityDestory(getActivity())) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle),
                                                getContext().getResources().getString(R.string.TransactionManagement_QuickTradeSelectTradesFragment_java_3),
                                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
                                    }
                                }
                            });
                            return;
                        } else if (hqVo.getTradeVo().getBuyOrSell() == 2 && pendingOrderStyle == 1) {
                            //选中卖 接口中不支持卖
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TradeUtils.isActivityDestory(getActivity())) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle),
                                                getContext().getResources().getString(R.string.TransactionManagement_QuickTradeSelectTradesFragment_java_4),
                                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
                                    }
                                }
                            });
                            return;
                        }
                        // Init data is read only after every check above has passed.
                        final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "12");
                        //用行情中的VO初始化交易的VO
                        final TimebargainTradeVO tradeVo = new TimebargainTradeVO();
                        tradeVo.setBuyOrSell(hqVo.getTradeVo().getBuyOrSell());
                        tradeVo.setCommodityId(hqVo.getTradeVo().getCommodityId());
                        tradeVo.setHqMarketId(hqVo.getTradeVo().getHqMarketId());
                        tradeVo.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                        tradeVo.setTraderId(currentTrade.getTradeVO().getTrade());
                        tradeVo.setOpenOrClose(1);
                        tradeVo.setMarketId(hqVo.getTradeVo().getMarketId());
                        tradeVo.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());
                        tradeVo.setPrice(hqVo.getTradeVo().getDefaultPrice());
                        handler.post(new Thread() {
                            @Override
                            public void run() {
                                if (keptForResume(this)) {
                                    return;
                                }
                                if (!TradeUtils.isActivityDestory(getActivity())) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    DirectSellHarmonize directSellHarmonize = new DirectSellHarmonize(currentTrade.getTradeVO().isSupportM6());
                                    Fragment fragment = directSellHarmonize.getQuickTradeViewByTradeVO(tradeVo,
                                            tradeModeInitDataVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface());
                                    if (fragment instanceof I_Fragment) {
                                        iFragment = (I_Fragment) fragment;
                                    }
                                    if (fragment != null) {
                                        FragmentManager fm = getFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        fm.popBackStack();
                                        ft.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
                                        ft.commit();
                                        TradeUtils.clearMemberMarketInMemory();
                                    }
                                }
                            }
                        });
                        return;
                    }
                    // Branch for mode 4: fills a TimebargainTradeVO as mode 12 does, without the
                    // style and side checks, and builds the view with TimerBargainHarmonize.
                    if ("4".equals(tradeModeId)) {
                        if (!TradeUtils.checkUser(tradeMode, currentTrade)) {
                            //未登录成功
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TradeUtils.isActivityDestory(getActivity())) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        displayDialog(currentTrade, "4", dialogOnclickListener);
                                    }
                                }
                            });
                            return;
                        }
                        final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "4");
                        //用行情中的VO初始化交易的VO
                        HQTradeVO hqVo = TradeManagementInterface.getInstance().gethQTradeVO();
                        final TimebargainTradeVO tradeVo = new TimebargainTradeVO();
                        tradeVo.setBuyOrSell(hqVo.getTradeVo().getBuyOrSell());
                        tradeVo.setCommodityId(hqVo.getTradeVo().getCommodityId());
                        tradeVo.setHqMarketId(hqVo.getTradeVo().getHqMarketId());
                        tradeVo.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                        tradeVo.setTraderId(currentTrade.getTradeVO().getTrade());
                        tradeVo.setOpenOrClose(1);
                        tradeVo.setMarketId(hqVo.getTradeVo().getMarketId());
                        tradeVo.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());
                        tradeVo.setPrice(hqVo.getTradeVo().getDefaultPrice());
                        handler.post(new Thread() {
                            @Override
                            public void run() {
                                if (keptForResume(this)) {
                                    return;
                                }
                                if (!TradeUtils.isActivityDestory(getActivity())) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    TimerBargainHarmonize timerBargainHarmonize = new TimerBargainHarmonize(currentTrade.getTradeVO().isSupportM6());
                                    Fragment fragment = timerBargainHarmonize.getQuickTradeViewByTradeVO(tradeVo,
                                            tradeModeInitDataVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface());
                                    if (fragment instanceof I_Fragment) {
                                        iFragment = (I_Fragment) fragment;
                                    }
                                    if (fragment != null) {
                                        FragmentManager fm = getFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        fm.popBackStack();
                                        ft.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
                                        ft.commit();
                                        TradeUtils.clearMemberMarketInMemory();
                                    }
                                }
                            }
                        });
                        return;
                    }
                    // Branch for mode 9: fills a TiaoQiTradeVO and builds the view with
                    // TiaoQiHarmonize; as the last branch it needs no return.
                    if ("9".equals(tradeModeId)) {
                        if (!TradeUtils.checkUser(tradeMode, currentTrade)) {
                            //未登录成功
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TradeUtils.isActivityDestory(getActivity())) {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                        }
                                        displayDialog(currentTrade, "9", dialogOnclickListener);
                                    }
                                }
                            });
                            return;
                        }
                        final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "9");
                        //用行情中的VO初始化交易的VO
                        HQTradeVO hqVo = TradeManagementInterface.getInstance().gethQTradeVO();
                        final TiaoQiTradeVO tradeVo = new TiaoQiTradeVO();
                        tradeVo.setBuyOrSell(hqVo.getTradeVo().getBuyOrSell());
                        tradeVo.setCommodityId(hqVo.getTradeVo().getCommodityId());
                        tradeVo.setHqMarketId(hqVo.getTradeVo().getHqMarketId());
                        tradeVo.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                        tradeVo.setTraderId(currentTrade.getTradeVO().getTrade());
                        tradeVo.setOpenOrClose(1);
                        tradeVo.setMarketId(hqVo.getTradeVo().getMarketId());
                        tradeVo.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());
                        tradeVo.setPrice(hqVo.getTradeVo().getDefaultPrice());
                        handler.post(new Thread() {
                            @Override
                            public void run() {
                                if (keptForResume(this)) {
                                    return;
                                }
                                if (!TradeUtils.isActivityDestory(getActivity())) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    TiaoQiHarmonize tiaoQiHarmonize = new TiaoQiHarmonize(currentTrade.getTradeVO().isSupportM6());
                                    Fragment fragment = tiaoQiHarmonize.getQuickTradeViewByTradeVO(tradeVo,
                                            tradeModeInitDataVO.getUrl(), tradeModeInitDataVO.getFrameworkInterface());
                                    if (fragment instanceof I_Fragment) {
                                        iFragment = (I_Fragment) fragment;
                                    }
                                    if (fragment != null) {
                                        FragmentManager fm = getFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        fm.popBackStack();
                                        // This branch tags the fragment with its full class name,
                                        // while the other branches use the simple name, so a
                                        // lookup by tag must use the matching form.
                                        ft.add(R.id.t_container, fragment, fragment.getClass().getName());
                                        ft.commit();
                                        TradeUtils.clearMemberMarketInMemory();
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure in the mode lookup, the network calls or the VO setup ends here.
                    // The user sees no dialog, and a login progress dialog is dismissed.
                    postDismissProgressDialog();
                    e.printStackTrace();
                    GnntLog.e(tag, e.getMessage());
                }
            }
        }.start();

    }


    /**
     * 交易商列表
     */
    public void initTrades() {
        // The arguments bundle must be present. A missing marketId argument gives null, which no
        // trader's market id equals, so the list comes out empty.
        Bundle bundle = getArguments();
        mTradeLoginList.clear();
        // Java evaluates the receiver mTradeLoginList before the argument, so addAll fills the
        // list the field held when the call began, while loginTradesCount rebinds the field to a
        // new list with the same sorted entries. On the first call from onCreateView that filled
        // list is the one handed to the adapter.
        mTradeLoginList.addAll(loginTradesCount(bundle.getString(marketId)));
        // The adapter redraws, then the list height is capped at three rows.
        mTradeLoginAdapter.notifyDataSetChanged();
        listViewSetHeight(mLvQuickTrade);
    }

    /**
     * Builds the rows for one market. First come the logged-in traders from MemoryData's login map
     * whose market id equals marketId; then, only when a protection password is set, the bound
     * traders from trade_bind_local with that market id, skipping any already in the login map
     * under its unique tag, so such a trader is not added twice. The result is sorted with
     * HQTradersComparator, stored in mTradeLoginList and returned.
     */
    public List<TradeMangerVO> loginTradesCount(String marketId) {
        mTradeLoginList = new ArrayList<TradeMangerVO>();
        //获取内存中登录的交易商
        Map<String, TradeMangerExtVO> loginsMap = MemoryData.getInstance().getLoginTradesMap();
        // The map's iteration order does not matter, since the sort below sets the final order.
        for (String key : loginsMap.keySet()) {
            if (loginsMap.get(key).getTradeVO().getMarketId().equals(marketId)) {
                mTradeLoginList.add(loginsMap.get(key).getTradeVO());
            }
        }
        //已绑定但未登录的交易商，添加到列表
        if (MemoryData.getInstance().getProtectPwd() != null) {
            // Bound traders are listed only when a protection password is set; a click on such a
            // row decodes its stored password with that value.
            List<TradeMangerVO> bindTrades = TradeUtils
                    .tradesQuerySharedPreferences2(MemoryData.getInstance().getContext(), "trade_bind_local");

            for (TradeMangerVO bindVO : bindTrades) {
                if (bindVO.getMarketId().equals(marketId)) {
                    TradeMangerExtVO loginTrade = loginsMap.get(bindVO.getTradeUniqueTag());
                    if (loginTrade == null) {
                        mTradeLoginList.add(bindVO);
                    }
                }
            }
        }
        // The sort mixes logged-in and bound rows; the click handler reads rows by position from
        // this same list.
        Collections.sort(mTradeLoginList, new HQTradersComparator());
        return mTradeLoginList;
    }

    /**
     * Called back from the re-login dialog's listener, which was given this fragment; it runs the
     * same login as a row click, so success again ends in getQuickTradeView.
     */
    @Override
    public void dialogLogin(TradeMangerVO vo) {
        login(vo);
    }

    @Override
    public void setTradePrice(String price) {
        // Passes the price on to the quick-trade fragment kept in iFragment; before any such
        // fragment has been opened, the price is dropped.
        if (iFragment != null) {
            iFragment.setTradePrice(price);
        }
    }
}

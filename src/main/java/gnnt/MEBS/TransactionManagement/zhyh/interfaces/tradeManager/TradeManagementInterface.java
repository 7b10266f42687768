/*
 * Entry point that the host framework calls to open trade, quick-trade, subscription, fund and
 * web-jump pages. It exists as a single lazily created instance. The init methods copy the host's
 * session, URLs and market list into the MemoryData singleton, which every later call reads. The
 * page entry points first clear member and market memory. They then record the target market and
 * mode, and count the traders for that market in loginTradesCountInMarketId. That count also fills
 * the shared tradeMangers list, which gotoTrade reads afterwards, so the count must always run
 * first. onDestroy clears all of this shared state together with the instance.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_PredictHouse;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.PredictHouseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.WebJumpTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.HQTradeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MyAssetActivity;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.NegativeBtnCustomListener;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.ProgressDialogCheckTradeFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.ProgressDialogLoginTradeFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.QuickTradeFrameFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.SelectTradesLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeFrameWorkFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeLoginFrameFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.login.LoginWebNoPhone;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeDestroy;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 交易管理入口
 */

public class TradeManagementInterface implements I_TradeManagementInterface {
    /**
     * Log tag passed to GnntLog in each catch block.
     */
    private final String tag = TradeManagementInterface.class.getName();
    /**
     * Set by getInstance and reset to null by onDestroy, so the next getInstance after a destroy
     * builds a fresh object.
     */
    private static TradeManagementInterface instance;

    // 接口持有者引入
    private I_FrameworkInterface i_FrameworkInterface;
    // 快速交易 hq页面需要 vo 返回
    private HQTradeVO hQTradeVO;
    // 快速交易登录的交易商
    private List<TradeMangerVO> tradeMangers;

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each creating one.
     */
    public static TradeManagementInterface getInstance() {
        if (instance == null) {
            synchronized (TradeManagementInterface.class) {
                if (instance == null) {
                    instance = new TradeManagementInterface();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to create the object.
     */
    private TradeManagementInterface() {

    }

    /**
     * Nothing is stored when param is null, not even the callback. Long.parseLong throws
     * NumberFormatException on a null or non-numeric session id, and nothing here catches it. In
     * that case the setters before it have already written into MemoryData.
     */
    @Override
    public void init(I_FrameworkInterface callback, TradeManagerVO param) {
        if (param != null) {
            i_FrameworkInterface = callback;
            // 初始化内存数据
            MemoryData memoryData = MemoryData.getInstance();
            memoryData.setI_FrameworkInterface(callback);
            memoryData.setZyhUrl(param.getZyhFrontMachineURL());
            memoryData.setZhyhUrl(param.getZhyhFrontMachineURL());
            memoryData.setZhyhSessionID(Long.parseLong(param.getLogonSessionID()));
            memoryData.setSfsbm(param.getLogonPinsCode());
            memoryData.setMarketList(param.getMarketList());
            memoryData.setZhyhUserID(param.getUserID());//用户Id
            memoryData.setFileServierUrl(param.getFileServerURL());//文件服务器ip
            memoryData.setMemberId(param.getMemberID());//memberId
            memoryData.setSingleMarket(param.getMarketID());//单要约id
            memoryData.setPredictHouseURl(param.getPredictHouseURl());//PredictHouseUrl

            //市场数据放入内存
            ArrayList<TradeManagerVO.IMarketInfo> marketList = param.getMarketList();
            // Each host market becomes a MarketVO whose id is the decimal string of the int id.
            // This is the form webJumpToTrade later uses to look the entry up in getMarketMap().
            if (marketList != null && marketList.size() > 0) {
                for (TradeManagerVO.IMarketInfo iMarketInfo : marketList) {
                    MarketVO marketVO = new MarketVO();
                    marketVO.setMarketId(Integer.toString(iMarketInfo.getMarketID()));
                    marketVO.setMarketNM(iMarketInfo.getName());
                    marketVO.setLogo(iMarketInfo.getLogo());
                    marketVO.setSort(iMarketInfo.getSort());
                    marketVO.setState(iMarketInfo.getState());
                    marketVO.setSupportM6(iMarketInfo.isSupportM6());
                    MemoryData.getInstance().addMarketMap(marketVO);
                }
            }
        }
    }

    /**
     * Unlike init, param is not null-checked. getMarketId() must parse as an int, because it is
     * parsed twice below, and the same string is also stored as the user id.
     */
    @Override
    public void initNoPhone(I_FrameworkInterface callback, NoPhoneTradeManagerVO param) {
        i_FrameworkInterface = callback;
        // 初始化内存数据
        MemoryData memoryData = MemoryData.getInstance();
        memoryData.setI_FrameworkInterface(i_FrameworkInterface);
        memoryData.setZyhUrl(param.getZyhFrontMachineURL());
        memoryData.setZhyhUrl(param.getZhyhFrontMachineURL());
        memoryData.setFileServierUrl(param.getFileServerURL());//文件服务器ip
        memoryData.setSingleMarket(Integer.parseInt(param.getMarketId()));//单要约id
        memoryData.setZhyhUserID(param.getMarketId());

        TradeManagerVO.IMarketInfo iMarketInfo = new TradeManagerVO.IMarketInfo();
        iMarketInfo.setMarketID(Integer.parseInt(param.getMarketId()));
        iMarketInfo.setMarketName(param.getMarketNm());
        iMarketInfo.setLogo(param.getLogo());
        iMarketInfo.setAddURL(param.getAddUrl());
        // The boolean M6 flag is turned into "Y" or "N", the string form that
        // IMarketInfo.setSupportM6 takes here.
        String isSupport = "N";
        if (param.isSupportM6()) {
            isSupport = "Y";
        }
        iMarketInfo.setSupportM6(isSupport);

        // A one-element market list is built from the single market, so the no-phone path fills
        // the market map the same way init does.
        ArrayList<TradeManagerVO.IMarketInfo> marketList = new ArrayList<TradeManagerVO.IMarketInfo>();
        marketList.add(iMarketInfo);
        memoryData.setMarketList(marketList);

        //市场数据放入内存
        if (marketList != null && marketList.size() > 0) {
            for (TradeManagerVO.IMarketInfo marMarketInfo : marketList) {
                MarketVO marketVO = new MarketVO();
                marketVO.setMarketId(Integer.toString(marMarketInfo.getMarketID()));
                marketVO.setMarketNM(marMarketInfo.getName());
                marketVO.setLogo(marMarketInfo.getLogo());
                marketVO.setSort(marMarketInfo.getSort());
                marketVO.setState(marMarketInfo.getState());
                marketVO.setSupportM6(marMarketInfo.isSupportM6());
                MemoryData.getInstance().addMarketMap(marketVO);
            }
        }
        // The no-phone trade-mode lists are kept as given by the host.
        memoryData.setNoPhoneTradeModeVOs(param.getNoPhoneTradeModeVOs());
        memoryData.setNoPhoneTradeModeUrlVOs(param.getNoPhoneTradeModeUrlVOs());
    }

    /**
     * Fills only the session fields, and only while MemoryData has no front-machine URL yet. A URL
     * already set by init or initNoPhone is therefore never overwritten.
     */
    public void initLogin(TradeManagerVO param) {
        if (param != null && MemoryData.getInstance().getZyhUrl() == null) {
            // 初始化内存数据
            MemoryData memoryData = MemoryData.getInstance();
            memoryData.setZyhUrl(param.getZyhFrontMachineURL());
            memoryData.setZhyhUrl(param.getZhyhFrontMachineURL());
            memoryData.setZhyhSessionID(Long.parseLong(param.getLogonSessionID()));
            memoryData.setSfsbm(param.getLogonPinsCode());
        }
    }

    /***
     * 快速交易入口
     */
    @Override
    public Fragment getQuickTradeViewByTradeVO(TradeVO tradeVo) {
        Fragment returnView = null;
        // TextUtils.isEmpty treats both null and "" as missing. A missing commodity, market or
        // mode returns null before any memory is cleared.
        if (TextUtils.isEmpty(tradeVo.getCommodityId())) {
            return null;
        } else if (TextUtils.isEmpty(tradeVo.getMarketId())) {
            return null;
        } else if (TextUtils.isEmpty(tradeVo.getMode())) {
            return null;
        }

        // Any exception below is caught and logged, and whatever returnView holds at that point
        // (usually null) is returned.
        try {
            // 300 市场的逻辑
            if (tradeVo.getMarketId().equals("300")) {
                I_PredictHouse i_predictHouse = i_FrameworkInterface.getIPredictHouse();
                if (i_predictHouse == null) {
                    return null;
                }
                PredictHouseVO predictHouseVO = new PredictHouseVO();
                predictHouseVO.setFrameIP(MemoryData.getInstance().getZyhUrl());
                predictHouseVO.setFramePinscode(MemoryData.getInstance().getSfsbm());
                predictHouseVO.setFrameSessionId(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
                predictHouseVO.setPridictIP(MemoryData.getInstance().getPredictHouseURl());
                predictHouseVO.setMarketID(Integer.parseInt(tradeVo.getMarketId()));
                i_predictHouse.init(predictHouseVO, i_FrameworkInterface);
                returnView = i_predictHouse.gotoQuickOrderPage(tradeVo);
                return returnView;
            }

            // 清理掉内存中的数据，重头开始
            TradeUtils.clearMemberMarketInMemory();
            String marketId = tradeVo.getMarketId();
            // Kept so quick-trade pages can read the request back through gethQTradeVO.
            hQTradeVO = new HQTradeVO();
            hQTradeVO.setTradeVo(tradeVo);// 保存hq 返回的数据
            MemoryData.getInstance().setQfMarketID(marketId);
            MemoryData.getInstance().setQFTradeMode(tradeVo.getMode());

            // Also rebuilds tradeMangers, which the one-trader branch reads on the next lines.
            int loginTradesCountInMarket = loginTradesCountInMarketId(marketId);

            // With no trader, marketModeSwitch changes the trade fragment stack itself. Its return
            // value is not used, so null is returned.
            if (loginTradesCountInMarket == 0) {
                marketModeSwitch(tradeVo);
            } else if (loginTradesCountInMarket == 1) {
                // 单个登陆进行快速交易
                QuickTradeFrameFragment quickTradeFrameFragment = new QuickTradeFrameFragment();
                returnView = quickTradeFrameFragment;
                Bundle bundle = new Bundle();
                bundle.putString("oneTrader", tradeMangers.get(0).getTradeUniqueTag());
                quickTradeFrameFragment.setArguments(bundle);
                quickTradeFrameFragment.setArguments(bundle);
            } else if (loginTradesCountInMarket > 1) {
                // 多个登陆，按市场进行快速交易
                QuickTradeFrameFragment quickTradeFrameFragment = new QuickTradeFrameFragment();
                returnView = quickTradeFrameFragment;
                Bundle bundle = new Bundle();
                bundle.putString("marketId", tradeVo.getMarketId());
                quickTradeFrameFragment.setArguments(bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, e.getMessage());
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }

        return returnView;
    }

    // 跳转到资金管理界面
    @Override
    public boolean gotoMyFundView(Context Context) {
        // Returns true only when startActivity returned normally. Any exception it throws, such as
        // ActivityNotFoundException, is logged and reported as false.
        boolean isGoMyFunds = false;
        try {
            Intent intent = new Intent();
            intent.setClass(Context, MyAssetActivity.class);
            Context.startActivity(intent);
            isGoMyFunds = true;
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, e.getMessage());
        }
        return isGoMyFunds;
    }

    @Override
    public Fragment gotoTradeManagementView() {
        // The new fragment is registered in MemoryData so other code can reach it. null is
        // returned only if construction throws.
        TradeFrameWorkFragment result = null;
        try {
            result = new TradeFrameWorkFragment();
            MemoryData.getInstance().setTradeFrameWorkFragment(result);
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, e.getMessage());
        }
        return result;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(TradeVO Vo) {

        // Unlike the quick-trade entry, only null fields are rejected here, not empty ones. In
        // that case nothing happens and null is returned.
        Fragment returnView = null;
        try {
            // 检查什么东西都没有填，返回失败
            if (Vo.getCommodityId() == null || Vo.getMarketId() == null || Vo.getMode() == null) {

            } else {
                GnntLog.e(tag, Vo.toString());
                // Market "300" opens the predict-house page directly with the MemoryData context.
                // null is returned because no fragment is produced.
                if (Vo.getMarketId().equals("300")) {
                    I_PredictHouse i_predictHouse = i_FrameworkInterface.getIPredictHouse();
                    if (i_predictHouse != null) {
                        PredictHouseVO predictHouseVO = new PredictHouseVO();
                        predictHouseVO.setFrameIP(MemoryData.getInstance().getZyhUrl());
                        predictHouseVO.setFramePinscode(MemoryData.getInstance().getSfsbm());
                        predictHouseVO.setFrameSessionId(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
                        predictHouseVO.setPridictIP(MemoryData.getInstance().getPredictHouseURl());
                        predictHouseVO.setMarketID(Integer.parseInt(Vo.getMarketId()));
                        i_predictHouse.init(predictHouseVO, i_FrameworkInterface);
                        i_predictHouse.toPredictHouse(MemoryData.getInstance().getContext());
                    }
                } else {
                    // 交易入口
                    TradeUtils.clearMemberMarketInMemory();

                    // The market id itself is recorded later, inside marketModeSwitch.
                    MemoryData.getInstance().setQFTradeMode(Vo.getMode());

                    // Returns a fragment only when gotoTrade finds exactly one trader. Otherwise
                    // the stack has already been changed and null comes back.
                    returnView = marketModeSwitch(Vo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, e.getMessage());
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }
        return returnView;
    }

    /**
     * uRM 申购交易 vo转换成标准vo 市场模式转换
     */
    @Override
    public Fragment gotoIssueSubscribeViewByIssueVO(IssueSubscribeVO issueVo) throws Exception {

        // Unlike the other entry points, this one logs and then rethrows the exception to the
        // caller.
        try {
            Fragment returnView = null;

            // 清理掉内存中的数据，重头开始
            TradeUtils.clearMemberMarketInMemory();

            String tradeModeId = issueVo.getTradeModeId();

            // Only trade mode ids "1" and "10" are mapped, to "TZSG" and "SALESG". Any other id
            // returns null without switching pages.
            if ("1".equals(tradeModeId)) {
                MemoryData.getInstance().setQFTradeMode("TZSG");
            } else if ("10".equals(tradeModeId)) {
                MemoryData.getInstance().setQFTradeMode("SALESG");
            } else {
                return null;
            }

            returnView = marketModeSwitch(issueVo);
            return returnView;
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, e.getMessage());
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
            throw e;
        }


    }

    private Fragment marketModeSwitch(Object object) {
        // A fresh HQTradeVO holds whichever request object came in. Any type other than TradeVO or
        // IssueSubscribeVO leaves marketId null, which matches no trader in the counts gotoTrade
        // makes.
        hQTradeVO = new HQTradeVO();
        String marketId = null;
        if (object instanceof TradeVO) {
            TradeVO tradeVo = (TradeVO) object;
            hQTradeVO.setTradeVo(tradeVo);// 保存hq 返回的数据
            marketId = tradeVo.getMarketId();
        } else if (object instanceof IssueSubscribeVO) {
            IssueSubscribeVO issueVo = (IssueSubscribeVO) object;
            hQTradeVO.setIssueVo(issueVo);
            marketId = issueVo.getMarketId();
        }
        MemoryData.getInstance().setQfMarketID(marketId);

        //如果要从hq过来，要判断下，显示哪个页面
        return gotoTrade(marketId);

    }

    /**
     * 根据市场内已登录和历史交易商数量选择要显示的页面
     */
    private Fragment gotoTrade(String marketId) {
        // Returns a fragment only when exactly one trader is counted for the market. Every other
        // branch rearranges the trade fragment stack itself, calls setTradeTrue and returns null.
        TradeLoginFrameFragment tradeHomeFrameFragment = null;

        // The bottom of the stack (index 0) tells whether the trade home page is already open.
        Fragment fragment = FragmentsManager.getInstance().getFragment(0);
        // 判断栈底是否交易首页
        if (fragment instanceof TradeMainFragment) {
            // Refreshes tradeMangers, which the one-trader branch below reads.
            int loginTradesCountInMarket = loginTradesCountInMarketId(marketId);
            if (loginTradesCountInMarket == 0) {

                int histroyCountsInMarket = histroyCountMarket(marketId);
                // The trade home page is open, no trader is logged in, and history exists for this
                // market. The stack is popped down to index 1, keeping the home page at the
                // bottom, and the login-frame page is pushed on top.
                if (histroyCountsInMarket > 0) {
                    //出栈与列表登录进行冲突联动
                    tradeHomeFrameFragment = new TradeLoginFrameFragment();
                    FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 1);
                    TradeUtils.addFragmentShowOperty(tradeHomeFrameFragment, MemoryData.getInstance()
                            .getTradeFragmentManager(), 1);
                    i_FrameworkInterface.setTradeTrue();

                } else {
                    if ((fragment instanceof TradeMainFragment)) {
                        FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance()
                                .getTradeFragmentManager(), 1);
                    } else {
                        FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance()
                                .getTradeFragmentManager(), 0);
                    }
                    // With no history, the plain login page is pushed above the retained home
                    // page.
                    TradeLoginFragment tlf = new TradeLoginFragment();
                    TradeUtils.addFragmentShowOperty(tlf,
                            MemoryData.getInstance().getTradeFragmentManager(), 1);
                    i_FrameworkInterface.setTradeTrue();
                }


            } else if (loginTradesCountInMarket == 1) {
                // tradeMangers.get(0) is either a logged-in trader or a bound record added for
                // auto-login. Looking up its tag in the logged-in map tells the two apart.
                Map<String, TradeMangerExtVO> loginTradesMap = MemoryData.getInstance().getLoginTradesMap();
                Object object = loginTradesMap.get(tradeMangers.get(0).getTradeUniqueTag());

                if (object != null) {
                    // An already logged-in trader gets a progress fragment that checks it, built
                    // with the full tradeMangers list.
                    ProgressDialogCheckTradeFragment progressDialogCheckTradeFragment = new ProgressDialogCheckTradeFragment();
                    progressDialogCheckTradeFragment.setTradeMangers(tradeMangers);
                    return progressDialogCheckTradeFragment;
                } else {//需要自动到交易商进行登录
                    TradeMangerExtVO tradeMangerExtVO = new TradeMangerExtVO();
                    tradeMangerExtVO.setTradeVO(tradeMangers.get(0));
                    // A bound record is only counted when the protect password is non-null, so
                    // that password is available for decoding here. A null result falls through,
                    // and nothing is shown.
                    String orgPwd = DES.decode(tradeMangerExtVO.getTradeVO().getTradePwd(), MemoryData.getInstance().getProtectPwd());

                    if (orgPwd != null) {
                        // The limit of 2 keeps everything after the first comma, so "x,ab,c" gives
                        // "ab,c". This means the decoded text must contain a comma.
                        String[] tempPwd = orgPwd.split(",", 2);
                        tradeMangerExtVO.getTradeVO().setTradePwd(tempPwd[1]);

                        ProgressDialogLoginTradeFragment tradeHomeFrameFragment1 = new ProgressDialogLoginTradeFragment();
                        tradeHomeFrameFragment1.setMangerVO(tradeMangers.get(0));
                        return tradeHomeFrameFragment1;
                    }
                }
            } else if (loginTradesCountInMarket > 1) {

                // With several traders, the stack is popped to the home page and that page shows
                // its trader switcher. The cast relies on the top being TradeMainFragment after
                // the pop.
                FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance()
                        .getTradeFragmentManager(), 1);


                ((TradeMainFragment) FragmentsManager.getInstance().getFragment()).displayHqTraderSwitch();
                i_FrameworkInterface.setTradeTrue();


            }
        } else {//交易首页尚未显示
            // The trade home page is not at the bottom. With history for this market, the whole
            // stack is cleared and the login-frame page is pushed.
            int histroyCountsInMarket1 = histroyCountMarket(marketId);
            if (histroyCountsInMarket1 > 0) {
                //出栈
                FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance()
                        .getTradeFragmentManager(), 0);
                TradeLoginFrameFragment tlf = new TradeLoginFrameFragment();
                TradeUtils.addFragmentShowOperty(tlf, MemoryData.getInstance().getTradeFragmentManager(),
                        1);
                i_FrameworkInterface.setTradeTrue();

            } else {
                // Without history, an existing SelectTradesLoginFragment at the bottom is kept.
                // Any other bottom page is cleared with the rest before the login page is pushed.
                if (fragment instanceof SelectTradesLoginFragment) {
                    //出栈与列表登录进行冲突联动
                    FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 1);
                } else {
                    FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance()
                            .getTradeFragmentManager(), 0);
                }
                TradeLoginFragment tlf = new TradeLoginFragment();
                TradeUtils.addFragmentShowOperty(tlf, MemoryData.getInstance().getTradeFragmentManager(),
                        1);
                i_FrameworkInterface.setTradeTrue();
            }
        }

        return null;
    }

    /**
     * 统计本地登录记录中该市场的交易商数量
     */
    public int histroyCountMarket(String marketId) {
        // Counts local login records (key "trade_login_local") whose market id equals marketId.
        // For example, records for markets "5", "5" and "7" give 2 for "5".
        int count = 0;
        List<TradeMangerVO> loginTradeMangerVOs = TradeUtils.tradesQuerySharedPreferences2(MemoryData.getInstance().getContext(), "trade_login_local");
        for (TradeMangerVO tradeMangerVO : loginTradeMangerVOs) {
            if (tradeMangerVO.getMarketId().equals(marketId)) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * 不管跳转到什么页面 判断需要的是当前用户在这个市场里登陆的商家
     */
    public int loginTradesCountInMarketId(String marketId) {
        // Replaces tradeMangers on every call, so callers must read the list only after calling
        // this. Logged-in traders for the market are added first, so get(0) is a logged-in trader
        // whenever one exists.
        int count = 0;
        tradeMangers = new ArrayList<>();

        Map<String, TradeMangerExtVO> loginTradesMap = MemoryData.getInstance().getLoginTradesMap();
        Set<String> strings = loginTradesMap.keySet();
        for (String key : strings) {
            if (loginTradesMap.get(key).getTradeVO().getMarketId().equals(marketId)) {
                tradeMangers.add(loginTradesMap.get(key).getTradeVO());
            }
        }

        // With two or more traders already logged in, bound records are not consulted.
        if (tradeMangers.size() > 1) {

        } else {
            //判断是否有自动登录的
            if (MemoryData.getInstance().getProtectPwd() != null) {
                List<TradeMangerVO> list = TradeUtils.tradesQuerySharedPreferences2(MemoryData.getInstance().getContext(), "trade_bind_local");
                for (TradeMangerVO tradeMangerVO : list) {
                    if (tradeMangerVO.getMarketId().equals(marketId) && loginTradesMap.get(tradeMangerVO.getTradeUniqueTag()) == null) {
                        tradeMangers.add(tradeMangerVO);
                    }
                }
            }
        }

        count = tradeMangers.size();

        return count;
    }


    /**
     * 释放内存
     */
    public void onDestroy() {
        // The fields, the fragment manager, MemoryData and trade-mode data are all cleared. The
        // instance is then dropped so the next getInstance starts fresh, and init must run again
        // before the entry points work.
        i_FrameworkInterface = null;
        hQTradeVO = null;
        tradeMangers = null;
        FragmentsManager.getInstance().onDestroy();

        MemoryData.getInstance().destroy();
        TradeModeDestroy.destroyTradeModeData();
        instance = null;
    }

    public I_FrameworkInterface getI_FrameworkInterface() {
        return i_FrameworkInterface;
    }

    /**
     * Holds the request from the last quick-trade or mode switch. It is null before any request
     * and after onDestroy.
     */
    public HQTradeVO gethQTradeVO() {
        return hQTradeVO;
    }

    /**
     * 显示重新登陆窗口，同步执行
     */

    @Override
    public synchronized void displayReLoginDialog(int retCode, String promptMessage) {
        // Synchronized on the instance so that two concurrent calls cannot both see no global
        // dialog and each create one.
        try {
            boolean tradeManagerFragmentVisible = MemoryData.getInstance().isTradeManagerFragmentVisible();
            // When the trade manager page is hidden, a confirm dialog is shown on the hq context.
            // This only happens if no global dialog is already up.
            if (!tradeManagerFragmentVisible) {
                Context hqContext = MemoryData.getInstance().getHqContext();
                if (hqContext != null) {
                    Dialog t_dialog = DialogControl.getGlobalDialog();
                    if (t_dialog == null) {
                        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The global slot is cleared before dismissing, so a later relogin
                                // prompt can create a new dialog. The hq context is then sent a
                                // back press, which requires it to be an Activity.
                                DialogControl.setGlobalDialog(null);
                                dialog.dismiss();
                                Context hqContext = MemoryData.getInstance().getHqContext();
                                if (hqContext != null) {
                                    ((Activity) hqContext).onBackPressed();
                                }
                            }
                        };
                        t_dialog = DialogTool.createConfirmDialog(hqContext, hqContext.getString(R.string.t_confirmDialogTitle), promptMessage,
                                hqContext.getString(R.string.t_confirmDialogPositiveBtnName), null, positiveListener, positiveListener, -1);

                        t_dialog.show();

                        // Stored so that further calls see a non-null global dialog and do not
                        // stack another.
                        DialogControl.setGlobalDialog(t_dialog);
                    }
                }
            } else {
                Context context = MemoryData.getInstance().getContext();
                Fragment fragmentTop = FragmentsManager.getInstance().getFragment();
                // 自选交易登录页面不显示重新登陆窗口
                if (fragmentTop instanceof AppointTradeLoginFragment) {

                } else {
                    Fragment fragmentBottom = FragmentsManager.getInstance().getFragment(0);
                    if (fragmentBottom instanceof TradeMainFragment) {

                        TradeMainFragment tradeMainFragment = ((TradeMainFragment) fragmentBottom);
                        TradeMangerExtVO currentTrader = tradeMainFragment.getCurrentTrade();

                        // One NegativeBtnCustomListener, bound to the current trader and the home
                        // page, serves all three dialog callbacks.
                        NegativeBtnCustomListener negativeBtnCustomListener = new NegativeBtnCustomListener(currentTrader, tradeMainFragment);
                        DialogControl.showDialogTradeMainReLogin(context, currentTrader.getTradeVO().getTrade(), promptMessage, negativeBtnCustomListener, negativeBtnCustomListener, negativeBtnCustomListener);
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, e.getMessage());
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }

    }

    /**
     * h5浏览器 直接跳转到具体的商家 进行交易
     */
    @Override
    public void webJumpToTrade(final WebJumpTradeVO webJumpTradeVO) {
        try {
            // Acts only in single-market mode, a value above zero. The first market in the stored
            // list is used as the trader's market.
            if (MemoryData.getInstance().getSingleMarket() > 0) {

                TradeManagerVO.IMarketInfo iMarketInfo = MemoryData.getInstance().getMarketList().get(0);
                TradeMangerVO tradeVO = new TradeMangerVO();
                tradeVO.setMarketId(Integer.toString(iMarketInfo.getMarketID()));
                tradeVO.setMarketNm(iMarketInfo.getName());
                tradeVO.setMarketImgPath(iMarketInfo.getLogo());
                tradeVO.setTrade(webJumpTradeVO.getTraderId());

                // 1.模式ID
                final String tradeModuleId = webJumpTradeVO.getTradeModeId();
                // 封装交易商信息
                final TradeMangerExtVO tradeMangerExtVO = new TradeMangerExtVO();
                tradeMangerExtVO.setTradeVO(tradeVO);
                //  2.多登
                tradeMangerExtVO.setSessonId(webJumpTradeVO.getTraderSessionId());
                //  3.模块权限
                tradeMangerExtVO.setLoginCheckModuleId(webJumpTradeVO.getModuleId());

                // 查询 M3 M6
                MarketVO marketVO = MemoryData.getInstance().getMarketMap().get(tradeVO.getMarketId());
                tradeVO.setSupportM6(marketVO.isSupportM6());

                LoginWebNoPhone loginWebNoPhone = new LoginWebNoPhone(tradeMangerExtVO, webJumpTradeVO.getTradeModeId(), new ITradeFlow() {
                    @Override
                    public void traderFlowComplete(TradeMangerExtVO tradeExtVO) {
                        // Reads the mode list from the tradeMangerExtVO built above. Only the
                        // first mode that matches the requested id and has startLogin set is used,
                        // because of the break.
                        List<TradeModeVO> modeList = tradeMangerExtVO.getModeList();
                        for (TradeModeVO tradeModeVO : modeList) {
                            if (tradeModuleId.equals(tradeModeVO.getTradeModeId()) && tradeModeVO.isStartLogin()) {
                                // A non-cancelable progress dialog stays up while the check runs,
                                // so the user cannot leave mid-check.
                                ProgressDialog progressDialog = ProgressDialog.show(MemoryData.getInstance().getContext(), null, Constants.LOAD_TITLE);
                                progressDialog.setCancelable(false);
                                progressDialog.setCanceledOnTouchOutside(false);

                                // webJumpCheckTrader calls CheckUser synchronously, so it runs on
                                // a worker thread. The result is posted back with runOnUiThread,
                                // which requires the MemoryData context to be an Activity.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        final boolean isCheckSuccess = webJumpCheckTrader(tradeMangerExtVO, tradeModeVO);
                                        MemoryData.getInstance().getContext().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                                // The trade page opens only after a successful
                                                // check. A failed check has already shown its own
                                                // dialog.
                                                if (isCheckSuccess) {
                                                    webJumpGoTrade(tradeMangerExtVO, tradeModuleId, webJumpTradeVO);
                                                }
                                            }
                                        });
                                    }

                                }.start();

                                break;
                            }
                        }
                    }

                    @Override
                    public String traderFlowFail(String protocolName, Integer retcode, String failMessage, String traderTag) {
                        // A login failure shows its message in a confirm dialog, and no page is
                        // opened.
                        DialogTool.createConfirmDialog(MemoryData.getInstance().getContext(),
                                MemoryData.getInstance().getContext().getString(R.string.t_confirmDialogTitle),
                                failMessage,
                                MemoryData.getInstance().getContext().getString(R.string.t_confirmDialogPositiveBtnName),
                                null, null, null, -1).show();

                        return null;
                    }
                });
                loginWebNoPhone.login();
            }
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    private void webJumpGoTrade(TradeMangerExtVO tradeMangerExtVO, String tradeModuleId, WebJumpTradeVO webJumpTradeVO) {
        // Registers the trader as logged in under its unique tag and updates its bind record
        // before any page is built.
        MemoryData.getInstance().getLoginTradesMap().put(tradeMangerExtVO.getTradeVO().getTradeUniqueTag(), tradeMangerExtVO);
        TradeLoginUtil.updateLocalBindRecord(MemoryData.getInstance().getContext(), tradeMangerExtVO.getTradeVO());

        TradeMangerVO vo = TradeUtils.tradesQuerySharedPreferences(MemoryData.getInstance().getContext(), tradeMangerExtVO.getTradeVO()
                .getTradeUniqueTag(), "trade_login_local");

        // tradesInsertPXHSharedPreferences is called only when a local login record exists and its
        // getLoginPX() is negative.
        if (vo != null) {
            if (vo.getLoginPX() < 0) {
                TradeUtils.tradesInsertPXHSharedPreferences(MemoryData.getInstance().getContext(), tradeMangerExtVO.getTradeVO().getTradeUniqueTag(), "trade_login_local");
            }
        }

        MemoryData.getInstance().getI_FrameworkInterface().setTradeTrue();

        // The whole stack is cleared, and the trade home page is created for this trader's tag.
        FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 0);
        // 创建trade首页fragment
        Bundle bundle = new Bundle();
        bundle.putString("tradeTag", tradeMangerExtVO.getTradeVO().getTradeUniqueTag());
        TradeMainFragment tradeMainFragment = new TradeMainFragment();
        tradeMainFragment.setArguments(bundle);

        // Mode id "3" on a market without M6 goes through the M3 quote module. That module is
        // initialised from TradeUtils init data, and the web request's order fields are copied
        // into a QuoteTradeVO.
        if (tradeModuleId.equals("3") && !tradeMangerExtVO.getTradeVO().isSupportM6()) {
            bundle.putBoolean("isLoadMode", true);

            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();
            I_QuoteTrade i_quoteTrade = tradeModeManagerM3.quoteManager();

            TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(tradeMangerExtVO, tradeModuleId);
            i_quoteTrade.init(tradeModeInitDataVO.getTraderVo(), new HTTPCommunicate(tradeModeInitDataVO.getUrl()), tradeModeInitDataVO
                    .getFrameworkInterface());

            QuoteTradeVO quoteTradeVO = new QuoteTradeVO();
            quoteTradeVO.setMarketId(tradeModeInitDataVO.getTraderVo().getMarketId());
            quoteTradeVO.setTraderId(tradeModeInitDataVO.getTraderVo().getTraderId());
            quoteTradeVO.setCommodityId(webJumpTradeVO.getCommodityId());
            quoteTradeVO.setBuyOrSell(webJumpTradeVO.getBuyOrSell());
            quoteTradeVO.setPrice(webJumpTradeVO.getPrice());
            quoteTradeVO.setQuantity(webJumpTradeVO.getQuantity());
            quoteTradeVO.setStopLoss(webJumpTradeVO.getStopLoss());
            quoteTradeVO.setStopProfit(webJumpTradeVO.getStopProfit());
            int buyOrSell = webJumpTradeVO.getBuyOrSell();
            // buyOrSell 1 or 2 sets priceOpen to 1, and any other value sets it to 0. For example,
            // 3 gives 0.
            boolean isOpen = (buyOrSell == 1 || buyOrSell == 2);
            quoteTradeVO.setPriceOpen(isOpen ? 1 : 0);
            Fragment fragment = i_quoteTrade.gotoTradeViewByTradeVO(quoteTradeVO);
            // When the quote module returns a fragment, it is shown together with the trade home
            // page. Otherwise only the home page is shown.
            if (fragment != null) {
                TradeUtils.loginTadeGoMode(MemoryData.getInstance().getTradeFragmentManager(), tradeMainFragment, fragment);
            } else {
                TradeUtils.addFragmentShowOperty(tradeMainFragment, MemoryData.getInstance()
                        .getTradeFragmentManager(), 0);
            }
        } else {
            TradeUtils.addFragmentShowOperty(tradeMainFragment, MemoryData.getInstance()
                    .getTradeFragmentManager(), 0);
        }
    }

    private boolean webJumpCheckTrader(TradeMangerExtVO tradeMangerExtVO, TradeModeVO tradeModeVO) {
        // Runs on the calling thread and blocks until CheckUser finishes. A non-null mode means
        // success. The failure callback posts a dialog with the server message to the UI thread
        // and returns null.
        CheckUser checkUser = new CheckUser(new ICheckUser() {
            @Override
            public TradeModeVO checkUserFail(final CheckUserRepVO checkRep, final TradeMangerExtVO currentTrade, final TradeModeVO modeVO) {
                MemoryData.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogTool.createConfirmDialog(MemoryData.getInstance().getContext(), MemoryData.getInstance().getContext().getString(R
                                        .string.t_confirmDialogTitle), checkRep.getResult().getRetMessage(), MemoryData.getInstance().getContext()
                                .getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
                    }
                });
                return null;
            }

            @Override
            public void getTradeUrlFail(String retMessage) {

            }
        });
        TradeModeVO tradeModeVORet = checkUser.checkUser(tradeModeVO, tradeMangerExtVO);
        return tradeModeVORet != null;
    }
}

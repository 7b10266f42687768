/*
 * Routes issue-trading calls to the M3 or M6 issue component using a version fixed at
 * construction, creating a new manager for each call and forwarding the arguments to that
 * component. init is the setup step: M3 receives the given url, while M6 receives three endpoints
 * built from ip. getFund and isBillManagementWebURL act only for M3; on M6 they return null and
 * false without calling any component. gotoTradeViewByTradeVO also converts the caller's buy/sell
 * key into the key type that each component expects.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_BuyOrSell;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

/**
 * 发行管理工厂类
 * <p/>
 * 描述：<调和执行>
 */
public class IssueHarmonize {

    /**
     * Selects the component family; a value other than Trade_M3 or Trade_M6, such as null through
     * the enum constructor, makes every method return its default.
     */
    private E_TradeModeVersion e_tradeModeVersion;

    public IssueHarmonize(E_TradeModeVersion e_tradeModeVersion) {
        this.e_tradeModeVersion = e_tradeModeVersion;
    }

    public IssueHarmonize(boolean isSupportM6) {
        if (isSupportM6) e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
        else e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
    }

    /**
     * url is used only on the M3 path and ip only on the M6 path; the other argument is ignored.
     */
    public void init(TraderVO traderVo, String url, String ip, I_FrameworkInterface framework) {
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_IssueTrade issueM3 = tradeModeManager.issueManager();
            issueM3.init(traderVo, url, framework);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            // Each endpoint is ip followed by a fixed servlet path, e.g. ip X gives
            // X/issue-frontend-trade/mobileHttpServlet; ip is concatenated unchanged, with no
            // separator added or checked.
            IssueURLVO m6vo = new IssueURLVO();
            m6vo.setDeliveryURL(ip + "/issue-frontend-delivery/mobileHttpServlet");
            m6vo.setSubscribeURL(ip + "/issue-frontend-subscribe/mobileHttpServlet");
            m6vo.setTradeURL(ip + "/issue-frontend-trade/mobileHttpServlet");
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6IssueTrade issueM6 = tradeModeManager.issueManager();
            issueM6.init(traderVo, m6vo, framework);
        }
    }

    //1、获取保证金接口
    public FundVO getFund(TraderVO traderVo, String url) {
        // Null is the result for M6 and for any unmatched version, so callers must handle a
        // missing FundVO.
        FundVO fundVO = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_IssueTrade issueM3 = tradeModeManager.issueManager();
            fundVO = issueM3.getFund(traderVo, url);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            //目前暂不支持发行
        }
        return fundVO;
    }

    //2、快速交易入口
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO vo, String url, I_FrameworkInterface framework) {
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_IssueTrade issueM3 = tradeModeManager.issueManager();
            fragment = issueM3.getQuickTradeViewByTradeVO(vo, url, framework);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6IssueTrade issueM6 = tradeModeManager.issueManager();
            fragment = issueM6.getQuickTradeViewByTradeVO(vo, url, framework);
        }
        return fragment;
    }

    //3、登录后进入交易界面
    public Fragment gotoTradeViewByTradeVO(E_BuyOrSell key, IssueTradeVO vo) {
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_IssueTrade issueM3 = tradeModeManager.issueManager();
            // Only Trade_Sell maps to sell; every other key, including null, becomes Trade_Buy.
            E_IssueFunctionKey M3KEY;
            if (key == E_BuyOrSell.Trade_Sell) {
                M3KEY = E_IssueFunctionKey.Trade_Sell;
            } else {
                M3KEY = E_IssueFunctionKey.Trade_Buy;
            }
            fragment = issueM3.gotoTradeViewByTradeVO(M3KEY, vo);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6IssueTrade issueM6 = tradeModeManager.issueManager();
            // Same mapping as the M3 branch: anything other than Trade_Sell becomes Trade_Buy.
            E_M6IssueFunctionKey M6KEY;
            if (key == E_BuyOrSell.Trade_Sell) {
                M6KEY = E_M6IssueFunctionKey.Trade_Sell;
            } else {
                M6KEY = E_M6IssueFunctionKey.Trade_Buy;
            }
            fragment = issueM6.gotoTradeViewByTradeVO(M6KEY, vo);
        }
        return fragment;
    }

    //4、登录后进入 交易申购界面
    public Fragment gotoIssueSubscribeViewByIssueVO(IssueSubscribeVO issueVo) {
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_IssueTrade issueM3 = tradeModeManager.issueManager();
            // The VO is forwarded unchanged to the component's ByTradeVO-named method.
            fragment = issueM3.gotoIssueSubscribeViewByTradeVO(issueVo);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6IssueTrade issueM6 = tradeModeManager.issueManager();
            fragment = issueM6.gotoIssueSubscribeViewByTradeVO(issueVo);
        }
        return fragment;
    }

    //5、票据转赠的地址
    public boolean isBillManagementWebURL(TraderVO traderVo, String url) {
        // false is returned for M6 without asking any component, so on that version it is a
        // default, not an answer.
        boolean isBillManagementWebURL = false;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_IssueTrade issueM3 = tradeModeManager.issueManager();
            isBillManagementWebURL = issueM3.isBillManagementWebURL(traderVo, url);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            //目前暂不支持
        }
        return isBillManagementWebURL;
    }

}

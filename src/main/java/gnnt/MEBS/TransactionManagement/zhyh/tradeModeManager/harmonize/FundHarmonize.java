/*
 * Forwards fund-account initialisation to the M3 or M6 funds component, chosen by the version held
 * in the single field. The version is given either directly as the enum or as a support flag,
 * where true means M6. init creates a new manager on each call and passes the trader, URL and
 * framework to the chosen component; only the M6 component also receives the list of trade modes.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

import java.util.List;

/**
 * 资金账户入口
 * 描述：<调和执行>
 */
public class FundHarmonize {
    private E_TradeModeVersion e_tradeModeVersion;

    /**
     * A null or other unmatched value makes init do nothing, because neither branch applies.
     */
    public FundHarmonize(E_TradeModeVersion e_tradeModeVersion) {
        this.e_tradeModeVersion = e_tradeModeVersion;
    }

    public FundHarmonize(boolean isSupportM6) {
        if (isSupportM6) e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
        else e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
    }

    public void init(TraderVO traderVo, String url, I_FrameworkInterface framework, List<String> tradeModes) {
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_FundsManagement funds = tradeModeManager.fundsManagement();
            // tradeModes is ignored on this path because the M3 init takes no such argument.
            funds.init(traderVo, url, framework);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6FundsManagement m6funds = tradeModeManager.fundsManagement();
            m6funds.init(traderVo, url, framework, tradeModes);
        }
    }
}

/*
 * Entry point the trading framework uses to open the bank funds screens. init copies the trader
 * ID, session ID and market name, plus the server URL and framework callback, into the MemoryData
 * singleton, and this must happen before any screen is requested. The goto methods then store a
 * function-type code in MemoryData and return a BankWorkFragment that reads it. destory clears
 * that shared state.
 */
package gnnt.MEBS.bankinterface.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.bankinterface.zhyh.fragment.BankWorkFragment;

/**
 *  银企银华 资金管理界面
 *
 */
public class FundsManagement implements I_FundsManagement{


    @Override
	public boolean init(TraderVO traderVO, String communicateURL,I_FrameworkInterface I_FrameworkInterface) {
		boolean flag = false;
		// Any exception, including one from a null traderVO, is swallowed and reported as false,
		// because flag is set only after every field has been stored.
		try {
            // A negative session ID or a null URL rejects the call before MemoryData is touched.
            if (traderVO.getSessionID() < 0 || communicateURL == null) {
                return false;
            }

            MemoryData.getInstance().setTradeID(traderVO.getTraderId());
            MemoryData.getInstance().setTradeSessionID(traderVO.getSessionID());
            MemoryData.getInstance().initHttpCommunicate(communicateURL); // 设置url
            MemoryData.getInstance().setMarketName(traderVO.getMarketName());
            MemoryData.getInstance().setI_FrameworkInterface(I_FrameworkInterface);

            flag = true;
		} catch (Exception e) {

		}
		return flag;
	}

	@Override
	public Fragment getQuickInOutMoneyView(TraderVO arg0) {
		// Always returns null.
		return null;
	}

	@Override
	public Fragment gotoFundsSafePasswordView(TraderVO arg0) {
	    // Only records the trade-password type code; no fragment is returned.
	    MemoryData.getInstance().setType(Constants.FUNCTION_TYPE_CHANGE_TRADEPWD);
	    return null;
	}

	@Override
	public Fragment gotoMainViewByFunctionKey(E_FundsFunctionKey functionKey) {
		Fragment rtnFragment = null;
        String type = null;
        // Maps the key to a type code, for example QueryBalance gives "2". Any other key leaves
        // type null, so no fragment is created and null is returned.
        if (functionKey == E_FundsFunctionKey.InMoney) {//入金
            type = Constants.FUNCTION_TYPE_IN;
        }
        else if (functionKey == E_FundsFunctionKey.OutMoney) {//出金
            type = Constants.FUNCTION_TYPE_OUT;
        }
        else if (functionKey == E_FundsFunctionKey.QueryBalance) {//查询余额
            type = Constants.FUNCTION_TYPE_BAL;
        }
        else if (functionKey == E_FundsFunctionKey.QueryFundFlow) {//资金流水
            type = Constants.FUNCTION_TYPE_FLOW;
        }else if(functionKey == E_FundsFunctionKey.ChangePassword){//修改资金密码
        	type = Constants.FUNCTION_TYPE_CHAN_FUNDGEPWD;
        }
        if (type != null) {
            MemoryData.getInstance().setType(type);
            rtnFragment = new BankWorkFragment();
        }
		return rtnFragment;
	}

	@Override
	public void destory() {
		MemoryData.getInstance().destroy();
	}

}

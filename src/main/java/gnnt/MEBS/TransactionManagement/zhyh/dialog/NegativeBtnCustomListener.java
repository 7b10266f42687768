/*
 * Handles the three buttons of the trade main relogin dialog. Every branch first pops one entry
 * off the trade fragment stack. Then it logs the trader in again on -1 (positive), exits trading
 * on -2 (negative), or shows trader switching on -3 (neutral). Only the close branch clears
 * DialogControl's global dialog. Any exception is logged and swallowed.
 */
package gnnt.MEBS.TransactionManagement.zhyh.dialog;

import android.content.DialogInterface;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 生成行情市场切换交易中，和主页登录分支，和切换商户界面、返回到重登和退出(关闭)按钮 的监听
 * 
 */
public class NegativeBtnCustomListener implements DialogInterface.OnClickListener
{
	private TradeMainFragment mTradeMainFragment;
	private TradeMangerExtVO mTradeExtVO;

	public NegativeBtnCustomListener(TradeMangerExtVO tvo, TradeMainFragment mtmf)
	{
		this.mTradeExtVO = tvo;
		this.mTradeMainFragment = mtmf;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			if (which == -1)
			{
				// The trader screen is popped before relogin, so the login starts from the trade
				// main fragment.
				FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 1);//交易员界面影藏
				mTradeMainFragment.traderLogin(mTradeExtVO.getTradeVO());//重登
			}
			else if (which == -2)
			{
				// Only this branch clears the guard and dismisses the dialog itself. Relogin and
				// switch leave globalDialog set.
				DialogControl.setGlobalDialog(null);
				dialog.dismiss();
				FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 1);
				mTradeMainFragment.tradeExit();
			}
			else if (which == -3)
			{
				FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 1);
				mTradeMainFragment.displayTraderSwitch();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			GnntLog.e(NegativeBtnCustomListener.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
		}
	}
}

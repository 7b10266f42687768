/*
 * Tears down the shared singletons of a session. destroy calls cancelTrade first and then clears
 * MemoryData. cancelTrade can also run alone, shutting down the news database, news notices,
 * quotations and trade management while keeping MemoryData.
 */
package gnnt.MEBS.FrameWork.zhyh;

import android.app.Activity;
import android.content.Context;

import gnnt.MEBS.FrameWork.zhyh.db.MemberNewsDBManager;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;

public class DestoryManager
{
  public void destroy(Activity activity)
  {
    cancelTrade(activity);
    MemoryData.getInstance().destroy();
  }
  
  public void cancelTrade(Context context)
  {
    MemberNewsDBManager.getInstance(context).destory();
    NewsNoticeManager.destroy(context);
    QuotationManager.getInstance().destory();
    TradeManagementInterface.getInstance().onDestroy();
  }
}

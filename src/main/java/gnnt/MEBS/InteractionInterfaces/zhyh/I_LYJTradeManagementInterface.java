package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;

/**
 * 零养金交易模块接口。
 * 
 *
 */
public interface I_LYJTradeManagementInterface {

   /**
    * 交易Fragment。
    * @return
    */
   public Fragment gotoTradeViewByTradeVO();

   /**
    * App用户是否登录。
    * @return true:已登录。
    */
   public boolean isAppUserLogin();

   /**
    * 交易账户是否登录。
    * @return true:已登录。
    */
   public boolean isTraderLogin();

   /**
    * 初始化。
    * @param frameworkInterfaceDao
    */
   public void init(I_FrameworkInterface frameworkInterfaceDao);

   /**
    * 获取交易页面
    * @param tradeVO
    * @return
    */
   public Fragment getQuickTradeViewByTradeVO(TradeVO tradeVO);
}

package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_FundSystem;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.FundInitVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.FundSystemVO;

/**
 * 约定交割结算接口。
 * 
 *
 */
public interface I_FundSystemInterface {

   /**
    * 清除服务器存储数据，结束与外界交互过程。
    */
   public void clearData();

   /**
    * 查询约定资金信息。
    * @return 约定资金信息。
    */
   public FundSystemVO queryAuthenticationInfo();

   /**
    * 查询约定资金信息时没有交易卡跳转认证。
    */
   public void gotoViewDoAuth(Context context);

   /**
    * 查询约定资金信息，有交易卡直接跳转。
    */
   public void gotoViewAuthInfo(Context context);

   /**
    * 是否查询资金信息。
    * @return true: 并且有记录；否则false。
    */
   public boolean isQueryAuthenticationInfo();

   /**
    * 查询余额。
    * @return
    */
   public FundSystemVO queryBalance();

   /**
    * 进入约定模块功能页面。
    * @param context
    * @param key
    */
   public void gotoFunctionView(Context context, E_FundSystem key);

   /**
    * 是否为第一次设置资金密码
    * @return
    */
   public boolean isAlerdSetFundPwd();

   /**
    * 销毁
    */
   public void onDestroy();

   /**
    * 初始化
    * @param initVO
    * @param frameworkInterfaceDao
    */
   public void init(FundInitVO initVO, I_FrameworkInterface frameworkInterfaceDao);
}

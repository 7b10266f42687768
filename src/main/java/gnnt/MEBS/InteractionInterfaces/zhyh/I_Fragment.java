package gnnt.MEBS.InteractionInterfaces.zhyh;

/**
 * Fragment必须实现的接口。
 * 
 *
 */
public interface I_Fragment {

   /**
    * 设置通讯密码窗口状态。
    * @param tradePrice 通讯密码
    */
   public void setTradePrice(String tradePrice);

   /**
    * 按返回键时Fragment作出的响应。
    * 
    * @return true：Fragment已处理，不需要父窗口继续处理。反之，由父窗口处理。
    */
   public boolean onBackPressed();
}

package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.LYJInitVO;

/**
 * 零养金App与其他App沟通的统一入口接口。
 * 
 *
 */
public interface I_LYJFrameworkInterface {

   /**
    * 首页。
    * @param context
    * @param initVO 初始化对象。
    */
   public void gotoLYJ(Context context,
                       LYJInitVO initVO);

   /**
    * 关闭。
    */
   public void destory();
}

package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.OneGoodVO;

/**
 * 获取一款好货接口。
 * 
 *
 */
public interface I_OneGoodInterface {

    /**
     * 跳转页面。
     * @param context
     * @param oneGoodVO
     *
     */
    public void gotoOneGood(Context context, I_FrameworkInterface mIFrameworkInterface, OneGoodVO oneGoodVO);

}

package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.ConsultantVO;

/**
 * 获取首席顾问接口。
 * 
 *
 */
public interface I_ConsultantInterface {

    /**
     * 跳转页面。
     * @param context
     * @param consultantVO
     *
     */
    public void gotoConsultant(Context context, ConsultantVO consultantVO);
}

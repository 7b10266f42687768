package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.RoadShowVO;

/**
 * 路演接口
 */
public interface I_RoadShowInterface {
    /**
     * 进入首富会客厅
     * @param roadShowVO
     */
    public void gotoRoadShow(Context context, RoadShowVO roadShowVO, String die);
}

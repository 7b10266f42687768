/*
 * Contract for the prediction module: init takes a PredictHouseVO and the framework interface,
 * toPredictHouse opens its main screen from an Activity, and gotoQuickOrderPage returns an order
 * Fragment for a TradeVO.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.app.Activity;
import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.PredictHouseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;

public interface I_PredictHouse {
    /**
     * 初始化
     */
    public void init(PredictHouseVO predictHouseVO, I_FrameworkInterface iFrameworkInterface);

    /**
     * 跳转到预测屋主界面
     * @param context
     */
    public  void toPredictHouse(Activity context);

    /**
     * 下单界面
     * @return
     */
    public Fragment gotoQuickOrderPage(TradeVO tradeVO);
}

/*
 * Declares one callback that opens the forecast page for a ForecastVO, starting from the caller's
 * Android Context.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.ForecastVO;

public interface I_ForecastInterface {
    /**
     * 跳转页面。
     * @param context
     * @param mForecastVO
     *
     */
    void gotoForecast(Context context, ForecastVO mForecastVO);
}

/*
 * Click listener base that drops clicks falling inside the shared ClickSpace window and logs any
 * Exception from the subclass handler instead of letting it propagate.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import android.view.View;

import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public abstract class OnClickListenerExt implements android.view.View.OnClickListener {
    public static final String tag = OnClickListenerExt.class.getName();

    /**
     * Final so subclasses cannot skip the throttle and must put their work in onClickT; since the
     * window is static, an accepted click on one view also blocks any other ClickSpace check for
     * the next second.
     */
    @Override
    public final void onClick(View v) {
        try {
            boolean b = ClickSpace.isCanableClick();
            if (b)
                this.onClickT(v);
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    /**
     * 控件onClick事件的防重复点击截取，继承这个类必须实现的方法
     *
     * @param v
     */
    public abstract void onClickT(View v);
}

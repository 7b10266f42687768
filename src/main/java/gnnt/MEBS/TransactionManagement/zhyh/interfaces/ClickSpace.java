/*
 * Global click throttle: one static timestamp, shared by every caller, decides whether enough time
 * has passed since the last accepted click.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import java.util.Date;

public class ClickSpace {
    // 设置两次点击间隔时间
    public static final long sClickSpace = 1000;
    public static long sClickSpaceStart = 0;

    /**
     * 是否有超过1秒的间隔时间去执行下次点击事件
     */
    public static boolean isCanableClick() {
        long clickTime = new Date().getTime();
        boolean canableClick = false;
        // The test is strictly greater, so with the start at 5000 a click at 6000 is refused and
        // one at 6001 is accepted and becomes the new start.
        if (clickTime - sClickSpaceStart > sClickSpace) {
            sClickSpaceStart = clickTime;
            canableClick = true;
        }
        return canableClick;
    }
}

/*
 * Thread base whose run is final: it calls the subclass's runTry and logs any Exception, so a
 * failing task ends the thread without reaching the uncaught-exception handler.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public abstract class ThreadTry extends Thread {

    @Override
    public final void run() {
        try {
            super.run();
            runTry();
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(ThreadTry.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    public abstract void runTry();
}

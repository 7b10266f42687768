/*
 * Background loop that, every 10 seconds, sends a heartbeat request through the connection service
 * while its worker thread is running. It clears the service's socket when nothing has arrived for
 * over 20 seconds, judged by ReceiveThread's last-receive time. pleaseStop sets a volatile flag
 * and interrupts the sleep so the loop ends promptly.
 */
package gnnt.MEBS.QuotationF.zhyh.service;

import gnnt.MEBS.QuotationF.zhyh.vo.request.HeartRequestVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * Description:心跳线程——确定Socket是否开启
 */
public class HeartThread extends Thread {

    String tag = getClass().getName();
    /**
     * Volatile so a stop set from another thread is seen by run.
     */
    private volatile boolean stop = false;
    private QuotationConnectionService mService;

    public HeartThread(QuotationConnectionService service) {
        this.mService = service;
    }

    public void pleaseStop() {
        GnntLog.d(tag, "stop HeartThread");
        this.stop = true;
        try {
            // Interrupting wakes the sleep; the exception is swallowed and the loop rechecks stop.
            this.interrupt();
        } catch (Exception e) {

        }
    }


    @Override
    public void run() {
        while (!this.stop) {
            try {
                if (mService.isThreadRunning()) {
                    HeartRequestVO heartvo = new HeartRequestVO();
                    mService.askForData(heartvo);
                }
                // Example: last receive at 0 s and now 21 s gives a gap over 20000 ms, so the
                // socket is set to null.
                if ((System.currentTimeMillis() - ReceiveThread.LastReceiveTime) > 1000 * 20) {
                    mService.setSocket(null);
                }
            } catch (Exception e) {
                // Failures are logged so a single error does not end the loop.
                GnntLog.e(tag, e.getMessage());
            } finally {
                try {
                    sleep(1000 * 10);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }
    }


}

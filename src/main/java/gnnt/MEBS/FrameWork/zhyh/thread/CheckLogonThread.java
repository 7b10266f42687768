/*
 * Keeps the logged-in session alive. The loop sends the current session ID in a check-user request
 * through the shared HTTP communicator, logs the returned code, and then waits thirty minutes. The
 * first check is sent as soon as the thread starts. The loop ends after pleaseStop sets the flag
 * and wakes the thread; errors are logged and the loop carries on.
 */
package gnnt.MEBS.FrameWork.zhyh.thread;

import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.CheckUserRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CheckUserResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 连接保持线程
 */

public class CheckLogonThread extends Thread {

    String tag = getClass().getName();
    /**
     * Volatile so that a write made by pleaseStop on another thread is seen by the loop condition.
     */
    private volatile boolean stop = false;

    public void pleaseStop() {
        GnntLog.d(tag, "stop CheckLogonThread");
        stop = true;
        try {
            // Interrupting wakes the thread from its long sleep, so the loop sees the flag at once
            // instead of after up to thirty minutes.
            this.interrupt();
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        while (!stop) {
            try {

                LogonUserInfo userInfo = MemoryData.getInstance().getLogonUserInfo();
                // With no logged-in user the request is skipped, but the thirty-minute wait in
                // finally still runs.
                if (userInfo != null) {
                    HTTPCommunicate commu = MemoryData.getInstance().getZHttpCommunicate();
                    CheckUserRequestVO checkUserRequestVO = new CheckUserRequestVO();
                    checkUserRequestVO.setSessionID(userInfo.getSessionID());
                    CheckUserResponseVO responseVO = (CheckUserResponseVO) commu.getResponseVO(checkUserRequestVO);
                    GnntLog.d(tag, "CheckUserResponseVO retcode=" + responseVO.getResult().getRetCode());
                }

            } catch (Exception e) {
                GnntLog.e(tag, e.getMessage());
            } finally {
                try {
                    // 每30分钟检查一次
                    sleep(1000 * 60 * 30);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}

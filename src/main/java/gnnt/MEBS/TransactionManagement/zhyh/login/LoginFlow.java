/*
 * Starts a trader login, choosing between two login flows by whether MemoryData already holds a
 * session ID. loginFlowStartOpenThread runs that choice on a new LoginThread and links the
 * progress dialog's dismissal to the thread's stop flag. Both login classes receive the same
 * thread, dialog and ITradeFlow callback, so they share the stop flag and report the outcome
 * themselves.
 */
package gnnt.MEBS.TransactionManagement.zhyh.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class LoginFlow {
    private final String tag = LoginFlow.class.getName();

    private Context mContext;
    private TradeMangerVO mTraderVO;

    private ProgressDialog mProgressDialog;
    private ITradeFlow mITradeFlowComplete;

    /**
     * Set only by loginFlowStartOpenThread and handed to the login classes; it stays null if
     * loginFlowStart is called directly.
     */
    private LoginThread thread;

    public LoginFlow(Context context, TradeMangerVO traderVO, ProgressDialog progressDialog,
                     ITradeFlow iTradeFlowComplete) {
        this.mTraderVO = traderVO;
        this.mProgressDialog = progressDialog;
        this.mContext = context;
        this.mITradeFlowComplete = iTradeFlowComplete;
    }

    public void loginFlowStartOpenThread() {
        thread = new LoginThread() {
            @Override
            public void run() {
                loginFlowStart();
            }
        };

        thread.start();

        // Dismissing the dialog only raises the stop flag and does not interrupt the thread, so it
        // has effect only where the login code checks isStop.
        setProgressDialogDismissListener(thread);
    }

    public boolean loginFlowStart() {
        try {
            /**
             * 如果存在，则走标准流程
             */
            if (MemoryData.getInstance().getZhyhSessionID() > 0) {
                LoginStandard loginStandard = new LoginStandard(mContext, mTraderVO, mITradeFlowComplete, thread, mProgressDialog);
                loginStandard.login();
            }
            /**
             * 如果不存在，则走不带手机号登录的流程
             */
            else {
                LoginNoPhone loginNoPhone = new LoginNoPhone(mContext, mTraderVO, mITradeFlowComplete, thread, mProgressDialog);
                loginNoPhone.login();
            }

            // True means the chosen flow returned without throwing, not that login succeeded; the
            // thread's run ignores this value.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Dismissing here also fires the dismiss listener when one is installed, which sets
            // the thread's stop flag before false is returned.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
            return false;
        }
    }

    private void setProgressDialogDismissListener(final LoginThread thread) {
        if (mProgressDialog != null)
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    thread.setStop(true);
                }
            });
    }

    public class LoginThread extends Thread {
        /**
         * Volatile because the dismiss listener may write it from a thread other than the login
         * thread that reads it.
         */
        private volatile boolean stop = false;

        public boolean isStop() {
            return stop;
        }

        public void setStop(boolean stop) {
            this.stop = stop;
        }
    }
}

/*
 * Polls every 30 seconds on its own thread to check that the trade shown in the main trade screen
 * is still logged on, and asks the user to log in again when the server reports the user as
 * invalid. Each pass reads the logged-in trades from MemoryData and keeps only the one whose
 * unique tag matches the current TradeMainFragment. It hands that trade's first mode marked for
 * start login to CheckUser. CheckUser reports failure through the ICheckUser callback, which may
 * call exitUser; exitUser posts a re-login dialog on the UI thread and stores the return code on
 * the trade. pleaseStop ends the loop by setting the flag and interrupting the sleep.
 */
package gnnt.MEBS.TransactionManagement.zhyh.Task;

import android.app.Activity;
import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.NegativeBtnCustomListener;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckTraderLogonThread extends Thread {
    String tag = this.getClass().getName();
    /**
     * Volatile so that a flag set by pleaseStop on another thread is seen by the loop in run.
     */
    private  volatile boolean stop = false;
    public void pleaseStop() {
        GnntLog.d(tag,"stop CheckTraderLogonThread");
        stop = true;
        try {
            // Interrupting wakes the 30 second sleep, so the loop sees the flag at once instead of
            // after the current wait.
            this.interrupt();
        } catch (Exception e) {
        }

    }

    @Override
    public synchronized void start() {
        // Clears a flag left by an earlier pleaseStop before the thread begins; a Thread object
        // can still be started only once.
        stop = false;
        super.start();
    }

    private Map<String,TradeMangerExtVO> maps;
    HTTPCommunicate httpCommunicate;

    @Override
    public void run() {

        while (!stop) {
            try {
                maps=MemoryData.getInstance().getLoginTradesMap();
                Set<String> keys=maps.keySet();
                for(String key:keys){
                    final TradeMangerExtVO tradeExtVO=maps.get(key);
                    Fragment fragment=FragmentsManager.getInstance().getFragment();
                    // If the top fragment is not the main trade screen, the whole pass ends,
                    // because there is no current trade to compare against.
                    if(! (fragment instanceof TradeMainFragment))
                        break;
                    TradeMainFragment tradeMainFragment=(TradeMainFragment)fragment;
                    String tradeMainTag=tradeMainFragment.getCurrentTrade().getTradeVO().getTradeUniqueTag();
                    // Only the trade currently shown is checked; every other trade in the map is
                    // skipped in this pass.
                    if(!tradeMainTag.equals(tradeExtVO.getTradeVO().getTradeUniqueTag())){
                        continue;
                    }
                    // A trade that already holds an invalid message is not checked again.
                    if(tradeExtVO.getTradeVO().getInvalidMessage() !=null){
                        continue;
                    }
                    List<TradeModeVO> modes=tradeExtVO.getModeList();
                    for(TradeModeVO mode :modes){
                        if(mode.isStartLogin()){
                            String url=mode.getUrl();
                            // A start-login mode without a URL ends the search of this trade's
                            // modes without any check.
                            if(url == null)
                                break;
                            CheckUser  checkUser=new CheckUser(new ICheckUser() {
                                @Override
                                public TradeModeVO checkUserFail(CheckUserRepVO checkRep, final TradeMangerExtVO currentTrade,final TradeModeVO modeVO) {
                                    // The user is tested for invalidity only when the return code
                                    // counts as a stable network; other failures are ignored and
                                    // the next pass tries again.
                                    boolean isStable=TradeLoginUtil.isNetWorkstable((int)checkRep.getResult().getRetcode());
                                    if(isStable){
                                        boolean isInvalid=TradeLoginUtil.isTraderUserInvalid(checkRep.getResult().getRetcode(),modeVO.getTradeModeId(),currentTrade.getTradeVO().isSupportM6());
                                        if(isInvalid){
                                            CheckTraderLogonThread.this.exitUser(currentTrade,checkRep.getResult().getRetcode(),
                                                    checkRep.getResult().getRetMessage(),modeVO.getTradeModeId());
                                        }
                                    }
                                    return null;
                                }
                                @Override
                                public void getTradeUrlFail(String errorMessage) {

                                }
                            },true);
                            checkUser.checkUser(mode,tradeExtVO);


                            // Only the first mode marked for start login is checked per trade in
                            // each pass.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                GnntLog.e(tag, e.getMessage() + "");
            } finally {
                try {
                    // Sleeping in finally makes every pass wait 30 seconds, including one that
                    // threw. An interrupt ends the wait early and the loop condition is checked
                    // again.
                    sleep(30 * 1000);
                } catch (InterruptedException e) {
                }
            }
        }
    }
    /**
     * Shows the re-login dialog only when all of these hold: the trade framework is visible, the
     * main trade screen at index 0 shows this same trade, the top fragment is that visible screen,
     * and no popup is showing. The early returns for an invisible framework, a different top
     * fragment or an open popup also skip saving the return code at the end. When any other
     * condition is unmet, the code is still saved.
     */
    private void exitUser(final TradeMangerExtVO tradeExtVO,long retcode,final String message,String tradeModeId){
        Fragment frameWork=MemoryData.getInstance().getTradeFrameWorkFragment();
        if(frameWork ==null || !frameWork.isVisible())
            return;
        Fragment fragment= FragmentsManager.getInstance().getFragment(0);
        if( fragment instanceof TradeMainFragment) {
            final TradeMainFragment tmf=(TradeMainFragment) fragment;
            final TradeMangerExtVO currentTrade=tmf.getCurrentTrade();
            if(tradeExtVO.getTradeVO().getTradeUniqueTag().equals(currentTrade.getTradeVO().getTradeUniqueTag())) {
                Fragment tFragment=FragmentsManager.getInstance().getFragment();
                if(tFragment!=null && tFragment.isVisible()){
                    if(!(tFragment instanceof TradeMainFragment))
                        return;
                    if(tmf.isDisplayPopupWindow())
                        return;
                    final NegativeBtnCustomListener dialogListener=new NegativeBtnCustomListener(tradeExtVO,tmf);
                    final Activity activity= MemoryData.getInstance().getContext();
                    // The dialog is built on the UI thread because this method runs on the polling
                    // thread.
                    activity.runOnUiThread(new Thread(){
                        @Override
                        public void run() {
                            DialogControl.showDialogTradeMainReLogin(activity,currentTrade.getTradeVO().getTrade(),
                                    message,dialogListener,dialogListener,dialogListener);
                        }
                    });
                }
            }
        }
        tradeExtVO.getTradeVO().setRetCodeMessage(retcode,tradeModeId, message);
    }
}

/*
 * Runs the trade-account login shared by the subclasses. tradeLoginStart shows a progress dialog
 * and hands the account to LoginFlow, which reports back through the ITradeFlow callbacks. On
 * completion the result is stored in mTradeExtVO and mTraderVO. If MemoryData holds a preset
 * market, the matching trade mode is checked, and every outcome then runs loginSuccess followed by
 * the subclass's loginSkip. A failure only dismisses the progress dialog and shows a confirm
 * dialog with the message.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.ProgressDialog;
import android.os.Handler;

import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.login.LoginFlow;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.List;

/**
 * 通用登录Fragment
 */
public class CommonLoginFragment extends BaseFragment implements ITradeFlow {
    private final String tag = CommonLoginFragment.class.getName();
    protected ProgressDialog mLoginProgressDialog;
    protected TradeMangerVO mTraderVO;
    protected TradeMangerExtVO mTradeExtVO;
    /**
     * Created together with the fragment, so it is bound to the Looper of the creating thread. The
     * callbacks post their dialog and navigation work through it instead of running that work on
     * whatever thread called them.
     */
    private Handler handler = new Handler();
    /** 判断是否为重复登录*/
    protected boolean mIsRepeatLogin = false;

    /**
     * 登陆入口
     */
    public void tradeLoginStart(final TradeMangerVO tradeVO) {
        try {
            //是否是重复登录
            mIsRepeatLogin = false;
            // The dialog can be cancelled with back but not by touching outside it, and it is
            // passed to LoginFlow.
            mLoginProgressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
            mLoginProgressDialog.setCancelable(true);
            mLoginProgressDialog.setCanceledOnTouchOutside(false);
            // A preset market that differs from this account's market no longer applies, so
            // member-market data in memory is cleared before logging in.
            if(MemoryData.getInstance().getQfMarketID() != null && !tradeVO.getMarketId().equals(MemoryData.getInstance().getQfMarketID())){
                TradeUtils.clearMemberMarketInMemory();
            }
            LoginFlow loginFlow = new LoginFlow(getActivity(), tradeVO, mLoginProgressDialog, this);
            // The result arrives later through traderFlowComplete or traderFlowFail. An exception
            // while starting is only logged.
            loginFlow.loginFlowStartOpenThread();
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag,e.getMessage());
        }
    }

    /**
     * 检查登录模式成功回调函数
     */
    private void checkSkipMode(final TradeModeVO tradeModeVO) {
        try {
            // All three branches end in the same posted loginSuccess then loginSkip. They differ
            // only in what they clear and which tip they leave in MemoryData.
            if (tradeModeVO.isHasPermission()) {//登录模式有权限
                if (tradeModeVO.isStartLogin()) {//是否启用登录((启用返回true))
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginSuccess();
                            loginSkip();
                        }
                    });
                } else {
                    // Both failure callbacks only store a message as the skip-fail tip in
                    // MemoryData.
                    CheckUser check = new CheckUser(new ICheckUser() {
                        @Override
                        public TradeModeVO checkUserFail(CheckUserRepVO checkUserRepVO, TradeMangerExtVO tradeMangerExtVO, TradeModeVO tradeModeVO) {
                            MemoryData.getInstance().setSkipFailTip(checkUserRepVO.getResult().getRetMessage());
                            return null;
                        }

                        @Override
                        public void getTradeUrlFail(String s) {
                            MemoryData.getInstance().setSkipFailTip(s);

                        }
                    });
                    boolean isCheckSuccess;
                    // checkUser runs synchronously on the callback's thread before anything is
                    // posted. A null result counts as failure and clears member-market data, but
                    // the login still completes.
                    if (check.checkUser(tradeModeVO, mTradeExtVO) == null) {
                        isCheckSuccess = false;
                    } else {
                        isCheckSuccess = true;
                    }
                    if (!isCheckSuccess) {//检查失败,清空登陆的数据
                        TradeUtils.clearMemberMarketInMemory();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginSuccess();
                            loginSkip();
                        }
                    });
                }
            } else {//登录模式无权限
                // Without permission, member-market data is cleared and the mode's no-permission
                // tip is kept, yet the login still completes.
                TradeUtils.clearMemberMarketInMemory();
                MemoryData.getInstance().setSkipFailTip(tradeModeVO.getNoPermissionTip());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginSuccess();
                        loginSkip();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag,e.getMessage());
        }
    }

    /**
     * 登录成功调用
     */
    private void loginSuccess() {
        // Runs on the handler's thread. It closes the progress dialog and the global dialog before
        // updating any state.
        mLoginProgressDialog.dismiss();
        DialogControl.setGlobalDialog(null);
        mTradeExtVO.getTradeVO().clearRetCodeMessage();
        // The result of updateLocalBindRecord is kept as mIsRepeatLogin, where subclasses can read
        // it in loginSkip.
        mIsRepeatLogin = TradeLoginUtil.updateLocalBindRecord(getActivity(), mTraderVO);
        // Checked again after login because mTraderVO now comes from the flow. A market that
        // differs from the preset one clears the member-market data.
        if(MemoryData.getInstance().getQfMarketID() != null && !MemoryData.getInstance().getQfMarketID().equals(mTraderVO.getMarketId())){
            TradeUtils.clearMemberMarketInMemory();
        }
    }
    /**
     * 登录成功后的跳转，由子类实现
     */
    protected void loginSkip(){

    }


    /**
     * 登录流程结束执行
     * @param tradeMangerExtVO 登录过程的中间对象
     */
    @Override
    public void traderFlowComplete(TradeMangerExtVO tradeMangerExtVO) {
        //登录结束；以下执行检查登陆登录模式的请求；
        this.mTradeExtVO = tradeMangerExtVO;
        // Both fields must be assigned before any mode check, because checkSkipMode, loginSuccess
        // and the subclass's loginSkip all read them.
        this.mTraderVO = tradeMangerExtVO.getTradeVO();
        if(MemoryData.getInstance().getQfMarketID() != null){//是否指定了市场
            List<TradeModeVO> modes = tradeMangerExtVO.getModeList();
            boolean matched = false;
            for (TradeModeVO modevo : modes){
                // Example: with preset mode TZSG and modes 3, 8, 1, mode 8 is checked and the loop
                // stops. With SALESG, modes with id 10 are checked. With any other preset, the
                // first mode whose id equals the preset is checked.
                if(MemoryData.getInstance().getQFTradeMode().equals("TZSG")){//特殊模式，匹配模式1或8
                    if(modevo.getTradeModeId().equals("1")||modevo.getTradeModeId().equals("8")){
                        matched = true;
                        checkSkipMode(modevo);
                        break;
                    }
                }else  if(MemoryData.getInstance().getQFTradeMode().equals("SALESG")){//特殊模式，匹配模式10
                    if(modevo.getTradeModeId().equals("10")){
                        matched = true;
                        checkSkipMode(modevo);
                    }
                }else{
                    if(modevo.getTradeModeId().equals(MemoryData.getInstance().getQFTradeMode())){//匹配登陆模式
                        matched = true;
                        checkSkipMode(modevo);
                        break;
                    }
                }
            }
            // When no mode fits the preset, member-market data is cleared and the login completes
            // as a plain one.
            if (!matched) {
                TradeUtils.clearMemberMarketInMemory();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginSuccess();
                        loginSkip();
                    }
                });
            }
        } else {
            //没有指定参数直接跳转的情况下，只请求服务登录。
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loginSuccess();
                    loginSkip();
                }
            });
        }
    }


    /**
     * 登录流程失败执行，弹出失败提示
     *
     * @param funcName 功能名称;
     * @param retCode  失败代码
     * @param obj      失败信息
     * @return null;
     */
    @Override
    public String traderFlowFail(final String funcName, final Integer retCode, final String obj, String standby) {
        // The dialog work is posted to the handler's thread, and obj becomes the message of the
        // confirm dialog.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mLoginProgressDialog.dismiss();
                DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), obj, getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
            }
        });
        // Always returns null.
        return null;
    }
}

/*
 * Forces a trader who has just logged in to change an initial trading password, fund password, or
 * both, and then resumes the login flow. The caller must first pass the flow callback and the
 * login data through setITradeFlowComplete. It then starts the activity with boolean extras saying
 * which areas to show, and onStart closes the screen if either static value is missing. Pressing
 * the button validates each visible area on the UI thread, sends the changes on a background
 * thread, and posts one combined result dialog back to the UI thread. Areas whose change succeeded
 * are hidden, so a retry resends only the failed ones; when all succeed the callback runs and the
 * static state is cleared.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.ChgPwdReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.ChgPwdRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnReceiveRepVOListener;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ThreadTry;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.List;

/**
 * 交易登录后的初始化密码修改
 */
public class NewTraderLoginChangePwdActivity extends BaseActivity {

    private LinearLayout mLlNewTraderLoginTradePwd;
    private EditText mEdtBothTradeOldPwd;
    private EditText mEdtBothTradeNewPwd;
    private EditText mEdtBothTradeConfirmPwd;
    private LinearLayout mLlNewTraderLoginFundPwd;
    private EditText mEdtBothFundOldPwd;
    private EditText mEdtBothFundNewPwd;
    private EditText mEdtBothFundConfirmPwd;
    private TextView mTvNewTraderChangeFundPwd;
    private TextView mTvNewTraderChangeTraderPwd;
    private Button mBtnChange;
    /**
     * Boolean extra read in init; when it is false or absent, the trading password area is hidden
     * from the start.
     */
    public static final String CHANGE_TRADER_PWD = "change_trader_pwd";
    public static final String CHANGE_FUND_PWD = "change_fund_pwd";
    public static final String SESSION = "session";
    public static final String TRADER_USER = "trader_user";
    public static final String LOGIN_INTERFACE = "login_interface";
    // 是否修改交易账户密码
    private boolean mIsChangeTraderPwd = false;
    // 是否修改资金密码
    private boolean mIsChangeFundPwd = false;
    private ProgressDialog mProgressDialog;
    /**
     * Static so the caller can set them with setITradeFlowComplete before any instance exists.
     * They are shared by every instance and are cleared by clearData, both after full success and
     * in onDestroy.
     */
    private static ITradeFlow mITradeFlowComplete;
    private static TradeMangerExtVO mTradeMangerExtVO;
    /**
     * Error text that changeFundPwd returns when no usable mode can take the fund change. It is
     * loaded in onCreate, before any worker thread can read it.
     */
    private static String fundPwdTip;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fundPwdTip = getResources().getString(
                R.string.TransactionManagement_NewTraderLoginChangePwdActivity_java_8);
        setContentView(R.layout.tm_new_trader_login_change_pwd);
        TextView txtTitle = (TextView) findViewById(R.id.t_title_center);
        txtTitle.setText(getResources().getString(
                R.string.TransactionManagement_NewTraderLoginChangePwdActivity_java_0));
        ImageButton back = (ImageButton) findViewById(R.id.t_imgBtn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Views must be bound before init, which hides areas and attaches the click listener. init
        // must run before pwdChangeDiaolgTip, which reads the flags that init fills.
        bindViews();
        // The registered listener ignores every response; the change helpers take their responses
        // straight from the calls they make.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        init();
        pwdChangeDiaolgTip();
    }

    @Override protected void onRestart() {
        super.onRestart();
    }

    @Override protected void onStart() {
        super.onStart();
        // Without the callback and login data the flow cannot resume and the requests would have
        // no session, so the screen closes. This also applies when the activity is started again
        // after clearData has run.
        if (mITradeFlowComplete == null || mTradeMangerExtVO == null) {
            finish();
        }
    }

    private void init() {
        Intent intent = getIntent();
        // Both flags default to false, so a missing extra hides that area.
        mIsChangeTraderPwd = intent.getBooleanExtra(CHANGE_TRADER_PWD, false);
        mIsChangeFundPwd = intent.getBooleanExtra(CHANGE_FUND_PWD, false);

        if (!mIsChangeTraderPwd) {
            // 隐藏交易账户修改密码
            hideTraderPwdArea();
        }
        if (!mIsChangeFundPwd) {
            // 隐藏资金账户修改密码
            hideFundPwdArea();
        }
        // Validation runs on the UI thread and stops at the first failing area. The requests run
        // on a ThreadTry worker, and the outcome returns through runOnUiThread.
        mBtnChange.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                closeSoftInputKeyboard();
                //如果交易密码框显示
                if (mLlNewTraderLoginTradePwd.getVisibility() == View.VISIBLE) {
                    boolean isVerifyTradePwd = verifyTraderPwd();
                    //如果交易密码框验证失败,直接返回,不再继续验证下面的内容
                    if (!isVerifyTradePwd) return;
                }
                // Visibility, not the intent flags, decides what is validated and sent, so an area
                // hidden after an earlier successful change is skipped on retry.
                if (mLlNewTraderLoginFundPwd.getVisibility() == View.VISIBLE) {
                    boolean isVerifyFundPwd = verifyFundPwd();
                    //如果资金密码框验证失败,直接返回,不再继续验证下面的内容
                    if (!isVerifyFundPwd) return;
                }
                // The progress dialog stays up until the UI-thread runnable dismisses it after
                // both requests have finished.
                mProgressDialog = ProgressDialog.show(NewTraderLoginChangePwdActivity.this, null,
                        Constants.LOAD_TITLE);
                new ThreadTry() {
                    @Override public void runTry() {
                        // Both flags start true, so a hidden area counts as succeeded. A helper
                        // result that is empty or null means success; any other text is the error
                        // to show.
                        boolean isSuccessTradePwd = true;
                        boolean isSuccessFundPwd = true;
                        String tipMessage = "";
                        if (mLlNewTraderLoginTradePwd.getVisibility() == View.VISIBLE) {
                            String result = chanageTraderPwd();
                            if (!TextUtils.isEmpty(result)) {
                                isSuccessTradePwd = false;
                                tipMessage = result;
                            } else {
                                // A trade success message set here makes a later fund message get
                                // appended after a newline rather than replace it.
                                tipMessage = getResources().getString(
                                        R.string.TransactionManagement_NewTraderLoginChangePwdActivity_java_1);
                            }
                        }
                        if (mLlNewTraderLoginFundPwd.getVisibility() == View.VISIBLE) {
                            //资金密码修改
                            String result = changeFundPwd();
                            if (!TextUtils.isEmpty(result)) {
                                //失败
                                isSuccessFundPwd = false;
                                // Messages are joined with newlines. For example, a trade failure
                                // with text A followed by a fund success gives A, a newline and
                                // the _3 success string. The _2 string is used only when the fund
                                // message stands alone.
                                if (TextUtils.isEmpty(tipMessage)) {
                                    tipMessage = result;
                                } else {
                                    tipMessage += "\n" + result;
                                }
                            } else {
                                if (TextUtils.isEmpty(tipMessage)) {
                                    tipMessage = getResources().getString(
                                            R.string.TransactionManagement_NewTraderLoginChangePwdActivity_java_2);
                                } else {
                                    tipMessage += "\n" + getResources().getString(
                                            R.string.TransactionManagement_NewTraderLoginChangePwdActivity_java_3);
                                }
                            }
                        }
                        // Copied into final locals so the UI-thread runnable can capture them.
                        final boolean finalIsSuccessTradePwd = isSuccessTradePwd;
                        final boolean finalIsSuccessFundPwd = isSuccessFundPwd;
                        final String finalTipMessage = tipMessage;
                        getActivity().runOnUiThread(new ThreadTry() {
                            @Override public void runTry() {
                                mProgressDialog.dismiss();
                                // Only when every visible change succeeded does confirming the
                                // dialog resume the login flow. The static pair is checked again
                                // because onDestroy may have cleared it in the meantime.
                                if (finalIsSuccessTradePwd && finalIsSuccessFundPwd) {
                                    DialogTool.createConfirmDialog(
                                            getActivity(), getActivity()
                                                    .getString(R.string.t_confirmDialogTitle),
                                            finalTipMessage, getActivity().getString(
                                                    R.string.t_confirmDialogPositiveBtnName), "",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                        int which) {
                                                    //回调
                                                    if (mITradeFlowComplete != null
                                                            && mTradeMangerExtVO != null) {
                                                        GnntLog.e(tag, "初始化密码修改回调执行");
                                                        mITradeFlowComplete
                                                                .traderFlowComplete(mTradeMangerExtVO);
                                                    } else {
                                                        GnntLog.e(tag, "初始化密码修改回调没有执行");
                                                    }
                                                    // Clears the static state before finishing so that a
                                                    // later instance cannot reuse this login's data.
                                                    clearData();
                                                    finish();
                                                }
                                            }, null, -1).show();
                                } else {
                                    // On partial failure, each area that succeeded is hidden and
                                    // the screen stays open, so the next press resends only the
                                    // failed change.
                                    if (finalIsSuccessTradePwd) {
                                        //隐藏交易账户密码修改框
                                        hideTraderPwdArea();
                                    }
                                    if (finalIsSuccessFundPwd) {
                                        //隐藏资金账户修改框
                                        hideFundPwdArea();
                                    }
                                    DialogTool.createConfirmDialog(
                                            getActivity(), getActivity()
                                                    .getString(R.string.t_confirmDialogTitle),
                                            finalTipMessage, getActivity().getString(
                                                    R.string.t_confirmDialogPositiveBtnName), null,
                                            null, null, -1).show();
                                }
                            }
                        });
                    }
                }.start();
            }
        });
    }

    //隐藏交易账户密码修改框
    private void hideTraderPwdArea() {
        // Hides both the input block and its heading. The block's visibility is what the click
        // handler checks later.
        mLlNewTraderLoginTradePwd.setVisibility(View.GONE);
        mTvNewTraderChangeTraderPwd.setVisibility(View.GONE);
    }

    //隐藏资金账户修改框
    private void hideFundPwdArea() {
        mLlNewTraderLoginFundPwd.setVisibility(View.GONE);
        mTvNewTraderChangeFundPwd.setVisibility(View.GONE);
    }

    /**
     * 交易账户密码验证
     *
     * @return 校验是否通过
     */
    private boolean verifyTraderPwd() {
        // Checks the fields in this order: old password present, new password present, length 8 to
        // 16, new differs from old, confirmation present and equal. The first failure marks its
        // field with an error, focuses it and leaves valid false. For example, a 7-character new
        // password fails on length before it is ever compared with the old one.
        boolean valid = false;
        String oldPwd = mEdtBothTradeOldPwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            mEdtBothTradeOldPwd.setError(mEdtBothTradeOldPwd.getHint());
            mEdtBothTradeOldPwd.requestFocus();
            // 密码为空时
        } else {
            String newPwd = mEdtBothTradeNewPwd.getText().toString();
            if (TextUtils.isEmpty(newPwd)) {
                mEdtBothTradeNewPwd.setError(mEdtBothTradeNewPwd.getHint());
                mEdtBothTradeNewPwd.requestFocus();
            } else {
                if (newPwd.length() >= 8 && newPwd.length() <= 16) {
                    if (oldPwd.equals(newPwd)) {
                        mEdtBothTradeNewPwd.setError(getResources().getString(
                                R.string.TransactionManagement_NewTraderLoginChangePwdActivity_java_4));
                        mEdtBothTradeNewPwd.requestFocus();
                    } else {
                        String confirmPwd = mEdtBothTradeConfirmPwd.getText().toString();
                        if (TextUtils.isEmpty(confirmPwd)) {
                            mEdtBothTradeConfirmPwd.setError(mEdtBothTradeConfirmPwd.getHint());
                            mEdtBothTradeConfirmPwd.requestFocus();
                        } else {
                            if (!(mEdtBothTradeConfirmPwd.getText().toString().equals(
                                    mEdtBothTradeNewPwd.getText().toString()))) {
                                mEdtBothTradeConfirmPwd.setError(getResources().getString(
                                        R.string.TransactionManagement_NewTraderLoginChangePwdActivity_java_5));
                                mEdtBothTradeConfirmPwd.requestFocus();
                            } else {
                                valid = true;
                            }
                        }
                    }
                } else {
                    mEdtBothTradeNewPwd.setError(getString(R.string.tm_m6_trade_pwd_change_tip));
                    mEdtBothTradeNewPwd.requestFocus();
                }
            }
        }
        return valid;
    }

    /**
     * 资金密码密码验证
     *
     * @return 校验是否通过
     */
    private boolean verifyFundPwd() {
        // Same chain as verifyTraderPwd, except that the new password is compared with the old one
        // before the length check and must also contain at least one letter and one digit. All
        // three format failures share one error text. For example, abcdefgh passes the length and
        // letter checks but fails on digits.
        boolean valid = false;
        String oldPwd = mEdtBothFundOldPwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            mEdtBothFundOldPwd.setError(mEdtBothFundOldPwd.getHint());
            mEdtBothFundOldPwd.requestFocus();
            // 密码为空时
        } else {
            String newPwd = mEdtBothFundNewPwd.getText().toString();
            if (TextUtils.isEmpty(newPwd)) {
                mEdtBothFundNewPwd.setError(mEdtBothFundNewPwd.getHint());
                mEdtBothFundNewPwd.requestFocus();
            } else {
                if (oldPwd.equals(newPwd)) {
                    mEdtBothFundNewPwd.setError(getResources().getString(
                            R.string.TransactionManagement_NewTraderLoginChangePwdActivity_java_6));
                    mEdtBothFundNewPwd.requestFocus();
                } else if (newPwd.length() < 8 || newPwd.length() > 16) {
                    mEdtBothFundNewPwd.setError(getString(R.string.tm_m6_trade_pwd_change_tip));
                    mEdtBothFundNewPwd.requestFocus();
                }else if(!isHasLetter(newPwd)){
                    mEdtBothFundNewPwd.setError(getString(R.string.tm_m6_trade_pwd_change_tip));
                    mEdtBothFundNewPwd.requestFocus();
                }else if(!isHasNumeric(newPwd)){
                    mEdtBothFundNewPwd.setError(getString(R.string.tm_m6_trade_pwd_change_tip));
                    mEdtBothFundNewPwd.requestFocus();
                } else {
                    String confirmPwd = mEdtBothFundConfirmPwd.getText().toString();
                    if (TextUtils.isEmpty(confirmPwd)) {
                        mEdtBothFundConfirmPwd.setError(mEdtBothFundConfirmPwd.getHint());
                        mEdtBothFundConfirmPwd.requestFocus();
                    } else {
                        if (!(mEdtBothFundConfirmPwd.getText().toString().equals(
                                mEdtBothFundNewPwd.getText().toString()))) {
                            mEdtBothFundConfirmPwd.setError(getResources().getString(
                                    R.string.TransactionManagement_NewTraderLoginChangePwdActivity_java_7));
                            mEdtBothFundConfirmPwd.requestFocus();
                        } else {
                            valid = true;
                        }
                    }
                }
            }
        }
        return valid;
    }

    //交易账户密码修改
    private String chanageTraderPwd() {
        // Sends the change only through the first mode with isStartLogin set, then stops. It
        // returns null for a non-negative return code and the server message for a negative one.
        // If no mode qualifies, it returns the initial empty string, which the caller also counts
        // as success.
        String result = "";
        List<TradeModeVO> modeList = mTradeMangerExtVO.getModeList();
        for (TradeModeVO tradeModeVO : modeList) {
            if (!tradeModeVO.isStartLogin()) continue;
            ChgPwdReqVO chgPwdM6ReqVO = new ChgPwdReqVO();
            chgPwdM6ReqVO.setUserID(mTradeMangerExtVO.getTradeVO().getTrade());
            // The stored session id is a string and is parsed to long here; a non-numeric value
            // makes parseLong throw.
            chgPwdM6ReqVO.setSessionID(Long.parseLong(mTradeMangerExtVO.getSessonId()));
            chgPwdM6ReqVO.setOldPassword(mEdtBothTradeOldPwd.getText().toString());
            chgPwdM6ReqVO.setNewPassword(mEdtBothTradeNewPwd.getText().toString());
            HTTPCommunicate httpCommunicateMode = tradeModeVO.getHttpCommunicateMode();
            // The cast relies on this mode's communicator answering a ChgPwdReqVO with a
            // ChgPwdRepVO.
            ChgPwdRepVO chgPwdRepVO = (ChgPwdRepVO) (httpCommunicateMode.getResponseVO(chgPwdM6ReqVO));
            if (chgPwdRepVO.getResult().getRetcode() < 0) {
                result = chgPwdRepVO.getResult().getRetMessage();
            } else {
                result = null;
            }
            break;
        }
        return result;
    }

    //调用资金密码修改
    private String callFundPwd(String url) {

        // Builds a fresh funds-management object on each call, initialised with the trader id, the
        // session id and the given mode url. It returns whatever changeFundPwd reports, and the
        // caller treats an empty or null result as success.
        TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
        I_M6FundsManagement i_m6FundsManagement = tradeModeManagerM6.fundsManagement();
        TraderVO traderVO = new TraderVO();
        traderVO.setTraderId(mTradeMangerExtVO.getTradeVO().getTrade());
        traderVO.setSessionID(Long.parseLong(mTradeMangerExtVO.getSessonId()));
        i_m6FundsManagement.init(traderVO, url, null, null);
        String result =
                i_m6FundsManagement.changeFundPwd(mEdtBothFundOldPwd.getText().toString(),
                        mEdtBothFundNewPwd.getText().toString());

        return result;
    }

    //资金密码修改
    private String changeFundPwd() {
        // Uses only the first mode whose id is "6". If there is no such mode, or CheckUser returns
        // null for it, fundPwdTip is returned and reported as a failure.
        String result = fundPwdTip;
        CheckUser checkUser = new CheckUser(null);
        List<TradeModeVO> modeList = mTradeMangerExtVO.getModeList();
        for (TradeModeVO tradeModeVO : modeList) {
            // 修改资金密码目前只支持6号模块
            if ("6".equals(tradeModeVO.getTradeModeId())) {
                TradeModeVO checkedMode = checkUser.checkUser(tradeModeVO, mTradeMangerExtVO);
                if (checkedMode == null) {
                    result = fundPwdTip;
                } else {
                    result = callFundPwd(tradeModeVO.getUrl());
                }
                break;
            }
        }
        return result;
    }

    /**
     * Must run before init and before any handler, because they all dereference these fields.
     */
    private void bindViews() {
        mLlNewTraderLoginTradePwd = (LinearLayout) findViewById(R.id.tm_ll_new_trader_login_trade_pwd);
        mEdtBothTradeOldPwd = (EditText) findViewById(R.id.tm_edt_both_trade_old_pwd);
        mEdtBothTradeNewPwd = (EditText) findViewById(R.id.tm_edt_both_trade_new_pwd);
        mEdtBothTradeConfirmPwd = (EditText) findViewById(R.id.tm_edt_both_trade_confirm_pwd);
        mLlNewTraderLoginFundPwd = (LinearLayout) findViewById(R.id.tm_ll_new_trader_login_fund_pwd);
        mEdtBothFundOldPwd = (EditText) findViewById(R.id.tm_edt_both_fund_old_pwd);
        mEdtBothFundNewPwd = (EditText) findViewById(R.id.tm_edt_both_fund_new_pwd);
        mEdtBothFundConfirmPwd = (EditText) findViewById(R.id.tm_edt_both_fund_confirm_pwd);
        mTvNewTraderChangeFundPwd = (TextView) findViewById(R.id.tm_tv_new_trader_change_fund_pwd);
        mTvNewTraderChangeTraderPwd = (TextView) findViewById(R.id.tm_tv_new_trader_change_trader_pwd);
        mBtnChange = (Button) findViewById(R.id.tm_btn_change);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override public void onReceiveRepVO(RepVO repVO) {
        }
    };

    /**
     * Must be called before the activity is started; otherwise onStart finishes it immediately.
     */
    public static void setITradeFlowComplete(ITradeFlow pITradeFlowComplete,
            TradeMangerExtVO tradeMangerExtVO) {
        mITradeFlowComplete = pITradeFlowComplete;
        mTradeMangerExtVO = tradeMangerExtVO;
    }

    /**
     * Because state is cleared here, leaving through the back button also drops the callback, and
     * the login flow is not resumed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        clearData();
    }

    private void clearData() {
        mITradeFlowComplete = null;
        mTradeMangerExtVO = null;
    }

    //密码修改弹框提示
    private void pwdChangeDiaolgTip() {
        // Shows a one-time hint matching the flags. With neither flag set, message stays empty and
        // no dialog appears.
        String message = "";
        if (mIsChangeTraderPwd && mIsChangeFundPwd) {
            message = getActivity().getString(R.string.tm_m6_change_pwd_both_dialog_tip);
        } else {
            if (mIsChangeFundPwd) {
                message = getActivity().getString(R.string.tm_m6_change_pwd_fund_dialog_tip);
            } else if (mIsChangeTraderPwd) {
                message = getActivity().getString(R.string.tm_m6_change_pwd_trade_dialog_tip);
            }
        }
        if (!TextUtils.isEmpty(message)) {
            DialogTool.createConfirmDialog(getActivity(),
                    getActivity().getString(R.string.t_confirmDialogTitle), message,
                    getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null,
                    null, -1).show();
        }
    }

    /**
     * Scans from the last character to the first and returns at the first letter.
     * Character.isLetter also accepts letters outside the Latin alphabet, and an empty string
     * returns false.
     */
    public static boolean isHasLetter(String sourceString) {
        int length = sourceString.length();
        while (--length >= 0) {
            char ch = sourceString.charAt(length);
            if (Character.isLetter(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same backward scan as isHasLetter, but using Character.isDigit, which also counts digits
     * from other scripts; an empty string returns false.
     */
    public static boolean isHasNumeric(String sourceString) {
        int length = sourceString.length();
        while (--length >= 0) {
            char ch = sourceString.charAt(length);
            if (Character.isDigit(ch)) {
                return true;
            }
        }
        return false;
    }
}

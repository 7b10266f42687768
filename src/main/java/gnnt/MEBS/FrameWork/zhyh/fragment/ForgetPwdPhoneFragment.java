/*
 * Lets a user reset a forgotten password with an SMS verification code sent to a phone number.
 * Tapping the get-code button runs getVerifyCode, which checks the phone format and the password
 * fields and then queues a ZyhSendMessageRequestVO on MainService. Tapping OK runs changepwd,
 * which checks every field and queues a ZyhBackPasswordRequestVO carrying the phone, password,
 * code and the market ID from MemoryData. Both replies arrive through onReceiveRepVOListener. A
 * successful code send starts the TimeCount countdown and makes the get-code button unclickable
 * until the timer finishes.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.PwdVerifyUtil;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhBackPasswordRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhSendMessageRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhBackPasswordResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhSendMessageResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The response listener and the timer both update btnGetVerifyCode and mTimeCount, so they rely on
 * onCreateView having set these first.
 */
public class ForgetPwdPhoneFragment extends BaseFragment {

    /**
     * Format string from R.string.balanceSeconds, filled by TimeCount.onTick with the whole
     * seconds left.
     */
    private String balanceSeconds;

    private EditText etPhone;
    private EditText etNewPwd;
    private EditText etConfirm;
    private EditText etVerifyCode;
    private Button btnOK;
    private Button btnGetVerifyCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_forget_phone_pwd,container,false);

        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etNewPwd = (EditText) view.findViewById(R.id.et_newpwd);
        etConfirm = (EditText) view.findViewById(R.id.et_confirm);
        etVerifyCode = (EditText) view.findViewById(R.id.et_verifycode);
        btnOK = (Button) view.findViewById(R.id.btn_ok);
        btnGetVerifyCode = (Button) view.findViewById(R.id.btn_get_verifycode);
        // One shared listener serves both buttons and dispatches on the view ID.
        btnOK.setOnClickListener(btnOnClickListener);
        btnGetVerifyCode.setOnClickListener(btnOnClickListener);
        balanceSeconds = getString(R.string.balanceSeconds);
        // 180 * 1000 ms gives a three-minute countdown that ticks once per second; it is created
        // here but only started after the server confirms the SMS was sent.
        mTimeCount = new TimeCount(180 * 1000, 1000);

        //设置广播
        setOnReceiveRepVOListener(onReceiveRepVOListener);


        return view;
    }

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_get_verifycode:
                    getVerifyCode();
                    break;
                case R.id.btn_ok:
                    changepwd();
                    break;
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // The send-code reply needs a return code of exactly 0 to count as sent, while the
            // reset reply below accepts any code of zero or more. A send reply with no result
            // object shows nothing.
            if (repVO instanceof ZyhSendMessageResponseVO) {
                ZyhSendMessageResponseVO responseVO = (ZyhSendMessageResponseVO) repVO;
                if (responseVO.getResult() != null
                        && responseVO.getResult().getRetCode() == 0) {
                    Toast.makeText(getActivity(), R.string.verifycode_sended_info,
                            Toast.LENGTH_LONG).show();
                    //短信发送成功，倒记时开始
                    mTimeCount.start();
                    // The button stops responding to clicks while the countdown runs;
                    // TimeCount.onFinish turns clicking back on.
                    btnGetVerifyCode.setClickable(false);
                } else if (responseVO.getResult() != null) {
                    DialogTool.createMessageDialog(
                            getActivity(),
                            getString(R.string.dialog_error_title),
                            responseVO.getResult().getRetMessage(),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, -1).show();
                }
            } else if (repVO instanceof ZyhBackPasswordResponseVO) {
                ZyhBackPasswordResponseVO responseVO = (ZyhBackPasswordResponseVO) repVO;
                if (responseVO.getResult().getRetCode() >= 0) {
                    DialogTool.createMessageDialog(
                            getActivity(),
                            getString(R.string.confirmDialogTitle),
                            getString(R.string.forget_password_back_success),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same exit as the security-question reset: open MainActivity
                                    // if ActivitysManager still holds one, otherwise go back from
                                    // the current activity.
                                    ActivitysManager instance = ActivitysManager
                                            .getInstance();
                                    BaseActivity activity = instance
                                            .getActivity(MainActivity.class.getName());
                                    if (activity != null) {
                                        Intent intent_Task = new Intent();
                                        intent_Task.setClass(getActivity(),
                                                MainActivity.class);
                                        getActivity().startActivity(intent_Task);
                                    } else {
                                        getActivity().onBackPressed();
                                    }
                                }
                            }, -1).show();
                } else {
                    // On failure the server's message is shown in a dialog with no click handler,
                    // so its button only closes it.
                    DialogTool.createMessageDialog(getActivity(),
                            getString(R.string.confirmDialogTitle),
                            responseVO.getResult().getRetMessage(),
                            getString(R.string.confirmDialogPositiveBtnName), null, -1)
                            .show();
                }
            }
        }
    };

    /**
     * 修改密码
     */
    protected void changepwd() {
        // The checks run in this order: phone, new password, complexity, confirmation, match,
        // verification code. The first failure sets an error on that field, focuses it and returns
        // without sending anything. The phone format itself is only checked in getVerifyCode, not
        // here.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            etPhone.setError(etPhone.getHint().toString());
            etPhone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(etNewPwd.getText().toString())) {
            etNewPwd.setError(getResources().getString(R.string.login_hint_new_pwd));
            etNewPwd.requestFocus();
            return;
        }
        // 检查密码复杂度的正确性
        boolean ispwdSuccess = PwdVerifyUtil
                .zyhUserPwdVerify(etNewPwd.getText().toString());
        if (!ispwdSuccess) {
            // The complexity rule lives in PwdVerifyUtil; its failure message is the field's hint
            // text.
            etNewPwd.setError(etNewPwd.getHint());
            etNewPwd.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(etConfirm.getText().toString())) {
            etConfirm.setError(getResources().getString(R.string.login_hint_confirm_pwd));
            etConfirm.requestFocus();
            return;
        }
        if (!etNewPwd.getText().toString()
                .equals(etConfirm.getText().toString())) {
            etConfirm.setError(getString(R.string.password_not_identical));
            etConfirm.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
            etVerifyCode.setError(etVerifyCode.getHint().toString());
            etVerifyCode.requestFocus();
            return;
        }
        // The reset request carries the typed phone, password, SMS code and the market ID from
        // MemoryData. Its reply is handled by the ZyhBackPasswordResponseVO branch of the
        // listener.
        ZyhBackPasswordRequestVO passwordReqVO = new ZyhBackPasswordRequestVO();
        passwordReqVO.setPhone(etPhone.getText().toString());
        passwordReqVO.setPassword(etNewPwd.getText().toString());
        passwordReqVO.setValidateCode(etVerifyCode.getText().toString());
        passwordReqVO.setMarketID(MemoryData.getInstance().getMarketID());
        ZYHCommunicateTask task = new ZYHCommunicateTask(this, passwordReqVO);
        MainService.addTask(task);
    }

    /**
     * 发送验证码
     */
    protected void getVerifyCode() {
        String mobile = etPhone.getText().toString();
        // Before any SMS is requested, the phone must be non-blank and well formed. The new
        // password must also be at least 6 characters long and equal to the confirmation.
        if (mobile == null || mobile.trim().equals("")) {
            etPhone.setError(etPhone.getHint());
            etPhone.requestFocus();
            return;
        }
        // Accepts exactly 11 digits starting with 1: "12345678901" matches, while "1234567890" (10
        // digits) or "22345678901" does not.
        String regExp = "^1\\d{10}$";

        // 编译正则表达式
        Pattern pattern = Pattern.compile(regExp);
        // 字符串是否与正则表达式相匹配
        Matcher matcher = pattern.matcher(mobile);
        if (!matcher.matches()) {
            etPhone.setError(getString(R.string.mobile_format_error));
            etPhone.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(etNewPwd.getText().toString())) {
            etNewPwd.setError(etNewPwd.getHint().toString());
            etNewPwd.requestFocus();
            return;
        }
        // This is only a length check; the PwdVerifyUtil rule is applied later in changepwd, so
        // passing here does not mean the OK step will accept the password.
        if (etNewPwd.getText().toString().length() < 6) {
            etNewPwd.setError(getString(R.string.password_less_6));
            etNewPwd.requestFocus();
            return;
        }
        if (!etNewPwd.getText().toString()
                .equals(etConfirm.getText().toString())) {
            etConfirm.setError(getString(R.string.password_not_identical));
            etConfirm.requestFocus();
            return;
        }
        ZyhSendMessageRequestVO sendMessageRequestVO = new ZyhSendMessageRequestVO();
        sendMessageRequestVO.setPhone(mobile);
        sendMessageRequestVO.setType(2);
        sendMessageRequestVO.setMarketID(MemoryData.getInstance()
                .getMarketID());
        // Built with the extra true argument, unlike the reset task in changepwd. The reply
        // reaches the ZyhSendMessageResponseVO branch of the listener.
        ZYHCommunicateTask task = new ZYHCommunicateTask(this,
                sendMessageRequestVO, true);
        MainService.addTask(task);
    }

    /**
     * Created in onCreateView and started only from a successful send-code reply.
     */
    private TimeCount mTimeCount;

    /**
     * 定义一个倒计时的内部类
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the button's label and makes it clickable again so another code can be
            // requested.
            btnGetVerifyCode.setText(R.string.register_hint_verifycode);
            btnGetVerifyCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction, so 179400 ms left is shown as 179 seconds.
            btnGetVerifyCode.setText(String.format(balanceSeconds,
                    millisUntilFinished / 1000));
        }
    }
}

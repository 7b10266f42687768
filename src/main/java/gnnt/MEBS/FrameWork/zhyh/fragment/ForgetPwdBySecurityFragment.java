/*
 * Lets a user reset a forgotten password by answering two security questions. onCreateView
 * inflates the form and registers the response listener. From the fragment arguments it fills in
 * the two question texts and keeps the user ID in mUserId. Tapping OK runs validateRigisterForm,
 * which checks the fields in a fixed order and stops at the first failure; only when every check
 * passes does changepwd build a BackpwdSecurityRequesVO and queue it on MainService. The server's
 * reply comes back through onReceiveRepVOListener, which shows either a success dialog that leads
 * back to MainActivity or the server's error message.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.PwdVerifyUtil;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.BackpwdSecurityRequesVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.BackpwdSecurityRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：通过密保问题重置密码
 */
public class ForgetPwdBySecurityFragment extends BaseFragment {

    /**
     * Argument keys read in onCreateView; the caller puts the user ID and the two question texts
     * into the fragment's arguments under these names.
     */
    public final static String USER_ID="USER_ID";
    public final static String question1="question1";
    public final static String question2="question2";

    private LinearLayout mLlSecurityUsername;      //username linearlayout
    private EditText mEdtSecurityUsername;    //username edittext
    private TextView mTvSecurityVerify;     //shezhiyanzhengma

    private EditText mEdtSecurityNewpwd;      //new pwd edittext
    private EditText mEdtSecurityConfirmpwd;  //confirm pwd edittext

    private EditText mEdtSecurityQuestion1;   //qustion1 edittext
    private EditText mEdtSecurityAnswer1;     //answer1 edittext
    private EditText mEdtSecurityQuestion2;   //qustion2 edittext
    private EditText mEdtSecurityAnswer2;     //answer2 edittext

    private Button mBtnOk;    //确认按钮
    /**
     * User ID taken from the arguments; it stays null when no arguments were given and is passed
     * unchanged to changepwd.
     */
    private String mUserId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.activity_forget_pwd_security, container,
                false);
        // Registering the listener here lets replies to the request queued by changepwd reach
        // onReceiveRepVOListener.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        bindViews(view);

        //设置问题选项
        Bundle bundle = getArguments();
        // Without arguments the question fields keep their layout defaults and mUserId stays null.
        if (bundle != null){
            String q1 = bundle.getString(question1);
            String q2 = bundle.getString(question2);
            mUserId = bundle.getString(USER_ID);
            mEdtSecurityQuestion1.setText(q1);
            mEdtSecurityQuestion2.setText(q2);
            // Once real questions are filled in, their text is shown in black.
            mEdtSecurityQuestion1.setTextColor(getResources().getColor(R.color.black));
            mEdtSecurityQuestion2.setTextColor(getResources().getColor(R.color.black));
        }

        return view;
    }

    /** 找到组件 */
    private void bindViews(View view) {
        mLlSecurityUsername = (LinearLayout) view.findViewById(R.id.ll_security_username);
        mEdtSecurityUsername = (EditText) view.findViewById(R.id.edt_security_username);
        mTvSecurityVerify = (TextView) view.findViewById(R.id.tv_security_verify);
        mEdtSecurityNewpwd = (EditText) view.findViewById(R.id.edt_security_newpwd);
        mEdtSecurityConfirmpwd = (EditText) view.findViewById(R.id.edt_security_confirmpwd);
        mEdtSecurityQuestion1 = (EditText) view.findViewById(R.id.edt_security_question1);
        mEdtSecurityAnswer1 = (EditText) view.findViewById(R.id.edt_security_answer1);
        mEdtSecurityQuestion2 = (EditText) view.findViewById(R.id.edt_security_question2);
        mEdtSecurityAnswer2 = (EditText) view.findViewById(R.id.edt_security_answer2);
        mBtnOk = (Button) view.findViewById(R.id.btn_ok);

        // Only the OK button gets a click listener in this class; the other bound views have none
        // set here.
        mBtnOk.setOnClickListener(btnOnClickListener);
    }


    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only btn_ok is handled, and the request is sent only when every check in
            // validateRigisterForm passes; a failed check leaves the form on screen with the error
            // shown.
            switch (v.getId()) {
                case R.id.btn_ok:
                    // 提交修改密码信息
                    boolean vaild = validateRigisterForm();
                    if (vaild) {
                        changepwd(mUserId);
                    }
                    break;
            }
        }
    };



    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Response types other than BackpwdSecurityRepVO are ignored by this listener.
            if (repVO instanceof BackpwdSecurityRepVO) {
                BackpwdSecurityRepVO backpwdSecurityRepVO = (BackpwdSecurityRepVO) repVO;
                // A return code of zero or more counts as success; a negative code shows the
                // server's retMessage in a dialog whose button only closes it.
                if (backpwdSecurityRepVO.getResult().getRetCode() >= 0) {
                    DialogTool.createMessageDialog(getActivity(),
                            getString(R.string.dialog_error_title),
                            getString(R.string.pwd_change_success),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If ActivitysManager still holds a MainActivity, a new intent for
                            // MainActivity is started; otherwise the current activity just goes
                            // back.
                            ActivitysManager instance = ActivitysManager.getInstance();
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
                    DialogTool.createMessageDialog(getActivity(),
                            getString(R.string.dialog_error_title),
                            backpwdSecurityRepVO.getResult().getRetMessage(),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, -1).show();
                }

            }
        }
    };





    /** 验证注册表单输入合法性正确性 **/
    private boolean validateRigisterForm() {

        // The checks run in this order: new password, complexity, confirmation, match, answer 1,
        // answer 2. The first failure focuses that field and returns false, so at most one error
        // shows at a time. Blank means empty after trim, so a password of only spaces fails as
        // empty.
        String password = mEdtSecurityNewpwd.getText().toString();
        if (password == null || password.trim().length() == 0) {
            mEdtSecurityNewpwd.setError(getResources().getString(R.string.login_hint_new_pwd));
            mEdtSecurityNewpwd.requestFocus();
            return false;
        }

        // 检查密码复杂度的正确性
        boolean ispwdSuccess = PwdVerifyUtil
                .zyhUserPwdVerify(mEdtSecurityNewpwd.getText().toString());
        // PwdVerifyUtil decides the complexity rule; on failure the field's own hint text is
        // reused as the error message.
        if (!ispwdSuccess) {
            mEdtSecurityNewpwd.setError(mEdtSecurityNewpwd.getHint());
            mEdtSecurityNewpwd.requestFocus();
            return false;
        }

        // 检查密码confirm
        String confirm_password = mEdtSecurityConfirmpwd.getText().toString();
        if (confirm_password == null || confirm_password.trim().length() == 0) {
            mEdtSecurityConfirmpwd.setError(getResources().getString(R.string.login_hint_confirm_pwd));
            mEdtSecurityConfirmpwd.requestFocus();
            return false;
        }
        //检查两次密码输入是否相同
        if (!mEdtSecurityNewpwd.getText().toString()
                .equals(mEdtSecurityConfirmpwd.getText().toString())) {
            // The comparison is exact and untrimmed, so "abc123" and "abc123 " count as different.
            mEdtSecurityConfirmpwd.setError(getString(R.string.password_not_identical));
            mEdtSecurityConfirmpwd.requestFocus();
            return false;
        }

        String answer1 = mEdtSecurityAnswer1.getText().toString();
        // An empty answer only moves focus to the field; no error text is set for it.
        if (answer1 == null || answer1.trim().length() == 0) {
            mEdtSecurityAnswer1.requestFocus();
            return false;
        }
        //检查答案1的输入合法性，是否是汉字、字母、数字
        if (!inputVerify(mEdtSecurityAnswer1,
                "^([\\u4e00-\\u9fa5a-zA-Z0-9]+)$", getString(R.string.security_answer_input_tip))) {
            return false;
        }

        String answer2 = mEdtSecurityAnswer2.getText().toString();
        if (answer2 == null || answer2.trim().length() == 0) {
            mEdtSecurityAnswer2.requestFocus();
            return false;
        }
        //检查答案2的输入合法性，是否是汉字、字母、数字
        if (!inputVerify(mEdtSecurityAnswer2,
                "^([\\u4e00-\\u9fa5a-zA-Z0-9]+)$", getString(R.string.security_answer_input_tip))) {
            return false;
        }

        return true;
    }


    /**
     * 通过密保问题重置密码
     */
    protected void changepwd(String UserId) {
        //调用接口密保问题重置密码
        BackpwdSecurityRequesVO backpwdSecurityRequesVO = new BackpwdSecurityRequesVO();
        // The new password is taken from the confirmation field, which validateRigisterForm has
        // already shown to equal the new password field.
        backpwdSecurityRequesVO.setUSERID(UserId);
        backpwdSecurityRequesVO.setNewPWD(mEdtSecurityConfirmpwd.getText()
                .toString());
        backpwdSecurityRequesVO
                .setAnswer1(mEdtSecurityAnswer1.getText().toString());
        backpwdSecurityRequesVO
                .setAnswer2(mEdtSecurityAnswer2.getText().toString());

        // The task is queued on MainService rather than run here; its reply arrives later through
        // onReceiveRepVOListener.
        ZYHCommunicateTask task = new ZYHCommunicateTask(this,
                backpwdSecurityRequesVO, true);
        MainService.addTask(task);
    }

    /**
     * 输入检测
     * @param edittext 输入框控件
     * @param checkItem 校验用的正则表达式
     * @param errorStrId 错误提示文字
     * @return 验证通过返回true，验证不通过返回false
     */
    private boolean inputVerify(EditText edittext, String checkItem,
                                String errorStrId) {

        // Empty or whitespace-only text returns true without applying the regex, so callers must
        // check emptiness first, as validateRigisterForm does.
        String smsCode = edittext.getText().toString();
        String regExp = checkItem;
        if (smsCode != null && smsCode.trim().length() > 0) {
            // 编译正则表达式
            Pattern pattern = Pattern.compile(regExp);
            // 字符串是否与正则表达式相匹配
            Matcher matcher = pattern.matcher(smsCode);
            if (!matcher.matches()) {
                edittext.setError(errorStrId);
                edittext.requestFocus();
                return false;
            }
        }
        return true;
    }



}

/*
 * Lets the logged-in user replace two security questions and answers through a sequence of server
 * requests. On creation it queues a user check for the logged-in user ID, and the reply's TYPE
 * picks the layout: "2" shows the stored questions so the old answers must be verified first,
 * while "1" goes straight to choosing new ones. The verify and OK buttons validate input locally,
 * then queue requests on MainService. Every reply comes back through one listener that branches on
 * the response class. The visibility of the old area, the new area and the two buttons is the
 * shared state that enforces this order.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.SecuritySelectAdapter;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ChangeSecurityRequetVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.SecurityVerifyRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.UserCheckPwdRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ChangeSecurityResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.SecurityVerifyResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.UserCheckPwdResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改安全问题主界面
 */

public class ChangeSecurityActivity extends BaseActivity {

    /**
     * Old questions are plain EditTexts filled from the server reply. New questions are Spinners
     * whose entries come from SecuritySelectAdapter.
     */
    private TextView mTvOldSecurityTitle;
    private TextView mTvNewSecurityTitle;
    private EditText mEdtOldsectyQuestion1;
    private EditText mEdtOldsectyAnswer1;
    private EditText mEdtOldsectyQuestion2;
    private EditText mEdtOldsectyAnswer2;
    private LinearLayout mLlNewSecurityArea;
    private LinearLayout mLlOldSecurityArea;
    private Spinner mEdtNewsectyQuestion1;
    private EditText mEdtNewsectyAnswer1;
    private Spinner mEdtNewsectyQuestion2;
    private EditText mEdtNewsectyAnswer2;
    private Button mBtnOk;
    private Button mBtnVerify;
    private TextView mTvTitle;
    private ImageView mIvBack;
    /**
     * Starts at 0 and is set to 1 only when the user check reply has TYPE "1".
     */
    private int mOperty = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_security);

        // Registers the reply handler before any request is queued further down in onCreate.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setText(R.string.security_changne);

        // Views must be bound before the check is queued, because the reply handler writes
        // straight into them.
        bindViews();

        verificationUsername(MemoryData.getInstance()
                .getLogonUserInfo().getUserID());

    }

    /**
     * Looks up every view and wires the buttons: OK runs ChangeSecurity and verify runs
     * verifyOldSecurity.
     */
    private void bindViews() {

        mTvOldSecurityTitle = (TextView) findViewById(R.id.tv_old_security_title);
        mTvNewSecurityTitle = (TextView) findViewById(R.id.tv_new_security_title);

        mEdtOldsectyQuestion1 = (EditText) findViewById(R.id.edt_oldsecty_question1);
        mEdtOldsectyAnswer1 = (EditText) findViewById(R.id.edt_oldsecty_answer1);
        mEdtOldsectyQuestion2 = (EditText) findViewById(R.id.edt_oldsecty_question2);
        mEdtOldsectyAnswer2 = (EditText) findViewById(R.id.edt_oldsecty_answer2);
        mLlNewSecurityArea = (LinearLayout) findViewById(R.id.ll_new_security_area);
        mLlOldSecurityArea = (LinearLayout) findViewById(R.id.ll_old_security_area);

        mEdtNewsectyQuestion1 = (Spinner) findViewById(R.id.edt_newsecty_question1);
        mEdtNewsectyAnswer1 = (EditText) findViewById(R.id.edt_newsecty_answer1);
        mEdtNewsectyQuestion2 = (Spinner) findViewById(R.id.edt_newsecty_question2);
        mEdtNewsectyAnswer2 = (EditText) findViewById(R.id.edt_newsecty_answer2);

        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnVerify = (Button) findViewById(R.id.btn_verify);

        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChangeSecurity();
            }
        });

        mBtnVerify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                verifyOldSecurity();
            }
        });

        // 给各spinner赋值
        mEdtNewsectyQuestion1.setAdapter(new SecuritySelectAdapter(this));
        mEdtNewsectyQuestion2.setAdapter(new SecuritySelectAdapter(this));
    }

    /**
     * 控制edittext不可输入,但是文本可以读到
     * 
     * @param editText
     */
    private void editTextCannotInput(EditText editText) {
        // Clearing both focus flags stops typing, but getText still returns the answer, which
        // ChangeSecurity later sends as the old answers.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        // The cast assumes the field's parent is a LinearLayout; any other parent would throw
        // ClassCastException.
        LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) editText
                .getLayoutParams();
        int lm = linearLp.leftMargin;
        int rm = linearLp.rightMargin;
        int tm = linearLp.topMargin;
        int bm = linearLp.bottomMargin;
        // Each call adds another 8 px to every margin, so a margin of 4 becomes 12. A second call
        // on the same field would make it 20, so this is meant to run once per field; the verify
        // button is hidden after it runs.
        lm = lm + 8;
        rm = rm + 8;
        tm = tm + 8;
        bm = bm + 8;
        linearLp.setMargins(lm, tm, rm, bm);
        editText.setLayoutParams(linearLp);
        editText.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.security_border_corners_grey));
    }

    /**
     * 验证用户名的合法性
     * 
     * @param userName
     */
    private void verificationUsername(String userName) {
        // Sends only the user ID. The reply, handled in onReceiveRepVO, decides whether old
        // answers must be verified first.
        UserCheckPwdRequestVO userCheckPwdRequestVO = new UserCheckPwdRequestVO();
        userCheckPwdRequestVO.setUSERID(userName);

        ZYHCommunicateTask task = new ZYHCommunicateTask(this,
                userCheckPwdRequestVO);
        MainService.addTask(task);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Replies are told apart only by their response class, and each branch handles one of
            // the three requests this screen sends.
            if (repVO instanceof UserCheckPwdResponseVO) {
                UserCheckPwdResponseVO userCheckPwdResponseVO = (UserCheckPwdResponseVO) repVO;
                // Any return code of zero or more counts as success; negative codes show the
                // server's message.
                if (userCheckPwdResponseVO.getResult().getRetCode() >= 0L) {
                    // "2".equals is null-safe, so a missing TYPE simply matches neither branch.
                    // TYPE "2" fills in the old questions and hides the new-question area and the
                    // OK button, so only verify can be used.
                    if ("2".equals(userCheckPwdResponseVO.getResult()
                            .getTYPE())) {
                        mEdtOldsectyQuestion1.setText(userCheckPwdResponseVO
                                .getResult().getQuestion1());
                        mEdtOldsectyQuestion2.setText(userCheckPwdResponseVO
                                .getResult().getQuestion2());
                        mEdtOldsectyQuestion1.setTextColor(getResources()
                                .getColor(R.color.black));
                        mEdtOldsectyQuestion2.setTextColor(getResources()
                                .getColor(R.color.black));
                        mLlNewSecurityArea.setVisibility(View.GONE);
                        mBtnOk.setVisibility(View.GONE);
                    } else if ("1".equals(userCheckPwdResponseVO.getResult()
                            .getTYPE())) {
                        // TYPE "1" skips the old-question step entirely and shows the new-question
                        // form at once. A TYPE other than "1" or "2" leaves the layout unchanged.
                        mOperty = 1;
                        mLlOldSecurityArea.setVisibility(View.GONE);
                        mBtnVerify.setVisibility(View.GONE);
                        mLlNewSecurityArea.setVisibility(View.VISIBLE);
                        mBtnOk.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The dialog button's listener is empty, so the user stays on this screen.
                    DialogTool.createMessageDialog(
                            ChangeSecurityActivity.this,
                            getString(R.string.dialog_error_title),
                            userCheckPwdResponseVO.getResult().getRetMessage(),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                }
                            }, -1).show();
                }
            } else if (repVO instanceof ChangeSecurityResponseVO) {
                ChangeSecurityResponseVO changeSecurityResponseVO = (ChangeSecurityResponseVO) repVO;
                // On success, confirming the dialog closes this screen. On failure, the empty
                // listener keeps the form open for another try.
                if (changeSecurityResponseVO.getResult().getRetCode() >= 0L) {
                    DialogTool
                            .createMessageDialog(
                                    ChangeSecurityActivity.this,
                                    getString(R.string.dialog_error_title),
                                    getString(R.string.security_changne_success),
                                    getString(R.string.confirmDialogPositiveBtnName),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            finish();
                                        }
                                    }, -1).show();
                } else {
                    DialogTool.createMessageDialog(
                            ChangeSecurityActivity.this,
                            getString(R.string.dialog_error_title),
                            changeSecurityResponseVO.getResult().getRetMessage(),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                }
                            }, -1).show();
                }
            } else if (repVO instanceof SecurityVerifyResponseVO) {
                SecurityVerifyResponseVO securityVerifyResponseVO = (SecurityVerifyResponseVO) repVO;
                // A negative code leaves the old fields editable and keeps the verify button so
                // the user can retry.
                if (securityVerifyResponseVO.getResult().getRetCode() < 0L) {
                    DialogTool.createMessageDialog(
                            ChangeSecurityActivity.this,
                            getString(R.string.dialog_error_title),
                            securityVerifyResponseVO.getResult().getRetMessage(),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                }
                            }, -1).show();
                } else {
                    // The verified answers are locked so that the values later sent by
                    // ChangeSecurity are the ones the server accepted. The verify button is then
                    // hidden and the new-question form is revealed.
                    editTextCannotInput(mEdtOldsectyAnswer1);
                    editTextCannotInput(mEdtOldsectyAnswer2);
                    mEdtOldsectyQuestion1.setClickable(false);
                    mEdtOldsectyQuestion2.setClickable(false);
                    mLlNewSecurityArea.setVisibility(View.VISIBLE);
                    mBtnOk.setVisibility(View.VISIBLE);
                    mBtnVerify.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 修改安全问题
     */
    private void ChangeSecurity() {

        // Position 0 of each Spinner is rejected with a toast, so a real question must be picked.
        if (mEdtNewsectyQuestion1.getSelectedItemPosition() == 0) {
            Toast.makeText(this, getString(R.string.security_question_select_tip), Toast.LENGTH_SHORT).show();
            return;
        }

        boolean result;

        String inputAnswer = mEdtNewsectyAnswer1.getText().toString();
        // A blank answer only moves focus and shows no message. This check must come before
        // inputVerify, which lets blank input through.
        if (inputAnswer == null || inputAnswer.trim().length() == 0) {
            mEdtNewsectyAnswer1.requestFocus();
            return;
        }

        // The pattern allows only CJK ideographs in U+4E00–U+9FA5, ASCII letters and digits. For
        // example, "北京2" passes, while "ab c" fails because of the space.
        result = inputVerify(mEdtNewsectyAnswer1,
                "^([\\u4e00-\\u9fa5a-zA-Z0-9]+)$",
                getString(R.string.security_answer_input_tip));
        if (!result) {
            return;
        }

        if (mEdtNewsectyQuestion2.getSelectedItemPosition() == 0) {
            Toast.makeText(this, getString(R.string.security_question_select_tip), Toast.LENGTH_SHORT).show();
            return;
        }

        String question1 = mEdtNewsectyQuestion1.getSelectedItem().toString();
        String question2 = mEdtNewsectyQuestion2.getSelectedItem().toString();

        // Compares the displayed text of both selections, so picking the same entry twice is
        // refused with a toast.
        if (question1.equals(question2)) {
            Toast.makeText(this, getString(R.string.security_security_same), Toast.LENGTH_SHORT).show();
            return;
        }

        inputAnswer = mEdtNewsectyAnswer2.getText().toString();
        if (inputAnswer == null || inputAnswer.trim().length() == 0) {
            mEdtNewsectyAnswer2.requestFocus();
            return;
        }

        result = inputVerify(mEdtNewsectyAnswer2,
                "^([\\u4e00-\\u9fa5a-zA-Z0-9]+)$",
                getString(R.string.security_answer_input_tip));
        if (!result) {
            return;
        }

        ChangeSecurityRequetVO changeSecurityRequetVO = new ChangeSecurityRequetVO();
        // The PIN code and the session ID from the logged-in user identify the session. The
        // numeric session ID is sent as a decimal string.
        changeSecurityRequetVO.setPINSCODE(MemoryData
                .getInstance().getLogonUserInfo().getPinsCode());
        changeSecurityRequetVO
                .setSESSIONID(Long.toString(MemoryData
                        .getInstance().getLogonUserInfo().getSessionID()));
        // Reads the old answers from the old fields. On the TYPE "1" path those fields are hidden,
        // so whatever they hold is sent as is.
        changeSecurityRequetVO.setOldAnswer1(mEdtOldsectyAnswer1.getText()
                .toString());
        changeSecurityRequetVO.setOldAnswer2(mEdtOldsectyAnswer2.getText()
                .toString());
        changeSecurityRequetVO.setNewQquestion1(mEdtNewsectyQuestion1
                .getSelectedItem().toString());
        changeSecurityRequetVO.setNewAnswerA1(mEdtNewsectyAnswer1.getText()
                .toString());
        changeSecurityRequetVO.setNewQquestion2(mEdtNewsectyQuestion2
                .getSelectedItem().toString());
        changeSecurityRequetVO.setNewAnswerA2(mEdtNewsectyAnswer2.getText()
                .toString());

        // The reply comes back to onReceiveRepVO as a ChangeSecurityResponseVO.
        ZYHCommunicateTask task = new ZYHCommunicateTask(this,
                changeSecurityRequetVO);
        MainService.addTask(task);
    }

    /**
     * 验证旧的安全问题
     * 
     */
    private void verifyOldSecurity() {
        // Checks answer 1 and then answer 2, each for blankness and then against the pattern, and
        // stops at the first failure.
        boolean result;
        String inputAnswer = mEdtOldsectyAnswer1.getText().toString();
        if (inputAnswer == null || inputAnswer.trim().length() == 0) {
            mEdtOldsectyAnswer1.requestFocus();
            return;
        }

        result = inputVerify(mEdtOldsectyAnswer1,
                "^([\\u4e00-\\u9fa5a-zA-Z0-9]+)$",
                getString(R.string.security_answer_input_tip));
        if (!result) {
            return;
        }

        inputAnswer = mEdtOldsectyAnswer2.getText().toString();
        if (inputAnswer == null || inputAnswer.trim().length() == 0) {
            mEdtOldsectyAnswer2.requestFocus();
            return;
        }

        result = inputVerify(mEdtOldsectyAnswer2,
                "^([\\u4e00-\\u9fa5a-zA-Z0-9]+)$",
                getString(R.string.security_answer_input_tip));
        if (!result) {
            return;
        }

        // Sends the raw answers together with the session ID and PIN code. The reply arrives as a
        // SecurityVerifyResponseVO.
        SecurityVerifyRequestVO securityVerifyRequestVO = new SecurityVerifyRequestVO();
        securityVerifyRequestVO
                .setSESSIONID(Long.toString(MemoryData
                        .getInstance().getLogonUserInfo().getSessionID()));
        securityVerifyRequestVO.setPINSCODE(MemoryData
                .getInstance().getLogonUserInfo().getPinsCode());
        securityVerifyRequestVO.setAnswer1(mEdtOldsectyAnswer1.getText()
                .toString());
        securityVerifyRequestVO.setAnswer2(mEdtOldsectyAnswer2.getText()
                .toString());

        ZYHCommunicateTask task = new ZYHCommunicateTask(this,
                securityVerifyRequestVO);
        MainService.addTask(task);
    }

    /**
     * 合法化判断
     * 
     * @param editText
     *            EditText
     * @param pattern_str
     *            匹配用的正则表达式
     * @param tipIllegality
     *            提示非法性
     * @return
     */
    private boolean inputVerify(EditText editText, String pattern_str,
            String tipIllegality) {
        // Only non-blank text is tested, so empty or all-space input returns true. trim is used
        // only for that test, so leading spaces still fail the pattern.
        String inputStr = editText.getText().toString();
        if (inputStr != null && inputStr.trim().length() > 0) {
            // The pattern is compiled again on every call. matches() requires the whole string to
            // fit, not just part of it.
            Pattern p = Pattern.compile(pattern_str);
            Matcher m = p.matcher(inputStr);
            boolean b = m.matches();
            if (!b) {
                // On a mismatch, the tip is shown as the field's error and focus moves there, so
                // the caller only needs to return.
                editText.setError(tipIllegality);
                editText.requestFocus();
                return false;
            }
        }
        return true;
    }
}

/*
 * Lets the user change the funds password (type 0) or set it for the first time (type 1, taken
 * from the "type" argument). In type 1 the old-password row is hidden and the title and button
 * text differ. In type 0 the fragment also asks the server whether a password exists and, on
 * hasPassword 1, swaps itself for a type-1 instance. Input is checked locally, then a change
 * request is queued; replies for both requests arrive through one listener, which shows a success
 * confirmation that clears the fields and goes back.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.Constants;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.util.DialogTools;
import gnnt.MEBS.bankinterface.zhyh.vo.request.ChangeFundsPasswordReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.InitMoneyPwdReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.ChangeFundsPasswordRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.InitMoneyPwdRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

/**
 * 资金密码修改/设置界面
 */

public class FundPwdFragment extends BaseFragment {

    private ProgressDialog mProgressDialog;
    /**
     * Read once in onCreate; any value other than 1 is treated as change mode by the view setup.
     */
    private int operateType = 0; // 0代表修改资金密码，1 代表首次设置资金密码

    private EditText    mEdtOldPwd;//原资金密码
    private EditText    mEdtNewPwd;//新资金密码
    private EditText    mEdtConfirm;//确认新密码
    private Button      mBtnOk;
    private ImageView   mIvTitleBack;
    private TextView    mTvTitleContent;
    private TableRow mTableRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            operateType = bundle.getInt("type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b_fund_password, container, false);

        mEdtOldPwd = (EditText) view.findViewById(R.id.b_edt_old_pwd);
        mEdtNewPwd = (EditText) view.findViewById(R.id.b_edt_new_pwd);
        mEdtConfirm = (EditText) view.findViewById(R.id.b_edt_confirm_pwd);
        mBtnOk = (Button) view.findViewById(R.id.b_btn_ok);
        mTvTitleContent = (TextView) view.findViewById(R.id.b_tv_title_content);
        mIvTitleBack = (ImageView) view.findViewById(R.id.b_iv_title_back);

        if (operateType == 1) {
            mTableRow = (TableRow) view.findViewById(R.id.b_tr_old_pwd_row);
            mTableRow.setVisibility(View.GONE);
            mTvTitleContent.setText(getContext().getResources().getString(R.string.BankInterface_m3_FundPwdFragment_java_0));
            mBtnOk.setText(getContext().getResources().getString(R.string.BankInterface_m3_FundPwdFragment_java_1));
        } else {
            mTvTitleContent.setText(getContext().getResources().getString(R.string.BankInterface_m3_FundPwdFragment_java_2));
        }
        // Registered before isInitMoneyPwd below queues its request, so the reply can be
        // delivered.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
                changePwd();
            }
        });


        mIvTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
                getActivity().onBackPressed();
            }
        });

        // Only change mode asks whether a password already exists; set mode skips the check.
        if (operateType == 0) {
            isInitMoneyPwd();
        }
        return view;
    }

    /**
     * 修改密码/设置新密码
     */
    protected void changePwd() {

        // Checks run in order and stop at the first failure: old password (change mode only), new
        // password present, at least six characters, then confirmation equal. Example: new "12345"
        // fails the length check even if it matches the confirmation.
        if (operateType == 0 && TextUtils.isEmpty(mEdtOldPwd.getText().toString())) {
            mEdtOldPwd.setError(mEdtOldPwd.getHint());
            mEdtOldPwd.requestFocus();
        } else if (TextUtils.isEmpty(mEdtNewPwd.getText().toString())) {
            mEdtNewPwd.setError(mEdtNewPwd.getHint());
            mEdtNewPwd.requestFocus();
        }else if (mEdtNewPwd.getText().toString().length()<6){
            mEdtNewPwd.setError(getString(R.string.b_pwdMin6));
            mEdtNewPwd.requestFocus();
        } else if (!mEdtNewPwd.getText().toString().equals(mEdtConfirm.getText().toString())) {
            mEdtConfirm.setError(getActivity().getString(R.string.b_confirmpwd_isnotpwd));
            mEdtConfirm.requestFocus();
        } else {
            // The progress dialog is shared with the password check through mProgressDialog and is
            // dismissed when the change reply arrives.
            mProgressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
            ChangeFundsPasswordReqVO passwordReqVO = new ChangeFundsPasswordReqVO();
            passwordReqVO.setUserID(MemoryData.getInstance().getUserID());
            passwordReqVO.setSessionID(MemoryData.getInstance().getTradeSessionID());
            // The old password is read from the field in both modes, including set mode where its
            // row is hidden.
            passwordReqVO.setOldPassword(mEdtOldPwd.getText().toString());
            passwordReqVO.setNewPassword(mEdtNewPwd.getText().toString());
            CommunicateTask task = new CommunicateTask(this, passwordReqVO, true);

            MemoryData.getInstance().addTask(task);
        }
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {

            if (repVO != null) {


                // Handles two reply types: the change result and the existing-password check.
                if (repVO instanceof ChangeFundsPasswordRepVO) {
                    mProgressDialog.dismiss();
                    ChangeFundsPasswordRepVO passwordRepVO = (ChangeFundsPasswordRepVO) repVO;
                    // Success only shows a confirmation; fields are cleared and the screen closed
                    // in dialogOnClickListener.
                    if (passwordRepVO.getResult() != null && passwordRepVO.getResult().getRetcode() == 0) {

                        //修改成功后提示, 确认后清除该界面的内容并退出该 fragment.

                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.b_alert),
                                getActivity().getString(R.string.b_chgpwdSuccess), getActivity().getString(R.string.b_btnOK), "", dialogOnClickListener, null, -1).show();


                    } else if (passwordRepVO.getResult() != null) {
                        DialogTools.displayDialog(getActivity(), passwordRepVO.getResult().getRetcode(), passwordRepVO.getResult().getRetMessage());
                    }
                } else if (repVO instanceof InitMoneyPwdRepVO) {
                    InitMoneyPwdRepVO pwdRepVO = (InitMoneyPwdRepVO) repVO;
                    mProgressDialog.dismiss();
                    // As with the change reply, getResult() is null-checked here.
                    if (pwdRepVO.getResult() != null && pwdRepVO.getResult().getRetcode() == 0) {

                        short haspwd = pwdRepVO.getResult().getHasPassword();

                        // A set-mode FundPwdFragment replaces this one via fragmentSwitch without
                        // its own back-stack entry.
                        if (haspwd == 1) {
                            FundPwdFragment tpf = new FundPwdFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            tpf.setArguments(bundle);
                            fragmentSwitch(tpf, "setFundPwdFragment", false);
                        }
                    } else if (pwdRepVO.getResult() != null) {
                        DialogTools.displayDialog(getActivity(), pwdRepVO.getResult().getRetcode(), pwdRepVO.getResult().getRetMessage());
                    }
                }
            }
        }
    };

    /**
     * 修改成功提示框的确认处理.
     */
    private DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // -1 is DialogInterface.BUTTON_POSITIVE, so only the OK button clears the three fields
            // and leaves the screen.
            if (which == -1) {
                mEdtOldPwd.setText("");
                mEdtNewPwd.setText("");
                mEdtConfirm.setText("");
                getActivity().onBackPressed();
            }
        }
    };

    /*是否设置资金密码*/
    private void isInitMoneyPwd() {
        // Same request as FundMainFragment's check; here the reply is handled in this fragment's
        // listener.
        mProgressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
        InitMoneyPwdReqVO pwdReqVO = new InitMoneyPwdReqVO();
        pwdReqVO.setUserID(MemoryData.getInstance().getUserID());
        pwdReqVO.setSessionID(MemoryData.getInstance().getTradeSessionID());
        CommunicateTask task = new CommunicateTask(this, pwdReqVO, false);
        task.setDialogType(2);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * Adds the fragment to the shared bank container and pops the current top back-stack entry;
     * when isBackStack is true the add also gets its own entry.
     */
    public void fragmentSwitch(Fragment fragment, String tag, Boolean isBackStack) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.b_ll_bank_container, fragment, tag);
        ft.show(fragment);
        getFragmentManager().popBackStack();
        if (isBackStack) {
            ft.addToBackStack(null);

        }
        ft.commit();
    }
}

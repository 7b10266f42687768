/*
 * Shows a bottom-anchored dialog with a numeric keypad for entering a six-digit protection
 * password for one locally bound trade account, named by the "tradeTag" argument. Each digit tap
 * goes into pwdList and fills one mask image; the sixth digit triggers pwdInputDone. pwdInputDone
 * uses the digits as a DES key to decode the stored trade password, and it accepts the entry only
 * if the decoded text starts with the account. Success opens AcctBindActivity. Failure advances an
 * error counter kept by TradeUtils; too many failures clear all local bindings. The
 * forget-password and unbind-all links open confirm dialogs that report back through the
 * IBindTraderViewsRefresh callback.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.AcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IBindTraderViewsRefresh;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * One listener serves the digit keys, the close image and both text links; the backspace key has
 * its own anonymous listener, set in initView.
 */
public class InputProtectPwdFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Owner callback set through setIDisplayProtectedPwdInput; it may be null, and every use
     * checks for that before calling it.
     */
    protected IBindTraderViewsRefresh iDisplayProtectedPwdInput;
    private final String tag = this.getClass().getName();

    private TextView pwd1;
    private TextView pwd2;
    private TextView pwd3;
    private TextView pwd4;
    private TextView pwd5;
    private TextView pwd6;
    private TextView pwd7;
    private TextView pwd8;
    private TextView pwd9;
    private TextView pwd11;
    private ImageView pwd12;
    private ImageView editText1;
    private ImageView editText2;
    private ImageView editText3;
    private ImageView editText4;
    private ImageView editText5;
    private ImageView editText6;
    protected ImageView closeImg;
    protected TextView forgetPassword;
    protected TextView allUnbind;
    private boolean isClose = true;
    protected LinearLayout unbindForgetpwd;
    /**
     * Digits entered so far, in tap order, never more than six because onClick ignores taps once
     * six are held.
     */
    protected ArrayList<String> pwdList;
    /**
     * Kept in step with pwdList: one pushed digit per entry, so the top is always the latest
     * digit.
     */
    private Stack<String> editTextStack;
    /**
     * Mask images filled so far, pushed in slot order, so popping clears the most recently filled
     * slot first.
     */
    private Stack<ImageView> imageViewStack;
    protected Bundle bundle;
    /**
     * Key of the trade record to check; stays null when no arguments were given, and pwdInputDone
     * then does nothing.
     */
    private String tradeUnqiue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument bundle is kept and later extended in protectedPwdCorrect, then sent to
        // AcctBindActivity as intent extras.
        bundle = getArguments();
        if (bundle != null) {
            tradeUnqiue = bundle.getString("tradeTag");
        }

        pwdList = new ArrayList<String>();
        editTextStack = new Stack<String>();
        imageViewStack = new Stack<ImageView>();
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Back key and outside touches do not dismiss, so the dialog closes only through the close
        // image or one of the flows below.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_trade_bind_inputprotect_passwd, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so layout changes applied here stick: full width,
        // pinned to the bottom edge like a keyboard panel.
        Window window = InputProtectPwdFragment.this.getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    private void initView(View view) {
        unbindForgetpwd = (LinearLayout) view.findViewById(R.id.t_unbind_forgetpwd);
        forgetPassword = (TextView) view.findViewById(R.id.t_forget_password);
        allUnbind = (TextView) view.findViewById(R.id.t_all_unbind);
        allUnbind.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        closeImg = (ImageView) view.findViewById(R.id.tm_iv_protected_close_img);
        editText1 = (ImageView) view.findViewById(R.id.t_pwd_one);
        editText2 = (ImageView) view.findViewById(R.id.t_pwd_two);
        editText3 = (ImageView) view.findViewById(R.id.t_pwd_three);
        editText4 = (ImageView) view.findViewById(R.id.t_pwd_four);
        editText5 = (ImageView) view.findViewById(R.id.t_pwd_five);
        editText6 = (ImageView) view.findViewById(R.id.t_pwd_six);
        pwd1 = (TextView) view.findViewById(R.id.t_pwd_1);
        pwd2 = (TextView) view.findViewById(R.id.t_pwd_2);
        pwd3 = (TextView) view.findViewById(R.id.t_pwd_3);
        pwd4 = (TextView) view.findViewById(R.id.t_pwd_4);
        pwd5 = (TextView) view.findViewById(R.id.t_pwd_5);
        pwd6 = (TextView) view.findViewById(R.id.t_pwd_6);
        pwd7 = (TextView) view.findViewById(R.id.t_pwd_7);
        pwd8 = (TextView) view.findViewById(R.id.t_pwd_8);
        pwd9 = (TextView) view.findViewById(R.id.t_pwd_9);
        pwd11 = (TextView) view.findViewById(R.id.t_pwd_11);
        pwd12 = (ImageView) view.findViewById(R.id.t_pwd_12);
        closeImg.setOnClickListener(this);
        pwd1.setOnClickListener(this);
        pwd2.setOnClickListener(this);
        pwd3.setOnClickListener(this);
        pwd4.setOnClickListener(this);
        pwd5.setOnClickListener(this);
        pwd6.setOnClickListener(this);
        pwd7.setOnClickListener(this);
        pwd8.setOnClickListener(this);
        pwd9.setOnClickListener(this);
        pwd11.setOnClickListener(this);
        // Backspace removes the last digit from the list and both stacks together and blanks its
        // mask with resource 0; with nothing entered it does nothing.
        pwd12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdList.size() > 0) {
                    pwdList.remove(pwdList.size() - 1);
                    if (!editTextStack.isEmpty()) {
                        editTextStack.pop();
                    }
                    if (!imageViewStack.isEmpty()) {
                        imageViewStack.pop().setImageResource(0);
                    }
                }
            }
        });
    }

    /**
     * Walks from the newest entry down, popping both stacks once per digit; it relies on the
     * stacks holding exactly as many entries as pwdList, as editTextSwitch keeps them, or pop
     * throws EmptyStackException.
     */
    protected void clearData() {
        for (int i = pwdList.size() - 1; i >= 0; i--) {
            pwdList.remove(i);
            editTextStack.pop();
            imageViewStack.pop().setImageResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            String number = null;
            int id = v.getId();
            if (id == R.id.t_pwd_1) {
                // The digit is the key's label text; the cast assumes getText returns a plain
                // String.
                number = (String) pwd1.getText();
            } else if (id == R.id.t_pwd_2) {
                number = (String) pwd2.getText();
            } else if (id == R.id.t_pwd_3) {
                number = (String) pwd3.getText();
            } else if (id == R.id.t_pwd_4) {
                number = (String) pwd4.getText();
            } else if (id == R.id.t_pwd_5) {
                number = (String) pwd5.getText();
            } else if (id == R.id.t_pwd_6) {
                number = (String) pwd6.getText();
            } else if (id == R.id.t_pwd_7) {
                number = (String) pwd7.getText();
            } else if (id == R.id.t_pwd_8) {
                number = (String) pwd8.getText();
            } else if (id == R.id.t_pwd_9) {
                number = (String) pwd9.getText();
            } else if (id == R.id.t_pwd_11) {
                number = (String) pwd11.getText();
            } else if (id == R.id.t_all_unbind) {
                umWrapAll(isClose);
            } else if (id == R.id.t_forget_password) {
                forgetPwd(isClose);
            } else if (id == R.id.tm_iv_protected_close_img) {
                dismiss();
            }
            // Only the digit keys set number; the link and close branches leave it null and skip
            // the input step.
            if (number != null) {
                // Taps after six digits are ignored; the tap that makes six starts verification at
                // once.
                if (pwdList.size() < 6) {
                    pwdList.add(number);
                    editTextSwitch(number);
                    if (pwdList.size() == 6) {
                        pwdInputDone(tradeUnqiue);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during a tap is logged and swallowed, so the dialog stays open with
            // whatever digits were already stored.
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    /**
     * Dismisses the keypad first, then asks for confirmation; both buttons go to the shared
     * listener, which tells them apart by the which code.
     */
    protected void umWrapAll(boolean isClose) {
        dismiss();
        Dialog dialogForgetPwd = DialogTool.createConfirmDialog(getActivity(),
                getActivity().getString(R.string.t_confirmDialogTitle),
                getActivity().getString(R.string.t_umwrap_all_title),
                getContext().getResources().getString(R.string.TransactionManagement_InputProtectPwdFragment_java_0),
                getContext().getResources().getString(R.string.TransactionManagement_InputProtectPwdFragment_java_1),
                dialogOnclickForgetUmwrapListener, dialogOnclickForgetUmwrapListener, -1);
        dialogForgetPwd.show();
    }

    protected void forgetPwd(boolean isClose) {
        // Does nothing when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            dismiss();
            Dialog dialogForgetPwd = DialogTool.createConfirmDialog(getActivity(),
                    getActivity().getString(R.string.t_confirmDialogTitle),
                    getActivity().getString(R.string.t_forget_password_title),
                    getContext().getResources().getString(R.string.TransactionManagement_InputProtectPwdFragment_java_2),
                    getContext().getResources().getString(R.string.TransactionManagement_InputProtectPwdFragment_java_3),
                    dialogOnclickForgetUmwrapListener, dialogOnclickForgetUmwrapListener, -1);
            dialogForgetPwd.show();
        }
    }

    /**
     * Positive button: refresh the bound-trader views and reset the error counter. Negative
     * button: ask the owner to show the keypad again for the same trade. It uses the MemoryData
     * context because the fragment has already been dismissed.
     */
    DialogInterface.OnClickListener dialogOnclickForgetUmwrapListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (iDisplayProtectedPwdInput != null) {
                    iDisplayProtectedPwdInput.refreshBindTraders();
                }
                TradeUtils.initProtectedPwdError(MemoryData.getInstance().getContext());
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (iDisplayProtectedPwdInput != null) {
                    iDisplayProtectedPwdInput.againDisplayProtectedFragment(tradeUnqiue);
                }
            }
        }
    };


    /**
     * Called right after the add, so the list size is the new digit's position; for example, the
     * third digit gives size 3, which masks editText3 and pushes it and the digit.
     */
    private void editTextSwitch(String number) {
        if (pwdList.size() == 1) {
            editText1.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText1);
        } else if (pwdList.size() == 2) {
            editText2.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText2);
        } else if (pwdList.size() == 3) {
            editText3.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText3);
        } else if (pwdList.size() == 4) {
            editText4.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText4);
        } else if (pwdList.size() == 5) {
            editText5.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText5);
        } else if (pwdList.size() == 6) {
            editText6.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText6);
        }
    }

    /**
     * 六位密码输入完成后校验保护密码
     */
    private void pwdInputDone(String tradeUnique) {
        // With no key, or no stored record under "trade_bind_local", nothing happens and the six
        // digits stay; further digit taps are then ignored.
        if (tradeUnique != null) {
            TradeMangerVO vo =
                    TradeUtils.tradesQuerySharedPreferences(getActivity(), tradeUnique, "trade_bind_local");
            if (vo != null) {
                // Joins the digits in tap order, so taps 1,2,3,4,5,6 give "123456".
                String pwd = "";
                for (String pwdPart : pwdList) {
                    pwd += pwdPart;
                }
                pwd.trim();
                // The entered PIN is the DES key for the stored encrypted password; a null result
                // counts as a wrong PIN.
                String orgPwd = DES.decode(vo.getTradePwd(), pwd);
                if (orgPwd == null) {
                    clearAllPwd();
                    verifyPwdErrorCount(tradeUnique);
                } else {
                    // The decoded text is treated as "account,password"; a limit of 2 keeps commas
                    // inside the password, so "A01,p,w" splits into "A01" and "p,w".
                    String[] splits = orgPwd.split(",", 2);
                    if (vo.getTrade().equals(splits[0])) {
                        // The record now holds the plain trade password instead of the encrypted
                        // one.
                        vo.setTradePwd(splits[1]);
                        // A correct entry resets the stored error counter, so earlier failures no
                        // longer count toward the limit.
                        TradeUtils.initProtectedPwdError(getActivity());
                        protectedPwdCorrect(pwd, vo);
                    } else {
                        clearAllPwd();
                        verifyPwdErrorCount(tradeUnique);
                    }
                }
            }
        }
    }

    private void verifyPwdErrorCount(final String tradeUnique) {
        if (getActivity() != null) {
            // A negative result means the failure limit is reached; otherwise the value is the
            // failure count, so remainNum is 10 minus it, for example 3 failures leave 7 tries.
            final int errorCode = TradeUtils.protectedPwdErrorInput(getActivity());
            if (errorCode < 0) {
                protectedPwdError();
            } else {
                // The OK button asks the owner to show the keypad again for the same trade, so the
                // user can retry.
                DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (iDisplayProtectedPwdInput != null) {
                            iDisplayProtectedPwdInput.againDisplayProtectedFragment(tradeUnique);
                        }
                    }
                };
                int remainNum = 10 - errorCode;
                Dialog dialog = DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle),
                        getString(R.string.t_proteced_error_remain) +
                                remainNum + getContext().getResources().getString(R.string.TransactionManagement_InputProtectPwdFragment_java_4),
                        getActivity().getString(R.string.t_confirmDialogPositiveBtnName),
                        null, dialogOnclickListener, null, -1);
                dialog.show();
                // The message dialog is shown before the keypad is dismissed; it is created on the
                // activity, so it stays on screen.
                dismiss();
            }
        }
    }

    /**
     * Shown once the failure limit is reached. Its OK button reads every bind stored under
     * "trade_bind_local", passes them all for deletion, refreshes the owner's views and resets the
     * error counter.
     */
    protected void protectedPwdError() {
        dismiss();
        DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> binds = TradeUtils.tradesQuerySharedPreferences(MemoryData.getInstance().getContext(),
                        "trade_bind_local");
                TradeUtils.tradesDeleteSharedPreferences(MemoryData.getInstance().getContext(), binds,
                        "trade_bind_local");
                if (iDisplayProtectedPwdInput != null) {
                    iDisplayProtectedPwdInput.refreshBindTraders();
                }
                TradeUtils.initProtectedPwdError(MemoryData.getInstance().getContext());
            }
        };
        Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                getActivity().getString(R.string.t_confirmDialogTitle),
                getActivity().getString(R.string.t_proteced_error_overmuch), getActivity().getString(R.string.t_confirmDialogPositiveBtnName),
                null, dialogOnclickListener, null, -1);
        dialog.show();
    }

    /**
     * Passes the verified protection password to AcctBindActivity using the argument bundle,
     * copying "position" from the arguments; the activity result comes back to the host activity
     * under request code 716.
     */
    protected void protectedPwdCorrect(String protectedPwd, TradeMangerVO vo) {
        Intent intent = new Intent();
        bundle.putString("protect_pwd", protectedPwd);
        bundle.putInt("position", getArguments().getInt("position"));
        // Replaces "tradeTag" with the value stored under "willBindvo", which is null if that key
        // is absent.
        bundle.putString("tradeTag", bundle.getString("willBindvo"));
        intent.putExtras(bundle);
        intent.setClass(getActivity(), AcctBindActivity.class);
        getActivity().startActivityForResult(intent, 716);
        dismiss();

    }

    /**
     * Empties the list and both stacks in one go and blanks every filled mask; it does nothing
     * when no digit has been entered.
     */
    protected void clearAllPwd() {
        if (pwdList.size() > 0) {
            pwdList.clear();
            editTextStack.removeAllElements();
            for (ImageView view : imageViewStack) {
                view.setImageResource(0);
            }
            imageViewStack.removeAllElements();
        }
    }

    /**
     * Flag passed to umWrapAll and forgetPwd; it starts as true.
     */
    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }

    public IBindTraderViewsRefresh getIDisplayProtectedPwdInput() {
        return iDisplayProtectedPwdInput;
    }

    /**
     * Set this before the dialog is shown so that the retry, refresh and reset flows can reach the
     * owner.
     */
    public void setIDisplayProtectedPwdInput(IBindTraderViewsRefresh iDisplayProtectedPwdInput) {
        this.iDisplayProtectedPwdInput = iDisplayProtectedPwdInput;
    }
}

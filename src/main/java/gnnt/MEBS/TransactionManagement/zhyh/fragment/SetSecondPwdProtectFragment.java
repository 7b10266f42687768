/*
 * Second step of setting a six-digit protect password: the user repeats the PIN and it is checked
 * digit by digit against the first entry passed in the "pwds" argument. On a mismatch, a confirm
 * dialog's button clears the first entry through IClearData and returns to the previous screen. On
 * a match, it opens MoreAcctBindSelectFragment with the joined PIN and removes the first-entry
 * fragment. IClearData is also invoked when this fragment is destroyed.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;

public class SetSecondPwdProtectFragment extends SetProtectPwdFragment {
    private TextView protectPwdTip;
    /**
     * First PIN from the arguments. Its digits are compared by index, so it must hold at least as
     * many entries as pwdList.
     */
    private ArrayList<String> firstPwds;
    private IClearData iClearData;
    /**
     * Runs when the mismatch dialog's positive button is pressed.
     */
    private DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
                /* 密码再次输入错误，清除第一次输入的密码，返回请输入密码界面 */
            if (iClearData != null) {
                iClearData.clearFirstPwd();
            }
            // Pops this fragment off the back stack, returning to where the first PIN was entered.
            getFragmentManager().popBackStack();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 再次接收第一次设置的密码参数 */
        firstPwds = getArguments().getStringArrayList("pwds");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        protectPwdTip = (TextView)view.findViewById(R.id.tm_tv_protect_pwd_tip);
        protectPwdTip.setText(getContext().getResources().getString(R.string.TransactionManagement_SetSecondPwdProtectFragment_java_0));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fragmentManager is not declared in this class; the left title returns to the
                // first-entry screen without clearing the first PIN here, though onDestroy still
                // clears it.
                fragmentManager.popBackStack();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iClearData != null) {
            iClearData.clearFirstPwd();
        }
    }

    @Override
    protected void pwdInputDone() {
        // Stops at the first digit that differs and shows at most one dialog; with no Activity
        // attached it returns without showing anything.
        Boolean isPwdSame = true;
        for (int i = 0; i < pwdList.size(); i++) {
            if (!firstPwds.get(i).equals(pwdList.get(i))) {
                if (getActivity() == null) {
                    return;
                }
                DialogTool.createConfirmDialog(getActivity(),
                        getActivity().getString(R.string.t_confirmDialogTitle),
                        getActivity().getString(R.string.t_proteced_twice),
                        getActivity().getString(R.string.t_confirmDialogPositiveBtnName),
                        null, dialogOnclickListener, null,
                        -1).show();
                isPwdSame = false;
                break;
            }
        }
        // Matching digits are joined in order, so ["1","2","3","4","5","6"] becomes "123456" and
        // is passed on as "protect_pwd".
        if (isPwdSame) {
            String pwd = "";
            for (String str : pwdList) {
                pwd = pwd + str;
            }
            pwd.trim();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            MoreAcctBindSelectFragment spf = new MoreAcctBindSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putString("protect_pwd", pwd);
            spf.setArguments(bundle);
            // The next screen is added into the t_more_acct_bind_id container and the first-entry
            // fragment is removed in the same transaction, before this fragment is popped.
            ft.add(R.id.t_more_acct_bind_id, spf, spf.getClass().getSimpleName());
            ft.show(spf);
            ft.remove(fm.findFragmentByTag(SetFirstPwdProtectFragment.class.getSimpleName()));
            ft.commit();
            fm.popBackStack();
        }
    }

    public void setiClearData(IClearData iClearData) {
        this.iClearData = iClearData;
    }

    /**
     * Lets the host reset the first-entry PIN when the two entries differ or this screen is
     * destroyed.
     */
    public interface IClearData {
        void clearFirstPwd();
    }

}

/*
 * First of two protection-password entry steps, built on the entry screen of
 * SetProtectPwdFragment. Its left title button closes the whole activity. When entry is done it
 * passes pwdList to SetSecondPwdProtectFragment and hides itself. The IClearData callback lets the
 * second step clear this step's input.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.TransactionManagement.zhyh.R;

/**
 * 第一次设置密保密码
 */
public class SetFirstPwdProtectFragment extends SetProtectPwdFragment {

    /**
     * Given to the second step so it can reset the first entry through the inherited clearData.
     */
    private SetSecondPwdProtectFragment.IClearData iClearData = new SetSecondPwdProtectFragment.IClearData() {

        @Override
        public void clearFirstPwd() {
            clearData();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    protected void pwdInputDone() {
        //隐藏当前fragement并提交fragment事务
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //第一次密码输入完成，显示第二次密码输入界面
        SetSecondPwdProtectFragment spf = new SetSecondPwdProtectFragment();
        spf.setiClearData(iClearData);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pwds", pwdList);
        spf.setArguments(bundle);

        // Added to the back stack so Back returns to this hidden step. The hide works only if this
        // fragment was added under its simple class name as tag.
        ft.add(R.id.t_more_acct_bind_id, spf, spf.getClass().getSimpleName());
        ft.addToBackStack(null);
        ft.hide(fm.findFragmentByTag(SetFirstPwdProtectFragment.class.getSimpleName()));
        ft.show(spf);
        ft.commit();

    }
}

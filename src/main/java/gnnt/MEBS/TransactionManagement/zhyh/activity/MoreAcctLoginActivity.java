/*
 * Shows SelectTradesLoginFragment inside t_container of the t_activity_main layout.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.SelectTradesLoginFragment;

/**
 * 多账户登录：选择已存的交易账户登录
 */
public class MoreAcctLoginActivity extends BaseActivity {

    /**
     * Hosts SelectTradesLoginFragment; this activity's intent extras become the fragment arguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_main);
        // Adds the fragment only on a fresh start. On recreation the FragmentManager restores it,
        // and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            SelectTradesLoginFragment fragment = new SelectTradesLoginFragment();
            fragment.setArguments(getIntent().getExtras());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The simple class name is the tag, so the fragment can be looked up later with
            // findFragmentByTag.
            ft.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
            ft.commit();
        }
    }
}

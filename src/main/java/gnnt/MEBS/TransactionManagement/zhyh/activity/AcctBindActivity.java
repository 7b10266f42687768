/*
 * Shows AppointTradeBindFragment inside t_container of the t_activity_main layout.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeBindFragment;

/**
 * 指定交易账户绑定
 */
public class AcctBindActivity extends BaseActivity {

    /**
     * Hosts AppointTradeBindFragment; this activity's intent extras become the fragment arguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_main);
        // Adds the fragment only on a fresh start. After recreation the FragmentManager restores
        // the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            AppointTradeBindFragment fragment = new AppointTradeBindFragment();
            fragment.setArguments(getIntent().getExtras());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Tagged with the simple class name so the fragment can later be found with
            // findFragmentByTag.
            ft.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
            ft.commit();
        }
    }
}

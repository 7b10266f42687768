/*
 * Hosts the appointed-trade-login fragment and passes it the launching intent's extras as its
 * arguments.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeLoginFragment;

/**
 * 指定交易登录
 */
public class TradeLoginActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_main);
        // After recreation the FragmentManager restores the existing fragment, so adding another
        // here would create a duplicate.
        if (savedInstanceState != null) return;
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        AppointTradeLoginFragment fragment = new AppointTradeLoginFragment();
        fragment.setArguments(getIntent().getExtras());
        ft.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
        ft.show(fragment);
        ft.commit();
    }
}

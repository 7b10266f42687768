/*
 * Hosts the multi-account bind flow in a FrameLayout created in code, whose id comes from
 * resources so fragment transactions can target it. On a fresh start it picks the first page from
 * the intent extras. Once the select page is registered through setMoreAcctBindSelectFragment,
 * back presses go to it for as long as it is added.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MoreAcctBindSelectFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MoreAcctBindStartFragment;

/**
 * 多账户绑定：先显示开通页（设置保护密码后进入选择绑定账户页）；
 * 已带保护密码（protect_pwd）启动时直接进入选择绑定账户页
 */
public class MoreAcctBindActivity extends BaseActivity {

    /**
     * Used only to route back presses; it stays null until set.
     */
    private MoreAcctBindSelectFragment mMoreAcctBindSelectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.t_more_acct_bind_id);
        setContentView(container);
        // Skipped on recreation because the FragmentManager restores whichever page was showing.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            Fragment fragment;
            // Only a non-null protect_pwd counts, and the extras are passed on only in this
            // branch; the start page gets no arguments.
            if (extras != null && extras.getString("protect_pwd") != null) {
                fragment = new MoreAcctBindSelectFragment();
                fragment.setArguments(extras);
            } else {
                fragment = new MoreAcctBindStartFragment();
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // 以类名为tag，开通页据此移除自己
            ft.add(R.id.t_more_acct_bind_id, fragment, fragment.getClass().getSimpleName());
            ft.commit();
        }
    }

    public void setMoreAcctBindSelectFragment(MoreAcctBindSelectFragment moreAcctBindSelectFragment) {
        mMoreAcctBindSelectFragment = moreAcctBindSelectFragment;
    }

    /**
     * 在选择绑定账户页按返回时先提示是否取消绑定
     */
    @Override
    public void onBackPressed() {
        // isAdded excludes a reference left over after the select page was removed; in that case
        // back is handled normally.
        if (mMoreAcctBindSelectFragment != null && mMoreAcctBindSelectFragment.isAdded()) {
            mMoreAcctBindSelectFragment.cancelBindHint();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Hosts five tab fragments in one container, switched by a radio group. The first time a tab's
 * button is checked, its fragment is created and added under a fixed tag; later checks reuse it.
 * showFragment hides every attached fragment and then shows the chosen one. onCreate checks the
 * fourth button, which builds the starting tab. Results from other activities go only to visible
 * fragments. Destroying the activity calls MemoryData's exit, and resources are always returned
 * with a default configuration.
 */
package gnnt.MEBS.Issue.zhyh.test.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.test.fragment.HomeFragment;
import gnnt.MEBS.Issue.zhyh.test.fragment.ManagerFragment;
import gnnt.MEBS.Issue.zhyh.test.fragment.MyCommodityFragment;
import gnnt.MEBS.Issue.zhyh.test.fragment.NewsFragment;
import gnnt.MEBS.Issue.zhyh.test.fragment.QuotationFragment;

import java.util.List;

/**
 * GnntIssue
 */
public class TestMainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private FragmentManager mFragmentManager;
    private RadioGroup mRgMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i_activity_main);

        mFragmentManager = getSupportFragmentManager();

        mRgMenu = (RadioGroup) findViewById(R.id.rg_menu);
        mRgMenu.setOnCheckedChangeListener(this);
        ((RadioButton) mRgMenu.getChildAt(3)).setChecked(true);

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        // Each branch looks the fragment up by its tag first, so one already held by the fragment
        // manager is reused rather than added twice.
        if (checkedId == R.id.rdBtn_home) {
            fragment = mFragmentManager.findFragmentByTag("HomeFragment");
            if (fragment == null){
                Log.v("test", "create home fragment");
                fragment = new HomeFragment();
                // The add is committed in its own transaction, queued before showFragment's hide
                // and show transaction.
                mFragmentManager.beginTransaction().add(R.id.fl_container, fragment, "HomeFragment").commit();
            }
            showFragment(fragment);
        } else if (checkedId == R.id.rdBtn_quotation) {
            fragment = mFragmentManager.findFragmentByTag("QuotationFragment");
            if (fragment == null){
                Log.v("test", "create quotation fragment");
                fragment = new QuotationFragment();
                mFragmentManager.beginTransaction().add(R.id.fl_container, fragment, "QuotationFragment").commit();
            }
            showFragment(fragment);
        } else if (checkedId == R.id.rdBtn_my_commodity) {
            fragment = mFragmentManager.findFragmentByTag("MyCommodityFragment");
            if (fragment == null){
                Log.v("test", "create myCommodity fragment");
                fragment = new MyCommodityFragment();
                mFragmentManager.beginTransaction().add(R.id.fl_container, fragment, "MyCommodityFragment").commit();
            }
            showFragment(fragment);
        } else if (checkedId == R.id.rdBtn_trade) {
            fragment = mFragmentManager.findFragmentByTag(ManagerFragment.TAG);
            if (fragment == null) {
                Log.v("test", "create trade main fragment");
                fragment = new ManagerFragment();
                mFragmentManager.beginTransaction().add(R.id.fl_container, fragment, ManagerFragment.TAG).commit();
            }
            showFragment(fragment);
        } else if (checkedId == R.id.rdBtn_news) {
            fragment = mFragmentManager.findFragmentByTag("NewsFragment");
            if (fragment == null){
                Log.v("test", "create news fragment");
                fragment = new NewsFragment();
                mFragmentManager.beginTransaction().add(R.id.fl_container, fragment, "NewsFragment").commit();
            }
            showFragment(fragment);
        }
    }

    /**
     * Every fragment is hidden, the target included, and then the target is shown; within one
     * transaction the later show wins. When the manager returns no list, nothing is committed and
     * the target stays as it was.
     */
    public void showFragment(Fragment showFragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        List<Fragment> fragmentList = mFragmentManager.getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : mFragmentManager.getFragments()) {
                ft.hide(fragment);
            }
            ft.show(showFragment);
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemoryData.getInstance().exit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only fragments visible right now receive the result, so a hidden tab that started the
        // request would not get it. The activity's own handling is not called.
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment.isVisible())
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, for example a font scale of 1, so
        // text size does not follow the user's settings.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}

/*
 * A test host screen that switches between five tabs, each backed by a fragment inside one
 * container. Checking a radio button in the menu group calls onCheckedChanged, which finds the
 * tab's fragment by its tag or creates and adds it. It then calls showFragment, so the selected
 * fragment is shown and all other fragments are hidden. Two of the tabs get their fragments from
 * the QuotationManager singleton, and onDestroy releases that singleton together with the image
 * loader.
 */
package gnnt.MEBS.QuotationF.zhyh.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.BaseActivity;
import gnnt.MEBS.QuotationF.zhyh.test.fragment.HomeFragment;
import gnnt.MEBS.QuotationF.zhyh.test.fragment.NewsFragment;
import gnnt.MEBS.QuotationF.zhyh.test.fragment.TradeFragment;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

public class TestMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Shared quotation singleton that supplies the quote and my-commodity fragments when those
     * tabs are first opened.
     */
    private QuotationManager mQuotationManager;
    private FragmentManager mFragmentManager;
    private RadioGroup mRgMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_activity_test);
        try {
            // A failed image loader init is only printed, so the activity still starts without it.
            GnntImageLoader.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mQuotationManager = QuotationManager.getInstance();
        GnntLog.setLogLevel(ELogLevel.DEBUG);
        mFragmentManager = getSupportFragmentManager();
        mRgMenu = (RadioGroup) findViewById(R.id.rg_menu);
        // The listener must be attached before the next line, because checking the second child is
        // what fires onCheckedChanged and puts the first fragment on screen.
        mRgMenu.setOnCheckedChangeListener(this);
        ((RadioButton)mRgMenu.getChildAt(1)).setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GnntImageLoader.destroy();
        // Called after super.onDestroy, so quotation resources are released for good when this
        // host screen ends.
        QuotationManager.getInstance().destory();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtn_home) {
            // Looking up by tag first reuses a fragment the manager already holds, for example
            // after the activity is recreated, instead of adding a duplicate under the same tag.
            HomeFragment homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag("HomeFragment");
            if (null == homeFragment) {
                Log.v("test", "create home fragment");
                homeFragment = new HomeFragment();
                mFragmentManager.beginTransaction().add(R.id.container, homeFragment, "HomeFragment").commit();
            }
            showFragment(homeFragment);
        } else if (checkedId == R.id.rbtn_quotation) {
            // The tag used here must match the one passed to add below, or every selection of this
            // tab would add another quote fragment.
            Fragment quotationFragment = mFragmentManager.findFragmentByTag("MultiQuoteFragment");
            if (null == quotationFragment) {
                Log.v("test", "create quotation fragment");
                // The quote fragment comes from the quotation singleton rather than a constructor,
                // so its setup is left to that manager.
                quotationFragment = mQuotationManager.getQuoteView();
                mFragmentManager.beginTransaction().add(R.id.container, quotationFragment, "MultiQuoteFragment").commit();
            }
            showFragment(quotationFragment);
        } else if (checkedId == R.id.rbtn_mycommodity) {
            Fragment myCommodityFragment = mFragmentManager.findFragmentByTag("MyCommodityFragment");
            if (null == myCommodityFragment) {
                Log.v("test", "create myCommodity fragment");
                myCommodityFragment = mQuotationManager.getMyCommodityView();
                mFragmentManager.beginTransaction().add(R.id.container, myCommodityFragment, "MyCommodityFragment").commit();
            }
            showFragment(myCommodityFragment);
        } else if (checkedId == R.id.rbtn_trade) {
            TradeFragment tradeFragment = (TradeFragment) mFragmentManager.findFragmentByTag("TradeFragment");
            if (null == tradeFragment) {
                Log.v("test", "create trade fragment");
                tradeFragment = new TradeFragment();
                mFragmentManager.beginTransaction().add(R.id.container, tradeFragment, "TradeFragment").commit();
            }
            showFragment(tradeFragment);
        } else if (checkedId == R.id.rbtn_news) {
            NewsFragment newsFragment = (NewsFragment) mFragmentManager.findFragmentByTag("NewsFragment");
            if (null == newsFragment) {
                Log.v("test", "create news fragment");
                newsFragment = new NewsFragment();
                mFragmentManager.beginTransaction().add(R.id.container, newsFragment, "NewsFragment").commit();
            }
            showFragment(newsFragment);
        }
    }

    /**
     * Every fragment except the target is hidden and the target is shown, all in one committed
     * transaction. If getFragments returns null, nothing is committed and the target stays as it
     * is.
     */
    public void showFragment(Fragment showFragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment item : mFragmentManager.getFragments()) {
                if (showFragment != item) {
                    transaction.hide(item);
                }
            }
            transaction.show(showFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forward the result to every visible fragment
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragmentList = manager.getFragments();
        if (null != fragmentList) {
            for (Fragment fragment : fragmentList) {
                // Null entries in the manager's list are skipped, and hidden tabs do not receive
                // the result.
                if (null != fragment && fragment.isVisible()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        // The activity's own handling runs only after the fragments have had the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

}

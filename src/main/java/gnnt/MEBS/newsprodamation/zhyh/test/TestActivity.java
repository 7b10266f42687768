/*
 * Hosts two tabs, news and proclamations, switched by a radio group. Its checked-change listener
 * shows one fragment in the container and hides the other, and creates a fragment only when none
 * with its tag exists yet. onCreate sets up the shared image loader and debug logging, then checks
 * the news button so the news tab is shown on launch. onDestroy releases the image loader set up
 * in onCreate.
 */
package gnnt.MEBS.newsprodamation.zhyh.test;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.fragment.NewsFragment;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationFragment;

public class TestActivity extends FragmentActivity {
    private RadioGroup mRgMenu;
    private NewsNoticeManager mManger;
    NewsNoticeVO newsNoticeVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.np_activity_test);
        try {
            // A failed init is only printed, so the activity still opens even if the image loader
            // could not start.
            GnntImageLoader.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GnntLog.setLogLevel(ELogLevel.DEBUG);
        mManger = NewsNoticeManager.getInstance();

        mRgMenu = (RadioGroup) findViewById(R.id.rg_menu);
        // The listener must be registered before check() below, or checking the news button would
        // show no fragment.
        mRgMenu.setOnCheckedChangeListener(onCheckedChangeListener);
        // Checking the news button runs the listener, which adds and shows the news fragment on
        // launch.
        mRgMenu.check(R.id.rb_news);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loader initialised in onCreate, pairing the two lifecycle calls.
        GnntImageLoader.destroy();
    }

    /**
     * Field initialisers run during construction, so this listener already exists when onCreate
     * registers it.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            // Queues removal of the top back-stack entry, if any, before switching tabs; the pop
            // does not run at once.
            fragmentManager.popBackStack();
            if (checkedId == R.id.rb_news) {
                android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The lookup by tag reuses an already-added fragment, so switching back keeps its
                // state instead of building a new one.
                android.support.v4.app.Fragment newsFragment = fragmentManager.findFragmentByTag("NewsFragment");
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    fragmentTransaction.add(R.id.container, newsFragment, "NewsFragment");
                }
                // Using show and hide rather than replace keeps both fragments attached and only
                // toggles which one is visible.
                fragmentTransaction.show(newsFragment);
                android.support.v4.app.Fragment prodatmationFragment = fragmentManager.findFragmentByTag("ProdamationFragment");
                if (prodatmationFragment != null) {
                    fragmentTransaction.hide(prodatmationFragment);
                }
                // commit only schedules the transaction, and the added fragment can be found by
                // tag only after it runs.
                fragmentTransaction.commit();

            } else if (checkedId == R.id.rb_prodamation) {
                android.support.v4.app.Fragment prodatmationFragment = fragmentManager.findFragmentByTag("ProdamationFragment");
                android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Every news fragment is hidden (check() in onCreate calls the listener twice, so
                // launch adds two) so only the proclamation fragment shows in the container.
                if (prodatmationFragment == null) {
                    prodatmationFragment = new ProdamationFragment();
                    fragmentTransaction.add(R.id.container, prodatmationFragment, "ProdamationFragment");
                }
                fragmentTransaction.show(prodatmationFragment);
                // Matching by type rather than by tag catches every NewsFragment, including
                // duplicates that share one tag.
                for (android.support.v4.app.Fragment newsFragment : fragmentManager.getFragments()) {
                    if (newsFragment instanceof NewsFragment) {
                        fragmentTransaction.hide(newsFragment);
                    }
                }
                fragmentTransaction.commit();
            }
        }
    };


}

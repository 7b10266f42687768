/*
 * Base for every page of the bank module. It registers the page with ActivitysManager for the
 * page's lifetime, hides the title bar, caches the input method service and applies the saved
 * language to its context. It also forwards server responses to a PostRepVOToUIHandler, which
 * delivers them to the listener the page sets.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.bankinterface.zhyh.ActivitysManager;
import gnnt.MEBS.gnntUtil.tools.MultiCountriesLanguageUtil;

/**
 * 基类Activity
 *
 */
public class BaseActivity extends FragmentActivity implements IPostRepVOToUI {

    protected InputMethodManager iManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created first; postRepVOToUI and setOnReceiveRepVOListener rely on it, so
        // neither may be called before onCreate.
        postRepVOToUIHandler = new PostRepVOToUIHandler();


        // The title bar must be removed before content is set; subclasses call setContentView only
        // after super.onCreate returns.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        iManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        ActivitysManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If this is the last tracked page, ActivitysManager finishes the module and clears
        // MemoryData instead of just removing the entry.
        ActivitysManager.getInstance().removeActivity(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 本活动回掉
     */
    private PostRepVOToUIHandler postRepVOToUIHandler;

    @Override
    public void postRepVOToUI(RepVO repVO) {
        postRepVOToUIHandler.postRepVOToUI(repVO);

    }


    /**
     * 设置本活动回掉监听
     *
     * @param onReceiveRepVOListener
     */
    protected void setOnReceiveRepVOListener(OnReceiveRepVOListener
                                                     onReceiveRepVOListener) {
        postRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with the stored language, so this page's resources load in
        // that language.
        super.attachBaseContext(MultiCountriesLanguageUtil.instance().updateLanguage
                (newBase, MultiCountriesLanguageUtil.instance().getLanguage(newBase)));

    }

}

/*
 * A base activity that implements IPostRepVOToUI by forwarding each RepVO to a
 * PostRepVOToUIHandler, on which subclasses set an OnReceiveRepVOListener. The handler is created
 * in onCreate, so a subclass must call super.onCreate before it sets the listener. onDestroy
 * detaches the listener before calling super.onDestroy. It also offers a helper that hides the
 * soft keyboard from the focused view.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnReceiveRepVOListener;

/**
 * 交易管理 Activity 基类：把网络响应转给子类设置的监听
 */
public class BaseActivity extends FragmentActivity implements IPostRepVOToUI {
    /** 日志标签 */
    protected String tag = getClass().getName();

    private PostRepVOToUIHandler postRepVOToUIHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so calling setOnReceiveRepVOListener or postRepVOToUI before
        // super.onCreate would throw NullPointerException.
        postRepVOToUIHandler = new PostRepVOToUIHandler();
    }

    protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
        postRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    public void postRepVOToUI(RepVO repVO) {
        postRepVOToUIHandler.postRepVOToUI(repVO);
    }

    @Override
    public Activity getActivity() {
        // Returns itself, so IPostRepVOToUI users get the hosting activity in the same way that
        // fragments provide it.
        return this;
    }

    /**
     * 隐藏软键盘
     */
    protected void closeSoftInputKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // The handler is null only if onCreate did not run through this class.
        if (postRepVOToUIHandler != null) {
            postRepVOToUIHandler.setOnReceiveRepVOListener(null);
        }
        super.onDestroy();
    }
}

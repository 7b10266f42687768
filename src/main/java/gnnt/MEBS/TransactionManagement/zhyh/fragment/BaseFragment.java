/*
 * A base fragment for the trade-management screens. onCreate creates a PostRepVOToUIHandler and
 * caches the arguments, both fragment managers and the InputMethodManager, so subclasses must call
 * super.onCreate before using any of them. postRepVOToUI forwards every response to the handler,
 * on which subclasses set their listener. The I_Fragment hooks are empty defaults: setTradePrice
 * ignores the price, and onBackPressed reports the key as unhandled.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnReceiveRepVOListener;

/**
 * 交易管理 fragment 基类：把网络响应转给子类设置的监听，提供参数、FragmentManager 和软键盘的操作
 */
public class BaseFragment extends Fragment implements IPostRepVOToUI, I_Fragment {
    /** 日志标签 */
    protected String tag = getClass().getName();
    /** 启动参数 */
    protected Bundle bundle;
    /** Activity 的 FragmentManager */
    protected FragmentManager fragmentManager;
    /** 子 Fragment 的 FragmentManager */
    protected FragmentManager childFragmentManager;
    protected InputMethodManager iManager;

    private PostRepVOToUIHandler postRepVOToUIHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postRepVOToUIHandler = new PostRepVOToUIHandler();
        // Null when the fragment was created without setArguments.
        bundle = getArguments();
        fragmentManager = getFragmentManager();
        childFragmentManager = getChildFragmentManager();
        // getActivity is non-null here because a fragment is attached before onCreate runs.
        iManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
        postRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    public void postRepVOToUI(RepVO repVO) {
        postRepVOToUIHandler.postRepVOToUI(repVO);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void setTradePrice(String tradePrice) {
    }

    /**
     * 返回键；返回 true 表示已处理
     */
    @Override
    public boolean onBackPressed() {
        // Override and return true to consume the back key.
        return false;
    }

    /**
     * 隐藏软键盘
     */
    protected void closeSoftInputKeyboard() {
        // getActivity is checked first because it returns null once the fragment is detached.
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        // iManager is still null if onCreate has not run yet.
        if (focus != null && iManager != null) {
            iManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    protected void forceOpenSoftKeyboard(Context context, EditText editText) {
        // Focus comes first because showSoftInput acts on the focused view. SHOW_FORCED keeps the
        // keyboard open until it is hidden explicitly.
        editText.requestFocus();
        // Uses the passed context instead of the cached iManager, so this also works before
        // onCreate.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onDestroy() {
        if (postRepVOToUIHandler != null) {
            // 页面销毁后到达的响应不再交给监听
            postRepVOToUIHandler.setOnReceiveRepVOListener(null);
        }
        super.onDestroy();
    }
}

/*
 * Base for fragments that receive server replies through a PostRepVOToUIHandler, which is created
 * in onCreate and fed by postRepVOToUI. Subclasses register a listener with
 * setOnReceiveRepVOListener, which needs the handler to exist. initData runs once the view exists
 * if there is no saved state and MemoryData reports initialization finished. If it has not run
 * yet, it is retried each time the fragment is shown. On being shown, the fragment refreshes with
 * SHOW after more than 20 seconds hidden; otherwise it refreshes each data type whose change time
 * in MemoryData is newer than the last refresh.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.HashMap;
import java.util.List;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment implements IPostRepVOToUI {

    /**
     * 代表Fragment
     */
    protected String mTag = getClass().getName();
    /**
     * Activity的上下文
     */
    protected Context mContext;
    /**
     * Activity的FragmentManager
     */
    protected FragmentManager mFragmentManager;
    /**
     * 子Fragment的FragmentManager
     */
    protected FragmentManager mChildFragmentManager;
    /**
     * Delivers replies to the registered listener; null until onCreate.
     */
    private PostRepVOToUIHandler mPostRepVOToUIHandler;
    /**
     * Stays 0 until the first hide, so the first show always passes the 20-second check and does a
     * SHOW refresh.
     */
    private long mHiddenTime;
    /**
     * Set by executeRefresh and compared with the change time of each data type.
     */
    private long mPreRefreshTime;
    /**
     * 数据是否已初始化
     */
    protected boolean mIsInitData;

    /**
     * Must not be called before onCreate, because the handler is built there.
     */
    protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
        mPostRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    public void postRepVOToUI(RepVO repVO) {
        mPostRepVOToUIHandler.postRepVOToUI(repVO);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        mFragmentManager = getFragmentManager();
        mChildFragmentManager = getChildFragmentManager();
        mPostRepVOToUIHandler = new PostRepVOToUIHandler();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* 初始化数据 */
        if (savedInstanceState == null && MemoryData.getInstance().initIsFinish()) {
            // Skipped when the fragment is restored from saved state; the check in onHiddenChanged
            // can then start it the next time the fragment is shown.
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        GnntLog.d(mTag, hidden + "");
        if (hidden) {
            mHiddenTime = System.currentTimeMillis();
            GnntLog.d(mTag, "hiddenTime=" + mHiddenTime);
        } else {
            // Example: hidden at 10,000 ms and shown at 35,000 gives 25,000, which is over 20,000,
            // so there is a full SHOW refresh; shown at 25,000 gives 15,000, so each type is
            // checked instead.
            if (System.currentTimeMillis() - mHiddenTime > 20000) {
                GnntLog.d(mTag, "刷新数据");
                executeRefresh(ERefreshDataType.SHOW);
            } else {
                HashMap<ERefreshDataType, Long> preDataChangeTimeMap = MemoryData.getInstance().getPreDataChangeTimeMap();
                // Returning here also skips hiding the keyboard and retrying initData below.
                if (preDataChangeTimeMap == null) {
                    return;
                }
                long preRefreshTime = mPreRefreshTime;
                for (ERefreshDataType refreshDataType : preDataChangeTimeMap.keySet()) {
                    Long preDataChangeTime = preDataChangeTimeMap.get(refreshDataType);
                    // Each changed type calls executeRefresh, which also moves mPreRefreshTime
                    // forward, so the time from before the loop is compared.
                    if (preRefreshTime < preDataChangeTime) {
                        GnntLog.d(mTag, "刷新数据");
                        executeRefresh(refreshDataType);
                    }
                }
            }
            // Hides the soft keyboard for the activity window on every show, but only once the
            // decor view exists.
            View mView = getActivity().getWindow().peekDecorView();
            if (mView != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(mView.getWindowToken(), 0);
            }
            /* 如果初始化数据没有执行 */
            if (!mIsInitData) {
                /* 初始化数据 */
                if (MemoryData.getInstance().initIsFinish()) {
                    initData();
                }
            }
        }
    }

    public void executeRefresh(ERefreshDataType refreshDataType) {
        refresh(refreshDataType);
        // The time is taken after refresh returns, so later data changes are compared against the
        // end of this refresh.
        mPreRefreshTime = System.currentTimeMillis();
    }

    /**
     * Does nothing by default; subclasses override it to reload the data for the given type.
     */
    public void refresh(ERefreshDataType refreshDataType) {
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Subclasses that override this must call super, or the flag stays false and every show
        // calls initData again.
        mIsInitData = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only visible, non-null child fragments get the result; getFragments may return null, so
        // that case is checked.
        List<Fragment> fragments = mChildFragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mPostRepVOToUIHandler != null) {
            // Detaching the listener keeps replies that arrive after destruction from reaching
            // this fragment's views.
            mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
        }
        super.onDestroy();
    }
}

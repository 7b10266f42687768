/*
 * Turns to the next page on a fixed delay while polling is started. startPoll posts a runnable
 * that reposts itself every time it runs, and stopPoll removes it. mIsPolling prevents posting
 * twice. mIsPoll only decides whether a run turns the page, so the timer keeps ticking while
 * turning is off.
 */
package gnnt.MEBS.newsprodamation.zhyh.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * 自动轮播的ViewPager：轮播开启时每隔一段时间翻到下一页
 */
public class PollViewPager extends ViewPager {
    /** 轮播间隔(毫秒) */
    private static final long POLL_INTERVAL = 4000;
    /** 是否轮播 */
    private boolean mIsPoll;
    private boolean mIsPolling;

    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // One page or none has nothing to turn to.
            if (mIsPoll && adapter != null && adapter.getCount() > 1) {
                // ViewPager clamps an index past the last page, so polling stops on the last page
                // rather than wrapping around.
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, POLL_INTERVAL);
        }
    };

    public PollViewPager(Context context) {
        super(context);
    }

    public void setmIsPoll(boolean isPoll) {
        mIsPoll = isPoll;
    }

    /**
     * 开始轮播；已在轮播时不重复开始
     */
    public void startPoll() {
        if (!mIsPolling) {
            mIsPolling = true;
            postDelayed(mPollRunnable, POLL_INTERVAL);
        }
    }

    /**
     * 停止轮播
     */
    public void stopPoll() {
        mIsPolling = false;
        removeCallbacks(mPollRunnable);
    }
}

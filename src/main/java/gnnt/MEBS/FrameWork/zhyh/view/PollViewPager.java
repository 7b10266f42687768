/*
 * Turns an ad-banner ViewPager forward one page every five seconds while polling is enabled and
 * started, and pauses it while a finger is down. startPoll schedules a runnable that reschedules
 * itself on a Handler bound to the thread that created the view. The runnable turns the page only
 * when poll is true and the adapter has at least two pages, but it keeps rescheduling for as long
 * as started holds. A touch down removes the pending tick, a touch up or cancel reposts it with a
 * full interval, and detaching removes it.
 */
package gnnt.MEBS.FrameWork.zhyh.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 轮播的ViewPager（广告条）：支持轮询时每隔一段时间翻到下一页，手指按住时暂停
 */
public class PollViewPager extends ViewPager {
	/** 翻页间隔（毫秒） */
	private static final long POLL_INTERVAL = 5000;

	private boolean poll;
	private boolean started;
	private final Handler handler = new Handler();

	private final Runnable pollRunnable = new Runnable() {
		@Override
		public void run() {
			// The page turns only when polling is enabled, polling is started and there are at
			// least two pages; otherwise this tick is skipped and the loop goes on.
			if (poll && started && getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
			// The runnable reschedules itself while started, so setPoll(false) pauses paging
			// without ending the loop; only stopPoll ends it.
			if (started) {
				handler.postDelayed(this, POLL_INTERVAL);
			}
		}
	};

	public PollViewPager(Context context) {
		super(context);
	}

	public PollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param poll 是否支持轮询
	 */
	public void setPoll(boolean poll) {
		this.poll = poll;
	}

	/** 开始轮询 */
	public void startPoll() {
		// Removing first stops repeated startPoll calls from queueing two loops, which would page
		// twice as fast.
		handler.removeCallbacks(pollRunnable);
		started = true;
		handler.postDelayed(pollRunnable, POLL_INTERVAL);
	}

	/** 停止轮询 */
	public void stopPoll() {
		started = false;
		handler.removeCallbacks(pollRunnable);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press cancels the pending tick so the page does not turn under the finger.
				handler.removeCallbacks(pollRunnable);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Releasing restarts a full interval from now, but only if polling was started, so
				// a touch never starts a stopped loop.
				if (started) {
					handler.removeCallbacks(pollRunnable);
					handler.postDelayed(pollRunnable, POLL_INTERVAL);
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// This drops the queued tick so it no longer refers to the detached view; started stays
		// true, so reattaching does not resume paging until startPoll is called again.
		handler.removeCallbacks(pollRunnable);
		super.onDetachedFromWindow();
	}
}

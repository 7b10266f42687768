/*
 * Makes a vertical container whose first child is a header that collapses as this layout scrolls
 * upward, with a WebView filling the space under the second child. The scroll position runs from
 * 0, with the header fully shown, to the header's height, with the header hidden. Drags change the
 * position directly in dispatchTouchEvent, while flings go through the OverScroller and are
 * replayed frame by frame in computeScroll. A long press, flagged by the GestureDetector, suspends
 * dragging until the finger lifts, and every event is still passed on to the children.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class MinLineScrollView extends LinearLayout {

	public static final int STATE_DRAGGED = 0;
	private float mDownY;
	private float mLastY;
	private float mDistanceY = 0;
	private float mDistanceX = 0;
	private float mDownX;
	private float mLastX;
	private MinLineWebView mWebView;
	private View mViewFirstElement;
	private View mViewSecondElement;
	private OverScroller mScroller;
	private GestureDetector mGestureDetector;
	private boolean mIsLongPress = false;
	/**
	 * Reset to -1 on every ACTION_UP and ACTION_CANCEL and read through getState.
	 */
	private int mState = -1;

	public MinLineScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new OverScroller(context);

		SimpleOnGestureListener listener = new SimpleOnGestureListener() {

			@Override
			public void onLongPress(MotionEvent e) {
				mIsLongPress = true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Flings are ignored once the header is fully hidden; otherwise the scroller runs
				// between 0 and the header height. velocityY is negated because an upward fling
				// has negative velocity but should raise scrollY and hide the header.
				if (getScrollY() != mViewFirstElement.getHeight()) {
					mScroller.forceFinished(true);
					mScroller.fling(0, getScrollY(), 0, -(int) velocityY, 0, 0, 0, mViewFirstElement.getHeight());
					postInvalidate();
				}
				return true;
			}

		};

		mGestureDetector = new GestureDetector(context, listener);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must supply exactly three children, the third a WebView, which is then cast
		// to MinLineWebView.
		if (getChildCount() != 3) {
			throw new IllegalStateException("\u5fc5\u987b\u5305\u542b3\u4e2a\u90e8\u5206");
		}
		if (!(getChildAt(2) instanceof WebView)) {
			throw new IllegalStateException("\u7b2c3\u4e2a\u5143\u7d20\u5fc5\u987b\u662fWebView");
		}
		mViewFirstElement = getChildAt(0);
		mViewSecondElement = getChildAt(1);

		mWebView = (MinLineWebView) getChildAt(2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The second child's height comes from the last layout pass, so on the very first measure
		// it counts as 0 and the WebView gets the full container height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 设置WebView的高度为容器高度减去第二个元素的高度
		mWebView.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - mViewSecondElement.getHeight(),
						MeasureSpec.EXACTLY));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// With the WebView gone, no collapsing is done and touches are handled normally.
		if (mWebView.getVisibility() == View.GONE) {
			return super.dispatchTouchEvent(ev);
		}
		// The detector sees every event so it can flag long presses and report flings.
		mGestureDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mDownX = ev.getX();
			mLastY = mDownY;
			mLastX = mDownX;
			break;
		case MotionEvent.ACTION_UP:
			mIsLongPress = false;
			mState = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			mIsLongPress = false;
			mState = -1;
			break;

		case MotionEvent.ACTION_MOVE:
			if (!mIsLongPress) {
				mDistanceY = ev.getY() - mLastY;
				mDistanceX = ev.getX() - mLastX;

				mLastX = ev.getX();
				mLastY = ev.getY();

				// A move counts as vertical only when dy is more than twice dx: dy 30 and dx 10
				// gives 15 > 10, so it is vertical.
				if (Math.abs(mDistanceY) * 0.5 > Math.abs(mDistanceX)) { // 纵向滑动
					if (getScrollY() >= mViewFirstElement.getHeight()) { // 第一个界面收起了
						// Pins the scroll at the header height so the header stays hidden while
						// the content is being dragged.
						scrollTo(0, mViewFirstElement.getHeight());
						// 第一个界面收起,webView也没滚动了,打开第一个界面
						if (mWebView.getScrollY() <= 0 && !(mDistanceY < 0)) {
							// A downward drag reopens the header only when the WebView is already
							// at its top: with a 200px header at scrollY 200 and dy 50, the layout
							// scrolls to 150.
							if (mDistanceY > 0) { // 向下滑动
								mScroller.forceFinished(true);
								if (getScrollY() - mDistanceY < 0) { // 底部防溢出
									scrollTo(getScrollX(), 0);
								} else {
									scrollTo(getScrollX(), getScrollY() - (int) mDistanceY);
								}
								mState = STATE_DRAGGED;
							}
							mIsLongPress = false;
							mState = -1;
						}
					} else { // 第一个页面打开了
						// A drag takes over from any running fling so the two do not fight over
						// the scroll position.
						mScroller.forceFinished(true);
						if (mDistanceY > 0) { // 向下滑动
							if (getScrollY() - mDistanceY < 0) { // 底部防溢出
								scrollTo(getScrollX(), 0);
							} else {
								scrollTo(getScrollX(), getScrollY() - (int) mDistanceY);
							}
						} else if (mDistanceY < 0) { // 向上滑动
							// Clamped to the header height: on a 200px header at scrollY 190, dy
							// -30 would give 220, so 200 is used instead.
							if (getScrollY() - mDistanceY > mViewFirstElement.getHeight()) { // 顶部防溢出
								scrollTo(getScrollX(), mViewFirstElement.getHeight());
							} else {
								scrollTo(getScrollX(), getScrollY() - (int) mDistanceY);
							}
						}
						mState = STATE_DRAGGED;
						mIsLongPress = false;
						mState = -1;
					}
				} else {
					// A clearly horizontal move stops any running fling.
					if (Math.abs(mDistanceX) * 0.5 > Math.abs(mDistanceY)) { // 横向滑动
						mScroller.forceFinished(true);
					}
					mIsLongPress = false;
					mState = -1;
				}
			}
			break;
		default:
			break;
		}
		// Events always continue to the children, so the WebView still scrolls and receives taps.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Keeps moving and redrawing until the fling started in onFling finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public int getState() {
		return mState;
	}

}

/*
 * Shows a row whose first child fills the view and whose second child sits just past its right
 * edge, and reveals the second child by scrolling the content left. onInterceptTouchEvent and
 * onTouchEvent share the down position, the last position and the drag flag. A horizontal move
 * past the touch slop becomes a drag, and a release snaps the row fully open or closed. A release
 * without a drag is reported as a click through the callback.
 */
package gnnt.MEBS.TransactionManagement.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可左滑的列表条目：第一个子View为固定内容（占满宽度），第二个子View为左滑后露出的操作按钮。
 * 点击（未滑动）时回调 {@link ICallback#callback()}。
 */
public class SwipeLayout extends LinearLayout {

    /** 点击条目的回调 */
    public interface ICallback {
        void callback();
    }

    private ICallback mIcallback;
    /**
     * Pixels a finger may move before a gesture counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIcallback(ICallback icallback) {
        mIcallback = icallback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() > 0) {
            // Forcing the first child to this view's exact size places the second child at x =
            // width, off-screen until the row is scrolled.
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (getChildCount() > 1) {
            // AT_MOST lets the menu keep its own width, capped at the full width. That width is
            // the furthest the row can slide.
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /** 操作按钮的宽度，即最多可左滑的距离 */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // Keeps a scrolling parent such as a list from taking over the gesture
                    // mid-swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Finger motion since the last event moves the scroll the opposite way. Moving
                    // left 30 px from scroll 0 gives x = 30, which is then clamped to
                    // 0..menuWidth.
                    int x = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // 滑过一半则展开操作按钮，否则收回
                    scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                } else if (mIcallback != null) {
                    mIcallback.callback();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps the same way as a release but never counts as a click.
                // With an 80 px menu, scroll 50 opens to 80 and scroll 30 closes to 0.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

/*
 * A ViewPager that stops taking over drags once a long press has been seen. Each intercepted event
 * goes to a GestureDetector, whose long-press callback sets a flag. While the flag is set, move
 * events are not intercepted, so the child under the finger keeps the gesture. ACTION_UP clears
 * the flag for the next touch.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager
{
    private final String TAG = MyViewPager.class.getSimpleName();

    private boolean mIsLongPress = false;
    private GestureDetector mGestureDetector;

    public MyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public void onLongPress(MotionEvent e)
            {
                mIsLongPress = true;
            }

        };

        mGestureDetector = new GestureDetector(context, simpleOnGestureListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent)
    {
        boolean ret = false;

        // Fed before the switch so the detector sees the down event and can time the long press.
        mGestureDetector.onTouchEvent(motionEvent);

        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_UP:
                mIsLongPress = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsLongPress)
                {
                    // Returning false leaves the move with the child instead of starting a page
                    // swipe.
                    return ret;
                }
                break;
        }

        // Normal paging behavior for every event that was not a move after a long press.
        ret = super.onInterceptTouchEvent(motionEvent);

        return ret;
    }
}

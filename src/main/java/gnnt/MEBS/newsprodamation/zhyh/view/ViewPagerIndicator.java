/*
 * Draws a row of small radio buttons that mark which page of a pager is showing. initIndicator
 * rebuilds the row with one button per page, and setCurrentIndex checks the button at a given
 * position. Because every button sits in this RadioGroup, checking one unchecks the one checked
 * before. The constructor that takes a size builds the row at once and records that size for
 * getMaxPosition; the other constructors leave the row empty until initIndicator is called.
 */
package gnnt.MEBS.newsprodamation.zhyh.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.newsprodamation.zhyh.R;

/**
 * ViewPager 对应指示器
 */
public class ViewPagerIndicator extends RadioGroup {
    private static final int DEFAULT_SIZE = 6;
    private static final int DEFAULT_MARGIN = 3;
    private Context mContext;
    /**
     * -1 means no button has been checked yet; only setCurrentIndex changes this value.
     */
    private int mCurrentPosition = -1;
    private int mMaxPosition = 0;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mContext = context;
    }

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, int maxPosition) {
        this(context, null);
        mMaxPosition = maxPosition;
        initIndicator(mMaxPosition);
    }

    public void initIndicator(int size) {
        // Old buttons are removed first, so calling this again with a new size replaces the row
        // instead of adding to it. A size of zero or less leaves the row empty.
        removeAllViews();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                RadioButton radioButton = new RadioButton(mContext);
                ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
                background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
                // Each dot is 6 dp square with 3 dp on each side, so neighbouring dots sit 12 dp
                // apart, centre to centre.
                LayoutParams layoutParams = new LayoutParams(DisplayUtil.dip2px(mContext, DEFAULT_SIZE), DisplayUtil.dip2px(mContext, DEFAULT_SIZE));
                layoutParams.setMargins(DisplayUtil.dip2px(mContext, DEFAULT_MARGIN), 0, DisplayUtil.dip2px(mContext, DEFAULT_MARGIN), 0);
                radioButton.setLayoutParams(layoutParams);

                radioButton.setButtonDrawable(R.drawable.np_news_indicator_selector);
                // The selector drawable supplies the look of each state. Clicks are disabled so
                // that only setCurrentIndex changes the selection.
                radioButton.setClickable(false);

                addView(radioButton);
            }
        }
    }

    public void setCurrentIndex(int newPosition) {
        // A position outside 0..childCount-1 is ignored and leaves mCurrentPosition unchanged;
        // this covers every position when the row is empty.
        if (newPosition < getChildCount() && newPosition >= 0) {
            ((RadioButton) getChildAt(newPosition)).setChecked(true);
            mCurrentPosition = newPosition;
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public int getMaxPosition() {
        return mMaxPosition;
    }
}

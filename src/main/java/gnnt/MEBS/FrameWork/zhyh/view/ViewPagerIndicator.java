/*
 * Shows one small non-clickable radio button per page in a horizontal RadioGroup and marks the
 * current page by checking its button. A caller builds the dots with initIndicator, directly or
 * through the count constructor, then calls setCurrentIndex as pages change. RadioGroup itself
 * unchecks the previously checked dot.
 */
package gnnt.MEBS.FrameWork.zhyh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

public class ViewPagerIndicator extends RadioGroup {
	// radioBt宽
	private static final int DEFAULT_SIZE = 6;
	// radioBt间距
	private static final int DEFAULT_MARGIN = 3;
	// 当前位置
	private int mCurrentPosition = -1;
	// 最大位置
	private int mMaxPosition = 0;
	// 上下文
	private Context mContext;

	@SuppressLint("Instantiatable")
	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mContext = context;
	}

	public ViewPagerIndicator(Context context){
		this(context,null);
	}
	
	public ViewPagerIndicator(Context context, int count) {
		this(context);
		mMaxPosition = count;
		initIndicator(mMaxPosition);
	}

	public void initIndicator(int count) {
		// Clearing first makes repeated calls rebuild the row instead of appending to it; a count
		// of zero or less leaves it empty.
		removeAllViews();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				RadioButton radioButton = new RadioButton(mContext);
				ColorDrawable cd = new ColorDrawable(android.R.color.transparent);
				cd.setBounds(0, 0, cd.getIntrinsicWidth(), cd.getIntrinsicHeight());
				LayoutParams params = new LayoutParams(DisplayUtil.dip2px(mContext, DEFAULT_SIZE), DisplayUtil.dip2px(mContext, DEFAULT_SIZE));
				params.setMargins(DisplayUtil.dip2px(mContext, DEFAULT_MARGIN), 0, DisplayUtil.dip2px(mContext, DEFAULT_MARGIN), 0);
				radioButton.setLayoutParams(params);
				radioButton.setButtonDrawable(R.drawable.np_news_indicator_selector);
				// Taps do not change the dot; only setCurrentIndex does.
				radioButton.setClickable(false);
				addView(radioButton);
			}
		}
	}

	public void setCurrentIndex(int position) {
		// Out-of-range positions, such as 5 with five dots or -1, are ignored.
		if (position < this.getChildCount() && position >= 0) {
			((RadioButton) this.getChildAt(position)).setChecked(true);
			mCurrentPosition = position;
		}

	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	public int getMaxPosition() {
		return mMaxPosition;
	}
}

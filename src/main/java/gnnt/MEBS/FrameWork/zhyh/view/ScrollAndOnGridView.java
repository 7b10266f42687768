/*
 * A GridView that either scrolls in its given height or, after setHaveScrollbar(false), measures
 * itself tall enough to show every row.
 */
package gnnt.MEBS.FrameWork.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可选是否自己滚动的GridView：不带滚动条时显示全部行，带滚动条时按给定的高度滚动
 */
public class ScrollAndOnGridView extends GridView {
	private boolean haveScrollbar = true;

	public ScrollAndOnGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param haveScrollbar false：显示全部行，不滚动
	 */
	public void setHaveScrollbar(boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
		// requestLayout makes the new mode take effect through the next onMeasure.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (haveScrollbar) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// An AT_MOST spec with a huge size lets GridView measure all of its rows; shifting
			// MAX_VALUE right by two keeps the size inside the bits a MeasureSpec leaves beside
			// its two mode bits.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}
}

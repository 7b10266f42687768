/*
 * GridView that reports its full content height, so every row shows inside a scrolling parent.
 */
package gnnt.MEBS.FrameWork.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：显示全部行，放在可滚动的页面里使用
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by 2 because a measure spec keeps its mode in the top two
		// bits. AT_MOST with this large bound lets the grid measure every row at full height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

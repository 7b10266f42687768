/*
 * Measures the grid with an AT_MOST height so large it never limits the grid, so the grid grows to
 * show all its rows.
 */
package gnnt.MEBS.newsprodamation.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 推送设置里的网格：放在滚动视图中，按全部内容的高度展开，不自己滚动
 */
public class PushMarketGridView extends GridView {

    public PushMarketGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec has for it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

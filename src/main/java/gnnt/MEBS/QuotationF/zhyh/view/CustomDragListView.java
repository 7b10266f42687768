/*
 * A DragSortListView that calls one optional listener after every layout pass, so callers can act
 * once the rows have their positions.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mobeta.android.dslv.DragSortListView;

/**
 * 可拖动排序的列表，布局完成时通知监听者（用于在列表显示后按可见行请求数据）。
 */
public class CustomDragListView extends DragSortListView {

	private OnCustomLayoutChangedListener mOnCustomLayoutChangedListener;

	public CustomDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only one listener is kept: a new one replaces the old one, and null removes it.
	 */
	public void setOnCustomLayoutChangedListener(OnCustomLayoutChangedListener listener) {
		this.mOnCustomLayoutChangedListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs after super.onLayout, so the children are already placed. It fires on every pass,
		// whether changed is true or not, so the listener must cope with repeated calls.
		if (mOnCustomLayoutChangedListener != null) {
			mOnCustomLayoutChangedListener.onLayoutChanged();
		}
	}

	/**
	 * 布局完成的监听
	 */
	public interface OnCustomLayoutChangedListener {
		void onLayoutChanged();
	}
}

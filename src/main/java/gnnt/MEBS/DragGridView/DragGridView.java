/*
 * A GridView whose items can be reordered by a long press followed by a drag. The long-click
 * listener starts a drag by saving the pressed position. onTouchEvent then takes over the touch
 * stream and asks the adapter to move the item each time the finger enters another cell. The drag
 * ends on release or cancel, and it can only start when the adapter is a BaseDragAdapter.
 */
package gnnt.MEBS.DragGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * 可拖动排序的GridView：长按一项后拖动，经过其他项时通过适配器的exchange把拖动项移到该位置
 */
public class DragGridView extends GridView {

	/** 是否可以拖动 */
	private boolean canDrag = true;
	/** 正在拖动的项的位置，没有拖动时为INVALID_POSITION */
	private int dragPosition = INVALID_POSITION;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The listener is registered in the constructor, so replacing the long-click listener from
		// outside turns dragging off.
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!canDrag || !(getAdapter() instanceof BaseDragAdapter)) {
					return false;
				}
				dragPosition = position;
				// Returning true consumes the long click, so no item click follows it.
				return true;
			}
		});
	}

	/**
	 * 设置是否可以拖动
	 */
	public void setCanDrag(boolean canDrag) {
		this.canDrag = canDrag;
		if (!canDrag) {
			// Turning dragging off also ends a drag that is in progress.
			dragPosition = INVALID_POSITION;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// The dragged item follows the finger: after exchange(2, 5) the item sits at 5, so
			// dragPosition becomes 5 and the next move is compared against it. A move outside any
			// cell, or within the same cell, does nothing.
			if (position != INVALID_POSITION && position != dragPosition) {
				((BaseDragAdapter) getAdapter()).exchange(dragPosition, position);
				dragPosition = position;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			// 结束本次触摸（取消长按状态），不再当作点击
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		default:
			// While a drag is active, every other action is consumed and never reaches the
			// GridView.
			return true;
		}
	}

	/**
	 * 可拖动排序的适配器
	 */
	public static abstract class BaseDragAdapter extends BaseAdapter {

		/**
		 * 把拖动位置的项移到放下的位置
		 *
		 * @param dragPosition 拖动的项的位置
		 * @param dropPosition 放下的位置
		 */
		public abstract void exchange(int dragPosition, int dropPosition);
	}
}

/*
 * A grid in which a long press marks an item as the drag source. From then on the grid takes over
 * the touch stream until the finger lifts, and the item under the lift point is swapped with the
 * source through MarketSortAdapter.exchange. No view follows the finger during the drag;
 * ACTION_MOVE events are only consumed.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

import gnnt.MEBS.QuotationF.zhyh.adapter.MarketSortAdapter;

/**
 * 可长按拖动排序的网格：长按一项后拖到另一项上松开，两项位置交换（由 MarketSortAdapter.exchange 完成）。
 */
public class DragGridView extends GridView {

	/** 是否允许拖动 */
	private boolean mCanDrag = true;
	/** 正在拖动的项，-1 为没有拖动 */
	private int mDragPosition = AdapterView.INVALID_POSITION;
	/**
	 * Kept apart from GridView's adapter because exchange exists only on MarketSortAdapter. It is
	 * set only through setAdapter(MarketSortAdapter).
	 */
	private MarketSortAdapter mAdapter;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				if (!mCanDrag) {
					// Returning false lets the grid treat the press as an ordinary one.
					return false;
				}
				mDragPosition = position;
				// Returning true consumes the long press.
				return true;
			}
		});
	}

	public void setAdapter(MarketSortAdapter adapter) {
		mAdapter = adapter;
		super.setAdapter(adapter);
	}

	public void setCanDrag(boolean canDrag) {
		this.mCanDrag = canDrag;
		if (!canDrag) {
			// Also cancels a drag that is already under way, so the next ACTION_UP is not taken as
			// a drop.
			mDragPosition = AdapterView.INVALID_POSITION;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragPosition != AdapterView.INVALID_POSITION) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP) {
				// Example: after a long press on position 2, lifting over position 5 calls
				// exchange(2, 5). Lifting outside any cell gives INVALID_POSITION, and nothing is
				// swapped.
				int dropPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (dropPosition != AdapterView.INVALID_POSITION && dropPosition != mDragPosition && mAdapter != null) {
					mAdapter.exchange(mDragPosition, dropPosition);
				}
				// Cleared on every lift, whether a swap happened or not, so the next touch is
				// handled normally.
				mDragPosition = AdapterView.INVALID_POSITION;
				return true;
			} else if (action == MotionEvent.ACTION_CANCEL) {
				mDragPosition = AdapterView.INVALID_POSITION;
				return true;
			} else if (action == MotionEvent.ACTION_MOVE) {
				return true;
			}
		}
		// Reached when no drag is active, and for actions other than up, cancel and move during a
		// drag.
		return super.onTouchEvent(ev);
	}
}

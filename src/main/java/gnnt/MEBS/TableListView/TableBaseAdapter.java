/*
 * Base adapter that builds every list row as a RowView and leaves the data to subclasses through
 * the abstract getters and setColumnText. getView reuses convertView when one is given, sizes it
 * to getColumnCount, and fills the head and each cell. It then scrolls the row's content strip to
 * the stored mScrollX so that recycled rows line up with the rest of the table.
 */
package gnnt.MEBS.TableListView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class TableBaseAdapter extends BaseAdapter {
	private static final int DEFAULT_MIN_HEIGHT = 40;	
	protected Context mContext;
	protected int mScrollX;
	
	private int mMinHeight;
	
	public TableBaseAdapter(Context context) {
		mContext = context;
		mMinHeight = TableListUtils.dip2px(context, DEFAULT_MIN_HEIGHT);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new RowView(mContext);
		}

		RowView rowLayout = (RowView) convertView;
		rowLayout.setMinimumHeight(mMinHeight);
		
		int contentColumnCount = getColumnCount();
		rowLayout.setColumnCount(contentColumnCount);
		
		String name = getNameText(position);
		String id = getIdText(position);
		// Empty values become "--", so setHeadText keeps the id line visible for rows built here.
		if (TextUtils.isEmpty(name)) {
			name = "--";
		}
		if (TextUtils.isEmpty(id)) {
			id = "--";
		}
		rowLayout.setHeadText(name, id);
		rowLayout.setNameColor(getNameColor());
		rowLayout.setIdColor(getIdColor());
		
		for (int i = 0; i < contentColumnCount; i++) {				
			TextView tvColumn = rowLayout.getColumnTextView(i);
			// The subclass writes straight into the row's own cell view.
			setColumnText(tvColumn, position, i);
		}
		
		// A recycled row keeps its old offset, so it is moved to the shared position.
		rowLayout.scrollContentTo(mScrollX);
		
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * The list sets this on every horizontal scroll; rows bound from then on pick it up in
	 * getView.
	 */
	public void setScrollX(int scrollX) {
		mScrollX = scrollX;
	}	
	
	public abstract int getColumnCount();
	public abstract String getNameText(int position);
	public abstract String getIdText(int position);
	public abstract int getNameColor();
	public abstract int getIdColor();
	public abstract void setColumnText(TextView tvColumn, int position, int columnIndex);
	
}

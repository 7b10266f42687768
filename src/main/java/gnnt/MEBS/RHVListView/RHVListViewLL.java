/*
 * Compound LinearLayout that inflates a layout with a fixed header column, a horizontally
 * scrolling header row and an RHVListView, then fills them from an array of ColItemInfo. init must
 * be called before the other methods: it builds the header cells, creates DataAdapter over the
 * caller's row list, and sizes the list to the summed column width. DataAdapter builds one row
 * view per position, caches it by position, and scrolls its moving part to the header's current
 * offset; notifyDataSetChanged empties that cache. setRHListViewValue either writes a cell
 * straight into a visible row view or updates the row map and drops that row's cached view so it
 * is rebuilt.
 */
package gnnt.MEBS.RHVListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.gnntview.R;

import java.util.HashMap;
import java.util.List;

/**
 * 动态添加列的列表<br>
 * 此列表的特点是：<br>
 * 1.列数、列标题、以及每列中的值是能够动态添加的<br>
 * <b>每行的数据对应的HashMap 的 Key中由对应的列名，</b>，<br>
 * <b>所以要求列名应该是唯一的</b>(通过此列名，可以得到列的所有属性和值)<br>
 * 2.每列有对应的整型宽度值<br>
 * 3.每列的对齐方式可以设<br>
 */
public class RHVListViewLL extends LinearLayout {

	public RHVListViewLL(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		scale = getResources().getDisplayMetrics().density;
		textViewColor = getResources().getColor(R.color.textview_color);

		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.r_hv_listview_ll, this, true);
		// The toast is created once here and reused by every cell click, so a new message replaces
		// the old one instead of queueing.
		mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

	// 屏幕密度，用于dp转px
	private float scale;

	// 设置文本框的颜色
	private int textViewColor;

	private Context context;

	private RHVListView rHVListView;

	// 获取一系列ColItemInfo
	private ColItemInfo[] itemInfos;

	// tooltip
	private Toast mToast;

	private LayoutInflater mInflater;

	DataAdapter dataAdapter;

	/**
	 * 里面封装了列表，该列表某一项中的列头(静态列)，以及列头对齐方式，宽度。
	 * 
	 * @param itemInfos
	 *            获得列属性的集合 数组
	 * @param dataList
	 *            列表中的每行的数据，每行数据封装在一个map对象里
	 */
	public void init(ColItemInfo[] itemInfos,
			List<HashMap<String, Object>> dataList) {
		// Only null is rejected; an empty array leaves the header empty and the width at 0, which
		// becomes MATCH_PARENT below.
		if (itemInfos == null) {
			throw new IllegalArgumentException("colItemInfoList is null");
		}
		if (dataList == null) {
			throw new IllegalArgumentException("dataList is null");
		}

		this.itemInfos = itemInfos;
		rHVListView = (RHVListView) findViewById(R.id.hvListView);

		int listWidth = 0;
		LinearLayout head;

		head = (LinearLayout) findViewById(R.id.head);
		if (itemInfos.length > 0) {
			ColItemInfo stilColItemInfo = itemInfos[0];

			TextView stillCol = (TextView) findViewById(R.id.stillCol);
			stillCol.setText(stilColItemInfo.getDisplayName());

			// 设置文本大小
			stillCol.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(R.dimen.title_textFontSize));

			// Converts dp to pixels with rounding, e.g. width 150 at density 1.5 gives (int)(225 +
			// 0.5) = 225 px.
			int colWidth = (int) (stilColItemInfo.getWidth() * scale + 0.5);
			LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
					colWidth, LayoutParams.WRAP_CONTENT);

			stillCol.setGravity(Gravity.CENTER);
			stillCol.setLayoutParams(LLParams);
			stillCol.setTextColor(textViewColor);

			// 先累计总宽度，决定列表的宽度
			listWidth += colWidth;

			// 将标题全部item设置进去
			for (int i = 1; i < itemInfos.length; i++) {
				// Columns from index 1 onward are appended to the header row in array order, and
				// row cells use the same order, so setRHListViewValue finds column j at child j -
				// 1.
				ColItemInfo colInfo = itemInfos[i];

				TextView tt = new TextView(context);
				tt.setText(colInfo.getDisplayName());

				// 设置文本大小
				tt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimensionPixelSize(R.dimen.title_textFontSize));
				tt.setTextColor(textViewColor);
				tt.setSingleLine(true);

				colWidth = (int) (colInfo.getWidth() * scale + 0.5);

				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						(int) (colInfo.getWidth() * scale + 0.5),
						LayoutParams.WRAP_CONTENT);
				tt.setGravity(Gravity.CENTER);
				tt.setLayoutParams(params);
				head.addView(tt);

				listWidth += colWidth;
			}
		}

		dataAdapter = new DataAdapter(context, itemInfos, dataList);

		rHVListView.mListHead = head;

		rHVListView.setAdapter(dataAdapter);
		
		// A total narrower than the screen fills the parent; otherwise the exact pixel total is
		// used, e.g. 100 + 120 + 150 dp at density 2 gives 740 px, which becomes MATCH_PARENT on a
		// 1080 px screen.
		if (listWidth < getResources().getDisplayMetrics().widthPixels) {
			listWidth = LayoutParams.MATCH_PARENT;
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(listWidth,
				LayoutParams.MATCH_PARENT);
		rHVListView.setLayoutParams(params);
	}

	@SuppressLint("UseSparseArrays")
	private class DataAdapter extends BaseAdapter {
		private Context context;
		private ColItemInfo[] itemInfos;
		private List<HashMap<String, Object>> dataList;
		// 按位置缓存已创建的行视图
		private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

		public DataAdapter(Context context, ColItemInfo[] itemInfos,
				List<HashMap<String, Object>> dataList) {
			this.context = context;
			this.itemInfos = itemInfos;
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@SuppressLint("CutPasteId")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The cache is keyed by position and the framework's convertView is ignored; an entry
			// lasts until notifyDataSetChanged clears the cache or setRHListViewValue removes it.
			if (viewMap.get(position) != null) {
				convertView = viewMap.get(position);
			} else {
				convertView = mInflater.inflate(R.layout.r_hv_listview_item,
						null);
			
				// Row data is read only when the view is built, so later changes to the map show
				// only after that row's cached view is dropped.
				final HashMap<String, Object> itemMap = dataList.get(position);
				if (itemInfos.length > 0) {
					// 屏幕密度，用于dp转px
					float scale = context.getResources().getDisplayMetrics().density;

					ColItemInfo stilColItemInfo = itemInfos[0];

					final TextView stillCol = (TextView) convertView
							.findViewById(R.id.stillCol);
					stillCol.setText(stilColItemInfo
							.getFormatResult(itemMap.get(stilColItemInfo
									.getName())));

					stillCol.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(
									R.dimen.fontSize));

					int colWidth = (int) (stilColItemInfo.getWidth() * scale + 0.5);

					LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
							colWidth, LayoutParams.WRAP_CONTENT);
					stillCol.setGravity(stilColItemInfo.getGravity());

					// A color of -1 means none was set, and the layout-wide default is used.
					if (stilColItemInfo.getColor() != -1) {
						stillCol.setTextColor(stilColItemInfo.getColor());
					} else {
						stillCol.setTextColor(textViewColor);
					}
					
					// 文本被省略时，点击以Toast显示全文
					stillCol.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// getLayout is null before the view is laid out; a non-zero ellipsis
							// count on the last line means the text was cut off, and only then
							// does the full text appear as a toast.
							Layout layout1 = stillCol.getLayout();
							if(layout1!=null){
								int lines = layout1.getLineCount();
								if(lines>0){
									if(layout1.getEllipsisCount(lines-1)>0){
										// mToast is always set in the constructor, so the null
										// branch only runs if it is cleared elsewhere.
										if (mToast == null){
											mToast = Toast.makeText(context, stillCol.getText().toString(), Toast.LENGTH_SHORT);
										}
										else{
											mToast.setDuration(Toast.LENGTH_SHORT);
											mToast.setText(stillCol.getText().toString());
										}
										mToast.setGravity(Gravity.CENTER, 0, 0);
										mToast.show();
									}
								}
							}
						}
					});

					stillCol.setLayoutParams(LLParams);

					LinearLayout rowLayout = (LinearLayout) convertView
							.findViewById(R.id.head);
					for (int i = 1; i < itemInfos.length; i++) {
						ColItemInfo colInfo = itemInfos[i];
						final TextView tt = new TextView(context);
						tt.setText(colInfo.getFormatResult(itemMap.get(colInfo
								.getName())));
						// 设置文本大小
						tt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
								.getDimensionPixelSize(R.dimen.fontSize));

						// 设置字体颜色
						if (colInfo.getInvokeSetTextViewPro() != null) {
							// When a callback is present it takes the place of the column color,
							// which is not applied to this cell.
							colInfo.getInvokeSetTextViewPro().setTextViewProperty(
									position, itemMap, itemMap.get(colInfo.getName()),
									colInfo.getName(), tt);
						} else if (colInfo.getColor() != -1) {
							tt.setTextColor(colInfo.getColor());
						} else {
							tt.setTextColor(textViewColor);
						}

						tt.setSingleLine(true);
						colWidth = (int) (colInfo.getWidth() * scale + 0.5);
						AbsListView.LayoutParams params = new AbsListView.LayoutParams(
								colWidth, LayoutParams.WRAP_CONTENT);

						// 设置对齐方式
						tt.setGravity(colInfo.getGravity());

						tt.setLayoutParams(params);

						rowLayout.addView(tt);
					}

				}
				viewMap.put(position, convertView);
			}
			
			// This runs for both cached and new views, so every returned row lines up with the
			// header's current horizontal scroll.
			View childItem_colum = convertView
					.findViewById(R.id.head);
			int x = rHVListView.getHeadScrollX();
			if (childItem_colum.getScrollX() != x)
				childItem_colum.scrollTo(x, 0);
			return convertView;
		}

		@Override
		public HashMap<String, Object> getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyDataSetChanged() {

			// The cache is emptied before the base call so the redraw builds each row again from
			// the current dataList.
			viewMap.clear();
			super.notifyDataSetChanged();
		}

		public HashMap<Integer, View> getViewMap() {
			return viewMap;
		}

	}

	public void setTextViewProperty() {

	}

	/**
	 * 获取内部的列表
	 * 
	 * @return 列表控件
	 */
	public RHVListView getRHVListView() {
		return rHVListView;
	}

	public void setRHListViewValue(int row, String colName, Object value) {
		// This quietly ignores a missing column name, a call before init, or an empty list.
		if(colName == null || colName.length() == 0 || dataAdapter == null || dataAdapter.getCount() == 0)
			return;
		// The range is half-open: the last visible position and rows off screen take the
		// map-update branch below.
		if(row>=rHVListView.getFirstVisiblePosition() && row<rHVListView.getLastVisiblePosition()){
			if (row < dataAdapter.getCount()) {

				// The child index is the row's offset from the first visible position plus one,
				// e.g. row 5 with first visible 3 gives child 3.
				LinearLayout rowLayout = (LinearLayout) rHVListView.getChildAt(row+1-rHVListView.getFirstVisiblePosition());
				LinearLayout head = (LinearLayout) rowLayout.findViewById(R.id.head);
				for (int j = 1; j < itemInfos.length; j++) {
					ColItemInfo colInfo = itemInfos[j];
					if (colInfo.getName().equals(colName)) {
						// Child j - 1 because the fixed column is not in this row; a name that
						// matches only column 0 changes nothing here.
						TextView tv = (TextView) head.getChildAt(j - 1);
						tv.setText(colInfo.getFormatResult(value));
						// In this path the callback receives null instead of the row map.
						if (colInfo != null && colInfo.getInvokeSetTextViewPro() != null)
							colInfo.getInvokeSetTextViewPro().setTextViewProperty(
									row, null, value,colName,tv);
					}
				}
			}
		}else if (row >= 0 && row < dataAdapter.getCount()) {
			// Rows that are not visible store the value in their map and lose their cached view,
			// so the next getView rebuilds them with it; positions outside 0 to count - 1 are
			// ignored.
			dataAdapter.getItem(row).put(colName, value);
			dataAdapter.getViewMap().remove(row);
			
		}
	}
}

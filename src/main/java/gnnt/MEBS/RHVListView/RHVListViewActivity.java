/*
 * Demo screen that builds three column descriptions and twenty rows of sample data, hands both to
 * the RHVListViewLL layout, and registers itself as the list's refresh and load-more listener. A
 * background thread rewrites column "col2" with random numbers about every 1.5 seconds, always on
 * the UI thread, until onDestroy sets the destroyed flag. A refresh replaces the contents of the
 * shared dataList with a single row after a three-second delay. A load-more only reports
 * completion after the same delay. A long press runs the list's existing long-click listener, then
 * two seconds later alternates the state string given to the long-click adapter.
 */
package gnnt.MEBS.RHVListView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.gnntview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态添加列的横向和纵向共同滚动的列表的测试类<br>
 * 此列表的特点是：<br>
 * 1.列数、列标题、以及每列中的值是能够动态添加的<br>
 * 2.每列有对应的整型宽度值<br>
 * 3.每列的对齐方式可以设<br>
 * 4.增加了格式化<br>
 */
@SuppressLint("DefaultLocale")
public class RHVListViewActivity extends Activity implements
		RHVListView.RHVListViewListener {

	/**
	 * The layout's adapter reads this same list instance, so refresh clears and refills it in
	 * place instead of handing over a new list.
	 */
	private List<HashMap<String, Object>> dataList;
	/**
	 * Index 0 is the fixed column and the rest scroll sideways; initData reads indexes 0 to 2, so
	 * there must be at least three entries.
	 */
	private ColItemInfo[] itemInfos;

	RHVListViewLL rHVListViewLL;

	/** 长按后延时切换的状态 */
	private String toggleState;

	/** 界面销毁后置为 true，行情模拟线程据此结束 */
	private volatile boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rhvlistview_main);

		// The order is required: initData keys each row by the column names, and init rejects a
		// null array or list.
		initItemInfo();
		initData();
		rHVListViewLL = (RHVListViewLL) findViewById(R.id.rHVListViewLL);
		rHVListViewLL.init(itemInfos, dataList);

		rHVListViewLL.getRHVListView().setDoMoreWhenBottom(false);
		rHVListViewLL.getRHVListView().setOnRefreshListener(this);
		rHVListViewLL.getRHVListView().setOnMoreListener(this);
		rHVListViewLL.getRHVListView().setRefreshStatusStrings(
				this.getString(R.string.refreshInfo),
				this.getString(R.string.willrefresh),
				this.getString(R.string.refreshing));
		rHVListViewLL.getRHVListView().setMoreStatusStrings(
				this.getString(R.string.moreInfo),
				this.getString(R.string.willmore),
				this.getString(R.string.moreing));

		final ItemLongClickAdapter adapter = new ItemLongClickAdapter(this, dataList);
		rHVListViewLL.getRHVListView().setItemLongClickAdapter(adapter);
		// This keeps the list's existing long-click listener so the replacement below can call it
		// before doing its own work.
		AdapterView.OnItemLongClickListener clickListener = rHVListViewLL.getRHVListView().getOnItemLongClickListener();
		toggleState = "123";
		rHVListViewLL.getRHVListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				clickListener.onItemLongClick(parent, view, position, id);
				// The Handler is created on the UI thread, so the toggle also runs there two
				// seconds later; each press flips the state once, e.g. "123" sets the adapter to
				// "123" and makes the next value "456".
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (toggleState.equals("123")) {
							adapter.setState("123");
							toggleState = "456";
						} else {
							adapter.setState("456");
							toggleState = "123";
						}
					}
				}, 2000);
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
	}

	/**
	 * 设置横向拖动显示的列
	 */
	private void initItemInfo() {
		// Widths are in dp, and RHVListViewLL converts them with the screen density; the names
		// "col1" to "col3" are the HashMap keys used in every row.
		itemInfos = new ColItemInfo[] {
				new ColItemInfo("col1", 100, "\ufffd\ufffd\u04bb\ufffd\ufffd", Gravity.CENTER,getResources().getColor(R.color.textview_color),Format.DOUBLE),
				new ColItemInfo("col2", 120, "\ufffd\u06b6\ufffd\ufffd\ufffd", Gravity.LEFT,getResources().getColor(R.color.textview_color),Format.YUAN,
						new IInvokeSetTextViewPro() {

							@Override
							public void setTextViewProperty(int position,
															Map<String, Object> itemMap, Object colNametext,
															String colName,TextView tt) {
							}
						}),
				new ColItemInfo("col3", 150, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Gravity.CENTER,getResources().getColor(R.color.textview_color),Format.NONE,
						new IInvokeSetTextViewPro() {

							@Override
							public void setTextViewProperty(int position,
															Map<String, Object> itemMap, Object colNametext,
															String colName,TextView tt) {
							}
						}) };
	}

	String toggleText="\ufffd\ufffd\ufffd\ufffd";
	@SuppressLint("DefaultLocale")
	private void initData() {
		// Every row starts with this same value in col1 and col2.
		Double value=0.00008d;

		/**
		 * 这里模拟3列数据，每一行的数据用一个 HashMap<String,Object> 来存,<br>
		 * 每一列名就是对应的 HashMap 的 Key <b>所以要求列名应该是唯一的</b>
		 * 
		 */
		dataList = new ArrayList<HashMap<String, Object>>();

		// Twenty rows, the same count the price-update loop below writes to.
		for (int i = 0; i < 20; i++) {
			HashMap<String, Object> one = new HashMap<String, Object>();
			ColItemInfo colInfo1 = itemInfos[0];
			ColItemInfo colInfo2 = itemInfos[1];
			ColItemInfo colInfo3 = itemInfos[2];

			one.put(colInfo1.getName(), value.toString());
			one.put(colInfo2.getName(), value.toString());
			if(toggleText.equals("\ufffd\ufffd\ufffd\ufffd"))
				toggleText="\ufffd\ufffd\ufffd\ufffd";
			else
				toggleText="\ufffd\ufffd\ufffd\ufffd";
			one.put(colInfo3.getName(), toggleText );

			dataList.add(one);

		}

		// 模拟行情：定时刷新第二列的值
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Because destroyed is volatile, the loop sees onDestroy's write, but it can still
				// finish up to one 1.5-second cycle after the screen is gone.
				while (!destroyed) {

					// Three 500 ms sleeps give one update pass about every 1.5 seconds.
					for (int i = 0; i < 3; i++) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The posted runnable can run after onDestroy, so the flag is checked
							// again on the UI thread.
							if (destroyed) {
								return;
							}
							// Visible rows have their cell text changed directly; for other rows
							// the value is stored in the row map and the cached view is dropped,
							// so it is rebuilt later.
							for (int i = 0; i < 20; i++) {
								rHVListViewLL.setRHListViewValue(i, "col2", Math.random());
							}

						}
					});
				}
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		// The flag is set before super.onDestroy so the update thread stops scheduling UI work.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public boolean onRefreshOrMore(RHVListView rHVListView,
			final boolean isRefresh) {
		// Both branches return at once and do their waiting on a background thread; the list is
		// told to finish through doneRefresh or doneMore on the UI thread.
		if (isRefresh) {
			// refresh

			new Thread(new Runnable() {

				@Override
				public void run() {

					for (int i = 0; i < 3; i++) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// New rows are built off the UI thread in a separate list; dataList itself is
					// only changed inside runOnUiThread.
					final List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

					for (int i = 0; i < 1; i++) {
						HashMap<String, Object> one = new HashMap<String, Object>();
						for (int j = 0; j < itemInfos.length; j++) {
							ColItemInfo colItemInfo = itemInfos[j];
							one.put(colItemInfo.getName(), "100");
						}

						rows.add(one);
						Log.e("gnnt", "size="+rows.size());
					}

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							
							// Clearing and filling on the UI thread keeps the adapter's shared
							// list from changing while the list is drawing; after this the list
							// holds one row whose values are all "100".
							dataList.clear(); // 首先清空dataList
							dataList.addAll(rows);
							rHVListViewLL.getRHVListView().doneRefresh();

						}
					});
				}
			}).start();

		} else {

			// more
			new Thread(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < 3; i++) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							rHVListViewLL.getRHVListView().doneMore();

						}
					});
				}
			}).start();
		}

		return false;
	}

	/**长按监听器的适配器*/
	@SuppressLint("UseSparseArrays")
	private class ItemLongClickAdapter extends BaseAdapter{
		private Activity context;
		private List<HashMap<String, Object>> dataList;
		/**
		 * This is only read by getView, which logs it; setState is called by the delayed toggle in
		 * onCreate.
		 */
		private String state = "";
		private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

		public String getState() {
			return state;
		}

		public void setState(String state){
			this.state = state;
		}
		public ItemLongClickAdapter(Activity context,
				List<HashMap<String, Object>> dataList) {
			this.context = context;
			this.dataList = dataList;
		}
		@Override
		public int getCount() {
			return dataList.size();
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.e("gnnt", getState());
				// A layout is inflated only when there is no recycled view; a recycled view is
				// returned unchanged, so its click listener logs the position of the call that
				// created it.
				if(convertView == null)
				{
					convertView = context.getLayoutInflater().inflate(
							R.layout.long_click_item, null);

					TextView textView = (TextView) convertView
							.findViewById(R.id.txtPlacement);

					textView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							Log.e("gnnt", "onClick"+position);

						}
					});
			}

			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

}

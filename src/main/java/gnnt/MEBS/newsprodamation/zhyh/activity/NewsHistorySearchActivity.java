/*
 * Search screen that lists up to three recent search keys and starts NewsSearchActivity with the
 * chosen key. History is stored as a comma-separated string through SharedPreferenceUtils. onStart
 * rebuilds mHistoryList from it each time the screen becomes visible. The adapter shows those
 * entries plus a final row that clears the history, or the hint view when there are none. Keys
 * from the editor action, the search button or a tapped history row all go through search, which
 * saves the key and updates the in-memory list.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsHistorySearchActivity extends BaseActivity implements OnEditorActionListener {
	
	// 历史记录最大数量
	private static final int MAX_HISTORY_SIZE = 3;
	
	/**
	 * Newest entry first; the adapter's extra last row sits at index mHistoryList.size().
	 */
	private List<String> mHistoryList;
	private View mHintView; // 历史记录与搜索提示
	private EditText mEditText;
	private ImageButton mSearchButton;
	private ImageButton mImgBtnBack;
	
	private ListView mHistoryListView; // 历史记录
	private Toast mToastEmpty;
	
	private SharedPreferenceUtils mSharedPreferenceUtils;
	
	private InputMethodManager mImm;
	
	private OnItemClickListener onHistoryItemListener = new OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The extra last row clears both the stored and the shown history. Any other row fills
			// the edit box with that key, puts the cursor at its end and searches it.
			if(position == mHistoryList.size()){
				mSharedPreferenceUtils.clearNewsHistorySearch();
				mHistoryList.clear();
				mHistoryListViewAdapter.notifyDataSetChanged();
			}else{
				mEditText.setText(mHistoryList.get(position));
				mEditText.setSelection(mHistoryList.get(position).length());
				search(mHistoryList.get(position));
			}
		}
	};
	
	private BaseAdapter mHistoryListViewAdapter = new BaseAdapter() {
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			// A position equal to the list size is the footer row, inflated from its own layout
			// with a fixed label.
			if(position == mHistoryList.size()){
				view = getLayoutInflater().inflate(R.layout.np_news_history_bottom_item, parent,false);
				TextView name = (TextView) view.findViewById(R.id.tv_history_name);
				name.setText(getResources().getString(R.string.NewsProdamation_NewsHistorySearchActivity_java_0));
			}else{
				view = getLayoutInflater().inflate(R.layout.np_news_history_listview_item, parent,false);
				TextView name = (TextView) view.findViewById(R.id.tv_history_name);
				name.setText(mHistoryList.get(position));
			}

			return view;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the key; the handlers here read mHistoryList
			// directly.
			return position;
		}
		
		@Override
		public int getCount() {
			// Adds one row for the footer, but only when there is history. For example, 2 keys
			// give 3 rows, and 0 keys give 0 rows, so the ListView shows mHintView instead.
			return mHistoryList.isEmpty() ? 0 : mHistoryList.size() + 1;
		}
	};
	
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_search) {
				search(mEditText.getText().toString());
			} else if (id == R.id.imgBtn_back) {
				finish();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.np_activity_news_history_search);
		mHistoryList = new ArrayList<String>();
		mHintView = findViewById(R.id.search_hint_layout);
		mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
		mSearchButton = (ImageButton) findViewById(R.id.btn_search);
		mEditText = (EditText) findViewById(R.id.edt_text);
		mHistoryListView = (ListView) findViewById(R.id.lv_news_history);
		mEditText.setOnEditorActionListener(this);
		mSearchButton.setOnClickListener(onClickListener);
		mImgBtnBack.setOnClickListener(onClickListener);
		mHistoryListView.setOnItemClickListener(onHistoryItemListener);
		mSharedPreferenceUtils = new SharedPreferenceUtils(this);
		
		mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// The empty view must be set so the hint appears when getCount returns 0.
		mHistoryListView.setEmptyView(mHintView);
		mHistoryListView.setAdapter(mHistoryListViewAdapter);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Rebuilt from preferences on every onStart, e.g. when coming back from
		// NewsSearchActivity.
		initHistory();
	}
	
	private void initHistory() {
		String info = mSharedPreferenceUtils.getNewsHistorySearch();
		// Pieces are read from last to first, so the last one in the stored string becomes index
		// 0. Blank pieces, such as those from a doubled or trailing comma, are skipped.
		String[] h = info.split(",");
		mHistoryList.clear();
		for (int i = (h.length - 1); i >= 0; i--) {
			if (!TextUtils.isEmpty(h[i].trim())) {
				mHistoryList.add(h[i]);
			}
		}
		mHistoryListViewAdapter.notifyDataSetChanged();
		
		// If the edit box already holds text, it is replaced with the newest history entry, which
		// after a search is the key just searched.
		String currentKey = mEditText.getText().toString().trim();
		if (!mHistoryList.isEmpty() && !TextUtils.isEmpty(currentKey)) {
			mEditText.setText(mHistoryList.get(0));
			mEditText.setSelection(mHistoryList.get(0).length());
		}
	}
	
	private void search(String key) {
		if (key == null) {
			return;
		}
		// The keyboard is hidden before the key is checked, so even an empty search closes it.
		if (mImm.isActive()) {
			mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);
		}
		String s = key.trim();
		if (TextUtils.isEmpty(s)) {
			showEmptyToast();
		} else {
			// The trimmed key is saved and sent as the "key" extra. In memory a new key goes to
			// index 0 and the list is cut to MAX_HISTORY_SIZE, e.g. [a,b,c] plus d gives [d,a,b];
			// a key already listed keeps its place.
			mSharedPreferenceUtils.addNewsHistorySearch(s);
			
			Intent intent = new Intent(this, NewsSearchActivity.class);
			intent.putExtra("key", s);
			startActivity(intent);
			
			if (!mHistoryList.contains(s)) {
				mHistoryList.add(0, s);
				if (mHistoryList.size() > MAX_HISTORY_SIZE) {
					mHistoryList.remove(mHistoryList.size() - 1);
				}
			}
			mHistoryListViewAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		search(mEditText.getText().toString());
		return true;
	}
	
	private void showEmptyToast() {
		// The toast is built once with a custom centered view and reused on later empty searches.
		if (mToastEmpty == null) {
			mToastEmpty = new Toast(this);
			mToastEmpty.setGravity(Gravity.CENTER, 0, 0);
			mToastEmpty.setView(View.inflate(this, R.layout.np_toast_news_search, null));
			mToastEmpty.setDuration(Toast.LENGTH_SHORT);
		}
		mToastEmpty.show();
	}
}

/*
 * Lets the user choose and order the news sections (NewsMode). Selected sections appear in a
 * DragGridView and the rest in a list, and tapping an item moves it to the other side. initData
 * splits all sections from NewsDBManager according to the id order saved in SharedPreferenceUtils.
 * Both back paths call saveOrder, which writes the selected ids back and sets the activity result
 * to show whether they differ from what was saved.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import gnnt.MEBS.DragGridView.DragGridView;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO.NewsMode;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsOrderSelectAdapter;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsOrderUnSelectAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsOrderActivity extends BaseActivity implements OnClickListener {
	
	private ImageButton mBtnBack;
	private DragGridView mGvSelect;
	private ListView mLvUnSelect;
	
	private NewsOrderSelectAdapter mSelectAdapter;
	private NewsOrderUnSelectAdapter mUnSelectAdapter;
	
	private List<NewsMode> mSelectList;   // 当前用户的栏目，并且已经排序
	/**
	 * The same list object returned by queryAllNewsMode, minus the entries moved into mSelectList.
	 */
	private List<NewsMode> mUnSelectList;
	private SharedPreferenceUtils mSharedUtils;
	
	private NewsDBManager mDBManager;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.np_activity_news_order);
		mSharedUtils = new SharedPreferenceUtils(this);
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initView() {
		mBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
		mGvSelect = (DragGridView) findViewById(R.id.dragGrid_news_order);
		mLvUnSelect = (ListView) findViewById(R.id.listView_news_order);
		mSelectAdapter = new NewsOrderSelectAdapter(this);
		mGvSelect.setAdapter(mSelectAdapter);
		mUnSelectAdapter = new NewsOrderUnSelectAdapter(this);
		mLvUnSelect.setAdapter(mUnSelectAdapter);
		mLvUnSelect.setOnItemClickListener(onUnSelectItemClick);
		
		mBtnBack.setOnClickListener(this);
		mGvSelect.setOnItemClickListener(onSelectItemClick);
	}
	
	private void initData() {
		mDBManager = NewsDBManager.getInstance(this);
		List<NewsMode> allModelList = mDBManager.queryAllNewsMode();
		List<String> userModelList = mSharedUtils.getNewsModelIdList();
		// 当前用户的栏目，并且已经排序
		mSelectList = new ArrayList<NewsMode>();
		if (userModelList != null) {
			// Each saved id, taken in saved order, moves its first matching section from
			// allModelList to mSelectList, which keeps the saved order. An id with no match is
			// skipped, and a repeated id finds nothing the second time. E.g. saved [3,1] with all
			// [1,2,3] gives selected [3,1] and unselected [2].
			for (String modelId : userModelList) {
				Iterator<NewsMode> modelIterator = allModelList.iterator();
				while (modelIterator.hasNext()) {
					NewsMode model = modelIterator.next();
					if (TextUtils.equals(modelId, model.getID())) {
						mSelectList.add(model);
						modelIterator.remove();
						break;
					}
				}
			}
		}
		// The adapters get the same list objects that the click handlers change before calling
		// notifyDataSetChanged.
		mSelectAdapter.setModelList(mSelectList);
		mUnSelectList = allModelList;
		mUnSelectAdapter.setModelList(mUnSelectList);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imgBtn_back) {
			saveOrder();
			finish();
		}
	}
	
	private OnItemClickListener onSelectItemClick = new OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// At least one section must stay selected; with only one left, the tap just shows a
			// toast.
			if (mSelectList.size() == 1) {
				Toast.makeText(NewsOrderActivity.this, getString(R.string.np_news_order_must_have_one), Toast.LENGTH_SHORT).show();
			} else {
				// On either side, a tapped section is removed and appended to the end of the other
				// list.
				NewsMode model = mSelectList.remove(position);
				mUnSelectList.add(model);
				mSelectAdapter.notifyDataSetChanged();
				mUnSelectAdapter.notifyDataSetChanged();
			}
		}
	};
	
	private OnItemClickListener onUnSelectItemClick = new OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			NewsMode model = mUnSelectList.remove(position);
			mSelectList.add(model);
			mSelectAdapter.notifyDataSetChanged();
			mUnSelectAdapter.notifyDataSetChanged();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = true;
		// Returning true after saving and finishing stops the default back handling; other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveOrder();
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	private void saveOrder() {
		List<String> oldModelList = mSharedUtils.getNewsModelIdList();
		List<String> newModelList = new ArrayList<String>();
		boolean isChanged = false;
		
		// Ids are collected in grid order and saved even when nothing changed.
		for (int i = 0; i < mSelectList.size(); i++) {
			newModelList.add(mSelectList.get(i).getID());
		}
		
		mSharedUtils.setNewsModelIdList(newModelList);
		// It counts as changed when there was no earlier list, the length differs, or any id
		// differs at the same index. E.g. old [1,2] and new [2,1] is a change, so the caller gets
		// RESULT_OK only in that case.
		if (oldModelList == null || oldModelList.isEmpty()) {
			isChanged = true;
		} else {
			if (oldModelList.size() != newModelList.size()) {
				isChanged = true;
			} else {
				for (int i = 0; i < newModelList.size(); i++) {
					if (!TextUtils.equals(newModelList.get(i), oldModelList.get(i))) {
						isChanged = true;
						break;
					}
				}
			}
		}
		
		if (isChanged) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
	}
}

/*
 * Lets the user choose which quote-list titles are shown and in what order. initData builds one
 * list: first the stored tags in their saved order, all checked, then each tag from
 * TitleTagVO.TOTAL_MULTI_QUOTE_ITEMS that is not stored, unchecked. Tapping a row toggles its
 * check and dragging moves it; both change mItemList and then refresh the adapter. The back button
 * saves the checked tags in their current order and returns RESULT_OK, but with nothing checked it
 * shows a toast and stays open.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortListView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.adapter.TitleSettingAdapter;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题菜单管理界面
 */
public class QuotationTitleSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton mImgBtnBack;
	private DragSortListView mLvTitle;

	private TitleSettingAdapter mAdapter;

	/**
	 * The order of this list is both the order on screen and the order in which the checked tags
	 * are saved.
	 */
	private List<TitleSettingItem> mItemList;
	private SharedPreferenceUtils mShareUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hq_activity_title_setting);
		mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
		mLvTitle = (DragSortListView) findViewById(R.id.list);
		mImgBtnBack.setOnClickListener(this);

		mAdapter = new TitleSettingAdapter(this);
		mLvTitle.setDropListener(onDropListener);
		mLvTitle.setAdapter(mAdapter);
		mLvTitle.setOnItemClickListener(onItemClickListener);
		initData();
	}

	/**
	 * 初始化数据源
	 */
	private void initData() {
		mShareUtil = new SharedPreferenceUtils(this);
		mItemList = new ArrayList<>();

		// 先把我的标签的数据加进去
		int[] checkedTags = mShareUtil.getTitleArray();
		// 先添加我的标签
		for (int i = 0; i < checkedTags.length; i++) {
			TitleSettingItem item = new TitleSettingItem();
			item.tag = checkedTags[i];
			item.stringRes = TitleTagVO.getResByTag(item.tag);
			item.isChecked = true; // 我的菜单已选中...
			mItemList.add(item);
		}

		// 把其他未选中的添加进去
		int[] totalTag = TitleTagVO.TOTAL_MULTI_QUOTE_ITEMS;
		// A nested scan keeps tags that are already stored from appearing twice. For example,
		// stored [3, 1] and totals [1, 2, 3] give 3 checked, 1 checked, 2 unchecked.
		for (int i = 0; i < totalTag.length; i++) {
			boolean flag = false;
			// 如果查到了选中的里面有相同的，则说明该标题已选中，则退出循环，判断下一个
			for (int j = 0; j < checkedTags.length; j++) {
				if (totalTag[i] == checkedTags[j]) {
					flag = true;
					break;
				}
			}

			// 如果没找到选中的里面有相同的，才把该字段加入未选中的列表中
			if (!flag) {
				TitleSettingItem item = new TitleSettingItem();
				item.tag = totalTag[i];
				item.stringRes = TitleTagVO.getResByTag(item.tag);
				item.isChecked = false;
				mItemList.add(item);
			}
		}

		mAdapter.setDataList(mItemList);
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		if (viewId == R.id.imgBtn_back) {
			saveSetting();
		}
	}

	private void saveSetting() {
		// 按当前顺序收集选中的标签
		List<String> checkedList = new ArrayList<>();
		for (int i = 0; i < mItemList.size(); i++) {
			TitleSettingItem item = mItemList.get(i);
			if (item.isChecked) {
				checkedList.add(String.valueOf(item.tag));
			}
		}

		// At least one title has to stay checked before the setting can be saved.
		if (checkedList.isEmpty()) {
			// 提示不能为空
			Toast.makeText(
					QuotationTitleSettingActivity.this,
					getResources()
							.getString(
									R.string.Quotation_QuotationTitleSettingActivity_java_0),
					Toast.LENGTH_SHORT).show();

		} else {
			// 保存记录
			String[] checkedArray = new String[checkedList.size()];
			mShareUtil.setTitleArray(checkedList.toArray(checkedArray));
			setResult(RESULT_OK);
			finish();
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The click position is used directly as an index into mItemList.
			TitleSettingItem item = mItemList.get(position);
			item.isChecked = !item.isChecked;
			mAdapter.notifyDataSetChanged();
		}
	};

	private DragSortListView.DropListener onDropListener = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// The item is removed by reference and then inserted at the target index, so moving
			// from 0 to 2 turns [A, B, C] into [B, C, A]. moveCheckState keeps the list view's own
			// check state in step with the move.
			if (from != to) {
				TitleSettingItem item = mItemList.get(from);
				mItemList.remove(item);
				mItemList.add(to, item);
				mLvTitle.moveCheckState(from, to);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	public class TitleSettingItem {
		public int stringRes;
		public int tag;
		public boolean isChecked;
	}
}

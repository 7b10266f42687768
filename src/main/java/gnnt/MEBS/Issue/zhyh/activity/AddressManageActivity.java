/*
 * Lists the user's saved addresses with pull-to-refresh. Each row offers set-default, edit and
 * delete, and in MODE_SELECT tapping a row returns that address to the caller. onStart queries the
 * list each time the screen becomes visible, so changes made in AddAddressActivity show up on
 * return. onReceiveRepVO refills mDataList from query results, and after a successful set-default
 * or delete it triggers a quiet reload.
 */
package gnnt.MEBS.Issue.zhyh.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.adapter.CommonAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.ViewHolder;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.QueryAddressReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.UpdateAddressReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.QueryAddressRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.UpdateAddressRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity extends BaseActivity implements OnReceiveRepVOListener {
	public static final String EXTRA_ADDRESS = "extraAddress";
	/**
	 * Integer intent extra that chooses the mode; it defaults to MODE_NONE when absent, which
	 * leaves rows without a click handler.
	 */
	public static final String EXTRA_MODE = "extraMode";
	public static final int MODE_NONE = 0;
	public static final int MODE_SELECT = 1;

	private PullToRefreshListView mListView;
	/**
	 * The adapter holds this same list, so it must be changed in place and followed by
	 * notifyDataSetChanged, never reassigned.
	 */
	private List<QueryAddressRepVO.QueryAddressRec> mDataList = new ArrayList<>();
	private AddressAdapter mAdapter;
	private int mMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm6_activity_address_manage);
		mMode = getIntent().getIntExtra(EXTRA_MODE,MODE_NONE);
		setOnReceiveRepVOListener(this);
		initView();
	}

	private void initView() {
		ImageButton btnBack = (ImageButton) findViewById(R.id.imgBtn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tvAdd = (TextView) findViewById(R.id.tv_add);
		tvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AddressManageActivity.this,AddAddressActivity.class));
			}
		});
		LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
		mListView = (PullToRefreshListView) findViewById(R.id.list_view);
		// Only pulling down from the top triggers a refresh; there is no pull-up loading.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mAdapter = new AddressAdapter(this, R.layout.sm6_item_receive_address, mDataList);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(emptyLayout);

		if(mMode == MODE_SELECT){
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					// The click position is one ahead of the adapter index here: tapping the first
					// address gives position 1 and item 0. The record is Parcelable, which is also
					// how AddAddressActivity reads it.
					intent.putExtra(EXTRA_ADDRESS,(Parcelable) mAdapter.getItem(position-1));
					setResult(RESULT_OK,intent);
					finish();
				}
			});
		}

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-refresh passes false, which uses dialog type 2 instead of the 0 used for
				// the onStart load.
				requestAddressInfo(false);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, including the return from the add and edit screens, so no
		// activity result is needed to see their changes.
		requestAddressInfo(true);
	}

	private void requestAddressInfo(boolean showDialog){
		QueryAddressReqVO addressQueryReqVO = new QueryAddressReqVO();
		addressQueryReqVO.setUSER_ID(MemoryData.getInstance().getUserID());
		addressQueryReqVO.setSESSION_ID(String.valueOf(MemoryData.getInstance().getSessionID()));
		CommunicateTask task;
		task = new CommunicateTask(this, addressQueryReqVO);
		task.setDialogType(showDialog ? 0 : 2);
		MemoryData.getInstance().addTask(task);
	}

	/**
	 * Action "1" comes from set-default and sends isDefault "1"; "0" comes from the delete
	 * confirmation and sends isDefault "0". Every other field is copied from the record, so the
	 * request carries the full current address.
	 */
	private void requestDeleteOrDefaultAddress(String action, QueryAddressRepVO.QueryAddressRec addressRec){
		UpdateAddressReqVO updateAddressReqVO = new UpdateAddressReqVO();
		updateAddressReqVO.setUserID(MemoryData.getInstance().getUserID());
		updateAddressReqVO.setSessionID(String.valueOf(MemoryData.getInstance().getSessionID()));
		updateAddressReqVO.setAction(action);
		updateAddressReqVO.setAddressID(addressRec.getAddressID());
		updateAddressReqVO.setAddress(addressRec.getAddress());
		updateAddressReqVO.setDetail(addressRec.getDetail());
		updateAddressReqVO.setPostcode(addressRec.getPostcode());
		updateAddressReqVO.setName(addressRec.getName());
		updateAddressReqVO.setPhone(addressRec.getPhone());
		if("1".equals(action)){
			updateAddressReqVO.setIsDefault("1");
		}else {
			updateAddressReqVO.setIsDefault("0");
		}
		CommunicateTask task = new CommunicateTask(this, updateAddressReqVO);
		task.setDialogType(1);
		MemoryData.getInstance().addTask(task);
	}

	@Override
	public void onReceiveRepVO(RepVO repVO) {
		if (repVO instanceof QueryAddressRepVO) {
			// Stopped before the result check, so the refresh spinner also ends when the query
			// fails.
			mListView.onRefreshComplete();
			QueryAddressRepVO addressQueryRepVO = (QueryAddressRepVO) repVO;
			if (addressQueryRepVO.getResult().getRETCODE() >= 0) {
				mDataList.clear();
				// Null result lists leave mDataList empty, which shows the empty layout instead of
				// stale rows.
				if(addressQueryRepVO.getResultList() != null && addressQueryRepVO.getResultList().getRecList() != null){
					mDataList.addAll(addressQueryRepVO.getResultList().getRecList());
				}
				mAdapter.notifyDataSetChanged();
			} else {
				DialogTool.createMessageDialog(this, getString(R.string.i_confirm_dialog_title),
						addressQueryRepVO.getResult().getMessage(),
						"确定", null, -1).show();
			}
		}else if(repVO instanceof UpdateAddressRepVO){
			UpdateAddressRepVO actionRepVO = (UpdateAddressRepVO)repVO;
			if (actionRepVO.getResult().getRETCODE() >= 0) {
				DialogTool.createMessageDialog(this, getString(R.string.i_confirm_dialog_title),
						getString(R.string.i_address_save_success),
						getString(R.string.i_ok), null, -1).show();
				// Reloads without the loading dialog so the list reflects the new default or the
				// deleted row behind the success message.
				requestAddressInfo(false);
			} else {
				DialogTool.createMessageDialog(this, getString(R.string.i_confirm_dialog_title),
						actionRepVO.getResult().getMessage(),
						getString(R.string.i_ok), null, -1).show();
			}
		}
	}


	private class AddressAdapter extends CommonAdapter<QueryAddressRepVO.QueryAddressRec> {

		public AddressAdapter(Context context, int resourcesId, List<QueryAddressRepVO.QueryAddressRec> list) {
			super(context, resourcesId, list);
		}

		@Override
		public void convert(ViewHolder holder, final QueryAddressRepVO.QueryAddressRec addressInfo, int position) {
			holder.setText(R.id.tv_name, addressInfo.getName());
			holder.setText(R.id.tv_phone, addressInfo.getPhone());
			holder.setText(R.id.tv_postcode, addressInfo.getPostcode());
			holder.setText(R.id.tv_address, addressInfo.getFormatAddress()+addressInfo.getDetail());

			TextView tvSetDefault = (TextView) holder.getView(R.id.tv_set_default);
			TextView tvDefault = (TextView) holder.getView(R.id.tv_default_address);
			if("1".equals(addressInfo.getIsDefault())){
				tvDefault.setVisibility(View.VISIBLE);
				tvSetDefault.setVisibility(View.GONE);
			}else {
				tvDefault.setVisibility(View.GONE);
				tvSetDefault.setVisibility(View.VISIBLE);
			}

			tvSetDefault.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestDeleteOrDefaultAddress("1",addressInfo);
				}
			});

			holder.getView(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AddressManageActivity.this,AddAddressActivity.class);
					// Passing the record switches AddAddressActivity into edit mode.
					intent.putExtra(AddAddressActivity.EXTRA_EDIT_ADDRESS,addressInfo);
					startActivity(intent);
				}
			});

			holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The delete request is sent only after the user confirms; cancel has no
					// listener and does nothing.
					DialogTool.createConfirmDialog(AddressManageActivity.this,
							getString(R.string.i_confirm_dialog_title),
							"是否确认删除该收货地址？",
							getString(R.string.i_ok),
							getString(R.string.i_cancel),
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							requestDeleteOrDefaultAddress("0",addressInfo);
						}
					}, null, -1).show();
				}
			});
		}
	}
}

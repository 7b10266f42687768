/*
 * Shows the user's bills of lading in a pull-to-refresh list and runs operations on a selected
 * bill. Each request is a request VO wrapped in a CommunicateTask and queued on MemoryData.
 * Replies arrive later at onReceiveRepVOListener: a list reply rebuilds mDataList in place, and an
 * operation reply shows a dialog and, on success, records BILLLOADING_DATA_CHANGE. Tapping a row
 * unfolds it; when a different bill is unfolded, the adapter fetches that bill's allowed
 * operations and state on a background thread. It then builds the row's button bar on the UI
 * thread, and those buttons read the adapter's per-bill fields.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.adapter.CommonAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.ViewHolder;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.Format;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.BillControlStatusReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.BillLabelledQueryReqVo;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.BillLoadingCancelReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.BillLoadingQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.CancelOnlineDistributionReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.MakesureOnlineDistributionReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.MakesureOutboundReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.SetPasswordReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillControlStatusRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillLabelledQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillLoadingCancelRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillLoadingQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CancelOnlineDistributionRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.MakesureOnlineDistributionRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.MakesureOutboundRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.SetPasswordRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BillLadingQueryFragment extends BaseFragment {

	public static final String TAG = "BillLadingQueryFragment";

	private PullToRefreshListView mLvBillLading;

	private BillLadingListAdapter mAdapter;
	/**
	 * Sent as the bill-status filter with every list query from updateData; it starts empty.
	 */
	private String mStatus = "";
	/**
	 * Sent as the bill-id filter with every list query from updateData; it starts empty.
	 */
	private String mBillID = "";
	/**
	 * Backing list shared by reference with the adapter, one map per bill keyed by getter-style
	 * names. The reply handler clears and refills this same list, so the adapter never needs a new
	 * reference.
	 */
	private List<HashMap<String, Object>> mDataList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Kept as a field so a successful SetPasswordRepVO can dismiss the popup that sent it.
	 */
	private PopupWindow mPopWin;
	private LinearLayout mLlEmpty;
	/**
	 * A single toast is reused, so repeated validation errors replace the text instead of queueing
	 * several toasts.
	 */
	private Toast mErrorToast;
	/**
	 * Comma-joined labels cached for the currently selected bill; null means not fetched yet. It
	 * is reset whenever a different row is unfolded, so one bill's labels never show for another.
	 */
	private String mBillLabelled;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.i_fragment_bill_lading_query, container, false);
		mLvBillLading = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
		mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

		mLvBillLading.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Until MemoryData reports its initialization finished, no query is sent;
				// completing the refresh at once stops the pull spinner.
				if (!MemoryData.getInstance().initIsFinish()) {
					// 初始化未完成，直接结束刷新
					mLvBillLading.onRefreshComplete();
				} else {
					// A user pull passes dialog type 2, where initData and refresh pass 0.
					updateData(2);
				}
			}
		});
		mAdapter = new BillLadingListAdapter(getActivity(), R.layout.i_item_bill_lading_query, mDataList);
		mLvBillLading.setAdapter(mAdapter);
		// Registers with the base fragment, so replies to tasks created with this fragment reach
		// the listener below.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		updateData(0);
	}

	/**
	 * Builds the list query from the session's user and session ids plus the two filter fields,
	 * then queues it. Nothing is returned here; the reply is handled later by
	 * onReceiveRepVOListener.
	 */
	private void updateData(int dialogType) {
		BillLoadingQueryReqVO queryReqVO = new BillLoadingQueryReqVO();
		queryReqVO.setUserID(MemoryData.getInstance().getUserID());
		queryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
		queryReqVO.setBillID(mBillID);
		queryReqVO.setBillStatue(mStatus);
		CommunicateTask task = new CommunicateTask(this, queryReqVO);
		task.setDialogType(dialogType);
		MemoryData.getInstance().addTask(task);
	}

	@Override
	public void refresh(ERefreshDataType refreshDataType) {
		// Only these three refresh types reload the list. The operation success branches below
		// record BILLLOADING_DATA_CHANGE through refreshDataChangeTime, and this branch reloads
		// when that type arrives.
		if (refreshDataType == ERefreshDataType.REFRESH || refreshDataType == ERefreshDataType.SHOW
				|| refreshDataType == ERefreshDataType.BILLLOADING_DATA_CHANGE) {
			updateData(0);
		}
		// The superclass is called after the reload has been queued.
		super.refresh(refreshDataType);
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			// Runs for every reply, null included, so the pull spinner stops whichever request
			// answered.
			mLvBillLading.onRefreshComplete();
			if (null != repVO) {
				if (repVO instanceof BillLoadingQueryRepVO) {
					// 提单查询
					BillLoadingQueryRepVO queryRepVO = (BillLoadingQueryRepVO) repVO;
					// Clears the rows and resets fold state before refilling, because positions
					// index the newly sorted list. A stale unfoldedPos would otherwise unfold an
					// unrelated row. This also happens when retcode is nonzero, so a failed query
					// leaves the list empty.
					mDataList.clear();
					mAdapter.setPrePosition(-1);
					mAdapter.setUnfoldedPos(-1);
					if (queryRepVO.getResult().getRetcode() == 0) {
						// Loops TotalRecords times over getRecords(), so the count must not exceed
						// the record list size, or get(i) throws.
						int ttlrec = queryRepVO.getResult().getTotalRecords();
						if (ttlrec > 0) {
							for (int i = 0; i < ttlrec; i++) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								BillLoadingQueryRepVO.BillLoadingQueryInfo info = queryRepVO.getResultList().getRecords().get(i);
								map.put("getBillLoadingName", info.getCommodityName());
								map.put("getBillLoadingID", info.getBillLoadingID());
								map.put("getCommodityID", info.getCommodityID());
								map.put("getDeliveryQuantity", info.getDeliveryQuantity());
								map.put("getDeliveryDate", info.getDeliveryDate());
								// The numeric status is turned into display text here through the
								// CommodityInfoUtil table, so the map holds text, not the code.
								map.put("getBillLoadingStatue", CommodityInfoUtil.getValueByID(CommodityInfoUtil.BILLLOADING_STATUE, info.getBillLoadingStatue()));
								map.put("getWarehouseName", info.getWarehouseName());
								map.put("getDeliveryRate", info.getDeliveryRate());
								map.put("getRegisterDate", info.getRegisterDate());
								map.put("getIsPost", info.getIsPost());
								map.put("getReceiveName", info.getName());
								map.put("getPhone", info.getPhone());
								map.put("getPostcode", info.getPostcode());
								map.put("getAddress", info.getAddress());
								mDataList.add(map);
							}
						}
						// The empty view appears only when a successful query yields zero rows;
						// sorting happens only when there is something to sort.
						if (mDataList.size() == 0) {
							mLlEmpty.setVisibility(View.VISIBLE);
						} else {
							mLlEmpty.setVisibility(View.GONE);
							// 按申请时间和提单提货日期倒序排列
							Collections.sort(mDataList, comparator);
						}
						// Notifies after sorting, so the list draws rows in their final order.
						mAdapter.notifyDataSetChanged();
					} else {
						// On a nonzero retcode the server's message is shown, and the list,
						// already cleared above, is redrawn empty.
						DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title), queryRepVO.getResult().getRetMessage(), getString(R.string.i_ok), "", null, null, -1).show();
						mAdapter.notifyDataSetChanged();
					}
				} else if (repVO instanceof BillLoadingCancelRepVO) {
					// 撤销提单
					BillLoadingCancelRepVO cancelRepVO = (BillLoadingCancelRepVO) repVO;
					if (cancelRepVO.getResult().getRetcode() == 0) {
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), getActivity().getString(R.string.i_bill_loading_cancel_success), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
						// The list is not reloaded directly; the recorded BILLLOADING_DATA_CHANGE
						// reaches refresh, which reloads it.
						MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
					} else {
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), cancelRepVO.getResult().getRetMessage(), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
					}
				} else if (repVO instanceof SetPasswordRepVO) {
					// 设置密码
					SetPasswordRepVO setRepVO = (SetPasswordRepVO) repVO;
					if (setRepVO.getResult().getRetcode() == 0) {
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), getActivity().getString(R.string.i_set_pwd_success), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
						MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
						// The popup is dismissed only on success, so after a failure the user can
						// correct the input and retry.
						if (null != mPopWin && mPopWin.isShowing()) {
							mPopWin.dismiss();
						}
					} else {
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), setRepVO.getResult().getRetMessage(), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
					}
				} else if (repVO instanceof CancelOnlineDistributionRepVO) {
					// 取消派送
					CancelOnlineDistributionRepVO cancelRepVO = (CancelOnlineDistributionRepVO) repVO;
					if (cancelRepVO.getResult().getRetcode() == 0) {
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), getActivity().getString(R.string.i_cancel_delivery_success), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
						MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
					} else {
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), cancelRepVO.getResult().getRetMessage(), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
					}
				} else if (repVO instanceof MakesureOnlineDistributionRepVO) {
					// 确认派送
					MakesureOnlineDistributionRepVO makeSureRepVO = (MakesureOnlineDistributionRepVO) repVO;
					if (makeSureRepVO.getResult().getRetcode() == 0) {
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), getActivity().getString(R.string.i_ok_delivery_success), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
						MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
					} else {
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), makeSureRepVO.getResult().getRetMessage(), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
					}
				} else if (repVO instanceof MakesureOutboundRepVO) {
					// 提单出库
					MakesureOutboundRepVO makeSureRepVO = (MakesureOutboundRepVO) repVO;
					if (makeSureRepVO.getResult().getRetcode() == 0) {
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), getActivity().getString(R.string.i_outbound_success), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
						MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
					} else {
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), makeSureRepVO.getResult().getRetMessage(), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
					}
				} else if (repVO instanceof BillLabelledQueryRepVO) {
					// 查询编号
					BillLabelledQueryRepVO queryRepVO = (BillLabelledQueryRepVO) repVO;
					if (queryRepVO.getResult().getRetcode() == 0) {
						// Labels are joined with commas: records "A1" and "A2" give "A1,A2". The
						// result is cached in mBillLabelled so later taps skip the request; if the
						// result list is null, nothing is shown and the cache stays null.
						StringBuffer sb = new StringBuffer();
						if (null != queryRepVO.getResultList()) {
							for (int i = 0; i < queryRepVO.getResultList().getRecords().size(); i++) {
								if (i > 0) {
									sb.append(",");
								}
								BillLabelledQueryRepVO.BillLabelledQueryInfo info = queryRepVO.getResultList().getRecords().get(i);
								sb.append(info.getLabelled());
							}
							mBillLabelled = sb.toString();
							showBillLabelled(mBillLabelled);
						}
					} else {
						DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title), queryRepVO.getResult().getRetMessage(), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
					}
				}
			}
		}
	};

	/**
	 * Sorts newest first by register date and breaks ties by delivery date, also descending. The
	 * comparison is lexicographic on the strings, so it matches date order only when both values
	 * share a zero-padded, year-first layout.
	 */
	private Comparator<HashMap<String, Object>> comparator = new Comparator<HashMap<String, Object>>() {
		@Override
		public int compare(HashMap<String, Object> lhs, HashMap<String, Object> rhs) {
			if (!lhs.get("getRegisterDate").equals(rhs.get("getRegisterDate"))) {
				return rhs.get("getRegisterDate").toString().compareTo(lhs.get("getRegisterDate").toString());
			} else {
				return rhs.get("getDeliveryDate").toString().compareTo(lhs.get("getDeliveryDate").toString());
			}
		}
	};

	/**
	 * Tracks the single unfolded row and the data of the selected bill, which the button handlers
	 * read. It also keeps the last inflated button bar, so that bar can be reattached when a
	 * recycled row view is rebound to the unfolded position.
	 */
	private class BillLadingListAdapter extends CommonAdapter<HashMap<String, Object>> {

		/**
		 * Bill state from the single-bill query in UpdateStatue; updateView tests it against 4 and
		 * 1.
		 */
		private short billState;
		/**
		 * Flag from the single-bill query; updateView shows the labels button when it is 1.
		 */
		private short isNot;
		/**
		 * Comma list of operation codes from the control-status reply; updateView maps "1" to "7"
		 * onto buttons.
		 */
		private String statue = "";
		private String billID = "";
		private String commodityID = "";
		/**
		 * Delivery quantity of the selected bill, parsed from the row data and passed on to
		 * ChooseNoFragment.
		 */
		private long holdingSum = 0;
		/**
		 * Row whose state was last fetched; unfolding that same row again reuses the stored fields
		 * instead of fetching again. A value of -1 forces a fetch.
		 */
		private int prePosition = -1;
		/**
		 * Position of the unfolded row, or -1 when every row is folded.
		 */
		private int unfoldedPos = -1;
		/**
		 * Views of the unfolded row, kept so a click on another row can fold it without rebinding
		 * the list.
		 */
		private LinearLayout preDisplayLinearLayout;
		private ImageView preImageView;
		private LayoutInflater inflater;
		/**
		 * Button bar built by updateView for the selected bill; convert moves it into whichever
		 * container shows the unfolded position.
		 */
		private View view;
		/**
		 * Container that currently holds the bar; it is emptied before the bar moves, because a
		 * View can have only one parent.
		 */
		private LinearLayout preDisplayLlBtn;

		public BillLadingListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> data) {
			super(context, resourcesId, data);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public void convert(ViewHolder holder, HashMap<String, Object> map, final int position) {

			final LinearLayout llOtherInfo = (LinearLayout) holder.getView(R.id.ll_other_info);
			final ImageView imgPrompt = (ImageView) holder.getView(R.id.iv_prompt);
			final LinearLayout llBtn = (LinearLayout) holder.getView(R.id.ll_btn);

			if (position == unfoldedPos) {
				llOtherInfo.setVisibility(View.VISIBLE);
				imgPrompt.setImageResource(R.drawable.i_fold);
				preDisplayLinearLayout = llOtherInfo;
				preImageView = imgPrompt;

				// The bar is removed from its old container before being added here, since adding
				// a view that still has a parent throws IllegalStateException.
				if (view != null) {
					preDisplayLlBtn.removeAllViews();
					preDisplayLlBtn = llBtn;
					llBtn.removeAllViews();
					llBtn.setVisibility(View.VISIBLE);
					llBtn.addView(view);
				}
			} else {
				llOtherInfo.setVisibility(View.GONE);
				imgPrompt.setImageResource(R.drawable.i_unfold);
			}
			// Folds the previously open row through the stored views, then toggles: with
			// unfoldedPos 3, tapping row 3 sets -1 and folds it, while tapping row 5 folds 3 and
			// unfolds 5.
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (unfoldedPos != -1) {
						preDisplayLinearLayout.setVisibility(View.GONE);
						preImageView.setImageResource(R.drawable.i_unfold);
					}
					unfoldedPos = (unfoldedPos == position ? -1 : position);
					if (unfoldedPos != -1) {
						llOtherInfo.setVisibility(View.VISIBLE);
						imgPrompt.setImageResource(R.drawable.i_fold);
						// Only a row other than the last fetched one loads new bill data and
						// starts a status fetch; reopening the same row keeps the earlier buttons.
						if (prePosition != position) {
							billID = mDataList.get(position).get("getBillLoadingID").toString();
							commodityID = mDataList.get(position).get("getCommodityID").toString();
							// The delivery quantity must be integer text, or parseLong throws.
							holdingSum = Long.parseLong(mDataList.get(position).get("getDeliveryQuantity").toString());
							// Dropped so the labels of the previously selected bill are never
							// shown for this one.
							mBillLabelled = null;
							UpdateStatue(position, holder);
							prePosition = position;
							preDisplayLinearLayout = llOtherInfo;
							preImageView = imgPrompt;
						}
					}
				}
			});

			holder.setText(R.id.tv_commodity_name, getFormatResult(map.get("getBillLoadingName"), Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, BillLadingQueryFragment.this.getActivity());
			// 提单号码
			holder.setText(R.id.tv_bill_loading_id, getFormatResult(map.get("getBillLoadingID"), Format.NONE));
			// 提货量
			holder.setText(R.id.tv_delivery_quantity_and_rate, getFormatResult(map.get("getDeliveryQuantity"), Format.INTEGER) + "/" + getFormatResult(map.get("getDeliveryRate"), Format.INTEGER));
			// 提货日期
			holder.setText(R.id.tv_delivery_date, getFormatResult(map.get("getDeliveryDate"), Format.NONE));
			// 提单状态
			holder.setText(R.id.tv_bill_loading_statue, getFormatResult(map.get("getBillLoadingStatue"), Format.NONE));
			// 仓库名称
			holder.setText(R.id.tv_warehouse_name, getFormatResult(map.get("getWarehouseName"), Format.NONE));
			// 申请时间
			holder.setText(R.id.tv_register_date, getFormatResult(map.get("getRegisterDate"), Format.NONE));
			// 品种编号
			holder.setText(R.id.tv_commodity_id, getFormatResult(map.get("getCommodityID"), Format.NONE));
			// 是否邮寄
			holder.setText(R.id.tv_is_post, getString("1".equals(map.get("getIsPost")) ? R.string.i_yes : R.string.i_no));
			// 收货人姓名
			holder.setText(R.id.tv_name, getFormatResult(map.get("getReceiveName"), Format.NONE));
			// 收货人电话
			holder.setText(R.id.tv_phone, getFormatResult(map.get("getPhone"), Format.NONE));
			// 邮编
			holder.setText(R.id.tv_postcode, getFormatResult(map.get("getPostcode"), Format.NONE));
			// 地址
			holder.setText(R.id.tv_address, getFormatResult(map.get("getAddress"), Format.NONE));
		}

		/**
		 * Clears the row's bar, then makes two blocking calls on a background thread through
		 * getHttpCommunicate: a control-status request for the allowed operations and a
		 * single-bill query for state and flag. The results are applied on the UI thread before
		 * updateView rebuilds the bar.
		 */
		private void UpdateStatue(final int position, final ViewHolder holder) {
			((LinearLayout) holder.getView(R.id.ll_btn)).removeAllViews();
			// The bill id is captured before the thread starts, so the UI step can tell whether
			// another bill was selected meanwhile.
			final String reqBillID = mDataList.get(position).get("getBillLoadingID").toString();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The lock is the Runnable instance, which is new for each call, so separate
					// calls do not wait for one another.
					synchronized (this) {
						// A null status means no usable control-status reply and leaves the old
						// statue in place; "" means the server answered with no operations or an
						// error, which clears the buttons.
						String newStatue = null;
						boolean gotInfo = false;
						short newBillState = 0;
						short newIsNot = 0;
						BillControlStatusReqVO statusReqVO;
						statusReqVO = new BillControlStatusReqVO();
						statusReqVO.setUserID(MemoryData.getInstance().getUserID());
						statusReqVO.setSessionID(MemoryData.getInstance().getSessionID());
						statusReqVO.setBillID(reqBillID);
						RepVO repVO = MemoryData.getInstance().getHttpCommunicate().getResponseVO(statusReqVO);

						// 查询提单可控制的操作
						if ((repVO != null) && (repVO instanceof BillControlStatusRepVO)) {
							BillControlStatusRepVO statusRepVO = (BillControlStatusRepVO) repVO;
							if (statusRepVO.getResult().getRetcode() == 0) {
								if (statusRepVO.getResult().getStatus() != null && !"".equals(statusRepVO.getResult().getStatus())) {
									newStatue = statusRepVO.getResult().getStatus();
								} else {
									newStatue = "";
									GnntLog.d(mTag, "null");
								}
							} else {
								newStatue = "";
							}
						}
						// Queries just this bill with an empty status filter; the first record
						// supplies billState and isNot. If nothing comes back, gotInfo stays false
						// and the old values are kept.
						BillLoadingQueryReqVO queryReqVO = new BillLoadingQueryReqVO();
						queryReqVO.setBillID(reqBillID);
						queryReqVO.setUserID(MemoryData.getInstance().getUserID());
						queryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
						queryReqVO.setBillStatue("");
						repVO = MemoryData.getInstance().getHttpCommunicate().getResponseVO(queryReqVO);
						if ((repVO != null) && (repVO instanceof BillLoadingQueryRepVO)) {
							BillLoadingQueryRepVO queryRepVO = (BillLoadingQueryRepVO) repVO;
							if (queryRepVO.getResult().getRetcode() == 0) {
								if (null != queryRepVO.getResultList() && null != queryRepVO.getResultList().getRecords() && queryRepVO.getResultList().getRecords().size() > 0) {
									BillLoadingQueryRepVO.BillLoadingQueryInfo info = queryRepVO.getResultList().getRecords().get(0);
									newBillState = info.getBillLoadingStatue();
									newIsNot = info.getIsNot();
									gotInfo = true;
								}
							}
						}
						final String resStatue = newStatue;
						final boolean resGotInfo = gotInfo;
						final short resBillState = newBillState;
						final short resIsNot = newIsNot;
						// If the fragment has been detached, there is no activity and the results
						// are dropped.
						final Activity activity = getActivity();
						if (activity == null) {
							return;
						}
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// If the user has selected another bill since the request began,
								// the results are stale and ignored.
								if (!reqBillID.equals(billID)) {
									return;
								}
								if (resStatue != null) {
									statue = resStatue;
								}
								if (resGotInfo) {
									billState = resBillState;
									isNot = resIsNot;
								}
								// Rebuilds the bar in the holder captured when the row was
								// clicked.
								updateView(holder);
							}
						});
					}
				}
			}).start();
		}

		/**
		 * Inflates a fresh bar and makes buttons visible from billState, isNot and statue. For
		 * example, statue "1,3" shows the logoff and outbound buttons; the divider is shown
		 * whenever any button block applies.
		 */
		private void updateView(final ViewHolder holder) {
			
			view = inflater.inflate(R.layout.i_layout_bill_lading_query_click, null);
			TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
			TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
			TextView tvOnline = (TextView) view.findViewById(R.id.tv_online);
			TextView tvLogoff = (TextView) view.findViewById(R.id.tv_logoff);
			TextView tvOut = (TextView) view.findViewById(R.id.tv_out);
			TextView tvSetPwd = (TextView) view.findViewById(R.id.tv_set_pwd);
			TextView tvChooseNo = (TextView) view.findViewById(R.id.tv_choose_no);
			TextView tvChooseNoInfo = (TextView) view.findViewById(R.id.tv_choose_no_info);
			TextView tvDeliveryInfo = (TextView) view.findViewById(R.id.tv_delivery_info);
			View divider = view.findViewById(R.id.divider);
			LinearLayout llBtn = (LinearLayout) holder.getView(R.id.ll_btn);
			// The delivery-info button appears only when billState is 4.
			if(billState == 4){
				divider.setVisibility(View.VISIBLE);
				tvDeliveryInfo.setVisibility(View.VISIBLE);
				tvDeliveryInfo.setOnClickListener(onClickListener);
			}
			// The labels button needs isNot equal to 1 and billState other than 1.
			if(isNot == 1 && billState != 1){
				divider.setVisibility(View.VISIBLE);
				tvChooseNoInfo.setVisibility(View.VISIBLE);
				tvChooseNoInfo.setOnClickListener(onClickListener);
			}

			if (!TextUtils.isEmpty(statue)) {
				divider.setVisibility(View.VISIBLE);
				// Each comma-separated code switches on one button; any other code is ignored.
				String[] strStatue = statue.split(",");
				for (int i = 0; i < strStatue.length; i++) {
					if (strStatue[i].equals("1")) {
						tvLogoff.setVisibility(View.VISIBLE);
						tvLogoff.setOnClickListener(onClickListener);
					} else if (strStatue[i].equals("2")) {
						tvSetPwd.setVisibility(View.VISIBLE);
						tvSetPwd.setOnClickListener(onClickListener);
					} else if (strStatue[i].equals("3")) {
						tvOut.setVisibility(View.VISIBLE);
						tvOut.setOnClickListener(onClickListener);
					} else if (strStatue[i].equals("4")) {
						tvOnline.setVisibility(View.VISIBLE);
						tvOnline.setOnClickListener(onClickListener);
					} else if (strStatue[i].equals("5")) {
						tvOk.setVisibility(View.VISIBLE);
						tvOk.setOnClickListener(onClickListener);
					} else if (strStatue[i].equals("6")) {
						tvCancel.setVisibility(View.VISIBLE);
						tvCancel.setOnClickListener(onClickListener);
					} else if(strStatue[i].equals("7")){
						tvChooseNo.setVisibility(View.VISIBLE);
						tvChooseNo.setOnClickListener(onClickListener);
					}
				}
			}
			// Replaces the row's old bar and records this container, so convert can empty it
			// before the bar moves.
			llBtn.removeAllViews();
			llBtn.addView(view);
			preDisplayLlBtn = llBtn;
		}

		/**
		 * One listener serves every bar button and the popup close, dispatching on view id. Each
		 * action uses the adapter's billID. Most branches then clear statue, billState or isNot,
		 * so the next updateView for this bill hides the matching buttons unless UpdateStatue
		 * supplies fresh values.
		 */
		private View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.tv_set_pwd) {
					// 设置密码
					View view = getActivity().getLayoutInflater().inflate(R.layout.i_ppw_billloading_set_pwd, null);
					TextView tvBillID = (TextView) view.findViewById(R.id.tv_bill_loading_id);
					tvBillID.setText(billID);
					final EditText edtPassword = (EditText) view.findViewById(R.id.edt_password);
					final EditText edtConfirm = (EditText) view.findViewById(R.id.edt_confirm);
					// A background drawable is set alongside setOutsideTouchable, because
					// PopupWindow needs a background to dismiss on outside touches on older
					// Android versions.
					mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
					mPopWin.setOutsideTouchable(true);
					mPopWin.setFocusable(true);
					mPopWin.setBackgroundDrawable(new PaintDrawable());
					mPopWin.setAnimationStyle(R.style.DialogAnimBottom);
					mPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					// The clicked view is only the anchor that provides a window token; the popup
					// sits at the bottom of the screen.
					mPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
					Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
					Button btnOk = (Button) view.findViewById(R.id.btn_ok);
					btnCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (null != mPopWin && mPopWin.isShowing()) {
								mPopWin.dismiss();
							}
						}
					});
					// 确认
					btnOk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Checks run in order: empty, fewer than 8 characters, failing
							// checkPassword, empty confirmation, then mismatch. The first failure
							// shows a toast and focuses the field; the length and composition
							// checks share one message.
							if (TextUtils.isEmpty(edtPassword.getText().toString())) {
								showErrorToast(getActivity().getString(R.string.i_is_not_empty));
								edtPassword.requestFocus();
							} else if (edtPassword.getText().toString().length() < 8) {
								showErrorToast(getActivity().getString(R.string.i_set_pwd_min_eight));
								edtPassword.requestFocus();
							} else if (!checkPassword(edtPassword.getText().toString())) {
								showErrorToast(getActivity().getString(R.string.i_set_pwd_min_eight));
								edtPassword.requestFocus();
							} else if (TextUtils.isEmpty(edtConfirm.getText().toString())) {
								showErrorToast(getActivity().getString(R.string.i_confirm_is_empty));
								edtConfirm.requestFocus();
							} else if (!edtPassword.getText().toString().equals(edtConfirm.getText().toString())) {
								showErrorToast(getActivity().getString(R.string.i_confirm_is_error));
								edtConfirm.requestFocus();
							} else {
								// 设置密码请求
								SetPasswordReqVO setReqVO = new SetPasswordReqVO();
								setReqVO.setUserID(MemoryData.getInstance().getUserID());
								setReqVO.setSessionID(MemoryData.getInstance().getSessionID());
								setReqVO.setPassword(edtPassword.getText().toString());
								setReqVO.setBillID(billID);
								CommunicateTask task = new CommunicateTask(BillLadingQueryFragment.this, setReqVO, false);
								MemoryData.getInstance().addTask(task);
							}
						}
					});
					statue = "";
				} else if (id == R.id.tv_online) {
					// 在线派送
					Bundle bundle = new Bundle();
					bundle.putString("BILL_ID", billID);
					OnlineDistributionFragment onlineDistributionFragment = new OnlineDistributionFragment();
					onlineDistributionFragment.setArguments(bundle);
					// Adds the screen to the parent's fragment manager in sub_container and puts
					// it on the back stack, so Back returns to this list.
					getParentFragment().getFragmentManager().beginTransaction().add(R.id.sub_container, onlineDistributionFragment).addToBackStack("BillLadingQueryFragment").commit();
					statue = "";
				} else if (id == R.id.tv_logoff) {
					// 撤销
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), getActivity().getString(R.string.i_bill_loading_cancel_confirm), getActivity().getString(R.string.i_ok), getActivity().getString(R.string.i_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							BillLoadingCancelReqVO cancelReqVO = new BillLoadingCancelReqVO();
							cancelReqVO.setUserID(MemoryData.getInstance().getUserID());
							cancelReqVO.setSessionID(MemoryData.getInstance().getSessionID());
							cancelReqVO.setBillID(billID);
							CommunicateTask task = new CommunicateTask(BillLadingQueryFragment.this, cancelReqVO, false);
							MemoryData.getInstance().addTask(task);
						}
					}, null, -1).show();
					statue = "";
				} else if (id == R.id.tv_out) {
					// 出库
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), getActivity().getString(R.string.i_outbound_confirm), getActivity().getString(R.string.i_ok), getActivity().getString(R.string.i_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							MakesureOutboundReqVO makeSureReqVO = new MakesureOutboundReqVO();
							makeSureReqVO.setUserID(MemoryData.getInstance().getUserID());
							makeSureReqVO.setSessionID(MemoryData.getInstance().getSessionID());
							makeSureReqVO.setBillID(billID);
							CommunicateTask task = new CommunicateTask(BillLadingQueryFragment.this, makeSureReqVO, false);
							MemoryData.getInstance().addTask(task);
						}
					}, null, -1).show();
					statue = "";
				} else if (id == R.id.tv_ok) {
					// 确认派送
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), getActivity().getString(R.string.i_ok_delivery_confirm), getActivity().getString(R.string.i_ok), getActivity().getString(R.string.i_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							MakesureOnlineDistributionReqVO makeSureReqVO = new MakesureOnlineDistributionReqVO();
							makeSureReqVO.setUserID(MemoryData.getInstance().getUserID());
							makeSureReqVO.setSessionID(MemoryData.getInstance().getSessionID());
							makeSureReqVO.setBillID(billID);
							CommunicateTask task = new CommunicateTask(BillLadingQueryFragment.this, makeSureReqVO, false);
							MemoryData.getInstance().addTask(task);
						}
					}, null, -1).show();
					statue = "";
				} else if (id == R.id.tv_cancel) {
					// 取消派送
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), getActivity().getString(R.string.i_cancel_delivery_confirm), getActivity().getString(R.string.i_ok), getActivity().getString(R.string.i_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							CancelOnlineDistributionReqVO cancelReqVO = new CancelOnlineDistributionReqVO();
							cancelReqVO.setUserID(MemoryData.getInstance().getUserID());
							cancelReqVO.setSessionID(MemoryData.getInstance().getSessionID());
							cancelReqVO.setBillID(billID);
							CommunicateTask task = new CommunicateTask(BillLadingQueryFragment.this, cancelReqVO, false);
							MemoryData.getInstance().addTask(task);
						}
					}, null, -1).show();
					statue = "";
				} else if (id == R.id.tv_choose_no) {
					// 选号
					Bundle bundle2 = new Bundle();
					bundle2.putString("BILL_ID", billID);
					bundle2.putString("COMMODITY_ID", commodityID);
					// Passes the delivery quantity parsed when the row was unfolded.
					bundle2.putLong("HOLDING_SUM", holdingSum);
					ChooseNoFragment chooseNoFragment = new ChooseNoFragment();
					chooseNoFragment.setArguments(bundle2);
					getParentFragment().getFragmentManager().beginTransaction().add(R.id.sub_container, chooseNoFragment).addToBackStack("BillLadingQueryFragment").commit();
					statue = "";
				} else if (id == R.id.tv_delivery_info) {
					// 提货信息
					Bundle bundle3 = new Bundle();
					bundle3.putString("BILL_ID", billID);
					BillLadingDeliveryInfoFragment billLadingDeliveryInfoFragment = new BillLadingDeliveryInfoFragment();
					billLadingDeliveryInfoFragment.setArguments(bundle3);
					getParentFragment().getFragmentManager().beginTransaction().add(R.id.sub_container, billLadingDeliveryInfoFragment).addToBackStack("BillLadingQueryFragment").commit();
					// After opening delivery info, billState becomes 1, so in the next updateView
					// neither the billState 4 check nor the labels condition passes.
					billState = 1;
				} else if (id == R.id.tv_choose_no_info) {
					//实货编号
					chooseNoInfo();
					// After showing labels, isNot becomes 0, so the next updateView hides the
					// labels button.
					isNot = 0;
				} else if (id == R.id.iv_close) {
					mPopWin.dismiss();
				}
			}
		};

		/**
		 * Shows cached labels at once; otherwise it queries them, and the reply branch in the
		 * listener caches and shows them.
		 */
		private void chooseNoInfo() {
			if(mBillLabelled != null){
				showBillLabelled(mBillLabelled);
			}else{
			// 查询编号
			BillLabelledQueryReqVo queryReqVo = new BillLabelledQueryReqVo();
			queryReqVo.setUserID(MemoryData.getInstance().getUserID());
			queryReqVo.setSessionID(MemoryData.getInstance().getSessionID());
			queryReqVo.setBillID(billID);
			CommunicateTask task = new CommunicateTask(BillLadingQueryFragment.this, queryReqVo);
			MemoryData.getInstance().addTask(task);
			}
		}

		/**
		 * Called by the list reply handler with -1, so the next unfold always fetches fresh state.
		 */
		public void setPrePosition(int prePosition) {
			this.prePosition = prePosition;
		}

		/**
		 * Called by the list reply handler with -1, so after a reload every row is drawn folded.
		 */
		@Override
		public void setUnfoldedPos(int unfoldedPos) {
			this.unfoldedPos = unfoldedPos;
		}
	}

	/**
	 * Reuses one toast, setting new text and duration, and centers it on each call.
	 */
	private void showErrorToast(String str) {
		if (null == mErrorToast) {
			mErrorToast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
		} else {
			mErrorToast.setText(str);
			mErrorToast.setDuration(Toast.LENGTH_SHORT);
		}
		mErrorToast.setGravity(Gravity.CENTER, 0, 0);
		mErrorToast.show();
	}

	/**
	 * Accepts only strings wholly made of \w characters (ASCII letters, digits, underscore) that
	 * contain at least one letter and at least one digit. "abc12345" passes, "abcdefgh" fails for
	 * lack of a digit, "abc-1234" fails on the hyphen, and the empty string fails \w+.
	 */
	public static boolean checkPassword(String password) {
		boolean checkResult = false;  
		// 假定输入的是非法字符
		if (password.matches("\\w+")) {
			// 对输入的密码进行PATTERN模式匹配
			Pattern p1 = Pattern.compile("[a-zA-Z]+");
			Pattern p2 = Pattern.compile("[0-9]+");
			Matcher m = p1.matcher(password);
			// 若输入的密码中含有字母,进行正则表达式判别
			if (m.find()) {
				// The reset restarts the search from the start of the string, now with the digit
				// pattern, so a digit before the first letter still counts.
				m.reset().usePattern(p2);
				// 若输入的密码中含有字母数字
				if (m.find()) {
					checkResult = true;
				}
			}
		}
		return checkResult;
	}

	/**
	 * Shows the labels in a message dialog after a fixed resource prefix; the close button only
	 * dismisses it.
	 */
	private void showBillLabelled(String billLabel) {
		Dialog dialog = DialogTool.createMessageDialog(getActivity(), getString(R.string.i_btn_choose_no_info), getContext().getResources().getString(R.string.Issue_m3_BillLadingQueryFragment_java_0) + billLabel, getString(R.string.i_close), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		}, -1);
		dialog.show();
	}
}

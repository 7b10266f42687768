/*
 * Shows the current user's commodities that are awaiting an additional issue, and lets the user
 * confirm or reject each one. updateData queues a WaitReissueCommodityReqVO on MemoryData through
 * a CommunicateTask. onReceiveRepVOListener receives the reply and rebuilds mDataList as one
 * HashMap per record, keyed by getter-style names, and CommodityListAdapter renders those maps.
 * Confirming opens a bottom popup where the user picks a quantity, then sends a
 * ConfirmReissueCommodityReqVO with isConfig "1"; rejecting sends the same request type with "2".
 * The confirm/reject reply shows a dialog, and on success its OK button reloads the list.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import gnnt.MEBS.Issue.zhyh.vo.requestvo.ConfirmReissueCommodityReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.WaitReissueCommodityReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.ConfirmReissueCommodityRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.WaitReissueCommodityRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待追加发售Fragment
 */
public class WaitAdditionalPlacementFragment extends BaseFragment {

	public static final String TAG = "WaitAdditionalPlacementFragment";

	private LinearLayout mLlEmpty;
	private PullToRefreshListView mLvCommodity;

	/**
	 * Row data shared by the response listener and the adapter. The same instance goes to the
	 * adapter's constructor, and the listener clears and refills it in place rather than
	 * reassigning it. Click handlers also read it by row position.
	 */
	private List<HashMap<String, Object>> mDataList = new ArrayList<>();

	/**
	 * Created once and then reused, so a new error message replaces the text of the toast already
	 * on screen instead of stacking a second toast.
	 */
	private Toast mErrorToast;
	private CommodityListAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.i_fragment_current_additional_placement, container,
				false);
		mLvCommodity = (PullToRefreshListView) view
				.findViewById(R.id.lv_commodity);
		mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

		mLvCommodity
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Until MemoryData reports its initialisation finished, a pull only ends
						// the refresh animation and sends no request.
						if (!MemoryData.getInstance().initIsFinish()) {
							mLvCommodity.onRefreshComplete();
							return;
						}
						updateData(2);
					}
				});

		mAdapter = new CommodityListAdapter(getActivity(),
				R.layout.i_item_wait_additional_placement, mDataList);
		mLvCommodity.setAdapter(mAdapter);

		// Registers the handler defined below as the receiver for response objects, so the replies
		// to tasks built with this fragment are processed there.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		updateData(0);
	}

	@Override
	public void refresh(ERefreshDataType refreshDataType) {
		// Only REFRESH and SHOW reload the list; every other refresh type is ignored.
		if (refreshDataType == ERefreshDataType.REFRESH
				|| refreshDataType == ERefreshDataType.SHOW) {
			updateData(0);
		}
	}

	/**
	 * 更新待追加发售数据
	 *
	 * @param dialogType 进度对话框类型
	 */
	private void updateData(int dialogType) {
		// The request carries only the user and session IDs from MemoryData. The dialog type is
		// passed through to the task, and the reply arrives later in onReceiveRepVOListener.
		WaitReissueCommodityReqVO commodityReqVO = new WaitReissueCommodityReqVO();
		commodityReqVO.setUserID(MemoryData.getInstance().getUserID());
		commodityReqVO.setSessionID(MemoryData.getInstance().getSessionID());
		CommunicateTask task = new CommunicateTask(this, commodityReqVO);
		task.setDialogType(dialogType);
		MemoryData.getInstance().addTask(task);
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			// 结束下拉刷新动作
			mLvCommodity.onRefreshComplete();
			// The pull-to-refresh animation is ended before any check, so it also stops for null
			// and unrelated responses.
			if (repVO == null) {
				return;
			}
			if (repVO instanceof WaitReissueCommodityRepVO) {// 待追加发售信息返回
				WaitReissueCommodityRepVO commodityRepVO = (WaitReissueCommodityRepVO) repVO;
				// The list is emptied and the expanded row reset to -1 before the result code is
				// checked. A failed query therefore leaves an empty list behind.
				mDataList.clear();
				mAdapter.setUnfoldedPos(-1);
				if (commodityRepVO.getResult() != null
						&& commodityRepVO.getResult().getRetcode() == 0) {
					// Rows are read by index up to the reported total. get(i) throws if the
					// returned info list holds fewer entries than that total.
					int ttlrec = commodityRepVO.getResult().getTotalRecord();
					if (ttlrec > 0) {
						for (int i = 0; i < ttlrec; i++) {
							HashMap<String, Object> map = new HashMap<>();
							// 商品信息
							WaitReissueCommodityRepVO.ReissueCommodityInfo info = commodityRepVO
									.getResultList()
									.getReissueCommodityInfoList().get(i);
							// Falls back to the raw commodity ID as the display name when the
							// lookup returns null or an empty string.
							String commodityName = CommodityInfoUtil
									.getCommodityNameByID(info.getCommodityID());
							if (TextUtils.isEmpty(commodityName))
								map.put("getCommodityName",
										info.getCommodityID());
							else
								map.put("getCommodityName", commodityName);
							map.put("getID", info.getID());
							map.put("getCommodityType",
									info.getCommodityType());
							// Stores a display label, not the raw code. The status string is
							// parsed as an int, with 0 used when it cannot be parsed, and mapped
							// through CONFIRM_STATUS. The adapter later compares this label with
							// the first CONFIRM_STATUS entry to decide whether the row can still
							// be acted on.
							map.put("getStatus", CommodityInfoUtil
									.getValueByID(CommodityInfoUtil.CONFIRM_STATUS,
											StrConvertTool.strToInt(info.getStatus(), 0)));
							map.put("getCommodityID",
									info.getCommodityID());
							map.put("getReissueQuantity",
									info.getReissueQuantity());
							map.put("getReissuePrice",
									info.getReissuePrice());
							map.put("getAdvanceReissueQuantity",
									info.getAdvanceReissueQuantity());
							map.put("getReissueQTY",
									info.getReissueQTY());
							map.put("getAdvanceReissueMoney",
									info.getAdvanceReissueMoney());
							map.put("getReissueMoney",
									info.getReissueMoney());
							map.put("getAdvanceReissueBail",
									info.getAdvanceReissueBail());
							map.put("getReissueBail",
									info.getReissueBail());
							map.put("getRegisterDate",
									info.getRegisterDate());
							map.put("getReissueDate",
									info.getReissueDate());
							map.put("getListedDate",
									info.getListedDate());
							// The reissue type code is likewise stored as its REISSUE_CATEGORY
							// label.
							map.put("getReissueType", CommodityInfoUtil
									.getValueByID(
											CommodityInfoUtil.REISSUE_CATEGORY,
											info.getReissueType()));
							mDataList.add(map);
						}
					}

					// The empty-state panel is updated only in the success branch.
					if (mDataList.size() == 0) {
						mLlEmpty.setVisibility(View.VISIBLE);
					} else {
						mLlEmpty.setVisibility(View.GONE);
					}
					mAdapter.notifyDataSetChanged();

				} else {
					// An error dialog appears only when a result object exists. A null result ends
					// with a silently emptied list.
					if (commodityRepVO.getResult() != null)
					DialogTool.createConfirmDialog(
							getActivity(),
							getActivity().getString(R.string.i_confirm_dialog_title),
							commodityRepVO.getResult().getRetMessage(),
							getActivity().getString(R.string.i_ok), "", null, null, -1)
							.show();
					mAdapter.notifyDataSetChanged();
				}
			} else if (repVO instanceof ConfirmReissueCommodityRepVO) { // 两种：追加发售确认和追加发售拒绝
				ConfirmReissueCommodityRepVO confirmReissueCommodityRepVO = (ConfirmReissueCommodityRepVO) repVO;
				// Any non-negative code counts as success here, whereas the list query accepts
				// only exactly 0. The success dialog's OK button reloads the list.
				if (confirmReissueCommodityRepVO.getResult().getRetcode() >= 0) {
					DialogTool
							.createMessageDialog(
									getContext(),
									getActivity().getString(
											R.string.i_confirm_dialog_title),
									getString(R.string.i_additional_confirm_success),
									getString(R.string.i_ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											updateData(0);
										}
									}, -1).show();
				} else {
					DialogTool.createMessageDialog(
							getContext(),
							getActivity().getString(
									R.string.i_confirm_dialog_title),
							confirmReissueCommodityRepVO.getResult()
									.getRetMessage(),
							getString(R.string.i_ok), null, -1).show();
				}
			}
		}
	};

	/**
	 * Binds each row map to the item layout and owns the single confirmation popup. The popup
	 * field is shared by the row click handlers and the popup's own buttons.
	 */
	private class CommodityListAdapter extends
			CommonAdapter<HashMap<String, Object>> {

		/**
		 * 追加发售弹出窗口
		 */
		private PopupWindow popupWindow;

		public CommodityListAdapter(Context context, int resourcesId,
									List<HashMap<String, Object>> data) {
			super(context, resourcesId, data);
		}

		@Override
		public void convert(ViewHolder holder, HashMap<String, Object> map,
							final int position) {
			// The collapsible detail panel and its prompt icon are wired to the row's click
			// through the base adapter.
			LinearLayout llOtherInfo = (LinearLayout) holder
					.getView(R.id.ll_other_info);
			ImageView imgPrompt = (ImageView) holder.getView(R.id.iv_prompt);
			setClickToShowExtraInfo(position, holder.getConvertView(),
					llOtherInfo, imgPrompt);
			// Quantities use Format.DOUBLE0, money and bail amounts use Format.YUAN, and text and
			// dates are shown unformatted. The name view also shows a toast when its text is too
			// long to fit.
			holder.setText(R.id.tv_commodity_name,
					getFormatResult(map.get("getCommodityName"), Format.NONE))
					.setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
			holder.setText(R.id.tv_reissue_quantity,
					getFormatResult(map.get("getReissueQuantity"), Format.DOUBLE0));
			holder.setText(R.id.tv_reissue_price,
					getFormatResult(map.get("getReissuePrice"), Format.YUAN));
			holder.setText(R.id.tv_advance_reissue_quantity,
					getFormatResult(map.get("getAdvanceReissueQuantity"), Format.DOUBLE0));
			holder.setText(R.id.tv_reissue_qty,
					getFormatResult(map.get("getReissueQTY"), Format.DOUBLE0));
			holder.setText(R.id.tv_advance_reissue_money,
					getFormatResult(map.get("getAdvanceReissueMoney"), Format.YUAN));
			holder.setText(R.id.tv_reissue_money,
					getFormatResult(map.get("getReissueMoney"), Format.YUAN));
			holder.setText(R.id.tv_advance_reissue_bail,
					getFormatResult(map.get("getAdvanceReissueBail"), Format.YUAN));
			holder.setText(R.id.tv_reissue_bail,
					getFormatResult(map.get("getReissueBail"), Format.YUAN));
			holder.setText(R.id.tv_register_date,
					getFormatResult(map.get("getRegisterDate"), Format.NONE));
			holder.setText(R.id.tv_reissue_date,
					getFormatResult(map.get("getReissueDate"), Format.NONE));
			holder.setText(R.id.tv_listed_date,
					getFormatResult(map.get("getListedDate"), Format.NONE));
			holder.setText(R.id.tv_reissue_type,
					getFormatResult(map.get("getReissueType"), Format.NONE));
			holder.setText(R.id.tv_commodity_id,
					getFormatResult(map.get("getCommodityID"), Format.NONE));
			holder.setText(R.id.tv_status, map.get("getStatus").toString());
			// The confirm and reject buttons show only for rows whose status label equals the
			// first CONFIRM_STATUS entry. INVISIBLE rather than GONE keeps their space, so the row
			// layout does not shift between states.
			if (mDataList.get(position).get("getStatus").toString()
					.equals(CommodityInfoUtil.CONFIRM_STATUS.get(0).getValue())) {
				holder.getView(R.id.tv_confirm).setVisibility(View.VISIBLE);
				holder.getView(R.id.tv_reject).setVisibility(View.VISIBLE);
			} else {
				holder.getView(R.id.tv_confirm).setVisibility(View.INVISIBLE);
				holder.getView(R.id.tv_reject).setVisibility(View.INVISIBLE);
			}
			// Listeners are reattached on every bind because row views are recycled, and each one
			// captures the position it was bound for.
			holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The status is checked again at tap time, because the list may have been
					// reloaded since the row was bound. While the popup is open, a tap only
					// dismisses it; otherwise the row's fields are passed to placement, with money
					// and bail parsed to doubles.
					if (mDataList.get(position).get("getStatus").toString()
							.equals(CommodityInfoUtil.CONFIRM_STATUS.get(0).getValue())) {
						if (popupWindow != null && popupWindow.isShowing())
							popupWindow.dismiss();
						else {
							placement(mDataList.get(position).get("getID")
											.toString(),
									mDataList.get(position).get("getCommodityID")
											.toString(),
									mDataList
											.get(position)
											.get("getRegisterDate")
											.toString(),
									mDataList
											.get(position)
											.get("getAdvanceReissueQuantity")
											.toString(),
									mDataList.get(position)
											.get("getReissuePrice")
											.toString(),
									mDataList.get(position)
											.get("getCommodityType")
											.toString(),
									StrConvertTool
											.strToDouble(mDataList
													.get(position)
													.get("getAdvanceReissueMoney")
													.toString()),
									StrConvertTool
											.strToDouble(mDataList
													.get(position)
													.get("getAdvanceReissueBail")
													.toString()));
						}
					} else {
						// A row no longer in the first status gets a toast instead of the popup.
						showErrorToast(getActivity().getString(R.string.i_already_placement));
					}
				}
			});
			// Rejection requires a confirmation dialog, and only its OK button sends the request.
			holder.getView(R.id.tv_reject).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogTool.createConfirmDialog(WaitAdditionalPlacementFragment.this.getContext(),
									getString(R.string.i_confirm_dialog_title),
									getString(R.string.i_additional_reject_hint),
									getString(R.string.i_ok),
									getString(R.string.i_cancel),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											reject(mDataList.get(position)
													.get("getID").toString());
										}
									}, null, -1).show();
						}
					});
		}

		/**
		 * 拒绝追加发售
		 *
		 * @param ID 待处理商品的ID
		 */
		protected void reject(String ID) {
			// Sends the same confirm request type as a placement, but with isConfig "2" and no
			// quantity. The reply is handled in the ConfirmReissueCommodityRepVO branch of the
			// listener.
			ConfirmReissueCommodityReqVO reqVO = new ConfirmReissueCommodityReqVO();
			reqVO.setUserID(MemoryData.getInstance().getUserID());
			reqVO.setSessionID(MemoryData.getInstance().getSessionID());
			reqVO.setID(ID);
			reqVO.setIsConfig("2");
			CommunicateTask task = new CommunicateTask(
					WaitAdditionalPlacementFragment.this, reqVO, false);
			MemoryData.getInstance().addTask(task);
		}

		/**
		 * 底部弹出 追加发售
		 */
		protected void placement(final String ID, String commodityCode,
								 String reissueDate, final String qty, String reissuePrice, String commodityType,
								 final double money, final double fee) {
			// Builds and shows a bottom-anchored popup for choosing how much of the offered
			// quantity to take. The popup is focusable so its EditText can receive input. It also
			// has a background drawable, which lets outside touches dismiss it on older platform
			// versions, and it resizes for the soft keyboard.
			View v = getActivity().getLayoutInflater().inflate(
					R.layout.i_ppw_placement, null);
			popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new PaintDrawable());
			popupWindow.setAnimationStyle(R.style.DialogAnimBottom);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAtLocation(mLvCommodity, Gravity.BOTTOM, 0, 0);

			TextView tvCommodityID = (TextView) v
					.findViewById(R.id.tv_commodity_id);
			final TextView tvPlacementSum = (TextView) v
					.findViewById(R.id.tv_placement_sum);
			final TextView tvPlacementMoney = (TextView) v
					.findViewById(R.id.tv_placement_money);
			final TextView tvPlacementFees = (TextView) v
					.findViewById(R.id.tv_placement_fees);
			final EditText edtPlacementSum = (EditText) v
					.findViewById(R.id.edt_placement_sum);

			tvCommodityID.setText(commodityCode);
			// qty must be numeric: Double.parseDouble throws otherwise. The value is shown with no
			// decimals.
			tvPlacementSum.setText(StrConvertTool.fmtDoublen(
					Double.parseDouble(qty), 0));

			CommodityQueryRepVO.M_CommodityInfo info = MemoryData
					.getInstance().getCommodityMap().get(commodityCode);
			// The offered quantity is the divisor for the per-unit price used when scaling money
			// and bail.
			final double quantity = StrConvertTool.strToDouble(qty);
			// 按输入数量折算追加金额和保证金
			edtPlacementSum.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Money and bail scale in proportion to the entered amount and are rounded up
					// to two places. Example: money 1000, fee 50, quantity 10, input 3 gives
					// 1000/10*3 = 300.00 and 50/10*3 = 15.00. Empty input or a zero quantity shows
					// "--", and input that cannot be parsed counts as 0.
					if (!TextUtils.isEmpty(s.toString()) && quantity > 0) {
						int sum = StrConvertTool.strToInt(s.toString(), 0);
						double curMoney = money / quantity * sum;
						double curFee = fee / quantity * sum;
						tvPlacementMoney.setText(StrConvertTool
								.fmtDouble2WithoutSparator(curMoney,
										RoundingMode.UP));
						tvPlacementFees.setText(StrConvertTool
								.fmtDouble2WithoutSparator(curFee,
										RoundingMode.UP));
					} else {
						tvPlacementMoney.setText("--");
						tvPlacementFees.setText("--");
					}
				}
			});

			// Setting the text after the watcher is attached makes the watcher fire, so money and
			// bail are filled in for the full quantity as soon as the popup opens.
			edtPlacementSum.setText(StrConvertTool.fmtDoublen(
					Double.parseDouble(qty), 0));
			// For commodity type "1" the field is locked, so only the full offered quantity can be
			// submitted.
			if ("1".equals(commodityType)) {
				edtPlacementSum.setEnabled(false);
			} else {
				edtPlacementSum.setEnabled(true);
			}
			Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
			Button btnOk = (Button) v.findViewById(R.id.btn_ok);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The field is cleared after dismissing, so the next confirm tap builds a
					// fresh popup instead of only dismissing.
					popupWindow.dismiss();
					popupWindow = null;
				}
			});
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 提交
					if (TextUtils.isEmpty(edtPlacementSum.getText().toString())) {
						// Empty input is refused, and focus returns to the field.
						Toast.makeText(getActivity(),
								getActivity().getString(R.string.i_is_not_empty),
								Toast.LENGTH_SHORT).show();
						edtPlacementSum.requestFocus();
					} else if (Double.parseDouble(qty) < Integer
							.parseInt(edtPlacementSum.getText().toString())) {
						// The entered amount may equal but not exceed the offered quantity. For
						// example, with qty "10", an input of 10 passes and 12 is refused.
						// Integer.parseInt throws if the text is not an integer.
						Toast.makeText(
								getActivity(),
								getActivity().getString(
										R.string.i_placement_sum_too_small),
								Toast.LENGTH_SHORT).show();
						edtPlacementSum.requestFocus();
					} else {
						// A second confirmation dialog sits before submission. Cancelling it
						// leaves the popup open for editing.
						DialogTool
								.createConfirmDialog(
										getActivity(),
										getActivity().getString(
												R.string.i_confirm_dialog_title),
										getActivity().getString(
												R.string.i_placement_confirm),
										getActivity()
												.getString(R.string.i_ok),
										getActivity().getString(
												R.string.i_cancel),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												// Sends isConfig "1" with the entered quantity as
												// text. The popup is closed and cleared right away,
												// without waiting for the server's reply.
												ConfirmReissueCommodityReqVO commoditySureReqVO = new ConfirmReissueCommodityReqVO();
												commoditySureReqVO
														.setUserID(MemoryData
																.getInstance()
																.getUserID());
												commoditySureReqVO
														.setSessionID(MemoryData
																.getInstance()
																.getSessionID());
												commoditySureReqVO.setID(ID);
												commoditySureReqVO
														.setQuantity(edtPlacementSum
																.getText()
																.toString());
												commoditySureReqVO
														.setIsConfig("1");
												CommunicateTask task = new CommunicateTask(
														WaitAdditionalPlacementFragment.this,
														commoditySureReqVO,
														false);
												MemoryData.getInstance()
														.addTask(task);

												popupWindow.dismiss();
												popupWindow = null;
											}
										}, null, -1).show();
					}
				}
			});

		}

	}

	/**
	 * 展示错误提示
	 */
	private void showErrorToast(String str) {
		// The toast is created on first use and afterwards has its text and duration reset, and it
		// is always centered on screen.
		if (mErrorToast == null)
			mErrorToast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
		else {
			mErrorToast.setText(str);
			mErrorToast.setDuration(Toast.LENGTH_SHORT);
		}
		mErrorToast.setGravity(Gravity.CENTER, 0, 0);
		mErrorToast.show();
	}

}

/*
 * Shows a list of bill-of-lading fee records for a chosen registration date range. The two date
 * text views hold the range as year-month-day text with zero-padded month and day. query() reads
 * them back, checks the range and queues a BillLoadingCostQueryReqVO through MemoryData. The reply
 * arrives in onReceiveRepVO, which rebuilds mDataList as string-keyed maps, sorts it and tells
 * BillLadingListAdapter to redraw. Queries start from initData, from the query button once
 * MemoryData reports initialization finished, and from refresh for three refresh types. initDate
 * and both picker callbacks share mYear, mMonth and mDay, so these fields always hold either
 * today's date or the last date picked.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.adapter.CommonAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.ViewHolder;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.view.HideKBDatePickerDialog;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.Format;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.BillLoadingCostQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillLoadingCostQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 提单费用查询
 */
public class BillLadingCostQueryFragment extends BaseFragment {
	public static final String TAG = "BillLadingCostQueryFragment";
	private ListView mLvBillLading;
	private LinearLayout mLlEmpty;
	private TextView mTvStart;// 开始日期
	private TextView mTvEnd;// 结束日期
	private Button mBtnQuery;// 查询按钮

	private BillLadingListAdapter mAdapter;// 提单列表适配器

	/**
	 * Shared scratch copy of the last date set, not the current start or end date: each update
	 * method formats whatever these hold into its own view. mMonth is zero-based as in Calendar.
	 */
	private int mYear, mMonth, mDay;// 日期

	/**
	 * Sent as the bill status filter in every request; nothing in this class assigns it after
	 * initialization.
	 */
	private String statue = "";
	/**
	 * Sent as the bill ID filter in every request; nothing in this class assigns it after
	 * initialization.
	 */
	private String mBillID = "";// 提单编号(选填)

	/**
	 * Passed to mAdapter at creation; onReceiveRepVO clears and refills this same list object
	 * rather than replacing it, then calls notifyDataSetChanged.
	 */
	private List<HashMap<String, Object>> mDataList = new ArrayList<HashMap<String, Object>>();// 列表数据

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Used only to open the pickers at today's date; a picker never starts from the date
			// already shown in its view.
			Calendar c = Calendar.getInstance(Locale.US);
			int id = v.getId();
			// The button queries only after MemoryData reports initialization finished; a click
			// before that does nothing.
			if (id == R.id.btn_query) {// 查询
				/** 初始化完成后才可以进行数据查询 **/
				if (MemoryData.getInstance().initIsFinish()) {
					query();
				}
			} else if (id == R.id.tv_start_date) {// 开始日期
				new HideKBDatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Overwrites the shared date fields; updateStartDate then writes
								// them to the start view only, so the end view keeps its text.
								mYear = year;
								mMonth = monthOfYear;
								mDay = dayOfMonth;
								updateStartDate();
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
								.get(Calendar.DAY_OF_MONTH)).show();
			} else if (id == R.id.tv_end_date) {// 结束日期
				new HideKBDatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Same shared fields as the start picker; only the end view is
								// rewritten.
								mYear = year;
								mMonth = monthOfYear;
								mDay = dayOfMonth;
								updateEndDate();
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
								.get(Calendar.DAY_OF_MONTH)).show();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.i_fragment_bill_lading_cost_query,
				container, false);

		mLvBillLading = (ListView) view.findViewById(R.id.lv_commodity);
		mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
		mTvStart = (TextView) view.findViewById(R.id.tv_start_date);
		mTvEnd = (TextView) view.findViewById(R.id.tv_end_date);
		mBtnQuery = (Button) view.findViewById(R.id.btn_query);
		mBtnQuery.setOnClickListener(onClickListener);
		mTvStart.setOnClickListener(onClickListener);
		mTvEnd.setOnClickListener(onClickListener);

		mAdapter = new BillLadingListAdapter(getActivity(),
				R.layout.i_item_bill_lading_cost_query, mDataList);
		mLvBillLading.setAdapter(mAdapter);
		// Registers the handler that receives this fragment's query replies.
		setOnReceiveRepVOListener(onReceiveRepVOListener);

		// Fills both views with today's date, so the first query covers a single day.
		initDate();

		return view;
	}

	@Override
	public void initData() {
		super.initData();
		// The initial load runs without the initialization check that the query button applies.
		query();
	}

	private void initDate() {
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		updateStartDate();
		updateEndDate();
	}

	/**
	 * 更新开始日期
	 */
	private void updateStartDate() {
		StringBuffer sb = new StringBuffer();
		sb.append(mYear).append("-");
		// Calendar months run 0..11, so values 0..8 are padded: mMonth 2 gives "03", while mMonth
		// 9 gives "10".
		if (mMonth < 9 && mMonth >= 0) {
			sb.append("0").append((mMonth + 1)).append("-");
		} else {
			sb.append((mMonth + 1)).append("-");
		}
		// Days 1..9 get a leading zero, so 7 becomes "07"; 10 and above print as they are.
		if (mDay > 0 && mDay < 10) {
			sb.append("0").append(mDay);
		} else {
			sb.append(mDay);
		}
		mTvStart.setText(sb.toString());
	}

	/**
	 * 更新结束日期
	 */
	private void updateEndDate() {
		// Same formatting as updateStartDate, written to the end view.
		StringBuffer sb = new StringBuffer();
		sb.append(mYear).append("-");
		if (mMonth < 9 && mMonth >= 0) {
			sb.append("0").append((mMonth + 1)).append("-");
		} else {
			sb.append((mMonth + 1)).append("-");
		}
		if (mDay > 0 && mDay < 10) {
			sb.append("0").append(mDay);
		} else {
			sb.append(mDay);
		}
		mTvEnd.setText(sb.toString());
	}

	/**
	 * 查询
	 */
	protected void query() {
		// Any exception thrown while parsing the dates or building the request is logged under
		// mTag, and no request is queued.
		try {
			long startTime = StrConvertTool.strToDate(
					mTvStart.getText().toString()).getTime();
			long endTime = StrConvertTool.strToDate(
					mTvEnd.getText().toString()).getTime();
			long curTime = new Date().getTime();
			// A start after the end shows a toast and sends nothing; equal dates pass this check.
			if (startTime > endTime) {
				Toast.makeText(getActivity(),
						getActivity().getString(R.string.i_bill_date_x_current),
						Toast.LENGTH_SHORT).show();
			} else if (endTime > curTime) {
				// An end later than the current moment is rejected the same way.
				Toast.makeText(getActivity(),
						getActivity().getString(R.string.i_end_less_than_current),
						Toast.LENGTH_SHORT).show();
			} else {
				BillLoadingCostQueryReqVO queryReqVO = new BillLoadingCostQueryReqVO();
				queryReqVO.setUserID(MemoryData.getInstance().getUserID());
				queryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
				queryReqVO.setBillID(mBillID);
				queryReqVO.setBillStatue(statue);

				// The dates are sent as the text shown in the views, not as the parsed times.
				queryReqVO.setStartRegisterDate(mTvStart.getText().toString());
				queryReqVO.setEndRegisterDate(mTvEnd.getText().toString());
				CommunicateTask task = new CommunicateTask(this, queryReqVO);
				// Queued through MemoryData; the reply comes back through onReceiveRepVOListener.
				MemoryData.getInstance().addTask(task);
			}
		} catch (Exception e) {
			GnntLog.e(mTag, e.getMessage());
		}
	}

	@Override
	public void refresh(ERefreshDataType refreshDataType) {
		// Requeries for these three types only, then passes every type on to the base class.
		if ((refreshDataType == ERefreshDataType.REFRESH)
				|| (refreshDataType == ERefreshDataType.SHOW)
				|| (refreshDataType == ERefreshDataType.BILLLOADING_DATA_CHANGE)) {
			query();
		}
		super.refresh(refreshDataType);
	}

	/**
	 * 比较方法：按交收日期倒序，相同时按注册日期倒序
	 */
	private Comparator<HashMap<String, Object>> comparator = new Comparator<HashMap<String, Object>>() {
		@Override
		public int compare(HashMap<String, Object> lhs,
				HashMap<String, Object> rhs) {
			// Differing delivery dates decide the order by reversed string comparison, so "b"
			// sorts before "a". Equal delivery dates fall back to the registration date, also
			// reversed.
			return !lhs.get("getDDate").equals(rhs
					.get("getDDate")) ? rhs.get("getDDate").toString()
					.compareTo(lhs.get("getDDate").toString())
					: rhs.get("getRegisterDate").toString()
							.compareTo(lhs.get("getRegisterDate").toString());
		}

	};

	/** 接收查询结果 **/
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO != null && repVO instanceof BillLoadingCostQueryRepVO) {
				BillLoadingCostQueryRepVO queryRepVO = (BillLoadingCostQueryRepVO) repVO;
				// The list is emptied and the unfolded row reset to -1 before the result is
				// checked, so a failed reply leaves an empty list.
				mDataList.clear();
				mAdapter.setUnfoldedPos(-1);
				if (queryRepVO.getResult() != null
						&& queryRepVO.getResult().getRetcode() == 0) {
					// Loops over the reported record count and reads each record from the result
					// list by that index.
					int ttlrec = queryRepVO.getResult().getTotalRecords();
					if (ttlrec > 0) {
						for (int i = 0; i < ttlrec; i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							BillLoadingCostQueryRepVO.BillLoadingCostQueryInfo info = queryRepVO
									.getResultList().getRecords().get(i);
							// Keys mirror the getter names; the adapter and the comparator read
							// the same keys, so renaming a key means renaming it in all three
							// places.
							map.put("getBillID", info.getBillID());
							// The status is stored as the display text looked up in
							// BILLLOADING_COST_STATUE, not as the raw ID.
							map.put(
									"getBillStatue",
									CommodityInfoUtil.getValueByID(
											CommodityInfoUtil.BILLLOADING_COST_STATUE,
											info.getBillStatue()));
							map.put("getBillLoadingFee",
									info.getBillLoadingFee());
							map.put("getInsuranceFees",
									info.getInsuranceFees());
							map.put("getCustodianFees",
									info.getCustodianFees());
							map.put("getStorageCharges",
									info.getStorageCharges());
							map.put("getDDate", info.getDDate());
							map.put("getRegisterDate",
									info.getRegisterDate());
							map.put("getChangeFirmID",
									info.getChangeFirmID());
							map.put("getChangeFirmName",
									info.getChangeFirmName());
							mDataList.add(map);
						}
					}
					if (mDataList.size() == 0) {
						mLlEmpty.setVisibility(View.VISIBLE);
					} else {
						mLlEmpty.setVisibility(View.GONE);
						// Sorted after filling and only when non-empty, so the adapter shows rows
						// in the comparator's order.
						Collections.sort(mDataList, comparator);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					// Redraws the now empty list; the empty-state view keeps its previous
					// visibility.
					mAdapter.notifyDataSetChanged();
					// A reply without a result object shows no dialog.
					if (queryRepVO.getResult() != null) {
						// Shows the server's message in a confirm dialog with a single OK button.
						DialogTool.createConfirmDialog(
								getActivity(),
								getString(R.string.i_confirm_dialog_title),
								queryRepVO.getResult().getRetMessage(),
								getString(R.string.i_ok), "", null, null, -1)
								.show();
					}
				}
			}
		}
	};

	/**
	 * Binds one map from mDataList to one row that has a foldable extra-info section.
	 */
	private class BillLadingListAdapter extends
			CommonAdapter<HashMap<String, Object>> {

		public BillLadingListAdapter(Context context, int resourcesId,
				List<HashMap<String, Object>> data) {
			super(context, resourcesId, data);
		}

		@Override
		public void convert(ViewHolder holder, HashMap<String, Object> map,
				int position) {
			LinearLayout llOtherInfo = (LinearLayout) holder.getView(R.id.ll_other_info);
			ImageView imgPrompt = (ImageView) holder.getView(R.id.iv_prompt);

			// Hands the row position, the row view, the extra section and the indicator image to
			// the base adapter's click handling; onReceiveRepVO resets its unfolded position with
			// setUnfoldedPos(-1).
			setClickToShowExtraInfo(position, holder.getConvertView(), llOtherInfo, imgPrompt);

			holder.setText(R.id.tv_bill_id, getFormatResult(
					map.get("getBillID"), Format.NONE));
			holder.setText(R.id.tv_bill_statue, getFormatResult(
					map.get("getBillStatue"), Format.NONE));
			// The four fee fields use Format.YUAN, while the ID, status and dates use Format.NONE.
			holder.setText(R.id.tv_bill_loading_fee, getFormatResult(
					map.get("getBillLoadingFee"), Format.YUAN));
			holder.setText(R.id.tv_insurance_fees, getFormatResult(
					map.get("getInsuranceFees"), Format.YUAN));
			holder.setText(R.id.tv_custodian_fees, getFormatResult(
					map.get("getCustodianFees"), Format.YUAN));
			holder.setText(R.id.tv_storage_charges, getFormatResult(
					map.get("getStorageCharges"), Format.YUAN));
			holder.setText(R.id.tv_d_date, getFormatResult(map.get("getDDate"),
					Format.NONE));
			holder.setText(R.id.tv_register_date, getFormatResult(
					map.get("getRegisterDate"), Format.NONE));

			// Shows "--" only when both firm ID and name are empty; otherwise it shows "ID(name)",
			// so ID "A1" and name "B" give "A1(B)".
			if (TextUtils.isEmpty((String) map.get("getChangeFirmID"))
					&& TextUtils.isEmpty((String) map.get("getChangeFirmName"))) {
				holder.setText(R.id.tv_change_firm, "--");
			} else {
				holder.setText(R.id.tv_change_firm, getFormatResult(
						map.get("getChangeFirmID"), Format.NONE)
						+ "("
						+ getFormatResult(map.get("getChangeFirmName"),
								Format.NONE) + ")");
			}
		}
	}

}

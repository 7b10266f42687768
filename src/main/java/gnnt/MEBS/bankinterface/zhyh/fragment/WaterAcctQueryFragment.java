/*
 * Lets the user pick a start and end date, checks the range, and sends a funds-record request as a
 * CommunicateTask handed to MemoryData; the task posts its response back to this fragment, and
 * onReceiveRepVOListener refills dataList and switches between the list and the empty view. Both
 * date labels start at today in the unpadded "yyyy-M-d" form, and queryAcctWater parses and
 * dateSelect splits that same text, so anything written to the labels must keep that form. Tapping
 * a row expands its detail, and lastClickView with lastClickPosition tracks the open row so it
 * collapses when a different one is tapped.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.adapter.QueryWaterAdapter;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.util.DialogTools;
import gnnt.MEBS.bankinterface.zhyh.vo.request.FundsRecordsReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FundsRecordsRepVO;
import gnnt.zhyh.bankinterface.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Title: WaterAcctQueryFragment
 * </p>
 * <p>
 * Description: 资金流水查询相容模板
 * </p>
 */
public class WaterAcctQueryFragment extends BaseFragment {

	/**
	 * The adapter is built on this exact list, so it is cleared and refilled in place, never
	 * replaced, and every change is followed by notifyDataSetChanged.
	 */
	private List<FundsRecordsRepVO.FundsRecordsInfo> dataList = new ArrayList<FundsRecordsRepVO.FundsRecordsInfo>();
	private View viewRoot;
	private TextView mTvStart;
	private TextView mTvEnd;
	private ImageView mIvQuery;
	private ListView mLvList;
	private QueryWaterAdapter mAdapter;
	private LinearLayout mLlListEmpty;
	private String mToday;

	/**
	 * Row view last tapped, kept so that a tap on another position can collapse it.
	 */
	private volatile View lastClickView = null;
	private volatile int lastClickPosition = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.b_fund_query_water, container, false);
		viewRoot = view;
		initView();
		mAdapter = new QueryWaterAdapter(getActivity(), dataList);
		mLvList.setAdapter(mAdapter);
		// Unpadded pattern: month 3, day 5 becomes "<year>-3-5", the same form dateSelect writes
		// back.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
		mToday = formatter.format(new Date());
		mTvStart.setText(mToday);
		mTvEnd.setText(mToday);
		// Without this registration, responses from the funds-record task would not reach the
		// list.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		return view;
	}

	private void initView() {
		mTvStart = (TextView) viewRoot.findViewById(R.id.b_tv_start_date);
		mTvEnd = (TextView) viewRoot.findViewById(R.id.b_tv_end_date);
		mIvQuery = (ImageView) viewRoot.findViewById(R.id.b_iv_query);
		mLvList = (ListView) viewRoot.findViewById(R.id.b_lv_swiftumber);
		mLlListEmpty = (LinearLayout) viewRoot.findViewById(R.id.b_ll_list_empty);

		mTvStart.setOnClickListener(onClickListener);
		mTvEnd.setOnClickListener(onClickListener);
		mIvQuery.setOnClickListener(onClickListener);
		mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LinearLayout llayout = (LinearLayout) view.findViewById(R.id.b_ll_fund_note_date);
				ImageView imageDown = (ImageView) view.findViewById(R.id.b_iv_fund_arrow_down);
				// Toggles the detail section; the down arrow is hidden while the row is expanded
				// and shown again when it collapses.
				if (llayout.getVisibility() == View.GONE) {
					llayout.setVisibility(View.VISIBLE);
					imageDown.setVisibility(View.INVISIBLE);
				} else {
					llayout.setVisibility(View.GONE);
					imageDown.setVisibility(View.VISIBLE);
				}
				// 收起上一个展开的
				if (lastClickPosition >= 0 && lastClickView != null && (lastClickPosition != position)) {
					llayout = (LinearLayout) lastClickView.findViewById(R.id.b_ll_fund_note_date);
					imageDown = (ImageView) lastClickView.findViewById(R.id.b_iv_fund_arrow_down);
					llayout.setVisibility(View.GONE);
					imageDown.setVisibility(View.VISIBLE);
				}
				// Recorded after the collapse check so a second tap on the same row only toggles
				// it.
				lastClickPosition = position;
				lastClickView = view;
			}
		});
	}

	/**
	 * 查询返回资金流水
	 */
	private void queryAcctWater() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
		try {
			// Both labels are parsed with the pattern they were written in, giving midnight of
			// each chosen day.
			Date startDate = sdf.parse((String) mTvStart.getText());
			Date endDate = sdf.parse((String) mTvEnd.getText());
			Date nowDate = new Date();
			// An end date of today parses to midnight, which is not after now, so today passes and
			// only future days are refused.
			if (startDate.getTime() > endDate.getTime()) {
				showTextToast(getString(R.string.b_date_start_great_end));
				mLlListEmpty.setVisibility(View.GONE);
			} else if (endDate.getTime() > nowDate.getTime()) {
				showTextToast(getString(R.string.b_date_end_great_now));
			} else {
				// The label text is sent as shown, unpadded, not reformatted.
				QueryBankThread((String) mTvStart.getText(), (String) mTvEnd.getText());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			if (viewId == R.id.b_tv_start_date) {
				dateSelect(mTvStart);
			} else if (viewId == R.id.b_tv_end_date) {
				dateSelect(mTvEnd);
			} else if (viewId == R.id.b_iv_query) {
				queryAcctWater();
			}
		}
	};

	/**
	 * 选择起始/结束时间
	 * 
	 * @param tv
	 */
	private void dateSelect(final TextView tv) {
		// Splits "yyyy-M-d" into three parts; DatePickerDialog months are zero-based, so month 3
		// opens the picker at index 2.
		String[] strDates = ((String) tv.getText()).split("-");
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Adds 1 back, so picker index 2 is written as month 3, keeping the label's
				// format.
				tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			}
		}, Integer.parseInt(strDates[0]), Integer.parseInt(strDates[1]) - 1, Integer.parseInt(strDates[2]));
		dialog.show();
	}

	/**
	 * User and session IDs come from MemoryData; the task's response is posted back to this
	 * fragment through the IPostRepVOToUI it receives.
	 */
	protected void QueryBankThread(String start, String end) {
		FundsRecordsReqVO request = new FundsRecordsReqVO();
		request.setUserID(MemoryData.getInstance().getUserID());
		request.setSessionID(MemoryData.getInstance().getTradeSessionID());
		request.setStartDate(start);
		request.setEndDate(end);

		CommunicateTask task = new CommunicateTask(this, request);
		MemoryData.getInstance().addTask(task);
	}

	/**
	 * 银行返回流水处理
	 */
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {
			// Other response types reaching this fragment are ignored.
			if (repVO != null && repVO instanceof FundsRecordsRepVO) {
				// 还原上一次操作结果
				dataList.clear();
				// Notifying right after clearing empties the list even when the query then fails.
				mAdapter.notifyDataSetChanged();
				FundsRecordsRepVO fundsRecordsRepVO = (FundsRecordsRepVO) repVO;
				long retcode = fundsRecordsRepVO.getResult().getRetcode();
				// 查询流水成功
				if (retcode == 0) {
					int totalRecords = fundsRecordsRepVO.getResult().getTotalRecords();
					// record不为零
					if (totalRecords > 0) {
						mLvList.setVisibility(View.VISIBLE);
						mLlListEmpty.setVisibility(View.GONE);
						ArrayList<FundsRecordsRepVO.FundsRecordsInfo> fundsRecordsInfoList = fundsRecordsRepVO
								.getResultList().getRecords();
						// The loop count is the header's totalRecords, not the size of the
						// returned list.
						for (int i = 0; i < totalRecords; i++) {
							dataList.add(fundsRecordsInfoList.get(i));
						}
						mAdapter.notifyDataSetChanged();
					} else { // 流水记录为零
						mLvList.setVisibility(View.GONE);
						mLlListEmpty.setVisibility(View.VISIBLE);
					}
				} else {
					// On a nonzero code the list stays cleared and the list and empty-view
					// visibility are left as they were.
					DialogTools.displayDialog(getActivity(), retcode, fundsRecordsRepVO.getResult().getRetMessage());
				}
			}
		}
	};

	/**
	 * One Toast is reused, so a new message replaces the shown text instead of queuing another
	 * toast.
	 */
	private Toast toast = null;

	/**
	 * 提示日期逻辑问题
	 * 
	 * @param msg
	 */
	private void showTextToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
}

/*
 * Shows a paged list of lock records with filters for commodity, lock status and a date range. The
 * query button copies the filter inputs into fields, and requestLockRecord builds a LockQueryReqVO
 * from those fields plus session data and queues it as a CommunicateTask. The response listener
 * appends the returned records to the shared list and advances the page counter. Pulling down,
 * showing the fragment again and initData reload from the first page, while pulling up asks for
 * the next page. The two date pickers limit the start and end dates against each other.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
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
import gnnt.MEBS.Issue.zhyh.vo.Format;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.LockQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.LockQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LockQueryFragment extends BaseFragment
{
	public static final String TAG = "LockQueryFragment";
	/**
	 * Backing list shared with mAdapter; it is cleared on each refresh and appended to on each
	 * successful response.
	 */
	private List<LockQueryRepVO.LockQueryRec> mDataList = new ArrayList<>();
	private static final String PAGE_SIZE = "20";

	private PullToRefreshListView mListView;
	private LockRecordAdapter mAdapter;
	private EditText mEdtCommodity;
	private Spinner mSpnStatus;
	private TextView mTvStart;
	private TextView mTvEnd;
	private Button mBtnQuery;
	private LinearLayout mLlEmpty;

	/**
	 * Indexed by the numeric codes in each record; the formatters never display index 0.
	 */
	private String[] mUnlockCondition;
	/**
	 * Also feeds the status spinner, where position 0 means no status filter.
	 */
	private String[] mLockStatus;

	/**
	 * Count of pages received so far; the next request asks for mPageNO + 1, so after two
	 * responses a pull-up requests page 3.
	 */
	private int mPageNO;
	/**
	 * These filters change only when the query button is pressed, so pulls reuse the last
	 * submitted values rather than what is currently typed.
	 */
	private String mSearchID;
	private String mStartDate;
	private String mEndDate;
	private String mStatus;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.i_fragment_lock_query, container, false);
		mListView = (PullToRefreshListView) view.findViewById(R.id.lv_record);
		mEdtCommodity = (EditText) view.findViewById(R.id.edt_search);
		mSpnStatus = (Spinner) view.findViewById(R.id.spn_status);
		mTvStart = (TextView) view.findViewById(R.id.tv_start_date);
		mTvEnd = (TextView) view.findViewById(R.id.tv_end_date);
		mBtnQuery = (Button) view.findViewById(R.id.btn_query);
		mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

		mTvStart.setOnClickListener(onClickListener);
		mTvEnd.setOnClickListener(onClickListener);
		mBtnQuery.setOnClickListener(onClickListener);

		mListView.getRefreshableView().setEmptyView(mLlEmpty);
		// BOTH enables pull-down reload and pull-up paging.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new LockRecordAdapter(getContext(), R.layout.i_item_lock_query, mDataList);
		mListView.setAdapter(mAdapter);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Until MemoryData reports initialisation finished, the pull gesture is ended at
				// once without sending any request.
				if (!MemoryData.getInstance().initIsFinish())
				{
					mListView.onRefreshComplete();
				}
				else
				{
					// Pulls pass dialog type 2, while the other reloads pass 0.
					requestLockRecord(2, true);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if (!MemoryData.getInstance().initIsFinish())
				{
					mListView.onRefreshComplete();
				}
				else
				{
					// isRefresh false keeps the loaded rows and requests the following page.
					requestLockRecord(2, false);
				}
			}
		});
		setOnReceiveRepVOListener(onReceiveRepVOListener);

		mUnlockCondition = getResources().getStringArray(R.array.i_lock_condition);
		mLockStatus = getResources().getStringArray(R.array.i_lock_status);

		ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(getContext(), R.layout.i_item_actv, mLockStatus);
		statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnStatus.setAdapter(statusAdapter);
		mSpnStatus.setSelection(0);

		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		// Reloads page one each time the fragment becomes visible again.
		if (!hidden)
		{
			requestLockRecord(0, true);
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			if (id == R.id.btn_query)
			{
				mSearchID = mEdtCommodity.getText().toString();
				mStartDate = mTvStart.getText().toString();
				mEndDate = mTvEnd.getText().toString();
				// Position 0 becomes an empty status; any other position n is sent as "n", so
				// selecting the third entry sends "2".
				mStatus = mSpnStatus.getSelectedItemPosition() > 0 ? String.valueOf(mSpnStatus.getSelectedItemPosition())
						: "";
				requestLockRecord(0, true);
			}
			else if (id == R.id.tv_start_date)
			{
				// The start date may not be later than the chosen end date; -1 from an empty or
				// unparsable end date leaves it unbounded.
				showDatePicker(mTvStart, -1, stringToTime(mTvEnd.getText().toString()));
			}
			else if (id == R.id.tv_end_date)
			{
				showDatePicker(mTvEnd, stringToTime(mTvStart.getText().toString()), -1);
			}
		}
	};

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener()
	{
		@Override
		public void onReceiveRepVO(RepVO repVO)
		{
			if (repVO != null && repVO instanceof LockQueryRepVO)
			{
				// Ends the pull indicator whatever the result code.
				mListView.onRefreshComplete();
				LockQueryRepVO lockQueryRepVO = (LockQueryRepVO) repVO;
				if (lockQueryRepVO.getResult().getRETCODE() >= 0)
				{
					if (lockQueryRepVO.getResultList() != null
							&& lockQueryRepVO.getResultList().getRecList() != null)
					{
						mDataList.addAll(lockQueryRepVO.getResultList().getRecList());
						mAdapter.notifyDataSetChanged();
						// The page counter advances only when a record list arrives, so a reply
						// without one leads the next pull-up to ask for the same page again.
						mPageNO++;
					}
				}
				else
				{
					DialogTool.createConfirmDialog(getActivity(),
							getString(R.string.i_confirm_dialog_title),
							lockQueryRepVO.getResult().getMessage(),
							getString(R.string.i_ok), "", null, null,
							-1).show();
				}
			}
		}
	};

	@Override
	public void initData()
	{
		super.initData();
		requestLockRecord(0, true);
	}

	private void requestLockRecord(int dialogType, boolean isRefresh)
	{
		if (isRefresh)
		{
			// Clearing before the request is sent means old rows disappear even if the request
			// later fails.
			mDataList.clear();
			mAdapter.notifyDataSetChanged();
			mPageNO = 0;
		}
		LockQueryReqVO reqVO = new LockQueryReqVO();
		reqVO.setUserID(MemoryData.getInstance().getUserID());
		reqVO.setSessionID(String.valueOf(MemoryData.getInstance().getSessionID()));

		reqVO.setCommodityID(mSearchID);
		reqVO.setStatus(mStatus);
		reqVO.setStartDate(mStartDate);
		reqVO.setEndDate(mEndDate);
		// The server page number is 1-based while mPageNO starts at 0.
		reqVO.setPageNum(String.valueOf(mPageNO + 1));
		reqVO.setPageCount(PAGE_SIZE);
		CommunicateTask task = new CommunicateTask(this, reqVO);
		task.setDialogType(dialogType);
		MemoryData.getInstance().addTask(task);
	}

	/**
	 * 格式化解锁条件
	 */
	private String formatCondition(String condition)
	{
		// A code that converts to 0, or that falls outside the array, shows "--".
		int position = StrConvertTool.strToInt(condition, 0);
		return position > 0 && position < mUnlockCondition.length ? mUnlockCondition[position] : "--";
	}

	/**
	 * 格式化锁定状态
	 */
	private String formatStatus(String status)
	{
		int position = StrConvertTool.strToInt(status, 0);
		return position > 0 && position < mLockStatus.length ? mLockStatus[position] : "--";
	}

	private class LockRecordAdapter extends CommonAdapter<LockQueryRepVO.LockQueryRec>
	{
		public LockRecordAdapter(Context context, int resourcesId, List<LockQueryRepVO.LockQueryRec> data)
		{
			super(context, resourcesId, data);
		}

		@Override
		public void convert(ViewHolder holder, LockQueryRepVO.LockQueryRec record, int position)
		{
			LinearLayout llOtherInfo = (LinearLayout) holder.getView(R.id.ll_other_info);
			ImageView imgPrompt = (ImageView) holder.getView(R.id.iv_prompt);
			setClickToShowExtraInfo(position, holder.getConvertView(), llOtherInfo, imgPrompt);

			// Reads the row from the adapter's data by position, which is the list backing this
			// adapter.
			LockQueryRepVO.LockQueryRec info = getItem(position);
			holder.setText(R.id.tv_commodity_id, info.getCommodityID());
			holder.setText(R.id.tv_commodity_name, info.getCommodityName());
			holder.setText(R.id.tv_quantity, info.getQuantity());
			holder.setText(R.id.tv_register_date, info.getApplyDate());
			holder.setText(R.id.tv_unlock_date, getFormatResult(info.getUnlockDate(), Format.NONE));
			holder.setText(R.id.tv_unlock_price, getFormatResult(info.getUnlockPrice(), Format.NONE));
			holder.setText(R.id.tv_unlock_condition, formatCondition(info.getCondition()));
			holder.setText(R.id.tv_note, getFormatResult(info.getNote(), Format.NONE));
			holder.setText(R.id.tv_status, formatStatus(info.getStatus()));
		}
	}

	private void showDatePicker(final TextView textView, long minDate, long maxDate)
	{
		// The text is expected in yyyy-MM-dd form; splitting on "-" gives year, month and day, and
		// today is used when the field is empty.
		String currentDate = textView.getText().toString();
		if (TextUtils.isEmpty(currentDate))
		{
			currentDate = mDateFormat.format(new Date());
		}
		String[] strDates = currentDate.split("-");
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener()
		{

			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
			{
				// DatePicker months are 0-based, so they are shifted back and zero-padded; month 2
				// with day 5 becomes "-03-05", which matches mDateFormat so stringToTime can parse
				// it again.
				month = month + 1;
				String monthOfYear;
				if (month < 10)
				{
					monthOfYear = "0" + month;
				}
				else
				{
					monthOfYear = String.valueOf(month);
				}

				String dayText;
				if (dayOfMonth < 10)
				{
					dayText = "0" + dayOfMonth;
				}
				else
				{
					dayText = String.valueOf(dayOfMonth);
				}

				textView.setText(year + "-" + monthOfYear + "-" + dayText);
			}
		}, Integer.parseInt(strDates[0]), Integer.parseInt(strDates[1]) - 1, Integer.parseInt(strDates[2]));

		// Values of 0 or less, such as the -1 from stringToTime, leave the picker without that
		// bound.
		if (maxDate > 0)
		{
			dialog.getDatePicker().setMaxDate(maxDate);
		}
		if (minDate > 0)
		{
			dialog.getDatePicker().setMinDate(minDate);
		}

		dialog.show();
	}

	private long stringToTime(String timeString)
	{
		// Returns epoch milliseconds for midnight of the parsed day in the default time zone, or
		// -1 when the text is empty or fails to parse.
		if (!TextUtils.isEmpty(timeString))
		{
			try
			{
				Date date = mDateFormat.parse(timeString);
				return date.getTime();
			}
			catch (ParseException e)
			{
			}
		}

		return -1;
	}
}

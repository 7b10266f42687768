/*
 * Shows the user's issue orders between two chosen dates and lets them cancel an order that is
 * still cancellable. onCreateView builds the screen, sets both date labels to today and registers
 * onReceiveRepVOListener; initData, the query button and refresh all run issueOrderThread, which
 * checks the dates and queues a query task through MemoryData. Query replies rebuild mDataList, a
 * list of per-order maps that the adapter draws. A cancel sends its own task, and a successful
 * cancel reply marks issue data as changed after a second, which refresh answers by querying
 * again.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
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
import gnnt.MEBS.Issue.zhyh.vo.requestvo.IssueOrderCancelReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.IssueOrderQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueOrderCancelRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueOrderQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class IssueOrderFragment extends BaseFragment {

    public static final String TAG = IssueOrderFragment.class.getSimpleName();

    private TextView mTvTitle;

    private ImageButton mBtnBack;

    private Button mBtnQuery;

    private TextView mTvStart;

    private TextView mTvEnd;

    private ListView mLvCommodity;

    /**
     * Built over mDataList itself, so clearing or filling that list and then calling
     * notifyDataSetChanged is how the rows change.
     */
    private CommodityListAdapter mAdapter;

    private LinearLayout mLlEmpty;

    /* 日期控制 */
    private int mYear;

    private int mMonth;

    private int mDay;

    /* 商品 */
    private List<HashMap<String, Object>> mDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_issue_order, container, false);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mBtnQuery = (Button) view.findViewById(R.id.btn_query);
        mTvStart = (TextView) view.findViewById(R.id.tv_start_date);
        mTvEnd = (TextView) view.findViewById(R.id.tv_end_date);

        mLvCommodity = (ListView) view.findViewById(R.id.lv_commodity);

        mTvTitle.setText(getActivity().getResources().getString(R.string.i_title_issue_order));

        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(btnOnClickListener);

        mBtnQuery.setOnClickListener(btnOnClickListener);
        mTvStart.setOnClickListener(btnOnClickListener);
        mTvEnd.setOnClickListener(btnOnClickListener);

        // The adapter must exist before the listener is registered, because a query reply clears
        // its unfolded row and notifies it.
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.i_item_issue_order, mDataList);
        mLvCommodity.setAdapter(mAdapter);

        initDate();
        this.setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    @Override
    public void initData() {
        // Runs the first query with both dates set to today, which onCreateView filled in.
        super.initData();
        issueOrderThread();
    }

    private void initDate() {
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        updateStartDate();
        updateEndDate();
    }

    /**
     * Writes the date fields as yyyy-MM-dd, adding one to the 0-based month and padding it and the
     * day to two digits. For example, mMonth 8 and mDay 5 give "-09-05", while mMonth 9 gives
     * "-10" with no padding.
     */
    private void updateStartDate() {
        StringBuffer sb = new StringBuffer();
        sb.append(mYear).append("-");
        if (mMonth < 9 && mMonth >= 0) {
            sb.append("0").append(mMonth + 1).append("-");
        } else {
            sb.append(mMonth + 1).append("-");
        }
        if (mDay > 0 && mDay < 10) {
            sb.append("0").append(mDay);
        } else {
            sb.append(mDay);
        }
        mTvStart.setText(sb.toString());
    }

    /**
     * Same format as updateStartDate, written to the end label instead.
     */
    private void updateEndDate() {
        StringBuffer sb = new StringBuffer();
        sb.append(mYear).append("-");
        if (mMonth < 9 && mMonth >= 0) {
            sb.append("0").append(mMonth + 1).append("-");
        } else {
            sb.append(mMonth + 1).append("-");
        }
        if (mDay > 0 && mDay < 10) {
            sb.append("0").append(mDay);
        } else {
            sb.append(mDay);
        }
        mTvEnd.setText(sb.toString());
    }

    private void issueOrderThread() {
        try {
            // Both bounds come from the label text, so the query uses whatever dates are on
            // screen.
            long startTime = StrConvertTool.strToDate(mTvStart.getText().toString()).getTime();
            long endTime = StrConvertTool.strToDate(mTvEnd.getText().toString()).getTime();
            long curTime = new Date().getTime();
            // A start after the end, or an end later than now, only shows a toast, and no request
            // is sent.
            if (startTime > endTime) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.i_start_greater_than_end), Toast.LENGTH_SHORT).show();
            } else if (endTime > curTime) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.i_end_less_than_current), Toast.LENGTH_SHORT).show();
            } else {
                IssueOrderQueryReqVO requestVO = new IssueOrderQueryReqVO();
                requestVO.setUserID(MemoryData.getInstance().getUserID());
                requestVO.setSessionID(MemoryData.getInstance().getSessionID());
                requestVO.setStartDate(mTvStart.getText().toString());
                requestVO.setEndDate(mTvEnd.getText().toString());
                // The reply comes back through onReceiveRepVOListener as an IssueOrderQueryRepVO.
                CommunicateTask task = new CommunicateTask(IssueOrderFragment.this, requestVO, false);
                MemoryData.getInstance().addTask(task);
            }
        } catch (Exception e) {
            // A failure to parse or send is only logged. The list keeps its old rows, and the user
            // sees nothing.
            GnntLog.e(mTag, e.getMessage());
        }
    }

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each picker opens at today's date, not at the date already on its label.
            Calendar c = Calendar.getInstance();
            int id = v.getId();
            if (id == R.id.btn_query) {
                issueOrderThread();
            } else if (id == R.id.tv_start_date) {
                new HideKBDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                        updateStartDate();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            } else if (id == R.id.tv_end_date) {
                new HideKBDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                        updateEndDate();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            } else if (id == R.id.imgBtn_back) {
                // Pops only when this manager's back stack holds an entry, so a press with an
                // empty stack does nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO != null) {

                if (repVO instanceof IssueOrderQueryRepVO) {
                    IssueOrderQueryRepVO vorepVO = (IssueOrderQueryRepVO) repVO;
                    // Old rows and any unfolded row are cleared before the reply is checked. On a
                    // failed reply the list therefore ends up empty, with the error dialog shown.
                    mDataList.clear();
                    mAdapter.setUnfoldedPos(-1);

                    if (null != vorepVO.getResult() && vorepVO.getResult().getRetcode() == 0) {
                        // Count of orders in the reply. When it is 0 no maps are added, and the
                        // empty view is shown below.
                        int ttlrec = vorepVO.getResultList().getIssueInfoList().size();
                        String commodityName;
                        if (ttlrec > 0) {
                            for (int i = 0; i < ttlrec; i++) {
                                HashMap<String, Object> map = new HashMap<>();
                                IssueOrderQueryRepVO.M_IssueInfo currentRowData = vorepVO.getResultList().getIssueInfoList().get(i);

                                commodityName = currentRowData.getCommodityName();
                                if (TextUtils.isEmpty(commodityName)) {
                                    // With no name in the reply, the commodity ID is used in its
                                    // place, so the name column is never left blank for that
                                    // reason.
                                    map.put("getCommodityName", currentRowData.getCommodityID());
                                } else {
                                    map.put("getCommodityName", commodityName);
                                }
                                map.put("getCommodityID", currentRowData.getCommodityID());
                                map.put("getIssueQTY", currentRowData.getIssueQTY());
                                map.put("getIssuePrice", currentRowData.getIssuePrice());
                                // Keeps the state's display value from ISSUEORDER_STATE rather
                                // than the raw ID; the cancel link's check in convert compares
                                // against these values.
                                map.put("getState", CommodityInfoUtil.getValueByID(CommodityInfoUtil.ISSUEORDER_STATE, currentRowData.getState()));
                                map.put("getIC", currentRowData.getIC());
                                map.put("getBackIC", currentRowData.getBackIC());
                                map.put("getICF", currentRowData.getICF());
                                map.put("getBackICF", currentRowData.getBackICF());
                                map.put("getOrderNO", currentRowData.getOrderNO());
                                map.put("getTime", currentRowData.getTime());
                                map.put("getBalanceDate", currentRowData.getBalanceDate());
                                map.put("getStartNumber", currentRowData.getStartNumber());
                                map.put("getEndNumber", currentRowData.getEndNumber());

                                mDataList.add(map);
                            }
                        }
                        if (mDataList.size() == 0) {
                            mLlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mLlEmpty.setVisibility(View.GONE);
                        }

                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A null result shows the dialog with an empty message. The empty view's
                        // visibility is left as it was.
                        DialogTool.createConfirmDialog(
                                getActivity(),
                                getActivity().getString(R.string.i_confirm_dialog_title),
                                vorepVO.getResult() == null ? "" : vorepVO.getResult().getRetMessage(),
                                getActivity().getString(R.string.i_ok),
                                "", null, null,
                                -1).show();
                        // Redraws the list, which is now empty after the clear above.
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (repVO instanceof IssueOrderCancelRepVO) {
                    final IssueOrderCancelRepVO vorepVO = (IssueOrderCancelRepVO) repVO;
                    if (vorepVO.getResult().getRetcode() == 0) {
                        DialogTool.createConfirmDialog(
                                getActivity(),
                                getActivity().getString(R.string.i_confirm_dialog_title),
                                getActivity().getString(R.string.i_order_cancel_success),
                                getActivity().getString(R.string.i_ok),
                                "", null, null,
                                -1).show();
                        // After a one-second delay, marks issue data as changed; refresh below
                        // answers ISSUE_DATA_CHANGE by running the query again, so the cancelled
                        // order shows its new state.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.ISSUE_DATA_CHANGE);
                            }
                        }, 1000);
                    } else {
                        DialogTool.createConfirmDialog(
                                getActivity(),
                                getActivity().getString(R.string.i_confirm_dialog_title),
                                vorepVO.getResult().getRetMessage(),
                                getActivity().getString(R.string.i_ok),
                                "", null, null,
                                -1).show();
                    }
                }

            }
        }
    };

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Only these three types start a new query; any other type is ignored.
        if (refreshDataType == ERefreshDataType.REFRESH
                || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.ISSUE_DATA_CHANGE) {
            issueOrderThread();
        }
    }

    /**
     * 商品适配器
     */
    private class CommodityListAdapter extends CommonAdapter<HashMap<String, Object>> {

        /**
         * Takes the row layout and the shared data list, and passes both to CommonAdapter.
         */
        public CommodityListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> data) {
            super(context, resourcesId, data);
        }

        @Override
        public void convert(ViewHolder viewHolder, final HashMap<String, Object> map, int position) {

            final LinearLayout llOtherInfo = (LinearLayout) viewHolder.getView(R.id.ll_other_info);
            ImageView imgPrompt = (ImageView) viewHolder.getView(R.id.iv_prompt);
            // Passes this row's position, root view, extra-info panel and prompt icon to
            // setClickToShowExtraInfo, the helper that lets a click on the row show its extra
            // details.
            setClickToShowExtraInfo(position, viewHolder.getConvertView(), llOtherInfo, imgPrompt);

            viewHolder.setText(R.id.tv_commodity_name, getFormatResult(map.get("getCommodityName"), Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            // Quantity is formatted as INTEGER, and price and the four IC fields as YUAN; every
            // other value is shown with Format.NONE.
            viewHolder.setText(R.id.tv_issue_qty, getFormatResult(map.get("getIssueQTY"), Format.INTEGER));
            viewHolder.setText(R.id.tv_issue_price, getFormatResult(map.get("getIssuePrice"), Format.YUAN));
            viewHolder.setText(R.id.tv_state, getFormatResult(map.get("getState"), Format.NONE));
            viewHolder.setText(R.id.tv_ic, getFormatResult(map.get("getIC"), Format.YUAN));
            viewHolder.setText(R.id.tv_back_ic, getFormatResult(map.get("getBackIC"), Format.YUAN));
            viewHolder.setText(R.id.tv_icf, getFormatResult(map.get("getICF"), Format.YUAN));
            viewHolder.setText(R.id.tv_back_icf, getFormatResult(map.get("getBackICF"), Format.YUAN));
            viewHolder.setText(R.id.tv_order_no, getFormatResult(map.get("getOrderNO"), Format.NONE));
            viewHolder.setText(R.id.tv_time, getFormatResult(map.get("getTime"), Format.NONE));
            viewHolder.setText(R.id.tv_balance_date, getFormatResult(map.get("getBalanceDate"), Format.NONE));
            viewHolder.setText(R.id.tv_start_number, getFormatResult(map.get("getStartNumber"), Format.NONE));
            viewHolder.setText(R.id.tv_end_number, getFormatResult(map.get("getEndNumber"), Format.NONE));
            viewHolder.setText(R.id.tv_commodity_id, getFormatResult(map.get("getCommodityID"), Format.NONE));

            // The cancel link shows only when the state's display value equals the first or the
            // second entry of ISSUEORDER_STATE. Rows are recycled, so the GONE branch is needed to
            // hide a link left over from another row.
            if (CommodityInfoUtil.ISSUEORDER_STATE.get(0).getValue().equals(map.get("getState").toString())
                    || CommodityInfoUtil.ISSUEORDER_STATE.get(1).getValue().equals(map.get("getState").toString())) {
                viewHolder.getView(R.id.tv_order_cancel).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getView(R.id.tv_order_cancel).setVisibility(View.GONE);
            }
            //撤单
            viewHolder.getView(R.id.tv_order_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTool.createConfirmDialog(
                            getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            getActivity().getString(R.string.i_order_cancel_confirm),
                            getActivity().getString(R.string.i_ok),
                            getActivity().getString(R.string.i_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    IssueOrderCancelReqVO requestVO = new IssueOrderCancelReqVO();
                                    requestVO.setUserID(MemoryData.getInstance().getUserID());
                                    requestVO.setSessionID(MemoryData.getInstance().getSessionID());
                                    // Cancels by the order number saved in this row's map. The
                                    // reply comes back through onReceiveRepVOListener as an
                                    // IssueOrderCancelRepVO.
                                    requestVO.setIssueOrderNO(map.get("getOrderNO").toString());
                                    CommunicateTask task = new CommunicateTask(IssueOrderFragment.this, requestVO, false);
                                    MemoryData.getInstance().addTask(task);
                                }
                            },
                            null,
                            -1).show();
                }
            });

        }

    }

}

/*
 * Lets the user pick a start and end date, check the range, and send an issue-trade query by
 * queuing a CommunicateTask on MemoryData. The reply comes back through the registered listener.
 * The listener turns each record into a HashMap keyed by getter-style names, refills the shared
 * dataList in place and tells the adapter to redraw. Both date pickers share the fields mYear,
 * mMonth and mDay. The query reads the two text views, not those fields. Queries run from
 * initData, from the query button and from the REFRESH, SHOW and ISSUE_DATA_CHANGE refresh events.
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
import gnnt.MEBS.Issue.zhyh.vo.requestvo.IssueTradeQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueTradeQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 发行交易Fragment
 */
public class IssueTradeFragment extends BaseFragment {


    public static final String TAG = "IssueTradeFragment";
    private TextView mTvTitle;
    private ImageButton mBtnBack;
    private ListView mLvCommodity;
    private Button mBtnQuery;
    private TextView mTvStart, mTvEnd;
    private LinearLayout mLlEmpty;

    /**
     * The adapter is built over this same list instance. It is cleared and refilled but never
     * replaced, so the adapter sees new rows after notifyDataSetChanged.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    private CommodityListAdapter mAdapter;

    /**
     * Shared by both pickers, each onDateSet overwrites all three but formats them into only one
     * text view. The month is zero-based, as Calendar gives it.
     */
    private int mYear, mMonth, mDay;//当前日期

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both pickers open on today's date, not on the date the text view already shows.
            Calendar c = Calendar.getInstance();
            int id = v.getId();
            if (id == R.id.btn_query) {
                issueTradeThread();
            } else if (id == R.id.tv_start_date) {
                new HideKBDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        updateStartDate();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            } else if (id == R.id.tv_end_date) {
                new HideKBDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        updateEndDate();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            } else if (id == R.id.imgBtn_back) {
                // Back pops only when the back stack has entries; otherwise the click does
                // nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_issue_trade, null);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mTvStart = (TextView) view.findViewById(R.id.tv_start_date);
        mTvEnd = (TextView) view.findViewById(R.id.tv_end_date);
        mLvCommodity = (ListView) view.findViewById(R.id.lv_commodity);
        mBtnQuery = (Button) view.findViewById(R.id.btn_query);

        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getActivity().getResources().getString(R.string.i_title_issue_trade));

        mBtnBack.setOnClickListener(btnOnClickListener);
        mTvStart.setOnClickListener(btnOnClickListener);
        mTvEnd.setOnClickListener(btnOnClickListener);
        mBtnQuery.setOnClickListener(btnOnClickListener);


        // Rows come from i_item_issue_trade, and each row is filled by convert from one map in
        // dataList.
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.i_item_issue_trade, dataList);
        mLvCommodity.setAdapter(mAdapter);

        // Must run after mTvStart and mTvEnd are found, because both update methods write into
        // them; both fields start on today's date.
        initDate();

        // Registers the listener that receives the reply to the task queued in issueTradeThread.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        // Queries with whatever dates the two text views hold at this point.
        issueTradeThread();

    }

    private void initDate() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        updateStartDate();
        updateEndDate();
    }

    private void updateStartDate() {
        StringBuffer sb = new StringBuffer();
        sb.append(mYear).append("-");
        // Months 0 to 8 become "01" to "09" and days 1 to 9 are zero-padded too, so mMonth 2 with
        // mDay 5 gives "yyyy-03-05", while mMonth 11 with mDay 25 gives "yyyy-12-25".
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
     * Same formatting as updateStartDate, but the result goes to the end-date view.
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

    /**
     * 发行交易查询
     */
    private void issueTradeThread() {

        try {
            // Both texts are parsed back into epoch milliseconds for the range checks. A parse
            // failure or any other exception in this block is only logged, and no query is sent.
            long startTime = StrConvertTool.strToDate(mTvStart.getText().toString()).getTime();
            long endTime = StrConvertTool.strToDate(mTvEnd.getText().toString()).getTime();
            long curTime = new Date().getTime();
            // Equal start and end values pass, so a single-day range is allowed. An end time later
            // than the current time is rejected with a toast.
            if (startTime > endTime) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.i_start_greater_than_end), Toast.LENGTH_SHORT).show();
            } else if (endTime > curTime) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.i_end_less_than_current), Toast.LENGTH_SHORT).show();
            } else {
                IssueTradeQueryReqVO queryReqVO = new IssueTradeQueryReqVO();
                queryReqVO.setUserID(MemoryData.getInstance().getUserID());
                queryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
                // The request carries the text exactly as shown, in the year-month-day form built
                // by the update methods.
                queryReqVO.setStartDate(mTvStart.getText().toString());
                queryReqVO.setEndDate(mTvEnd.getText().toString());

                // The reply is delivered to onReceiveRepVOListener, not returned here.
                CommunicateTask task = new CommunicateTask(this, queryReqVO, false);
                MemoryData.getInstance().addTask(task);

            }
        } catch (Exception e) {
            GnntLog.e(mTag, e.getMessage());
        }


    }


    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Replies of any other RepVO type are ignored, so only issue-trade query results touch
            // the list.
            if (repVO != null && repVO instanceof IssueTradeQueryRepVO) {
                IssueTradeQueryRepVO queryRepVO = (IssueTradeQueryRepVO) repVO;
                // The list is cleared and the unfolded row reset to -1 before the return code is
                // checked. A failed query therefore also empties the list, which
                // notifyDataSetChanged in the failure branch then shows, while mLlEmpty keeps its
                // previous visibility.
                dataList.clear();
                mAdapter.setUnfoldedPos(-1);
                if (queryRepVO.getResult() != null && queryRepVO.getResult().getRetcode() == 0) {
                    // The loop runs totalRecord times and reads the issue-info list by index, so
                    // that list must hold at least totalRecord entries.
                    int ttlrec = queryRepVO.getResult().getTotalRecord();
                    if (ttlrec > 0) {
                        for (int i = 0; i < ttlrec; i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            IssueTradeQueryRepVO.M_IssueInfo info = queryRepVO.getResultList().getIssueInfoList().get(i);
                            String commodityName = info.getCommodityName();
                            // An empty or null name falls back to the commodity ID, so the name
                            // column is never blank when an ID exists.
                            if (TextUtils.isEmpty(commodityName)) {
                                map.put("getCommodityName", info.getCommodityID());
                            } else {
                                map.put("getCommodityName", commodityName);
                            }

                            // These keys must match the map.get keys in convert, or the row shows
                            // whatever getFormatResult gives for a missing value.
                            map.put("getCommodityID", info.getCommodityID());
                            map.put("getIssueQTY", info.getIssueQTY());
                            map.put("getTradePrice", info.getTradePrice());
                            map.put("getICF", info.getICF());
                            map.put("getIC", info.getIC());
                            // The raw category ID is translated through the ISSUE_CATEGORY lookup
                            // before display.
                            map.put("getSECategory", CommodityInfoUtil.getValueByID(CommodityInfoUtil.ISSUE_CATEGORY, info.getSECategory()));
                            map.put("getTime", info.getTime());
                            map.put("getBalanceDate", info.getBalanceDate());
                            map.put("getOrderNO", info.getOrderNO());
                            map.put("getTradeNo", info.getTradeNo());

                            dataList.add(map);
                        }
                    }

                    // The empty-state view shows only after a successful reply with no rows,
                    // including a totalRecord of zero or below.
                    if (dataList.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }

                    mAdapter.notifyDataSetChanged();
                } else {
                    // On a nonzero return code, or a missing result, a confirm dialog shows the
                    // server message, or an empty message if the result is null.
                    DialogTool.createConfirmDialog(
                            getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            queryRepVO.getResult() != null ? queryRepVO.getResult().getRetMessage() : "",
                            getActivity().getString(R.string.i_ok),
                            "", null, null, -1).show();
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    };


    /**
     * 商品列表Adapter
     */
    private class CommodityListAdapter extends CommonAdapter<HashMap<String, Object>> {
        public CommodityListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> data) {
            super(context, resourcesId, data);
        }

        @Override
        public void convert(ViewHolder holder, HashMap<String, Object> map, int position) {
            // The extra-info layout and the prompt image are passed, with the position and the row
            // view, to setClickToShowExtraInfo before any text is set.
            LinearLayout llOtherInfo = holder.getView(R.id.ll_other_info);
            ImageView imgPrompt = holder.getView(R.id.iv_prompt);
            setClickToShowExtraInfo(position, holder.getConvertView(), llOtherInfo, imgPrompt);

            holder.setText(R.id.tv_commodity_name, getFormatResult(map.get("getCommodityName"), Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            // Quantity uses DOUBLE0 and the three money columns use YUAN. Every other column is
            // passed with Format.NONE.
            holder.setText(R.id.tv_issue_qty, getFormatResult(map.get("getIssueQTY"), Format.DOUBLE0));
            holder.setText(R.id.tv_trade_price, getFormatResult(map.get("getTradePrice"), Format.YUAN));
            holder.setText(R.id.tv_icf, getFormatResult(map.get("getICF"), Format.YUAN));
            holder.setText(R.id.tv_ic, getFormatResult(map.get("getIC"), Format.YUAN));
            holder.setText(R.id.tv_se_category, getFormatResult(map.get("getSECategory"), Format.NONE));
            holder.setText(R.id.tv_time, getFormatResult(map.get("getTime"), Format.NONE));
            holder.setText(R.id.tv_balance_date, getFormatResult(map.get("getBalanceDate"), Format.NONE));
            holder.setText(R.id.tv_order_no, getFormatResult(map.get("getOrderNO"), Format.NONE));
            holder.setText(R.id.tv_trade_no, getFormatResult(map.get("getTradeNo"), Format.NONE));
            holder.setText(R.id.tv_commodity_id, getFormatResult(map.get("getCommodityID"), Format.NONE));
        }
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Only these three refresh types trigger a new query; any other type is ignored.
        if (refreshDataType == ERefreshDataType.REFRESH ||
                refreshDataType == ERefreshDataType.SHOW ||
                refreshDataType == ERefreshDataType.ISSUE_DATA_CHANGE) {
            issueTradeThread();
        }
    }
}

/*
 * Queries and lists past additional-placement (reissue) commodity records between a start and an
 * end date that the user picks. Both date fields start at today, and a query runs from initData,
 * from refresh with REFRESH or SHOW, or from the query button; it checks the dates and then queues
 * an HReissueCommodityReqVO in a CommunicateTask on MemoryData. The reply reaches
 * onReceiveRepVOListener, which rebuilds mDataList as one string-keyed map per record and notifies
 * CommodityListAdapter. The map keys written by the listener must match the keys read in convert
 * exactly.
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
import gnnt.MEBS.Issue.zhyh.vo.requestvo.HReissueCommodityReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.HReissueCommodityRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 历史追加配售查询
 */
public class HistoryAdditionalPlacementFragment extends BaseFragment {
    private TextView mTvTitle;
    private ImageButton mBtnBack;
    private ListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private TextView mTvStart;
    private TextView mTvEnd;
    private Button mBtnQuery;

    /**
     * Shared by the adapter and the reply listener: the list is passed to the adapter's
     * constructor, and the listener only clears and refills it, never reassigns it, before calling
     * notifyDataSetChanged.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<HashMap<String, Object>>();
    private CommodityListAdapter mAdapter;

    /**
     * Holds the last date-picker result for both the start and the end field; each picker writes
     * all three before rendering its own text view, and mMonth is zero-based as in Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    public final static String TAG = "HistoryAdditionalPlacementFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound here, so mTvStart, mTvEnd, mLlEmpty and mAdapter are set only once
        // onCreateView has run.
        View view = inflater.inflate(R.layout.i_fragment_history_additional_placement, container, false);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mLvCommodity = (ListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mTvStart = (TextView) view.findViewById(R.id.tv_start_date);
        mTvEnd = (TextView) view.findViewById(R.id.tv_end_date);
        mBtnQuery = (Button) view.findViewById(R.id.btn_query);

        mTvTitle.setText(getString(R.string.i_title_history_additional_placement));
        mBtnBack.setVisibility(View.VISIBLE);

        mBtnBack.setOnClickListener(btnOnClickListener);
        mTvStart.setOnClickListener(btnOnClickListener);
        mTvEnd.setOnClickListener(btnOnClickListener);
        mBtnQuery.setOnClickListener(btnOnClickListener);

        mAdapter = new CommodityListAdapter(getActivity(), R.layout.i_item_history_additional_placement, mDataList);
        mLvCommodity.setAdapter(mAdapter);

        // Must come after mTvStart and mTvEnd are bound because it writes their text; both get
        // today's date, so the first query covers a single day.
        initDate();

        // Hands BaseFragment the listener that turns HReissueCommodityRepVO replies into list
        // rows.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    @Override
    public void initData() {
        super.initData();

        // Queries with whatever dates the two text views hold at this point.
        historyAdditionalPlacementThread();
    }

    /**
     * 初始化日期
     */
    private void initDate() {
        Calendar c = Calendar.getInstance();

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        updateStartDate();
        updateEndDate();
    }

    /**
     * Builds "year-MM-dd" from the shared fields: 1 is added to the zero-based mMonth and a zero
     * is padded for 0 to 8, so mMonth 2 and mDay 5 end in "-03-05", while mMonth 11 and mDay 25
     * end in "-12-25".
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
     * Same formatting as updateStartDate but written to mTvEnd; both texts are later parsed by the
     * same StrConvertTool.strToDate call, so the two formats must stay in step.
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

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Other refresh types leave the list as it is.
        if (refreshDataType == ERefreshDataType.REFRESH || refreshDataType == ERefreshDataType.SHOW) {
            historyAdditionalPlacementThread();
        }
    }

    /**
     * 查询历史追加配售记录
     */
    private void historyAdditionalPlacementThread() {
        try {
            // Both dates are parsed back from the text views, so what is shown is exactly what is
            // checked and sent; a parse failure, or a null result dereferenced by getTime, throws
            // and is only logged by the catch below, with no toast.
            long startTime = StrConvertTool.strToDate(mTvStart.getText().toString()).getTime();
            long endTime = StrConvertTool.strToDate(mTvEnd.getText().toString()).getTime();
            // The end date is compared with the current instant, not with the start of today.
            long curTime = new Date().getTime();

            // A start after the end, or an end later than now, shows a toast and sends nothing;
            // equal dates pass, so a one-day range is allowed.
            if (startTime > endTime) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.i_start_greater_than_end), Toast.LENGTH_SHORT).show();
            } else if (endTime > curTime) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.i_end_less_than_current), Toast.LENGTH_SHORT).show();
            } else {
                HReissueCommodityReqVO commodityReqVO = new HReissueCommodityReqVO();
                commodityReqVO.setUserID(MemoryData.getInstance().getUserID());
                commodityReqVO.setSessionID(MemoryData.getInstance().getSessionID());
                // The dates go out as the displayed "year-MM-dd" text, not as the parsed
                // millisecond values.
                commodityReqVO.setStartDate(mTvStart.getText().toString());
                commodityReqVO.setEndDate(mTvEnd.getText().toString());

                CommunicateTask task = new CommunicateTask(this, commodityReqVO);
                // The task is queued rather than run here; its reply is handled later by
                // onReceiveRepVO, not returned to this method.
                MemoryData.getInstance().addTask(task);
            }
        } catch (Exception e) {
            GnntLog.e(mTag, e.getMessage());
        }
    }

    public View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // c is today's date, so both pickers open at today rather than at the date already
            // shown.
            final Calendar c = Calendar.getInstance();
            int id = v.getId();
            if (id == R.id.imgBtn_back) {
                // Back pops the fragment back stack only when it has an entry; on an empty stack
                // the tap does nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            } else if (id == R.id.tv_start_date) {
                new HideKBDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The start picker writes the same shared fields that updateEndDate reads.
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

                        // Only mTvEnd is rewritten; the start text keeps its earlier value.
                        updateEndDate();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            } else if (id == R.id.btn_query) {
                // Uses the current texts of both fields; picking a date by itself sends no
                // request.
                historyAdditionalPlacementThread();
            }
        }
    };

    /**
     * Binds one HashMap per row, reading by the same string keys the reply listener writes.
     */
    private class CommodityListAdapter extends CommonAdapter<HashMap<String, Object>> {

        public CommodityListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> data) {
            super(context, resourcesId, data);
        }

        @Override
        public void convert(ViewHolder holder, HashMap<String, Object> map, int position) {
            // Passes the row position with the extra-info layout and prompt icon to
            // setClickToShowExtraInfo; the listener resets the adapter's unfolded position to -1
            // whenever it rebuilds the rows.
            LinearLayout llOtherInfo = (LinearLayout) holder.getView(R.id.ll_other_info);
            ImageView imgPrompt = (ImageView) holder.getView(R.id.iv_prompt);
            setClickToShowExtraInfo(position, holder.getConvertView(), llOtherInfo, imgPrompt);

            // The name uses Format.NONE and shows a toast when too long; counts use DOUBLE0,
            // price, money and fees use YUAN, and the dates, type and ID use NONE.
            holder.setText(R.id.tv_commodity_name, getFormatResult(map.get("getCommodityName"), Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, HistoryAdditionalPlacementFragment.this.getActivity());
            holder.setText(R.id.tv_reissue_quantity, getFormatResult(map.get("getReissueQuantity"), Format.DOUBLE0));
            holder.setText(R.id.tv_reissue_price, getFormatResult(map.get("getReissuePrice"), Format.YUAN));
            holder.setText(R.id.tv_advance_reissue_quantity, getFormatResult(map.get("getAdvanceReissueQuantity"), Format.DOUBLE0));
            holder.setText(R.id.tv_reissue_qty, getFormatResult(map.get("getReissueQTY"), Format.DOUBLE0));
            holder.setText(R.id.tv_advance_reissue_money, getFormatResult(map.get("getAdvanceReissueMoney"), Format.YUAN));
            holder.setText(R.id.tv_reissue_money, getFormatResult(map.get("getReissueMoney"), Format.YUAN));
            holder.setText(R.id.tv_advance_reissue_fees, getFormatResult(map.get("getAdvanceReissueFees"), Format.YUAN));
            holder.setText(R.id.tv_reissue_fees, getFormatResult(map.get("getReissueFees"), Format.YUAN));
            holder.setText(R.id.tv_register_date, getFormatResult(map.get("getRegisterDate"), Format.NONE));
            holder.setText(R.id.tv_reissue_date, getFormatResult(map.get("getReissueDate"), Format.NONE));
            holder.setText(R.id.tv_listed_date, getFormatResult(map.get("getListedDate"), Format.NONE));
            holder.setText(R.id.tv_reissue_type, getFormatResult(map.get("getReissueType"), Format.NONE));
            holder.setText(R.id.tv_commodity_id, getFormatResult(map.get("getCommodityID"), Format.NONE));
        }
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Null or any other reply type is ignored, so this listener acts only on
            // HReissueCommodityRepVO.
            if (repVO != null && repVO instanceof HReissueCommodityRepVO) {
                HReissueCommodityRepVO commodityRepVO = (HReissueCommodityRepVO) repVO;
                // The list and the unfolded row are reset before the return code is checked, so an
                // error reply also empties the shown list once notifyDataSetChanged runs in the
                // else branch.
                mDataList.clear();
                mAdapter.setUnfoldedPos(-1);

                if (commodityRepVO.getResult().getRetcode() == 0) {
                    // Rows are read by index from 0 to getTotalRecord minus one; a count of 0 or
                    // less adds none.
                    int ttlrec = commodityRepVO.getResult().getTotalRecord();
                    if (ttlrec > 0) {
                        for (int i = 0; i < ttlrec; i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            HReissueCommodityRepVO.HReissueCommodityInfo info = commodityRepVO.getResultList().getHReissueCommodityInfoList().get(i);

                            // Shows the name CommodityInfoUtil maps the ID to; an empty or null
                            // name falls back to the raw commodity ID.
                            String commodityName = CommodityInfoUtil.getCommodityNameByID(info.getCommodityID());
                            if (TextUtils.isEmpty(commodityName)) {
                                map.put("getCommodityName", info.getCommodityID());
                            } else {
                                map.put("getCommodityName", commodityName);
                            }

                            // The ID is also stored under its own key, so the row shows it even
                            // when a name was found.
                            map.put("getCommodityID", info.getCommodityID());
                            map.put("getReissueQuantity", info.getReissueQuantity());
                            map.put("getReissuePrice", info.getReissuePrice());
                            map.put("getAdvanceReissueQuantity", info.getAdvanceReissueQuantity());
                            map.put("getReissueQTY", info.getReissueQTY());
                            map.put("getAdvanceReissueMoney", info.getAdvanceReissueMoney());
                            map.put("getReissueMoney", info.getReissueMoney());
                            map.put("getAdvanceReissueFees", info.getAdvanceReissueFees());
                            map.put("getReissueFees", info.getReissueFees());
                            map.put("getRegisterDate", info.getRegisterDate());
                            map.put("getReissueDate", info.getReissueDate());
                            map.put("getListedDate", info.getListedDate());
                            // Stores the value looked up under REISSUE_CATEGORY for the type code,
                            // not the code itself.
                            map.put("getReissueType", CommodityInfoUtil.getValueByID(CommodityInfoUtil.REISSUE_CATEGORY, info.getReissueType()));

                            mDataList.add(map);
                        }
                    }

                    // The empty-state layout is updated only on a successful reply; after an error
                    // it keeps its previous visibility.
                    if (mDataList.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }

                    mAdapter.notifyDataSetChanged();
                } else {
                    // A nonzero return code shows the server's message in a confirm dialog with
                    // the OK label and an empty second label.
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            commodityRepVO.getResult().getRetMessage(),
                            getActivity().getString(R.string.i_ok),
                            "",
                            null,
                            null,
                            -1).show();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}

/*
 * Lists electronic warehouse-receipt transfer records and lets the user confirm the ones still
 * pending. The status spinner, pull-to-refresh, initData and refresh all lead to updateData, which
 * queues a query through MemoryData. The single onReceiveRepVOListener registered in onCreateView
 * then rebuilds mDataList, whose string-keyed maps the adapter binds row by row. Tapping a row's
 * confirm button stores the bill ID in mBillID and queues a fee query. The fee response opens a
 * reused affirm dialog whose confirm button sends an affirm request for mBillID, and a successful
 * affirm response re-runs the list query.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.Format;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.BillTransferAffirmReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.BillTransferFeeReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.BillTransferQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillTransferAffirmRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillTransferFeeRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillTransferQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 电子仓单过户界面
 */
public class BillTransferFragment extends BaseFragment {

    public static final String TAG = "BillTransferFragment";

    private PullToRefreshListView mLvTransfer;

    private LinearLayout mLlEmpty;

    private Spinner mSpnStatus;

    private TransferListAdapter mAdapter;

    private Dialog mDialogConfirm;

    private View mConfirmView;
    /**
     * Bill ID of the row whose confirm button was tapped last; it is read only when the affirm
     * dialog's confirm button is pressed, so it decides which bill the affirm request names.
     */
    private String mBillID;

    /**
     * Backing list shared with mAdapter, where each entry maps getter-style keys such as
     * getBillLoadingID to display values; it is cleared and refilled in place rather than
     * replaced, because this same list object is handed to the adapter's constructor.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_bill_transfer, container, false);

        mLvTransfer = (PullToRefreshListView) view.findViewById(R.id.lv_transfer);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mSpnStatus = (Spinner) view.findViewById(R.id.spn_status);

        // Spinner positions from i_transfer_status are sent as the status filter in updateData, so
        // reordering this array changes which status each entry requests.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.i_transfer_status));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.i_item_actv, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnStatus.setAdapter(adapter);
        mSpnStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing and redrawing before the new query keeps rows from the previous filter
                // off screen while the request is pending; this callback needs mAdapter, which is
                // assigned further down, to be set by the time a selection is delivered.
                mDataList.clear();
                mLlEmpty.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                updateData(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mLvTransfer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Until MemoryData reports that its initialisation is finished, the pull ends at
                // once and no query is sent; otherwise the query goes out with dialog type 2
                // instead of the 0 used elsewhere.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvTransfer.onRefreshComplete();
                } else {
                    updateData(2);
                }
            }
        });

        mAdapter = new TransferListAdapter(getActivity(), R.layout.i_item_bill_transfer, mDataList);
        mLvTransfer.setAdapter(mAdapter);

        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    /**
     * Builds and queues a transfer query for the current user and session, filtered by the spinner
     * selection; dialogType is passed unchanged to the task.
     */
    private void updateData(int dialogType) {
        BillTransferQueryReqVO requestVO = new BillTransferQueryReqVO();
        requestVO.setUserID(MemoryData.getInstance().getUserID());
        requestVO.setSessionID(MemoryData.getInstance().getSessionID());
        // Position 0 leaves the status unset, and any other position is sent as the status itself,
        // e.g. selecting the third entry (position 2) sends status 2.
        if(mSpnStatus.getSelectedItemPosition()>0){
            requestVO.setStatus(mSpnStatus.getSelectedItemPosition());
        }
        CommunicateTask communicateTask = new CommunicateTask(this, requestVO, false);
        communicateTask.setDialogType(dialogType);
        // The result is not returned here; it is handled by the BillTransferQueryRepVO branch of
        // onReceiveRepVOListener.
        MemoryData.getInstance().addTask(communicateTask);
    }


    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        //若有刷新请求，则更新数据
        if (refreshDataType == ERefreshDataType.REFRESH || refreshDataType == ERefreshDataType.SHOW || refreshDataType == ERefreshDataType.BILLLOADING_DATA_CHANGE) {
            updateData(0);
        }
    }

    /**
     * 列表适配器
     */
    private class TransferListAdapter extends CommonAdapter<HashMap<String, Object>> {

        public TransferListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> list) {
            super(context, resourcesId, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            // The separator line is set visible on every row view that is produced, whatever state
            // a recycled view carried.
            view.findViewById(R.id.line).setVisibility(View.VISIBLE);

            return view;
        }

        @Override
        public void convert(ViewHolder holder, final HashMap<String, Object> map, int position) {
            // Each value is read with the same key the query handler wrote, so both places must
            // use identical key strings; a missing key passes null to getFormatResult.
            holder.setText(R.id.tv_bill_id, getFormatResult(map.get("getBillLoadingID"), Format.NONE));
            holder.setText(R.id.tv_commodity_id, getFormatResult(map.get("getCommodityID"), Format.NONE));
            holder.setText(R.id.tv_market_member, getFormatResult(map.get("getMarketMemberID"), Format.NONE));
            holder.setText(R.id.tv_holding_qty, getFormatResult(map.get("getTransferQty"), Format.NONE));
            holder.setText(R.id.tv_register_date, getFormatResult(map.get("getRegisterDate"), Format.NONE));
            holder.setText(R.id.tv_status, getFormatResult(map.get("getStatusValue"), Format.NONE));
            holder.setText(R.id.tv_type, getFormatResult(map.get("getType"), Format.NONE));

            holder.getView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fee query carries the bill ID directly, and the same ID is kept in
                    // mBillID for the later affirm step.
                    queryBillTransferFee(map.get("getBillLoadingID").toString());
                    mBillID = map.get("getBillLoadingID").toString();
                }
            });

            // Status is stored as a string through String.valueOf, so it is compared with "2";
            // only rows with that status show the button, and the else branch hides it again on
            // recycled views.
            if ("2".equals(map.get("getStatus"))) {
                holder.getView(R.id.btn_confirm).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.btn_confirm).setVisibility(View.GONE);
            }

        }
    }


    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof BillTransferQueryRepVO) {
                // The pull indicator is stopped on every query response, whether the query
                // succeeded, failed or returned nothing.
                mLvTransfer.onRefreshComplete();
                BillTransferQueryRepVO queryRepVO = (BillTransferQueryRepVO) repVO;
                // The list is cleared before retcode is checked, so a failed query leaves the list
                // empty and shows the server's message in a dialog instead.
                mDataList.clear();
                if (queryRepVO.getResult().getRetcode() == 0) {
                    if (queryRepVO.getResultList() != null && queryRepVO.getResultList().getRecords() != null && queryRepVO.getResultList().getRecords().size() > 0) {

                        List<BillTransferQueryRepVO.BillTransferInfo> tempListData = queryRepVO.getResultList().getRecords();
                        for (int i = 0; i < tempListData.size(); i++) {
                            HashMap<String, Object> map = new HashMap<>();
                            BillTransferQueryRepVO.BillTransferInfo item = tempListData.get(i);
                            map.put("getBillLoadingID", item.getBillLoadingID());
                            map.put("getStatus", String.valueOf(item.getStatus()));
                            // Both the raw status string, used for the confirm-button check, and
                            // its display text from the BILL_TRANSFER_STATUS table are stored.
                            map.put("getStatusValue", CommodityInfoUtil.getValueByID(CommodityInfoUtil.BILL_TRANSFER_STATUS, item.getStatus()));
                            map.put("getCommodityID", item.getCommodityID());
                            map.put("getMarketMemberID", item.getMarketMemberID());
                            map.put("getRegisterDate", item.getRegisterDate());
                            map.put("getTransferQty", item.getTransferQty());
                            map.put("getType", getTypeString(item.getType()));
                            mDataList.add(map);
                        }

                    }

                    // The empty view appears only after a successful query that produced no rows;
                    // a failed query leaves its visibility unchanged.
                    if (mDataList.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The adapter is redrawn on failure too, because the list was already cleared
                    // above.
                    mAdapter.notifyDataSetChanged();
                    Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            queryRepVO.getResult().getRetMessage(),
                            getActivity().getString(R.string.i_ok),
                            "",
                            null,
                            null,
                            -1);
                    dialog.show();
                }
            } else if (repVO instanceof BillTransferFeeRepVO) {

                BillTransferFeeRepVO feeRepVO = (BillTransferFeeRepVO) repVO;
                BillTransferFeeRepVO.BillTransferFeeResult result = feeRepVO.getResult();
                // A successful fee result opens the affirm dialog with the commodity name and fee;
                // the bill to affirm is not taken from this response but from mBillID when the
                // user confirms.
                if (result.getRetcode() == 0) {
                    showAffirmDialog(result.getCommodityName(), result.getFee());
                } else {
                    Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                            getString(R.string.i_confirm_dialog_title),
                            result.getRetMessage(),
                            getString(R.string.i_ok),
                            "",
                            null,
                            null,
                            -1);
                    dialog.show();
                }

            } else if (repVO instanceof BillTransferAffirmRepVO) {

                BillTransferAffirmRepVO affirmRepVO = (BillTransferAffirmRepVO) repVO;
                BillTransferAffirmRepVO.BillTransferFeeResult result = affirmRepVO.getResult();
                // A successful affirm re-queries the list, and the result message is shown in a
                // dialog whether or not the affirm succeeded.
                if (result.getRetcode() == 0) {
                    updateData(0);
                }
                Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                        getString(R.string.i_confirm_dialog_title),
                        result.getRetMessage(),
                        getString(R.string.i_ok),
                        "",
                        null,
                        null,
                        -1);
                dialog.show();

            }
        }
    };


    /**
     * Maps type codes "1", "2" and "3" to their string resources; any other value, including null,
     * yields "--".
     */
    public String getTypeString(String type) {
        if ("1".equals(type)) {
            return getString(R.string.Issue_m3_i_item_bill_transfer_type1);
        } else if ("2".equals(type)) {
            return getString(R.string.Issue_m3_i_item_bill_transfer_type2);
        } else if ("3".equals(type)) {
            return getString(R.string.Issue_m3_i_item_bill_transfer_type3);
        }
        return "--";
    }

    /**
     * 查询仓单过户费用
     *
     * @param billID 仓单编号
     */
    private void queryBillTransferFee(String billID) {
        // Queues a fee query for one bill; the response opens the affirm dialog through
        // onReceiveRepVOListener.
        BillTransferFeeReqVO requestVO = new BillTransferFeeReqVO();
        requestVO.setUserID(MemoryData.getInstance().getUserID());
        requestVO.setSessionID(MemoryData.getInstance().getSessionID());
        requestVO.setBillID(billID);

        CommunicateTask communicateTask = new CommunicateTask(this, requestVO, false);
        MemoryData.getInstance().addTask(communicateTask);
    }

    /**
     * 过户确认弹窗
     */
    private void showAffirmDialog(String commodityID, double fee) {
        // The dialog and its view are inflated only once and then reused, and each call rewrites
        // both texts and reattaches both button listeners; the commodityID parameter actually
        // receives the fee result's commodity name, and setCancelable(false) leaves the two
        // buttons as the way to close it.
        if (mDialogConfirm == null) {
            mConfirmView = LayoutInflater.from(mContext).inflate(R.layout.i_dialog_bill_transfer_affirm, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setView(mConfirmView)
                    .setCancelable(false);
            mDialogConfirm = builder.create();
        }
        ((TextView) mConfirmView.findViewById(R.id.tv_commodity_id)).setText(commodityID);
        ((TextView) mConfirmView.findViewById(R.id.tv_bill_transfer_fee)).setText(StrConvertTool.fmtDoublen(fee, 2));
        Button btnConfirm = (Button) mConfirmView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the affirm request for mBillID is queued.
                mDialogConfirm.dismiss();
                billTransferAffirm(mBillID);
            }
        });
        Button btnCancel = (Button) mConfirmView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogConfirm.dismiss();
            }
        });
        mDialogConfirm.show();
    }

    /**
     * 提交确认信息
     *
     * @param billID 仓单编号
     */
    private void billTransferAffirm(String billID) {
        // Sends the affirm request for the given bill; the BillTransferAffirmRepVO branch handles
        // the response by showing its message and re-querying on success.
        BillTransferAffirmReqVO requestVO = new BillTransferAffirmReqVO();
        requestVO.setUserID(MemoryData.getInstance().getUserID());
        requestVO.setSessionID(MemoryData.getInstance().getSessionID());
        requestVO.setBillID(billID);

        CommunicateTask communicateTask = new CommunicateTask(this, requestVO, false);
        MemoryData.getInstance().addTask(communicateTask);
    }
}

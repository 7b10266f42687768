/*
 * Lists the commodities open for additional placement and lets the user place an order against a
 * row. updateData queues a list request through a CommunicateTask in MemoryData, and the shared
 * onReceiveRepVOListener handles both the list reply and the placement-confirm reply. The list
 * reply rebuilds mDataList, which the adapter renders as expandable rows. A row's placement button
 * opens a bottom popup that prices the entered quantity, checks it, asks for confirmation and
 * sends a confirm request. A successful confirm reply reloads the list.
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
import gnnt.MEBS.Issue.zhyh.vo.requestvo.ReissueCommodityReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.ReissueCommoditySureReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.ReissueCommodityRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.ReissueCommoditySureRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CurrentAdditionalPlacementFragment extends BaseFragment {

    public static final String TAG = "CurrentAdditionalPlacementFragment";

    /**
     * Made visible only after a successful list reply that produced no rows; a failed reply leaves
     * its previous visibility.
     */
    private LinearLayout mLlEmpty;
    private PullToRefreshListView mLvCommodity;
    private CommodityListAdapter mAdapter;
    /**
     * Passed to the adapter, and the row click handler also reads entries from it by position, so
     * it is cleared and refilled in place rather than replaced. Each map is keyed by the getter
     * names used in onReceiveRepVO.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<HashMap<String, Object>>();

    /**
     * One Toast instance is kept so that repeated taps update the message already showing instead
     * of queuing new toasts.
     */
    private Toast mErrorToast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_current_additional_placement, container, false);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        // Pull-to-refresh reloads only after MemoryData reports its initialisation finished;
        // otherwise the pull indicator is just closed.
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                } else {
                    // Pulled reloads pass dialog type 2, while initData and refresh pass 0.
                    updateData(2);
                }
            }
        });

        mAdapter = new CommodityListAdapter(getActivity(), R.layout.i_item_current_additional_placement, mDataList);
        mLvCommodity.setAdapter(mAdapter);

        // Replies to every CommunicateTask created with this fragment arrive in
        // onReceiveRepVOListener.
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
        // Other refresh types leave the current list untouched.
        if (refreshDataType == ERefreshDataType.REFRESH || refreshDataType == ERefreshDataType.SHOW) {
            updateData(0);
        }
    }

    /**
     * Builds a list request from the session held in MemoryData and queues it; the result comes
     * back asynchronously through onReceiveRepVOListener, not as a return value.
     */
    private void updateData(int dialogType) {
        ReissueCommodityReqVO commodityReqVO = new ReissueCommodityReqVO();
        commodityReqVO.setUserID(MemoryData.getInstance().getUserID());
        commodityReqVO.setSessionID(MemoryData.getInstance().getSessionID());

        CommunicateTask task = new CommunicateTask(this, commodityReqVO);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * Handles both reply types sent by this fragment, told apart by instanceof; a null reply is
     * ignored after the pull indicator is closed.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Called first so the pull-to-refresh indicator stops for any reply, including a null
            // or a confirm reply.
            mLvCommodity.onRefreshComplete();
            if (repVO != null) {
                if (repVO instanceof ReissueCommodityRepVO) {
                    ReissueCommodityRepVO commodityRepVO = (ReissueCommodityRepVO) repVO;
                    // The old rows are dropped and the unfolded row index is reset before parsing,
                    // so a failed reply leaves an empty list and no stale expanded row.
                    mDataList.clear();
                    mAdapter.setUnfoldedPos(-1);

                    // Retcode 0 means success. The loop runs totalRecord times and indexes the
                    // reply's info list by the same counter.
                    if (commodityRepVO.getResult() != null && commodityRepVO.getResult().getRetcode() == 0) {
                        int ttlrec = commodityRepVO.getResult().getTotalRecord();
                        if (ttlrec > 0) {
                            for (int i = 0; i < ttlrec; i++) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                ReissueCommodityRepVO.ReissueCommodityInfo info = commodityRepVO.getResultList().getReissueCommodityInfoList().get(i);

                                // When no name is found for the ID, the ID itself is shown as the
                                // name.
                                String commodityName = CommodityInfoUtil.getCommodityNameByID(info.getCommodityID());
                                if (TextUtils.isEmpty(commodityName)) {
                                    map.put("getCommodityName", info.getCommodityID());
                                } else {
                                    map.put("getCommodityName", commodityName);
                                }

                                map.put("getCommodityID", info.getCommodityID());
                                map.put("getReissueQuantity", info.getReissueQuantity());
                                map.put("getReissuePrice", info.getReissuePrice());
                                map.put("getAdvanceReissueQuantity", info.getAdvanceReissueQuantity());
                                map.put("getReissueQTY", info.getReissueQTY());
                                map.put("getAdvanceReissueMoney", info.getAdvanceReissueMoney());
                                map.put("getReissueMoney", info.getReissueMoney());
                                map.put("getAdvanceReissueBail", info.getAdvanceReissueBail());
                                map.put("getReissueBail", info.getReissueBail());
                                map.put("getRegisterDate", info.getRegisterDate());
                                map.put("getReissueDate", info.getReissueDate());
                                map.put("getListedDate", info.getListedDate());
                                // Stores the display text for the reissue type, not the raw code;
                                // the placement click handler compares this text with the
                                // i_reissue_category0 string.
                                map.put("getReissueType", CommodityInfoUtil.getValueByID(CommodityInfoUtil.REISSUE_CATEGORY, info.getReissueType()));
                                mDataList.add(map);
                            }
                        }

                        // The empty view is decided from the rebuilt list, so a reply with
                        // totalRecord 0 shows it.
                        if (mDataList.size() == 0) {
                            mLlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mLlEmpty.setVisibility(View.GONE);
                        }

                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On failure, the server's message is shown in a one-button dialog when a
                        // result object exists; the already cleared list is then redrawn empty.
                        if (commodityRepVO.getResult() != null) {
                            DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), commodityRepVO.getResult().getRetMessage(), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (repVO instanceof ReissueCommoditySureRepVO) {
                    ReissueCommoditySureRepVO commoditySureRepVO = (ReissueCommoditySureRepVO) repVO;

                    if (commoditySureRepVO.getResult().getRetcode() == 0) {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), getActivity().getString(R.string.i_placement_success), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
                        // After a successful placement, the list is reloaded so the changed
                        // quantities show.
                        updateData(0);
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), commoditySureRepVO.getResult().getRetMessage(), getActivity().getString(R.string.i_ok), "", null, null, -1).show();
                    }
                }
            }
        }
    };

    private void showErrorToast(String str) {
        if (mErrorToast == null) {
            mErrorToast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
        } else {
            mErrorToast.setText(str);
            mErrorToast.setDuration(Toast.LENGTH_SHORT);
        }
        // Gravity is set on every call because the toast may be reused.
        mErrorToast.setGravity(Gravity.CENTER, 0, 0);
        mErrorToast.show();
    }


    /**
     * Keeps a single popupWindow field for all rows, so at most one placement popup is tracked at
     * a time.
     */
    private class CommodityListAdapter extends CommonAdapter<HashMap<String, Object>> {

        private PopupWindow popupWindow;

        public CommodityListAdapter(Context context, int layoutResId, List<HashMap<String, Object>> dataList) {
            super(context, layoutResId, dataList);
        }

        @Override
        public void convert(final ViewHolder holder, HashMap<String, Object> item, final int position) {
            final LinearLayout llOtherInfo = (LinearLayout) holder.getView(R.id.ll_other_info);
            final ImageView imgPrompt = (ImageView) holder.getView(R.id.iv_prompt);
            // The tap-to-expand handling lives in the base adapter and works with the unfolded
            // position reset in onReceiveRepVO.
            setClickToShowExtraInfo(position, holder.getConvertView(), llOtherInfo, imgPrompt);

            // A long commodity name can be shown in full as a toast.
            holder.setText(R.id.tv_commodity_name, getFormatResult(item.get("getCommodityName"), Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_reissue_quantity, getFormatResult(item.get("getReissueQuantity"), Format.DOUBLE0));
            holder.setText(R.id.tv_reissue_price, getFormatResult(item.get("getReissuePrice"), Format.YUAN));
            holder.setText(R.id.tv_advance_reissue_quantity, getFormatResult(item.get("getAdvanceReissueQuantity"), Format.DOUBLE0));
            holder.setText(R.id.tv_reissue_qty, getFormatResult(item.get("getReissueQTY"), Format.DOUBLE0));
            holder.setText(R.id.tv_advance_reissue_money, getFormatResult(item.get("getAdvanceReissueMoney"), Format.YUAN));
            holder.setText(R.id.tv_reissue_money, getFormatResult(item.get("getReissueMoney"), Format.YUAN));
            holder.setText(R.id.tv_advance_reissue_bail, getFormatResult(item.get("getAdvanceReissueBail"), Format.YUAN));
            holder.setText(R.id.tv_reissue_bail, getFormatResult(item.get("getReissueBail"), Format.YUAN));
            holder.setText(R.id.tv_register_date, getFormatResult(item.get("getRegisterDate"), Format.NONE));
            holder.setText(R.id.tv_reissue_date, getFormatResult(item.get("getReissueDate"), Format.NONE));
            holder.setText(R.id.tv_listed_date, getFormatResult(item.get("getListedDate"), Format.NONE));
            holder.setText(R.id.tv_reissue_type, getFormatResult(item.get("getReissueType"), Format.NONE));
            holder.setText(R.id.tv_commodity_id, getFormatResult(item.get("getCommodityID"), Format.NONE));
            holder.getView(R.id.tv_placement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows whose type text matches i_reissue_category0 can be placed; any
                    // other row shows the i_already_placement toast.
                    if (mDataList.get(position).get("getReissueType").toString().equals(getActivity().getString(R.string.i_reissue_category0))) {
                        // A second tap while the popup is open closes it instead of stacking a new
                        // one.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        } else {
                            // The row's register date is passed as the reissueDate argument and
                            // later sent as R_D. The advance reissue quantity becomes the ceiling
                            // for the entered amount.
                            placement(mDataList.get(position).get("getCommodityID").toString(), mDataList.get(position).get("getRegisterDate").toString(), mDataList.get(position).get("getAdvanceReissueQuantity").toString(), mDataList.get(position).get("getReissuePrice").toString());
                        }
                    } else {
                        showErrorToast(getActivity().getString(R.string.i_already_placement));
                    }
                }
            });
        }

        /**
         * Builds and shows the popup first, then binds its views. Every value passed in is a
         * string taken from the row map and parsed again here.
         */
        protected void placement(final String commodityCode, final String reissueDate, final String qty, final String reissuePrice) {
            View v = getActivity().getLayoutInflater().inflate(R.layout.i_ppw_placement, null);
            // Created non-focusable, then made focusable below so the quantity field can receive
            // keyboard input.
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // A background drawable is set together with outside touchability so a touch outside
            // the popup closes it.
            popupWindow.setBackgroundDrawable(new PaintDrawable());
            popupWindow.setAnimationStyle(R.style.DialogAnimBottom);
            // Resize mode lets the keyboard shrink the window rather than cover the popup's
            // buttons.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(mLvCommodity, Gravity.BOTTOM, 0, 0);

            final TextView tvCommodityID = (TextView) v.findViewById(R.id.tv_commodity_id);
            final TextView tvPlacementSum = (TextView) v.findViewById(R.id.tv_placement_sum);
            final TextView tvPlacementMoney = (TextView) v.findViewById(R.id.tv_placement_money);
            final TextView tvPlacementFees = (TextView) v.findViewById(R.id.tv_placement_fees);
            final EditText edtPlacementSum = (EditText) v.findViewById(R.id.edt_placement_sum);
            tvCommodityID.setText(commodityCode);
            // The available quantity is shown with no decimals, for example 50.0 as 50.
            tvPlacementSum.setText(StrConvertTool.fmtDoublen(Double.parseDouble(qty), 0));

            // May be null when the commodity is not in MemoryData's map; the watcher then shows
            // 0.00 for both amounts.
            final CommodityQueryRepVO.M_CommodityInfo info = MemoryData.getInstance().getCommodityMap().get(commodityCode);
            // Recalculate amount and fees whenever the entered quantity changes
            edtPlacementSum.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The amount is quantity times contract size times price. For example, a
                    // quantity of 10, contract size 100 and price 2.5 give 2500.00.
                    if (!TextUtils.isEmpty(s.toString()) && info != null) {
                        int sum = Integer.parseInt(s.toString());
                        tvPlacementMoney.setText(StrConvertTool.fmtDouble2(sum * info.getCtrtSize() * Double.parseDouble(reissuePrice)));

                        // Type 1 charges a percentage of the amount, so a fee value of 0.5 on 2500
                        // gives 12.50. Type 2 charges a fixed fee per unit, so a fee value of 3
                        // for 10 units gives 30.00. For any other type, the fee text is not
                        // changed.
                        if (info.getCommType() == 1) {
                            tvPlacementFees.setText(StrConvertTool.fmtDouble2(sum * info.getCtrtSize() * Double.parseDouble(reissuePrice) * info.getIssueServiceFees() * 0.01));
                        } else if (info.getCommType() == 2) {
                            tvPlacementFees.setText(StrConvertTool.fmtDouble2(sum * info.getIssueServiceFees()));
                        }
                    } else {
                        // An emptied field resets both amounts instead of keeping the last
                        // computed figures.
                        tvPlacementMoney.setText("0.00");
                        tvPlacementFees.setText("0.00");
                    }
                }
            });
            // Set after the watcher is attached so the initial quantity immediately fills in the
            // amount and fees.
            edtPlacementSum.setText(StrConvertTool.fmtDoublen(Double.parseDouble(qty), 0));

            Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
            Button btnOk = (Button) v.findViewById(R.id.btn_ok);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Cleared so that the next tap on the placement button opens a new popup.
                    popupWindow = null;
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field blocks submission and returns focus to the input.
                    if (TextUtils.isEmpty(edtPlacementSum.getText().toString())) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.i_is_not_empty), Toast.LENGTH_SHORT).show();
                        edtPlacementSum.requestFocus();
                    } else if (Double.parseDouble(qty) < Integer.parseInt(edtPlacementSum.getText().toString())) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.i_placement_sum_too_small), Toast.LENGTH_SHORT).show();
                        edtPlacementSum.requestFocus();
                    } else {
                        // The request is sent only after the user confirms in a second dialog;
                        // cancelling that dialog leaves the popup open.
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), getActivity().getString(R.string.i_placement_confirm), getActivity().getString(R.string.i_ok), getActivity().getString(R.string.i_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ReissueCommoditySureReqVO commoditySureReqVO = new ReissueCommoditySureReqVO();
                                commoditySureReqVO.setUserID(MemoryData.getInstance().getUserID());
                                commoditySureReqVO.setSessionID(MemoryData.getInstance().getSessionID());
                                commoditySureReqVO.setCommodityID(commodityCode);
                                // The confirmed quantity is read from the field again at confirm
                                // time, so edits made while the dialog was open are included.
                                commoditySureReqVO.setQuantity(Long.parseLong(edtPlacementSum.getText().toString()));
                                commoditySureReqVO.setR_D(reissueDate);

                                CommunicateTask task = new CommunicateTask(CurrentAdditionalPlacementFragment.this, commoditySureReqVO, false);
                                MemoryData.getInstance().addTask(task);

                                // The popup is closed as soon as the request is queued; the
                                // outcome arrives later as a ReissueCommoditySureRepVO.
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                        }, null, -1).show();
                    }
                }
            });
        }
    }
}

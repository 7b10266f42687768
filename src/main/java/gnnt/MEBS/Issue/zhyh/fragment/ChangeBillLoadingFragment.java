/*
 * Lets the user look up a bill-loading record by ID and password, view its details, and then
 * submit a change request. The three buttons share one click listener. Query and change both check
 * that the ID and password fields are non-empty before queuing a request through MemoryData, and
 * change also asks for confirmation first. Both responses return through onReceiveRepVOListener.
 * It fills the detail panel after a lookup, and after a successful change it clears the form,
 * hides the panel and records a BILLLOADING_DATA_CHANGE through MemoryData.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.ChangeBillLoadingDetailReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.ChangeBillLoadingReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.ChangeBillLoadingDetailRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.ChangeBillLoadingRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 换票提货申请
 */
public class ChangeBillLoadingFragment extends BaseFragment {
    public final static String TAG = "ChangeBillLoadingFragment";

    /**
     * The inflated root is kept so that the response listener can find the detail TextViews after
     * onCreateView has returned.
     */
    private View mView;
    private Button mBtnQuery;
    private Button mBtnReset;
    private Button mBtnChange;
    private EditText mEdtBillID;
    private EditText mEdtBillPwd;

    /**
     * Detail panel that is shown after a successful lookup, hidden after a successful change, and
     * set visible after a failed change.
     */
    private ScrollView mSvDetail;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(
                R.layout.i_fragment_change_bill_lading, container, false);

        mEdtBillID = (EditText) mView.findViewById(R.id.edt_bill_loading_no);
        mEdtBillPwd = (EditText) mView.findViewById(R.id.edt_bill_loading_pwd);

        mBtnQuery = (Button) mView.findViewById(R.id.btn_query);
        mBtnReset = (Button) mView.findViewById(R.id.btn_reset);
        mBtnChange = (Button) mView.findViewById(R.id.btn_change);

        mSvDetail = (ScrollView) mView.findViewById(R.id.sv_detail);

        mBtnQuery.setOnClickListener(onClickListener);
        mBtnReset.setOnClickListener(onClickListener);
        mBtnChange.setOnClickListener(onClickListener);
        // Registering the listener here routes both lookup and change responses to the single
        // handler below.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return mView;
    }

    /**
     * Dispatches on the view ID to the three actions; reset only empties the two input fields and
     * leaves the detail panel and its texts as they are.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.btn_query) {
                query();
            } else if (id == R.id.btn_reset) {
                mEdtBillID.setText("");
                mEdtBillPwd.setText("");
            } else if (id == R.id.btn_change) {
                changeBillLoading();
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // A null response is ignored, and a response of any other type matches neither branch
            // and has no effect.
            if (repVO != null) {

                if (repVO instanceof ChangeBillLoadingDetailRepVO) {
                    ChangeBillLoadingDetailRepVO detailRepVO = (ChangeBillLoadingDetailRepVO) repVO;
                    // On a null result or a non-zero retcode the else branch shows a dialog with the
                    // result's getRetMessage, or an empty message when the result is null.
                    if (detailRepVO.getResult() != null && detailRepVO.getResult().getRetcode() == 0) {
                        // The delivery text joins the quantity and the rate, each passed to
                        // fmtDoublen with 0, with a slash, and appends the trimmed unit directly
                        // with no space; nothing here ties the panel to later edits of the input
                        // fields.
                        mSvDetail.setVisibility(View.VISIBLE);

                        ((TextView) mView.findViewById(R.id.tv_bill_id)).setText(detailRepVO.getResult().getBillID());
                        ((TextView) mView.findViewById(R.id.tv_bill_name)).setText(detailRepVO.getResult().getWareHouseName());
                        ((TextView) mView.findViewById(R.id.tv_commodity_id)).setText(detailRepVO.getResult().getCommodityID());
                        ((TextView) mView.findViewById(R.id.tv_commodity_name)).setText(detailRepVO.getResult().getCommodityName());
                        ((TextView) mView.findViewById(R.id.tv_user_id)).setText(detailRepVO.getResult().getFirmID());
                        ((TextView) mView.findViewById(R.id.tv_user_name)).setText(detailRepVO.getResult().getFirmName());
                        ((TextView) mView.findViewById(R.id.tv_delivery_quantity_and_sum)).
                                setText(
                                        StrConvertTool.fmtDoublen(detailRepVO.getResult().getDeliveryQuantity(), 0) + "/" +
                                                StrConvertTool.fmtDoublen(detailRepVO.getResult().getDeliveryRate(), 0) +
                                                detailRepVO.getResult().getUnit().trim()
                                );
                    } else {
                        Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                                getString(R.string.i_confirm_dialog_title),
                                detailRepVO.getResult() != null ? detailRepVO.getResult().getRetMessage() : "",
                                getString(R.string.i_ok),
                                "",
                                null,
                                null,
                                -1);
                        dialog.show();
                    }
                } else if (repVO instanceof ChangeBillLoadingRepVO) {
                    ChangeBillLoadingRepVO loadingRepVO = (ChangeBillLoadingRepVO) repVO;
                    // On success the form is reset and the panel hidden, and MemoryData records
                    // BILLLOADING_DATA_CHANGE, a type that BillTransferFragment.refresh answers by
                    // re-querying its list.
                    if (loadingRepVO.getResult() != null && loadingRepVO.getResult().getRetcode() == 0) {
                        Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                                getString(R.string.i_confirm_dialog_title),
                                getActivity().getString(R.string.i_change_bill_loading_success),
                                getString(R.string.i_ok),
                                "",
                                null,
                                null,
                                -1);
                        dialog.show();

                        mEdtBillID.setText("");
                        mEdtBillPwd.setText("");
                        mSvDetail.setVisibility(View.GONE);
                        MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
                    } else {
                        // On failure the panel is set visible, and the server message is shown, or
                        // an empty message when the result is null.
                        mSvDetail.setVisibility(View.VISIBLE);
                        Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                                getString(R.string.i_confirm_dialog_title),
                                loadingRepVO.getResult() != null ? loadingRepVO.getResult().getRetMessage() : "",
                                getString(R.string.i_ok),
                                "",
                                null,
                                null,
                                -1);
                        dialog.show();
                    }
                }

            }
        }
    };

    /**
     * Checks the bill ID first and then the password; only the first empty field gets the error
     * and focus, and no request is queued until both fields are filled.
     */
    protected void query() {
        if (TextUtils.isEmpty(mEdtBillID.getText().toString())) {
            mEdtBillID.setError(getActivity().getString(R.string.i_is_not_empty));
            mEdtBillID.requestFocus();
        } else if (TextUtils.isEmpty(mEdtBillPwd.getText().toString())) {
            mEdtBillPwd.setError(getActivity().getString(R.string.i_is_not_empty));
            mEdtBillPwd.requestFocus();
        } else {
            // The lookup sends both the ID and the password, and the ChangeBillLoadingDetailRepVO
            // branch above handles its response.
            ChangeBillLoadingDetailReqVO requestVO = new ChangeBillLoadingDetailReqVO();
            requestVO.setUserID(MemoryData.getInstance().getUserID());
            requestVO.setSessionID(MemoryData.getInstance().getSessionID());
            requestVO.setBillID(mEdtBillID.getText().toString());
            requestVO.setPassword(mEdtBillPwd.getText().toString());
            CommunicateTask communicateTask = new CommunicateTask(this, requestVO, false);
            MemoryData.getInstance().addTask(communicateTask);
        }
    }

    /**
     * Repeats the query's field checks and then asks for confirmation; nothing is sent unless the
     * dialog's OK button is pressed.
     */
    protected void changeBillLoading() {
        if (TextUtils.isEmpty(mEdtBillID.getText().toString())) {
            mEdtBillID.setError(getActivity().getString(R.string.i_is_not_empty));
            mEdtBillID.requestFocus();
        } else if (TextUtils.isEmpty(mEdtBillPwd.getText().toString())) {
            mEdtBillPwd.setError(getActivity().getString(R.string.i_is_not_empty));
            mEdtBillPwd.requestFocus();
        } else {
            Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                    getActivity().getString(R.string.i_confirm_dialog_title),
                    getActivity().getString(R.string.i_change_bill_confirm),
                    getActivity().getString(R.string.i_ok),
                    getActivity().getString(R.string.i_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The field texts are read when OK is pressed, not when the dialog
                            // opened, so the request carries whatever the fields hold at that
                            // moment.
                            ChangeBillLoadingReqVO requestVO = new ChangeBillLoadingReqVO();
                            requestVO.setUserID(MemoryData.getInstance().getUserID());
                            requestVO.setSessionID(MemoryData.getInstance().getSessionID());
                            requestVO.setBillID(mEdtBillID.getText().toString());
                            requestVO.setPassword(mEdtBillPwd.getText().toString());
                            // The outer fragment is named explicitly because this code runs inside
                            // an anonymous listener, where this would not refer to the fragment.
                            CommunicateTask communicateTask = new CommunicateTask(ChangeBillLoadingFragment.this, requestVO, false);
                            MemoryData.getInstance().addTask(communicateTask);
                        }
                    },
                    null,
                    -1);
            dialog.show();

        }
    }
}

/*
 * Android fragment where the user picks a bank, enters an amount and any required passwords, and
 * submits a funds transfer with type 0 (labelled "in funds" in its strings). The bank spinner and
 * name-to-info map come from MemoryData's bank data under key "0". Choosing a bank shows or hides
 * the fund- and bank-password rows and sets bankID. Submitting validates the fields, shows a
 * confirm dialog, and on OK queues a CommunicateTask whose reply returns through
 * onReceiveRepVOListener. The fragment is a Subject observer from onCreate to onDestroy, and it
 * saves the last chosen bank under "in_bank" in onStop and restores it when the view is built.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.interfaces.IRefreshBanksData;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.util.DialogTools;
import gnnt.MEBS.bankinterface.zhyh.util.JinEInputFilter;
import gnnt.MEBS.bankinterface.zhyh.util.SharedPreferencesUtils;
import gnnt.MEBS.bankinterface.zhyh.util.Subject;
import gnnt.MEBS.bankinterface.zhyh.vo.request.InOutFundsReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.InOutFundsRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//银行入金
public class InFundsFragment extends BaseFragment implements IRefreshBanksData {

    private final String tag = this.getClass().getName();
    private Spinner mSpinnerBank;
    private ArrayAdapter<String> mAdapter;
    private Toast mToast;
    private LinearLayout mLlTrBankpwd, mLlTrFundspwd;
    private EditText mEdtFundsPwd, mEdtBankPwd, mEdtInFunds;
    private Button mBtnInFund, mBtnReset;
    private String InFundStr;
    /**
     * Maps each bank name to its info; onCreate replaces it with the shared map whose keys match
     * the entries of mListBanksName.
     */
    private Map<String, FirmBanksQueryRepVO.FirmBanksQueryInfo> mListBanksMap = new HashMap<>();
    private ArrayList<String> mListBanksName = new ArrayList<>();
    /**
     * Bank chosen last; choosing spinner position 0 clears bankID but leaves this set, so checks
     * that need a real choice test bankID first.
     */
    private FirmBanksQueryRepVO.FirmBanksQueryInfo mInfo = null;
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The selected view can be null, so it is checked before its background is cleared.
            if (view != null) {
                view.setBackgroundResource(0);
            }
            // Position 0 counts as no bank: both password rows are hidden and bankID becomes null,
            // so submitting asks for a bank and onStop deletes the saved choice.
            if (position != 0) {
                selectAppointBank(position);
                // Publishes the chosen bank name through Subject with "0", the same value operType
                // returns.
                Subject.getInstance().update(mInfo.getBankName(), "0");
            } else {
                mLlTrFundspwd.setVisibility(View.GONE);
                mLlTrBankpwd.setVisibility(View.GONE);
                bankID = null;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons are told apart by id; submit hides the keyboard before validating.
            if (v.getId() == R.id.b_btn_in_fund) {
                hideInputMethod();
                inoutFunds();
            } else if (v.getId() == R.id.b_btn_in_reset) {
                reset();
            }
        }
    };
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Replies of any other type are ignored.
            if (null != repVO && repVO instanceof InOutFundsRepVO) {
                InOutFundsRepVO inOutFundsRepVO = (InOutFundsRepVO) repVO;
                // Retcode 0 means success: a dialog is shown and the amount and passwords are
                // cleared. Otherwise only the passwords are cleared, and an error dialog appears
                // only when a result object exists.
                if (inOutFundsRepVO.getResult() != null && inOutFundsRepVO.getResult().getRetcode() == 0) {
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.b_alert),
                            getActivity().getString(R.string.b_inFundsSuccess), getActivity().getString(R.string.b_ok), "",
                            null, null, -1).show();
                    clearPwdSuccess();
                } else {
                    clearPwdFailed();
                    if (inOutFundsRepVO.getResult() != null) {
                        DialogTools.displayDialog(getActivity(), inOutFundsRepVO.getResult()
                                .getRetcode(), inOutFundsRepVO.getResult().getRetMessage());
                    }
                }
            }
        }
    };
    /**
     * Filled from the password fields only at submit time and only if that field is VISIBLE;
     * cleared again after each reply.
     */
    private String fundsPwd = "";
    private String bankPwd = "";
    /**
     * Starts as "" and may become null; TextUtils.isEmpty treats both as no bank.
     */
    private String bankID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for updateSelectBank callbacks; onDestroy removes it again.
        Subject.getInstance().add(this);
        // Requires MemoryData to already hold bank data under "0", or this chained get throws.
        mListBanksName = MemoryData.getInstance()
                .getBanksMap().get("0").getListBanksName();
        mListBanksMap = MemoryData.getInstance().getBanksMap()
                .get("0").getListBanksMap();
        // The adapter wraps the shared name list, so its positions match mListBanksMap lookups by
        // name.
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mListBanksName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.b_bankinterface_infund, container, false);
        initView(view);
        mSpinnerBank.setAdapter(mAdapter);
        mSpinnerBank.setOnItemSelectedListener(onItemSelectedListener);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        // Restoring the selection fires onItemSelected, which sets bankID and the password rows as
        // if the user had chosen the bank.
        String lastBank = SharedPreferencesUtils.queryLastBank(getContext(), "in_bank");
        selectLastBank(lastBank);
        return view;
    }

    /**
     * Linear search by name; a null name or no match leaves the current selection unchanged.
     */
    private void selectLastBank(String lastBank) {
        if (null != lastBank) {
            for (int i = 0; i < mListBanksName.size(); i++) {
                String bank = mListBanksName.get(i);
                if (bank.equals(lastBank)) {
                    mSpinnerBank.setSelection(i);
                    break;
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View view) {
        mEdtInFunds = (EditText) view.findViewById(R.id.b_edt_in_etFund);
        // The amount field only accepts what JinEInputFilter lets through while typing.
        InputFilter[] filters = {new JinEInputFilter()};
        mEdtInFunds.setFilters(filters);
        mEdtFundsPwd = (EditText) view.findViewById(R.id.b_edt_in_pwd);
        mEdtBankPwd = (EditText) view.findViewById(R.id.b_edt_in_etbank_pwd);
        mBtnInFund = (Button) view.findViewById(R.id.b_btn_in_fund);
        mBtnReset = (Button) view.findViewById(R.id.b_btn_in_reset);
        mSpinnerBank = (Spinner) view.findViewById(R.id.b_spn_in_bank);
        mLlTrBankpwd = (LinearLayout) view.findViewById(R.id.b_ll_trbank_pwd);
        mLlTrFundspwd = (LinearLayout) view.findViewById(R.id.b_ll_tr_funds_pwd);
        mBtnInFund.setOnClickListener(onClickListener);
        mBtnReset.setOnClickListener(onClickListener);
    }

    /**
     * A flag of 0 means the password is required and its row is shown; any other value hides it.
     * Example: askFundsPwd 0 and askBankPwd 1 shows only the funds-password row.
     */
    private void selectAppointBank(int position) {
        short askfp = mListBanksMap
                .get(mListBanksName.get(position)).getAskFundsPwd();
        short askbp = mListBanksMap
                .get(mListBanksName.get(position)).getAskBankPwd();

        if (askfp == 0) {
            mLlTrFundspwd.setVisibility(View.VISIBLE);
        } else {
            mLlTrFundspwd.setVisibility(View.GONE);
        }

        if (askbp == 0) {
            mLlTrBankpwd.setVisibility(View.VISIBLE);
        } else {
            mLlTrBankpwd.setVisibility(View.GONE);
        }
        mInfo = mListBanksMap
                .get(mListBanksName.get(position));
        bankID = mInfo.getBankID();
    }

    /**
     * Clears the inputs but keeps the chosen bank and the last captured passwords.
     */
    private void reset() {
        mEdtInFunds.setText("");
        mEdtFundsPwd.setText("");
        mEdtBankPwd.setText("");
        mEdtInFunds.requestFocus();//获取焦点
    }

    /**
     * After success the amount is cleared too, unlike clearPwdFailed, which keeps it for a retry.
     */
    private void clearPwdSuccess() {
        fundsPwd = "";
        bankPwd = "";
        InFundStr = "";
        mEdtInFunds.setText("");
        mEdtFundsPwd.setText("");
        mEdtBankPwd.setText("");
        mEdtFundsPwd.requestFocus();
    }

    private void clearPwdFailed() {
        fundsPwd = "";
        bankPwd = "";
        mEdtFundsPwd.setText("");
        mEdtBankPwd.setText("");
        mEdtFundsPwd.requestFocus();
    }

    /**
     * Checks run in order (bank, empty amount, format, zero, funds password, bank password), and
     * the first failure marks its field and stops.
     */
    protected void inoutFunds() {
        InFundStr = mEdtInFunds.getText().toString();
        if (TextUtils.isEmpty(bankID)) {
            showToast(getActivity().getString(R.string.b_please_select_bank));
        } else if (TextUtils.isEmpty(mEdtInFunds.getText().toString())) {
            mEdtInFunds.setError(getActivity().getString(R.string.b_notisEmpty));
            mEdtInFunds.requestFocus();
        } else if (!JinEInputFilter.isMatches(mEdtInFunds.getText().toString())) {
            mEdtInFunds.setError(getActivity().getString(R.string.b_notMatch));
            mEdtInFunds.requestFocus();
        } else if (InFundStr.equals("0") || InFundStr.equals("0.0")
                || InFundStr.equals("0.00")) {
            mEdtInFunds.setError(getActivity().getString(R.string.b_monery_greater_zero));
            mEdtInFunds.requestFocus();
        } else if (mInfo != null && mInfo.getAskFundsPwd() == 0
                && TextUtils.isEmpty(mEdtFundsPwd.getText().toString())) {
            mEdtFundsPwd.setError(getActivity().getString(R.string.b_notisEmpty));
            mEdtFundsPwd.requestFocus();
        } else if (mInfo != null && mInfo.getAskBankPwd() == 0
                && TextUtils.isEmpty(mEdtBankPwd.getText().toString())) {
            mEdtBankPwd.setError(getActivity().getString(R.string.b_notisEmpty));
            mEdtBankPwd.requestFocus();
        } else {
            if (mEdtFundsPwd.getVisibility() == View.VISIBLE) {
                fundsPwd = mEdtFundsPwd.getText().toString();

            }
            if (mEdtBankPwd.getVisibility() == View.VISIBLE) {
                bankPwd = mEdtBankPwd.getText().toString();
            }
            // The request is built only when OK is tapped; cancel has a null listener, so it sends
            // nothing.
            DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InOutFundsReqVO inOutFundsReqVO = new InOutFundsReqVO();
                    inOutFundsReqVO.setUserID(MemoryData.getInstance()
                            .getUserID());
                    inOutFundsReqVO.setSessionID(MemoryData.getInstance()
                            .getTradeSessionID());
                    inOutFundsReqVO.setBankID(bankID);
                    inOutFundsReqVO.setFundsPwd(fundsPwd);
                    inOutFundsReqVO.setBankPwd(bankPwd);
                    inOutFundsReqVO.setMoney(InFundStr);
                    // Type 0 marks this request as the in-funds operation of the shared
                    // InOutFundsReqVO.
                    inOutFundsReqVO.setType((short) 0);
                    // The task is queued through MemoryData, and its reply comes back through the
                    // listener set in onCreateView.
                    CommunicateTask task = new CommunicateTask(InFundsFragment.this,
                            inOutFundsReqVO, true);
                    MemoryData.getInstance().addTask(task);
                }

            };
            Dialog dialog = DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.b_alert),
                    getActivity().getString(R.string.b_inFundsConfirm) + mEdtInFunds.getText().toString(),
                    getActivity().getString(R.string.b_ok), getActivity().getString(R.string.b_cancel), dialogOnclickListener, null, -1);
            dialog.show();
        }
    }

    private void showToast(String msg) {
        // One Toast is reused so a new message replaces the one on screen rather than queueing
        // behind it.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    //保存上次银行位置
    @Override
    public void onStop() {
        super.onStop();
        // The bank name is saved only while a bank is selected; otherwise the stored "in_bank"
        // entry is removed.
        if (getActivity() != null && bankID != null && mInfo != null) {
            SharedPreferencesUtils.saveLastBank(getActivity(), "in_bank", mInfo.getBankName());
        } else {
            SharedPreferencesUtils.deleteBank(getActivity(), "in_bank");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clears field errors when the page is hidden so their popups do not stay on screen.
        if (!isVisibleToUser) {
            editTextErrorNull();
        }
    }

    private void editTextErrorNull() {
        // Each field is null-checked because this can run before onCreateView has found the views.
        if (null != mEdtFundsPwd) mEdtFundsPwd.setError(null);
        if (null != mEdtBankPwd) mEdtBankPwd.setError(null);
        if (null != mEdtInFunds) mEdtInFunds.setError(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Subject.getInstance().remove(this);
    }

    @Override
    public void updateSelectBank(String bank) {
        // Observer callback: selects the named bank in the spinner, using the same lookup as the
        // restore path.
        selectLastBank(bank);
    }

    @Override
    public String operType() {
        // "0" is the same key used for this fragment's bank data and in its Subject update.
        return "0";
    }
}

/*
 * Runs the fund withdrawal screen: a spinner of banks, an amount field and optional fund and bank
 * password fields. Picking a bank shows or hides the password rows, stores the bank ID and queues
 * an available-funds query. The Out button validates the input and opens a confirm dialog, and
 * confirming queues the withdrawal request. Both replies arrive in the shared response listener,
 * which updates the label or shows dialogs. The fragment joins the Subject observer list in
 * onCreate and leaves it in onDestroy, and onStop saves the last chosen bank name under
 * "out_bank".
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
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
import gnnt.MEBS.bankinterface.zhyh.vo.request.FirmMoneyQueryReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.InOutFundsReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmMoneyQueryRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.InOutFundsRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;
import gnnt.zhyh.bankinterface.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * @describe:出金
 * 
 */
public class OutFundsFragment extends BaseFragment implements IRefreshBanksData {
	private final String tag = getClass().getName();
	private ArrayAdapter<String> mAdapter;
	private Map<String, FirmBanksQueryRepVO.FirmBanksQueryInfo> mListBanksMap = null;
	private ArrayList<String> mListBanksName = new ArrayList<String>();
	private FirmBanksQueryRepVO.FirmBanksQueryInfo mInfo = null;
	private ProgressBar mProgressBar;
	/**
	 * Set from each successful funds query and cleared on a failed one, so initView can show the
	 * last value when the view is rebuilt without querying again.
	 */
	private String mAbleFundsRestore; // 保存可用资金不重新查询
	private EditText mEdtOutFunds;
	private EditText mEdtFundsPwd;
	private EditText mEdtBankPwd;
	private Button mBtnOutFund;
	private Button mBtnReset;
	private TextView mTvAbleFunds;
	private LinearLayout mLlTrBankpwd;
	private LinearLayout mLlTrFundspwd;
	private Spinner mSpinner;
	private Toast mToast;
	private Dialog SuccessOutFundDialog;
	private Dialog isOutFundDialog;
	/**
	 * Passed to the funds query started by a bank selection; the refresh after a successful
	 * withdrawal passes 0 instead.
	 */
	private final int dialogType = 2;// 弹出窗口标记
	/**
	 * Taken from the amount field at the start of outFunds, before validation; the confirm message
	 * and the request both use it.
	 */
	private String outFundStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Subject.getInstance().add(this);
	}

	private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (view != null) {
				((TextView) view).setBackgroundResource(0);
			}
			// The first spinner entry selects no bank: the password rows are hidden and bankID
			// becomes null, so outFunds asks the user to pick a bank.
			if (position != 0) {
				selectAppointBank(position);
				// Tells the other Subject observers which bank was chosen; "1" is the same value
				// operType returns.
				Subject.getInstance().update(mInfo.getBankName(), "1");
			} else {
				mTvAbleFunds.setText("");
				mLlTrFundspwd.setVisibility(View.GONE);
				mLlTrBankpwd.setVisibility(View.GONE);
				mTvAbleFunds.setText(getActivity().getString(R.string.b_able_funds_no_value));
				bankID = null;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		GnntLog.i(tag, "onCreateView");
		View view = inflater.inflate(R.layout.b_bankinterface_outfund, container, false);
		initView(view);
		// 获取银行列表加载下拉列表中
		mListBanksName = MemoryData.getInstance().getBanksMap().get("1").getListBanksName();
		mListBanksMap = MemoryData.getInstance().getBanksMap().get("1").getListBanksMap();
		mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mListBanksName);
		mSpinner.setAdapter(mAdapter);
		mSpinner.setOnItemSelectedListener(onItemSelectedListener);

		// Funds-query and withdrawal replies for this fragment are routed to the listener defined
		// below.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		// 获取最后选择的银行
		String lastBank = SharedPreferencesUtils.queryLastBank(getContext(), "out_bank");
		// Runs after the item listener is attached, so restoring the saved bank also runs
		// selectAppointBank and its funds query.
		selectLastBank(lastBank);
		return view;
	}

	/**
	 * @Method_name:selectLastBank
	 * @return:void
	 * @throws:
	 * @describe:选择最后一个银行
	 */
	private void selectLastBank(String lastBank) {
		if (lastBank != null) {
			for (int i = 0; i < mListBanksName.size(); i++) {
				String bank = mListBanksName.get(i);
				// Matches on display name, which is the same value onStop saves and Subject passes
				// to updateSelectBank; a name that is no longer listed leaves the selection
				// unchanged.
				if (bank.equals(lastBank)) {
					mSpinner.setSelection(i);
					break;
				}
			}
		}

	}

	private void initView(View view) {
		mProgressBar = (ProgressBar) view.findViewById(R.id.b_proBar_out_able_fund);
		mEdtOutFunds = (EditText) view.findViewById(R.id.b_edt_out_etfund);
		InputFilter[] filters = { new JinEInputFilter() };
		// Filters keystrokes as they are typed; outFunds checks the whole string again with
		// JinEInputFilter.isMatches.
		mEdtOutFunds.setFilters(filters);// 效验金额是否合法
		mEdtFundsPwd = (EditText) view.findViewById(R.id.b_edt_out_etpwd);
		mEdtBankPwd = (EditText) view.findViewById(R.id.b_edt_out_etbank_pwd);
		mBtnOutFund = (Button) view.findViewById(R.id.b_btn_out_fund);
		mBtnReset = (Button) view.findViewById(R.id.b_btn_out_reset);
		mTvAbleFunds = (TextView) view.findViewById(R.id.b_tv_out_txt_able_fund);
		mLlTrBankpwd = (LinearLayout) view.findViewById(R.id.b_ll_out_trbank_pwd);
		mLlTrFundspwd = (LinearLayout) view.findViewById(R.id.b_ll_out_trfunds_pwd);
		mSpinner = (Spinner) view.findViewById(R.id.b_spn_out_bank);
		mBtnReset.setOnClickListener(onClickListener);
		mBtnOutFund.setOnClickListener(onClickListener);
		if (mAbleFundsRestore != null) {
			mTvAbleFunds.setText(mAbleFundsRestore);
		}

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.b_btn_out_fund) {
				hideInputMethod();
				outFunds();
			} else if (v.getId() == R.id.b_btn_out_reset) {
				reset();
			}
		}
	};

	/**
	 * @Method_name:selectAppointBank
	 * @return:void
	 * @throws:
	 * @describe:选择银行
	 */
	private void selectAppointBank(int position) {
		// IsBankPWDNessesary(是否需要银行密码)为0，需要输入银行密码
		short askfp = mListBanksMap.get(mListBanksName.get(position)).getAskFundsPwd();
		short askbp = mListBanksMap.get(mListBanksName.get(position)).getAskBankPwd();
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
		mInfo = mListBanksMap.get(mListBanksName.get(position));
		// bankID is read by both the funds query and the withdrawal request, so it must be set
		// before firmMoneyQuery runs.
		bankID = mInfo.getBankID();
		// 查询可用资金
		firmMoneyQuery(dialogType);

	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		public void onReceiveRepVO(RepVO paramRepVO) {
			if (paramRepVO != null) {
				// The InOutFundsRepVO and FirmMoneyQueryRepVO reply types share this one listener
				// and are told apart by type; any other reply is ignored.
				if ((paramRepVO instanceof InOutFundsRepVO)) {// 出金
					InOutFundsRepVO repVO = (InOutFundsRepVO) paramRepVO;
					// A retcode of 0 means success. Any other retcode, or a null result, clears
					// the passwords, and an error dialog appears only when a result exists.
					if (null != repVO.getResult() && repVO.getResult().getRetcode() == 0) {
						SuccessOutFundDialog = DialogTool.createConfirmDialog(getActivity(),
								getActivity().getString(R.string.b_alert), getActivity().getString(R.string.b_outFundsSuccess),
								getActivity().getString(R.string.b_ok), "", onDialogClickListener, null, -1);
						SuccessOutFundDialog.show();
						clearPwdSuccess();// 清空编辑框
					} else {
						clearPwdFailed();
						if (repVO.getResult() != null) {
							DialogTools.displayDialog(getActivity(), repVO.getResult().getRetcode(), repVO.getResult().getRetMessage());
						}
					}
				} else if ((paramRepVO instanceof FirmMoneyQueryRepVO)) {
					FirmMoneyQueryRepVO repVO = (FirmMoneyQueryRepVO) paramRepVO;
					if (null != repVO.getResult() && repVO.getResult().getRetcode() == 0) {
						// 格式化可用资金
						String moneyStr = StrConvertTool.fmtDouble2(repVO.getResult().getOutMoney());
						// 防止出现小于零的情况
						if (moneyStr.contains("-")) {
							mTvAbleFunds.setText("0.00");
						} else {
							mTvAbleFunds.setText(moneyStr);
						}
						mAbleFundsRestore = moneyStr;
						mProgressBar.setVisibility(View.GONE);
					} else if (repVO.getResult() != null) {
						mProgressBar.setVisibility(View.GONE);
						mAbleFundsRestore = null;
						DialogTools.displayDialog(getActivity(), repVO.getResult().getRetcode(), repVO.getResult().getRetMessage());
					}
				}
			}
		}
	};
	/**
	 * Copied from the edit boxes only after validation passes, and reset to "" by both clear
	 * methods so stale passwords are not resent.
	 */
	private String fundsPwd = "";
	private String bankPwd = "";
	private String bankID = "";

	private DialogInterface.OnClickListener onDialogClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// The success dialog and the confirm dialog share this listener and are told apart by
			// object identity. Confirming the success dialog re-queries funds with dialog type 0
			// to refresh the balance.
			if (dialog == SuccessOutFundDialog) {// 出金成功,刷新可用资金
				firmMoneyQuery(0);
			} else if (dialog == isOutFundDialog) {// 出金
				InOutFundsReqVO inOutFundsReqVO = new InOutFundsReqVO();
				inOutFundsReqVO.setUserID(MemoryData.getInstance().getUserID());// 用户ID
				inOutFundsReqVO.setSessionID(MemoryData.getInstance().getTradeSessionID());// sessionID
				inOutFundsReqVO.setBankID(bankID);// 银行ID
				inOutFundsReqVO.setFundsPwd(fundsPwd); // 资金密码
				inOutFundsReqVO.setBankPwd(bankPwd);// 银行密码
				inOutFundsReqVO.setMoney(outFundStr);// 出金金额
				// Type 1 marks the transfer as a withdrawal, the same code as operType.
				inOutFundsReqVO.setType((short) 1);// 出金类型为1
				CommunicateTask task = new CommunicateTask(OutFundsFragment.this, inOutFundsReqVO, true);
				MemoryData.getInstance().addTask(task);
			}
		}
	};

	/**
	 * After success the amount is cleared as well, so a second tap cannot resend the same
	 * withdrawal amount.
	 */
	private void clearPwdSuccess() {
		fundsPwd = "";
		bankPwd = "";
		outFundStr = "";
		mEdtOutFunds.setText("");
		mEdtFundsPwd.setText("");
		mEdtBankPwd.setText("");
		mEdtFundsPwd.requestFocus();
	}

	/**
	 * After failure the amount is kept so the user only retypes the passwords before retrying.
	 */
	private void clearPwdFailed() {
		fundsPwd = "";
		bankPwd = "";
		mEdtFundsPwd.setText("");
		mEdtBankPwd.setText("");
		mEdtFundsPwd.requestFocus();
	}

	/**
	 * @Method_name:reset
	 * @return:void
	 * @throws:
	 * @describe:重置
	 */
	private void reset() {
		// Clears only the visible fields. The fundsPwd and bankPwd copies stay as they are until
		// the next validated submit overwrites them or a reply clears them.
		mEdtOutFunds.setText("");
		mEdtFundsPwd.setText("");
		mEdtBankPwd.setText("");
		mEdtOutFunds.requestFocus();
	}

	/**
	 * @Method_name:firmMoneyQuery
	 * @return:void
	 * @throws:
	 * @describe:查询可用资金
	 */
	private void firmMoneyQuery(int dialogType) {
		// The progress bar is hidden again by the FirmMoneyQueryRepVO branch of the reply
		// listener.
		mProgressBar.setVisibility(View.VISIBLE);
		FirmMoneyQueryReqVO reqVO = new FirmMoneyQueryReqVO();
		reqVO.setUserID(MemoryData.getInstance().getUserID());
		reqVO.setSessionID(MemoryData.getInstance().getTradeSessionID());
		reqVO.setBankID(bankID);
		CommunicateTask task = new CommunicateTask(this, reqVO, true);
		task.setDialogType(dialogType);
		MemoryData.getInstance().addTask(task);
	}

	/**
	 * 出金操作
	 */
	protected void outFunds() {
		outFundStr = mEdtOutFunds.getText().toString();
		// TextUtils.isEmpty covers both the initial "" and the null set when the first spinner
		// entry is chosen.
		if (TextUtils.isEmpty(bankID)) {// 请选择银行
			showToast(getActivity().getString(R.string.b_please_select_bank));
		} else if (TextUtils.isEmpty(mEdtOutFunds.getText().toString())) {// 出金不能为空
			mEdtOutFunds.setError(getActivity().getString(R.string.b_notisEmpty));
			mEdtOutFunds.requestFocus();
		} else if (!JinEInputFilter.isMatches(mEdtOutFunds.getText().toString())) {// 金额格式不正确
			mEdtOutFunds.setError(getActivity().getString(R.string.b_notMatch));
			mEdtOutFunds.requestFocus();
		} else if (outFundStr.equals("0") || outFundStr.equals("0.0") || outFundStr.equals("0.00")) { // 出金不能为0
			mEdtOutFunds.setError(getActivity().getString(R.string.b_monery_greater_zero));
			mEdtOutFunds.requestFocus();
		} else if (mInfo != null && mInfo.getAskFundsPwd() == 0 && TextUtils.isEmpty(mEdtFundsPwd.getText().toString())) {// 资金密码为空
			mEdtFundsPwd.setError(getActivity().getString(R.string.b_notisEmpty));
			mEdtFundsPwd.requestFocus();
		} else if (mInfo != null && mInfo.getAskBankPwd() == 0 && TextUtils.isEmpty(mEdtBankPwd.getText().toString())) {// 银行密码为空
			mEdtBankPwd.setError(getActivity().getString(R.string.b_notisEmpty));
			mEdtBankPwd.requestFocus();
		} else {// 常规操作流程
			// A password is copied only while its edit box reports VISIBLE; otherwise the field
			// keeps its current value, which is "" unless set earlier.
			if (mEdtFundsPwd.getVisibility() == View.VISIBLE) {// 获得资金密码
				fundsPwd = mEdtFundsPwd.getText().toString();
			}

			if (mEdtBankPwd.getVisibility() == View.VISIBLE) {// 获得银行密码
				bankPwd = mEdtBankPwd.getText().toString();
			}
			// The request is not sent here: it is built and queued only when the user confirms
			// this dialog.
			isOutFundDialog = DialogTool
					.createConfirmDialog(getActivity(), getActivity().getString(R.string.b_alert), getActivity().getString(R.string.b_outFundsConfirm) + outFundStr, getActivity().getString(R.string.b_ok),
							getActivity().getString(R.string.b_cancel), onDialogClickListener, null, -1);
			isOutFundDialog.show();
		}
	}

	/**
	 * @Method_name:showToast
	 * @return:void
	 * @throws:
	 * @describe:弹出提示信息
	 */
	private void showToast(String str) {
		// One Toast is reused, so a new message replaces the text of the current one instead of
		// queueing another popup.
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(str);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	// 保存最后一次的选择
	@Override
	public void onStop() {
		super.onStop();
		// The bank name is saved only when bank info was resolved; otherwise the stored entry is
		// deleted so the next start selects nothing.
		if (getActivity() != null && bankID != null && mInfo != null) {
			SharedPreferencesUtils.saveLastBank(getActivity(), "out_bank", mInfo.getBankName());
		} else {
			SharedPreferencesUtils.deleteBank(getActivity(), "out_bank");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Subject.getInstance().remove(this);
	}

	@Override
	public void updateSelectBank(String bank) {
		// Reuses the name lookup from startup, so a bank chosen elsewhere is also selected here,
		// which in turn runs its funds query.
		selectLastBank(bank);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 隐藏editTextError
		if (!isVisibleToUser) {
			editTextErrorNull();
		}
	}

	private void editTextErrorNull() {
		if (mEdtOutFunds != null) {
			mEdtOutFunds.setError(null);
		}
		if (mEdtFundsPwd != null) {
			mEdtFundsPwd.setError(null);
		}
		if (mEdtBankPwd != null) {
			mEdtBankPwd.setError(null);
		}
	}

	// 出金操作
	@Override
	public String operType() {
		// "1" identifies the withdrawal operation; the same value keys the bank list and is sent
		// with Subject updates.
		return "1";
	}

}

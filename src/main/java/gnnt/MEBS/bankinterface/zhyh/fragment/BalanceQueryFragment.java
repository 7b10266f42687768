/*
 * Lets the user pick a bank and query its balances. The spinner is bound to the names and the
 * name-keyed info map of MemoryData's "2" BankVO. Picking a bank shows the fund and bank password
 * rows when that bank's flags are 0, and wipes any results already shown. The query button checks
 * the choice and the required passwords, then queues a CommunicateTask with user and session IDs
 * from MemoryData. Responses come through BaseFragment's handler to onReceiveRepVOListener, which
 * fills the hidden result panel when retcode is 0 and shows a dialog otherwise.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.util.DialogTools;
import gnnt.MEBS.bankinterface.zhyh.vo.BankVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.BalanceQueryReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.BalanceQueryRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO.FirmBanksQueryInfo;
import gnnt.zhyh.bankinterface.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 余额查询
 * 
 */
public class BalanceQueryFragment extends BaseFragment {

	/**
	 * A single Toast is reused, so a new message replaces the shown text instead of queueing
	 * another toast.
	 */
	private Toast mToast;
	private TextView mTvFundQuery;// 查询
	private RelativeLayout mRelativeLayout;// 总的布局
	private TextView mTvAbleBalance;// 可用资金		
	private TextView mTvOutBalance;// 出金冻结
	private TextView mTvFrozenBalance;// 交易冻结
	private TextView mTvMarketBalance;// 交易商资金
	private TextView mTvBankBalance;// 银行余额
	private TextView mTvBankAccount;// 银行帐号
	private EditText mEdtFundsPwd, mEdtBankPwd;// 资金密码 银行密码
	private LinearLayout mLlTrFundspwd, mLlTrBankpwd;// 资金密码 与 银行的密码布局
	private Spinner mSpnBank;
	private ArrayAdapter<String> mAdapter;// 下拉框的适配器
	private ArrayList<String> mListBanksName = new ArrayList<String>();// 下拉框得数据源
	/**
	 * Null while spinner position 0 is selected; balanceQuery refuses to send while it is empty.
	 */
	private String mBankID;
	/**
	 * Keyed by bank display name, the same strings held in mListBanksName.
	 */
	private Map<String, FirmBanksQueryInfo> mListBanksMap = null;
	/**
	 * Info of the last real bank chosen; choosing position 0 clears mBankID but leaves this set,
	 * and balanceQuery stops on the empty ID before reading it.
	 */
	private FirmBanksQueryInfo mInfo = null;

	private View.OnClickListener OnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.b_tv_balance_query:
					// 执行余额查询的操作
					hideInputMethod();
					balanceQuery();
					break;
			}
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.b_fund_query_balance, container,
				false);
		initView(view);
		// Needs the handler made in BaseFragment.onCreate, which runs before onCreateView.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		// Entry "2" must exist, as BankWorkFragment puts it there before any child is shown;
		// without it this line throws a NullPointerException.
		mListBanksName = MemoryData.getInstance().getBanksMap()
				.get("2").getListBanksName();
		mListBanksMap = MemoryData.getInstance().getBanksMap()
				.get("2").getListBanksMap();
		// The adapter is backed by the same list object held in MemoryData.
		mAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_dropdown_item, mListBanksName);
		mSpnBank.setAdapter(mAdapter);
		mSpnBank.setOnItemSelectedListener(onItemSelectedListener);
		return view;
	}

	private void initView(View view) {
		mRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.b_rl_fund_balance_detai);
		mLlTrBankpwd = (LinearLayout) view
				.findViewById(R.id.b_ll_balance_bank_pwd);
		mLlTrFundspwd = (LinearLayout) view
				.findViewById(R.id.b_ll_balance_fund_pwd);
		mEdtFundsPwd = (EditText) view.findViewById(R.id.t_balance_etPwd);
		mEdtBankPwd = (EditText) view.findViewById(R.id.b_edt_balance_bank_pwd);
		mTvAbleBalance = (TextView) view.findViewById(R.id.b_tv_balance_ablebalance_val);
		mTvOutBalance = (TextView) view.findViewById(R.id.b_tv_balance_outbalance_val);
		mTvFrozenBalance = (TextView) view.findViewById(R.id.b_tv_balance_frozenbalance_val);
		mTvMarketBalance = (TextView) view.findViewById(R.id.b_tv_balance_marketbalance_val);
		mTvBankBalance = (TextView) view.findViewById(R.id.b_tv_balance_bank_balance);
		mTvBankAccount = (TextView) view.findViewById(R.id.b_tv_balance_bank_account);
		mTvFundQuery = (TextView) view.findViewById(R.id.b_tv_balance_query);
		mSpnBank = (Spinner) view.findViewById(R.id.b_spn_balance);
		// The result panel stays hidden until a response with retcode 0 arrives.
		mRelativeLayout.setVisibility(View.GONE);// 默认情况下先隐藏
		mTvFundQuery.setOnClickListener(OnClickListener);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When the page is hidden, error popups left on the password fields are removed.
		if (isVisibleToUser == false) {// 切换隐藏 的时候清除 出现的eitext的错误提示
			editTextErrorNull();
		}
	}

	private void editTextErrorNull() {
		// The views may not be bound yet, since visibility hints can come before onCreateView.
		if (mEdtFundsPwd != null) {
			mEdtFundsPwd.setError(null);
		}
		if (mEdtBankPwd != null) {
			mEdtBankPwd.setError(null);
		}
	}

	/**
	 * Runs on every spinner change and every response, so both passwords must be typed again for
	 * each query.
	 */
	private void clearData() {
		mTvAbleBalance.setText("");
		mTvOutBalance.setText("");
		mTvFrozenBalance.setText("");
		mTvMarketBalance.setText("");
		mTvBankBalance.setText("");
		mTvBankAccount.setText("");
		mEdtBankPwd.setText("");
		mEdtFundsPwd.setText("");
		mEdtFundsPwd.requestFocus();
	}

	/**
	 * 查询余额的方法
	 */
	private void balanceQuery() {
		String fundspwd = "";
		String bankpwd = "";
		// Checked first; an empty ID means position 0 or no selection yet.
		if (TextUtils.isEmpty(mBankID)) {
			showToast(getActivity().getString(
					R.string.b_please_select_bank));
			return;
		}
		// 判断需不需要资金密码
		if (mInfo != null && mInfo.getAskFundsPwd() == 0
				&& TextUtils.isEmpty(mEdtFundsPwd.getText().toString())) {
			mEdtFundsPwd.setError(getActivity().getString(
					R.string.b_notisEmpty));// 如果为空的话
			mEdtFundsPwd.requestFocus();
			return;
		}
		// 判断需不需要银行密码
		if (mInfo != null && mInfo.getAskBankPwd() == 0
				&& TextUtils.isEmpty(mEdtBankPwd.getText().toString())) {
			mEdtBankPwd.setError(getActivity().getString(
					R.string.b_notisEmpty));// 如果为空的话
			mEdtBankPwd.requestFocus();
			return;
		}
		// A password is read only from a visible input; otherwise an empty string is sent.
		if (mEdtFundsPwd.getVisibility() == View.VISIBLE) {
			fundspwd = mEdtFundsPwd.getText().toString();
		}
		if (mEdtBankPwd.getVisibility() == View.VISIBLE) {
			bankpwd = mEdtBankPwd.getText().toString();
		}
		BalanceQueryReqVO repVO = new BalanceQueryReqVO();
		repVO.setUserID(MemoryData.getInstance().getUserID());
		repVO.setSessionID(MemoryData.getInstance().getTradeSessionID());
		repVO.setBankID(mBankID);
		repVO.setFundsPwd(fundspwd);
		repVO.setBankPwd(bankpwd);
		// The task gets this fragment and is queued on MemoryData. Responses delivered to
		// postRepVOToUI reach onReceiveRepVOListener below.
		CommunicateTask task = new CommunicateTask(this, repVO, true);
		MemoryData.getInstance().addTask(task);
	}

	private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			// Position 0 is the first name BankWorkFragment put in the list and means no bank. For
			// example, position 2 looks up mListBanksName.get(2) in the name-keyed map. A flag of
			// 0 means that password is required.
			if(position!=0){
				short askfp = mListBanksMap.get(mListBanksName.get(position)).getAskFundsPwd();
				short askbp = mListBanksMap.get(mListBanksName.get(position))
						.getAskBankPwd();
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
				mBankID = mInfo.getBankID();
			}else{
				mLlTrFundspwd.setVisibility(View.GONE);
				mLlTrBankpwd.setVisibility(View.GONE);
				mBankID = null;
			}
			// Any change of choice hides earlier results and empties the inputs.
			mRelativeLayout.setVisibility(View.GONE);
			clearData();
		}

		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {

			// Only balance responses are handled here; any other RepVO type is ignored.
			if (repVO == null || !(repVO instanceof BalanceQueryRepVO)) {
				return;
			}
			// Cleared before checking the result, so a failed query also empties the old figures
			// and passwords.
			clearData();
			BalanceQueryRepVO repVO2 = (BalanceQueryRepVO) repVO;
			// Retcode 0 fills the panel; any other code shows a dialog with the code and message;
			// a null result changes nothing beyond the clearing above.
			if (repVO2.getResult() != null
					&& repVO2.getResult().getRetcode() == 0) {
				mRelativeLayout.setVisibility(View.VISIBLE);
				mTvAbleBalance.setText(repVO2.getResult().getAbleBalance());
				mTvOutBalance.setText(repVO2.getResult().getCOutBalance());
				mTvFrozenBalance.setText(repVO2.getResult().getFrozenBalance());
				mTvMarketBalance
						.setText(repVO2.getResult().getMarketBalance());
				mTvBankBalance.setText(repVO2.getResult().getBankBalance());
				mTvBankAccount.setText(repVO2.getResult().getBankAccount());
			} else if (repVO2.getResult() != null) {
				mRelativeLayout.setVisibility(View.GONE);
				DialogTools.displayDialog(getActivity(), repVO2.getResult()
						.getRetcode(), repVO2.getResult().getRetMessage());
			}

		}
	};

	/**
	 * 封装了一下toast
	 */
	private void showToast(String msg) {
		// Built on the first call; later calls only swap the text and duration of the same toast.
		if (null == mToast) {
			mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

}

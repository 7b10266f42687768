/*
 * A delivery-details form for one bill, whose ID comes from the BILL_ID argument. Pressing OK
 * validates the fields in order, asks for confirmation, then builds a
 * SubmitOnlineDistributionReqVO from the fields and MemoryData's session and queues it as a
 * CommunicateTask. The handler registered in init reacts to SubmitOnlineDistributionRepVO replies:
 * retcode 0 flags bill-loading data as changed and closes the form once the dialog is confirmed,
 * while any other code shows the server's message. Name, unit and address get a watcher on focus
 * that strips listed symbols and caps length at 50.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.SubmitOnlineDistributionReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.SubmitOnlineDistributionRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class OnlineDistributionFragment extends BaseFragment {
	/**
	 * Null when the fragment was created without arguments; sent as-is in the request.
	 */
	private String mBillID;
	
	private View mView;
	private TextView mTvTitle;
	private ImageButton mBtnBack;
	private Button mBtnOk;
	private Button mBtnReset;
	
	private EditText mEdtShName;
	private EditText mEdtPhone;
	private EditText mEdtAddress;
	private EditText mEdtPostCode;
	private EditText mEdtIDCard;
	private EditText mEdtSex;
	private EditText mEdtShUnit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			mBillID = bundle.getString("BILL_ID");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is stored in mView before init(), because init() looks up all widgets through
		// it.
		mView = inflater.inflate(R.layout.i_fragment_online_distribution, container, false);
		init();
		return mView;
	}
	
	private void init(){
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mBtnBack = (ImageButton)mView.findViewById(R.id.imgBtn_back);
		mBtnOk = (Button)mView.findViewById(R.id.btn_ok);
		mBtnReset = (Button)mView.findViewById(R.id.btn_reset);
		
		mEdtShName = (EditText)mView.findViewById(R.id.edt_sh_name);
		mEdtPhone = (EditText)mView.findViewById(R.id.edt_phone);
		mEdtAddress = (EditText)mView.findViewById(R.id.edt_address);
		mEdtPostCode = (EditText)mView.findViewById(R.id.edt_post_code);
		mEdtIDCard = (EditText)mView.findViewById(R.id.edt_ic_card);
		mEdtSex = (EditText)mView.findViewById(R.id.edt_sex);
		mEdtShUnit = (EditText)mView.findViewById(R.id.edt_sh_util);
		
		// The shared title bar's back button is hidden by default, so it is made visible here.
		mTvTitle.setText(getString(R.string.i_title_online_distribution));
		mBtnBack.setVisibility(View.VISIBLE);
		
		mBtnBack.setOnClickListener(btnOnClickListener);
		mBtnOk.setOnClickListener(btnOnClickListener);
		mBtnReset.setOnClickListener(btnOnClickListener);
		// Only these three free-text fields get filtering; phone, post code, ID card and sex are
		// sent as typed.
		mEdtShName.setOnFocusChangeListener(etFocusChangeListener);
		mEdtShUnit.setOnFocusChangeListener(etFocusChangeListener);
		mEdtAddress.setOnFocusChangeListener(etFocusChangeListener);

		setOnReceiveRepVOListener(onReceiveRepVOListener);
	}
	
	/**
	 * Attaches a watcher that strips symbols via stringFilter and then limits the text to 50
	 * characters.
	 */
	private void setWatcher(final EditText mEditText) {
		TextWatcher watcher = new TextWatcher() {
			private int selectionEnd;
			private int textCount = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				textCount = (before + count);
				String editable = mEditText.getText().toString();
				// Typing "ab#" gives "ab"; setText re-enters this method, but the second pass
				// finds nothing to strip and ends.
				String str = stringFilter(editable);
				if (!editable.equals(str)) {
					mEditText.setText(str);
				}
				// The cursor is moved to the end, so the next step sees selectionEnd equal to the
				// length.
				mEditText.setSelection(mEditText.length());
				// The full current length replaces before+count and is what the 50-character check
				// uses.
				textCount = mEditText.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 限制最多50个字符
				if (textCount > 50) {
					// With 55 characters and the cursor at the end, delete(50, 55) leaves the
					// first 50.
					selectionEnd = mEditText.getSelectionEnd();
					s.delete(50, selectionEnd);
					mEditText.setText(s.toString());
				}
			}
		};
		mEditText.addTextChangedListener(watcher);
	}
	
	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id == R.id.imgBtn_back){
				if (getFragmentManager().getBackStackEntryCount() > 0) { 
					getFragmentManager().popBackStack(); 
				}
			} else if(id == R.id.btn_reset){
				// Clears all seven fields, then returns focus to the first required one.
				mEdtShName.setText("");
				mEdtAddress.setText("");
				mEdtPhone.setText("");
				mEdtIDCard.setText("");
				mEdtPostCode.setText("");
				mEdtSex.setText("");
				mEdtShUnit.setText("");
				mEdtShName.requestFocus();
			} else if(id == R.id.btn_ok){
				onlineDistribution();
			}
		}
	};
	
	private View.OnFocusChangeListener etFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Watchers are attached only when a field gains focus, never when it loses it.
			if (hasFocus) {
				int id = v.getId();
				if(id == R.id.edt_sh_name){
					setWatcher(mEdtShName);
				} else if(id == R.id.edt_address){
					setWatcher(mEdtAddress);
				} else if(id == R.id.edt_sh_util){
					setWatcher(mEdtShUnit);
				}
			}
		}
	};
	
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			// Replies of any other type are ignored here.
			if(repVO instanceof SubmitOnlineDistributionRepVO){
				final SubmitOnlineDistributionRepVO onlineRepVO = (SubmitOnlineDistributionRepVO)repVO;
				if(onlineRepVO.getResult().getRetcode() == 0){
					// A change is recorded for the bill-loading data type before the success
					// dialog is shown.
					MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
					DialogTool.createConfirmDialog(
							getActivity(), 
							getString(R.string.i_confirm_dialog_title), 
							getString(R.string.i_online_distribution_success),
							getString(R.string.i_ok), 
							"", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Pressing OK on the success dialog closes the form if the
									// back stack has an entry.
									if (getFragmentManager().getBackStackEntryCount() > 0) { 
										getFragmentManager().popBackStack(); 
									}
								}
							}, null, -1).show();
				} else {
					// On a non-zero retcode the form stays open and the server's retMessage is
					// shown.
					DialogTool.createConfirmDialog(
							getActivity(), 
							getString(R.string.i_confirm_dialog_title), 
							onlineRepVO.getResult().getRetMessage(),
							getString(R.string.i_ok), 
							"", null, null, -1).show();
				}
			}
		}
	};
	
	/**
	 * Name, phone, address and post code are required and checked in that order; only the first
	 * empty one gets an error and focus. ID card and unit are optional. Sex may be empty but
	 * otherwise must be one character, so "男性" (length 2) is rejected.
	 */
	protected void onlineDistribution() {
		if(TextUtils.isEmpty(mEdtShName.getText().toString())){
			mEdtShName.setError(getString(R.string.i_is_not_empty));
			mEdtShName.requestFocus();
		} else if(TextUtils.isEmpty(mEdtPhone.getText().toString())){
			mEdtPhone.setError(getString(R.string.i_is_not_empty));
			mEdtPhone.requestFocus();
		} else if(TextUtils.isEmpty(mEdtAddress.getText().toString())){
			mEdtAddress.setError(getString(R.string.i_is_not_empty));
			mEdtAddress.requestFocus();
		} else if(TextUtils.isEmpty(mEdtPostCode.getText().toString())){
			mEdtPostCode.setError(getString(R.string.i_is_not_empty));
			mEdtPostCode.requestFocus();
		} else if(!TextUtils.isEmpty(mEdtSex.getText().toString())){
			if(mEdtSex.getText().toString().length() > 1){
				mEdtSex.setError(getString(R.string.i_sex_error));
				mEdtSex.requestFocus();
			} else {
				// A valid one-character sex reaches the same confirmation step as an empty one.
				DialogTool.createConfirmDialog(
						getActivity(), 
						getString(R.string.i_confirm_dialog_title), 
						getString(R.string.i_online_distribution_confirm),
						getString(R.string.i_ok), 
						getString(R.string.i_cancel), 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onlineDistributionConfirm();
							}
						}, null, -1).show();
			}
		} else {
			// An empty sex field skips the length check and goes straight to confirmation.
			DialogTool.createConfirmDialog(
					getActivity(), 
					getString(R.string.i_confirm_dialog_title), 
					getString(R.string.i_online_distribution_confirm),
					getString(R.string.i_ok), 
					getString(R.string.i_cancel), 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onlineDistributionConfirm();
						}
					}, null, -1).show();
		}
	}

	protected void onlineDistributionConfirm() {
		// Built only after the user confirms; it takes field text as it stands at that moment.
		SubmitOnlineDistributionReqVO onlineReqVo = new SubmitOnlineDistributionReqVO();
		onlineReqVo.setUserID(MemoryData.getInstance().getUserID());
		onlineReqVo.setSessionID(MemoryData.getInstance().getSessionID());
		onlineReqVo.setDeliveryName(mEdtShName.getText().toString());
		onlineReqVo.setPhone(mEdtPhone.getText().toString());
		onlineReqVo.setAddress(mEdtAddress.getText().toString());
		onlineReqVo.setPostCard(mEdtPostCode.getText().toString());
		onlineReqVo.setBillID(mBillID);
		onlineReqVo.setSHUnit(mEdtShUnit.getText().toString());
		onlineReqVo.setIDCard(mEdtIDCard.getText().toString());
		onlineReqVo.setSex(mEdtSex.getText().toString());
		// The request is handed to MemoryData's task queue instead of being sent directly from
		// this method.
		CommunicateTask task = new CommunicateTask(this, onlineReqVo, false);
		MemoryData.getInstance().addTask(task);
	}

	/**
	 * Removes every character listed in the bracket class, keeping the rest in order; "a#b(c)"
	 * becomes "abc". The pattern is compiled again on each call.
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		// 去除特殊符号
		String regEx = "[￥！!“”<>#$()’‘?%&^*'\"+|]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(str);
		return matcher.replaceAll("");
	}
}

/*
 * Checks a user name with the server before a forgotten password is reset, then shows either a
 * security-question form or a phone form in the fragment container. When the launching Intent
 * carries user_type 1, the ID of the logged-in user is sent at once. Otherwise the user types a
 * name and taps the verify button. Requests are queued as ZYHCommunicateTask objects on
 * MainService, and the reply reaches onReceiveRepVOListener, which locks the input and picks the
 * form by the reply's TYPE. The listener is registered in onCreate before any request can be
 * queued.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.fragment.ForgetPwdBySecurityFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.ForgetPwdPhoneFragment;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.UserCheckPwdRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.UserCheckPwdResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

public class ForgetPwdVerificationActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key read in onCreate; a missing extra reads as 0, which keeps the user name
	 * input visible.
	 */
	public final static String user_type = "user_type";
	private LinearLayout mLlVerificationUsername;
	private EditText mEdtVerificationUsername;
	private TextView mTvVerificationVerify;
	private ImageView mIvBack;
	private TextView mTvTitle;
	/**
	 * Copy of the user_type extra; only the value 1 changes behaviour, in onCreate, on a
	 * successful reply and in the failure dialog.
	 */
	private int mUserType;
	/**
	 * User ID passed to the security-question form; set from the logged-in user for type 1, or
	 * from the text field when a successful reply arrives.
	 */
	private String mUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd_verification);
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		bindViews();
		Intent intent = getIntent();
		if (intent != null) {
			mUserType = intent.getIntExtra(user_type, 0);
			if (mUserType == 1) {//不用填用户名：直接使用当前已经登录的用户
				mLlVerificationUsername.setVisibility(View.GONE);
				mUserId = MemoryData.getInstance().getLogonUserInfo().getUserID();
				verificationUsername(mUserId);
			}
		}
	}

	private void bindViews() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTvTitle = (TextView) findViewById(R.id.title);
		mTvTitle.setText(R.string.login_get_pwd);
		mLlVerificationUsername = (LinearLayout) findViewById(R.id.ll_verification_username);
		mEdtVerificationUsername = (EditText) findViewById(R.id.edt_verification_username);
		mTvVerificationVerify = (TextView) findViewById(R.id.tv_verification_verify);
		mTvVerificationVerify.setOnClickListener(this);

	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof UserCheckPwdResponseVO) {
				UserCheckPwdResponseVO userCheckPwdResponseVO = (UserCheckPwdResponseVO) repVO;
				// A retCode of zero or more counts as success; a negative code shows the server's
				// message in a dialog instead.
				if (userCheckPwdResponseVO.getResult().getRetCode() >= 0) {
					if(mUserType == 1){//没有输入框时隐藏输入区域，否则取输入框中的用户名
						mLlVerificationUsername.setVisibility(View.GONE);
					}else{
						mUserId = mEdtVerificationUsername.getText().toString();
					}
					// After success the name field and verify button stop taking taps, focus and
					// long presses, so the checked name cannot be edited or sent again.
					mTvVerificationVerify.setClickable(false);
					mEdtVerificationUsername.setFocusable(false);
					mEdtVerificationUsername.setFocusableInTouchMode(false);
					mEdtVerificationUsername.setLongClickable(false);
					// LayoutParams margins are in pixels, so the field's left margin grows by 8
					// pixels, for example from 10 to 18; every successful reply adds another 8.
					LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) mEdtVerificationUsername.getLayoutParams();
					int left = LayoutParams.leftMargin;
					int right = LayoutParams.rightMargin;
					int top = LayoutParams.topMargin;
					int bottom = LayoutParams.bottomMargin;
					left = left + 8;
					LayoutParams.setMargins(left, top, right, bottom);
					mEdtVerificationUsername.setLayoutParams(LayoutParams);
					mEdtVerificationUsername.setBackgroundDrawable(getResources().getDrawable(R.drawable.security_border_corners_grey));
					mTvVerificationVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.security_border_corners_grey));
					// TYPE "2" opens the security-question form with both questions and the user
					// ID, TYPE "1" opens the phone form with no arguments, and any other TYPE
					// leaves the container as it was.
					if ("2".equals(userCheckPwdResponseVO.getResult().getTYPE())) {
						addSecurtiyUser(userCheckPwdResponseVO.getResult().getQuestion1(), userCheckPwdResponseVO.getResult().getQuestion2(), mUserId);
					} else if ("1".equals(userCheckPwdResponseVO.getResult().getTYPE())) {
						addPhnoeUser();
					}

				} else {
					DialogTool.createMessageDialog(ForgetPwdVerificationActivity.this, getString(R.string.dialog_error_title), userCheckPwdResponseVO.getResult().getRetMessage(), getString(R.string.confirmDialogPositiveBtnName), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int tag) {
							// With user_type 1 there is no name to correct, so confirming closes
							// the screen; otherwise only the dialog closes and the user can edit
							// the name and retry.
							if (mUserType == 1) {
								finish();
							} else {
								dialog.dismiss();
							}
						}
					}, -1).show();
				}
			}
		}
	};

	private void addPhnoeUser() {
		ForgetPwdPhoneFragment forgetPwdPhoneFragment = new ForgetPwdPhoneFragment();
		// replace drops whatever fragment the container already holds, so only one form is shown
		// at a time.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_forget_verificat_container, forgetPwdPhoneFragment).commit();
	}

	private void addSecurtiyUser(String question1, String question2, String USER_ID) {
		ForgetPwdBySecurityFragment forgetPwdBySecurityFragment = new ForgetPwdBySecurityFragment();
		Bundle bundle = new Bundle();
		// The values travel to the fragment as arguments under the keys question1, question2 and
		// USER_ID; renaming a key here moves where the fragment must look for it.
		bundle.putCharSequence("question1", question1);
		bundle.putCharSequence("question2", question2);
		bundle.putCharSequence("USER_ID", USER_ID);
		forgetPwdBySecurityFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_forget_verificat_container, forgetPwdBySecurityFragment).commit();
	}

	private void verificationUsername() {
		// A blank or whitespace-only name shows a toast and sends nothing; a non-blank name is
		// sent as typed, so " ab " passes the check and goes out with its spaces.
		if (mEdtVerificationUsername.getText().toString().trim().length() == 0) {
			Toast.makeText(this, getResources().getString(R.string.SingleMarketFrameWorkNoPhone_ForgetPwdVerificationActivity_java_0), Toast.LENGTH_SHORT).show();
		} else {

			UserCheckPwdRequestVO userCheckPwdRequestVO = new UserCheckPwdRequestVO();
			userCheckPwdRequestVO.setUSERID(mEdtVerificationUsername.getText().toString());
			ZYHCommunicateTask task = new ZYHCommunicateTask(this, userCheckPwdRequestVO);
			MainService.addTask(task);
		}
	}

	/**
	 * Used only for user_type 1, this overload skips the blank check and sends the given ID
	 * directly.
	 */
	private void verificationUsername(String user) {
		UserCheckPwdRequestVO userCheckPwdRequestVO = new UserCheckPwdRequestVO();
		userCheckPwdRequestVO.setUSERID(user);
		ZYHCommunicateTask task = new ZYHCommunicateTask(this, userCheckPwdRequestVO);
		MainService.addTask(task);
	}

	@Override
	public void onClick(View v) {
		// Only the verify button is routed here; the back button has its own listener.
		if (v.getId() == R.id.tv_verification_verify) {
			verificationUsername();

		}
	}
}

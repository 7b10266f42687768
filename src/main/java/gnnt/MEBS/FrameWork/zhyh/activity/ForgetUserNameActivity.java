/*
 * Recovers a forgotten user name by phone in two steps: the user asks the server to send a
 * verification code, then submits the phone number and code to get the user ID back. Both steps
 * check the phone number first and queue a ZYHCommunicateTask on MainService. Replies come back to
 * onReceiveRepVOListener, which tells the two response types apart with instanceof. A successful
 * code request starts TimeCount, a three-minute countdown that keeps the code button locked and
 * shows the seconds left. A successful lookup shows the user ID in a dialog that closes the screen
 * when confirmed.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhGetUserIDByPhoneRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhSendMessageRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetUserIDByPhoneResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhSendMessageResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetUserNameActivity extends BaseActivity {
	private ImageView ivBack;
	private TextView tvTitle;
	private Button btnOK;
	private Button btnGetVerifyCode;
	private EditText etPhone;
	private EditText etVerifyCode;
	private TimeCount mTimeCount;
	/**
	 * Format string for the countdown label, loaded once in onCreate and filled with whole seconds
	 * in onTick.
	 */
	private String balanceSeconds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_username);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.login_get_user);
		btnOK = (Button) findViewById(R.id.btn_ok);
		btnGetVerifyCode = (Button) findViewById(R.id.btn_get_verifycode);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etVerifyCode = (EditText) findViewById(R.id.et_verifycode);

		// This replaces the anonymous back listener set above; both finish the activity.
		ivBack.setOnClickListener(btnOnClickListener);
		btnGetVerifyCode.setOnClickListener(btnOnClickListener);
		btnOK.setOnClickListener(btnOnClickListener);

		balanceSeconds = getString(R.string.balanceSeconds);    // 计时
		// 3 * 60 * 1000 = 180000 ms in total, ticking every 1000 ms; the one instance is started
		// only after a successful send, while the button is locked.
		mTimeCount = new TimeCount(3 * 60 * 1000, 1000);

		setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	/**
	 * 定义button监听事件
	 */
	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_back:
					finish();
					break;
				case R.id.btn_ok:
					forgetUserName();
					break;
				case R.id.btn_get_verifycode:
					getVerifyCode();
					break;
			}
		}
	};

	protected void forgetUserName() {
		String mobile = etPhone.getText().toString();
		// An empty or space-only number puts the field's hint up as the error, focuses the field
		// and sends nothing.
		if (mobile == null || mobile.trim().equals("")) {
			etPhone.setError(etPhone.getHint());
			etPhone.requestFocus();
			return;
		}
		// The number must be exactly 11 digits starting with 1: "12345678901" passes, while
		// "1234567890" (10 digits) or "21234567890" fails. The text is not trimmed, so surrounding
		// spaces also fail.
		Pattern p = Pattern.compile("^1\\d{10}$");
		Matcher m = p.matcher(mobile);
		if (!m.matches()) {
			etPhone.setError(getString(R.string.mobile_format_error));
			etPhone.requestFocus();
			return;
		}
		// The code is only checked for being non-empty; whether it is right is left to the server.
		if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
			etVerifyCode.setError(etVerifyCode.getHint().toString());
			etVerifyCode.requestFocus();
			return;
		}

		ZyhGetUserIDByPhoneRequestVO byPhoneRequestVO = new ZyhGetUserIDByPhoneRequestVO();
		byPhoneRequestVO.setPhone(etPhone.getText().toString());
		byPhoneRequestVO.setValidateCode(etVerifyCode.getText().toString());

		ZYHCommunicateTask task = new ZYHCommunicateTask(this, byPhoneRequestVO);
		MainService.addTask(task);
	}

	protected void getVerifyCode() {
		String mobile = etPhone.getText().toString();
		if (mobile == null || mobile.trim().equals("")) {
			etPhone.setError(etPhone.getHint());
			etPhone.requestFocus();
			return;
		}
		Pattern p = Pattern.compile("^1\\d{10}$");
		Matcher m = p.matcher(mobile);
		if (!m.matches()) {
			etPhone.setError(getString(R.string.mobile_format_error));
			etPhone.requestFocus();
			return;
		}
		ZyhSendMessageRequestVO sendMessageRequestVO = new ZyhSendMessageRequestVO();
		sendMessageRequestVO.setPhone(mobile);
		// Message type 3 and the market ID held by MemoryData go with the phone; unlike the lookup
		// request, this task is built with the extra true argument.
		sendMessageRequestVO.setType(3);
		sendMessageRequestVO.setMarketID(MemoryData.getInstance().getMarketID());

		ZYHCommunicateTask task = new ZYHCommunicateTask(this, sendMessageRequestVO, true);
		MainService.addTask(task);
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof ZyhSendMessageResponseVO) {
				ZyhSendMessageResponseVO forPasswordRepVO = (ZyhSendMessageResponseVO) repVO;
				// Only retCode 0 counts as success here; the button stays unclickable until
				// TimeCount.onFinish turns it back on.
				if (forPasswordRepVO.getResult().getRetCode() == 0) {
					Toast.makeText(ForgetUserNameActivity.this, R.string.verifycode_sended_info, Toast.LENGTH_SHORT).show();
					mTimeCount.start();
					btnGetVerifyCode.setClickable(false);
				} else {
					// A failed send leaves the button clickable and the timer idle, so the user
					// can ask again straight away.
					DialogTool.createMessageDialog(ForgetUserNameActivity.this, getString(R.string.dialog_error_title), forPasswordRepVO.getResult().getRetMessage(), getString(R.string.confirmDialogPositiveBtnName), null, -1).show();
				}
			} else if (repVO instanceof ZyhGetUserIDByPhoneResponseVO) {
				ZyhGetUserIDByPhoneResponseVO userIDRepVO = (ZyhGetUserIDByPhoneResponseVO) repVO;
				if (userIDRepVO.getResult().getRetCode() == 0) {
					// fnSuccess is a format string that receives the returned user ID; confirming
					// the dialog finishes the activity.
					DialogTool.createMessageDialog(ForgetUserNameActivity.this, getString(R.string.confirmDialogTitle),
							String.format(getString(R.string.fnSuccess), userIDRepVO.getResult().getUserID()),
							getString(R.string.confirmDialogPositiveBtnName), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int tag) {
									finish();
								}
							}, -1).show();
				} else {
					// On failure the dialog has no click handler, so the screen stays open for
					// another try.
					DialogTool.createMessageDialog(ForgetUserNameActivity.this, getString(R.string.confirmDialogTitle), userIDRepVO.getResult().getRetMessage(), getString(R.string.confirmDialogPositiveBtnName), null, -1).show();
				}
			}
		}
	};


	/**
	 * 验证码倒计时
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the button's label and makes it clickable again, ending the lock set on a
			// successful send.
			btnGetVerifyCode.setText(R.string.register_hint_verifycode);
			btnGetVerifyCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction, so 179500 ms left shows as 179 and the label
			// counts down about once a second.
			btnGetVerifyCode.setText(String.format(balanceSeconds, millisUntilFinished / 1000));
		}
	}
}

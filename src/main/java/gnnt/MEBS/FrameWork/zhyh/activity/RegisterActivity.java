/*
 * Drives new-user sign-up from form entry through to the main screen: it checks the form, asks for
 * an SMS verification code, submits the registration, then activates the returned pins code and
 * loads quotation server info before opening MainActivity. Every request is wrapped in a
 * ZYHCommunicateTask and queued on MainService, and every reply comes back through the single
 * onReceiveRepVOListener, which branches on the response class. The steps form a chain: a
 * registration reply with retCode 0 shows a success dialog, its button triggers checkPinsCode, and
 * an activation reply with retCode of zero or more triggers getQuotationServerInfo. The pinsCode
 * field carries the code from the registration reply to the activation request and into the stored
 * LogonUserInfo.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.util.QuotationServerDealUtil;
import gnnt.MEBS.FrameWork.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QuotationServerInfoRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhCheckPinsRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhRegisterRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhSendMessageRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QuotationServerInfoResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhCheckPinsResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhRegisterResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhSendMessageResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
	private EditText etUsername, etPassword, etConfirmPassword, etMobile, etEmail, etAlias, etVerifyCode;
	private Button btnRegister, btnSuccess, btnGetVerifyCode;
	private ImageView ivBack;
	private TextView tvTitle, txtAgreement;
	/**
	 * Holds whichever dialog the listener created last; the btn_success branch dismisses it and
	 * relies on it still being the registration success dialog.
	 */
	private Dialog dialog;
	private CheckBox cbRead;
	/**
	 * Started only after a successful SMS send; while it runs, the get-code button stays
	 * unclickable.
	 */
	private TimeCount time;// 计时器
	private SharedPreferenceUtils spUtils;
	/**
	 * balanceSeconds is a format string from resources, filled with the remaining seconds on each
	 * tick; pinsCode is empty until a registration reply with retCode 0 arrives.
	 */
	private String balanceSeconds,  pinsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		init();
	}

	/**
	 * Must run after setContentView, because every findViewById here reads from the
	 * activity_register layout.
	 */
	private void init() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.register_title);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		btnRegister = (Button) findViewById(R.id.btn_register);
		cbRead = (CheckBox) findViewById(R.id.cbAgreeAgreement);
		etUsername = (EditText) findViewById(R.id.et_username);
		etAlias = (EditText) findViewById(R.id.etAlias);
		etPassword = (EditText) findViewById(R.id.et_password);
		etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
		etMobile = (EditText) findViewById(R.id.etMobile);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etVerifyCode = (EditText) findViewById(R.id.et_verifycode);
		btnGetVerifyCode = (Button) findViewById(R.id.btn_get_verifycode);
		txtAgreement = (TextView) findViewById(R.id.txtAgreement);

		btnRegister.setOnClickListener(onClickListener);
		btnGetVerifyCode.setOnClickListener(onClickListener);
		txtAgreement.setOnClickListener(onClickListener);
		ivBack.setOnClickListener(onClickListener);
		balanceSeconds = getString(R.string.balanceSeconds);
		// 180000 ms with a 1000 ms interval gives a three-minute countdown that updates the button
		// once per second.
		time = new TimeCount(180000, 1000);
		spUtils = new SharedPreferenceUtils(this);
		// Without this registration, replies to the tasks queued below would never reach
		// onReceiveRepVO.
		setOnReceiveRepVOListener(onReceiveRepVOListener);// 接收数据监听
	}

	/**
	 * One listener serves every clickable view and branches on the view id; btn_success lives in
	 * the inflated success dialog and is attached at the end of the registration-success branch.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_register:
				// Nothing is sent unless every field passes validation; the failing field shows
				// its own error.
				if (validateRigisterForm()) {
					registerUser();
				}
				break;
			case R.id.btn_success:
				// The success dialog is closed before the activation request so the activation
				// reply can show its own UI.
				dialog.dismiss();
				checkPinsCode();
				break;
			case R.id.btn_get_verifycode:
				getVerifyCode();
				break;
			case R.id.txtAgreement:// 服务协议
				Intent intentAgree = new Intent(RegisterActivity.this, AgreementActivity.class);
				startActivity(intentAgree);
				break;

			case R.id.iv_back:
				finish();
				break;
			}
		}

	};

	/**
	 * Handles four reply types in turn: registration, SMS send, pins activation and quotation
	 * server info; any other RepVO is ignored.
	 */
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof ZyhRegisterResponseVO) {// 注册返回
				ZyhRegisterResponseVO registerResponseVO = (ZyhRegisterResponseVO) repVO;
				GnntLog.d(tag, "retCode=" + registerResponseVO.getResult().getRetCode());
				// Only retCode 0 counts as success here; any other value shows the server's
				// retMessage in an error dialog with an empty OK handler.
				if (registerResponseVO.getResult().getRetCode() == 0) {
					View view = getLayoutInflater().inflate(R.layout.dialog_register_sucess, null);
					btnSuccess = (Button) view.findViewById(R.id.btn_success);
					TextView txtUsername = (TextView) view.findViewById(R.id.tv_username);
					txtUsername.setText(etUsername.getText());
					TextView txtRegisterAlias = (TextView) view.findViewById(R.id.tv_register_alias);
					txtRegisterAlias.setText(etAlias.getText());
					TextView txtRegisterMobile = (TextView) view.findViewById(R.id.tv_register_mobile);
					txtRegisterMobile.setText(etMobile.getText());
					TextView txtRegisterEmail = (TextView) view.findViewById(R.id.tv_register_email);
					txtRegisterEmail.setText(etEmail.getText());
					// The pins code is both persisted through SharedPreferenceUtils and kept in
					// the field for checkPinsCode.
					spUtils.setPinsCode(registerResponseVO.getResult().getPinsCode());
					pinsCode = registerResponseVO.getResult().getPinsCode();
					dialog = DialogTool.createRandomDialog(RegisterActivity.this, view);
					// Back and outside touches cannot close the dialog, so the only way forward is
					// btn_success, which starts activation.
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					btnSuccess.setOnClickListener(onClickListener);
				} else {
					dialog = DialogTool.createMessageDialog(RegisterActivity.this, getString(R.string.dialog_error_title),
							registerResponseVO.getResult().getRetMessage(), getString(R.string.confirmDialogPositiveBtnName), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {}
							}, DialogInterface.BUTTON_POSITIVE);
					dialog.show();
				}
			} else if (repVO instanceof ZyhSendMessageResponseVO) {
				ZyhSendMessageResponseVO responseVO = (ZyhSendMessageResponseVO) repVO;
				// A null result produces no toast, no dialog and no countdown, so the button stays
				// clickable.
				if (responseVO.getResult() != null && responseVO.getResult().getRetCode() == 0) {
					Toast.makeText(RegisterActivity.this, R.string.verifycode_sended_info, Toast.LENGTH_LONG).show();
					time.start();// 开始计时
					// Disabled until TimeCount.onFinish re-enables it, three minutes later.
					btnGetVerifyCode.setClickable(false);
				} else if (responseVO.getResult() != null) {
					dialog = DialogTool.createMessageDialog(RegisterActivity.this,getString(R.string.dialog_error_title), responseVO.getResult().getRetMessage(),
							getString(R.string.confirmDialogPositiveBtnName),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
								}
							}, DialogInterface.BUTTON_POSITIVE);
					dialog.show();
				}
			} else if (repVO instanceof ZyhCheckPinsResponseVO) {// 激活返回
				ZyhCheckPinsResponseVO checkPinsResponseVO = (ZyhCheckPinsResponseVO) repVO;
				GnntLog.d(tag, "retCode=" + checkPinsResponseVO.getResult().getRetCode());
				// Unlike registration, any non-negative retCode is accepted, and that retCode is
				// then stored as the session ID.
				if (checkPinsResponseVO.getResult().getRetCode() >= 0) {
					LogonUserInfo logonUserInfo = new LogonUserInfo();
					logonUserInfo.setPinsCode(pinsCode);
					logonUserInfo.setUserID(checkPinsResponseVO.getResult().getUserID());
					logonUserInfo.setName(checkPinsResponseVO.getResult().getName());
					logonUserInfo.setPhone(checkPinsResponseVO.getResult().getPhone());
					logonUserInfo.setMail(checkPinsResponseVO.getResult().getMail());
					// The session ID saved here is sent with the quotation server request built in
					// getQuotationServerInfo.
					logonUserInfo.setSessionID(checkPinsResponseVO.getResult().getRetCode());
					MemoryData.getInstance().setLogonUserInfo(logonUserInfo);
					MemoryData.getInstance().setFromType(checkPinsResponseVO.getResult().getSource());
					// Continues the chain; the reply to this request is handled in the
					// QuotationServerInfoResponseVO branch below.
					getQuotationServerInfo();
				} else {
					// 激活失败，转到激活界面
					Toast.makeText(RegisterActivity.this, getString(R.string.active_error) + checkPinsResponseVO.getResult().getRetMessage(), Toast.LENGTH_LONG).show();
					// On activation failure the user is sent to ActivateActivity and this screen
					// is finished.
					Intent intent = new Intent(RegisterActivity.this, ActivateActivity.class);
					startActivity(intent);
					finish();
				}
			} else if (repVO instanceof QuotationServerInfoResponseVO) {// 初始化服务器信息
				QuotationServerInfoResponseVO infoResponseVO = (QuotationServerInfoResponseVO) repVO;
				// Navigation to MainActivity happens only when a server list is present; with
				// a non-negative retCode and no list, the failure dialog is shown.
				if (infoResponseVO.getResult().getRetCode() >= 0
						&& infoResponseVO.getResultList() != null && infoResponseVO.getResultList().getQuotationServerInfoList() != null) {
						infoResponseVO.getResultList().getQuotationServerInfoList();
						// 重置默认市场IP和端口
						QuotationServerDealUtil serverUtil = new QuotationServerDealUtil(RegisterActivity.this);
						QuotationManager quotationManager = QuotationManager.getInstance();
						quotationManager.init(I_FrameworkInterfaceDao.getInstance(), serverUtil.initQuotationStartInfo());
						serverUtil.setDefaultMarket(quotationManager);
						// 终止登录界面
						LoginActivity base = (LoginActivity) ActivitysManager.getActivity(LoginActivity.class.getName());
						if (base != null) {
							base.finish();
						}
						Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
						startActivity(intent);
						finish();

				} else {
					// Confirming this dialog calls ActivitysManager.exit(false) rather than
					// returning to the form.
					DialogTool.createMessageDialog(RegisterActivity.this, getString(R.string.confirmDialogTitle), getString(R.string.init_fail),
							getString(R.string.init_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) { // 退出
									ActivitysManager.getInstance().exit(false);
								}
							}, DialogInterface.BUTTON_POSITIVE).show();
				}
			}
		}
	};

	/**
	 * 注册提交数据
	 */
	private void registerUser() {
		// Sends the raw, untrimmed field text together with the market ID from MemoryData and this
		// device's ID; the reply arrives as a ZyhRegisterResponseVO.
		ZyhRegisterRequestVO registerRequestVO = new ZyhRegisterRequestVO();
		registerRequestVO.setUserID(etUsername.getText().toString());
		registerRequestVO.setPassword(etPassword.getText().toString());
		registerRequestVO.setPhone(etMobile.getText().toString());
		registerRequestVO.setName(etAlias.getText().toString());
		registerRequestVO.setMail(etEmail.getText().toString());
		registerRequestVO.setValidateCode(etVerifyCode.getText().toString());
		registerRequestVO.setMarketID(MemoryData.getInstance().getMarketID());
		registerRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
		ZYHCommunicateTask task = new ZYHCommunicateTask(this, registerRequestVO);
		MainService.addTask(task);
	}

	/**
	 * 验证注册表单
	 * 
	 * @return 表单是否有效
	 */
	protected boolean validateRigisterForm() {
		// The agreement checkbox is checked first, then fields in screen order. The first failure
		// sets an error on that field, focuses it and returns false, so only one error shows at a
		// time.
		boolean isChecked = false;
		if (cbRead.isChecked()) {
			/** 账户验证，不可为空 */
			String alias = etUsername.getText().toString();
			// A value made only of spaces counts as empty, and the field's hint is reused as the
			// error text.
			if (alias == null || alias.trim().equals("")) {
				etUsername.setError(etUsername.getHint());
				etUsername.requestFocus();
				return isChecked;
			}
			/** 密码验证，不可为空 */
			String pswd = etPassword.getText().toString();
			if (pswd == null || pswd.trim().equals("")) {
				etPassword.setError(etPassword.getHint());
				etPassword.requestFocus();
				return isChecked;
			}
			// Length is measured on the untrimmed text, so "abcde" (5) fails while "abcdef" (6)
			// passes.
			if(pswd.length()<6){
				etPassword.setError(getString(R.string.password_less_6));
				etPassword.requestFocus();
				return isChecked;
			}
			/** 确认密码验证 于密码相同 */
			String confirmPswd = etConfirmPassword.getText().toString();
			if (confirmPswd == null || confirmPswd.trim().equals("")) {
				etConfirmPassword.setError(etConfirmPassword.getHint());
				etConfirmPassword.requestFocus();
				return isChecked;
			}
			// The comparison is exact and case-sensitive, so "Abc123" and "abc123" do not match.
			if (!pswd.equals(confirmPswd)) {
				etConfirmPassword.setError(getString(R.string.password_not_identical));
				etConfirmPassword.requestFocus();
				return isChecked;
			}
			/** 手机验证，执行正则表达式 */
			String tel = etMobile.getText().toString();
			if (tel == null || tel.trim().equals("")) {
				etMobile.setError(etMobile.getHint());
				etMobile.requestFocus();
				return isChecked;
			}
			// Requires exactly 11 digits starting with 1: "13800000000" passes, while
			// "23800000000" and the 10-digit "1380000000" fail.
			String regex = "^1\\d{10}$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(tel);
			if (!m.matches()) {
				etMobile.setError(getString(R.string.mobile_format_error));
				etMobile.requestFocus();
				return isChecked;
			}
			/** 邮箱验证，执行正则表达式 */
			String email = etEmail.getText().toString();
			if (email != null && email.trim().length() > 0) {
				regex = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$";
				p = Pattern.compile(regex);
				m = p.matcher(email);
				if (!m.matches()) {
					etEmail.setError(getString(R.string.register_email_format_error));
					etEmail.requestFocus();
					return isChecked;
				}
			}
			/** 验证码验证，不可为空 */
			String verifyCode = etVerifyCode.getText().toString();
			// Only presence is checked here; the code itself is judged by the server in the
			// registration reply.
			if (verifyCode == null || verifyCode.trim().equals("")) {
				etVerifyCode.setError(etVerifyCode.getHint());
				etVerifyCode.requestFocus();
				return isChecked;
			}
			isChecked = true;
		} else {
			Toast.makeText(this, getString(R.string.register_isRead) + getString(R.string.agree_fxti), Toast.LENGTH_SHORT).show();
			return isChecked;
		}
		return isChecked;
	}

	/*******************************************************************************
	 * 获取验证码
	 */
	protected void getVerifyCode() {
		/** 账户验证，不可为空 */
		String alias = etUsername.getText().toString();
		// Repeats the registration checks for account, password, confirmation and mobile, but not
		// email or verification code, before requesting an SMS. The reply arrives as a
		// ZyhSendMessageResponseVO.
		if (alias == null || alias.trim().equals("")) {
			etUsername.setError(etUsername.getHint());
			etUsername.requestFocus();
			return;
		}
		/** 密码验证，不可为空 */
		String pswd = etPassword.getText().toString();
		if (pswd == null || pswd.trim().equals("")) {
			etPassword.setError(etPassword.getHint());
			etPassword.requestFocus();
			return;
		}
		if(pswd.length()<6){
			etPassword.setError(getString(R.string.password_less_6));
			etPassword.requestFocus();
			return;
		}

		/** 确认密码验证 于密码相同 */
		String confirmPswd = etConfirmPassword.getText().toString();
		if (confirmPswd == null || confirmPswd.trim().equals("")) {
			etConfirmPassword.setError(etConfirmPassword.getHint());
			etConfirmPassword.requestFocus();
			return;
		}
		if (!pswd.equals(confirmPswd)) {
			etConfirmPassword.setError(getString(R.string.password_not_identical));
			etConfirmPassword.requestFocus();
			return;
		}

		/** 手机验证，执行正则表达式 */
		String tel = etMobile.getText().toString();
		if (tel == null || tel.trim().equals("")) {
			etMobile.setError(etMobile.getHint());
			etMobile.requestFocus();
			return;
		}
		String regex = "^1\\d{10}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(tel);
		if (!m.matches()) {
			etMobile.setError(getString(R.string.mobile_format_error));
			etMobile.requestFocus();
			return;
		}

		/***************************************************************************
		 * 发送短信验证码请求
		 */
		ZyhSendMessageRequestVO requestVO = new ZyhSendMessageRequestVO();
		requestVO.setPhone(tel);
		// The type value 1 is passed through to the server unchanged.
		requestVO.setType(1);
		requestVO.setMarketID(MemoryData.getInstance().getMarketID());
		ZYHCommunicateTask task = new ZYHCommunicateTask(this, requestVO);
		MainService.addTask(task);
	}

	/**
	 * 三分钟倒计时
	 */
	private class TimeCount extends CountDownTimer {

		/**
		 * Arguments are passed straight to CountDownTimer; this activity uses 180000 and 1000.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the original label and makes the button clickable again, undoing the
			// changes made when the SMS was sent.
			btnGetVerifyCode.setText(R.string.register_hint_verifycode);
			btnGetVerifyCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 179400 ms remaining shows as 179.
			btnGetVerifyCode.setText(String.format(balanceSeconds, millisUntilFinished / 1000));
		}
	}

	/**
	 * With a non-empty pins code, activation is requested with the device ID. Otherwise the user
	 * is sent to LoginActivity and this screen closes.
	 */
	private void checkPinsCode() {
		if (pinsCode != null && pinsCode.length() > 0) {
			ZyhCheckPinsRequestVO checkPinsRequestVO = new ZyhCheckPinsRequestVO();
			checkPinsRequestVO.setPinsCode(pinsCode);
			checkPinsRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
			ZYHCommunicateTask task = new ZYHCommunicateTask(this, checkPinsRequestVO);
			MainService.addTask(task);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * 获取服务器信息
	 */
	private void getQuotationServerInfo() {
		// 发送行情分站查询请求
		MemoryData memoryData = MemoryData.getInstance();
		// Reads the pins code and session ID from the LogonUserInfo stored in the activation
		// branch, so it must only run after that object has been set.
		QuotationServerInfoRequestVO infoRequestVO = new QuotationServerInfoRequestVO();
		infoRequestVO.setPinsCode(memoryData.getLogonUserInfo().getPinsCode());
		infoRequestVO.setSessionID(memoryData.getLogonUserInfo().getSessionID());
		ZYHCommunicateTask task = new ZYHCommunicateTask(this, infoRequestVO);
		MainService.addTask(task);
	}
}

/*
 * Drives account registration with two security questions, then activates the new account and
 * opens the main screen. The register button validates the form field by field and, if every check
 * passes, sends a registration request through MainService. Replies come back to one listener that
 * branches on the reply type. A successful registration stores the returned pins code in
 * preferences and in mPinsCode, and on confirmation sends a pins check. A successful check fills
 * MemoryData's logon user info, which the quotation server request then reads; a usable server
 * list initialises QuotationManager, closes any open LoginActivity and starts MainActivity.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.SecuritySelectAdapter;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.util.PwdVerifyUtil;
import gnnt.MEBS.FrameWork.zhyh.util.QuotationServerDealUtil;
import gnnt.MEBS.FrameWork.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QuotationServerInfoRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.RegisterSecurityReqVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhCheckPinsRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QuotationServerInfoResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.RegisterSecurityRepVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhCheckPinsResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterSecurityActivity extends BaseActivity{
	/*** 用户名控件 ***/
	private EditText mEdtRegiserUsername;
	/*** 用户昵称控件 ***/
	private EditText mEdtRegiserUseralias;
	/** 注册新密码 **/
	private EditText mEdtRegisterNewpwd;
	/** 确认密码 **/
	private EditText mEdtRegisterConfirmpwd;
	/*** 邮箱控件 ***/
	private EditText mEdtRegisterEmail;
	/** 密码提示问题一 **/
	private Spinner mEdtRegisterQuestion1;
	/** 密码提示答案一**/
	private EditText mEdtRegisterAnswer1;
	/** 密码提示问题二 **/
	private Spinner mEdtRegisterQuestion2;
	/** 密码提示答案二**/
	private EditText mEdtRegisterAnswer2;
	/** 点击这里查看会员服务协议 **/
	private TextView mTxtAgreement;
	/** 是否已读协议 **/
	private CheckBox mCbAgreeAgreement;
	private Button mBtnRegister;
	/** 返回按钮 **/
	private ImageView mIvBack;
	/** 标题栏 **/
	private TextView mTvTitle;
	/** 用户安全设置界面总布局 **/
	private LinearLayout mLlSecurityUsername;
	/**
	 * Accepts one or more characters that are ASCII letters, digits or CJK ideographs in U+4E00 to
	 * U+9FA5 and nothing else, so an answer like "ab12" passes while "ab 12" fails on the space.
	 */
	public final static String securityPattern = "^([\\u4e00-\\u9fa5a-zA-Z0-9]+)$";		// 安全设置中密码提示答案的处理
	
	/**
	 * Persists the pins code from a successful registration so that it outlives this screen.
	 */
	private SharedPreferenceUtils mSpUtils;
	private Dialog dialog;
	/**
	 * Set from the registration reply before checkPinsCode runs; both the pins-check request and
	 * the logon user info built from the check reply read it.
	 */
	private String mPinsCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register_security);
		mSpUtils = new SharedPreferenceUtils(this);
		bindViews();
		// 返回键点击事件
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mTvTitle = (TextView) findViewById(R.id.title);
		mTvTitle.setText(R.string.register_title);
		
		// Routes reply objects from the communicate tasks to the listener below; without it the
		// flow would never advance past the registration request.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
	}
	
	/** 绑定控件 **/
	private void bindViews() {
		mLlSecurityUsername = (LinearLayout) findViewById(R.id.ll_security_username);
		mEdtRegiserUsername = (EditText) findViewById(R.id.edt_regiser_username);
		mEdtRegiserUseralias = (EditText) findViewById(R.id.edt_regiser_useralias);
		mEdtRegisterNewpwd = (EditText) findViewById(R.id.edt_register_newpwd);
		mEdtRegisterConfirmpwd = (EditText) findViewById(R.id.edt_register_confirmpwd);
		mEdtRegisterEmail = (EditText) findViewById(R.id.edt_register_email);
		mEdtRegisterQuestion1 = (Spinner) findViewById(R.id.edt_register_question1);
		mEdtRegisterAnswer1 = (EditText) findViewById(R.id.edt_register_answer1);
		mEdtRegisterQuestion2 = (Spinner) findViewById(R.id.edt_register_question2);
		mEdtRegisterAnswer2 = (EditText) findViewById(R.id.edt_register_answer2);
		mCbAgreeAgreement = (CheckBox) findViewById(R.id.cbAgreeAgreement);
		mTxtAgreement = (TextView) findViewById(R.id.txtAgreement);
		mBtnRegister = (Button) findViewById(R.id.btn_register);
		// 会员服务协议查看响应
		mTxtAgreement.setOnClickListener(onClickListener);
		mBtnRegister.setOnClickListener(onClickListener);
		// 为下拉选择框赋数据
		mEdtRegisterQuestion1.setAdapter(new SecuritySelectAdapter(this));
		mEdtRegisterQuestion2.setAdapter(new SecuritySelectAdapter(this));
	}
	
	/** 校验激活码 **/
	private void checkPinsCode() {
		// Sends the pins code saved from the registration reply together with this device's ID;
		// the answer arrives at the listener as a ZyhCheckPinsResponseVO.
		ZyhCheckPinsRequestVO checkPinsVO = new ZyhCheckPinsRequestVO();
		checkPinsVO.setPinsCode(mPinsCode);
		checkPinsVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
		ZYHCommunicateTask task = new ZYHCommunicateTask(this, checkPinsVO);
		MainService.addTask(task);
	}
	
	/** 请求服务器信息 **/
	private void getQuotationServerInfo() {
		MemoryData mData = MemoryData.getInstance();
		
		QuotationServerInfoRequestVO quotationServerInfoRequestVO = new QuotationServerInfoRequestVO();
		// Pins code and session ID are read from the logon user info in MemoryData, so this must
		// run only after the pins-check reply has stored that info.
		quotationServerInfoRequestVO.setPinsCode(mData.getLogonUserInfo()
				.getPinsCode());
		quotationServerInfoRequestVO.setSessionID(mData.getLogonUserInfo()
				.getSessionID());
		ZYHCommunicateTask task = new ZYHCommunicateTask(this,
				quotationServerInfoRequestVO);
		MainService.addTask(task);
	}
	
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			
			// Reply types arrive in the order the flow produces them: registration, then pins
			// check, then quotation server list. In each case a non-negative return code means
			// success.
			if (repVO instanceof RegisterSecurityRepVO) {
				final RegisterSecurityRepVO rsecuritRepVO = (RegisterSecurityRepVO) repVO;
				if (rsecuritRepVO.getResult().getRetCode() >= 0) {
					// The pins code is written to preferences and to mPinsCode before the dialog
					// is built, because the dialog's button handler starts the pins check that
					// reads it.
					mSpUtils.setPinsCode(rsecuritRepVO.getResult().getPINSCODE());
					mPinsCode = rsecuritRepVO.getResult().getPINSCODE();
					DialogTool
							.createMessageDialog(
									RegisterSecurityActivity.this,
									getString(R.string.dialog_error_title),
									getResources()
											.getString(
													R.string.SingleMarketFrameWorkNoPhone_RegisterSecurityActivity_java_0),
									getResources()
											.getString(
													R.string.SingleMarketFrameWorkNoPhone_RegisterSecurityActivity_java_1),
									new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											// -1 is DialogInterface.BUTTON_POSITIVE; that button
											// goes on to activation, while any other button closes
											// this screen without activating.
											if (which == -1) {
												dialog.dismiss();
												checkPinsCode();
											} else {
												finish();
											}
										}
									}, -1).show();
				} else {
					// On failure the server's message is shown and the form stays open for another
					// attempt; the dialog's button handler is empty.
					DialogTool.createMessageDialog(
							RegisterSecurityActivity.this,
							getString(R.string.dialog_error_title),
							rsecuritRepVO.getResult().getRetMessage(),
							getString(R.string.confirmDialogPositiveBtnName),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface iface,
										int arg1) {
								}
							}, -1).show();
				}
			} else if (repVO instanceof ZyhCheckPinsResponseVO) {
				final ZyhCheckPinsResponseVO checkPinsResponseVO = (ZyhCheckPinsResponseVO) repVO;
				GnntLog.d(tag, "retCode=" + checkPinsResponseVO.getResult().getRetCode());
				if (checkPinsResponseVO.getResult().getRetCode() >= 0) {
					// The logon user info is stored in MemoryData before getQuotationServerInfo is
					// called, because that request reads its pins code and session ID.
					LogonUserInfo mLogonUserInfo = new LogonUserInfo();
					
					mLogonUserInfo.setPinsCode(mPinsCode);
					mLogonUserInfo.setUserID(checkPinsResponseVO.getResult().getUserID());
					mLogonUserInfo.setName(checkPinsResponseVO.getResult().getName());
					mLogonUserInfo.setPhone(checkPinsResponseVO.getResult().getPhone());
					mLogonUserInfo.setMail(checkPinsResponseVO.getResult().getMail());
					mLogonUserInfo.setSessionID(checkPinsResponseVO.getResult().getRetCode());
					MemoryData.getInstance().setLogonUserInfo(mLogonUserInfo);
					MemoryData.getInstance().setFromType(checkPinsResponseVO.getResult().getSource());
					// 向服务器请求获取行情服务器列表信息
					getQuotationServerInfo();
				} else {
					Toast.makeText(
							RegisterSecurityActivity.this,
							getString(R.string.active_error)
									+ checkPinsResponseVO.getResult().getRetMessage(),
							Toast.LENGTH_LONG).show();
					// A failed check shows the server message in a toast and sends the user to
					// ActivateActivity, replacing this screen.
					Intent intent = new Intent(RegisterSecurityActivity.this,
							ActivateActivity.class);
					startActivity(intent);
					finish();
				}
			} else if (repVO instanceof QuotationServerInfoResponseVO) {
				QuotationServerInfoResponseVO mQuotationServerInfo = (QuotationServerInfoResponseVO) repVO;
				
				// A negative return code here leaves the screen as it is, with no message shown.
				if (mQuotationServerInfo.getResult().getRetCode() >= 0) {
					// If the list or its server list is null, the failure dialog is shown.
					if (mQuotationServerInfo.getResultList() != null
							&& mQuotationServerInfo.getResultList().getQuotationServerInfoList() != null) {
						
						mQuotationServerInfo
								.getResultList()
								.getQuotationServerInfoList();
						QuotationServerDealUtil dealServerInfo = new QuotationServerDealUtil(
								RegisterSecurityActivity.this);
						QuotationManager qManager = QuotationManager
								.getInstance();
						// QuotationManager is initialised with the start info built from the
						// server list before setDefaultMarket is applied to it.
						qManager.init(I_FrameworkInterfaceDao.getInstance(),
								dealServerInfo.initQuotationStartInfo());
						dealServerInfo.setDefaultMarket(qManager);
						
						// Any LoginActivity still open is finished, so it is not left beneath
						// MainActivity.
						LoginActivity loginAct = (LoginActivity) ActivitysManager
								.getActivity(LoginActivity.class.getName());
						if (loginAct != null) {
							loginAct.finish();
						}
						
						Intent surpassUserIntent = new Intent(
								RegisterSecurityActivity.this,
								MainActivity.class);
						startActivity(surpassUserIntent);
						finish();
					} else {
						DialogTool.createMessageDialog(RegisterSecurityActivity.this,
								getString(R.string.confirmDialogTitle),
								getString(R.string.init_fail),
								getString(R.string.init_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										ActivitysManager.getInstance().exit(false);
									}
								}, -1).show();
					}
				}
			}
		}
		
	};
	
	/*** 点击事件监听 **/
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				case R.id.btn_register:
					// Registration is sent only when every check in validateRigisterForm passes.
					boolean validateRigisterForm = validateRigisterForm();
					if (validateRigisterForm == true) {
						// 提交注册
						register();
					}
					break;
				case R.id.iv_back: // 返回按钮
					
					finish();
					break;
				
				case R.id.txtAgreement: // 查看会员服务协议
					intent = new Intent(RegisterSecurityActivity.this,
							AgreementActivity.class);
					startActivity(intent);
					break;
				
				default:
					break;
			}
		}
	};
	
	/** 注册信息验证(输入合法性) **/
	private boolean validateRigisterForm() {
		//用户名
		String userName = mEdtRegiserUsername.getText().toString();
		// Checks run top to bottom. The first failure sets an error or shows a toast, takes focus
		// where a field is involved and returns false, so later fields are not checked. For
		// example, a blank username stops here even if the passwords also differ.
		if (userName == null || userName.trim().length() == 0) {
			mEdtRegiserUsername.setError(mEdtRegiserUsername.getHint());
			mEdtRegiserUsername.requestFocus();
			return false;
		}
		//新密码
		String newPassWord = mEdtRegisterNewpwd.getText().toString();
		if (newPassWord == null || newPassWord.trim().length() == 0) {
			mEdtRegisterNewpwd
					.setError(getResources().getString(R.string.login_hint_pwd));
			mEdtRegisterNewpwd.requestFocus();
			return false;
		}else {
			// Beyond being non-blank, the new password must pass PwdVerifyUtil.zyhUserPwdVerify;
			// on failure the field's hint is shown as the error.
			boolean isPwdSuccess = PwdVerifyUtil.zyhUserPwdVerify(mEdtRegisterNewpwd.getText().toString());
			if (!isPwdSuccess) {
				mEdtRegisterNewpwd.setError(mEdtRegisterNewpwd.getHint());
				mEdtRegisterNewpwd.requestFocus();
				return false;
			}
		}
		//确认密码
		String confirmPassWord = mEdtRegisterConfirmpwd.getText().toString();
		if (confirmPassWord == null || confirmPassWord.trim().length() == 0) { 
			mEdtRegisterConfirmpwd.setError(getResources().getString(
					R.string.login_hint_confirm_pwd));
			mEdtRegisterConfirmpwd.requestFocus();
			return false;
		}else { 
			String newPassWord2 = mEdtRegisterNewpwd.getText().toString();
			// A mismatch puts the error and focus on the new-password field, not on the
			// confirmation field.
			if (!newPassWord2.equals(confirmPassWord)) {	//密码输入不一致
				mEdtRegisterNewpwd.setError(getString(R.string.password_not_identical));
				mEdtRegisterNewpwd.requestFocus();
				return false;
			}
		}
		//邮箱
		String email = mEdtRegisterEmail.getText().toString();
		if (email != null && email.trim().length() > 0) {
			final Pattern p = Pattern
			.compile("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$");
			Matcher m = p.matcher(email);
			if (!m.matches()) {
				mEdtRegisterEmail.setError(getString(R.string.register_email_format_error));
				mEdtRegisterEmail.requestFocus();
				return false;
			}
		}
		
		// 问题一
		if (mEdtRegisterQuestion1.getSelectedItemId() == 0) {   
			Toast.makeText(this, getString(R.string.security_question_select_tip), Toast.LENGTH_SHORT).show();
			return false;
		}else {
			//答案一
			
			String asnwerOne = mEdtRegisterAnswer1.getText().toString();
			// A blank answer only takes focus, with no error text; a non-blank one must then
			// satisfy securityPattern.
			if (asnwerOne == null || asnwerOne.trim().length() == 0) {
				mEdtRegisterAnswer1.requestFocus();
				return false;
			}
			boolean bool = inputVerify(mEdtRegisterAnswer1, securityPattern, getString(R.string.security_answer_input_tip));
			if (!bool) {
				return false;
			}
		}
		// 问题二
		if (mEdtRegisterQuestion2.getSelectedItemId() == 0) {
			Toast.makeText(this, getString(R.string.security_question_select_tip), Toast.LENGTH_SHORT).show();
			return false;
		}else {
			 
			String questionOne = mEdtRegisterQuestion1.getSelectedItem().toString();
			String questionTwo = mEdtRegisterQuestion2.getSelectedItem().toString();
			// The two questions are compared by the text of their selected items, so choosing the
			// same question twice is refused.
			if (questionOne.equals(questionTwo)) {    
				Toast.makeText(this, getString(R.string.security_security_same), Toast.LENGTH_SHORT).show();
				return false; 
			}
			//答案二
			String asnwerTwo = mEdtRegisterAnswer2.getText().toString();
			if (asnwerTwo == null || asnwerTwo.trim().length() == 0) {
				mEdtRegisterAnswer2.requestFocus();
				return false;
			}
			//验证合法性
			boolean bool2 = inputVerify(mEdtRegisterAnswer2, securityPattern, getString(R.string.security_answer_input_tip));
			if (!bool2) {  
				return false;
			}
		}
		//是否已阅读协议
		if (!mCbAgreeAgreement.isChecked()) {
			Toast.makeText(this, getString(R.string.register_isRead)+getString(R.string.agree_fxti), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Matches the whole field text against patternStr and, on a mismatch, shows tipInafortable as
	 * the field error and takes focus. Blank text passes, which is why callers check for blank
	 * first.
	 */
	private boolean inputVerify(EditText editText , String patternStr , String tipInafortable){ 
		String proverbSocial = editText.getText().toString();
		if (proverbSocial != null && proverbSocial.trim().length() > 0) {
			final Pattern p = Pattern.compile(patternStr);
			Matcher m = p.matcher(proverbSocial);
			if (!m.matches()) { 
				editText.setError(tipInafortable);
				editText.requestFocus();
				return false;
			}
		}
		return true;
	}
	
	
	/** 用户注册 **/
	private void register() {
		 
		RegisterSecurityReqVO registerSecurityReqVo = new RegisterSecurityReqVO();
		registerSecurityReqVo.setUSERID(mEdtRegiserUsername.getText().toString());
		// The alias is sent as entered, possibly empty, since validation does not check it.
		registerSecurityReqVo.setNAME(mEdtRegiserUseralias.getText().toString());
		// The confirmation field is sent as the password; validation has already made it equal to
		// the new password.
		registerSecurityReqVo.setPASSWORD(mEdtRegisterConfirmpwd.getText().toString());
		registerSecurityReqVo.setMAIL(mEdtRegisterEmail.getText().toString());
		registerSecurityReqVo.setDEVICEID(ReadDeviceID.getReadDeviceID(this));
		// The market ID from MemoryData is sent as a decimal string, so 12 becomes "12".
		registerSecurityReqVo.setMARKETID(Integer.toString(MemoryData.getInstance().getMarketID()));
		//问题一
		registerSecurityReqVo.setQuestion1(mEdtRegisterQuestion1.getSelectedItem().toString());
		//答案一
		registerSecurityReqVo.setAnswer1(mEdtRegisterAnswer1.getText().toString());
		//问题二
		registerSecurityReqVo.setQuestion2(mEdtRegisterQuestion2.getSelectedItem().toString());
		//答案二
		registerSecurityReqVo.setAnswer2(mEdtRegisterAnswer2.getText().toString());
		// The reply comes back as a RegisterSecurityRepVO to the listener above.
		ZYHCommunicateTask task = new ZYHCommunicateTask( this, registerSecurityReqVo);
		MainService.addTask(task);
		
	}
}

/*
 * Lets a logged-in user change their password. Three fields are checked locally in a fixed order,
 * then a ZyhModifyPasswordRequestVO carrying the pins code and session ID from MemoryData is
 * queued on MainService. The reply comes back through the listener registered in onCreate. A zero
 * return code shows a toast and runs logout, which clears the session and restarts at
 * SingleInitActivity; any other code shows the server's message in a confirm dialog. The handler
 * field is created in onCreate and must exist before logout runs, because logout posts its UI work
 * to it.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.DestoryManager;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.PwdVerifyUtil;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhModifyPasswordRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhModifyPasswordResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.List;
import java.util.Stack;

/**
 * 
    * @ClassName: UserCenterChangePwdActivity
    * @Description: 用户修改交互密码界面
    * 
 */
public class UserCenterChangePwdActivity extends BaseActivity {

	private ImageView ivBack;
	/**
	 * 标题
	 */
	private TextView tvTitle;

	private Button btnOK;// 确定按钮
	private TextView tvForgetPwd;

	private EditText etOldPwd;// 旧密码输入框
	private EditText etNewPwd;// 新密码输入框
	private EditText etNewConfirm;// 新密码确认输入框
	/**
	 * Created on the main thread in onCreate, so runnables posted to it from logout's worker
	 * thread run on the UI thread.
	 */
	private Handler handler;

	/**
	 * Shared by the back icon, the confirm button and the forgot-password text; it dispatches on
	 * the clicked view's ID.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

			case R.id.btn_ok:
				changePwd();
				break;

			case R.id.tv_forgetpwd:
				// The forgot-password screen is started without finishing this one, so going back
				// returns here.
				Intent intent = new Intent(UserCenterChangePwdActivity.this, ForgetPwdVerificationActivity.class);
				intent.putExtra("user_type", 1);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userc_changepwd);
		handler = new Handler();
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.pwd_change_title);

		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(listener);

		btnOK = (Button) findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(listener);

		tvForgetPwd = (TextView) findViewById(R.id.tv_forgetpwd);
		tvForgetPwd.setOnClickListener(listener);

		etOldPwd = (EditText) findViewById(R.id.et_oldpwd);
		etNewPwd = (EditText) findViewById(R.id.et_newpwd);
		etNewConfirm = (EditText) findViewById(R.id.et_new_confirm);

		// Passes the listener below to BaseActivity; it is the only place in this class where
		// reply objects are handled.
		setOnReceiveRepVOListener(onReceiveRepVOListener);

	}

	/**
	 * 修改交易密码
	 */
	protected void changePwd() {
		// The checks stop at the first failure, in this order: empty old password, empty new
		// password, new password rejected by PwdVerifyUtil, empty confirmation, mismatch. Each
		// failure sets an error on the failing field and focuses it.
		if(TextUtils.isEmpty(etOldPwd.getText().toString())) {
			etOldPwd.setError(getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterChangePwdActivity_java_0));
			etOldPwd.requestFocus();
		} else if (TextUtils.isEmpty(etNewPwd.getText().toString())) {
			etNewPwd.setError(getString(R.string.login_hint_new_pwd));
			etNewPwd.requestFocus();
		} else {
			boolean isPwdSuccess = PwdVerifyUtil.zyhUserPwdVerify(etNewPwd.getText().toString());

			if (!isPwdSuccess) {
				// When the rule check fails, the field's hint text is reused as the error, so the
				// message shown is whatever the layout's hint says.
				etNewPwd.setError(etNewPwd.getHint());
				etNewPwd.requestFocus();
			} else {
				if (TextUtils.isEmpty(etNewConfirm.getText().toString())) {
					etNewConfirm.setError(getString(R.string.login_hint_confirm_pwd));
					etNewConfirm.requestFocus();
					etNewConfirm.requestFocus();
				} else if (!etNewPwd.getText().toString().equals(etNewConfirm.getText().toString())) {
					etNewConfirm.setError(getString(R.string.password_not_identical));
					etNewConfirm.requestFocus();
				} else {
					// Reached only when all five checks pass. The request is queued as a task on
					// MainService rather than sent here, and the result arrives later through
					// onReceiveRepVOListener.
					ZyhModifyPasswordRequestVO requestVO = new ZyhModifyPasswordRequestVO();
					// The pins code and session ID come from the logged-in user's record, so
					// changePwd relies on a user being logged in.
					requestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
					requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
					requestVO.setOldPassword(etOldPwd.getText().toString());
					requestVO.setNewPassword(etNewPwd.getText().toString());
					ZYHCommunicateTask task = new ZYHCommunicateTask(this, requestVO);
					MainService.addTask(task);
				}
			}
		}
		
	}

	/**
	* @Title: logout 
	* @Description: 退出登录
	 */
	public void logout() {
		// Trade state is cancelled on the calling thread before the memory data is torn down.
		DestoryManager destoryManager = new DestoryManager();
		destoryManager.cancelTrade(this);
		// 销毁相应内存数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				MemoryData.getInstance().destroy();
				// The Thread object is used only as a Runnable here: handler runs its run method
				// on the main thread, and no extra thread is started.
				handler.post(new Thread() {
					@Override
					public void run() {
						// 销毁登录时保存的fragment、销毁activity
						FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
						List<Fragment> fragments = getSupportFragmentManager().getFragments();
						// The removal transaction is committed only when the fragment list is
						// non-null.
						if (fragments != null) {
							for (Fragment fragment : fragments) {
								transaction.remove(fragment);
							}
							transaction.commit();
						}
						Stack<BaseActivity> stack = ActivitysManager.getActivityStack();
						BaseActivity base;
						if (stack != null) {
							// Every activity on the tracked stack is finished except LoginActivity
							// instances.
							for (int i = 0; i < stack.size(); i++) {
								base = stack.get(i);
								if (base instanceof LoginActivity) {
								} else {
									base.finish();
								}
							}
						}

						// 清空账号
						SharedPreferenceUtils sp = new SharedPreferenceUtils(UserCenterChangePwdActivity.this);
						// The stored pins code is set to empty, so the account is no longer kept
						// in preferences.
						sp.setPinsCode("");

						// After a successful change, the user is sent to SingleInitActivity and
						// this screen is finished.
						Intent quitIntent = new Intent(UserCenterChangePwdActivity.this, SingleInitActivity.class);
						startActivity(quitIntent);
						UserCenterChangePwdActivity.this.finish();

					}
				});
			}
		}).start();
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(final RepVO repVO) {
			// Replies of any other type are ignored.
			if (repVO instanceof ZyhModifyPasswordResponseVO) {
				ZyhModifyPasswordResponseVO responseVO = (ZyhModifyPasswordResponseVO) repVO;
				// Return code 0 means success. Any other code shows its message and leaves the
				// user on this screen with the fields as typed.
				if (responseVO.getResult().getRetCode() == 0) {
					Toast.makeText(UserCenterChangePwdActivity.this, getString(R.string.pwd_change_success), Toast.LENGTH_LONG).show();
					logout();
				} else {
					Dialog pwdChangeDialog = DialogTool.createConfirmDialog(UserCenterChangePwdActivity.this, getString(R.string.confirmDialogTitle), responseVO.getResult().getRetMessage(),
							getString(R.string.pwd_ok), "", null, null, -1);
					pwdChangeDialog.show();
				}

			}
		}

	};

}

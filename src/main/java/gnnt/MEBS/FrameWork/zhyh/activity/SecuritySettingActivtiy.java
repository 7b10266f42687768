/*
 * Shows a security settings screen whose back arrow closes it and whose two rows open the password
 * change screen and the security-question change screen. The activity itself serves as the click
 * listener for both rows.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;

/**
 * 安全设置界面
 * */

public class SecuritySettingActivtiy extends BaseActivity implements
		View.OnClickListener {
	/** 返回键 **/
	private ImageView mIvBack;
	/** 标题栏 **/
	private TextView mTvTitle;
	/** 修改密码一行 **/
	private TextView mTvPwdChange;
	/** 密码加密 **/
	private TextView mTvPwdEncrypted;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_setting_layout);
		bindViews();
	}
	
	/** 绑定控件 **/
	private void bindViews() {
		// 返回键点击事件
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTvTitle = (TextView) findViewById(R.id.title);
		mTvTitle.setText(R.string.user_update_security_setting);
		mTvPwdChange = (TextView) findViewById(R.id.tv_pwd_change);
		mTvPwdEncrypted = (TextView) findViewById(R.id.tv_pwd_encrypted);
		mTvPwdChange.setOnClickListener(this);
		mTvPwdEncrypted.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The two rows are told apart by view ID; clicks from any other view are ignored.
		if (v.getId() == R.id.tv_pwd_change) {
			Intent intent = new Intent(this, UserCenterChangePwdActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.tv_pwd_encrypted) {
			Intent intent = new Intent(this, ChangeSecurityActivity.class);
			startActivity(intent);
		}
	}
	
}

/*
 * Base class for the framework's activities. Each activity gets a PostRepVOToUIHandler, created in
 * onCreate, which passes replies given to postRepVOToUI on to the listener a subclass registers.
 * The activity is recorded in ActivitysManager from onCreate until onDestroy. Its base context is
 * wrapped with the app's chosen language before any resources are read.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.gnntUtil.tools.MultiCountriesLanguageUtil;

/**
 * 框架的基类Activity：把后台返回的RepVO交给子类设置的监听，登记到ActivitysManager，并使用应用选择的语言
 */
public class BaseActivity extends FragmentActivity implements IPostRepVOToUI {
	/** Activity名字 **/
	protected String tag = this.getClass().getName();
	private PostRepVOToUIHandler mPostRepVOToUIHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created here rather than at declaration, so setOnReceiveRepVOListener
		// works only after super.onCreate has run.
		mPostRepVOToUIHandler = new PostRepVOToUIHandler();
		ActivitysManager.getInstance().addActivity(this);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// This runs before onCreate, so layouts and strings loaded afterwards use the stored
		// language.
		super.attachBaseContext(MultiCountriesLanguageUtil.instance().updateLanguage(newBase, MultiCountriesLanguageUtil.instance().getLanguage(newBase)));
	}

	/**
	 * 设置本活动接收后台信息的监听
	 */
	protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
		mPostRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	@Override
	public void postRepVOToUI(RepVO repVO) {
		mPostRepVOToUIHandler.postRepVOToUI(repVO);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		// The listener is detached before the activity goes away, so the handler no longer holds
		// it.
		mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
		ActivitysManager.getInstance().removeActivity(this);
		super.onDestroy();
	}
}

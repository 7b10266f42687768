/*
 * Gives every screen in the module one PostRepVOToUIHandler, created in onCreate. Background work
 * hands responses in through postRepVOToUI, and the handler passes them to the listener that a
 * subclass registers. onDestroy sets that listener to null before the base class teardown runs.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;

/**
 * 资讯公告模块的基础Activity：把后台任务的响应交给子类注册的监听
 */
public class BaseActivity extends FragmentActivity implements IPostRepVOToUI {
	private PostRepVOToUIHandler mPostRepVOToUIHandler;

	/**
	 * Valid only after onCreate has run, since the handler is created there.
	 */
	protected void setOnReceiveRepVOListener(OnReceiveRepVOListener listener) {
		mPostRepVOToUIHandler.setOnReceiveRepVOListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPostRepVOToUIHandler = new PostRepVOToUIHandler();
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
		// The null check covers a destroy that happens before onCreate has created the handler.
		if (mPostRepVOToUIHandler != null) {
			mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
		}
		super.onDestroy();
	}
}

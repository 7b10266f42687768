/*
 * Base screen for pages that receive network responses. It creates a PostRepVOToUIHandler in
 * onCreate, forwards postRepVOToUI to it, and lets subclasses register the listener that handles
 * responses. Subclasses must call super.onCreate before setOnReceiveRepVOListener.
 */
package gnnt.MEBS.Issue.zhyh.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.gnntUtil.tools.MultiCountriesLanguageUtil;

public class BaseActivity extends FragmentActivity implements IPostRepVOToUI{
	/** Activity名字 **/
	protected String mTag = this.getClass().getName();
	private PostRepVOToUIHandler mPostRepVOToUIHandler;

	/**
	 * The handler is null until onCreate runs, so calling this earlier throws a
	 * NullPointerException.
	 */
	protected void setOnReceiveRepVOListener(OnReceiveRepVOListener listener) {
		mPostRepVOToUIHandler.setOnReceiveRepVOListener(listener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPostRepVOToUIHandler = new PostRepVOToUIHandler();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// attachBaseContext runs before onCreate, so the chosen language applies to every resource
		// the screen loads afterwards.
		super.attachBaseContext(MultiCountriesLanguageUtil.instance().updateLanguage(newBase, MultiCountriesLanguageUtil.instance().getLanguage(newBase)));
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
		if (mPostRepVOToUIHandler != null) {
			// Clears the listener so the handler no longer refers to the destroyed screen.
			mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}

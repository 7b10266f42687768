/*
 * Base class for the framework's fragments. Replies given to postRepVOToUI go through a
 * PostRepVOToUIHandler to the listener a subclass sets. The host can call onBackPressed to ask
 * whether the fragment used the back key.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;

/**
 * 框架的基类Fragment：把后台返回的RepVO交给子类设置的监听；按返回键时由子类决定是否处理
 */
public class BaseFragment extends Fragment implements IPostRepVOToUI, I_Fragment {
	/** Fragment名字 **/
	protected String tag = this.getClass().getName();
	/**
	 * The handler is created with the fragment, so a listener can be set even before the fragment
	 * is attached.
	 */
	private PostRepVOToUIHandler mPostRepVOToUIHandler = new PostRepVOToUIHandler();

	/**
	 * 设置接收后台信息的监听
	 */
	protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
		mPostRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	@Override
	public void postRepVOToUI(RepVO repVO) {
		mPostRepVOToUIHandler.postRepVOToUI(repVO);
	}

	@Override
	public void setTradePrice(String tradePrice) {
	}

	/**
	 * @return true：Fragment已处理返回键；默认不处理
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onDestroy() {
		// Detaches the listener when the fragment is destroyed.
		mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
		super.onDestroy();
	}
}

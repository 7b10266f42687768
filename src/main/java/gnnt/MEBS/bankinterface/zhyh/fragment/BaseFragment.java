/*
 * Base class that gives fund fragments a way to send responses to the UI thread and to hide the
 * keyboard. postRepVOToUI forwards each RepVO to a PostRepVOToUIHandler, whose listener a subclass
 * sets. Both the handler and the InputMethodManager are made in onCreate, so subclasses must call
 * super.onCreate and set their listener after it.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;

/**
 * fragment 基类
 * 
 */
public class BaseFragment extends Fragment implements IPostRepVOToUI {
	/**
	 * Created in onCreate; calling setOnReceiveRepVOListener or postRepVOToUI before then throws a
	 * NullPointerException.
	 */
	private PostRepVOToUIHandler postRepVOToUIHandler;
	
	protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
		postRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	@Override
	public void postRepVOToUI(RepVO repVO) {
		// 把接受到的repVO传送给主线程
		postRepVOToUIHandler.postRepVOToUI(repVO);
	}
	protected InputMethodManager iManager;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		postRepVOToUIHandler = new PostRepVOToUIHandler();
		// getActivity is non-null in onCreate because the fragment is already attached.
		iManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 隐藏键盘
	 */
	protected void hideInputMethod() {
		// A null current focus or other failure is caught and printed, and the keyboard simply
		// stays open.
		try {
			Boolean isOpen = iManager.isActive();
			if (isOpen) {
				// 隐藏输入法
				iManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

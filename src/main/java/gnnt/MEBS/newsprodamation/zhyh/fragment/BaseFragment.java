/*
 * Gives module fragments shared setup done in onCreate: the activity's and the child fragment
 * managers, a progress dialog on the host activity, and a PostRepVOToUIHandler. postRepVOToUI
 * passes responses through that handler to the listener a subclass sets. These fields are null
 * until super.onCreate has run, so setOnReceiveRepVOListener and the dialog must wait for it.
 * onDestroy clears the listener.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.Widget.ProgressDialog;

/**
 * 资讯公告模块的基础Fragment
 */
public class BaseFragment extends Fragment implements IPostRepVOToUI {
	/** Activity的FragmentManager */
	protected FragmentManager mFragmentManager;
	/** 子Fragment的FragmentManager */
	protected FragmentManager mChildFragmentManager;
	/** 加载数据时的进度框 */
	protected ProgressDialog mProgressDialog;
	/** Created in onCreate; hands responses to the listener a subclass sets. */
	private PostRepVOToUIHandler mPostRepVOToUIHandler;

	protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
		mPostRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	@Override
	public void postRepVOToUI(RepVO repVO) {
		mPostRepVOToUIHandler.postRepVOToUI(repVO);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentManager = getFragmentManager();
		mChildFragmentManager = getChildFragmentManager();
		// getActivity is non-null here, because onCreate runs after the fragment is attached.
		mProgressDialog = new ProgressDialog(getActivity());
		mPostRepVOToUIHandler = new PostRepVOToUIHandler();
	}

	@Override
	public void onDestroy() {
		if (mPostRepVOToUIHandler != null) {
			mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
		}
		super.onDestroy();
	}
}

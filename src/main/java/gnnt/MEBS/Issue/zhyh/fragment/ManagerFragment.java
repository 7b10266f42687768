/*
 * Hosts the issue-module screens: it reads a function key from its arguments, loads shared data
 * for that key on a background thread, then brings the child fragments up on the UI thread. On
 * success it starts a fresh system-time query thread, calls initData on each child, records the
 * current child in MemoryData and marks init finished. MainFragment is added once into
 * sub_container. The back key pops the child stack first, then this fragment's own stack after
 * storing and emptying MemoryData. onDestroy stops the time thread.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.thread.SysTimeQueryThread;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.Widget.ProgressDialog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.List;

public class ManagerFragment extends Fragment {
	/**
	 * Simple class name, usable as a fragment tag or log tag.
	 */
	public static final String TAG = ManagerFragment.class.getSimpleName();
	/** 功能KEY */
	private E_IssueFunctionKey mFunctionKey;
	/** 系统时间查询线程 */
	private SysTimeQueryThread mSysTimeQueryThread;
	/** 进度对话框 */
	protected Dialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, mFunctionKey stays null, and start() would then throw inside its
		// worker thread.
		Bundle bundle = getArguments();
		if (bundle != null) {
			MemoryData.getInstance().setActivity(getActivity());
			mFunctionKey = (E_IssueFunctionKey) bundle.getSerializable("functionKey");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The dialog is built here because start() runs next and may need to dismiss it.
		View view = inflater.inflate(R.layout.i_fragment_manager, container, false);
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setContentView(new ProgressBar(getActivity()));
		start();
		return view;
	}

	private void start() {
		new Thread(){
			public void run() {
				try {
					// On a false result, no child is initialized and the init-finished flag is
					// never set.
					if (!MemoryData.getInstance().initData(mFunctionKey.getKey())) {
						if (mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						return;
					}
					Activity activity = getActivity();
					if(activity != null){
						activity.runOnUiThread(new Runnable() {
							public void run() {
								// The fragment may have been removed or detached while the worker
								// ran, so UI work is skipped in that case.
								if(!isRemoving() && !isDetached()){
									CommodityInfoUtil.init(getActivity());
									// Any earlier query thread is stopped first, so a repeated
									// start leaves only one running.
									if(mSysTimeQueryThread != null){
										mSysTimeQueryThread.pleaseStop();
									}
									mSysTimeQueryThread = new SysTimeQueryThread();
									mSysTimeQueryThread.start();
									List<Fragment> fragments = getChildFragmentManager().getFragments();
									if(fragments != null){
										for(Fragment fragment : fragments){
											if(fragment != null){
												((BaseFragment)fragment).initData();
												// MainFragment is never stored as current; if
												// several other children exist, the last one in the
												// list wins.
												if(!(fragment instanceof MainFragment)){
													//存放currentFragment
													MemoryData.getInstance().setCurFragment((BaseFragment)fragment);
												}
											}
										}
									}
									if (mProgressDialog.isShowing()) {
										mProgressDialog.dismiss();
									}
									MemoryData.getInstance().setInitIsFinish(true);
								}
							}
						});
					}
				} catch (final Exception e) {
					Activity activity = getActivity();
					if(activity != null){
						activity.runOnUiThread(new Runnable() {
							public void run() {
								if (mProgressDialog.isShowing()) {
									mProgressDialog.dismiss();
								}
								// Adding "" turns a null exception message into the text "null".
								DialogTool.createConfirmDialog(
										getActivity(), 
										getString(R.string.i_confirm_dialog_title), 
										e.getMessage() + "",
										getString(R.string.i_ok), 
										"", null, null, -1).show();
							}
						});
						// The stack trace is printed only when an activity was still attached.
						e.printStackTrace();
					}
				}
			};
		}.start();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// After recreation the child manager restores the tagged MainFragment, so the lookup stops
		// a second copy from being added.
		MainFragment mainFragment = (MainFragment) getChildFragmentManager().findFragmentByTag("MainFragment");
		if (mainFragment == null) {
			Bundle bundle = new Bundle();
			// Passes the same function key down to MainFragment.
			bundle.putSerializable("functionKey", mFunctionKey);
			mainFragment = new MainFragment();
			mainFragment.setArguments(bundle);
			getChildFragmentManager().beginTransaction().add(R.id.sub_container, mainFragment, "MainFragment").commit();
		}
	}

	/**
	 * Besides the key, packs market and session values from MemoryData; onCreate here reads back
	 * only functionKey.
	 */
	public static final ManagerFragment newInstance(E_IssueFunctionKey key){
		Bundle bundle = new Bundle();
		bundle.putSerializable("functionKey", key);
		bundle.putInt("marketId", MemoryData.getInstance().getMarketID());
		bundle.putString("marketName", MemoryData.getInstance().getMarketName());
		bundle.putString("userID", MemoryData.getInstance().getUserID());
		bundle.putLong("sessionID", MemoryData.getInstance().getSessionID());
		ManagerFragment fragment = new ManagerFragment();
		fragment.setArguments(bundle);
		return fragment;
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only to visible children, so hidden ones in the stack don't react.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if(fragments != null){
			for(Fragment fragment : fragments){
				if(fragment != null){
					if(fragment.isVisible()){
						fragment.onActivityResult(requestCode, resultCode, data);
					}
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The root view must hold focus, or its key listener never receives the back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_UP is handled, so one press is acted on once; returning false leaves
				// the key to the activity.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					if (getChildFragmentManager().getBackStackEntryCount() > 0) {
						getChildFragmentManager().popBackStack();
					} else if(getFragmentManager().getBackStackEntryCount() > 0){
						// MemoryData is stored and emptied before this fragment itself leaves the
						// stack.
						MemoryData.getInstance().storageAndEmptying();
						getFragmentManager().popBackStack();
					} else {
						
						return false;
					}
					return true;
				}
				return false;
			}
		});
	}
	
	@Override
	public void onDestroy() {
		// Ends the query thread so it does not outlive the fragment.
		if(mSysTimeQueryThread != null){
			mSysTimeQueryThread.pleaseStop();
		}
		super.onDestroy();
	}
	
	/**
	 * Returns null until the first successful init has run on the UI thread.
	 */
	public SysTimeQueryThread getSysTimeQueryThread() {
		return mSysTimeQueryThread;
	}
}

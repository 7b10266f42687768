/*
 * Hosts a QuickTradeSelectTradesFragment in its child fragment manager, hands it this fragment's
 * own arguments and forwards trade prices to it. onCreate records the activity as the context in
 * MemoryData.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;

public class QuickTradeFrameFragment extends BaseFragment implements I_Fragment{
	private final String tag = QuickTradeFrameFragment.class.getName();
	private QuickTradeSelectTradesFragment qtst;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MemoryData.getInstance().setHqContext(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.t_framework_main, container, false);
		
		Bundle bundle = getArguments();
		
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// Looked up by the same simple class name that is used as the tag below, so a child that
		// already exists is reused rather than added twice.
		qtst = (QuickTradeSelectTradesFragment) fm.findFragmentByTag(QuickTradeSelectTradesFragment.class.getSimpleName());
		if (qtst == null) {
			qtst = new QuickTradeSelectTradesFragment();
			qtst.setArguments(bundle);
			ft.add(R.id.t_container, qtst, qtst.getClass().getSimpleName());
			ft.show(qtst);
			ft.addToBackStack(null);
			// Allows the commit even after state has been saved, at the cost of this change being
			// lost if that state is restored.
			ft.commitAllowingStateLoss();
		}
		
		return view;
	}
	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	@Override
	public void setTradePrice(String price){
		// qtst is set only in onCreateView, so prices sent before then are dropped.
		if(qtst!=null){
			qtst.setTradePrice(price);
		}
	}
}

/*
 * Shows one tappable panel that opens the new-purchase screen. The layout is inflated again on
 * each onCreateView, and the click listener starts the activity using the hosting activity as its
 * context.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.NewPurchaseActivity;

public class MainIssueFragment extends BaseFragment {

	private RelativeLayout rlIssue;
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main_issue, container, false);
		rlIssue = (RelativeLayout) view.findViewById(R.id.rl_issue);
		rlIssue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getActivity() is the context here, so a tap after the fragment is detached would
				// have no activity to start from.
				Intent intent = new Intent(getActivity(), NewPurchaseActivity.class);
				startActivity(intent);
			}
		});
		return view;
	}

}

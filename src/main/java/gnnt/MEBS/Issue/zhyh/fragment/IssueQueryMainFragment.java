/*
 * Entry screen for issue queries, with three buttons that each open one result screen: orders,
 * trades or history of additional placements. Every click is ignored until MemoryData reports that
 * initialisation is finished. After that, it adds the chosen fragment into sub_container through
 * the fragment manager of this fragment's grandparent, keeps it on the back stack and records it
 * as the current fragment in MemoryData.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;

public class IssueQueryMainFragment extends BaseFragment {

    public static final String TAG = IssueQueryMainFragment.class.getSimpleName();

    /* 控件 */
    private Button mBtnIssueOrder;
    private Button mBtnIssueTrade;
    private Button mBtnHAddPlacement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_main_issue_query, container, false);
        mBtnIssueOrder = (Button) view.findViewById(R.id.btn_issue_order);
        mBtnIssueTrade = (Button) view.findViewById(R.id.btn_issue_trade);
        mBtnHAddPlacement = (Button) view.findViewById(R.id.btn_history_add_placement);

        mBtnIssueOrder.setOnClickListener(btnOnClickListener);
        mBtnIssueTrade.setOnClickListener(btnOnClickListener);
        mBtnHAddPlacement.setOnClickListener(btnOnClickListener);
        return view;
    }

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MemoryData.getInstance().initIsFinish()) {
                // Uses the grandparent's manager, so the opened screen fills sub_container and its
                // back button pops this transaction.
                FragmentTransaction transaction = getParentFragment().getParentFragment().getFragmentManager().beginTransaction();
                BaseFragment baseFragment = null;
                int id = v.getId();
                if (id == R.id.btn_issue_order) {
                    baseFragment = new IssueOrderFragment();
                } else if (id == R.id.btn_issue_trade) {
                    baseFragment = new IssueTradeFragment();
                } else if (id == R.id.btn_history_add_placement) {
                    baseFragment = new HistoryAdditionalPlacementFragment();
                }

                // All three buttons set here have one of these ids, so baseFragment is set before
                // it is added.
                transaction.add(R.id.sub_container, baseFragment);
                // Each opened screen adds one back-stack entry named "QueryMainFragment".
                transaction.addToBackStack("QueryMainFragment");
                transaction.commit();
                MemoryData.getInstance().setCurFragment(baseFragment);
            }
        }
    };

}

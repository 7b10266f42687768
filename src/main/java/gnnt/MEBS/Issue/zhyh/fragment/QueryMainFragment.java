/*
 * Shows a menu of query buttons and opens the matching query screen from it. One shared click
 * listener maps the tapped button to a new fragment, adds it to sub_container through the parent
 * fragment's manager with a back-stack entry, and records it in MemoryData as the current
 * fragment. Taps are ignored until MemoryData reports that its initialisation has finished.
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

public class QueryMainFragment extends BaseFragment {

    public static final String TAG = "QueryMainFragment";
    private Button mBtnTradeInfo;
    private Button mBtnOrderInfo;
    private Button mBtnCommInfo;
    private Button mBtnHoldingDetail;
    private Button mBtnFirmInfo;

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Before initialisation finishes a tap does nothing, so no query screen opens early.
            if (MemoryData.getInstance().initIsFinish()) {
                // The transaction uses the parent fragment's manager, so this fragment must be
                // nested inside another fragment whose manager can reach sub_container.
                FragmentTransaction fragmentTransaction = getParentFragment().getFragmentManager().beginTransaction();
                BaseFragment fragment = null;
                int i = v.getId();
                // Each of the five buttons given this listener in onCreateView matches one branch,
                // so fragment is set for every tap that reaches here.
                if (i == R.id.btn_comm_info) {
                    fragment = new CommodityQueryFragment();
                } else if (i == R.id.btn_firm_info) {
                    fragment = new FirmQueryFragment();
                } else if (i == R.id.btn_trade_info) {
                    fragment = new TradeQueryFragment();
                } else if (i == R.id.btn_order_info) {
                    fragment = new OrderQueryFragment();
                } else if (i == R.id.btn_holding_detail) {
                    fragment = new HoldingDetailFragment();
                }
                // Using add leaves fragments already in sub_container in place. The back-stack
                // entry lets back navigation, including OrderQueryFragment's back button, return
                // here.
                fragmentTransaction.add(R.id.sub_container, fragment);
                fragmentTransaction.addToBackStack("QueryMainFragment");
                fragmentTransaction.commit();
                MemoryData.getInstance().setCurFragment(fragment);
            }
        }
    };

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_main_query, container, false);
        mBtnTradeInfo = (Button) view.findViewById(R.id.btn_trade_info);
        mBtnOrderInfo = (Button) view.findViewById(R.id.btn_order_info);
        mBtnCommInfo = (Button) view.findViewById(R.id.btn_comm_info);
        mBtnHoldingDetail = (Button) view.findViewById(R.id.btn_holding_detail);
        mBtnFirmInfo = (Button) view.findViewById(R.id.btn_firm_info);

        mBtnTradeInfo.setOnClickListener(btnOnClickListener);
        mBtnOrderInfo.setOnClickListener(btnOnClickListener);
        mBtnCommInfo.setOnClickListener(btnOnClickListener);
        mBtnHoldingDetail.setOnClickListener(btnOnClickListener);
        mBtnFirmInfo.setOnClickListener(btnOnClickListener);

        return view;
    }

}

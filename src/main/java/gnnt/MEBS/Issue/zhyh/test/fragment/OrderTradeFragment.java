/*
 * Builds a test panel of buttons that open trading, issue-subscription and bill-management screens
 * inside the host's sub_container. onCreate takes an optional delivery URL from the fragment
 * arguments. onCreateView wires every button to one shared listener and builds a TraderVO from the
 * host activity's intent extras. It then starts an IssueManager with that trader and a fixed
 * communication URL. Each click asks the IssueManager for the fragment that matches the button, or
 * builds a DeliveryWebFragment for the combined bill button. The new fragment replaces the current
 * one and goes on the back stack.
 */
package gnnt.MEBS.Issue.zhyh.test.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import gnnt.MEBS.Issue.zhyh.IssueManager;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.fragment.DeliveryWebFragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

public class OrderTradeFragment extends Fragment {

    public static final String TAG = "OrderTradeFragment";

    private Button mBtnBuy;
    private Button mBtnSell;
    private Button mBtnOrderCancel;
    private Button mBtnHolding;
    private Button mBtnOrderQuery;
    private Button mBtnIssue;
    private Button mBtnAdditionalPlacement;
    private Button mBtnIssueQuery;
    private Button mBtnBL;
    private Button mBtnBLRegister;
    private Button mBtnBLQuery;
    private Button mBtnBLCostQuery;

    /**
     * Fixed server endpoint handed to IssueManager.init; every screen opened through the manager
     * talks to this address.
     */
    private String mCommunicateURL = "http://203.0.113.10:11936/IssueMobileServer/communicateServlet";
    /**
     * Stays null when no arguments are supplied, and that keeps the combined bill button hidden in
     * onCreateView.
     */
    private String mDeliveryURL;
    private IssueManager mIssueManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // The fragment may be created without arguments, so getArguments() can return null and
        // must be checked before reading the URL.
        if (arguments != null) {
            mDeliveryURL = arguments.getString("URL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_order_trade, container, false);

        mBtnBuy = (Button) view.findViewById(R.id.btn_buy);
        mBtnSell = (Button) view.findViewById(R.id.btn_sell);
        mBtnOrderCancel = (Button) view.findViewById(R.id.btn_order_cancel);
        mBtnHolding = (Button) view.findViewById(R.id.btn_holding);
        mBtnOrderQuery = (Button) view.findViewById(R.id.btn_order_query);
        mBtnIssue = (Button) view.findViewById(R.id.btn_issue_all);
        mBtnAdditionalPlacement = (Button) view.findViewById(R.id.btn_additional_placement);
        mBtnIssueQuery = (Button) view.findViewById(R.id.btn_issueQuery);
        mBtnBL = (Button) view.findViewById(R.id.btn_bl);
        mBtnBLRegister = (Button) view.findViewById(R.id.btn_bl_register);
        mBtnBLQuery = (Button) view.findViewById(R.id.btn_bl_query);
        mBtnBLCostQuery = (Button) view.findViewById(R.id.btn_bl_cost_query);
        // A non-empty delivery URL swaps the three separate bill buttons for the single combined
        // one; with a null or empty URL the visibility set in the layout is left as it is.
        if (!TextUtils.isEmpty(mDeliveryURL)) {
            mBtnBL.setVisibility(View.VISIBLE);
            mBtnBLRegister.setVisibility(View.GONE);
            mBtnBLQuery.setVisibility(View.GONE);
            mBtnBLCostQuery.setVisibility(View.GONE);
        }
        mBtnBuy.setOnClickListener(btnOnClickListener);
        mBtnSell.setOnClickListener(btnOnClickListener);
        mBtnOrderCancel.setOnClickListener(btnOnClickListener);
        mBtnHolding.setOnClickListener(btnOnClickListener);
        mBtnOrderQuery.setOnClickListener(btnOnClickListener);
        mBtnIssue.setOnClickListener(btnOnClickListener);
        mBtnAdditionalPlacement.setOnClickListener(btnOnClickListener);
        mBtnIssueQuery.setOnClickListener(btnOnClickListener);
        mBtnBLRegister.setOnClickListener(btnOnClickListener);
        mBtnBLQuery.setOnClickListener(btnOnClickListener);
        mBtnBLCostQuery.setOnClickListener(btnOnClickListener);
        mBtnBL.setOnClickListener(btnOnClickListener);

        // Trader identity comes from the host activity's launch intent. A missing string extra
        // becomes null, and a missing SESSIONID becomes 0.
        Intent intent = getActivity().getIntent();
        TraderVO traderVo = new TraderVO();
        // * 市场代码
        traderVo.setMarketId(intent.getStringExtra("MARKETID"));
        // * 市场名称
        traderVo.setMarketName(intent.getStringExtra("MARKETNAME"));
        // * 交易商编号
        traderVo.setTraderId(intent.getStringExtra("TRADERID"));
        // * 会话ID
        traderVo.setSessionID(intent.getLongExtra("SESSIONID", 0));
        // * 展示用交易者代码
        traderVo.setTraderIDForDisplay(intent.getStringExtra("TRADERID"));
        // * 展示用交易者名称
        traderVo.setTraderNameForDisplay(getContext().getResources().getString(R.string.Issue_m3_OrderTradeFragment_java_0));

        // A new manager is built each time the view is created. It must be set before any click
        // arrives, because the listener calls it.
        mIssueManager = new IssueManager();
        mIssueManager.init(traderVo, mCommunicateURL, null);

        return view;
    }

    /**
     * One listener serves every button and branches on the clicked view's id. Except for the
     * combined bill button, each branch maps its button to an E_IssueFunctionKey and lets the
     * IssueManager create the target screen.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = null;
            int i = v.getId();
            if (i == R.id.btn_buy) {
                fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_Buy);

            } else if (i == R.id.btn_sell) {
                fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_Sell);
            } else if (i == R.id.btn_order_cancel) {
                fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_WithDrawOrder);

            } else if (i == R.id.btn_holding) {
                fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_HoldPosition);

            } else if (i == R.id.btn_order_query) {
                fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_Query);

            } else if (i == R.id.btn_issue_all) {
                fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.IssueSubscribe_Subscribe);

            } else if (i == R.id.btn_additional_placement) {
                fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.IssueSubscribe_SPO);

            } else if (i == R.id.btn_issueQuery) {
                fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.IssueSubscribe_Query);

            } else if (i == R.id.btn_bl_register) {
                fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.BillManagement_Register);

            } else if (i == R.id.btn_bl_query) {
                fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.BillManagement_BillQuery);

            } else if (i == R.id.btn_bl_cost_query) {
                fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.BillManagement_FeeQuery);

            } else if (i == R.id.btn_bl) {
                // The delivery URL is passed on under the same "URL" key that this fragment reads
                // in onCreate.
                Bundle args = new Bundle();
                args.putString("URL", mDeliveryURL);
                fragment = new DeliveryWebFragment();
                fragment.setArguments(args);
            }
            // replace removes whatever is in sub_container. Adding the step to the back stack
            // under TAG means Back restores the previous fragment, including this menu.
            transaction.replace(R.id.sub_container, fragment);
            transaction.addToBackStack(TAG);
            transaction.commit();
        }
    };

}

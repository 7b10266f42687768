/*
 * Lets the user choose which locally stored trader accounts to bind, then finishes the host
 * activity with a result code. The list holds unbound traders from TradeUtils followed by entries
 * from the "trade_bind_local" store, which start marked as bound. This list is handed to
 * MoreAcctBindAdapter together with this fragment and the protect password. Completing requires at
 * least two entries marked bound, sets a success flag in the "configuration_file" preferences and
 * returns responseCode1 with the password. Cancelling, after confirmation, deletes every stored
 * binding, clears the in-memory password and returns responseCode2. One dialog listener serves
 * both dialogs and tells them apart by identity.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.MoreAcctBindAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.List;

public class MoreAcctBindSelectFragment extends BaseFragment implements View.OnClickListener {
    private TextView mTvTitleLeft;
    private TextView mTvTitleCenter;

    private ListView mListView;
    private MoreAcctBindAdapter mAdapter;
    private List<ListAdapterAcctVO> mList;
    private TextView mBindCountTitle;

    private Button mBtnBindComplete;

    /**
     * responseCode1 means binding completed and carries the password under protected_pwd.
     * responseCode2 means binding was cancelled. MyAssetGuidePictureFragment branches on exactly
     * these values.
     */
    public static final int responseCode1 = 707;
    public static final int responseCode2 = 708;
    public static final String protected_pwd = "protected_pwd";
    private String mProtectPwd;
    // 是否绑定成功标记文件
    private SharedPreferences mIsbindSuccessSp;
    private final String tag = MoreAcctBindSelectFragment.class.getName();
    private Dialog mDialogBindSuccess;
    private  Dialog dialogCancelBind;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Activity activity = getActivity();
            // The fragment registers itself only when the host is MoreAcctBindActivity, so other
            // hosts are unaffected.
            if (activity instanceof MoreAcctBindActivity) {
                ((MoreAcctBindActivity)activity).setMoreAcctBindSelectFragment(this);
            }
            // bundle is an inherited field. If there are no arguments, the next line throws into
            // the catch, leaving mProtectPwd null and the success flag not reset.
            bundle = getArguments();
            mProtectPwd = bundle.getString("protect_pwd");
            mIsbindSuccessSp = getActivity().getSharedPreferences("configuration_file", getActivity().MODE_PRIVATE);
            // The flag is reset to false on every creation, so a true left over from an earlier
            // run is not taken as success. Only the complete path sets it back to true.
            mIsbindSuccessSp.edit().putBoolean("is_bindSuccess", false).commit();
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_more_acct_bind_select, container, false);
        try {

        mTvTitleLeft = (TextView) view.findViewById(R.id.t_title_Left);
        mTvTitleCenter = (TextView) view.findViewById(R.id.t_title_center);
        mBindCountTitle = (TextView) view.findViewById(R.id.tm_tv_text_bind_1);
        mListView = (ListView) view.findViewById(R.id.tm_lv_more_acct_bind_select_list);
        mBtnBindComplete = (Button) view.findViewById(R.id.tm_btn_bind_complete);
        mBtnBindComplete.setOnClickListener(this);
            // The list is created before the adapter so that both share the same instance. The two
            // loaders then append to it: unbound entries first, then bound ones.
            mList = new ArrayList<ListAdapterAcctVO>();
        mAdapter = new MoreAcctBindAdapter(this, mList, mProtectPwd);
        mListView.setAdapter(mAdapter);
        mTvTitleCenter.setText(getActivity().getString(R.string.t_trader_bind));
        mTvTitleLeft.setText(getActivity().getString(R.string.t_cancel));
        mTvTitleLeft.setVisibility(View.VISIBLE);
        mTvTitleLeft.setOnClickListener(this);

            // If anything above throws, the exception is only logged and the view is still
            // returned, possibly only partly wired.
            getNOBindTradeData();
            getBindTradeData();
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }
        return view;
    }
    public Button getBindComplete() {
        return mBtnBindComplete;
    }
    public void setBindComplete(Button bindComplete) {
        this.mBtnBindComplete = bindComplete;
    }
    /**
     * Entries from this query keep the default bind value of false.
     */
    private void getNOBindTradeData(){
        List<TradeMangerVO> noBinds =  TradeUtils.tradesQueryNOBindSharedPreferences(getActivity());
        ListAdapterAcctVO listAdapterAcctVO;
        for (TradeMangerVO vo : noBinds) {
            listAdapterAcctVO = new ListAdapterAcctVO(vo);

            mList.add(listAdapterAcctVO);

        }
    }
    /**
     * Already-bound accounts start marked bound, so they count toward the two-account minimum on
     * completion.
     */
    private void getBindTradeData(){
        List<TradeMangerVO> Binds =  TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
        ListAdapterAcctVO listAdapterAcctVO;
        for (TradeMangerVO vo : Binds) {
            listAdapterAcctVO = new ListAdapterAcctVO(vo);
            listAdapterAcctVO.setBind(true);

            mList.add(listAdapterAcctVO);

        }
    }
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.tm_btn_bind_complete) {
                    // 至少绑定两个账户才算绑定完成
                    int bindCount = 0;
                    if(mList!=null){
                        for(ListAdapterAcctVO vo: mList){
                            if(vo.getBind()){
                                bindCount++;
                            }
                        }
                    }
                    // The count is read from the shared list at click time. Example: one stored
                    // binding plus one newly marked entry gives 2 and passes; a single bound entry
                    // shows the toast.
                    if (bindCount < 2) {
                        // The message is two string resources around the literal "2".
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.TransactionManagement_MoreAcctBindSelectFragment_java_0)+"2"+getContext().getResources().getString(R.string.TransactionManagement_MoreAcctBindSelectFragment_java_1),
                                Toast.LENGTH_SHORT).show();
                    } else{
                        // The flag is committed before the dialog appears, so it stays true even
                        // if the user leaves without pressing the dialog button.
                        mIsbindSuccessSp.edit().putBoolean("is_bindSuccess", true).commit();
                        // Only the positive button is given, and it routes to the shared listener.
                        mDialogBindSuccess = DialogTool.createConfirmDialog(
                                getActivity(),
                                getActivity().getString(R.string.t_confirmDialogTitle),
                                getString(R.string.t_bind_success),
                                getContext().getResources().getString(R.string.TransactionManagement_MoreAcctBindSelectFragment_java_2),
                                null, dialogOnclickListener, null, -1);
                        mDialogBindSuccess.show();
                    }
            } else if (id == R.id.t_title_Left) {
                cancelBindHint();
            }
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    public void cancelBindHint() {
        String message;
        // A single-market value above zero selects the single-market wording of the warning.
        if(MemoryData.getInstance().getSingleMarket() > 0){
            message = getActivity().getString(R.string.t_cancel_bind_message_single_market);
        }else{
            message = getActivity().getString(R.string.t_cancel_bind_message);
        }
        // Both buttons route to the shared listener, which uses which to tell confirm from
        // dismiss.
        dialogCancelBind = DialogTool.createConfirmDialog(
                getActivity(),
                getActivity().getString(R.string.t_confirmDialogTitle),
                message, getContext().getResources().getString(R.string.TransactionManagement_MoreAcctBindSelectFragment_java_3), getContext().getResources().getString(R.string.TransactionManagement_MoreAcctBindSelectFragment_java_4), dialogOnclickListener,
                dialogOnclickListener, -1);
        dialogCancelBind.show();
    }

    private DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                // Dialogs are matched by reference against the stored fields, so each field must
                // hold the dialog that is currently shown.
                if (dialog == dialogCancelBind) {
                    if (which == Dialog.BUTTON_POSITIVE) {
                        cancelBind();
                        // cancelBind sets responseCode2 before this finish, so the caller receives
                        // the cancellation code.
                        getActivity().finish();
                    } else {
                        dialogCancelBind.dismiss();
                    }
                } else if (dialog == mDialogBindSuccess) {
                    mDialogBindSuccess.dismiss();

                    Intent intent = new Intent();
                    intent.putExtra(protected_pwd, mProtectPwd);
                    // The result is set before finish so that it is delivered with responseCode1
                    // and the password extra.
                    getActivity().setResult(responseCode1, intent);
                    getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
            }
        }
    };

    /**
     * Every record currently in "trade_bind_local" is deleted by its unique tag, which leaves the
     * store empty. The protect password is cleared, and the result carries no extras.
     */
    private void cancelBind() {
        List<TradeMangerVO> list = TradeUtils.tradesQuerySharedPreferences2(getActivity(),
                "trade_bind_local");
        for (TradeMangerVO vo : list) {
            TradeUtils.tradesDeleteSharedPreferences(getActivity(), vo.getTradeUniqueTag(),
                    "trade_bind_local");

        }

        MemoryData.getInstance().setProtectPwd(null);
        getActivity().setResult(responseCode2);
    }

    /**
     * Pairs a trader record with its bind state for the list. bind must never be set to null,
     * because the completion count unboxes it.
     */
    public class ListAdapterAcctVO{
        private Boolean bind =false;
        private TradeMangerVO tradeVO;
        public ListAdapterAcctVO(TradeMangerVO tradeVO){
            this.tradeVO = tradeVO;
        }
        /**
         * Leaves tradeVO null until setTradeVO is called.
         */
        public ListAdapterAcctVO(){

        }
        public Boolean getBind() {
            return bind;
        }

        public void setBind(Boolean bind) {
            this.bind = bind;
        }

        public TradeMangerVO getTradeVO() {
            return tradeVO;
        }

        public void setTradeVO(TradeMangerVO tradeVO) {
            this.tradeVO = tradeVO;
        }
    }
}

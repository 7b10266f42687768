/*
 * Entry page of the multi-account binding flow, with a layout chosen by whether single-market mode
 * is active. Its open button either shows a dialog explaining that binding cannot start yet, or
 * replaces this fragment with SetFirstPwdProtectFragment in the t_more_acct_bind_id container. Its
 * back control finishes the host activity.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.List;

public class MoreAcctBindStartFragment extends BaseFragment implements View.OnClickListener {

    // 立即开通
    private Button mBtnMoreAcctOpen;
    private TextView mTvTitleCenter;
    private ImageView mIvBack;

    /**
     * Captured in onCreate so the click handler can start the replacement transaction.
     */
    private FragmentManager fm;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // 单市场时使用不同的启动页面
        if(MemoryData.getInstance().getSingleMarket() > 0){
            view = inflater.inflate(R.layout.t_more_acct_start_single_market, container, false);
        }else{
            view = inflater.inflate(R.layout.t_more_acct_start, container, false);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Both layouts are passed through this method, so each must define these ids.
        mBtnMoreAcctOpen = (Button) view.findViewById(R.id.tm_btn_more_acct_start_open);
        mTvTitleCenter = (TextView) view.findViewById(R.id.t_title_center);
        mIvBack = (ImageView) view.findViewById(R.id.t_imgBtn_back);
        mTvTitleCenter.setText(getContext().getResources().getString(R.string.TransactionManagement_MoreAcctBindStartFragment_java_0));
        mIvBack.setVisibility(View.VISIBLE);
        mBtnMoreAcctOpen.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tm_btn_more_acct_start_open) {

                // 跳转设置保护密码页面
                List<TradeMangerVO> listBind = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
                List<TradeMangerVO> listLocal = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_login_local");
                // Binding can start when some account is already bound, or when at least two login
                // records exist. Examples: 0 bound and 1 login shows the dialog; 0 bound and 2
                // logins proceeds; 1 bound and 0 logins proceeds.
                if(listBind.size() == 0 && listLocal.size() < 2){
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.t_confirmDialogTitle),
                            getActivity().getString(R.string.tm_not_start_bind_acct_tip),
                            getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
                }else{
                    // The removal and the add are committed together, without adding to the back
                    // stack, so back does not return to this page.
                    android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
                    SetFirstPwdProtectFragment sfpf = new SetFirstPwdProtectFragment();
                    // This fragment is found by its simple class name, so it must have been added
                    // under that tag. The new fragment is tagged the same way with its own simple
                    // name.
                    ft.remove(fm.findFragmentByTag(MoreAcctBindStartFragment.class.getSimpleName()));
                    ft.add(R.id.t_more_acct_bind_id, sfpf, sfpf.getClass().getSimpleName());
                    ft.commit();
                }
        } else if (id == R.id.t_imgBtn_back) {
                getActivity().finish();
        }
    }
}

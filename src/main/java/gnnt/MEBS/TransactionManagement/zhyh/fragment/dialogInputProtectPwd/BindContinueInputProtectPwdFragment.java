/*
 * A protect-password dialog for the continue-binding flow, built on the bind-login dialog. It
 * changes what happens when the dialog is closed and when the PIN is correct. On close, it reads
 * the bindings stored under "trade_bind_local". If fewer than two remain, it asks the adapter to
 * unwrap all of them. On a correct PIN, it opens MoreAcctBindActivity with request code 706 and
 * closes any continue or delete dialogs the adapter still holds. setSelectBindTradeAdapter must be
 * called before either path runs, because the adapter is used without a null check.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.SelectBindTradeAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

import java.util.List;

/**
 * @描述: 管理账号绑定页面输入保护密码窗口
 */

public class BindContinueInputProtectPwdFragment extends BindTradeLoginInputPwdFragment {
    private SelectBindTradeAdapter mSelectBindTradeAdapter;
    /**
     * Set to false once the PIN is verified. No code shown here reads it.
     */
    private boolean isumwrapAll = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // This replaces the close listener that initView installed. onStart runs after
        // onCreateView, so this listener is the one that stays in place.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TradeMangerVO> binds = TradeUtils.tradesQuerySharedPreferences2(getContext(), "trade_bind_local");
                // With zero or one stored binding, closing the dialog unwraps everything through
                // the adapter. With two or more, it only dismisses.
                if (binds.size() < 2) {
                    mSelectBindTradeAdapter.umwrapAll();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void protectedPwdCorrect(String protectedPwd, TradeMangerVO vo) {
        isumwrapAll = false;
        dismiss();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("protect_pwd", protectedPwd);
        intent.putExtras(bundle);
        // The process-wide context from MemoryData is used to build the component. The launch
        // itself still goes through the host activity, so that activity receives the 706 result.
        intent.setClass(MemoryData.getInstance().getContext(), MoreAcctBindActivity.class);
        getActivity().startActivityForResult(intent, 706);
        // Both adapter dialogs may be absent, so each is checked before it is dismissed.
        if (mSelectBindTradeAdapter.getDialogBindContinue() != null) {
            mSelectBindTradeAdapter.getDialogBindContinue().dismiss();
        }
        if (mSelectBindTradeAdapter.getDialogDeleteContinue() != null) {
            mSelectBindTradeAdapter.getDialogDeleteContinue().dismiss();
        }
    }

    public void setSelectBindTradeAdapter(SelectBindTradeAdapter selectBindTradeAdapter) {
        mSelectBindTradeAdapter = selectBindTradeAdapter;
    }
}

/*
 * Dialog fragment whose two callbacks both read the "tradeTag" entry from the inherited bundle,
 * pass it to the host trade fragment's umwrapAll with a different title string, and then dismiss
 * the dialog.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

public class TradeMainInputProtectedFragment extends BindTradeLoginInputPwdFragment {
    private TradeMainFragment mTradeMainFragment;

    /**
     * The isClose flag is ignored, and setTradeMainFragment must have run first because both
     * callbacks dereference mTradeMainFragment.
     */
    @Override
    protected void umWrapAll(boolean isClose) {
        String tradeQual = bundle.getString("tradeTag");
        mTradeMainFragment.umwrapAll(tradeQual, getActivity().getString(R.string.t_umwrap_all_title));
        dismiss();
    }

    @Override
    protected void forgetPwd(boolean isClose) {
        String tradeQual = bundle.getString("tradeTag");
        mTradeMainFragment.umwrapAll(tradeQual, getActivity().getString(R.string.t_forget_password_title));
        dismiss();
    }

    public TradeMainFragment getTradeMainFragment() {
        return mTradeMainFragment;
    }

    public void setTradeMainFragment(TradeMainFragment tradeMainFragment) {
        this.mTradeMainFragment = tradeMainFragment;
    }
}

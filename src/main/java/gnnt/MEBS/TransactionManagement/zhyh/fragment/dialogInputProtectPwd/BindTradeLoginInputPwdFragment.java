/*
 * The default subclass of the keypad dialog. Once the PIN is verified, it hands the PIN and the
 * decoded trade record to the registered IBindTraderViewsRefresh through
 * bindTradeLoginInputPwdLogin, then closes. It also fills in I_Fragment: back presses are not
 * consumed and trade prices are ignored.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

/**
 * @描述: 输入保护密码后回调绑定交易账号登录
 */

public class BindTradeLoginInputPwdFragment extends InputProtectPwdFragment implements I_Fragment {
    @Override
    protected void protectedPwdCorrect(String protectedPwd, TradeMangerVO vo) {
        // Arguments with "inputOperty" equal to 1 and any other value both lead to the same
        // callback.
        if (bundle.getInt("inputOperty") == 1) {
            if (iDisplayProtectedPwdInput != null) {
                iDisplayProtectedPwdInput.bindTradeLoginInputPwdLogin(vo, protectedPwd);
            }
        } else {
            if (iDisplayProtectedPwdInput != null) {
                iDisplayProtectedPwdInput.bindTradeLoginInputPwdLogin(vo, protectedPwd);
            }
        }
        // The dialog is dismissed only after the callback, so the callback runs while the fragment
        // is still attached.
        dismiss();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setTradePrice(String price) {

    }

}

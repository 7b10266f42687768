/*
 * The protect-password dialog used by the assets screen. A correct PIN is stored in MemoryData,
 * and the dialog closes. The PIN is handed to MyAssetsFragment only in onDismiss, followed by an
 * asset update, so delivery waits until the dialog is fully dismissed. The forget-password and
 * unwrap-all links open confirm dialogs whose buttons call back into the assets fragment instead
 * of IBindTraderViewsRefresh. setMyAssetsFragment must be called before those dialogs are
 * answered, because their listener uses the fragment without a null check.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import android.app.Dialog;
import android.content.DialogInterface;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MyAssetsFragment;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * @描述: 我的资产界面显示输入保护密码对话框
 */

public class MyAssetInputProtectPwdFragment extends BindTradeLoginInputPwdFragment {
    /**
     * Set only in protectedPwdCorrect. While it stays false, dismissals such as a close or a wrong
     * PIN never push a password to the assets screen.
     */
    private boolean mIsPwdCorrect = false;
    private String mPwd = "";
    private Dialog mDialogForgetPwd;
    private Dialog mDialogUmwrapAll;
    /**
     * May be null in onDismiss, which checks for it, but the confirm-dialog listener does not.
     */
    private MyAssetsFragment myAssetsFragment;
    private boolean mIsExitMyAsset = true;


    public void setMyAssetsFragment(MyAssetsFragment myAssetsFragment) {
        this.myAssetsFragment = myAssetsFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The PIN is forwarded before updateAsset is called, so the update can use it.
        if (mIsPwdCorrect) {
            if (myAssetsFragment != null) {
                myAssetsFragment.setProtectedPwd(mPwd);
                myAssetsFragment.updateAsset();
            }
        }
    }

    @Override
    protected void umWrapAll(boolean isClose) {
        // The keypad closes before the confirm dialog is shown. The dialog is kept in a field
        // rather than a local variable.
        dismiss();
        mDialogUmwrapAll = DialogTool.createConfirmDialog(getActivity(),
                getActivity().getString(R.string.t_confirmDialogTitle),
                getActivity().getString(R.string.t_umwrap_all_title),
                getContext().getResources().getString(R.string.TransactionManagement_MyAssetInputProtectPwdFragment_java_0),
                getContext().getResources().getString(R.string.TransactionManagement_MyAssetInputProtectPwdFragment_java_1),
                dialogOnclickListener, dialogOnclickListener, -1);
        mDialogUmwrapAll.show();
    }

    @Override
    protected void forgetPwd(boolean isClose) {
        dismiss();
        mDialogForgetPwd = DialogTool.createConfirmDialog(getActivity(),
                getActivity().getString(R.string.t_confirmDialogTitle),
                getActivity().getString(R.string.t_forget_password_title),
                getContext().getResources().getString(R.string.TransactionManagement_MyAssetInputProtectPwdFragment_java_2),
                getContext().getResources().getString(R.string.TransactionManagement_MyAssetInputProtectPwdFragment_java_3),
                dialogOnclickListener, dialogOnclickListener, -1);
        mDialogForgetPwd.show();

    }

    private DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button unwraps and forgets through the assets fragment. Any other
            // button closes the confirm dialog and clicks the fragment's data-sync view.
            if (DialogInterface.BUTTON_POSITIVE == which) {
                myAssetsFragment.umwrapAndForget();
            } else {
                dialog.dismiss();
                myAssetsFragment.getDataSync().performClick();
            }
        }
    };

    @Override
    protected void protectedPwdCorrect(String protectedPwd, TradeMangerVO vo) {
        mIsPwdCorrect = true;
        mPwd = protectedPwd;
        // The PIN is kept in MemoryData as well, for use beyond this dialog.
        MemoryData.getInstance().setProtectPwd(protectedPwd);
        // Dismissing here triggers onDismiss, which delivers mPwd to the assets fragment.
        dismiss();
    }

    public void setExitMyAsset(boolean isExitMyAsset) {
        mIsExitMyAsset = isExitMyAsset;
    }

}

/*
 * Keeps the attaching Context and the FragmentManager that added this fragment in fields for
 * subclasses, and owns one loading dialog that is created lazily. showProgressDialog builds the
 * dialog on first use and reuses it afterwards, and it calls show only when the dialog is not
 * already showing, so repeated calls never stack dialogs. dismissDialog does nothing until a
 * dialog exists and is showing.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import gnnt.MEBS.QuotationF.zhyh.view.TimeProgressDialog;

/**
 * 行情页面的基类：保存上下文和所在的 FragmentManager，管理加载中对话框。
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    protected FragmentManager mFragmentManager;
    private TimeProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        // Set first: super.onAttach(Context) calls the subclasses' onAttach(Activity), which use it.
        mContext = context;
        super.onAttach(context);
        // This runs after super.onAttach, when the fragment is attached, so getFragmentManager
        // returns the manager that holds it.
        mFragmentManager = getFragmentManager();
    }

    /** 显示加载中对话框 */
    public void showProgressDialog() {
        // A detached fragment has no activity to build the dialog on, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new TimeProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /** 页面正在显示时才显示加载中对话框 */
    public void showProgressDialogIfVisible() {
        // Skips the dialog when the fragment is hidden or its view is not currently on screen.
        if (isVisible() && !isHidden()) {
            showProgressDialog();
        }
    }

    /** 关闭加载中对话框 */
    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}

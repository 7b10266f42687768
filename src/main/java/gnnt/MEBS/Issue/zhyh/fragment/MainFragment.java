/*
 * Runs the issue-trading screen: a header with the stored user ID and market name, a back button,
 * and a RadioGroup navigation bar whose buttons each swap one child fragment into the content
 * frame. The function key passed in the arguments decides which run of nav-bar children is visible
 * and, on a fresh start, which button is pre-checked. Checking a button fires the checked-change
 * listener, which finds or creates the child fragment by tag and passes it to showFragment.
 * showFragment records it in MemoryData, may show the parent's progress dialog, then hides all
 * children and shows the chosen one in a single transaction. onCreate must run before initView,
 * which reads the key and saved state stored there.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;

import java.util.List;

public class MainFragment extends BaseFragment {
    public static final String TAG = "MainFragment";
    private View mView;
    private TextView mTvMarket;//市场名称
    private TextView mTvUserID;//用户ID
    private ImageButton mBtnBack;
    private RadioGroup mRgNav;//导航栏
    /**
     * Kept from onCreate so initView pre-checks a nav button only on a fresh start; on a restore
     * the child fragment manager brings back its own children and their hidden or shown state.
     */
    private Bundle mSavedInstanceState;
    /**
     * Its numeric key chooses the visible slice of the nav bar, and its identity chooses the first
     * checked button; for the query button the numeric key also chooses which query screen opens.
     */
    private E_IssueFunctionKey mFunctionKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // initView calls getKey on this value without a null check, so the "functionKey"
            // argument must be supplied.
            mFunctionKey=(E_IssueFunctionKey) bundle.getSerializable("functionKey");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.i_fragment_main, container, false);
        // initView needs mView already inflated, since every lookup goes through it.
        initView();
        return mView;
    }

    @Override
    public void initData() {
        super.initData();
        //初始化Fragment
        List<Fragment> fragments = mChildFragmentManager.getFragments();
        // getFragments can return null before any child has been added, so the refresh is skipped
        // in that case.
        if (fragments != null) {
            // showFragment hides every child except one, so the first visible child is the one to
            // refresh and the loop stops there; every child must be a BaseFragment or the cast
            // throws.
            for (Fragment fragment : fragments) {
                //找到显示的那个Fragment并更新
                if (fragment.isVisible()) {
                    ((BaseFragment) fragment).initData();
                    break;
                }
            }
        }
    }

    private void initView() {
        mTvMarket = (TextView) mView.findViewById(R.id.tv_market);
        mTvUserID = (TextView) mView.findViewById(R.id.tv_user_id);
        mBtnBack = (ImageButton) mView.findViewById(R.id.imgBtn_back);
        mRgNav = (RadioGroup) mView.findViewById(R.id.rg_nav);
        mTvUserID.setText(MemoryData.getInstance().getUserID());
        mTvMarket.setText(MemoryData.getInstance().getMarketName());
        // Both listeners are registered before the pre-check below, so setChecked there runs
        // onCheckedChanged and loads the first content fragment.
        mBtnBack.setOnClickListener(onClickListener);
        mRgNav.setOnCheckedChangeListener(onCheckedChangeListener);
        //根据功能键的范围显示或隐藏导航栏中的按钮
        if(mFunctionKey.getKey()<=5){
            for (int i = 0; i < mRgNav.getChildCount(); i++) {
                if (i >= 4) {
                	// Child 7 is the only index of 4 or above kept in this range, so it is shared
                	// with the key 6 to 8 range, which shows children 4 to 7.
                	if(i==7)
                	{
                		View child = mRgNav.getChildAt(i);
                        child.setVisibility(View.VISIBLE);
                	}
                	else
                    mRgNav.getChildAt(i).setVisibility(View.GONE);
                } else {
                	View child = mRgNav.getChildAt(i);
                    child.setVisibility(View.VISIBLE);
                }
            }
        }else if(mFunctionKey.getKey()>5&&mFunctionKey.getKey()<=8){
            for (int i = 0; i < mRgNav.getChildCount(); i++) {
                if (i >= 4&&i<=7) {
                    mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    mRgNav.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }else if(mFunctionKey.getKey()>8&&mFunctionKey.getKey()<=17){
            for (int i = 0; i < mRgNav.getChildCount(); i++) {
                // Keys 9 to 17 show children 8 to 12 and hide the rest.
                if (i >7&&i<13) {
                    mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    mRgNav.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }else if(mFunctionKey.getKey()==18){
            // Hiding the whole group, not each child, leaves the buttons in place, so the
            // setChecked call below can still fire the listener.
            mRgNav.setVisibility(View.GONE);
        }else if(mFunctionKey.getKey()>18&&mFunctionKey.getKey()<=20){

            for (int i = 0; i < mRgNav.getChildCount(); i++) {

                // Shows only children 14 and 15; child 13 is shown by none of the key ranges.
                if (i >13&&i<16) {
                    mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    mRgNav.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        //选中导航栏对应的RadioButton
        if (mSavedInstanceState == null) {
            // Stays 0 when the key matches none of the listed values; each matched key maps to
            // exactly one button.
            int resID = 0;
            if (mFunctionKey == E_IssueFunctionKey.Trade_Buy) {
                resID = R.id.rdBtn_buy;
            } else if (mFunctionKey == E_IssueFunctionKey.Trade_Sell) {
                resID = R.id.rdBtn_sell;
            } else if (mFunctionKey == E_IssueFunctionKey.Trade_WithDrawOrder) {
                resID = R.id.rdBtn_withdraw_order;
            } else if (mFunctionKey == E_IssueFunctionKey.Trade_HoldPosition) {
                resID = R.id.rdBtn_holding;
            } else if (mFunctionKey==E_IssueFunctionKey.Trade_Query || mFunctionKey == E_IssueFunctionKey.IssueSubscribe_Query) {
                resID = R.id.rdBtn_query;
            } else if (mFunctionKey == E_IssueFunctionKey.IssueSubscribe_Subscribe) {
                resID = R.id.rdBtn_issue;
            } else if (mFunctionKey == E_IssueFunctionKey.IssueSubscribe_SPO) {
                resID = R.id.rdBtn_add_placement;
            }else if (mFunctionKey == E_IssueFunctionKey.BillManagement_Register) {
                resID = R.id.rdBtn_register;
            } else if (mFunctionKey == E_IssueFunctionKey.BillManagement_Transfer) {
                resID = R.id.rdBtn_transfer;
            }else if (mFunctionKey == E_IssueFunctionKey.BillManagement_BillTransferList) {
                resID = R.id.rdBtn_bill_transfer;
            }else if (mFunctionKey == E_IssueFunctionKey.BillManagement_BillQuery) {
                resID = R.id.rdBtn_bl_query;
            }else if (mFunctionKey == E_IssueFunctionKey.BillManagement_FeeQuery) {
                resID = R.id.rdBtn_bl_cost_query;
            }else if (mFunctionKey == E_IssueFunctionKey.AutoTransform) {
                resID = R.id.rdBtn_auto_transform;
            }else if (mFunctionKey == E_IssueFunctionKey.LockApply) {
                resID = R.id.rdBtn_lock_apply;
            }else if (mFunctionKey == E_IssueFunctionKey.LockQuery) {
                resID = R.id.rdBtn_lock_record;
            }
            RadioButton radioButton = (RadioButton) mView.findViewById(resID);
            // Because the listener is already attached, this triggers onCheckedChanged, which
            // creates and shows the matching content fragment.
            radioButton.setChecked(true);
        }
    }

    //设置显示的Fragment
    public void showFragment(BaseFragment showFragment) {
        // Recorded before the progress check so that MemoryData knows the target fragment even
        // while initialization is still running.
        MemoryData.getInstance().setCurFragment(showFragment);
        if (!MemoryData.getInstance().initIsFinish()) {
            // The parent must be a ManagerFragment, or the cast throws; the isShowing check stops
            // an already open dialog from being shown again.
            if (!((ManagerFragment) getParentFragment()).mProgressDialog.isShowing()) {
                ((ManagerFragment) getParentFragment()).mProgressDialog.show();
            }
        }

        // Hiding and showing go in one transaction so the content frame switches in a single step.
        FragmentTransaction fragmentTransaction = mChildFragmentManager.beginTransaction();
        List<Fragment> fragments = mChildFragmentManager.getFragments();
        // A fragment added by the listener just before may not be listed yet, because commit is
        // asynchronous; its add transaction was committed first, so show still finds it when this
        // one runs.
        if (fragments != null) {
            //隐藏所有Fragment
            for (Fragment fragment : mChildFragmentManager.getFragments()) {
                // The target itself is hidden here too; the show call that follows comes later in
                // the same transaction, so the target ends up visible.
                fragmentTransaction.hide(fragment);
            }
            //显示Fragment
            fragmentTransaction.show(showFragment);
            fragmentTransaction.commit();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgBtn_back) {
                Fragment managerFragment = getParentFragment();
                if (managerFragment != null) {
                    // Called whenever there is a parent fragment, before either way of going back
                    // below.
                    MemoryData.getInstance().storageAndEmptying();
                    // Back goes two levels up: a grandparent that implements I_Fragment handles
                    // it, otherwise the parent's own fragment manager pops one entry.
                    Fragment tradeManagerFragment = managerFragment.getParentFragment();
                    if (tradeManagerFragment != null && tradeManagerFragment instanceof I_Fragment) {
                        ((I_Fragment) tradeManagerFragment).onBackPressed();
                    } else {
                        //退回一级Fragment
                        FragmentManager fragmentManager = getParentFragment().getFragmentManager();
                        // An empty back stack means nothing to go back to, so the click then has
                        // no effect beyond the MemoryData call above.
                        if (fragmentManager.getBackStackEntryCount() > 0) {
                            fragmentManager.popBackStack();
                        }
                    }
                }
            }
        }
    };
    //RadioGroup点击事件
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each branch follows the same pattern: look the child up by tag, create and add it
            // under that tag on first selection, then show it. The tag in findFragmentByTag and in
            // add must match exactly, or a new instance is added on every selection.
            Fragment fragment;
            if (checkedId == R.id.rdBtn_buy) {
                //从内存中获取Fragment
                fragment = mChildFragmentManager.findFragmentByTag("OrderFragment_Buy");
                if (fragment == null) {
                    // Buy and sell both use OrderFragment; the two instances are kept apart only
                    // by their tags, and each tag is also passed to newInstance.
                    fragment = OrderFragment.newInstance("OrderFragment_Buy");
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "OrderFragment_Buy").commit();
                }
                showFragment((OrderFragment) fragment);
            } else if (checkedId == R.id.rdBtn_sell) {
                //从内存中获取Fragment
                fragment = mChildFragmentManager.findFragmentByTag("OrderFragment_Sell");
                if (fragment == null) {
                    fragment = OrderFragment.newInstance("OrderFragment_Sell");
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "OrderFragment_Sell").commit();
                }
                showFragment((OrderFragment) fragment);
            } else if (checkedId == R.id.rdBtn_withdraw_order) {
                //从内存中获取Fragment
                fragment = mChildFragmentManager.findFragmentByTag("WithDrawOrderFragment");
                if (fragment == null) {
                    fragment = new WithDrawOrderFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "WithDrawOrderFragment").commit();
                }
                showFragment((WithDrawOrderFragment) fragment);
            } else if (checkedId == R.id.rdBtn_holding) {
                //从内存中获取Fragment
                fragment = mChildFragmentManager.findFragmentByTag("HoldingFragment");
                if (fragment == null) {
                    fragment = new HoldingFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "HoldingFragment").commit();
                }
                showFragment((HoldingFragment) fragment);
            }  else if (checkedId == R.id.rdBtn_issue) {
                //从内存中获取Fragment
                fragment = mChildFragmentManager.findFragmentByTag("IssueCommodityFragment");
                if (fragment == null) {
                    fragment = new IssueCommodityFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "IssueCommodityFragment").commit();
                }
                showFragment((IssueCommodityFragment) fragment);
            }else if (checkedId == R.id.rdBtn_add_placement) {
                //从内存中获取Fragment
            	fragment = mChildFragmentManager.findFragmentByTag("CurrentAdditionalPlacementFragment");
                if (fragment == null) {
                    fragment = new CurrentAdditionalPlacementFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "CurrentAdditionalPlacementFragment").commit();
                }
                showFragment((CurrentAdditionalPlacementFragment) fragment);
            }else if (checkedId == R.id.rdBtn_wait_add_placement) {
                //从内存中获取Fragment
            	fragment = mChildFragmentManager.findFragmentByTag("WaitAdditionalPlacementFragment");
                if (fragment == null) {
                    fragment = new WaitAdditionalPlacementFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "WaitAdditionalPlacementFragment").commit();
                }
                showFragment((WaitAdditionalPlacementFragment) fragment);
            }
            else if (checkedId == R.id.rdBtn_register) {
                //从内存中获取Fragment
            	fragment = mChildFragmentManager.findFragmentByTag("BillLadingRegisterFragment");
                if (fragment == null) {
                    fragment = new BillLadingRegisterFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "BillLadingRegisterFragment").commit();
                }
                showFragment((BillLadingRegisterFragment) fragment);
            }
            else if (checkedId == R.id.rdBtn_transfer) {
                //从内存中获取Fragment
            	fragment = mChildFragmentManager.findFragmentByTag("ChangeBillLoadingFragment");
                if (fragment == null) {
                    fragment = new ChangeBillLoadingFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "ChangeBillLoadingFragment").commit();
                }
                showFragment((ChangeBillLoadingFragment) fragment);
            }
            else if (checkedId == R.id.rdBtn_bill_transfer) {
                //从内存中获取Fragment
            	fragment = mChildFragmentManager.findFragmentByTag("BillTransferFragment");
            	if (fragment == null) {
                    fragment = new BillTransferFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "BillTransferFragment").commit();
                }
                showFragment((BillTransferFragment) fragment);
            }
            else if (checkedId == R.id.rdBtn_query) {
                //从内存中获取Fragment
                if (MainFragment.this.mFunctionKey.getKey() <= 5) {
                	fragment = mChildFragmentManager.findFragmentByTag("QueryMainFragment");
                    if (fragment == null) {
                        fragment = new QueryMainFragment();
                        mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "QueryMainFragment").commit();
                    }
                    showFragment((QueryMainFragment) fragment);
                } else if (MainFragment.this.mFunctionKey.getKey() > 5 && MainFragment.this.mFunctionKey.getKey() <= 8) {
                    // Has its own tag, so the trade and issue query screens can both live in the
                    // child fragment manager without clashing.
                    fragment = mChildFragmentManager.findFragmentByTag("IssueQueryMainFragment");
                    if (fragment == null) {
                        fragment = new IssueQueryMainFragment();
                        mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "IssueQueryMainFragment").commit();
                    }
                    showFragment((IssueQueryMainFragment) fragment);
                }
            }
            else if (checkedId == R.id.rdBtn_bl_query) {
                //从内存中获取Fragment
            	fragment = mChildFragmentManager.findFragmentByTag("BillLadingQueryFragment");
                if (fragment == null) {
                    fragment = new BillLadingQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "BillLadingQueryFragment").commit();
                }
                showFragment((BillLadingQueryFragment) fragment);
            }
            else if (checkedId == R.id.rdBtn_bl_cost_query) {
                //从内存中获取Fragment
            	fragment = mChildFragmentManager.findFragmentByTag("BillLadingCostQueryFragment");
                if (fragment == null) {
                    fragment = new BillLadingCostQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "BillLadingCostQueryFragment").commit();
                }
                showFragment((BillLadingCostQueryFragment) fragment);
            }
            else if (checkedId == R.id.rdBtn_auto_transform) {
                //从内存中获取Fragment
            	fragment = mChildFragmentManager.findFragmentByTag("AutoTransformFragment");
                // Like every other branch, it is created only once per child fragment manager;
                // later selections reuse the tagged instance and keep its state.
                if (fragment == null) {
                    fragment = new AutoTransformFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "AutoTransformFragment").commit();
                }
                showFragment((AutoTransformFragment) fragment);
            } else if (checkedId == R.id.rdBtn_lock_apply) {
                //从内存中获取Fragment
                fragment = mChildFragmentManager.findFragmentByTag("LockApplyFragment");
                if (fragment == null) {
                    fragment = new LockApplyFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "LockApplyFragment").commit();
                }
                showFragment((LockApplyFragment) fragment);
            } else if (checkedId == R.id.rdBtn_lock_record) {
                //从内存中获取Fragment
                fragment = mChildFragmentManager.findFragmentByTag("LockQueryFragment");
                // The lock-record button is the one initView pre-checks for the LockQuery key, so
                // with that key this fragment is created on first start.
                if (fragment == null) {
                    fragment = new LockQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "LockQueryFragment").commit();
                }
                showFragment((LockQueryFragment) fragment);
            }
        }
    };

}

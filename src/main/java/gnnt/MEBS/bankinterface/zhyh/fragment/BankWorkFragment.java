/*
 * Hosts the fund pages in a child container. It starts MemoryData's thread pool, then branches on
 * MemoryData's type. For "changeFundPwd" it opens FundPwdFragment. Otherwise it seeds the shared
 * banks map with three BankVOs under "0", "1" and "2", each with one starting name, and adds
 * FundMainFragment. When state is being restored it adds no fragment, since the child manager
 * brings back its own. onDestroy clears the MemoryData and Subject singletons.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.util.Subject;
import gnnt.MEBS.bankinterface.zhyh.vo.BankVO;
import gnnt.zhyh.bankinterface.R;

/**
 * 类描述：资金接口中的fragment切换的主界面
 */
public class BankWorkFragment extends BaseFragment{


    /**
     * Set in onCreateView; fragmentSwitch relies on it being set.
     */
    private FragmentManager fragmentManager; //fragment的管理者

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framework_fund_main,null);
        fragmentManager = getChildFragmentManager();
        // 初始化线程池
        MemoryData.getInstance().initThreadPool();
        // getType must not be null here, or this throws.
        if (MemoryData.getInstance().getType().equals("changeFundPwd")) {
            // 如果是改变资金密码 转跳去
            if (savedInstanceState != null) {
                return view;
            }
            FundPwdFragment fundpwdFragment = new FundPwdFragment();
            Bundle args = new Bundle();
            args.putInt("type",0);
            fundpwdFragment.setArguments(args);
            fragmentSwitch(fundpwdFragment, "changeFundPwdFragment",true);
        } else {
            // Each BankVO starts with one name at index 0, which BalanceQueryFragment treats as
            // "no bank". Creating the view again replaces all three entries.
            BankVO bankVO = new BankVO();
            bankVO.getListBanksName().add(getContext().getResources().getString(R.string.BankInterface_m3_BankWorkFragment_java_0));
            BankVO bankVO1 = new BankVO();
            bankVO1.getListBanksName().add(getContext().getResources().getString(R.string.BankInterface_m3_BankWorkFragment_java_1));
            BankVO bankVO2 = new BankVO();// 余额查询
            bankVO2.getListBanksName().add(getContext().getResources().getString(R.string.BankInterface_m3_BankWorkFragment_java_2));
            MemoryData.getInstance().getBanksMap().put("0", bankVO);
            MemoryData.getInstance().getBanksMap().put("1", bankVO1);
            MemoryData.getInstance().getBanksMap().put("2", bankVO2); // 余额
            // The map is seeded before this return, so restored child fragments still find entries
            // "0" to "2".
            if (savedInstanceState != null) {
                return view;
            }
            //第一次进入时默认显示的是主页面
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            FundMainFragment frameworkMainFragment = new FundMainFragment();
            Bundle args = new Bundle();
            // The same type string is passed on to the main fragment.
            args.putString("type", MemoryData.getInstance().getType());
            frameworkMainFragment.setArguments(args);
            transaction.add(R.id.b_ll_bank_container, frameworkMainFragment,
                    "FrameWorkMainFragment");
            transaction.show(frameworkMainFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
        return view;
    }


    /**
     * fragment转换
     * @param fragment 需要显示的fragment
     * @param tag fragment的标签
     * @param isBack 是否加入回退栈
     */
    public void fragmentSwitch(Fragment fragment, String tag,Boolean isBack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.b_ll_bank_container, fragment, tag);
        transaction.show(fragment);
        if(isBack){
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared singletons here means the next host starts with an empty banks map
        // and thread pool state.
        MemoryData.getInstance().destroy();//清除静态内存中的数据
        Subject.getInstance().destroy();
    }
}

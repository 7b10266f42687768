/*
 * Keeps one process-wide stack of fragments, reached through getInstance. Callers push fragments,
 * then read the top or any depth. backPressFragmentsManagerStack unwinds the stack: it removes the
 * popped fragments through a FragmentTransaction and shows the new top. onDestroy drops both the
 * stack and the instance, so the next getInstance starts with an empty stack.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

import java.util.Stack;

public class FragmentsManager {
    private Stack<Fragment> stack;
    private static FragmentsManager instance = null;

    private FragmentsManager() {
        stack = new Stack<>();
    }

    public static FragmentsManager getInstance() {
        if (instance == null) {
            synchronized (FragmentsManager.class) {
                if (instance == null) {
                    instance = new FragmentsManager();
                }
            }
        }
        return instance;
    }

    public void addFragment(Fragment fragment) {

        stack.push(fragment);
    }

    public Fragment getFragment() {
        if (!stack.isEmpty()) {
            return stack.peek();
        } else {
            return null;
        }
    }

    /**
     * size is an index counted from the bottom, 0 being the first pushed; with three entries, 2
     * gives the top and 3 or more gives null.
     */
    public Fragment getFragment(int size) {
        if (!stack.isEmpty()) {
            if (stack.size() > size) {
                return stack.get(size);
            } else {
                return null;
            }

        } else {
            return null;
        }
    }
    /**
     * Returns the entry just under the top: with four entries it reads index 2.
     */
    public Fragment getPreviousFragment() {
        if(stack.size()>1){
          return  getFragment(stack.size()-2);
        }else {
            return null;
        }
    }
    public Fragment popFragment() {
        if (!stack.isEmpty())
            return stack.pop();
        else
            return null;
    }

    /**
     * Pops down to size entries and removes each popped fragment from the FragmentManager: with
     * five entries and size 2, three are popped. The new top is then shown, and the commit goes
     * through even after state has been saved.
     */
    public void backPressFragmentsManagerStack(FragmentManager tradeFragmentManager, int size) {
        FragmentTransaction ft;
        ft = tradeFragmentManager.beginTransaction();

        for (int x = stack.size(); x > size; x--) {
            ft.remove(stack.pop());
        }
        if (getFragment() != null)
            ft.show(getFragment());
        ft.commitAllowingStateLoss();
    }

    public Boolean removeFragment(Fragment fragment) {
        return stack.remove(fragment);
    }

    public int Size() {
        return stack.size();
    }

    public void onDestroy() {
        stack = null;
        instance = null;
    }

    /**
     * 获取栈中第一个交易主页面当前交易商的标签
     *
     * @return
     */
    public String getTradeMainTraderTag() {
        String  tradeUniqueTag=null;
        TradeMainFragment tradeMainFragment;
        for (Fragment fragment:stack) {
            if (fragment instanceof TradeMainFragment) {
                tradeMainFragment = (TradeMainFragment)fragment;
                TradeMangerExtVO tradeMangerExtVO = tradeMainFragment.getCurrentTrade();
               tradeUniqueTag = tradeMangerExtVO.getTradeVO().getTradeUniqueTag();
                return tradeUniqueTag;
            }
        }

        return tradeUniqueTag;
    }
}

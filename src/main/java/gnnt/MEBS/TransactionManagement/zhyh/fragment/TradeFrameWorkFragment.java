/*
 * Hosts the trade screens in its child FragmentManager and keeps the shared MemoryData state in
 * step with its lifecycle. On creation it prepares MemoryData and cleans the "trade_bind_local"
 * bindings in SharedPreferences: on first run, when the is_bindSuccess flag is unset, it deletes
 * them all; later it deletes leftover invalid accounts. Showing and hiding refresh or reset the
 * top screen tracked by FragmentsManager. The back key goes first to visible child I_Fragment
 * screens and then through a fixed order of checks that pop FragmentsManager and the child manager
 * together.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IBindTraderViewsRefresh;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

/**
 * 功能：交易系列功能的容器fragment
 */

public class TradeFrameWorkFragment extends BaseFragment {
    public static final String tag = TradeFrameWorkFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MemoryData is a process-wide singleton. It is given this Activity and marked as not
        // exiting before anything queries trade state, and onDestroy tears it down.
        MemoryData.getInstance().setContext(getActivity());
        MemoryData.getInstance().setExitTrade(false);
        List<TradeMangerVO> binds = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
        SharedPreferences sp = getActivity().getSharedPreferences("configuration_file", 0);
        boolean bool = sp.getBoolean("is_bindSuccess", false);
        // With the flag unset, every stored binding is deleted by its unique tag and the flag is
        // set, so this full wipe runs only once per preferences file.
        if (!bool) {
            for (TradeMangerVO vo : binds) {
                TradeUtils.tradesDeleteSharedPreferences(getActivity(), vo.getTradeUniqueTag(), "trade_bind_local");
            }
            sp.edit().putBoolean("is_bindSuccess", true).apply();
        } else {
            //从偏好中筛选到一定是无效账号，因为上面if一次性删除了所有的有效+无效账号
            List<TradeMangerVO> containInvalidBinds = TradeUtils.tradesQueryTradersContainInvalid(getActivity(), "trade_bind_local");
            // Deletes only when the normal query finds no bindings but the query that includes
            // invalid ones still finds some.
            if (binds.size() == 0 && containInvalidBinds.size() > 0) {
                for (TradeMangerVO vo : containInvalidBinds) {
                    TradeUtils.tradesDeleteSharedPreferences(getActivity(), vo, "trade_bind_local");
                    GnntLog.e(tag, "无效账号删除" + vo.getTrade());
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        TradeUtils.InvalidTradeMainTraderState(hidden);
        Fragment fragment = FragmentsManager.getInstance().getFragment();
        // When the container is shown, the top screen refreshes: TradeMainFragment recomputes its
        // asset valuation, while a binding list refreshes only when no bindings remain.
        if (!hidden && fragment != null) {
            if (fragment instanceof TradeMainFragment) {
                TradeMainFragment tradeMainFragment = (TradeMainFragment) fragment;
                tradeMainFragment.assetValuation();
            } else if (fragment instanceof IBindTraderViewsRefresh) {
                List<TradeMangerVO> binds = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
                if (binds.size() == 0) {
                    IBindTraderViewsRefresh iBindTraderViewsRefresh = (IBindTraderViewsRefresh) fragment;
                    iBindTraderViewsRefresh.refreshBindTraders();
                }
            }
        }

        // Hiding the container clears the in-memory member, market and permission data and closes
        // any login popup left open.
        if (hidden){
            TradeUtils.clearMemberMarketInMemory();
            if (fragment!=null&&fragment instanceof TradeLoginFragment){
                TradeLoginFragment tfl=(TradeLoginFragment)fragment;
                tfl.closePopupWindow();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_framework_main, container, false);
        TradeLoginFrameFragment loginFragment=new TradeLoginFrameFragment();
        // bundle is not declared in this class. When present, it carries the market and trade
        // mode, which are passed to the login frame and shown in a toast.
        if(bundle!=null) {
            loginFragment.setArguments(bundle);/*传递开启交易系统参数给TradeLoginFrameFragment*/
            Toast.makeText(getActivity(), bundle.getString("market")+"  "+bundle.getString("tradeMode"), Toast.LENGTH_SHORT).show();
        }
        // The login frame becomes the first screen in the child manager, which FragmentsManager
        // then tracks.
        TradeUtils.addFragmentShowOperty(loginFragment, childFragmentManager, 0);
        return view;
    }

    /**
     * onStart and onStop flag whether this container is on screen for code that reads MemoryData.
     */
    @Override
    public void onStart() {
        super.onStart();
        MemoryData.getInstance().setTradeManagerFragmentVisible(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        MemoryData.getInstance().setTradeManagerFragmentVisible(false);
    }

    @Override
    public boolean onBackPressed() {
        boolean handled=true;
        // Clears the global dialog reference before any back handling.
        DialogControl.setGlobalDialog(null);
      List<Fragment> fragments = childFragmentManager.getFragments();/*获得子Fragment的列表*/
      if (fragments != null && !fragments.isEmpty()) {
          for (Fragment fragment : fragments) {/*如果有可见fragment，且实现了I_Fragment接口*/
              if (fragment instanceof I_Fragment && fragment.isVisible()
                      && ((I_Fragment) fragment).onBackPressed()) {/*分发back事件给兄弟Fragment*/
                  return true;/*如果被兄弟Fragment消耗事件了，就不需要自己处理自己的事件*/
              }
          }
      }
      /*子Fragment没有消耗back事件，那么自己处理back事件*/
          FragmentsManager fragmentsManager = FragmentsManager.getInstance();
          int size = fragmentsManager.Size();
          // An open login popup takes the back press before any screen is popped.
          if (fragmentsManager.getFragment() instanceof TradeLoginFragment) {
            TradeLoginFragment tfl = (TradeLoginFragment) fragmentsManager.getFragment();
            if (tfl.isPopupWindowShow()) {
              tfl.closePopupWindow();
              return true;
            }
          }
          // With FragmentsManager holding [TradeLoginFrameFragment, TradeMainFragment,
          // AppointTradeLoginFragment], size is 3 and index size - 2 = 1 is the main screen. If
          // its trade has no entry in the login map, the stack is unwound and a fresh login frame
          // is shown instead of going back.
          if (size > 1 && fragmentsManager.getFragment() instanceof AppointTradeLoginFragment && fragmentsManager.getFragment(size - 2) instanceof TradeMainFragment) {/*当前为邀约登录界面，且上一级为交易主界面*/
            TradeMainFragment tradeMainFragment = (TradeMainFragment) fragmentsManager.getFragment(size - 2);
            String tradeId = tradeMainFragment.getCurrentTrade().getTradeVO().getTradeUniqueTag();
            if (MemoryData.getInstance().getLoginTradesMap().get(tradeId) == null) {
              fragmentsManager.backPressFragmentsManagerStack(childFragmentManager, 0);
              TradeLoginFrameFragment tlf = new TradeLoginFrameFragment();
              TradeUtils.addFragmentShowOperty(tlf, childFragmentManager, 0);
              return true;
            }
          }
          // Going back from the appointment login screen keeps the member, market and permission
          // data in memory; every other path clears it first.
          if (size > 1 && fragmentsManager.getFragment() instanceof AppointTradeLoginFragment) {/*当前为邀约登录界面*/
            handled = fragmentBack();
          } else {/*只要不是邀约账户的相关界面，都会统一在这个地方退出交易类权限*/
            TradeUtils.clearMemberMarketInMemory();    /*退出登录需要,清除内存会员，市场，权限*/
            if (size > 1) {
              handled = fragmentBack();
            } else {/*FragmentsManager中只剩一个Fragment，或者为空*/
              // Returning false lets the host handle the back press once only one tracked screen,
              // or none, remains.
              handled = false;/*表示事件没有被处理*/
            }
          }
      return handled;
    }

    /**
     * 功能：FragmentManager的一次回退
     *
     */
    private boolean fragmentBack() {
        // Both references are taken before popFragment, because the pop changes what
        // FragmentsManager returns for the current and previous screens.
        Fragment currentFragment = FragmentsManager.getInstance().getFragment();
        Fragment previousFragmetn = FragmentsManager.getInstance().getPreviousFragment();
        FragmentsManager.getInstance().popFragment();/*从本地FragmentsManager移除当前Fragment*/
        FragmentTransaction ft = childFragmentManager.beginTransaction();/*从系统FragmentsManager移除当前Fragment*/
        ft.remove(currentFragment);
        ft.show(previousFragmetn);
        // Allows state loss so the pop still commits if the Activity has already saved its state,
        // and it always reports the press as handled.
        ft.commitAllowingStateLoss();

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the manager references and destroys the MemoryData singleton, so trade state does
        // not outlive this container.
        fragmentManager=null;
        childFragmentManager=null;
        MemoryData.getInstance().destroy();
    }
}

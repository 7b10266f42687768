/*
 * Hosts a member list and a market screen in one container, switched by a radio group. Each
 * fragment is created on first use and tagged with its class name. Later switches find it by that
 * tag and show or hide it instead of replacing it, so once created it stays attached with its
 * state. The member list is shown first, from onCreate.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.fragment.AddUserMarketFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.ListSelectMemberFragment;

public class ListSelectMemberActivity extends BaseActivity {
    private ImageView ivBack;
    private RadioGroup rgMemberMarket;
    /**
     * Holds the instance created here, but look-ups go through the fragment manager tags, which
     * also find fragments the system restored.
     */
    private ListSelectMemberFragment listSelectMemberFragment;
    private AddUserMarketFragment addUserMarketFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_market_open_acct);
        rgMemberMarket = (RadioGroup) findViewById(R.id.rg_member_market_group);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs before the listener is attached, so the first member list is shown without the
        // radio group having to fire.
        addListSelectMember();
        rgMemberMarket.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdbtn_member) {
                    addListSelectMember();
                } else if (checkedId == R.id.rdbtn_market) {
                    FragmentManager fm = getSupportFragmentManager();
                    // Both tags are looked up on every switch because either fragment may not
                    // exist yet.
                    Fragment memberFragment = fm.findFragmentByTag(ListSelectMemberFragment.class.getName());
                    Fragment marketFragment = fm.findFragmentByTag(AddUserMarketFragment.class.getName());
                    FragmentTransaction ft = fm.beginTransaction();
                    // The first visit to the market tab adds the fragment; later visits only show
                    // it, keeping its state.
                    if (marketFragment == null) {
                        addUserMarketFragment = new AddUserMarketFragment();
                        ft.add(R.id.f_open_acct_container, addUserMarketFragment, AddUserMarketFragment.class.getName());
                    } else {
                        ft.show(marketFragment);
                    }
                    // Hiding rather than removing the member list lets it reappear unchanged on
                    // switching back.
                    if (memberFragment != null) {
                        ft.hide(memberFragment);
                    }
                    ft.commit();
                }
            }
        });

    }

    /**
     * 添加会员列表
     */
    private void addListSelectMember() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment memberFragment = fm.findFragmentByTag(ListSelectMemberFragment.class.getName());
        Fragment marketFragment = fm.findFragmentByTag(AddUserMarketFragment.class.getName());
        FragmentTransaction ft = fm.beginTransaction();
        // Same pattern as the market branch: add on the first call, show afterwards, and hide the
        // market fragment if one exists.
        if (memberFragment == null) {
            listSelectMemberFragment = new ListSelectMemberFragment();
            ft.add(R.id.f_open_acct_container, listSelectMemberFragment, ListSelectMemberFragment.class.getName());
        } else {
            ft.show(memberFragment);
        }
        if (marketFragment != null) {
            ft.hide(marketFragment);
        }
        // Each switch commits one transaction that shows one fragment and hides the other, so both
        // change together.
        ft.commit();
    }
}

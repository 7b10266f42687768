/*
 * Supplies three fragment pages to the member main screen: MemberMainOpenFragment at 0,
 * MemberMainEconomicFragment at 1 (given the current member ID) and MemberMainAboutFragment at 2.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import gnnt.MEBS.FrameWork.zhyh.activity.MemberMainActivity;
import gnnt.MEBS.FrameWork.zhyh.fragment.BaseFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MemberMainAboutFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MemberMainEconomicFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MemberMainOpenFragment;

public class MemberMainAdapter extends FragmentPagerAdapter{

    /**
     * Must match the cases in getItem; a position outside 0 to 2 would get null.
     */
    public static final int TAB_COUNT = 3;
    public MemberMainAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int id) {
        BaseFragment fragment = null;
        switch (id) {
            case 0:
                MemberMainOpenFragment kaizhuFragment = new MemberMainOpenFragment();
                fragment = kaizhuFragment;
                break;
            case 1:
                MemberMainEconomicFragment jingjiFragment = MemberMainEconomicFragment
                        .newInstance();
                Bundle bundle = new Bundle();
                // Read from the static MemberMainActivity.memberID when page 1 is created, so it
                // must be set before that. FragmentPagerAdapter keeps created fragments, so a
                // later change is not passed to an existing page.
                bundle.putInt("memberID", MemberMainActivity.memberID);
                jingjiFragment.setArguments(bundle);
                fragment = jingjiFragment;
                break;
            case 2:
                MemberMainAboutFragment oursFragment = new MemberMainAboutFragment();
                fragment = oursFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}

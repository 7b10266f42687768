/*
 * Abstract pager adapter that adds nothing to FragmentStatePagerAdapter beyond passing the
 * FragmentManager through.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 商品详情页（分时、K线、明细）的翻页适配器，页面由使用者在 getCount 与 getItem 中给出。
 */
public abstract class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public MyFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}

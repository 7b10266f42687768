/*
 * Shows a single button that opens a market ranking screen. It does this by adding a new
 * MarketRankFragment into the R.id.container view through the fragment manager held by
 * BaseFragment.
 */
package gnnt.MEBS.QuotationF.zhyh.test.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.fragment.BaseFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MarketRankFragment;

public class NewsFragment extends BaseFragment {




    public static final String TAG = "NewsFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(mContext);
        button.setText(getContext().getResources().getString(R.string.Quotation_NewsFragment_java_0));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
                MarketRankFragment fragment = new MarketRankFragment();
                // Uses add rather than replace, and puts nothing on the back stack, so each click
                // places another new instance over whatever the container already holds.
                beginTransaction.add(R.id.container,fragment);
                beginTransaction.commit();
            }
        });
        return button;
    }
}

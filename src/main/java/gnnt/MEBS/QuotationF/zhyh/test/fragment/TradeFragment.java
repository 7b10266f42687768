/*
 * Returns a single centred TextView with a fixed string resource as the whole view of the
 * fragment; no layout file or data is involved.
 */
package gnnt.MEBS.QuotationF.zhyh.test.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.fragment.BaseFragment;

public class TradeFragment extends BaseFragment {
    public static final String TAG = "TradeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TextView textview = new TextView(mContext);
        textview.setText(getContext().getResources().getString(R.string.Quotation_TradeFragment_java_0));
        // The size is given in sp, so it follows the user's font scale setting.
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textview.setGravity(Gravity.CENTER);

        return textview;
    }
}

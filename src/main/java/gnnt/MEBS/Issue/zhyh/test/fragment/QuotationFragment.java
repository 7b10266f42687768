/*
 * Builds its view in code with no layout: a TextView for the host activity takes a string resource
 * as its text, is sized 20sp and centred, and becomes the fragment's root.
 */
package gnnt.MEBS.Issue.zhyh.test.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.Issue.zhyh.R;

/**
 * Placeholder page that shows a single centred string resource at 20sp.
 */
public class QuotationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textview = new TextView(getActivity());
        textview.setText(getContext().getResources().getString(R.string.Issue_m3_QuotationFragment_java_0));
        // The size is in sp, so it follows the device's font-scale setting.
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textview.setGravity(Gravity.CENTER);
        return textview;
    }
}

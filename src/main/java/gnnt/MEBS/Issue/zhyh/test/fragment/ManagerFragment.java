/*
 * Inflates the trade tab's layout and, the first time only, puts an OrderTradeFragment into the
 * layout's sub_container through the child fragment manager, so the inner page lives and is
 * restored with this fragment.
 */
package gnnt.MEBS.Issue.zhyh.test.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.Issue.zhyh.R;

/**
 * The test start's trade tab: holds the trade function page in its sub_container, where the
 * functions it opens take its place.
 */
public class ManagerFragment extends Fragment {
    public static final String TAG = "ManagerFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.i_fragment_manager, container, false);
        // After a configuration change or process restore the child manager brings back the
        // OrderTradeFragment on its own; looking it up by tag first keeps a second copy from being
        // stacked in sub_container.
        if (getChildFragmentManager().findFragmentByTag(OrderTradeFragment.TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.sub_container, new OrderTradeFragment(), OrderTradeFragment.TAG).commit();
        }
        return view;
    }
}

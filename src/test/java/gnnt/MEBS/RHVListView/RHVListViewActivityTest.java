package gnnt.MEBS.RHVListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import gnnt.MEBS.gnntview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The demo screen of the list with a fixed first column and horizontally scrolling columns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RHVListViewActivityTest {

    @Test
    public void rowsShowFormattedColumns() {
        RHVListViewActivity activity = Robolectric.buildActivity(RHVListViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RHVListView list = ((RHVListViewLL) activity.findViewById(R.id.rHVListViewLL)).getRHVListView();
        ListAdapter adapter = list.getAdapter();
        assertEquals(20, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        // column 1 (fixed, Format.DOUBLE) and column 2 (scrolling, Format.YUAN) of the value 8.0E-5
        assertEquals("0.00008", ((TextView) row.findViewById(R.id.stillCol)).getText().toString());
        LinearLayout head = (LinearLayout) row.findViewById(R.id.head);
        assertEquals(2, head.getChildCount());
        assertEquals("¥0.00", ((TextView) head.getChildAt(0)).getText().toString());
    }
}

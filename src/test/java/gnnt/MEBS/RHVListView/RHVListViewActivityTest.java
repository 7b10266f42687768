/*
 * Exercises the demo screen of the list with a fixed first column and horizontally scrolling
 * columns, built through Robolectric. One test reads the first data row to check how the two
 * column formats render the same small value; the other drags the list down, then polls the main
 * looper until the refresh has left a single row whose scrolling cell shows a yuan value.
 */
package gnnt.MEBS.RHVListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import gnnt.MEBS.gnntview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The demo screen of the list with a fixed first column and horizontally scrolling columns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RHVListViewActivityTest {

    @Test
    public void rowsShowFormattedColumns() {
        RHVListViewActivity activity = Robolectric.buildActivity(RHVListViewActivity.class).setup().get();
        // Runs tasks posted while the activity was built, so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RHVListView list = ((RHVListViewLL) activity.findViewById(R.id.rHVListViewLL)).getRHVListView();
        ListAdapter adapter = list.getAdapter();
        // Header and footer views sit in the adapter too; excluding them leaves the 20 data rows.
        assertEquals(20, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The first data row's adapter position comes right after the headers.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        // column 1 (fixed, Format.DOUBLE) and column 2 (scrolling, Format.YUAN) of the value 8.0E-5
        assertEquals("0.00008", ((TextView) row.findViewById(R.id.stillCol)).getText().toString());
        LinearLayout head = (LinearLayout) row.findViewById(R.id.head);
        // The row's scrolling part holds two columns.
        assertEquals(2, head.getChildCount());
        assertEquals("¥0.00", ((TextView) head.getChildAt(0)).getText().toString());
    }

    /** Pulling the list down refreshes it to one row, which the quote ticker then keeps updating. */
    @Test
    public void pullToRefreshLeavesOneRowThatKeepsTicking() throws Exception {
        // The controller is kept so the finally block can tear the activity down even when an
        // assertion fails.
        ActivityController<RHVListViewActivity> controller = Robolectric.buildActivity(RHVListViewActivity.class).setup();
        try {
            RHVListView list = ((RHVListViewLL) controller.get().findViewById(R.id.rHVListViewLL)).getRHVListView();
            shadowOf(Looper.getMainLooper()).idle();
            long t = SystemClock.uptimeMillis();
            // A synthetic drag: down at y 10, moves in 10-pixel steps to y 200, up at 200, all at
            // x 250.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 10, 0));
            for (int y = 20; y <= 200; y += 10) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 250, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, 250, 200, 0));
            // the refresh answers after 3 s, the ticker updates the rows every 1.5 s
            long end = System.currentTimeMillis() + 10_000;
            TextView col2 = null;
            // Polls for up to 10 s until adapter and layout both hold three children and the
            // second child's first scrolling cell shows a yuan value.
            while ((col2 == null || !col2.getText().toString().startsWith("¥0."))
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                col2 = list.getAdapter().getCount() == 3 && list.getChildCount() == 3
                        ? (TextView) ((LinearLayout) list.getChildAt(1).findViewById(R.id.head)).getChildAt(0) : null;
            }
            // The fixed column of the remaining row reads "100".
            assertEquals("100", ((TextView) list.getChildAt(1).findViewById(R.id.stillCol)).getText().toString());
            assertTrue(col2.getText().toString().startsWith("¥0."));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}

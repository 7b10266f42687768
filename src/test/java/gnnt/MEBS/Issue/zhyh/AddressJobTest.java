/*
 * Robolectric tests of the delivery-address screens against the stub issue server. Before each
 * test a new IssueManager is initialised with the test trader and trade URL, and stored() puts one
 * default address into the stub's list. The tests cover listing and deleting an address, and
 * editing one through the intent the list starts. They also cover checking and saving a new
 * address with a region from the picker dialog. The last drags the province picker by touch and
 * checks that the town column ends up as tall as the province column. view() looks ids up in the
 * current activity, which each test sets.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import gnnt.MEBS.Issue.zhyh.activity.AddAddressActivity;
import gnnt.MEBS.Issue.zhyh.activity.AddressManageActivity;
import gnnt.MEBS.Issue.zhyh.fragment.SelectAddressDialog;
import gnnt.MEBS.Widget.StringPicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.Handler;
import stub.IssueHandler;
import stub.Rep;
import stub.Req;

/** Delivery addresses: the list with delete, and a new address with its region picked from the server's tree. */
public class AddressJobTest extends IssueTestBase {

    @Before
    public void login() {
        // Each test gets its own logged-in manager before any screen is built.
        manager = new IssueManager();
        manager.init(trader(), tradeUrl(), null);
    }

    private IssueHandler.Address stored() {
        IssueHandler.Address a = new IssueHandler.Address();
        a.id = "9";
        a.region = "浙江省-杭州市-西湖区";
        a.detail = "文三路1号";
        a.name = "张三";
        a.phone = "13800000000";
        a.postcode = "310000";
        a.isDefault = true;
        // The stub's list is both what the screens load and what the assertions inspect
        // afterwards.
        issue.addresses.add(a);
        return a;
    }

    @Test
    public void listShowsAndDeletesTheAddress() {
        stored();
        activity = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        // The list loads asynchronously; one row means the stored address has arrived.
        waitFor(() -> count(R.id.list_view) == 1);
        android.view.View row = row(R.id.list_view, 0);
        assertEquals("张三", text(row, R.id.tv_name));
        row.findViewById(R.id.btn_delete).performClick();
        // Answers the delete prompt, which triggers the request to the stub.
        confirm();
        // The delete ends with this alert, after which the stub's list must be empty.
        assertEquals(activity.getString(R.string.i_address_save_success), nextAlert(null));
        assertTrue(issue.addresses.isEmpty());
    }

    @Test
    public void editOpensTheAddressAndSavesTheChange() {
        IssueHandler.Address a = stored();
        AddressManageActivity list = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        activity = list;
        waitFor(() -> count(R.id.list_view) == 1);
        row(R.id.list_view, 0).findViewById(R.id.btn_edit).performClick();
        // The edit button starts a screen with the address in its intent; that intent is used to
        // build the edit screen.
        android.content.Intent edit = shadowOf(list).getNextStartedActivity();
        activity = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        assertEquals("文三路1号", text(R.id.edt_address_detail));
        ((EditText) activity.findViewById(R.id.edt_address_detail)).setText("文三路2号");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals(activity.getString(R.string.i_address_save_success), nextAlert(null));
        // The stub's own address object was changed and no second address was added.
        assertEquals("文三路2号", a.detail);
        assertEquals(1, issue.addresses.size());
    }

    @Test
    public void newAddressNeedsItsFieldsAndIsSaved() {
        activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // The region tree loads into MemoryData asynchronously, and the picker needs it.
        waitFor(() -> !MemoryData.getInstance().getAddressList().isEmpty());
        activity.findViewById(R.id.tv_save).performClick();
        // With no region chosen yet, saving fails first on the address check.
        assertEquals(activity.getString(R.string.i_address_address_error), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_address_info).performClick();
        idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SelectAddressDialog.class.getSimpleName());
        // Confirms the default selection, which is the first entry of each column.
        picker.getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        // Dashes and spaces are removed, so the check does not depend on how the label joins the
        // three parts.
        assertEquals("北京市北京市东城区", text(R.id.tv_address_info).replace("-", "").replace(" ", ""));
        ((EditText) activity.findViewById(R.id.edt_address_detail)).setText("长安街1号");
        ((EditText) activity.findViewById(R.id.edt_name)).setText("李四");
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13900000000");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals(activity.getString(R.string.i_address_save_success), nextAlert(null));
        assertEquals("李四", issue.addresses.get(0).name);
        assertEquals("长安街1号", issue.addresses.get(0).detail);
    }

    /** The first region has no cities; dragging the province column to the next one fills the town column, five rows tall. */
    @Test
    public void townsShownAfterTheDialogWasLaidOutGetTheirRows() {
        Handler issueHandler = server.handler("issue");
        server.register("issue", new Handler() {
            @Override
            public Rep handle(Req req) {
                // Only the region-tree request is replaced: a first province with no cities, then
                // one with one city and two districts.
                return "address_json".equals(req.name)
                        ? Rep.ok(req).put("JSON", "[\"台湾省\",{\"北京市\":[{\"北京市\":[\"东城区\",\"西城区\"]}]}]")
                        : issueHandler.handle(req);
            }
        });
        activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        waitFor(() -> !MemoryData.getInstance().getAddressList().isEmpty());
        activity.findViewById(R.id.tv_address_info).performClick();
        idle();
        android.app.Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SelectAddressDialog.class.getSimpleName())).getDialog();
        StringPicker province = dialog.findViewById(R.id.picker_province);
        StringPicker town = dialog.findViewById(R.id.picker_town);
        // A picker row is taken as 40dp; touch distances are in pixels, so the size is scaled by
        // density.
        float row = 40 * province.getResources().getDisplayMetrics().density;
        // a finger drags the column up by one row, holds still, and lifts
        long t = android.os.SystemClock.uptimeMillis();
        // Each entry is {action, ms after t, pixels dragged}: down at 0, half a row at 100 ms, a
        // full row at 200 ms, still at 1200 ms, then up. Actions 0, 2 and 1 are ACTION_DOWN,
        // ACTION_MOVE and ACTION_UP.
        float[][] moves = {{0, 0, 0}, {2, 100, row / 2}, {2, 200, row}, {2, 1200, row}, {1, 1200, row}};
        for (float[] m : moves) { // action (down, move, up), time, distance dragged
            // The finger starts two rows down and y falls by the dragged distance, so the column
            // moves up.
            province.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + (long) m[1], (int) m[0], 10, 2 * row - m[2], 0));
        }
        idle();
        // Dragging up by one row selects the second province, the one with cities.
        assertEquals(1, province.getSelectionPosition());
        // The town column is filled only after the dialog was laid out, yet it must match the
        // province column's height.
        assertEquals(province.getHeight(), town.getHeight());
    }

    @Override
    protected <T extends android.view.View> T view(int id) {
        return activity.findViewById(id);
    }
}

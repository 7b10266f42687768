/*
 * Checks that a message the trade server hands out on an M6 market ends up as a notification.
 * After a platform login and a trade login, the test queues a message on the trade handler and
 * waits for the notification manager's shadow to hold a notification. It then starts
 * NotifyActivity with the intent behind that notification and checks the title and the list.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.activity.NotifyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.Accounts;

/** On the M6 trade system the message front end's messages come up as a notification that opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemMessageTest {
    @Rule
    public TradeTabRule tab = new TradeTabRule();

    @Test
    public void aSystemMessageIsNotifiedAndShown() {
        // The third argument "Y" marks the market as M6; the other tests pass "N" through the
        // two-argument overload.
        tab.platformLogin("4711", "ad000001", "Y");
        tab.login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
        tab.trade.addMessage("成交通知", "委托单1001已成交100", "1");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TradeTabRule.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // from Android 8 on, the system posts no notification without a channel it knows
        assertTrue(n.getChannelId() != null && nm.getNotificationChannel(n.getChannelId()) != null);
        // The saved intent of the content PendingIntent is what a tap on the notification would
        // start.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, open).setup().get();
        assertEquals("成交通知", ((TextView) notify.findViewById(R.id.tv_notificationtitle)).getText().toString());
        ListView list = (ListView) notify.findViewById(R.id.t_lv_m6_message_notify);
        List<String> messages = open.getStringArrayListExtra("messages");
        // One queued message gives one list row; the text itself is read from the intent's
        // "messages" extra rather than from the row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("委托单1001已成交100", messages.get(0));
    }
}

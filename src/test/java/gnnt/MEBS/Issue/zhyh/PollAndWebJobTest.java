/*
 * Checks two paths to outside content. The first is the broadcast poll, whose message the module
 * turns into a system notification. The second is the web pages IssueManager builds, whose URLs
 * must carry the session and the trader. The web tests init a fresh IssueManager first, so
 * MemoryData holds the session the URL assertions read.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TransactionManagement.zhyh.activity.NotifyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The system-time poll that brings broadcasts as notifications, and the delivery web page. */
public class PollAndWebJobTest extends IssueTestBase {

    @Test
    public void broadcastBecomesANotificationThatOpensTheMessage() {
        // Opening a screen starts the poll; the buy screen is only the way in.
        open(E_IssueFunctionKey.Trade_Buy);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The poll runs asynchronously, so the test waits for exactly one notification.
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.i_broadcast_title), shadowOf(n).getContentTitle().toString());
        assertEquals(issue.broadcasts.get(0), shadowOf(n).getContentText().toString());
        // The notification's pending intent must open NotifyActivity with the broadcast text as
        // the first entry of its messages list.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotifyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(issue.broadcasts.get(0), open.getStringArrayListExtra(NotifyActivity.messages).get(0));
    }

    @Test
    public void deliveryTypeOpensTheWebPageWithTheSession() {
        // Pointing the delivery URL at the test server makes isBillManagementWebURL true and gives
        // a known prefix for the loaded page.
        issue.deliveryUrl = server.url("/issue/delivery");
        manager = new IssueManager();
        manager.init(trader(), tradeUrl(), null);
        assertTrue(manager.isBillManagementWebURL(trader(), tradeUrl()));
        Fragment web = host(manager.getBillManagementWebURL("2"));
        assertEquals(activity.getString(R.string.i_title_delivery_web), text(web.getView(), R.id.tv_title));
        WebView webView = web.getView().findViewById(R.id.wv_delivery);
        String url = shadowOf(webView).getLastLoadedUrl();
        // For "2", the page loads deliveryUrl?sessionID=<session>&userID=<trader>&FromModuleID=2.
        // startsWith leaves room for parameters after those.
        assertTrue(url, url.startsWith(issue.deliveryUrl + "?sessionID=" + MemoryData.getInstance().getSessionID()
                + "&userID=" + stub.Accounts.TRADER_ID + "&FromModuleID=2"));
    }

    @Test
    public void interactionPageCarriesTheTraderAndSession() {
        manager = new IssueManager();
        manager.init(trader(), tradeUrl(), null);
        Fragment web = host(manager.gotoWebViewByFunctionKey(E_IssueFunctionKey.Interaction_JHJH));
        assertEquals(activity.getString(R.string.i_title_search_jhjh), text(web.getView(), R.id.tv_title));
        String url = shadowOf((WebView) web.getView().findViewById(R.id.wv_delivery)).getLastLoadedUrl();
        // Here userID comes before sessionID, the reverse of the delivery page, and contains
        // allows the pair to appear anywhere in the URL.
        assertTrue(url, url.contains("userID=" + stub.Accounts.TRADER_ID + "&sessionID=" + MemoryData.getInstance().getSessionID()));
    }
}

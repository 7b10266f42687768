/*
 * Exercises the user-centre screens against the test platform through FrameWorkTestBase helpers.
 * The about screen reads market contacts that the start's custommarket request saved, so that test
 * runs SingleInitActivity first. The other tests check clearing the cache, feedback as the
 * platform records it, the language switch and restart, the quote refresh interval chosen in a
 * popup, and the colour style chosen from a grid. Each result is read back from toasts, the
 * platform's records, or QuotationManager and MultiCountriesLanguageUtil.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.AboutActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.AgreementActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.FeedBackActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.LanguageActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.StyleSettingActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.UserCenterActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.WelcomeActivity;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.gnntUtil.tools.MultiCountriesLanguageUtil;

/** User centre: about (from the start's market data) and the agreement, clear cache, feedback, language. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends FrameWorkTestBase {

    @Test
    public void aboutShowsTheMarketsContactsAndClearCacheReportsDone() {
        loggedOn();
        // the start's custommarket fills the about data
        Activity init = start(SingleInitActivity.class);
        // The about data is saved during the start, so the test waits until SingleInitActivity has
        // moved on before opening the user centre.
        waitFor(() -> peekStarted(init) != null);

        Activity center = start(UserCenterActivity.class);
        click(center, R.id.tv_clearcache);
        // Clearing the cache reports through a toast, polled until its text matches.
        waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));

        click(center, R.id.tv_about);
        Activity about = follow(center, AboutActivity.class);
        assertEquals("service@127.0.0.1", text(about.getWindow().getDecorView(), R.id.tv_email));
        assertEquals("版权所有：示范交易市场", text(about.getWindow().getDecorView(), R.id.tv_copyright));
        click(about, R.id.btn_agreement);
        Activity agreement = follow(about, AgreementActivity.class);
        // The agreement screen must show the whole agreement_content_zongyihui string.
        assertTrue(shows(agreement.getWindow().getDecorView(), about.getString(R.string.agreement_content_zongyihui)));
    }

    @Test
    public void feedbackReachesThePlatform() {
        loggedOn();
        Activity a = start(FeedBackActivity.class);
        ((RadioButton) a.findViewById(R.id.rb_feedback_problem)).setChecked(true);
        type(a, R.id.et_feedback_message, "行情刷新太慢");
        type(a, R.id.et_feedback_contact, "13800000000");
        click(a, R.id.btn_ok);
        waitFor(a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The platform records feedback as type, message and contact joined by "|". The checked
        // problem button is expected as type 2.
        assertEquals("[2|行情刷新太慢|13800000000]", platform.feedback.toString());
    }

    @Test
    public void languageChoiceIsKeptForEveryScreenAndRestartsTheApp() {
        // The language screen is opened without loggedOn; choosing a language doesn't need a
        // session.
        Activity a = start(LanguageActivity.class);
        ((RadioButton) a.findViewById(R.id.rb_en)).setChecked(true);
        click(a, R.id.tv_right_title);
        // Confirming the restart dialog saves English and restarts the app from WelcomeActivity.
        dialog("切换语言需要重新启动程序，是否退出？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The choice is read back from MultiCountriesLanguageUtil, so every screen that asks it
        // gets Locale.US.
        assertEquals(Locale.US, MultiCountriesLanguageUtil.instance().getLanguage(RuntimeEnvironment.getApplication()));
        assertStarted(a, WelcomeActivity.class);
    }

    @Test
    public void refreshIntervalChosenInThePopupIsKeptForTheQuotes() {
        loggedOn();
        Activity center = start(UserCenterActivity.class);
        click(center, R.id.tv_refresh_time);
        // The interval picker is a PopupWindow, reached as the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((RadioButton) content.findViewById(R.id.rdbtn_10s)).setChecked(true);
        content.findViewById(R.id.btn_ok).performClick();
        // The 10-second choice is stored in milliseconds, so the quotes read 10000.
        assertEquals(10000, QuotationManager.getInstance().getAskDataForTimeSpace(RuntimeEnvironment.getApplication()));
        // Pressing OK must also close the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void colourStyleTappedBecomesTheQuotesStyle() {
        Activity a = start(StyleSettingActivity.class);
        GridView styles = (GridView) a.findViewById(R.id.gvStyle);
        // The grid is filled after the activity starts, so the test waits for all six style items.
        waitFor(() -> styles.getChildCount() == 6);
        // Item 2 is the one shown as "现代" and stored as COLORSTYLE_MODERN; reordering the grid
        // breaks these checks.
        styles.getChildAt(2).performClick();
        idle();
        assertEquals("现代", ShadowToast.getTextOfLatestToast());
        assertEquals(StyleSettingActivity.COLORSTYLE_MODERN, QuotationManager.getInstance().getStyle(RuntimeEnvironment.getApplication()));
        // The tapped item's check box must be checked, so the grid marks the current style.
        assertTrue(((CheckBox) styles.getChildAt(2).findViewById(R.id.cb_style)).isChecked());
    }
}

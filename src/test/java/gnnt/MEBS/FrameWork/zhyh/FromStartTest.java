/*
 * The whole app is driven under Robolectric through AppHost: each test launches it until
 * MainActivity shows, then taps tabs, tiles and buttons and checks the screens against the
 * StubServer handlers' state and the quote feed. Taps mostly go through tap, which finds a shown
 * view by its exact text and clicks either the view or its list row. Waits go through
 * AppHost.waitFor with a time limit. Activities the app starts are read from the application's
 * shadow, then started with host.start or followed with host.followUntil. For the length of each
 * test, every uncaught exception on any thread is collected in crashes, and the default handler is
 * put back afterwards.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.wxapi.WXEntryActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.FrameWork.zhyh.adapter.RanklistAdapter;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainRanklistFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MemberMainEconomicFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MemberMainOpenFragment;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberNewsResponseVO.MemberNewsInfo;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.MinLineFragment;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ClickSpace;
import gnnt.MEBS.newsprodamation.zhyh.NewsTest;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO.News;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsADPagerAdapter;
import gnnt.MEBS.newsprodamation.zhyh.view.PollViewPager;
import stub.Accounts;
import stub.BankHandler;
import stub.IssueHandler;
import stub.NewsHandler;
import stub.PlatformHandler;
import stub.QuoteServer;

/**
 * The modules' jobs as the app joins them: from the launcher to the main screen (and on through WeChat's sign-in),
 * then tabs and buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FromStartTest {
    /**
     * Holds the server (host.server) and the application (host.app); created in start and stopped
     * in stop for each test.
     */
    private AppHost host;
    /**
     * Reassigned whenever a test restarts the app (chooseLanguage, the update test), so later
     * lookups reach the new main screen rather than the destroyed one.
     */
    private MainActivity main;
    /** Exceptions no thread of the app caught: each ends the app's process on a device. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    /**
     * The default handler found before the test; stop puts it back so the collecting handler does
     * not outlive this test.
     */
    private Thread.UncaughtExceptionHandler appHandler;

    @Before
    public void start() throws Exception {
        appHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before the host starts, so exceptions on threads the app starts during launch
        // are collected too; two tests assert the list stays "[]".
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        host = new AppHost();
        // The launch from the launcher to MainActivity is given at most 20000 ms.
        main = host.startUntil(MainActivity.class, 20000);
    }

    @After
    public void stop() {
        // Only the funds-transfer test sets this property, but system properties last for the
        // whole JVM, so it is cleared after every test.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        host.stop();
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
    }

    @Test
    public void aQuoteRowOpensItsDetailWithThePriceFromTheFeed() {
        Fragment quotes = main.getSupportFragmentManager().findFragmentByTag("hq_tag");
        ListView list = ((MultiQuoteView) quotes.getView().findViewById(gnnt.MEBS.QuotationF.zhyh.R.id.multiQuoteView)).getQuotationListView();
        // Waits up to 30 s for the quote feed's first rows to reach the list's adapter.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 30000));
        shadowOf(list).performItemClick(0);
        // The detail screen's start is read from the application's shadow, not from main's.
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = host.start(next);
        MinLineFragment minLine = (MinLineFragment) ((CommodityDetailActivity) detail).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MinLineFragment).findFirst().get();
        // curQuote stays null until the feed has answered for the detail screen.
        assertTrue(AppHost.waitFor(() -> minLine.getCurQuote() != null, 30000));
        QuoteResponseVO.Quote quote = minLine.getCurQuote();
        assertEquals("1001", quote.commodityID);
        boolean traded = false;
        // Locked on the quotes because the server's threads keep adding bills; the shown price
        // must equal the price of some bill of commodity 1001.
        synchronized (host.server.quotes) {
            for (QuoteServer.Bill b : host.server.quotes.commodity("1001").bills) {
                traded |= b.price == quote.curPrice;
            }
        }
        assertTrue("price " + quote.curPrice, traded);
    }

    @Test
    public void tradeLoginThenAnIssueBuyBecomesAHolding() {
        IssueHandler issue = (IssueHandler) host.server.handler("issue");
        // With the holdings cleared, any A001 shown under 持仓 at the end can only come from this
        // test's buy.
        issue.holdings.clear();
        tradeLogin();
        String screen = AppHost.describe(main);
        assertTrue(screen, screen.contains(Accounts.TRADER_ID) && screen.contains("申购") && screen.contains("持仓"));

        assertTrue(tap(main.getWindow().getDecorView(), "买入"));
        assertTrue(AppHost.describe(main), AppHost.waitFor(() -> main.findViewById(gnnt.MEBS.Issue.zhyh.R.id.ll_commodity) != null
                && main.findViewById(gnnt.MEBS.Issue.zhyh.R.id.ll_commodity).isShown(), 10000));
        View order = main.findViewById(gnnt.MEBS.Issue.zhyh.R.id.ll_commodity);
        order.performClick();
        View root = order.getRootView();
        ((EditText) root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.edt_commodity)).setText("A001");
        ListView search = root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.lv_search);
        assertTrue(AppHost.waitFor(() -> search.getAdapter().getCount() > 0, 10000));
        // The adapter builds the first search row and the test clicks it directly; the wait on
        // tv_commodity_id then confirms the pick reached the order form.
        search.getAdapter().getView(0, null, search).performClick();
        TextView commodity = root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.tv_commodity_id);
        assertTrue(AppHost.waitFor(() -> "A001".equals(commodity.getText().toString()), 10000));
        ((EditText) root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.edt_price)).setText("20.10");
        // Focus moves from the price field to the sum field, and the test waits for
        // tv_able_quantity to show text before it types the sum.
        root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.edt_sum).requestFocus();
        TextView able = root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.tv_able_quantity);
        assertTrue(AppHost.waitFor(() -> able.getText().length() > 0, 10000));
        ((EditText) root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.edt_sum)).setText("50");
        root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.btn_order).performClick();
        AppHost.idle();
        // The latest dialog is the order confirmation; pressing btn_confirm there should lead to
        // the success AlertDialog checked next.
        ShadowDialog.getLatestDialog().findViewById(gnnt.MEBS.Issue.zhyh.R.id.btn_confirm).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        assertEquals(main.getString(gnnt.MEBS.Issue.zhyh.R.string.i_dialog_success),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Switching to the 持仓 tab; the bought A001 has to appear there within 10 s.
        assertTrue(tap(main.getWindow().getDecorView(), "持仓"));
        assertTrue(AppHost.waitFor(() -> AppHost.describe(main).contains("A001"), 10000));
    }

    @Test
    public void fundsTransferInRaisesTheMarketBalanceShown() {
        // a spinner tells its listener of a new selection at its next layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((BankHandler) host.server.handler("bank")).fundsPassword = "111111";
        tradeLogin();
        assertTrue(tap(main.getWindow().getDecorView(), "入金"));
        chooseBank(gnnt.zhyh.bankinterface.R.id.b_spn_in_bank);
        ((EditText) main.findViewById(gnnt.zhyh.bankinterface.R.id.b_edt_in_etFund)).setText("300");
        ((EditText) main.findViewById(gnnt.zhyh.bankinterface.R.id.b_edt_in_pwd)).setText("111111");
        main.findViewById(gnnt.zhyh.bankinterface.R.id.b_btn_in_fund).performClick();
        // The amount confirmation comes first, then the success message; pressOk waits for each
        // one and presses OK.
        pressOk("确认转入金额：300");
        pressOk("入金成功");

        // After the transfer, the same screen's balance-query tab asks the bank again with the
        // same bank and password.
        main.findViewById(gnnt.zhyh.bankinterface.R.id.b_rdBtn_balance_query).performClick();
        chooseBank(gnnt.zhyh.bankinterface.R.id.b_spn_balance);
        ((EditText) main.findViewById(gnnt.zhyh.bankinterface.R.id.t_balance_etPwd)).setText("111111");
        main.findViewById(gnnt.zhyh.bankinterface.R.id.b_tv_balance_query).performClick();
        TextView balance = main.findViewById(gnnt.zhyh.bankinterface.R.id.b_tv_balance_marketbalance_val);
        // 50300.00 is the market balance after 300 comes in, so it holds only if the bank
        // handler's balance was 50000.00 before.
        assertTrue(balance.getText().toString(), AppHost.waitFor(() -> "50300.00".equals(balance.getText().toString()), 10000));
    }

    @Test
    public void homeNewsTileShowsTheNewsOfTheServer() {
        ((NewsHandler) host.server.handler("news")).addNews("1", "白银午后走强", "白银午后走强的简介");
        main.findViewById(gnnt.MEBS.FrameWork.R.id.rdbtn_main).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.describe(main).contains("资讯"), 10000));
        assertTrue(tap(main.getWindow().getDecorView(), "资讯"));
        assertTrue(AppHost.waitFor(() -> AppHost.describe(main).contains("白银午后走强的简介"), 10000));
        // the news module's ads: the carousel's after the column's top news, and the one inside the list
        assertEquals(2, ((NewsADPagerAdapter) find(main.getWindow().getDecorView(), PollViewPager.class).getAdapter()).getRealCount());
        ListView list = find(main.getWindow().getDecorView(), PullToRefreshListView.class).getRefreshableView();
        boolean listAd = false;
        // Scans every adapter item, not only the laid-out rows, for an ad News item with that
        // title.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            listAd |= item instanceof News && ((News) item).isAD() && "推广：开户有礼".equals(((News) item).getTitle());
        }
        assertTrue(listAd);
    }

    @Test
    public void newsColumnsShowInTheOrderChosenOnTheOrderScreen() {
        main.findViewById(gnnt.MEBS.FrameWork.R.id.rdbtn_main).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.describe(main).contains("资讯"), 10000));
        assertTrue(tap(main.getWindow().getDecorView(), "资讯"));
        RadioGroup nav = main.findViewById(gnnt.MEBS.newsprodamation.zhyh.R.id.radiogroup_news_nav);
        // Waits until all three columns have their radio buttons.
        assertTrue(AppHost.waitFor(() -> nav.getChildCount() == 3, 10000));
        // After the first column is taken off on the order screen, the nav bar holds two buttons
        // and 市场动态 comes first.
        NewsTest.takeFirstColumnOff(main);
        assertEquals(2, nav.getChildCount());
        assertEquals("市场动态", ((RadioButton) nav.getChildAt(0)).getText().toString());
    }

    @Test
    public void theNewsScreenHidesHomeAndATapOnItsTitleBarOpensNoTileUnderIt() {
        main.findViewById(R.id.rdbtn_main).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.describe(main).contains("开户"), 10000));
        // The 开户 tile's place is recorded on the home page before the news screen covers it.
        View tile = shown(main.getWindow().getDecorView(), "开户");
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        assertTrue(tap(main.getWindow().getDecorView(), "资讯"));
        View bar = (View) main.findViewById(gnnt.MEBS.newsprodamation.zhyh.R.id.tv_news_title).getParent();
        assertTrue(AppHost.waitFor(bar::isShown, 10000));
        // An alpha of 255 means the bar's parent has a fully opaque background.
        assertEquals(255, ((ColorDrawable) ((View) bar.getParent()).getBackground()).getAlpha());
        // the bar's empty part over the 开户 tile's top edge
        int[] top = new int[2];
        bar.getLocationInWindow(top);
        // The tile's top edge lies above the bar's bottom edge, so a tap at that point lands on
        // the bar.
        assertTrue(at[1] < top[1] + bar.getHeight());
        long t = SystemClock.uptimeMillis();
        float x = at[0] + tile.getWidth() / 2f;
        // A down and, 50 ms later, an up at the tile's horizontal centre and top edge, sent
        // through the decor view like a finger tap.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, at[1], 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, at[1], 0));
        // waitFor returns false after 1000 ms if nothing has started, so the assertion passes only
        // if the tap on the bar opened no screen.
        assertFalse(AppHost.describe(main), AppHost.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null, 1000));
    }

    /**
     * 首页 → 新品申购 → 正在申购: the Issue stand-in's issue with its start and listing dates in their own views; its 申购
     * opens the trade tab of the row's market, and after the trade login the subscription list holds that issue.
     */
    @Test
    public void aPurchaseRowShowsItsDatesAndItsSubscribeListsThatIssue() {
        // A003 is read from the issue handler so the row's name and dates can be compared with the
        // handler's own values.
        IssueHandler.IssueCommodity issue = ((IssueHandler) host.server.handler("issue")).issues.get("A003");
        main.findViewById(R.id.rdbtn_main).performClick();
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.rl_issue) != null && main.findViewById(R.id.rl_issue).isShown(), 10000));
        main.findViewById(R.id.rl_issue).performClick();
        Activity purchase = host.start(shadowOf(host.app).getNextStartedActivity());
        ((RadioButton) purchase.findViewById(R.id.rdbtn_purchase_for)).setChecked(true);
        View content = purchase.findViewById(R.id.fragment_new_purchase);
        assertTrue(AppHost.waitFor(() -> shown(content, issue.name) != null, 10000));
        assertEquals(issue.startDate, ((TextView) content.findViewById(R.id.tv_purchase_for_startTime)).getText().toString());
        assertEquals(issue.listDate, ((TextView) content.findViewById(R.id.tv_purchase_for_listingDate)).getText().toString());
        // The code shown in the row is kept so it can be found again in the trade tab's issue
        // list.
        String code = ((TextView) content.findViewById(R.id.tv_purchase_for_code)).getText().toString();
        assertTrue(tap(content, "申购"));
        // The row's 申购 switches main to its trade tab and sets the trade module's market to 1221,
        // the row's market.
        assertTrue(main.rdBtnTrade.isChecked());
        assertEquals("1221", gnnt.MEBS.TransactionManagement.zhyh.MemoryData.getInstance().getQfMarketID());
        // Only taps login; the wait below looks for the issue list rather than using onTradeMain.
        tapTradeLogin(main, Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(AppHost.waitFor(() -> {
            View list = main.findViewById(gnnt.MEBS.Issue.zhyh.R.id.lv_commodity);
            return list != null && list.isShown() && shown(list, code) != null && shown(list, issue.name) != null;
        }, 10000));
    }

    /** The shown text view with that text under {@code view}, or null. */
    static View shown(View view, String text) {
        // Needs exact text equality and a shown view; the search is depth first and returns the
        // first match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition stops the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view of that class under {@code view}, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        // Only shown views count, so a hidden view of the type is skipped in favour of a later
        // shown one.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theLanguageChosenOnTheMeTabIsTheAppsAfterItsRestart() {
        // The dialog speaks the language being left, here simplified Chinese, the language the app
        // starts in.
        assertEquals("切换语言需要重新启动程序，是否退出？", chooseLanguage(R.id.rb_en));
        String screen = screens();
        for (String text : new String[]{"Home", "Quotes", "Trade", "Me", "Language", "Clear cache", "Name/Code", "Last",
                "Trade login", "Trading account"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        // After the switch to English, no Chinese text of those tabs remains.
        assertTrue(screen, !screen.contains("我的") && !screen.contains("名称代码"));

        // Now leaving English, so the dialog is in English; the next switch is to traditional
        // Chinese.
        assertEquals("Switching the language restarts the app. Exit now?", chooseLanguage(R.id.rb_tw));
        screen = screens();
        for (String text : new String[]{"首頁", "行情", "我的", "語言", "清除快取", "名稱代碼", "現價", "交易登入", "交易帳號"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        // Ends on simplified Chinese, the language the test began with.
        assertEquals("切換語言需要重新啟動程式，是否退出？", chooseLanguage(R.id.rb_zh));
    }

    /**
     * 我的 → 语言, the language's button, 保存, and 退出 in the dialog that asks; then the app's restart from its launcher.
     * Returns the dialog's message.
     */
    private String chooseLanguage(int button) {
        main.findViewById(R.id.rdbtn_my).performClick();
        AppHost.idle();
        main.findViewById(R.id.tv_language).performClick();
        Activity language = host.start(shadowOf(host.app).getNextStartedActivity());
        language.findViewById(button).performClick();
        // tv_right_title is the 保存 of the title bar.
        language.findViewById(R.id.tv_right_title).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        // The positive button is the dialog's 退出, which closes the app and starts it again from
        // its launcher.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // The restart's first screen is started from the application's shadow and followed to the
        // new MainActivity, with at most 20000 ms.
        main = host.followUntil(host.start(shadowOf(host.app).getNextStartedActivity()), MainActivity.class, 20000);
        return message;
    }

    /** The texts of the 我的 tab, then of the quote and trade tabs. */
    private String screens() {
        // Each tab is shown, the looper is idled, and its texts are read; the three descriptions
        // are joined in this order.
        main.findViewById(R.id.rdbtn_my).performClick();
        AppHost.idle();
        String screen = AppHost.describe(main);
        main.findViewById(R.id.rdbtn_hq).performClick();
        AppHost.idle();
        screen += AppHost.describe(main);
        main.rdBtnTrade.performClick();
        AppHost.idle();
        return screen + AppHost.describe(main);
    }

    /**
     * 我的 (nobody signed in: no change-password row) → 版本更新: no 立即更新 while no newer version is offered; after a
     * restart with one offered, 立即更新 downloads it, the progress shown in its block meanwhile.
     */
    @Test
    public void theUpdateScreenOffersOnlyANewerVersionAndDownloadsIt() throws Exception {
        Activity update = openUpdate();
        // With nobody signed in, the change-password row on 我的 stays hidden.
        assertFalse(main.findViewById(R.id.tv_changepwd).isShown());
        assertFalse(update.findViewById(R.id.btn_update).isShown());
        ((PlatformHandler) host.server.handler("platform")).frameVersionNo = 344;
        // Closing every screen and starting from the launcher again, so the new version is checked
        // on this start.
        ActivitysManager.getInstance().exit(false);
        Activity init = host.startUntil(SingleInitActivity.class, 20000);
        pressOk("发现新版本3.4.4，是否更新？"); // 下次再说
        main = host.followUntil(init, MainActivity.class, 20000);
        update = openUpdate();
        String screen = AppHost.describe(update);
        assertTrue(screen, screen.contains("当前版本：") && screen.contains("最新版本：, 3.4.4"));
        View progress = update.findViewById(R.id.progressBar1);
        assertFalse(progress.isShown());
        update.findViewById(R.id.btn_update).performClick();
        // The progress bar shows as soon as the download starts and is hidden again once the
        // install intent has been started.
        assertTrue(progress.isShown());
        assertTrue(AppHost.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null, 10000));
        assertFalse(progress.isShown());
        Intent install = shadowOf(host.app).getNextStartedActivity();
        // The install intent points at the downloaded file, and its content is what the server
        // sent for version 344.
        assertEquals("FrameWork 344", new String(Files.readAllBytes(Paths.get(install.getData().getPath())), "UTF-8"));
    }

    private Activity openUpdate() {
        main.findViewById(R.id.rdbtn_my).performClick();
        AppHost.idle();
        main.findViewById(R.id.tv_version).performClick();
        return host.start(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void homeStaysUpAndItsOpenAccountTileListsTheMembersWithTheMarketOfThisStart() {
        // The member page is reached from 首页's 开户 tile.
        FragmentActivity member = firstMember(main);
        // 开户服务 and 申请开户: the member's code in this start's market (交易市场)
        ListView open = list(member, MemberMainOpenFragment.class).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> rows(open).contains("交易市场"), 10000));
        assertTrue(rows(open), rows(open).contains("A01"));
        member.findViewById(R.id.btn_apply_account).performClick();
        Activity apply = host.start(shadowOf(host.app).getNextStartedActivity());
        GridView markets = apply.findViewById(R.id.gridView);
        // The apply screen lists exactly one market, the one of this start.
        assertTrue(AppHost.waitFor(() -> markets.getChildCount() == 1, 10000));
        assertTrue(AppHost.describe(apply), AppHost.describe(apply).contains("交易市场"));
        // None of the app's threads threw an uncaught exception during the test.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void weixinSignInOpensTheHomePageWithTheRanksOfTheStandInsTrades() {
        // a trade on the Issue market: A001 from 20.00 to 22.00, 100 bought
        IssueHandler issue = (IssueHandler) host.server.handler("issue");
        // A single trade of 100 at 22.00 on A001, the amount the issue rank should show.
        IssueHandler.Trade trade = new IssueHandler.Trade();
        trade.commodityId = "A001";
        trade.price = 22.00;
        trade.qty = 100;
        double last = 0, prevClear = 0;
        // Locked on the handler while the trade is added and A001's last price is changed, so the
        // sums below use the same values the handler will report.
        synchronized (issue) {
            issue.trades.add(trade);
            issue.commodities.get("A001").last = 22.00;
            for (IssueHandler.Commodity c : issue.commodities.values()) {
                last += c.last;
                prevClear += c.prevClear;
            }
        }
        // The spot total before sign-in; the feed keeps trading, so the shown amount must fall
        // between this and the total read afterwards.
        double moneyBefore = spotMoney();
        MainActivity signedIn = weixinSignIn();
        signedIn.findViewById(R.id.rdbtn_main).performClick();
        assertTrue(AppHost.waitFor(() -> MainRanklistFragment.getRankPager() != null
                && rank(1).contains("示范交易市场") && rank(2).contains("示范交易市场"), 20000));
        // issue: the last prices' rise against the previous clears and the amount traded
        String rise = String.format(java.util.Locale.ROOT, "%.2f%%", (last - prevClear) / prevClear * 100);
        // 2200 is the trade's amount, 22.00 × 100.
        assertTrue(rank(1), rank(1).contains(rise) && rank(1).contains("2200"));
        // spot: the amount the quote feed's trades came to
        double shown = Double.parseDouble(rank(2).replaceAll(".*?([0-9.]+)万.*", "$1")) * 10000;
        // The 50 of slack on either side allows for rounding in the shown amount.
        assertTrue(rank(2), shown >= moneyBefore - 50 && shown <= spotMoney() + 50);
        assertEquals("[]", crashes.toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void memberNewsPagesOlderNewsWithoutRepeatingOne() throws Exception {
        FragmentActivity member = firstMember(weixinSignIn());
        ((RadioButton) member.findViewById(R.id.rdbtn_member_jingji)).performClick();
        AppHost.idle();
        PullToRefreshListView view = list(member, MemberMainEconomicFragment.class);
        ListView news = view.getRefreshableView();
        // The first page holds three news items.
        assertTrue(AppHost.waitFor(() -> titles(news).size() == 3, 10000));
        int[] refreshed = {0};
        // Counts the adapter's change notices, so the wait below ends only once the older page has
        // been handed to the list.
        news.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0]++;
            }
        });
        // the person pulls the list up for older news
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(view)).onPullUpToRefresh(view);
        assertTrue(AppHost.waitFor(() -> refreshed[0] > 0, 10000));
        // After the older page arrives, the list still holds the same three titles, newest first,
        // with none repeated.
        assertEquals("[会员要闻3, 会员要闻2, 会员要闻1]", titles(news).toString());
    }

    /** WeChat answers the app's sign-in request; the app goes on to its main screen. */
    private MainActivity weixinSignIn() {
        WXEntryActivity wx = (WXEntryActivity) host.start(new Intent(host.app, WXEntryActivity.class));
        // errCode 0 with the code "wxcode1" is handed to onResp as WeChat's reply to the sign-in
        // request.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wxcode1";
        wx.onResp(resp);
        // Follows the screens started from the WeChat entry until MainActivity, for at most 20000
        // ms.
        return host.followUntil(wx, MainActivity.class, 20000);
    }

    /** From 首页's 开户 tile to the page of the first member listed; the members show as first listed. */
    private FragmentActivity firstMember(MainActivity from) {
        from.findViewById(R.id.rdbtn_main).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.describe(from).contains("开户"), 10000));
        assertTrue(tap(from.getWindow().getDecorView(), "开户"));
        Activity list = host.start(shadowOf(host.app).getNextStartedActivity());
        ListView members = list.findViewById(R.id.lv_member);
        // nobody has rated them: each has the 5.0 the list gives an unrated member
        assertTrue(AppHost.describe(list), AppHost.waitFor(() -> members.getChildCount() == 2
                && AppHost.describe(list).contains("第一会员") && AppHost.describe(list).contains("5.0分"), 10000));
        // The open button of the first row opens that member's page.
        members.getChildAt(0).findViewById(R.id.btn_open).performClick();
        return (FragmentActivity) host.start(shadowOf(host.app).getNextStartedActivity());
    }

    /** The list of a member page's tab (the page's lists are not laid out here). */
    private static PullToRefreshListView list(FragmentActivity member, Class<? extends Fragment> tab) {
        for (Fragment f : member.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // Each tab's fragment keeps its list under the same id, lv_economic.
                return (PullToRefreshListView) f.getView().findViewById(R.id.lv_economic);
            }
        }
        // An AssertionError when the page has no fragment of that tab.
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The texts of a list's rows as its adapter makes them. */
    private static String rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no convertView builds each row fresh; rows the adapter returns as null
            // are skipped.
            View row = list.getAdapter().getView(i, null, list);
            if (row != null) {
                AppHost.texts(row, texts);
            }
        }
        return texts.toString();
    }

    /** The texts of the home page's ranking page of trade mode {@code modelID} (1 issue, 2 spot). */
    private static String rank(int modelID) {
        // modelID 1 maps to the first page and 2 to the second.
        Fragment page = ((RanklistAdapter) MainRanklistFragment.getRankPager().getAdapter()).getFragmentList().get(modelID - 1);
        List<String> texts = new ArrayList<>();
        // Gives "[]" while the page or its view is not yet created, so waits on it keep polling.
        if (page != null && page.getView() != null) {
            AppHost.texts(page.getView(), texts);
        }
        return texts.toString();
    }

    private double spotMoney() {
        double money = 0;
        // Locked because the quote server's threads update totalMoney as trades come in.
        synchronized (host.server.quotes) {
            for (QuoteServer.Commodity c : host.server.quotes.commodities) {
                money += c.totalMoney;
            }
        }
        return money;
    }

    private static List<String> titles(ListView news) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < news.getAdapter().getCount(); i++) {
            Object item = news.getAdapter().getItem(i);
            // Items that are not MemberNewsInfo are left out, so only news titles are compared.
            if (item instanceof MemberNewsInfo) {
                titles.add(((MemberNewsInfo) item).getTitle());
            }
        }
        return titles;
    }

    /** Waits for the bank list, then picks the first bank, as a person would. */
    private void chooseBank(int spinnerId) {
        // More than one entry is required, and entry 1 is chosen: the javadoc's first bank sits
        // after position 0.
        assertTrue(AppHost.waitFor(() -> main.findViewById(spinnerId) != null && main.findViewById(spinnerId).isShown()
                && ((Spinner) main.findViewById(spinnerId)).getAdapter().getCount() > 1, 10000));
        ((Spinner) main.findViewById(spinnerId)).setSelection(1);
        // With real spinner selection on, the listener hears of the new choice at the next layout,
        // which idling runs.
        AppHost.idle();
    }

    /** Waits for a shown dialog with {@code message} and presses its OK button. */
    static void pressOk(String message) {
        AlertDialog[] found = new AlertDialog[1];
        // The message has to match exactly, and at most 10 s are waited.
        assertTrue(message, AppHost.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        }, 10000));
        // The positive button is pressed, then the looper is idled so its handler's work runs.
        found[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** The trade tab, the trader and password typed, login tapped, until the trade main screen shows the trader. */
    private void tradeLogin() {
        main.rdBtnTrade.performClick();
        AppHost.idle();
        tradeLogin(main, Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
    }

    /** On the trade login screen: the trader and password typed, login tapped, until the trade main screen shows him. */
    static void tradeLogin(MainActivity main, String trader, String password) {
        tapTradeLogin(main, trader, password);
        // Waits up to 10 s for the trade main screen to show this trader.
        assertTrue(AppHost.waitFor(() -> onTradeMain(main, trader), 10000));
    }

    /** On the trade login screen: the trader and password typed, login tapped. */
    static void tapTradeLogin(MainActivity main, String trader, String password) {
        View root = main.getWindow().getDecorView();
        ((EditText) root.findViewById(gnnt.MEBS.TransactionManagement.zhyh.R.id.t_acct_edit)).setText(trader);
        EditText pwd = root.findViewById(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_edt_trade_pwd);
        pwd.requestFocus();
        // The shadow's current focus is set as well, so the activity's getCurrentFocus reports the
        // password field.
        shadowOf(main).setCurrentFocus(pwd);
        pwd.setText(password);
        // ClickSpace.sClickSpaceStart is set to 0 before the login click, as tap does before its
        // clicks.
        ClickSpace.sClickSpaceStart = 0;
        root.findViewById(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_btn_login).performClick();
    }

    /** The trade main screen shows {@code trader}. */
    static boolean onTradeMain(MainActivity main, String trader) {
        TextView t = main.getWindow().getDecorView().findViewById(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_tv_bind_trade);
        // The view is null until the trade main screen is inflated, and it counts only while
        // shown.
        return t != null && t.isShown() && trader.equals(t.getText().toString());
    }

    /** Taps the shown view with that text: the row of a list it sits in, or the nearest clickable view around it. */
    static boolean tap(View view, String text) {
        // A hidden view and everything under it are skipped.
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Walks from the matching text view up through its parents; each level is checked for
            // a list parent before its own clickability, so a list row gets an item click.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    // The position comes from the row view, and the item id from the adapter at
                    // that position.
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    AppHost.idle();
                    return true;
                }
                // Otherwise the first ancestor, the text view included, that has a click listener
                // or is clickable gets the click.
                if (v.hasOnClickListeners() || v.isClickable()) {
                    ClickSpace.sClickSpaceStart = 0;
                    v.performClick();
                    AppHost.idle();
                    return true;
                }
            }
            // Matching text with nothing clickable above it counts as no tap, and the search goes
            // on with the next sibling.
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

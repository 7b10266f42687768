package gnnt.MEBS.TransactionManagement.zhyh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ClickSpace;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stub.PlatformHandler;
import stub.StubServer;
import stub.TradeHandler;

/**
 * The trade tab as MainActivity sets it up: the stand-in server, TradeManagementInterface.initNoPhone with the
 * market and its trade modes from custommarket, and gotoTradeManagementView() shown in an activity.
 */
public class TradeTabRule extends ExternalResource {
    public StubServer server;
    public TradeHandler trade;
    public FragmentActivity activity;
    public Fragment tab;
    private org.robolectric.android.controller.ActivityController<FragmentActivity> controller;

    @Override
    protected void before() throws Throwable {
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        // the tests read the simplified Chinese texts, whatever the machine's locale
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        server = StubServer.start();
        trade = (TradeHandler) server.handler("trade");
        // A fresh start of the app: no platform login yet
        MemoryData.getInstance().setZhyhSessionID(0);
        TradeManagementInterface.getInstance().initNoPhone(framework(), tradeManagerVO());
    }

    @Override
    protected void after() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Opens the trade tab. */
    public void open() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        tab = TradeManagementInterface.getInstance().gotoTradeManagementView();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
    }

    /** The activity as the system recreates it, e.g. after the screen is turned. */
    public void recreate() {
        controller.recreate();
        activity = controller.get();
        idle();
    }

    /** No thread that the given class started (an inner or anonymous Thread of it) still runs. */
    public static boolean noThreadOf(Class<?> owner) {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(owner.getName()));
    }

    /** The app sent to the background (home button), and brought back. */
    public void leave() {
        controller.pause().stop();
    }

    public void comeBack() {
        controller.restart().resume();
        idle();
    }

    /** The platform login handed over instead (TradeManagementInterface.init): its session and device code. */
    public void platformLogin(String session, String pinsCode) {
        platformLogin(session, pinsCode, "N");
    }

    /** The same, for a market on the M6 trade system ("Y") or not ("N"). */
    public void platformLogin(String session, String pinsCode, String m6) {
        gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO vo = new gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO();
        vo.setZyhFrontMachineURL(server.url("/platform/communicateServlet"));
        vo.setZhyhFrontMachineURL(server.url("/platform/communicateServlet"));
        vo.setFileServerURL(server.url("/files/"));
        vo.setLogonSessionID(session);
        vo.setLogonPinsCode(pinsCode);
        vo.setUserID("zyh001");
        vo.setMarketID(Integer.parseInt(PlatformHandler.MARKET_ID));
        gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO.IMarketInfo market = new gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO.IMarketInfo();
        market.setMarketID(Integer.parseInt(PlatformHandler.MARKET_ID));
        market.setMarketName("示范交易市场");
        market.setSupportM6(m6);
        ArrayList<gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO.IMarketInfo> markets = new ArrayList<>();
        markets.add(market);
        vo.setMarketList(markets);
        TradeManagementInterface.getInstance().init(framework(), vo);
    }

    /** Types the trader and password on the login screen and taps login. */
    public void login(String trader, String password) {
        open();
        ((android.widget.EditText) find(R.id.t_acct_edit)).setText(trader);
        android.widget.EditText pwd = find(R.id.tm_edt_trade_pwd);
        pwd.requestFocus();
        shadowOf(activity).setCurrentFocus(pwd);
        pwd.setText(password);
        click(find(R.id.tm_btn_login));
    }

    /** The trade main screen shows the logged-in trader. */
    public boolean onTradeMainScreen() {
        return FragmentsManager.getInstance().getFragment() instanceof gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment
                && find(R.id.tm_tv_bind_trade) != null
                && stub.Accounts.TRADER_ID.equals(((android.widget.TextView) find(R.id.tm_tv_bind_trade)).getText().toString());
    }

    /** The message of the alert dialog showing last, or null. */
    public static String dialogMessage() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }

    /** Taps a button of the alert dialog showing last. */
    public static void dialogButton(int which) {
        ClickSpace.sClickSpaceStart = 0;
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    /** The market and trade modes MainActivity hands over, as custommarket gives them. */
    private NoPhoneTradeManagerVO tradeManagerVO() {
        NoPhoneTradeManagerVO vo = new NoPhoneTradeManagerVO();
        vo.setZyhFrontMachineURL(server.url("/platform/communicateServlet"));
        vo.setZhyhFrontMachineURL(server.url("/platform/communicateServlet"));
        vo.setFileServerURL(server.url("/files/"));
        vo.setMarketId(PlatformHandler.MARKET_ID);
        vo.setMarketNm("示范交易市场");
        vo.setSupportM6(false);
        ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> modes = new ArrayList<>();
        ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> urls = new ArrayList<>();
        for (TradeHandler.Mode m : TradeHandler.MODES) {
            NoPhoneTradeManagerVO.NoPhoneTradeModeVO mode = vo.new NoPhoneTradeModeVO();
            mode.setTradeModeId(m.id);
            mode.setName(m.name);
            mode.setModuleId(m.moduleId);
            modes.add(mode);
            NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO url = vo.new NoPhoneTradeModeUrlVO();
            url.setTradeModeId(m.id);
            url.setTradeName(m.name);
            url.setTradeUrl(server.url(m.path));
            url.setTradeType("0");
            urls.add(url);
        }
        vo.setNoPhoneTradeModeVOs(modes);
        vo.setNoPhoneTradeModeUrlVOs(urls);
        return vo;
    }

    /** The framework's side as far as the trade tab asks it: the trade-login secret and the notification icons. */
    public static I_FrameworkInterface framework() {
        return (I_FrameworkInterface) Proxy.newProxyInstance(I_FrameworkInterface.class.getClassLoader(),
                new Class<?>[]{I_FrameworkInterface.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSecret":
                            return "[{\"marketID\":\"" + PlatformHandler.MARKET_ID + "\",\"a\":0,\"b\":0}]";
                        case "getTradeManagementInterfaceDao":
                            return TradeManagementInterface.getInstance();
                        case "getLanguage":
                            return "zh";
                        case "tradeSysNotificationLogo":
                            return new gnnt.MEBS.InteractionInterfaces.zhyh.vo.NotificationLogoVO(
                                    android.R.drawable.sym_def_app_icon, android.R.drawable.sym_def_app_icon);
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            Class<?> t = method.getReturnType();
                            return t == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }

    /** Types the digits on the protect password keypad within that view. */
    public static void typeOnKeypad(View keypad, String pwd) {
        int[] keys = {R.id.t_pwd_11, R.id.t_pwd_1, R.id.t_pwd_2, R.id.t_pwd_3, R.id.t_pwd_4, R.id.t_pwd_5,
                R.id.t_pwd_6, R.id.t_pwd_7, R.id.t_pwd_8, R.id.t_pwd_9};
        for (char c : pwd.toCharArray()) {
            click(keypad.findViewById(keys[c - '0']));
        }
    }

    /** A tap, a while after the last one (the module drops taps closer than a second apart). */
    public static void click(View view) {
        ClickSpace.sClickSpaceStart = 0;
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until {@code done} holds, for up to 10 s. */
    public static boolean waitFor(BooleanSupplier done) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The current trade screen's view with that id, or null. */
    public <T extends View> T find(int id) {
        Fragment current = FragmentsManager.getInstance().getFragment();
        View root = current == null ? null : current.getView();
        return root == null ? null : root.findViewById(id);
    }
}

// Stand-in server part: the trade-login protocols every trade mode's server speaks, and the platform's trade-account requests.
package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The TransactionManagement module's servers. At a trade mode's address (and the message and report front ends):
 * user_login, check_user, check_user_login_broke, user_logoff, change_password, asset_data_query, message_query.
 * At the platform (through {@link PlatformHandler}): ztrademodelinfo, tradeserverinfo, getnum, encryptstr, hqjmc,
 * marketlogoninfo, jyydlfh, wdzc, tjdzhbdxx. Two traders ({@link Accounts}), each with one live session: a new
 * login replaces the old one, which then reads as kicked.
 */
public class TradeHandler implements Handler {
    /** A trade mode the market has: id, name, module id and the path of its trade server. */
    public static final class Mode {
        public final String id;
        public final String name;
        public final String moduleId;
        public final String path;

        Mode(String id, String name, String moduleId, String path) {
            this.id = id;
            this.name = name;
            this.moduleId = moduleId;
            this.path = path;
        }
    }

    /** The trade modes of the market: those whose plug-ins are in the app (Issue, bank transfers). */
    public static final List<Mode> MODES = new ArrayList<>();

    static {
        MODES.add(new Mode("1", "发行", "2", "/issue/communicateServlet"));
        MODES.add(new Mode("6", "银行转账", "6", "/bank/communicateServlet"));
    }

    /** Trade modes whose server address tradeserverinfo refuses, as for a mode it doesn't know. */
    public final java.util.Set<String> noServerFor = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** When set, the next logins ask the trader to change the initial password (CHG_PWD=1) until he does. */
    public volatile boolean mustChangePassword;
    /** The balance and the holdings the report front end sums up (asset_data_query). */
    public double balance = 100000.00;
    public final List<double[]> holdings = new ArrayList<>();
    /** System messages not yet fetched: title, content, approval type. */
    public final List<String[]> messages = new ArrayList<>();
    /** The account bindings the app reported (tjdzhbdxx), by the platform session. */
    public final Map<String, String> bindings = new LinkedHashMap<>();

    private final StubServer server;
    private String lastLogin = "";
    private final List<String> issuedCodes = new ArrayList<>();
    private long nextMessageId;

    public TradeHandler(StubServer server) {
        this.server = server;
        holdings.add(new double[]{200, 10.00, 10.50});
    }

    /** The trade server's requests; null for any other. */
    @Override
    public synchronized Rep handle(Req req) {
        switch (req.name) {
            case "user_login":
                return userLogin(req);
            case "check_user_login_broke":
                return checkLoginBroke(req);
            case "check_user":
                return checked(req, "S_I", Rep.ok(req).put("MODULE_ID", req.get("MODULE_ID")));
            case "user_logoff":
                return userLogoff(req);
            case "change_password":
                return changePassword(req);
            case "asset_data_query":
                return checked(req, "SI", assets(req));
            case "message_query":
                return checked(req, "SI", messages(req));
            default:
                return null;
        }
    }

    /** The platform's trade-account requests; null for any other. */
    public synchronized Rep platform(Req req) {
        switch (req.name) {
            case "ztrademodelinfo":
                return tradeModels(req);
            case "tradeserverinfo":
                return tradeServers(req);
            case "getnum":
                return Rep.ok(req).put("NUM", "1" + (100000 + (System.nanoTime() & 0xffff))).put("ID", req.get("ID"));
            case "encryptstr":
                return encryption(req, req.get("TRADERID"), req.get("PASSWORD"));
            case "hqjmc":
                return encryption(req, req.get("JYYBH"), null);
            case "marketlogoninfo":
            case "jyydlfh":
                return platformSession(req) ? Rep.ok(req) : Rep.of(req, -1, "未登录");
            case "wdzc":
                return myAssets(req);
            case "tjdzhbdxx":
                if (!platformSession(req)) {
                    return Rep.of(req, -1, "未登录");
                }
                bindings.put(req.get("SESSIONID"), req.get("BDXX"));
                return Rep.ok(req);
            default:
                return null;
        }
    }

    /** Queues a system message for the next message_query. */
    public synchronized void addMessage(String title, String content, String approvalType) {
        messages.add(new String[]{title, content, approvalType});
    }

    private Rep userLogin(Req req) {
        if (req.get("U").isEmpty() || req.get("PASSWORD").isEmpty()) {
            return Rep.of(req, -1, "交易账号和密码不能为空");
        }
        if (!req.get("PASSWORD").equals(Accounts.passwordOf(req.get("U")))) {
            return Rep.of(req, -2, "交易账号或密码错误");
        }
        if (!req.get("IC").isEmpty() && !issuedCodes.remove(req.get("IC"))) {
            return Rep.of(req, -3, "加密串无效");
        }
        long session = Accounts.login(req.get("U"));
        String last = lastLogin;
        lastLogin = now();
        return Rep.of(req, session, "")
                .put("MODULE_ID", "2")
                .put("LAST_TIME", last)
                .put("LAST_IP", "127.0.0.1")
                .put("CHG_PWD", mustChangePassword ? "1" : "2")
                .put("NAME", Accounts.nameOf(req.get("U")))
                .put("U", req.get("U"))
                .put("RANDOM_KEY", Long.toString(session % 100000000L))
                .put("CFP", "0")
                .put("UT", "1")
                .put("JSI", "")
                .put("HAS_P", "0");
    }

    private Rep checkLoginBroke(Req req) {
        if (!req.get("PASSWORD").equals(Accounts.passwordOf(req.get("U")))) {
            return Rep.of(req, -2, "交易账号或密码错误");
        }
        return Rep.ok(req).put("BID", "");
    }

    private Rep userLogoff(Req req) {
        Rep refused = session(req, "S_I");
        if (refused != null) {
            return refused;
        }
        Accounts.logoff(req.get("U"));
        return Rep.ok(req);
    }

    private Rep changePassword(Req req) {
        Rep refused = session(req, "S_I");
        if (refused != null) {
            return refused;
        }
        if (!req.get("OLD_PASSWORD").equals(Accounts.passwordOf(req.get("U")))) {
            return Rep.of(req, -1, "原密码错误");
        }
        if (req.get("NEW_PASSWORD").length() < 8 || req.get("NEW_PASSWORD").length() > 16) {
            return Rep.of(req, -2, "密码长度应为8至16位");
        }
        Accounts.setPassword(req.get("U"), req.get("NEW_PASSWORD"));
        mustChangePassword = false;
        return Rep.ok(req);
    }

    private Rep assets(Req req) {
        double pl = 0;
        double cost = 0;
        for (double[] h : holdings) {
            pl += (h[2] - h[1]) * h[0];
            cost += h[1] * h[0];
        }
        return Rep.ok(req)
                .put("TC", money(balance + pl))
                .put("CUF", money(balance))
                .put("TPL", money(pl))
                .put("TPM", money(cost));
    }

    private Rep messages(Req req) {
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        for (String[] m : messages) {
            Map<String, Object> rec = rep.rec("RESULTLIST");
            rec.put("SYI", ++nextMessageId);
            rec.put("BT", m[0]);
            rec.put("BTY", m[2]);
            rec.put("SBT", now());
            rec.put("IFS", "0");
            rec.put("BPT", now());
            rec.put("JS", Accounts.TRADER_ID);
            rec.put("BC", m[1]);
        }
        messages.clear();
        return rep;
    }

    /** Answers {@code ok} when the trader and the session field name the live session, else the session error. */
    private Rep checked(Req req, String sessionField, Rep ok) {
        Rep refused = session(req, sessionField);
        return refused != null ? refused : ok;
    }

    private Rep session(Req req, String sessionField) {
        int code = Accounts.check(req.get("U"), req.get(sessionField));
        if (code == Accounts.SESSION_KICKED) {
            return Rep.of(req, code, "您的账号已在其他地方登录");
        }
        return code < 0 ? Rep.of(req, code, "会话无效，请重新登录") : null;
    }

    private Rep tradeModels(Req req) {
        if (!platformSession(req)) {
            return Rep.of(req, -1, "未登录");
        }
        if (!PlatformHandler.MARKET_ID.equals(req.get("MARKETID"))) {
            return Rep.of(req, -2, "市场不存在");
        }
        Rep rep = Rep.ok(req);
        for (Mode m : MODES) {
            Map<String, Object> rec = rep.rec("RESULTLIST");
            rec.put("TRADEMODELID", m.id);
            rec.put("NAME", m.name);
            rec.put("ICOURL", "");
            rec.put("MODULEID", m.moduleId);
        }
        return rep;
    }

    private Rep tradeServers(Req req) {
        if (!platformSession(req)) {
            return Rep.of(req, -1, "未登录");
        }
        for (Mode m : MODES) {
            if (m.id.equals(req.get("TRADEMODELID")) && !noServerFor.contains(m.id)) {
                Rep rep = Rep.ok(req);
                Map<String, Object> rec = rep.rec("RESULTLIST");
                rec.put("TRADENAME", m.name);
                rec.put("TRADEURL", server.url(m.path));
                rec.put("TRADETYPE", 0);
                return rep;
            }
        }
        return Rep.of(req, -2, "交易模式不存在");
    }

    /** A login code for the trader; with a password given (encryptstr) it must be the trader's. */
    private Rep encryption(Req req, String trader, String password) {
        if (Accounts.passwordOf(trader) == null || (password != null && !password.equals(Accounts.passwordOf(trader)))) {
            return Rep.of(req, -2, "交易账号或密码错误");
        }
        String code = "IC" + System.nanoTime();
        issuedCodes.add(code);
        return Rep.ok(req).put("ENCRYPTION", code).put("VALIDATEENCRYPT", code).put("JMC", code);
    }

    private Rep myAssets(Req req) {
        if (!platformSession(req)) {
            return Rep.of(req, -1, "未登录");
        }
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (Mode m : MODES) {
            if (!"6".equals(m.id)) {
                Map<String, Object> rec = rep.rec("RESULTLIST");
                rec.put("BH", ++n);
                rec.put("SCBH", req.get("SCBH").isEmpty() ? PlatformHandler.MARKET_ID : req.get("SCBH"));
                rec.put("JYMSBH", m.id);
                rec.put("ZJCBH", Accounts.TRADER_ID);
            }
        }
        return rep;
    }

    /** The platform session the app sends: a positive number. */
    private static boolean platformSession(Req req) {
        try {
            return Long.parseLong(req.get("SESSIONID")) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

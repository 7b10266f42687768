// Stand-in server part: the platform's account, member, home-page and purchase answers (FrameWork module).
package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The platform's small state: accounts (password, phone, security questions, activated devices), sessions,
 * SMS codes, members with their news and ratings, online account applications, ads and their clicks, synced
 * settings and feedback; the purchases are the Issue stand-in's issues, coming, being bought or listed by their dates.
 */
public class PlatformAccounts {
    /** An account of the platform. */
    public static class User {
        public final String id;
        public String password;
        public String name;
        public String phone;
        public String mail;
        public String q1, a1, q2, a2;
        /** Activated devices: device id → activation code (PINSCODE). */
        public final Map<String, String> pins = new HashMap<>();
        /** How the account signs in, as checkpins tells it (SOURCE): 1 password, 2 WeChat, 3 QQ. */
        public int source = 1;

        User(String id, String password, String name, String phone, String mail) {
            this.id = id;
            this.password = password;
            this.name = name;
            this.phone = phone;
            this.mail = mail;
        }
    }

    /** A member (broker) of the market. */
    public static class Member {
        public final int id;
        public final String name;
        /** "market id|member code;…" */
        public final String markets;
        public final List<Integer> scores = new ArrayList<>();

        Member(int id, String name, String markets) {
            this.id = id;
            this.name = name;
            this.markets = markets;
        }
    }

    /** The markets zallmarket lists: id, name. */
    static final String[][] MARKETS = {{PlatformHandler.MARKET_ID, "示范交易市场"}, {"1222", "國際文交所"}};
    /** The financing items iinfo lists: id, name. */
    static final String[][] FINANCING = {{"1", "稳健理财"}, {"2", "进取理财"}};

    private final PlatformHandler platform;
    private final Random random = new Random();
    private final AtomicLong ids = new AtomicLong(1000);

    public final Map<String, User> users = new LinkedHashMap<>();
    /** PINSCODE → the account and device it activates. */
    private final Map<String, String[]> pinsCodes = new HashMap<>();
    /** Session id (a logon's or a PINSCODE check's RETCODE) → account id. */
    public final Map<Long, String> sessions = new HashMap<>();
    /** Phone → the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Member> members = new ArrayList<>();
    /** Account id + member id → market ids with their application state ("1" applied). */
    public final Map<String, Map<String, String>> applications = new HashMap<>();
    /** Account id + KEY → synced setting. */
    public final Map<String, String> settings = new HashMap<>();
    /** Ad id → clicks. */
    public final Map<String, Integer> adClicks = new HashMap<>();
    public final List<String> feedback = new ArrayList<>();
    /** Members' news: member id → news, newest last. */
    public final Map<Integer, List<String[]>> news = new HashMap<>();

    PlatformAccounts(PlatformHandler platform) {
        this.platform = platform;
        User u = new User("user01", "pass1234", "张三", "13800000000", "user01@example.com");
        u.q1 = "您母亲的姓名是？";
        u.a1 = "李四";
        u.q2 = "您的出生地是？";
        u.a2 = "北京";
        users.put(u.id, u);
        members.add(new Member(1, "第一会员", "1221|A01;1222|A01"));
        members.add(new Member(2, "第二会员", "1221|B02"));
        List<String[]> n = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            n.add(new String[]{String.valueOf(i), "会员要闻" + i, "要闻简介" + i, "2026-12-1" + i, "/news/detail" + i + ".html", "/img/news" + i + ".png"});
        }
        news.put(1, n);
    }

    Rep handle(Req req) {
        switch (req.name) {
            case "logon": return logon(req);
            case "checkpins": return checkPins(req.get("PINSCODE"), req.get("DEVICEID"), req);
            case "sfsbmyz": return checkPins(req.get("SFSBM"), req.get("SBH"), req);
            case "zyhdl": return zyhLogon(req);
            case "qqlogon": return thirdPartyLogon(req, "qq_" + req.get("OPENID"), req.get("ACCESSTOKEN"), 3);
            case "weixinlogon": return thirdPartyLogon(req, "wx_" + req.get("CODE"), req.get("CODE"), 2);
            case "logout": return logout(req);
            case "sm": return sendSms(req, req.get("PHONE"));
            case "register": return register(req);
            case "register_q": return registerWithQuestions(req);
            case "getactivecode": return getActiveCode(req);
            case "active": return activate(req);
            case "getuseridbyphone": return userIdByPhone(req);
            case "checkuser": return checkUser(req);
            case "backpwd": return backPasswordByPhone(req);
            case "backpwd_q": return backPasswordByQuestions(req);
            case "cq": return checkQuestions(req);
            case "mq": return changeQuestions(req);
            case "modifypassword": return modifyPassword(req);
            case "getsa": return serverAddresses(req);
            case "startdeviceinfo": return Rep.ok(req);
            case "getversion": return version(req);
            case "cxsyhyxx": return members(req);
            case "zallmarket": return markets(req);
            case "zquotationserverinfo": return quotationServers(req);
            case "hqgxhxx": return getSetting(req);
            case "scgxhxx": return setSetting(req);
            case "gethyperchannel": return Rep.ok(req).put("IURL", "/img/channel.png").put("JURL", platform.server().url("/platform/channel.html")).put("ST", "Y");
            case "getframeservername": return Rep.ok(req).put("SERVER", "平台服务器1");
            case "hqqzjmc": return Rep.ok(req).put("QZJMC", "前置机1");
            case "hqmktpdz": return modelPhotos(req);
            case "getad": return ads(req);
            case "adstat": return adStat(req);
            case "tzprank": return issueRank(req);
            case "ddrank": return timeBargainRank(req);
            case "cxhyzhpf": return scores(req);
            case "hypf": return rate(req);
            case "hygywm": return memberAbout(req);
            case "hykhfw": return openRange(req);
            case "hyyw": return memberNews(req);
            case "zxkhsqhqyzm": return sendSms(req, req.get("SJH"));
            case "zxkhsh": return openApply(req);
            case "cxysqzxkhxx": return openedInfo(req);
            case "jjsgsp": return purchases(req, "jjsgsp");
            case "zzsgsp": return purchases(req, "zzsgsp");
            case "sssp": return purchases(req, "sssp");
            case "iinfo": return financing(req);
            case "feedback": return feedback(req);
            default: return null;
        }
    }

    // ---- accounts ----

    private User userOfPins(String pinsCode) {
        String[] p = pinsCodes.get(pinsCode);
        return p == null ? null : users.get(p[0]);
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** Activates {@code deviceId} for the account as {@code active} would, and returns its PINSCODE. */
    public String activate(User u, String deviceId) {
        String pins = u.pins.get(deviceId);
        if (pins == null) {
            pins = "P" + ids.incrementAndGet() + Integer.toHexString(random.nextInt(0xffff));
            u.pins.put(deviceId, pins);
            pinsCodes.put(pins, new String[]{u.id, deviceId});
        }
        return pins;
    }

    private long newSession(User u) {
        long id = ids.incrementAndGet();
        sessions.put(id, u.id);
        return id;
    }

    /** Takes the SMS code sent to {@code phone} if {@code code} is it. */
    private boolean takeCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    private Rep logon(Req req) {
        String id = req.get("USERID");
        User u = "2".equals(req.get("LOGONTYPE")) ? userByPhone(id) : users.get(id);
        if (u == null || !u.password.equals(req.get("PASSWORD"))) {
            return Rep.of(req, -1, "用户名或密码错误");
        }
        String pins = u.pins.get(req.get("DEVICEID"));
        return Rep.of(req, newSession(u), "").put("USERID", u.id).put("NAME", u.name).put("PHONE", u.phone)
                .put("MAIL", u.mail).put("PINSCODE", pins == null ? "" : pins);
    }

    private Rep checkPins(String pinsCode, String deviceId, Req req) {
        String[] p = pinsCodes.get(pinsCode);
        if (p == null || !p[1].equals(deviceId)) {
            return Rep.of(req, -1040, "设备未激活");
        }
        User u = users.get(p[0]);
        return Rep.of(req, newSession(u), "").put("USERID", u.id).put("NAME", u.name).put("PHONE", u.phone)
                .put("MAIL", u.mail).put("SOURCE", u.source).put("AUTH", "");
    }

    private Rep zyhLogon(Req req) {
        String[] p = pinsCodes.get(req.get("SFSBM"));
        if (p == null || !p[1].equals(req.get("SBH"))) {
            return Rep.of(req, -1040, "设备未激活");
        }
        return Rep.of(req, newSession(users.get(p[0])), "").put("SFSBM", req.get("SFSBM"));
    }

    /** QQ and WeChat: the account linked to the outside id, made on first use and activated on the device. */
    private Rep thirdPartyLogon(Req req, String userId, String token, int source) {
        if (token.isEmpty()) {
            return Rep.of(req, -1, "授权失败");
        }
        User u = users.get(userId);
        if (u == null) {
            u = new User(userId, Long.toHexString(random.nextLong()), userId, "", "");
            u.source = source;
            users.put(userId, u);
        }
        return Rep.of(req, newSession(u), "").put("PINSCODE", activate(u, req.get("DEVICEID")));
    }

    private Rep logout(Req req) {
        long id;
        try {
            id = Long.parseLong(req.get("SESSIONID"));
        } catch (NumberFormatException e) {
            return Rep.of(req, -101, "会话无效");
        }
        return sessions.remove(id) == null ? Rep.of(req, -101, "会话无效") : Rep.ok(req);
    }

    private Rep sendSms(Req req, String phone) {
        if (!phone.matches("^1\\d{10}$")) {
            return Rep.of(req, -1, "手机号码格式不正确");
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return Rep.ok(req);
    }

    private Rep register(Req req) {
        String id = req.get("USERID");
        if (id.isEmpty() || req.get("PASSWORD").isEmpty()) {
            return Rep.of(req, -1, "用户名和密码不能为空");
        }
        if (users.containsKey(id)) {
            return Rep.of(req, -2, "用户名已存在");
        }
        if (userByPhone(req.get("PHONE")) != null) {
            return Rep.of(req, -3, "手机号码已注册");
        }
        if (!takeCode(req.get("PHONE"), req.get("VALIDATECODE"))) {
            return Rep.of(req, -4, "验证码错误");
        }
        User u = new User(id, req.get("PASSWORD"), req.get("NAME"), req.get("PHONE"), req.get("MAIL"));
        users.put(id, u);
        return Rep.ok(req).put("PINSCODE", activate(u, req.get("DEVICEID")));
    }

    private Rep registerWithQuestions(Req req) {
        String id = req.get("USERID");
        if (id.isEmpty() || req.get("PASSWORD").isEmpty() || req.get("A1").isEmpty() || req.get("A2").isEmpty()) {
            return Rep.of(req, -1, "注册信息不完整");
        }
        if (users.containsKey(id)) {
            return Rep.of(req, -2, "用户名已存在");
        }
        User u = new User(id, req.get("PASSWORD"), req.get("NAME"), "", req.get("MAIL"));
        u.q1 = req.get("Q1");
        u.a1 = req.get("A1");
        u.q2 = req.get("Q2");
        u.a2 = req.get("A2");
        users.put(id, u);
        return Rep.ok(req).put("PINSCODE", activate(u, req.get("DEVICEID")));
    }

    private User sessionUser(Req req) {
        try {
            String id = sessions.get(Long.parseLong(req.get("SESSIONID")));
            return id == null ? null : users.get(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Rep getActiveCode(Req req) {
        User u = sessionUser(req);
        if (u == null || !u.id.equals(req.get("USERID"))) {
            return Rep.of(req, -101, "会话无效，请重新登录");
        }
        // No PHONE: the code goes to the phone bound to the account.
        if (!req.get("PHONE").isEmpty() && !req.get("PHONE").equals(u.phone)) {
            return Rep.of(req, -1, "手机号码与注册时不一致");
        }
        return sendSms(req, u.phone);
    }

    private Rep activate(Req req) {
        User u = sessionUser(req);
        if (u == null || !u.id.equals(req.get("USERID"))) {
            return Rep.of(req, -101, "会话无效，请重新登录");
        }
        if (!takeCode(u.phone, req.get("ACTIVECODE"))) {
            return Rep.of(req, -1, "激活码错误");
        }
        return Rep.ok(req).put("PINSCODE", activate(u, req.get("DEVICEID")));
    }

    private Rep userIdByPhone(Req req) {
        User u = userByPhone(req.get("PHONE"));
        if (u == null) {
            return Rep.of(req, -1, "该手机号码未注册");
        }
        if (!takeCode(req.get("PHONE"), req.get("VALIDATECODE"))) {
            return Rep.of(req, -4, "验证码错误");
        }
        return Rep.ok(req).put("USERID", u.id);
    }

    /** TYPE 2: the account has security questions; 1: it recovers by phone. */
    private Rep checkUser(Req req) {
        User u = users.get(req.get("USERID"));
        if (u == null) {
            return Rep.of(req, -1, "用户不存在");
        }
        if (u.q1 != null) {
            return Rep.ok(req).put("TYPE", "2").put("Q1", u.q1).put("Q2", u.q2);
        }
        return Rep.ok(req).put("TYPE", "1").put("Q1", "").put("Q2", "");
    }

    private Rep backPasswordByPhone(Req req) {
        User u = userByPhone(req.get("PHONE"));
        if (u == null) {
            return Rep.of(req, -1, "该手机号码未注册");
        }
        if (!takeCode(req.get("PHONE"), req.get("VALIDATECODE"))) {
            return Rep.of(req, -4, "验证码错误");
        }
        u.password = req.get("PASSWORD");
        return Rep.ok(req);
    }

    private Rep backPasswordByQuestions(Req req) {
        User u = users.get(req.get("USERID"));
        if (u == null || u.q1 == null) {
            return Rep.of(req, -1, "用户不存在");
        }
        if (!u.a1.equals(req.get("A1")) || !u.a2.equals(req.get("A2"))) {
            return Rep.of(req, -2, "密保答案错误");
        }
        u.password = req.get("PWD");
        return Rep.ok(req);
    }

    /** The old answers must match the account's (an account without questions has none to match). */
    private boolean oldAnswersMatch(User u, Req req) {
        return u.q1 == null || (u.a1.equals(req.get("OA1")) && u.a2.equals(req.get("OA2")));
    }

    private Rep checkQuestions(Req req) {
        User u = userOfPins(req.get("PINSCODE"));
        if (u == null) {
            return Rep.of(req, -101, "会话无效");
        }
        return oldAnswersMatch(u, req) ? Rep.ok(req) : Rep.of(req, -2, "密保答案错误");
    }

    private Rep changeQuestions(Req req) {
        User u = userOfPins(req.get("PINSCODE"));
        if (u == null) {
            return Rep.of(req, -101, "会话无效");
        }
        if (!oldAnswersMatch(u, req)) {
            return Rep.of(req, -2, "密保答案错误");
        }
        u.q1 = req.get("Q1");
        u.a1 = req.get("A1");
        u.q2 = req.get("Q2");
        u.a2 = req.get("A2");
        return Rep.ok(req);
    }

    private Rep modifyPassword(Req req) {
        User u = userOfPins(req.get("PINSCODE"));
        if (u == null) {
            return Rep.of(req, -101, "会话无效");
        }
        if (!u.password.equals(req.get("OLDPASSWORD"))) {
            return Rep.of(req, -1, "原密码错误");
        }
        u.password = req.get("NEWPASSWORD");
        return Rep.ok(req);
    }

    // ---- start (InitActivity path) ----

    private Rep serverAddresses(Req req) {
        StubServer s = platform.server();
        return Rep.ok(req).put("FILESERVER", s.url("/files/")).put("DS", s.url("/news/communicateServlet"))
                .put("IS", s.url("/platform/communicateServlet")).put("HS", s.url("/platform/communicateServlet"))
                .put("CS", s.url("/platform/support.html")).put("FS", s.url("/"))
                .put("MUS", s.url("/files/")).put("MDS", s.url("/news/communicateServlet"))
                .put("MIS", s.url("/platform/communicateServlet")).put("QR", s.url("/platform/member.html"));
    }

    private Rep version(Req req) {
        return Rep.ok(req).put("VERSIONNAME", platform.versionName()).put("FRAMEVERSIONNO", platform.frameVersionNo)
                .put("FRAMEUPDATEPATH", PlatformHandler.UPDATE_PATH).put("FORCEDUPDATE", platform.forcedUpdate);
    }

    private Rep members(Req req) {
        Rep rep = Rep.ok(req).put("GXSJ", platform.marketUpdateTime);
        for (Member m : members) {
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("BH", m.id);
            r.put("MC", m.name);
            r.put("TB", "/img/member" + m.id + ".png");
            r.put("SFZS", "Y");
            r.put("ZT", "Y");
            r.put("PXH", m.id);
            r.put("SCBH", m.markets);
            r.put("QC", m.name + "有限公司");
            r.put("BT", m.name);
            r.put("JSDZ", platform.server().url("/platform/member" + m.id + ".html"));
            r.put("XCTPDZ", "/img/member" + m.id + "_ad.png");
        }
        return rep;
    }

    private Rep markets(Req req) {
        Rep rep = Rep.ok(req).put("UPTIME", platform.marketUpdateTime);
        for (String[] m : MARKETS) {
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("ID", m[0]);
            r.put("NAME", m[1]);
            r.put("LOGO", "/img/market" + m[0] + ".png");
            r.put("ISSHOW", "Y");
            r.put("MURL", platform.server().url("/platform/market" + m[0] + ".html"));
            r.put("TYPE", 1);
            r.put("TRADETYPE", 0);
            r.put("AURL", platform.server().url("/platform/open" + m[0] + ".html"));
            r.put("ST", 1);
            r.put("SORT", m[0]);
            r.put("HQI", "1|99992;");
            r.put("HQI_M6", "");
            r.put("M6", "N");
            r.put("TRADEMODEL", "1");
        }
        return rep;
    }

    private Rep quotationServers(Req req) {
        if (userOfPins(req.get("PINSCODE")) == null) {
            return Rep.of(req, -101, "会话无效");
        }
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST").addAll(platform.quoteServers(req));
        return rep;
    }

    // ---- settings sync ----

    private String settingKey(Req req) {
        User u = userOfPins(req.get("SFSBM"));
        return u == null ? null : u.id + "/" + req.get("KEY");
    }

    private Rep getSetting(Req req) {
        String key = settingKey(req);
        if (key == null) {
            return Rep.of(req, -101, "会话无效");
        }
        String v = settings.get(key);
        return Rep.ok(req).put("VALUE", v == null ? "" : v);
    }

    private Rep setSetting(Req req) {
        String key = settingKey(req);
        if (key == null) {
            return Rep.of(req, -101, "会话无效");
        }
        settings.put(key, req.get("VALUE"));
        return Rep.ok(req);
    }

    // ---- home page ----

    private Rep modelPhotos(Req req) {
        Rep rep = Rep.ok(req).put("UPTIME", String.valueOf(platform.marketUpdateTime));
        // Nothing changed since the version the app holds: an empty list.
        if (String.valueOf(platform.marketUpdateTime).equals(req.get("UPTIME"))) {
            rep.list("RESULTLIST");
            return rep;
        }
        String[] keys = {"OPENACCOUNT", "TRADE", "MYFUND", "COMPREHENSIVERANK", "NEWS", "MALL", "INVEST", "OBSERVE", "NOTICE"};
        for (String k : keys) {
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("KEY", k);
            r.put("VALUE", "/img/function_" + k.toLowerCase() + ".png");
            r.put("ZT", "Y");
        }
        return rep;
    }

    private Rep ads(Req req) {
        // The news module's types (the strip above the news list, the ads inside it) are the info server's.
        int type = req.getInt("TYPE", -1);
        if (type == NewsHandler.AD_TOP || type == NewsHandler.AD_LIST) {
            return null;
        }
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 2; i++) {
            if (i > 1) {
                json.append(',');
            }
            json.append("{\"id\":\"").append(i).append("\",\"index\":\"").append(i)
                    .append("\",\"ajurl\":\"").append(platform.server().url("/platform/ad" + i + ".html"))
                    .append("\",\"imgurl\":\"/img/ad").append(i).append(".png\",\"time\":\"3\",\"title\":\"广告")
                    .append(i).append("\",\"mid\":\"").append(PlatformHandler.MARKET_ID).append("\",\"ijurl\":\"\"}");
        }
        return Rep.ok(req).put("JSON", json.append(']').toString());
    }

    private Rep adStat(Req req) {
        if (req.get("ADID").isEmpty()) {
            return Rep.of(req, -1, "广告不存在");
        }
        adClicks.merge(req.get("ADID"), 1, Integer::sum);
        return Rep.ok(req);
    }

    /** The market the stand-ins' trade servers and quotes are in: zallmarket's first (HQI 1|99992). */
    private static final String RANK_MARKET = MARKETS[0][0];

    /**
     * The issue ranking (one market, so within any N): the Issue stand-in's market, V the sum of its commodities'
     * last prices, U their change against the previous clears as a fraction, UN "N" before its first trade, M the
     * trades' amount, Q their volume.
     */
    private Rep issueRank(Req req) {
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        IssueHandler issue = (IssueHandler) platform.server().handler("issue");
        if (issue == null) {
            return rep;
        }
        double last = 0, prevClear = 0, money = 0;
        long volume = 0;
        synchronized (issue) {
            for (IssueHandler.Commodity c : issue.commodities.values()) {
                last += c.last;
                prevClear += c.prevClear;
            }
            for (IssueHandler.Trade t : issue.trades) {
                money += t.price * t.qty * issue.commodities.get(t.commodityId).unit;
                volume += t.qty;
            }
        }
        Map<String, Object> r = rep.rec("RESULTLIST");
        r.put("MID", RANK_MARKET);
        r.put("V", IssueHandler.fmt(last));
        r.put("UN", volume == 0 ? "N" : "Y");
        r.put("U", String.format(java.util.Locale.ROOT, "%.6f", (last - prevClear) / prevClear));
        r.put("M", IssueHandler.fmt(money));
        r.put("Q", volume);
        r.put("S", "交易中");
        return rep;
    }

    /** The spot ranking (one market): the quote feed's market, U the volume traded, M the amount, Q the stock. */
    private Rep timeBargainRank(Req req) {
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        QuoteServer quotes = platform.server().quotes;
        if (quotes == null) {
            return rep;
        }
        long volume = 0, stock = 0;
        double money = 0;
        synchronized (quotes) {
            for (QuoteServer.Commodity c : quotes.commodities) {
                volume += c.totalAmount;
                money += c.totalMoney;
                stock += c.reserveCount;
            }
        }
        Map<String, Object> r = rep.rec("RESULTLIST");
        r.put("MID", RANK_MARKET);
        r.put("S", "交易中");
        r.put("U", volume);
        r.put("M", IssueHandler.fmt(money));
        r.put("Q", stock);
        return rep;
    }

    // ---- members ----

    private Member member(Req req) {
        int id = req.getInt("HYBH", -1);
        for (Member m : members) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** FS: "member id:average score;…" over the members, 0 for one nobody has rated. */
    private Rep scores(Req req) {
        StringBuilder fs = new StringBuilder();
        for (Member m : members) {
            if (!m.scores.isEmpty()) {
                double sum = 0;
                for (int s : m.scores) {
                    sum += s;
                }
                fs.append(m.id).append(':').append(String.format("%.1f", sum / m.scores.size())).append(';');
            } else {
                fs.append(m.id).append(":0;");
            }
        }
        return Rep.ok(req).put("FS", fs.toString());
    }

    private Rep rate(Req req) {
        Member m = member(req);
        int score = req.getInt("FS", 0);
        if (m == null) {
            return Rep.of(req, -1, "会员不存在");
        }
        if (score < 1 || score > 5) {
            return Rep.of(req, -2, "评分无效");
        }
        m.scores.add(score);
        return Rep.ok(req);
    }

    private Rep memberAbout(Req req) {
        Member m = member(req);
        if (m == null) {
            return Rep.of(req, -1, "会员不存在");
        }
        return Rep.ok(req).put("GFWZ", platform.server().url("/platform/member" + m.id + ".html")).put("KHRX", "400-000-000" + m.id)
                .put("LXR", "王经理").put("ZCZJ", "5000万元").put("GSDZ", "北京市朝阳区").put("JJ", m.name + "是本市场的综合类会员。");
    }

    private Rep openRange(Req req) {
        Member m = member(req);
        if (m == null) {
            return Rep.of(req, -1, "会员不存在");
        }
        Rep rep = Rep.ok(req);
        for (String entry : m.markets.split(";")) {
            String market = entry.substring(0, entry.indexOf('|'));
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("SCBH", market);
            r.put("SCHYBH", entry.substring(entry.indexOf('|') + 1));
            r.put("GWDZ", platform.server().url("/platform/market" + market + ".html"));
            r.put("KHDZ", "");
        }
        return rep;
    }

    /**
     * News of a member, newest first: SL 0 (or above, at most SL) the news newer than ID; SL below 0 at most -SL
     * news older than ID (the ones a pull-up asks for).
     */
    private Rep memberNews(Req req) {
        Member m = member(req);
        if (m == null) {
            return Rep.of(req, -1, "会员不存在");
        }
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        List<String[]> list = news.get(m.id);
        int start = req.getInt("ID", 0);
        int count = req.getInt("SL", 0);
        boolean older = count < 0;
        int left = count == 0 ? Integer.MAX_VALUE : Math.abs(count);
        if (list != null) {
            for (int i = list.size() - 1; i >= 0 && left > 0; i--) {
                String[] n = list.get(i);
                int id = Integer.parseInt(n[0]);
                if (older ? id >= start : id <= start) {
                    continue;
                }
                Map<String, Object> r = rep.rec("RESULTLIST");
                r.put("BH", n[0]);
                r.put("BT", n[1]);
                r.put("JJ", n[2]);
                r.put("CJSJ", n[3]);
                r.put("XQDZ", platform.server().url(n[4]));
                r.put("TPDZ", n[5]);
                left--;
            }
        }
        return rep;
    }

    private Rep openApply(Req req) {
        Member m = member(req);
        if (m == null) {
            return Rep.of(req, -1, "会员不存在");
        }
        if (req.get("SCBH").isEmpty()) {
            return Rep.of(req, -2, "请选择开户市场");
        }
        if (!takeCode(req.get("SJH"), req.get("YZM"))) {
            return Rep.of(req, -4, "验证码错误");
        }
        Map<String, String> applied = applications.computeIfAbsent(req.get("SFSBM") + "/" + m.id, k -> new LinkedHashMap<>());
        for (String market : req.get("SCBH").split(";")) {
            if (!market.isEmpty()) {
                applied.put(market, "1");
            }
        }
        return Rep.ok(req);
    }

    /** SCBH: "market id|state;…" of this user's applications to the member. */
    private Rep openedInfo(Req req) {
        Map<String, String> applied = applications.get(req.get("SFSBM") + "/" + req.get("HYBH"));
        StringBuilder scbh = new StringBuilder();
        if (applied != null) {
            for (Map.Entry<String, String> e : applied.entrySet()) {
                scbh.append(e.getKey()).append('|').append(e.getValue()).append(';');
            }
        }
        return Rep.ok(req).put("SCBH", scbh.toString());
    }

    // ---- purchases and financing ----

    /**
     * The Issue stand-in's issues (its market, PlatformHandler.MARKET_ID), each on the list its dates put it on: coming
     * (jjsgsp), being bought (zzsgsp) or listed (sssp), a listed one with its commodity's last price.
     */
    private Rep purchases(Req req, String which) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        IssueHandler issue = (IssueHandler) platform.server().handler("issue");
        if (issue == null) {
            return rep;
        }
        synchronized (issue) {
            for (IssueHandler.IssueCommodity i : issue.issues.values()) {
                boolean coming = i.startDate.compareTo(today) > 0;
                boolean buying = !coming && i.endDate.compareTo(today) >= 0;
                boolean listed = i.listDate.compareTo(today) <= 0;
                Map<String, Object> r;
                if ("jjsgsp".equals(which) && coming) {
                    r = rep.rec("RESULTLIST");
                    r.put("KSGSL", i.qty);
                    r.put("RKSL", i.qty);
                    r.put("SGRQ", i.startDate);
                } else if ("zzsgsp".equals(which) && buying) {
                    r = rep.rec("RESULTLIST");
                    r.put("FXL", i.qty);
                    r.put("KSRQ", i.startDate);
                    r.put("JSRQ", i.endDate);
                } else if ("sssp".equals(which) && listed) {
                    double last = issue.commodities.get(i.id).last;
                    r = rep.rec("RESULTLIST");
                    r.put("ZJJ", IssueHandler.fmt(last));
                    r.put("LXZT", 1);
                    r.put("ZF", IssueHandler.fmt((last - i.price) / i.price * 100));
                } else {
                    continue;
                }
                r.put("SCBH", PlatformHandler.MARKET_ID);
                r.put("SPDM", i.id);
                r.put("SPMC", i.name);
                r.put("FXJ", IssueHandler.fmt(i.price));
                r.put("SCRQ", i.listDate);
            }
        }
        return rep;
    }

    private Rep financing(Req req) {
        if (userOfPins(req.get("PINSCODE")) == null) {
            return Rep.of(req, -101, "会话无效");
        }
        Rep rep = Rep.ok(req).put("UPTIME", platform.marketUpdateTime);
        for (String[] f : FINANCING) {
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("LID", f[0]);
            r.put("NAME", f[1]);
            r.put("LOGO", "/img/licai" + f[0] + ".png");
            r.put("URL", platform.server().url("/platform/licai" + f[0] + ".html"));
            r.put("ST", 1);
            r.put("SORT", f[0]);
        }
        return rep;
    }

    private Rep feedback(Req req) {
        if (req.get("IDEAMESSAGE").isEmpty()) {
            return Rep.of(req, -1, "反馈内容不能为空");
        }
        feedback.add(req.get("IDEASTYLE") + "|" + req.get("IDEAMESSAGE") + "|" + req.get("CONTACT"));
        return Rep.ok(req);
    }
}

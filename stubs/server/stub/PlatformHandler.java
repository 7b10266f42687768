// Stand-in server part: the exchange platform's answers (custommarket, the account, member and home-page requests, its pages).
package stub;

/** The platform ("ZYH"/"ZHYH" addresses): the start's custommarket and the FrameWork module's requests. */
public class PlatformHandler implements Handler {
    /** The market the app is built for (FrameWork.zhyh.MemoryData). */
    public static final String MARKET_ID = "1221";
    /** Raised whenever the market's settings change, so the app rebuilds its market list. */
    public long marketUpdateTime = 20261214L;
    /** The version the platform offers; not above the app's 343, so no update is asked for. */
    public int frameVersionNo = 343;
    public String forcedUpdate = "N";
    /** Where the update package lies on the file server (FILESERVER + this). */
    static final String UPDATE_PATH = "app/FrameWork.apk";
    static final String CUST_PHONE = "400-000-0000";
    static final String MAIL = "service@127.0.0.1";

    private final StubServer server;

    /** The offered version's name: its number's digits, dotted (343 is 3.4.3). */
    String versionName() {
        return String.join(".", String.valueOf(frameVersionNo).split(""));
    }

    public PlatformHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public Rep handle(Req req) {
        switch (req.name) {
            case "custommarket":
                return customMarket(req);
            default:
                Rep rep = account.handle(req);
                Handler trade = server.handler("trade");
                if (rep == null && trade instanceof TradeHandler) {
                    rep = ((TradeHandler) trade).platform(req);
                }
                // The info server (IS) is also the news module's front machine: what the platform doesn't answer
                // goes to the news handler, and the quotation module's comments to the quote handler.
                Handler news = server.handler("news");
                rep = rep != null || news == null ? rep : news.handle(req);
                Handler hq = server.handler("hq");
                return rep != null || hq == null ? rep : hq.handle(req);
        }
    }

    /**
     * The platform's pages over GET: a financing item's page (iinfo's URL), a market's page (zallmarket's MURL),
     * the support page (getsa's CS), and on the file server the update package of the version offered.
     */
    @Override
    public byte[] get(String path) {
        // the package lies under its name and under the name with the build's suffix (-new.apk), which the
        // custommarket reply's reader asks for
        if (path.equals("/files/" + UPDATE_PATH) || path.equals("/files/" + UPDATE_PATH.replace(".apk", "-new.apk"))) {
            return ("FrameWork " + frameVersionNo).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        if (path.equals("/platform/support.html")) {
            return page("技术支持", "客服电话：" + CUST_PHONE + " 邮箱：" + MAIL);
        }
        java.util.regex.Matcher m = PAGE.matcher(path);
        if (m.matches()) {
            for (String[] item : "licai".equals(m.group(1)) ? PlatformAccounts.FINANCING : PlatformAccounts.MARKETS) {
                if (item[0].equals(m.group(2))) {
                    return page(item[1], item[1]);
                }
            }
        }
        return null;
    }

    private static final java.util.regex.Pattern PAGE = java.util.regex.Pattern.compile("/platform/(licai|market)(\\d+)\\.html");

    private static byte[] page(String title, String body) {
        return ("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The account, member and home-page requests of the FrameWork module. */
    public final PlatformAccounts account = new PlatformAccounts(this);

    StubServer server() {
        return server;
    }

    /** The quote servers custommarket hands out (QRESULTLIST), for zquotationserverinfo. */
    java.util.List<java.util.Map<String, Object>> quoteServers(Req req) {
        Req cm = new Req(req.path, "<REQ name=\"custommarket\"><MARKETID>" + MARKET_ID + "</MARKETID></REQ>", null);
        return customMarket(cm).list("QRESULTLIST");
    }

    private Rep customMarket(Req req) {
        if (!MARKET_ID.equals(req.get("MARKETID"))) {
            return Rep.of(req, -1, "市场不存在");
        }
        Rep rep = Rep.ok(req)
                .put("MUPTIME", marketUpdateTime)
                .put("ID", MARKET_ID)
                .put("NAME", "示范交易市场")
                .put("ST", 1)
                .put("SORT", 1)
                .put("LOGO", "")
                .put("ISSHOW", "Y")
                .put("AURL", "")
                .put("HQI", "1|99992;")
                .put("HQI_M6", "")
                .put("FILESERVER", server.url("/files/"))
                .put("DS", server.url("/news/communicateServlet"))
                .put("IS", server.url("/platform/communicateServlet"))
                .put("FRAMEVERSIONNO", frameVersionNo)
                .put("FRAMEUPDATEPATH", UPDATE_PATH)
                .put("FORCEDUPDATE", forcedUpdate)
                .put("VERSIONNAME", versionName())
                .put("M6", "N")
                .put("WEBSITE", server.url("/"))
                .put("MAIL", MAIL)
                .put("CUSTPHONE", CUST_PHONE)
                .put("COPYRIGHT", "示范交易市场")
                .put("PUBLISHDATE", "2026-12-14");
        for (TradeHandler.Mode m : TradeHandler.MODES) {
            module(rep, m.id, m.name, m.moduleId, m.path);
        }
        java.util.Map<String, Object> q = rep.rec("QRESULTLIST");
        q.put("IP", "127.0.0.1");
        q.put("NAME", QuoteServer.MARKET_NAME);
        q.put("SOCKETPORT", server.quotes.port());
        q.put("HTTPPORT", server.port());
        q.put("SCHEME", "http");
        rep.list("QRESULTLIST_M6");
        return rep;
    }

    private void module(Rep rep, String tradeModelId, String name, String moduleId, String path) {
        java.util.Map<String, Object> m = rep.rec("MRESULTLIST");
        m.put("TRADEMODELID", tradeModelId);
        m.put("NAME", name);
        m.put("ICOURL", "");
        m.put("MODULEID", moduleId);
        java.util.Map<String, Object> s = rep.rec("SRESULTLIST");
        s.put("TRADEMODELID", tradeModelId);
        s.put("TRADENAME", name);
        s.put("TRADEURL", server.url(path));
        s.put("TRADETYPE", 0);
    }
}

// Stand-in server part: the quote module's HTTP answers (commodity comments on the front machine, history K-line files, F10 pages).
package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the comment protocol of the quotation module ({@code sfktpl} may a commodity be commented, {@code cxpl}
 * read comments, {@code pl} post one) from the comments posted so far, and serves the quote server's history
 * K-line files ({@code /<market>/<commodity>/day|5min/<n>.zip}) and each commodity's F10 page.
 */
public class QuoteHandler implements Handler {

    /** One posted comment. */
    public static class Comment {
        public final String nickName;
        public final String content;
        public final long time;
        public final String type;

        Comment(String nickName, String content, long time, String type) {
            this.nickName = nickName;
            this.content = content;
            this.time = time;
            this.type = type;
        }
    }

    private final QuoteServer quotes;
    /** "market/commodity" to its comments, oldest first. */
    public final Map<String, List<Comment>> comments = new LinkedHashMap<>();
    private long lastTime;

    public QuoteHandler(QuoteServer quotes) {
        this.quotes = quotes;
    }

    @Override
    public Rep handle(Req req) {
        switch (req.name) {
            case "sfktpl":
                return Rep.ok(req).put("SF", commodity(req) == null ? "N" : "Y");
            case "cxpl":
                return query(req);
            case "pl":
                return post(req);
            default:
                return null;
        }
    }

    @Override
    public byte[] get(String path) {
        java.util.regex.Matcher f10 = F10.matcher(path);
        if (f10.matches()) {
            return f10(f10.group(1), f10.group(2));
        }
        try {
            return quotes.historyFile(path);
        } catch (IOException e) {
            return null;
        }
    }

    private static final java.util.regex.Pattern F10 =
            java.util.regex.Pattern.compile("/commodity/F10/([^/]+)/([^/]+)/detial\\.html");

    /** The F10 page (the commodity's profile) the intraday page shows below its chart. */
    private byte[] f10(String market, String commodityId) {
        QuoteServer.Commodity c = QuoteServer.MARKET_ID.equals(market) ? quotes.commodity(commodityId) : null;
        if (c == null) {
            return null;
        }
        String html = "<html><head><meta charset=\"UTF-8\"><title>" + c.name + "</title></head><body>"
                + "<h3>" + c.name + "（" + c.id + "）</h3><p>市场：" + QuoteServer.MARKET_NAME + "</p>"
                + "<p>交易单位：" + c.unit + "</p><p>最小变动价位：" + c.minFloat + "</p></body></html>";
        return html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private QuoteServer.Commodity commodity(Req req) {
        return QuoteServer.MARKET_ID.equals(req.get("SCBH").replaceFirst("sm$", "")) ? quotes.commodity(req.get("SPBH"))
                : null;
    }

    private synchronized Rep query(Req req) {
        if (commodity(req) == null) {
            return Rep.of(req, -1, "该商品不支持评论");
        }
        long time = 0;
        try {
            time = Long.parseLong(req.get("SJ"));
        } catch (NumberFormatException ignored) {
        }
        int count = req.getInt("SL", 20);
        List<Comment> all = comments.getOrDefault(key(req), new ArrayList<>());
        Rep rep = Rep.ok(req).put("SF", "N").put("SCBH", req.get("SCBH")).put("SPBH", req.get("SPBH"));
        rep.list("RESULTLIST");
        // Newest first: a positive count asks for comments after the time, a negative one for those before it.
        int n = 0;
        for (int i = all.size() - 1; i >= 0 && n < Math.abs(count); i--) {
            Comment c = all.get(i);
            if ((count > 0 && c.time > time) || (count < 0 && c.time < time)) {
                Map<String, Object> rec = rep.rec("RESULTLIST");
                rec.put("NC", c.nickName);
                rec.put("NR", c.content);
                rec.put("SJ", c.time);
                rec.put("LX", c.type);
                rec.put("ZD", "N");
                n++;
            }
        }
        return rep;
    }

    private synchronized Rep post(Req req) {
        if (req.get("YHM").isEmpty()) {
            return Rep.of(req, -2, "请先登录后再评论");
        }
        if (req.get("PLNR").isEmpty()) {
            return Rep.of(req, -3, "评论内容不能为空");
        }
        if (commodity(req) == null) {
            return Rep.of(req, -1, "该商品不支持评论");
        }
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        String nick = req.get("NC").isEmpty() ? req.get("YHM") : req.get("NC");
        comments.computeIfAbsent(key(req), k -> new ArrayList<>())
                .add(new Comment(nick, req.get("PLNR"), lastTime, req.get("LX")));
        return Rep.ok(req);
    }

    private static String key(Req req) {
        return req.get("SCBH") + "/" + req.get("SPBH");
    }
}

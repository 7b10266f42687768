// Stand-in server part: the news/notice info server (columns, news, top items, ads, notices, push settings, detail pages).
package stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The newsprodamation module's server: news by column and notices by market, each numbered within its column or
 * market, answered newest first and paged as the client asks (ID = the number to start from, exclusive; COUNT 0 =
 * what is newer, at most a page; COUNT -n = n older ones). Detail pages are served over GET.
 */
public class NewsHandler implements Handler {
    /** At most this many newer items go out for COUNT 0. */
    public static final int PAGE = 10;
    /** Ad types of getad: the strip above the news list and the ads inside it. */
    public static final int AD_TOP = 2;
    public static final int AD_LIST = 5;

    private static final Pattern NEWS_PAGE = Pattern.compile(".*/news/(\\d+)/(\\d+)\\.html$");
    private static final Pattern NOTICE_PAGE = Pattern.compile(".*/notice/(-?\\d+)/(\\d+)\\.html$");

    /** Column id → name, in the server's order; changing it moves modeUpTime on. */
    public final Map<String, String> modes = new LinkedHashMap<>();
    public String modeUpTime = "20261214090000";
    /** Column id → its news, oldest first; NEWSID = position + 1. */
    public final Map<String, List<String[]>> news = new LinkedHashMap<>();
    /** Notice type → name. */
    public final Map<Integer, String> types = new LinkedHashMap<>();
    public long typeUpTime = 20261214090000L;
    /** Market id → name of the markets whose notices are given out (-1: the platform's own). */
    public final Map<Integer, String> markets = new LinkedHashMap<>();
    /** Market id → its notices, oldest first; NUMBER = position + 1. Each: {id, type, title, time}. */
    public final Map<Integer, List<String[]>> notices = new LinkedHashMap<>();
    /** Ad id → clicks counted by adstat. */
    public final Map<String, Integer> adClicks = new LinkedHashMap<>();
    /** The push settings getnoticeset stored: markets and types, as sent. */
    public String pushMarkets;
    public String pushTypes;

    private int noticeIds;

    public NewsHandler() {
        modes.put("1", "要闻");
        modes.put("2", "市场动态");
        modes.put("3", "行业资讯");
        for (int i = 1; i <= 25; i++) {
            addNews("1", "要闻第" + i + "条", "要闻第" + i + "条的简介");
        }
        for (int i = 1; i <= 3; i++) {
            addNews("2", "市场动态第" + i + "条", "市场动态第" + i + "条的简介");
        }
        types.put(1, "交易公告");
        types.put(2, "交收公告");
        types.put(3, "系统公告");
        markets.put(-1, "综合公告");
        markets.put(Integer.valueOf(PlatformHandler.MARKET_ID), "示范交易市场");
        markets.put(1222, "國際文交所");
        for (int i = 1; i <= 12; i++) {
            addNotice(Integer.valueOf(PlatformHandler.MARKET_ID), 1 + i % 2, "市场公告第" + i + "号");
        }
        addNotice(-1, 3, "系统维护通知");
        addNotice(1222, 1, "第二市场开市公告");
    }

    public void addNews(String modeId, String title, String intro) {
        List<String[]> list = news.computeIfAbsent(modeId, k -> new ArrayList<>());
        list.add(new String[]{title, intro, String.format("2026-12-%02d 09:%02d:00", 1 + list.size() % 28, list.size() % 60)});
    }

    public void addNotice(int marketId, int type, String title) {
        List<String[]> list = notices.computeIfAbsent(marketId, k -> new ArrayList<>());
        list.add(new String[]{String.valueOf(++noticeIds), String.valueOf(type), title,
                String.format("2026-12-%02d 10:00:00", 1 + list.size() % 28)});
    }

    @Override
    public synchronized Rep handle(Req req) {
        switch (req.name) {
            case "getmode":
                return getMode(req);
            case "gettop":
                return getTop(req);
            case "getnews":
                return getNews(req);
            case "getad":
                return getAd(req);
            case "getsname":
                return Rep.ok(req).put("SERVER", "资讯服务器 127.0.0.1");
            case "adstat":
                return adStat(req);
            case "gettype":
                return getType(req);
            case "supportnoticemarket":
                return supportNoticeMarket(req);
            case "getnotice":
            case "marketgn":
                return getNotice(req);
            case "getnoticeset":
                return noticeSet(req);
            default:
                return null;
        }
    }

    private Rep getMode(Req req) {
        Rep rep = Rep.ok(req).put("UPTIME", modeUpTime);
        // The list goes out only when the client's copy is older; no list means "unchanged".
        if (!modeUpTime.equals(req.get("UPTIME"))) {
            for (Map.Entry<String, String> m : modes.entrySet()) {
                Map<String, Object> rec = rep.rec("RESULTLIST");
                rec.put("ID", m.getKey());
                rec.put("NAME", m.getValue());
            }
        }
        return rep;
    }

    /** The newest item of each column that has news. */
    private Rep getTop(Req req) {
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        for (Map.Entry<String, List<String[]>> e : news.entrySet()) {
            List<String[]> list = e.getValue();
            if (!list.isEmpty() && modes.containsKey(e.getKey())) {
                int id = list.size();
                Map<String, Object> rec = rep.rec("RESULTLIST");
                rec.put("ID", "T" + e.getKey() + "-" + id);
                rec.put("MID", e.getKey());
                rec.put("IURL", "/img/news/" + e.getKey() + "/" + id + ".png");
                rec.put("DURL", newsPath(e.getKey(), id));
                rec.put("T", list.get(id - 1)[0]);
                rec.put("JJ", list.get(id - 1)[1]);
            }
        }
        return rep;
    }

    private Rep getNews(Req req) {
        String modeId = req.get("MID");
        if (!modes.containsKey(modeId)) {
            return Rep.of(req, -1, "栏目不存在");
        }
        List<String[]> list = news.getOrDefault(modeId, new ArrayList<>());
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        for (int id : page(list.size(), req)) {
            String[] n = list.get(id - 1);
            Map<String, Object> rec = rep.rec("RESULTLIST");
            rec.put("NEWSID", id);
            rec.put("TITLE", n[0]);
            rec.put("CT", n[2]);
            rec.put("IURL", "/img/news/" + modeId + "/" + id + ".png");
            rec.put("DURL", newsPath(modeId, id));
            rec.put("JJ", n[1]);
        }
        return rep;
    }

    /**
     * The numbers (1..size) a paged request asks for, newest first: COUNT 0 → above ID, at most a page, the newest
     * ones; COUNT -n → the n below ID.
     */
    private static List<Integer> page(int size, Req req) {
        long start = req.fields.containsKey("ID") ? Long.parseLong(req.get("ID")) : 0;
        int count = req.getInt("COUNT", 0);
        List<Integer> ids = new ArrayList<>();
        if (count >= 0) {
            for (int id = size; id > start && ids.size() < PAGE; id--) {
                ids.add(id);
            }
        } else {
            for (long id = Math.min(start - 1, size); id >= 1 && ids.size() < -count; id--) {
                ids.add((int) id);
            }
        }
        return ids;
    }

    private Rep getAd(Req req) {
        int type = req.getInt("TYPE", -1);
        StringBuilder json = new StringBuilder("[");
        if (type == AD_TOP) {
            json.append("{\"id\":\"A1\",\"ajurl\":\"http://127.0.0.1/ad/1\",\"ijurl\":\"\",\"imgurl\":\"/img/ad/1.png\","
                    + "\"openType\":\"0\",\"time\":\"5\",\"mid\":\"1\"}");
        } else if (type == AD_LIST) {
            json.append("{\"id\":\"A2\",\"ajurl\":\"http://127.0.0.1/ad/2\",\"ijurl\":\"\",\"imgurl\":\"/img/ad/2.png\","
                    + "\"title\":\"推广：开户有礼\",\"time\":\"5\",\"index\":\"3\",\"mid\":\"1\",\"openType\":\"0\"}");
        } else {
            return Rep.of(req, -1, "广告类型不存在");
        }
        return Rep.ok(req).put("JSON", json.append("]").toString());
    }

    private Rep adStat(Req req) {
        String adId = req.get("ADID");
        if (adId.isEmpty()) {
            return Rep.of(req, -1, "广告ID为空");
        }
        adClicks.merge(adId, 1, Integer::sum);
        return Rep.ok(req);
    }

    private Rep getType(Req req) {
        Rep rep = Rep.ok(req).put("UPTIME", typeUpTime);
        if (!String.valueOf(typeUpTime).equals(req.get("UPTIME"))) {
            for (Map.Entry<Integer, String> t : types.entrySet()) {
                Map<String, Object> rec = rep.rec("RESULTLIST");
                rec.put("NAME", t.getValue());
                rec.put("TYPE", t.getKey());
            }
        }
        return rep;
    }

    /** The exchange markets (not the platform's own -1) that publish notices. */
    private Rep supportNoticeMarket(Req req) {
        StringBuilder ids = new StringBuilder();
        for (int id : markets.keySet()) {
            if (id > 0) {
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
        }
        return Rep.ok(req).put("MLIST", ids.toString());
    }

    private Rep getNotice(Req req) {
        int marketId = req.getInt("MARKETID", Integer.MIN_VALUE);
        if (!markets.containsKey(marketId)) {
            return Rep.of(req, -1, "该市场没有公告");
        }
        List<String[]> list = notices.getOrDefault(marketId, new ArrayList<>());
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        for (int number : page(list.size(), req)) {
            String[] n = list.get(number - 1);
            Map<String, Object> rec = rep.rec("RESULTLIST");
            rec.put("ID", n[0]);
            rec.put("TITLE", n[2]);
            rec.put("TIME", n[3]);
            rec.put("URL", noticePath(marketId, number));
            rec.put("TYPE", n[1]);
            rec.put("MTID", marketId);
            rec.put("MTN", markets.get(marketId));
            rec.put("NUMBER", number);
        }
        return rep;
    }

    /** Stores the markets and types whose notices are pushed; each id must be one the server knows. */
    private Rep noticeSet(Req req) {
        for (String id : req.get("MARKETID").split(",")) {
            if (!id.isEmpty() && !markets.containsKey(Integer.valueOf(id))) {
                return Rep.of(req, -1, "市场" + id + "不支持公告推送");
            }
        }
        for (String type : req.get("TYPE").split(",")) {
            if (!type.isEmpty() && !types.containsKey(Integer.valueOf(type))) {
                return Rep.of(req, -1, "公告类型" + type + "不存在");
            }
        }
        pushMarkets = req.get("MARKETID");
        pushTypes = req.get("TYPE");
        return Rep.ok(req);
    }

    private static String newsPath(String modeId, int id) {
        return "/news/" + modeId + "/" + id + ".html";
    }

    private static String noticePath(int marketId, int number) {
        return "/notice/" + marketId + "/" + number + ".html";
    }

    /** The detail page of a news item or a notice, wherever the detail server's address puts it. */
    @Override
    public synchronized byte[] get(String path) {
        String title = null;
        String body = null;
        Matcher m = NEWS_PAGE.matcher(path);
        if (m.matches()) {
            List<String[]> list = news.get(m.group(1));
            int id = Integer.parseInt(m.group(2));
            if (list != null && id >= 1 && id <= list.size()) {
                title = list.get(id - 1)[0];
                body = list.get(id - 1)[1];
            }
        }
        m = NOTICE_PAGE.matcher(path);
        if (m.matches()) {
            List<String[]> list = notices.get(Integer.valueOf(m.group(1)));
            int number = Integer.parseInt(m.group(2));
            if (list != null && number >= 1 && number <= list.size()) {
                title = list.get(number - 1)[2];
                body = markets.get(Integer.valueOf(m.group(1))) + " " + list.get(number - 1)[3];
            }
        }
        if (title == null) {
            return null;
        }
        return ("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}

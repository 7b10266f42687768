// Stand-in server part: the trade server's answers to the HttpTrade library's own test screen (logon, week orders).
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** The trade server ("tradeweb") as gnnt.MEBS.HttpTrade.Test.MainActivity talks to it. */
public class HttpTradeHandler implements Handler {
    /** user ID to password */
    public final Map<String, String> passwords = new LinkedHashMap<>();
    /** this week's orders: commodity ID, price, quantity */
    public final List<String[]> weekOrders = new ArrayList<>();
    private final AtomicLong sessions = new AtomicLong(7863221003439179580L);

    public HttpTradeHandler() {
        passwords.put("000000016", "1");
        weekOrders.add(new String[] {"99101110", "810", "1"});
        weekOrders.add(new String[] {"99101111", "812", "2"});
    }

    @Override
    public Rep handle(Req req) {
        switch (req.name) {
            case "logon":
                return logon(req);
            case "my_weekorder_query":
                return weekOrders(req);
            default:
                return null;
        }
    }

    /** A positive RETCODE is the new session's ID. */
    private Rep logon(Req req) {
        String password = passwords.get(req.get("U"));
        if (password == null) {
            return Rep.of(req, -1, "用户不存在");
        }
        if (!password.equals(req.get("PASSWORD"))) {
            return Rep.of(req, -2, "密码错误");
        }
        return Rep.of(req, sessions.incrementAndGet(), "");
    }

    private Rep weekOrders(Req req) {
        Rep rep = Rep.ok(req).put("TTLREC", weekOrders.size());
        rep.list("RESULTLIST");
        for (String[] order : weekOrders) {
            Map<String, Object> rec = rep.rec("RESULTLIST");
            rec.put("CO_I", order[0]);
            rec.put("PRI", order[1]);
            rec.put("QTY", order[2]);
        }
        return rep;
    }
}

// Stand-in server part: the trade server's answers to the HttpTrade library's own test screen (logon, week orders,
// the binary quotation request).
package stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** The trade server ("tradeweb") as gnnt.MEBS.HttpTrade.Test.MainActivity talks to it. */
public class HttpTradeHandler implements Handler {
    /** user ID to password */
    public final Map<String, String> passwords = new LinkedHashMap<>();
    /** this week's orders: commodity ID, price, quantity */
    public final List<String[]> weekOrders = new ArrayList<>();
    private final AtomicLong sessions = new AtomicLong(7863221003439179580L);
    /** live sessions: session ID to user ID */
    private final Map<Long, String> users = new ConcurrentHashMap<>();
    /** the quote feed, whose commodities the binary quotation request lists */
    private final QuoteServer quotes;

    public HttpTradeHandler(QuoteServer quotes) {
        this.quotes = quotes;
        passwords.put("000000016", "1");
        // the user the screen's binary test logs on as
        passwords.put("", "1");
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
        long session = sessions.incrementAndGet();
        users.put(session, req.get("U"));
        return Rep.of(req, session, "");
    }

    /**
     * The binary quotation request (protocol 1: session ID, user ID, commodity ID) answered with the feed's
     * commodities of that ID (all when empty): protocol, RETCODE, message, then the count and each one's ID and price.
     */
    @Override
    public byte[] binary(byte[] body) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        short protocol = in.readShort();
        if (protocol != 1) {
            return null;
        }
        long session = in.readLong();
        String user = in.readUTF();
        String commodityId = in.readUTF();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(protocol);
        if (!user.equals(users.get(session))) {
            out.writeLong(-1);
            out.writeUTF("会话无效");
            return bytes.toByteArray();
        }
        out.writeLong(0);
        out.writeUTF("");
        List<QuoteServer.Commodity> listed = new ArrayList<>();
        synchronized (quotes) {
            for (QuoteServer.Commodity c : quotes.commodities) {
                if (commodityId.isEmpty() || commodityId.equals(c.id)) {
                    listed.add(c);
                }
            }
            out.writeInt(listed.size());
            for (QuoteServer.Commodity c : listed) {
                out.writeUTF(c.id);
                out.writeDouble(c.cur);
            }
        }
        return bytes.toByteArray();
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

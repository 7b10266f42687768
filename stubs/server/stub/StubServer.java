// Stand-in server: plays the exchange's platform, trade, bank, news and quote servers on 127.0.0.1 for runs and tests.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One in-process HTTP server on 127.0.0.1 with a free port. A POST's XML body is handed, by the first segment of
 * its path ({@code /platform/…}, {@code /trade/…}, …), to the {@link Handler} registered for that segment, a binary
 * (application/octet-stream) body as it is; a GET is answered by the first handler that has the file.
 */
public class StubServer {
    public static final Charset GBK = Charset.forName("GBK");

    private final HttpServer http;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final AtomicLong sessions = new AtomicLong(4711);
    /** The quote feed (TCP) whose address the custommarket reply hands out. */
    public QuoteServer quotes;
    /** The last request each path segment received, for tests that check what the app sent. */
    public final Map<String, Req> last = new LinkedHashMap<>();
    /** Every request received, in order. */
    public final List<Req> received = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server with every module's handler. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        Accounts.reset();
        server.register("platform", new PlatformHandler(server));
        TradeHandler trade = new TradeHandler(server);
        server.register("trade", trade);
        server.register("msv-frontend", trade);
        server.register("report-frontend", trade);
        // the quote feed first: the Issue server lists its commodities too
        server.quotes = new QuoteServer();
        server.register("issue", new IssueHandler(server));
        server.register("bank", new BankHandler());
        server.register("hq", new QuoteHandler(server.quotes));
        server.register("news", new NewsHandler());
        server.http.start();
        return server;
    }

    public void register(String segment, Handler handler) {
        handlers.put(segment, handler);
    }

    public Handler handler(String segment) {
        return handlers.get(segment);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address of {@code path} (starting with '/') on this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        if (quotes != null) {
            quotes.stop();
        }
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String segment = path.replaceFirst("^/", "").replaceFirst("/.*$", "");
            byte[] out;
            String type;
            if ("application/octet-stream".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
                Handler h = handlers.get(segment);
                out = h == null ? null : h.binary(read(ex.getRequestBody()));
                type = "application/octet-stream";
            } else if ("POST".equals(ex.getRequestMethod())) {
                Req req = new Req(path, new String(read(ex.getRequestBody()), GBK), session(ex));
                received.add(req);
                synchronized (last) {
                    last.put(segment, req);
                }
                Handler h = handlers.get(segment);
                Rep rep = h == null ? null : h.handle(req);
                if (rep == null && handlers.get("trade") != null && !"platform".equals(segment)) {
                    // The trade-login protocols every trade mode's server speaks
                    rep = handlers.get("trade").handle(req);
                }
                if (rep == null) {
                    rep = Rep.of(req, -1, "unknown request " + req.name);
                }
                if (req.session == null) {
                    ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s" + sessions.incrementAndGet() + "; Path=/");
                }
                out = rep.toXml().getBytes(GBK);
                type = "text/xml; charset=GBK";
            } else {
                out = null;
                for (Handler h : handlers.values()) {
                    if (out == null) {
                        out = h.get(path);
                    }
                }
                type = path.endsWith(".zip") ? "application/zip" : "text/html; charset=UTF-8";
            }
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().add("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private static String session(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String c : cookies) {
                for (String part : c.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && "JSESSIONID".equalsIgnoreCase(kv[0])) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}

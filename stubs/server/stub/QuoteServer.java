// Stand-in server part: the quote feed, a TCP server speaking the binary protocol of QuotationF.zhyh.ProtocolName.
package stub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

/**
 * The quote server on 127.0.0.1 (free port): one market (99992) of a few commodities. Each frame is a protocol byte
 * and a big-endian body, as the client's request and response VOs write and read them. Every quote, sort,
 * my-commodity or rank request makes one trade on the next commodity, so prices, volumes, ticks, minute data and
 * today's K-line bars move; past days' K-lines are served as gzip files over HTTP by {@link QuoteHandler}.
 */
public class QuoteServer {
    public static final String MARKET_ID = "99992";
    public static final String MARKET_NAME = "示范现货市场";
    /** Quotation market type 2: the listing trade mode (trade type 1). */
    public static final int MARKET_TYPE = 2;
    /** Past day K-line files (60 days each) and past five-minute files (one day each). */
    public static final int DAY_FILES = 2;
    public static final int DAYS_PER_FILE = 60;
    public static final int RECENT_DAYS = 10;
    public static final int MIN5_FILES = 3;

    /** One commodity of the market and its trading state. */
    public static class Commodity {
        public final String id;
        public final String name;
        public final String pinyin;
        public final float unit;
        public final float minFloat;
        public final int breedId;
        public float yesterBalance;
        public float open;
        public float high;
        public float low;
        public float cur;
        public long totalAmount;
        public double totalMoney;
        public int curAmount;
        public int reserveCount;
        public int buyAmount;
        public int sellAmount;
        public int inAmount;
        public int outAmount;
        public final List<Bill> bills = new ArrayList<>();
        /** Minute (HHmm) to the minute's last state. */
        public final TreeMap<Integer, float[]> minutes = new TreeMap<>();
        /** Past days' bars, oldest first: date, open, high, low, close, amount, reserve. */
        public final List<long[]> dayBars = new ArrayList<>();
        public final List<float[]> dayPrices = new ArrayList<>();

        Commodity(String id, String name, String pinyin, float unit, float minFloat, int breedId, float price) {
            this.id = id;
            this.name = name;
            this.pinyin = pinyin;
            this.unit = unit;
            this.minFloat = minFloat;
            this.breedId = breedId;
            this.yesterBalance = price;
            this.cur = price;
            this.reserveCount = 5000;
        }

        float buyPrice() {
            return cur - minFloat;
        }

        float sellPrice() {
            return cur + minFloat;
        }

        float balance() {
            return totalAmount == 0 ? yesterBalance : (float) (totalMoney / totalAmount / unit);
        }

        float upRate() {
            return totalAmount == 0 ? 0 : (cur - yesterBalance) / yesterBalance * 100;
        }
    }

    /** One trade. */
    public static class Bill {
        public int date;
        public int time;
        public long num;
        public float price;
        public int amount;
        public int open;
        public int close;
        public long totalAmount;
        public double totalMoney;
        public float buy;
        public float sell;
        public float balance;
    }

    public final List<Commodity> commodities = new ArrayList<>();
    public final String serviceName = "示范行情服务";
    private final Random random = new Random(20261214L);
    private final ServerSocket serverSocket;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private int nextTrader;
    private long billNo;
    private volatile boolean stopped;

    public QuoteServer() throws IOException {
        commodities.add(new Commodity("1001", "白银现货", "BYXH", 1f, 1f, 1, 4200f));
        commodities.add(new Commodity("1002", "钯金现货", "BJXH", 1f, 0.5f, 1, 230.5f));
        commodities.add(new Commodity("1003", "铜现货", "TXH", 1f, 10f, 2, 52000f));
        commodities.add(new Commodity("1004", "铝现货", "LXH", 1f, 5f, 2, 14000f));
        for (Commodity c : commodities) {
            history(c);
        }
        LocalDateTime now = LocalDateTime.now();
        // The session so far: 40 trades, one a minute, up to now (none before midnight).
        for (int i = 40; i >= 1; i--) {
            LocalDateTime t = now.minusMinutes(i);
            if (t.toLocalDate().equals(now.toLocalDate())) {
                for (Commodity c : commodities) {
                    trade(c, t);
                }
            }
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "quote-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        stopped = true;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized Commodity commodity(String id) {
        for (Commodity c : commodities) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** Makes one trade on the next commodity in turn. */
    public synchronized void tick() {
        trade(commodities.get(nextTrader++ % commodities.size()), LocalDateTime.now());
    }

    /** Sends the clear push (the market's cached data is void) to every client. */
    public void pushClear() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeByte(14);
        out.writeUTF(MARKET_ID);
        for (Socket s : clients) {
            send(s, buf.toByteArray());
        }
    }

    // ---------------------------------------------------------------- market state

    private void history(Commodity c) {
        int days = DAY_FILES * DAYS_PER_FILE + RECENT_DAYS;
        LocalDate first = LocalDate.now().minusDays(days);
        float price = c.yesterBalance * 0.9f;
        for (int i = 0; i < days; i++) {
            LocalDate d = first.plusDays(i);
            float open = price;
            float close = i == days - 1 ? c.yesterBalance
                    : round(c, price + (random.nextInt(9) - 4) * c.minFloat * 3 + c.yesterBalance * 0.1f / days);
            float high = Math.max(open, close) + random.nextInt(4) * c.minFloat;
            float low = Math.min(open, close) - random.nextInt(4) * c.minFloat;
            long amount = 200 + random.nextInt(800);
            c.dayBars.add(new long[]{ymd(d), amount, 5000 + random.nextInt(500)});
            c.dayPrices.add(new float[]{open, high, low, close});
            price = close;
        }
    }

    private static float round(Commodity c, float price) {
        return Math.max(c.minFloat, Math.round(price / c.minFloat) * c.minFloat);
    }

    private synchronized void trade(Commodity c, LocalDateTime t) {
        float price = round(c, c.cur + (random.nextInt(5) - 2) * c.minFloat);
        int amount = 1 + random.nextInt(10);
        int open = random.nextInt(amount + 1);
        if (c.totalAmount == 0) {
            c.open = price;
            c.high = price;
            c.low = price;
        }
        c.cur = price;
        c.high = Math.max(c.high, price);
        c.low = Math.min(c.low, price);
        c.curAmount = amount;
        c.totalAmount += amount;
        c.totalMoney += (double) price * amount * c.unit;
        c.reserveCount += open - (amount - open);
        c.buyAmount = 1 + random.nextInt(50);
        c.sellAmount = 1 + random.nextInt(50);
        if (random.nextBoolean()) {
            c.outAmount += amount;
        } else {
            c.inAmount += amount;
        }
        Bill b = new Bill();
        b.date = ymd(t.toLocalDate());
        b.time = t.getHour() * 10000 + t.getMinute() * 100 + t.getSecond();
        b.num = ++billNo;
        b.price = price;
        b.amount = amount;
        b.open = open;
        b.close = amount - open;
        b.totalAmount = c.totalAmount;
        b.totalMoney = c.totalMoney;
        b.buy = c.buyPrice();
        b.sell = c.sellPrice();
        b.balance = c.balance();
        c.bills.add(b);
        c.minutes.put(t.getHour() * 100 + t.getMinute(),
                new float[]{price, c.totalAmount, c.balance(), c.reserveCount});
    }

    static int ymd(LocalDate d) {
        return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    private static int today() {
        return ymd(LocalDate.now());
    }

    private static int nowTime() {
        LocalDateTime t = LocalDateTime.now();
        return t.getHour() * 10000 + t.getMinute() * 100 + t.getSecond();
    }

    private List<Commodity> market(String marketId) {
        // The app's "99992sm" view of the market shows the same commodities.
        String id = marketId == null ? "" : marketId.replaceFirst("sm$", "");
        return MARKET_ID.equals(id) ? commodities : new ArrayList<>();
    }

    // ---------------------------------------------------------------- HTTP history files

    /** The gzip file of past K-lines at {@code /<market>/<commodity>/day|5min/<n>.zip}, or null. */
    public synchronized byte[] historyFile(String path) throws IOException {
        String[] p = path.replaceFirst("^/", "").split("/");
        if (p.length != 4 || !MARKET_ID.equals(p[0]) || !p[3].endsWith(".zip")) {
            return null;
        }
        Commodity c = commodity(p[1]);
        int n;
        try {
            n = Integer.parseInt(p[3].substring(0, p[3].length() - 4));
        } catch (NumberFormatException e) {
            return null;
        }
        List<float[]> prices = new ArrayList<>();
        List<long[]> rest = new ArrayList<>();
        if (c == null) {
            return null;
        } else if ("day".equals(p[2]) && n >= 1 && n <= DAY_FILES) {
            for (int i = (n - 1) * DAYS_PER_FILE; i < n * DAYS_PER_FILE; i++) {
                prices.add(c.dayPrices.get(i));
                long[] b = c.dayBars.get(i);
                rest.add(new long[]{b[0], b[1], b[2]});
            }
        } else if ("5min".equals(p[2]) && n >= 1 && n <= MIN5_FILES) {
            // File n holds the five-minute bars of the n-th of the last MIN5_FILES past days.
            int day = c.dayBars.size() - MIN5_FILES + n - 1;
            min5Of(c, day, prices, rest);
        } else {
            return null;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(buf))) {
            out.writeInt(prices.size());
            for (int i = 0; i < prices.size(); i++) {
                float[] f = prices.get(i);
                long[] r = rest.get(i);
                out.writeLong(r[0]);
                out.writeFloat(f[0]);
                out.writeFloat(f[1]);
                out.writeFloat(f[2]);
                out.writeFloat(f[3]);
                out.writeFloat((f[0] + f[3]) / 2);
                out.writeLong(r[1]);
                out.writeDouble((double) r[1] * (f[0] + f[3]) / 2);
                out.writeLong(r[2]);
            }
        }
        return buf.toByteArray();
    }

    /** A past day split into 5-minute bars 09:05..15:00 around that day's open and close. */
    private void min5Of(Commodity c, int day, List<float[]> prices, List<long[]> rest) {
        float[] dp = c.dayPrices.get(day);
        long[] db = c.dayBars.get(day);
        int bars = 72;
        for (int i = 0; i < bars; i++) {
            float o = round(c, dp[0] + (dp[3] - dp[0]) * i / bars);
            float cl = round(c, dp[0] + (dp[3] - dp[0]) * (i + 1) / bars);
            int minutes = 9 * 60 + 5 * (i + 1);
            long date = db[0] * 10000L + (minutes / 60) * 100 + minutes % 60;
            prices.add(new float[]{o, Math.max(o, cl), Math.min(o, cl), cl});
            rest.add(new long[]{date, Math.max(1, db[1] / bars), db[2]});
        }
    }

    // ---------------------------------------------------------------- socket

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket s = serverSocket.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "quote-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            BufferedInputStream bin = new BufferedInputStream(s.getInputStream());
            DataInputStream in = new DataInputStream(bin);
            // The market's state goes out as soon as a client connects.
            send(s, marketInfo());
            while (!stopped) {
                byte protocol = in.readByte();
                byte[] reply = answer(protocol, in, bin);
                if (reply != null) {
                    send(s, reply);
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            clients.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void send(Socket s, byte[] frame) throws IOException {
        synchronized (s) {
            OutputStream out = s.getOutputStream();
            out.write(frame);
            out.flush();
        }
    }

    /** Reads one request's body and returns the reply frame, or null when none is due. */
    byte[] answer(byte protocol, DataInputStream in, BufferedInputStream bin) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        switch (protocol) {
            case 0: // heart
                out.writeByte(0);
                break;
            case 3: { // commodity property
                String market = in.readUTF();
                String commodity = in.readUTF();
                in.readInt();
                in.readInt();
                commodityProperty(out, market, commodity);
                break;
            }
            case 4: { // quote
                String market = in.readUTF();
                String commodity = in.readUTF();
                in.readUTF();
                Commodity c = market(market).isEmpty() ? null : commodity(commodity);
                if (c == null) {
                    return null;
                }
                synchronized (this) {
                    trade(c, LocalDateTime.now());
                    quote(out, c);
                }
                break;
            }
            case 6: { // minute data
                in.readByte();
                int n = in.readByte();
                List<String[]> list = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    list.add(new String[]{in.readUTF(), in.readUTF()});
                }
                int date = in.readInt();
                int time = in.readInt();
                for (String[] mc : list) {
                    minData(out, mc[0], mc[1], date, time);
                }
                break;
            }
            case 7: { // bill data
                String market = in.readUTF();
                String commodity = in.readUTF();
                boolean join = in.readByte() == 1;
                long start = in.readLong();
                long end = in.readLong();
                String more = in.readUTF();
                billData(out, market, commodity, join, start, end, more);
                break;
            }
            case 8: // trade section
                tradeSection(out, in.readUTF());
                break;
            case 9: { // date and time
                String market = in.readUTF();
                out.writeByte(9);
                out.writeUTF(market);
                out.writeInt(today());
                out.writeInt(nowTime());
                break;
            }
            case 13: // the client's current page: nothing to answer
                in.readInt();
                return null;
            case 19: { // my commodities
                // An empty list is sent as the protocol byte alone.
                int n = bin.available() >= 4 ? in.readInt() : 0;
                List<String[]> list = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    list.add(new String[]{in.readUTF(), in.readUTF()});
                }
                tick();
                myCommodity(out, list);
                break;
            }
            case 21: { // K-line
                String market = in.readUTF();
                String commodity = in.readUTF();
                int type = in.readInt();
                long startTime = in.readLong();
                kLine(out, market, commodity, type, startTime);
                break;
            }
            case 22: // service name
                out.writeByte(22);
                out.writeUTF(serviceName);
                break;
            case 25: // breeds
                breedInfo(out, in.readInt());
                break;
            case 26: { // sort
                String market = in.readUTF();
                int count = in.readInt();
                int breedId = count > 0 ? in.readInt() : -1;
                byte sortType = in.readByte();
                byte sequence = in.readByte();
                int start = in.readInt();
                int end = in.readInt();
                in.readInt();
                in.readInt();
                tick();
                sortNew(out, market, breedId, sortType, sequence, start, end);
                break;
            }
            case 27: { // market rank
                int mode = in.readInt();
                int num = in.readInt();
                tick();
                marketRank(out, mode, num);
                break;
            }
            default:
                return null;
        }
        return buf.toByteArray();
    }

    private synchronized byte[] marketInfo() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeByte(1);
        out.writeInt(1);
        out.writeUTF(MARKET_ID);
        out.writeUTF(MARKET_NAME);
        out.writeInt(MARKET_TYPE);
        out.writeInt(commodities.size());
        out.writeInt(3); // refresh interval (s)
        return buf.toByteArray();
    }

    private synchronized void commodityProperty(DataOutputStream out, String market, String commodityId)
            throws IOException {
        List<Commodity> list = new ArrayList<>();
        for (Commodity c : market(market)) {
            if (commodityId == null || commodityId.isEmpty() || c.id.equals(commodityId)) {
                list.add(c);
            }
        }
        out.writeByte(3);
        out.writeInt(today());
        out.writeInt(nowTime());
        out.writeInt(list.size());
        for (Commodity c : list) {
            out.writeUTF(c.id);
            out.writeUTF(MARKET_ID);
            out.writeFloat(c.unit);
            out.writeUTF(c.name);
            out.writeInt(0); // ordinary commodity
            out.writeUTF("");
            out.writeUTF("");
            out.writeInt(1);
            out.writeUTF(c.pinyin);
            out.writeInt(1);
            out.writeInt(1); // trade section 1
            out.writeFloat(c.minFloat);
        }
    }

    private void quote(DataOutputStream out, Commodity c) throws IOException {
        out.writeByte(4);
        out.writeUTF(MARKET_ID);
        out.writeUTF(c.id);
        out.writeInt(today());
        out.writeInt(nowTime());
        out.writeFloat(c.cur); // close so far
        out.writeFloat(c.open);
        out.writeFloat(c.high);
        out.writeFloat(c.low);
        out.writeFloat(c.cur);
        out.writeLong(c.totalAmount);
        out.writeDouble(c.totalMoney);
        out.writeInt(c.curAmount);
        out.writeFloat(consignRate(c));
        out.writeFloat(1f);
        out.writeFloat(c.balance());
        out.writeInt(c.reserveCount);
        out.writeFloat(c.yesterBalance);
        out.writeInt(c.bills.isEmpty() ? 0 : c.bills.get(c.bills.size() - 1).open
                - c.bills.get(c.bills.size() - 1).close);
        out.writeInt(c.inAmount);
        out.writeInt(c.outAmount);
        out.writeInt(5);
        for (int i = 0; i < 5; i++) {
            out.writeFloat(c.buyPrice() - i * c.minFloat);
            out.writeInt(c.buyAmount + i);
            out.writeFloat(c.sellPrice() + i * c.minFloat);
            out.writeInt(c.sellAmount + i);
        }
        out.writeUTF("");
    }

    private static float consignRate(Commodity c) {
        return (float) (c.buyAmount - c.sellAmount) / (c.buyAmount + c.sellAmount) * 100;
    }

    private synchronized void minData(DataOutputStream out, String market, String commodityId, int date, int time)
            throws IOException {
        Commodity c = market(market).isEmpty() ? null : commodity(commodityId);
        out.writeByte(6);
        out.writeUTF(market);
        out.writeUTF(commodityId);
        if (c == null) {
            out.writeInt(0);
            return;
        }
        // Only the minutes after the one the client last has (HHmmss) are new to it.
        Map<Integer, float[]> minutes = date == today() ? c.minutes.tailMap(time / 100, true) : c.minutes;
        out.writeInt(minutes.size());
        for (Map.Entry<Integer, float[]> e : minutes.entrySet()) {
            float[] m = e.getValue();
            out.writeInt(today());
            out.writeInt(e.getKey() * 100);
            out.writeFloat(m[0]);
            out.writeLong((long) m[1]);
            out.writeFloat(m[2]);
            out.writeInt((int) m[3]);
        }
    }

    private synchronized void billData(DataOutputStream out, String market, String commodityId, boolean join,
                                       long start, long end, String more) throws IOException {
        Commodity c = market(market).isEmpty() ? null : commodity(commodityId);
        List<Bill> list = new ArrayList<>();
        if (c != null) {
            // Bills numbered after start (and up to end when given), newest last.
            for (Bill b : c.bills) {
                if (b.num > start && (end <= 0 || b.num <= end)) {
                    list.add(b);
                }
            }
        }
        out.writeByte(7);
        out.writeUTF(market);
        out.writeUTF(commodityId);
        out.writeByte(join ? 1 : 0);
        out.writeLong(start);
        out.writeLong(end);
        out.writeInt(list.size());
        for (Bill b : list) {
            out.writeInt(b.date);
            out.writeInt(b.time);
            out.writeLong(b.num);
            out.writeInt(b.open - b.close);
            out.writeFloat(b.buy);
            out.writeFloat(b.price);
            out.writeFloat(b.sell);
            out.writeLong(b.totalAmount);
            out.writeDouble(b.totalMoney);
            out.writeInt(b.open);
            out.writeInt(b.close);
            out.writeFloat(b.balance);
            out.writeUTF("");
        }
        out.writeUTF(more);
    }

    private void tradeSection(DataOutputStream out, String market) throws IOException {
        out.writeByte(8);
        out.writeUTF(market);
        if (market(market).isEmpty()) {
            out.writeInt(0);
            return;
        }
        // One session through the whole day, so the market is open whenever the app looks.
        out.writeInt(1);
        out.writeInt(1);
        out.writeInt(today());
        out.writeInt(0);
        out.writeInt(today());
        out.writeInt(2359);
        out.writeInt(today());
        out.writeInt(1);
    }

    private synchronized void myCommodity(DataOutputStream out, List<String[]> list) throws IOException {
        List<Commodity> found = new ArrayList<>();
        for (String[] mc : list) {
            Commodity c = market(mc[0]).isEmpty() ? null : commodity(mc[1]);
            if (c != null) {
                found.add(c);
            }
        }
        out.writeByte(19);
        out.writeInt(found.size());
        for (Commodity c : found) {
            out.writeUTF(MARKET_ID);
            out.writeUTF(c.id);
            out.writeFloat(c.yesterBalance);
            out.writeFloat(c.cur);
            out.writeFloat(c.open);
            out.writeFloat(c.high);
            out.writeFloat(c.low);
            out.writeFloat(c.cur);
            out.writeLong(c.totalAmount);
            out.writeDouble(c.totalMoney);
            out.writeInt(c.curAmount);
            out.writeFloat(consignRate(c));
            out.writeFloat(1f);
            out.writeFloat(c.balance());
            out.writeInt(c.reserveCount);
            out.writeInt(c.buyAmount);
            out.writeInt(c.sellAmount);
            out.writeFloat(c.buyPrice());
            out.writeFloat(c.sellPrice());
            out.writeUTF("");
        }
    }

    private synchronized void kLine(DataOutputStream out, String market, String commodityId, int type,
                                    long startTime) throws IOException {
        Commodity c = market(market).isEmpty() ? null : commodity(commodityId);
        List<float[]> prices = new ArrayList<>();
        List<long[]> rest = new ArrayList<>();
        short preFile = 0;
        if (c != null && type == 0) {
            // The recent days not yet in a file; today's bar the app builds from the quote.
            preFile = DAY_FILES;
            for (int i = DAY_FILES * DAYS_PER_FILE; i < c.dayBars.size(); i++) {
                if (c.dayBars.get(i)[0] >= startTime) {
                    prices.add(c.dayPrices.get(i));
                    rest.add(c.dayBars.get(i));
                }
            }
        } else if (c != null && type == 2) {
            Map<Long, float[]> months = new LinkedHashMap<>();
            Map<Long, long[]> monthRest = new LinkedHashMap<>();
            for (int i = 0; i < c.dayBars.size(); i++) {
                long month = c.dayBars.get(i)[0] / 100;
                float[] p = c.dayPrices.get(i);
                float[] m = months.get(month);
                if (m == null) {
                    months.put(month, new float[]{p[0], p[1], p[2], p[3]});
                    monthRest.put(month, new long[]{month, c.dayBars.get(i)[1], c.dayBars.get(i)[2]});
                } else {
                    m[1] = Math.max(m[1], p[1]);
                    m[2] = Math.min(m[2], p[2]);
                    m[3] = p[3];
                    monthRest.get(month)[1] += c.dayBars.get(i)[1];
                    monthRest.get(month)[2] = c.dayBars.get(i)[2];
                }
            }
            for (Map.Entry<Long, float[]> e : months.entrySet()) {
                if (e.getKey() >= startTime) {
                    prices.add(e.getValue());
                    rest.add(monthRest.get(e.getKey()));
                }
            }
        } else if (c != null && type == 5) {
            // Today's five-minute bars from today's trades, stamped with the bar's closing minute.
            preFile = MIN5_FILES;
            TreeMap<Long, float[]> bars = new TreeMap<>();
            TreeMap<Long, long[]> barRest = new TreeMap<>();
            long prevTotal = 0;
            for (Map.Entry<Integer, float[]> e : c.minutes.entrySet()) {
                int minutes = (e.getKey() / 100 * 60 + e.getKey() % 100) / 5 * 5 + 5;
                int hhmm = Math.min(2359, minutes / 60 * 100 + minutes % 60);
                long date = today() * 10000L + hhmm;
                float price = e.getValue()[0];
                long total = (long) e.getValue()[1];
                float[] b = bars.get(date);
                if (b == null) {
                    bars.put(date, new float[]{price, price, price, price});
                    barRest.put(date, new long[]{date, total - prevTotal, (long) e.getValue()[3]});
                } else {
                    b[1] = Math.max(b[1], price);
                    b[2] = Math.min(b[2], price);
                    b[3] = price;
                    barRest.get(date)[1] += total - prevTotal;
                    barRest.get(date)[2] = (long) e.getValue()[3];
                }
                prevTotal = total;
            }
            for (Map.Entry<Long, float[]> e : bars.entrySet()) {
                if (e.getKey() >= startTime) {
                    prices.add(e.getValue());
                    rest.add(barRest.get(e.getKey()));
                }
            }
        }
        out.writeByte(21);
        out.writeUTF(market);
        out.writeUTF(commodityId);
        out.writeShort(preFile);
        out.writeInt(type);
        out.writeInt(prices.size());
        for (int i = 0; i < prices.size(); i++) {
            float[] p = prices.get(i);
            long[] r = rest.get(i);
            out.writeLong(r[0]);
            out.writeFloat(p[1]);
            out.writeFloat(p[2]);
            out.writeFloat(p[0]);
            out.writeFloat(p[3]);
            out.writeLong(r[1]);
            out.writeDouble((double) r[1] * (p[0] + p[3]) / 2);
            out.writeFloat((p[0] + p[3]) / 2);
            out.writeLong(r[2]);
        }
    }

    private void breedInfo(DataOutputStream out, int tradeType) throws IOException {
        out.writeByte(25);
        out.writeInt(tradeType);
        // Breeds of the listing mode (quotation type 2); other modes have none here.
        out.writeUTF(tradeType == MARKET_TYPE
                ? "[{\"id\":1,\"parentNodeID\":0,\"name\":\"贵金属\",\"ename\":\"Precious metals\",\"type\":2,\"childNode\":[]},"
                + "{\"id\":2,\"parentNodeID\":0,\"name\":\"有色金属\",\"ename\":\"Base metals\",\"type\":2,\"childNode\":[]}]"
                : "[]");
    }

    private synchronized void sortNew(DataOutputStream out, String market, int breedId, byte sortType, byte sequence,
                                      int start, int end) throws IOException {
        List<Commodity> list = new ArrayList<>();
        for (Commodity c : market(market)) {
            if (breedId == -1 || c.breedId == breedId) {
                list.add(c);
            }
        }
        Comparator<Commodity> order = sortKey(sortType);
        list.sort(sequence == 2 ? order.reversed() : order);
        int from = Math.max(1, start);
        int to = Math.min(list.size(), end);
        out.writeByte(26);
        out.writeUTF(market);
        out.writeInt(breedId);
        out.writeByte(2);
        out.writeByte(sortType);
        out.writeByte(sequence);
        out.writeInt(from);
        out.writeInt(to);
        out.writeInt(list.size());
        out.writeInt(Math.max(0, to - from + 1));
        double money = 0;
        long quantity = 0;
        long reserve = 0;
        for (Commodity c : list) {
            money += c.totalMoney;
            quantity += c.totalAmount;
            reserve += c.reserveCount;
        }
        for (int i = from; i <= to; i++) {
            Commodity c = list.get(i - 1);
            out.writeUTF(MARKET_ID);
            out.writeUTF(c.id);
            out.writeFloat(c.yesterBalance);
            out.writeFloat(c.cur);
            out.writeFloat(c.open);
            out.writeFloat(c.high);
            out.writeFloat(c.low);
            out.writeFloat(c.cur);
            out.writeLong(c.totalAmount);
            out.writeDouble(c.totalMoney);
            out.writeLong(c.curAmount);
            out.writeFloat(consignRate(c));
            out.writeFloat(1f);
            out.writeFloat(c.balance());
            out.writeLong(c.reserveCount);
            out.writeLong(c.buyAmount);
            out.writeLong(c.sellAmount);
            out.writeFloat(c.buyPrice());
            out.writeFloat(c.sellPrice());
            out.writeUTF("");
        }
        out.writeDouble(money);
        out.writeLong(quantity);
        out.writeLong(reserve);
        out.writeInt(today());
        out.writeInt(nowTime());
    }

    /** The sort codes of TitleTagVO.getSortTypeByTag; anything else sorts by code. */
    private static Comparator<Commodity> sortKey(byte sortType) {
        switch (sortType) {
            case 1:
                return Comparator.comparingDouble(c -> c.cur);
            case 2:
                return Comparator.comparingDouble(c -> c.cur - c.yesterBalance);
            case 3:
                return Comparator.comparingDouble(Commodity::upRate);
            case 4:
                return Comparator.comparingDouble(c -> (c.high - c.low) / c.yesterBalance);
            case 6:
                return Comparator.comparingDouble(c -> c.totalMoney);
            case 7:
                return Comparator.comparingDouble(QuoteServer::consignRate);
            case 9:
                return Comparator.comparingLong(c -> c.totalAmount);
            default:
                return Comparator.comparing(c -> c.id);
        }
    }

    private synchronized void marketRank(DataOutputStream out, int mode, int num) throws IOException {
        List<Commodity> list = mode == MARKET_TYPE ? new ArrayList<>(commodities) : new ArrayList<>();
        int n = Math.min(num, list.size());
        // The groups in the app's order: up rate, down rate, swing, 5-minute up, 5-minute down, volume rate,
        // consign rate high and low, turnover.
        List<Comparator<Commodity>> groups = new ArrayList<>();
        groups.add(Comparator.comparingDouble(Commodity::upRate).reversed());
        groups.add(Comparator.comparingDouble(Commodity::upRate));
        groups.add(Comparator.comparingDouble((Commodity c) -> swing(c)).reversed());
        groups.add(Comparator.comparingDouble((Commodity c) -> minuteRate(c)).reversed());
        groups.add(Comparator.comparingDouble(QuoteServer::minuteRate));
        groups.add(Comparator.comparingLong((Commodity c) -> c.totalAmount).reversed());
        groups.add(Comparator.comparingDouble(QuoteServer::consignRate).reversed());
        groups.add(Comparator.comparingDouble(QuoteServer::consignRate));
        groups.add(Comparator.comparingDouble((Commodity c) -> c.totalMoney).reversed());
        out.writeByte(27);
        out.writeInt(mode);
        out.writeInt(n);
        out.writeInt(n * groups.size());
        for (int g = 0; g < groups.size(); g++) {
            List<Commodity> sorted = new ArrayList<>(list);
            sorted.sort(groups.get(g));
            for (int i = 0; i < n; i++) {
                Commodity c = sorted.get(i);
                float value;
                switch (g) {
                    case 0:
                    case 1:
                        value = c.upRate();
                        break;
                    case 2:
                        value = swing(c);
                        break;
                    case 3:
                    case 4:
                        value = minuteRate(c);
                        break;
                    case 5:
                        value = 1f;
                        break;
                    case 6:
                    case 7:
                        value = consignRate(c);
                        break;
                    default:
                        value = (float) c.totalMoney;
                        break;
                }
                out.writeUTF(MARKET_ID);
                out.writeUTF(c.id);
                out.writeUTF(c.name);
                out.writeFloat(c.cur);
                out.writeByte(0);
                out.writeFloat(value);
            }
        }
    }

    private static float swing(Commodity c) {
        return c.totalAmount == 0 ? 0 : (c.high - c.low) / c.yesterBalance * 100;
    }

    /** The price change over the last five minutes, in percent. */
    private static float minuteRate(Commodity c) {
        if (c.minutes.isEmpty()) {
            return 0;
        }
        int last = c.minutes.lastKey();
        int minutes = last / 100 * 60 + last % 100 - 5;
        Map.Entry<Integer, float[]> before = c.minutes.floorEntry(Math.max(0, minutes / 60 * 100 + minutes % 60));
        float base = before == null ? c.yesterBalance : before.getValue()[0];
        return (c.cur - base) / base * 100;
    }
}

// Stand-in server part: the Issue (listing and subscription) trade server, answering the Issue module's requests at the Issue mode's TRADEURL.
package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Issue trade server: a trader's funds, the commodities on the market (the quote feed's too) and on issue,
 * orders that match against the other firms' book into trades and holdings, subscriptions that it settles itself,
 * secondary placements, warehouse bills (register, choose numbers, transfer, distribution), locks, delivery addresses
 * and its delivery web page. Every request must carry the trader's live session (stub.Accounts); the second trader has
 * an account of his own. Errors are answered with the codes and messages the module shows.
 */
public class IssueHandler implements Handler {
    private final StubServer server;
    /** The trader (and firm) this account is; the second trader's requests go to {@link #second}. */
    public final String traderId;
    /** The second trader's account (stub.Accounts): its own funds, orders, holdings and subscriptions. */
    public final IssueHandler second;

    // ---- the trader's funds ----
    public double initFund = 500000;
    public double inFund = 0;
    public double outFund = 0;
    /** Cash after trades, fees and issue payments. */
    public double cash = 500000;
    public final String tradeDay;

    // ---- the market ----
    public final Map<String, Commodity> commodities = new LinkedHashMap<>();
    public final Map<String, Holding> holdings = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Trade> trades = new ArrayList<>();
    /** Resting orders of the other firms: the counterparties. */
    public final List<Order> book = new ArrayList<>();
    public final Map<String, IssueCommodity> issues = new LinkedHashMap<>();
    public final List<IssueOrder> issueOrders = new ArrayList<>();
    public final List<Reissue> reissues = new ArrayList<>();
    public final List<Bill> bills = new ArrayList<>();
    public final List<Lock> locks = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<String> broadcasts = new ArrayList<>();
    /** Ids of the firms a bill may be registered over to, with their names. */
    public final Map<String, String> companies = new LinkedHashMap<>();
    /** The web address get_delivery_type hands out (this server's delivery page); empty keeps delivery inside the app. */
    public String deliveryUrl;

    private long nextNo = 1000;
    private long updateTime = 1;
    private long lastBroadcastId = 0;

    public static class Commodity {
        public String id, name;
        public double prevClear, tick, limitUp, limitDown, last, high, low;
        /** Contract size, fee in percent of the amount, issue service fee in percent. */
        public double unit = 1, feeRate = 0.1, issueFeeRate = 0.5;
        public double registerFee = 2, unregisterFee = 1;
        public int status = 0;
        public String deliveryDate;
        /** Units a bill of lading is counted in. */
        public int deliveryUnit = 10;
        /** The commodity's bills choose their numbers (get_labelled) when true. */
        public boolean labelled = true;
        public long maxNumber = 250, cutNumber = 100;
        public boolean autoTransform;
    }

    public static class Holding {
        public String commodityId;
        public long qty;
        /** Held in sell orders, bills and locks. */
        public long frozen;
        public double avgPrice;
        public final List<Long> numbers = new ArrayList<>();
    }

    public static class Order {
        public long no;
        public String commodityId, firmId;
        public int buySell;
        public double price;
        public long qty, balance;
        public int state = 1;
        public String time, withdrawTime = "";
        public long updateTime;
        public double frozenFund;
    }

    public static class Trade {
        public long no, orderNo;
        public String commodityId, time;
        public int buySell;
        public double price, fee, pl, holdPrice;
        public long qty;
    }

    public static class IssueCommodity {
        public String id, name, startDate, endDate, balanceDate, listDate;
        public double price;
        public long qty, minQty, maxQty, changeQty, sold;
    }

    public static class IssueOrder {
        public long no;
        public String commodityId, time, balanceDate;
        public long qty, startNumber, endNumber;
        public double price, amount, fee;
        public int state = 1;
        public boolean traded;
        public long tradeNo;
    }

    public static class Reissue {
        public long id;
        public String commodityId, date, issueDate, listDate;
        public int type;
        public double price;
        public long max, placed, confirmed;
        /** 0 waiting, 1 confirmed, 2 rejected. */
        public int status = -1;
    }

    public static class Bill {
        public String id, commodityId, warehouseId, deliveryDate, registerDate, note, password = "";
        public long qty, units;
        /** 0 registered, 2 out of the warehouse, 4 in distribution, 5 received, -1 cancelled. */
        public int state = 0;
        public boolean numbered;
        public String labelled = "";
        public Address post;
        public Map<String, String> distribution;
        public String transferTo = "";
        public int transferStatus = 0;
        public double fee;
    }

    public static class Lock {
        public String commodityId, date, unlockDate, note;
        public long qty;
        public double price;
        public int condition, status = 1;
    }

    public static class Address {
        public String id, region, detail, name, postcode, phone;
        public boolean isDefault;
    }

    public IssueHandler(StubServer server) {
        this(server, Accounts.TRADER_ID);
    }

    private IssueHandler(StubServer server, String traderId) {
        this.server = server;
        this.traderId = traderId;
        if (Accounts.TRADER_ID.equals(traderId)) {
            second = new IssueHandler(server, Accounts.SECOND_TRADER_ID);
            second.initFund = second.cash = 200000;
        } else {
            second = null;
        }
        tradeDay = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        addCommodity("A001", "示范茶叶", 20.00, 0.01);
        addCommodity("A002", "示范白酒", 88.50, 0.05);
        IssueCommodity issue = new IssueCommodity();
        issue.id = "A003";
        issue.name = "示范红木";
        issue.price = 10.00;
        issue.qty = 100000;
        issue.minQty = 100;
        issue.maxQty = 10000;
        issue.changeQty = 100;
        issue.startDate = day(-1);
        issue.endDate = day(7);
        issue.balanceDate = day(8);
        issue.listDate = day(10);
        issues.put(issue.id, issue);
        addCommodity("A003", "示范红木", 10.00, 0.01);
        Reissue reissue = new Reissue();
        reissue.id = ++nextNo;
        reissue.commodityId = "A001";
        reissue.price = 18.00;
        reissue.max = 500;
        reissue.type = 0;
        reissue.date = day(0);
        reissue.issueDate = day(3);
        reissue.listDate = day(5);
        reissues.add(reissue);
        // The quote feed's market (99992) trades in this mode: its commodities, names and prices are listed here too
        for (QuoteServer.Commodity q : server.quotes.commodities) {
            Commodity c = addCommodity(q.id, q.name, q.yesterBalance, q.minFloat);
            c.last = q.cur;
            c.high = Math.max(c.high, q.cur);
            c.low = Math.min(c.low, q.cur);
        }
        deliveryUrl = server.url("/issue/delivery");
        companies.put("000000188", "示范物流会员");
        broadcasts.add("系统将于今日收市后进行维护");
    }

    private Commodity addCommodity(String id, String name, double prevClear, double tick) {
        Commodity c = new Commodity();
        c.id = id;
        c.name = name;
        c.prevClear = prevClear;
        c.tick = tick;
        c.limitUp = round2(prevClear * 1.1);
        c.limitDown = round2(prevClear * 0.9);
        c.last = prevClear;
        c.high = prevClear;
        c.low = prevClear;
        c.deliveryDate = day(30);
        commodities.put(id, c);
        for (int i = 1; i <= 3; i++) {
            rest("000000999", id, 2, round2(prevClear + tick * i * 10), 100 * i);
            rest("000000999", id, 1, round2(prevClear - tick * i * 10), 100 * i);
        }
        return c;
    }

    /** A resting order of another firm. */
    public void rest(String firm, String commodityId, int buySell, double price, long qty) {
        Order o = new Order();
        o.no = ++nextNo;
        o.firmId = firm;
        o.commodityId = commodityId;
        o.buySell = buySell;
        o.price = price;
        o.qty = qty;
        o.balance = qty;
        book.add(o);
    }

    /** Gives the trader a holding, as if bought earlier at the price. */
    public Holding hold(String commodityId, long qty, double price) {
        Holding h = holdings.computeIfAbsent(commodityId, k -> {
            Holding n = new Holding();
            n.commodityId = k;
            return n;
        });
        h.avgPrice = (h.avgPrice * h.qty + price * qty) / (h.qty + qty);
        for (long i = 0; i < qty; i++) {
            h.numbers.add(h.numbers.size() + 1L);
        }
        h.qty += qty;
        return h;
    }

    @Override
    public byte[] get(String path) {
        if (path.startsWith("/issue/delivery")) {
            return ("<html><body><h3>交收</h3><p>" + bills.size() + "</p></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        return null;
    }

    @Override
    public synchronized Rep handle(Req req) {
        String user = first(req, "U", "USER_ID");
        if (!knownRequest(req.name)) {
            return null;
        }
        if (second != null && second.traderId.equals(user)) {
            return second.handle(req);
        }
        int session = Accounts.check(user, first(req, "S_I", "SESSION_ID"));
        if (session != 0) {
            return Rep.of(req, session, session == Accounts.SESSION_KICKED ? "您的账号已在别处登录" : "会话无效，请重新登录");
        }
        switch (req.name) {
            case "sys_time_query":
                return sysTime(req);
            case "query_commodity":
                return commodityQuery(req);
            case "commodity_data_query":
                return commodityData(req);
            case "query_buy_or_sell_quantity":
                return ableQuantity(req);
            case "order_submit":
                return order(req);
            case "my_order_query":
                return orderQuery(req);
            case "order_cancel":
                return orderCancel(req);
            case "query_trade":
                return tradeQuery(req);
            case "holding_query":
                return holdingQuery(req);
            case "holding_details_query":
                return holdingDetail(req);
            case "firm_info":
                return firmInfo(req);
            case "issue_commodity":
                return issueCommodity(req);
            case "issue_commodity_detail":
                return issueCommodityDetail(req);
            case "issue_order":
                return issueOrder(req);
            case "issue_order_query":
                return issueOrderQuery(req);
            case "issueOrder_cancle":
                return issueOrderCancel(req);
            case "issue_trade_query":
                settleIssues();
                return issueTradeQuery(req);
            case "reissue_commodity":
                return reissueList(req, "reissue_commodity");
            case "reissue_commodity_sure":
                return reissueSure(req);
            case "confirmed_reissue_commodity":
                return reissueList(req, "confirmed_reissue_commodity");
            case "confirm_reissue":
                return confirmReissue(req);
            case "h_reissue_commodity":
                return reissueList(req, "h_reissue_commodity");
            case "firm_holding_commodity_query":
                return firmHoldingCommodity(req);
            case "firm_holding_warehouse_query":
                return firmHoldingWarehouse(req);
            case "firm_holding_company_query":
                return firmHoldingCompany(req);
            case "bill_loading_register":
                return billRegister(req);
            case "bill_loading_query":
                return billQuery(req);
            case "bill_control_stauts":
                return billControl(req);
            case "bill_loading_cancel":
                return billCancel(req);
            case "makesure_outbound":
                return billOutbound(req);
            case "change_bill_password":
                return billPassword(req);
            case "submit_online_distribution":
                return billDistribute(req);
            case "cancle_online_distribution":
                return billCancelDistribution(req);
            case "makesure_online_distribution":
                return billReceived(req);
            case "delivery_online_detail":
                return billDistributionDetail(req);
            case "get_interval_number":
                return intervalNumber(req);
            case "get_labelled":
                return labelled(req);
            case "submit_labelled":
                return submitLabelled(req);
            case "bill_labelled_query":
                return billLabelled(req);
            case "change_bill_loading_detail":
                return changeBillDetail(req);
            case "change_bill_loading":
                return changeBill(req);
            case "bill_transfer_list":
                return transferList(req);
            case "bill_transfer_fee":
                return transferFee(req);
            case "bill_transfer_affirm":
                return transferAffirm(req);
            case "bill_loading_cost_query":
                return billCost(req);
            case "get_delivery_type":
                return Rep.ok(req).put("URL", deliveryUrl);
            case "auto_position":
                return autoPosition(req);
            case "check_auto_position":
                return checkAutoPosition(req);
            case "lock_add":
                return lockAdd(req);
            case "lock_query":
                return lockQuery(req);
            case "address_query":
                return addressQuery(req);
            case "address_add":
                return addressAdd(req);
            case "address_update":
                return addressUpdate(req);
            case "address_json":
                return Rep.ok(req).put("JSON", "[{\"北京市\":[{\"北京市\":[\"东城区\",\"西城区\",\"朝阳区\"]}]},"
                        + "{\"浙江省\":[{\"杭州市\":[\"上城区\",\"西湖区\"]},{\"宁波市\":[\"海曙区\",\"江北区\"]}]}]");
            default:
                return null;
        }
    }

    private static boolean knownRequest(String name) {
        switch (name) {
            case "sys_time_query": case "query_commodity": case "commodity_data_query": case "query_buy_or_sell_quantity":
            case "order_submit": case "my_order_query": case "order_cancel": case "query_trade": case "holding_query":
            case "holding_details_query": case "firm_info": case "issue_commodity": case "issue_commodity_detail":
            case "issue_order": case "issue_order_query": case "issueOrder_cancle": case "issue_trade_query":
            case "reissue_commodity": case "reissue_commodity_sure": case "confirmed_reissue_commodity":
            case "confirm_reissue": case "h_reissue_commodity": case "firm_holding_commodity_query":
            case "firm_holding_warehouse_query": case "firm_holding_company_query": case "bill_loading_register":
            case "bill_loading_query": case "bill_control_stauts": case "bill_loading_cancel": case "makesure_outbound":
            case "change_bill_password": case "submit_online_distribution": case "cancle_online_distribution":
            case "makesure_online_distribution": case "delivery_online_detail": case "get_interval_number":
            case "get_labelled": case "submit_labelled": case "bill_labelled_query": case "change_bill_loading_detail":
            case "change_bill_loading": case "bill_transfer_list": case "bill_transfer_fee": case "bill_transfer_affirm":
            case "bill_loading_cost_query": case "get_delivery_type": case "auto_position": case "check_auto_position":
            case "lock_add": case "lock_query": case "address_query": case "address_add": case "address_update":
            case "address_json":
                return true;
            default:
                return false;
        }
    }

    // ---------------------------------------------------------------- system time, commodities, quotes

    private Rep sysTime(Req req) {
        long lastId = parseLong(req.get("LAST_ID"));
        long known = parseLong(req.get("TD_CNT"));
        StringBuilder bc = new StringBuilder();
        for (int i = (int) Math.max(lastId, 0); i < broadcasts.size(); i++) {
            bc.append("<BCS><BC>").append(escape(broadcasts.get(i))).append("</BC></BCS>");
        }
        lastBroadcastId = broadcasts.size();
        StringBuilder td = new StringBuilder();
        boolean first = "1".equals(req.get("CU_LG"));
        if (!first) {
            for (int i = (int) Math.max(known, 0); i < trades.size(); i++) {
                Trade t = trades.get(i);
                td.append("<TDS><CO_I>").append(t.commodityId).append("</CO_I><OR_N>").append(t.orderNo)
                        .append("</OR_N><TDQTY>").append(t.qty).append("</TDQTY></TDS>");
            }
        }
        Date now = new Date();
        Rep rep = XRep.nested(req)
                .put("DAY", tradeDay)
                .put("CU_D", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now))
                .put("CU_T", new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(now))
                .put("L_ID", lastBroadcastId)
                .put("NEW_T", td.length() > 0 ? 1 : 0)
                .put("TD_TTL", trades.size())
                .put("TV_U", updateTime);
        ((XRep) rep).raw("<BCRS>" + bc + "</BCRS><TDRP>" + td + "</TDRP>");
        return rep;
    }

    private Rep commodityQuery(Req req) {
        String only = req.get("COMMODITY_ID");
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (Commodity c : commodities.values()) {
            if (!only.isEmpty() && !only.equals(c.id)) {
                continue;
            }
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("CO_I", c.id);
            r.put("CO_N", c.name);
            r.put("PR_C", fmt(c.prevClear));
            r.put("SPREAD", c.tick);
            r.put("SP_U", fmt(c.limitUp));
            r.put("SP_D", fmt(c.limitDown));
            r.put("STA", c.status);
            r.put("CT_S", c.unit);
            r.put("L_SET", c.deliveryDate);
            r.put("FE_A", 1);
            r.put("TE_T", c.feeRate);
            r.put("SFE_A", 1);
            r.put("SCE", 0);
            r.put("BRF", fmt(c.registerFee));
            r.put("BURF", fmt(c.unregisterFee));
            r.put("IFR", c.issueFeeRate);
            Holding h = holdings.get(c.id);
            r.put("QTY", h == null ? 0 : h.qty);
            r.put("O_QTY", 0);
            n++;
        }
        return rep.put("TTLREC", n);
    }

    private Rep commodityData(Req req) {
        String only = req.get("COMMODITY_ID");
        XRep rep = XRep.nested(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (Commodity c : commodities.values()) {
            if (!only.isEmpty() && !only.equals(c.id)) {
                continue;
            }
            List<Order> buys = side(c.id, 1);
            List<Order> sells = side(c.id, 2);
            StringBuilder bs = new StringBuilder("<BSL>");
            for (int i = 0; i < 5; i++) {
                Order b = i < buys.size() ? buys.get(i) : null;
                Order s = i < sells.size() ? sells.get(i) : null;
                bs.append("<BS><BP>").append(b == null ? "0" : fmt(b.price)).append("</BP><BQ>")
                        .append(b == null ? 0 : b.balance).append("</BQ><SP>").append(s == null ? "0" : fmt(s.price))
                        .append("</SP><SQ>").append(s == null ? 0 : s.balance).append("</SQ></BS>");
            }
            bs.append("</BSL>");
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("CO_I", c.id);
            r.put("CO_N", c.name);
            r.put("HIGH", fmt(c.high));
            r.put("LOW", fmt(c.low));
            r.put("LAST", fmt(c.last));
            r.put("CHA", fmt(c.last - c.prevClear));
            r.put("BSL", rep.token(bs.toString()));
            n++;
        }
        return rep.put("TTLREC", n);
    }

    /** The resting orders (other firms' and the trader's) of one side, best first. */
    private List<Order> side(String commodityId, int buySell) {
        List<Order> list = new ArrayList<>();
        for (Order o : book) {
            if (o.commodityId.equals(commodityId) && o.buySell == buySell && o.balance > 0) {
                list.add(o);
            }
        }
        for (Order o : orders) {
            if (o.commodityId.equals(commodityId) && o.buySell == buySell && o.balance > 0 && (o.state == 1 || o.state == 2)) {
                list.add(o);
            }
        }
        list.sort((a, b) -> buySell == 1 ? Double.compare(b.price, a.price) : Double.compare(a.price, b.price));
        return list;
    }

    // ---------------------------------------------------------------- orders, trades, holdings

    private double available() {
        double frozen = 0;
        for (Order o : orders) {
            frozen += o.frozenFund;
        }
        for (IssueOrder o : issueOrders) {
            if (!o.traded && o.state == 1) {
                frozen += o.amount + o.fee;
            }
        }
        return cash - frozen;
    }

    private long sellable(String commodityId) {
        Holding h = holdings.get(commodityId);
        return h == null ? 0 : h.qty - h.frozen;
    }

    private Rep ableQuantity(Req req) {
        Commodity c = commodities.get(req.get("COMMODITY_ID"));
        if (c == null) {
            return Rep.of(req, -1, "商品不存在");
        }
        long qty;
        if ("1".equals(req.get("DIRECTION"))) {
            double price = parseDouble(req.get("PRICE"));
            if (price <= 0) {
                return Rep.of(req, -1, "请输入价格");
            }
            qty = (long) Math.floor(available() / (price * c.unit * (1 + c.feeRate / 100)));
        } else {
            qty = sellable(c.id);
        }
        return Rep.ok(req).put("QUANTITY", qty);
    }

    private Rep order(Req req) {
        Commodity c = commodities.get(req.get("COMMODITY_ID"));
        if (c == null) {
            return Rep.of(req, -1, "商品不存在");
        }
        int buySell = (int) parseLong(req.get("BUY_SELL"));
        double price = parseDouble(req.get("PRICE"));
        long qty = parseLong(req.get("QTY"));
        if (buySell != 1 && buySell != 2) {
            return Rep.of(req, -1, "买卖方向错误");
        }
        if (qty <= 0) {
            return Rep.of(req, -1, "委托数量必须大于0");
        }
        if (price < c.limitDown || price > c.limitUp) {
            return Rep.of(req, -1, "委托价格超出涨跌停板");
        }
        if (buySell == 1) {
            double need = price * qty * c.unit * (1 + c.feeRate / 100);
            if (need > available() + 1e-6) {
                return Rep.of(req, -1, "可用资金不足");
            }
        } else if (qty > sellable(c.id)) {
            return Rep.of(req, -1, "可卖持仓不足");
        }
        Order o = submit(c.id, buySell, price, qty);
        return Rep.ok(req).put("MESSAGE", "委托成功").put("OR_N", o.no);
    }

    /** Enters the trader's order (already checked): it matches what it can, the rest rests. */
    public Order submit(String commodityId, int buySell, double price, long qty) {
        Commodity c = commodities.get(commodityId);
        Order o = new Order();
        o.no = ++nextNo;
        o.firmId = traderId;
        o.commodityId = c.id;
        o.buySell = buySell;
        o.price = price;
        o.qty = qty;
        o.balance = qty;
        o.time = now();
        orders.add(o);
        if (buySell == 2) {
            holdings.get(c.id).frozen += qty;
        }
        match(o, c);
        o.updateTime = ++updateTime;
        return o;
    }

    /** Matches the trader's order against the other firms' book; what is left rests. */
    private void match(Order o, Commodity c) {
        List<Order> opposite = new ArrayList<>();
        for (Order b : book) {
            if (b.commodityId.equals(c.id) && b.buySell != o.buySell && b.balance > 0
                    && (o.buySell == 1 ? b.price <= o.price + 1e-9 : b.price >= o.price - 1e-9)) {
                opposite.add(b);
            }
        }
        opposite.sort((a, b) -> o.buySell == 1 ? Double.compare(a.price, b.price) : Double.compare(b.price, a.price));
        for (Order b : opposite) {
            if (o.balance == 0) {
                break;
            }
            long q = Math.min(o.balance, b.balance);
            b.balance -= q;
            o.balance -= q;
            trade(o, c, b.price, q);
        }
        book.removeIf(b -> b.balance == 0);
        o.state = o.balance == 0 ? 3 : o.balance < o.qty ? 2 : 1;
        o.frozenFund = o.buySell == 1 ? o.price * o.balance * c.unit * (1 + c.feeRate / 100) : 0;
    }

    private void trade(Order o, Commodity c, double price, long q) {
        Trade t = new Trade();
        t.no = ++nextNo;
        t.orderNo = o.no;
        t.commodityId = c.id;
        t.buySell = o.buySell;
        t.price = price;
        t.qty = q;
        t.time = now();
        t.fee = round2(price * q * c.unit * c.feeRate / 100);
        Holding h = holdings.get(c.id);
        if (o.buySell == 1) {
            cash -= price * q * c.unit + t.fee;
            hold(c.id, q, price);
        } else {
            t.holdPrice = h.avgPrice;
            t.pl = round2((price - h.avgPrice) * q * c.unit);
            cash += price * q * c.unit - t.fee;
            h.qty -= q;
            h.frozen -= q;
            for (long i = 0; i < q && !h.numbers.isEmpty(); i++) {
                h.numbers.remove(h.numbers.size() - 1);
            }
            if (h.qty == 0) {
                holdings.remove(c.id);
            }
        }
        c.last = price;
        c.high = Math.max(c.high, price);
        c.low = Math.min(c.low, price);
        trades.add(t);
    }

    private Rep orderQuery(Req req) {
        long since = parseLong(req.get("UT"));
        Rep rep = Rep.ok(req).put("UT", updateTime);
        rep.list("RESULTLIST");
        int n = 0;
        for (Order o : orders) {
            if (o.updateTime <= since) {
                continue;
            }
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("OR_N", o.no);
            r.put("CO_I", o.commodityId);
            r.put("TYPE", o.buySell);
            r.put("PRI", fmt(o.price));
            r.put("QTY", o.qty);
            r.put("BAL", o.balance);
            r.put("STA", o.state);
            r.put("TIME", o.time);
            r.put("WD_T", o.withdrawTime);
            n++;
        }
        return rep.put("TTLREC", n);
    }

    private Rep orderCancel(Req req) {
        long no = parseLong(req.get("ORDER_NO"));
        for (Order o : orders) {
            if (o.no == no) {
                if (o.state != 1 && o.state != 2) {
                    return Rep.of(req, -1, "该委托已成交或已撤单，不能撤单");
                }
                if (o.buySell == 2) {
                    holdings.get(o.commodityId).frozen -= o.balance;
                }
                o.state = o.state == 1 ? 5 : 6;
                o.frozenFund = 0;
                o.withdrawTime = now();
                o.updateTime = ++updateTime;
                return Rep.ok(req).put("MESSAGE", "撤单成功");
            }
        }
        return Rep.of(req, -1, "委托单不存在");
    }

    private Rep tradeQuery(Req req) {
        long last = parseLong(req.get("LAST_TRADE_ID"));
        int count = (int) parseLong(req.get("RECCNT"));
        List<Trade> picked = new ArrayList<>();
        if (count >= 0) {
            for (int i = trades.size() - 1; i >= 0 && (count == 0 || picked.size() < count); i--) {
                if (trades.get(i).no > last) {
                    picked.add(trades.get(i));
                }
            }
        } else {
            for (int i = trades.size() - 1; i >= 0 && picked.size() < -count; i--) {
                if (trades.get(i).no < last) {
                    picked.add(trades.get(i));
                }
            }
        }
        Rep rep = Rep.ok(req).put("REW", 1);
        rep.list("RESULTLIST");
        for (Trade t : picked) {
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("TR_N", t.no);
            r.put("OR_N", t.orderNo);
            r.put("TI", t.time);
            r.put("TY", t.buySell);
            r.put("CO_I", t.commodityId);
            r.put("PR", fmt(t.price));
            r.put("QTY", t.qty);
            r.put("O_PR", fmt(t.holdPrice));
            r.put("LIQPL", fmt(t.pl));
            r.put("COMM", fmt(t.fee));
        }
        return rep.put("TTLREC", picked.size());
    }

    private Rep holdingQuery(Req req) {
        String only = req.get("COMMODITY_ID");
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (Holding h : holdings.values()) {
            if (!only.isEmpty() && !only.equals(h.commodityId)) {
                continue;
            }
            Commodity c = commodities.get(h.commodityId);
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("CO_I", h.commodityId);
            r.put("SE_H", h.qty);
            r.put("S_V_H", h.qty - h.frozen);
            r.put("BU_A", fmt(h.avgPrice));
            r.put("MV", fmt(c.last * h.qty * c.unit));
            r.put("MAR", fmt(h.avgPrice * h.qty * c.unit));
            r.put("NP_PF", fmt((c.last - h.avgPrice) * h.qty * c.unit));
            n++;
        }
        return rep.put("TTLREC", n);
    }

    private Rep holdingDetail(Req req) {
        String only = req.get("COMMODITY_ID");
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (Holding h : holdings.values()) {
            if (!only.isEmpty() && !only.equals(h.commodityId)) {
                continue;
            }
            Commodity c = commodities.get(h.commodityId);
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("CO_I", h.commodityId);
            r.put("SE_H", h.qty);
            r.put("BU_A", fmt(h.avgPrice));
            r.put("MAR", fmt(h.avgPrice * h.qty * c.unit));
            n++;
        }
        return rep.put("TTLREC", n);
    }

    private Rep firmInfo(Req req) {
        double orderFrozen = 0;
        for (Order o : orders) {
            orderFrozen += o.frozenFund;
        }
        double issueFrozen = 0;
        double issueFees = 0;
        for (IssueOrder o : issueOrders) {
            if (!o.traded && o.state == 1) {
                issueFrozen += o.amount + o.fee;
            }
            if (o.traded) {
                issueFees += o.fee;
            }
        }
        double fees = 0;
        for (Trade t : trades) {
            fees += t.fee;
        }
        double billFees = 0;
        for (Bill b : bills) {
            billFees += b.fee;
        }
        double pl = 0;
        double mv = 0;
        for (Holding h : holdings.values()) {
            Commodity c = commodities.get(h.commodityId);
            pl += (c.last - h.avgPrice) * h.qty * c.unit;
            mv += c.last * h.qty * c.unit;
        }
        return Rep.ok(req)
                .put("FI", traderId)
                .put("FN", Accounts.nameOf(traderId))
                .put("TP", 0)
                .put("IF", fmt(initFund))
                .put("IN_F", fmt(inFund))
                .put("OU_F", fmt(outFund))
                .put("OR_F", fmt(orderFrozen))
                .put("OT_F", "0.00")
                .put("SG_F", fmt(issueFrozen))
                .put("UF", fmt(available()))
                .put("FEE", fmt(fees))
                .put("IS", fmt(issueFees))
                .put("IC", fmt(issueFees))
                .put("UC", "0.00")
                .put("OC", "0.00")
                .put("SAF", "0.00")
                .put("BC_R", fmt(billFees))
                .put("BC_U", "0.00")
                .put("BC_C", "0.00")
                .put("BC_D", "0.00")
                .put("HK_S", "0.00")
                .put("HK_B", "0.00")
                .put("MV", fmt(mv))
                .put("DQ", fmt(available()))
                .put("JYSQY", fmt(cash + mv));
    }

    // ---------------------------------------------------------------- subscription

    private Rep issueCommodity(Req req) {
        String only = req.get("C_I");
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (IssueCommodity i : issues.values()) {
            if (!only.isEmpty() && !only.equals(i.id)) {
                continue;
            }
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("CO_I", i.id);
            r.put("CO_N", i.name);
            r.put("PRC", fmt(i.price));
            r.put("QTY", i.qty);
            r.put("S_D", i.startDate);
            r.put("E_D", i.endDate);
            r.put("BR", 1);
            n++;
        }
        return rep.put("TTLREC", n);
    }

    private Rep issueCommodityDetail(Req req) {
        IssueCommodity i = issues.get(req.get("C_I"));
        if (i == null) {
            return Rep.of(req, -1, "发行商品不存在");
        }
        Commodity c = commodities.get(i.id);
        long byFunds = (long) Math.floor(available() / (i.price * c.unit * (1 + c.issueFeeRate / 100)));
        long able = Math.min(Math.min(i.maxQty, i.qty - i.sold), byFunds / i.changeQty * i.changeQty);
        return Rep.ok(req)
                .put("CO_I", i.id)
                .put("CO_N", i.name)
                .put("PRC", fmt(i.price))
                .put("QTY", i.qty)
                .put("MIN_A", i.minQty)
                .put("MAX_A", i.maxQty)
                .put("CH_A", i.changeQty)
                .put("MAX_CA", Math.max(able, 0))
                .put("S_D", i.startDate)
                .put("E_D", i.endDate)
                .put("TTLREC", 1);
    }

    private Rep issueOrder(Req req) {
        IssueCommodity i = issues.get(req.get("C_I"));
        if (i == null) {
            return Rep.of(req, -1, "发行商品不存在");
        }
        long qty = parseLong(req.get("I_QTY"));
        if (qty <= 0) {
            return Rep.of(req, -1, "申购数量必须大于0");
        }
        if (qty < i.minQty || qty > i.maxQty) {
            return Rep.of(req, -1, "申购数量须在" + i.minQty + "到" + i.maxQty + "之间");
        }
        if (qty % i.changeQty != 0) {
            return Rep.of(req, -1, "申购数量须为" + i.changeQty + "的整数倍");
        }
        if (qty > i.qty - i.sold) {
            return Rep.of(req, -1, "申购数量超过剩余发行量");
        }
        Commodity c = commodities.get(i.id);
        double amount = i.price * qty * c.unit;
        double fee = round2(amount * c.issueFeeRate / 100);
        if (amount + fee > available() + 1e-6) {
            return Rep.of(req, -1, "可用资金不足");
        }
        subscribe(i.id, qty);
        return Rep.ok(req).put("MESSAGE", "申购成功");
    }

    /** Enters the trader's subscription (already checked); it waits for the issue's settlement. */
    public IssueOrder subscribe(String commodityId, long qty) {
        IssueCommodity i = issues.get(commodityId);
        Commodity c = commodities.get(commodityId);
        IssueOrder o = new IssueOrder();
        o.no = ++nextNo;
        o.commodityId = i.id;
        o.qty = qty;
        o.price = i.price;
        o.amount = i.price * qty * c.unit;
        o.fee = round2(o.amount * c.issueFeeRate / 100);
        o.time = now();
        o.balanceDate = i.balanceDate;
        o.startNumber = i.sold + 1;
        o.endNumber = i.sold + qty;
        i.sold += qty;
        issueOrders.add(o);
        return o;
    }

    /** Issue orders whose time falls within the request's dates (both may be empty). */
    private boolean within(String time, Req req) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        String start = normalize(req.get("S_D"));
        String end = normalize(req.get("E_D"));
        return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    private Rep issueOrderQuery(Req req) {
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (int k = issueOrders.size() - 1; k >= 0; k--) {
            IssueOrder o = issueOrders.get(k);
            if (!within(o.time, req)) {
                continue;
            }
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("OR_N", o.no);
            r.put("CO_I", o.commodityId);
            r.put("CO_N", issues.get(o.commodityId).name);
            r.put("PRI", fmt(o.price));
            r.put("QTY", o.qty);
            r.put("STA", o.state);
            r.put("IC", fmt(o.amount));
            r.put("ICF", fmt(o.fee));
            r.put("BACK_IC", o.state == 5 ? fmt(o.amount) : "0.00");
            r.put("BACK_ICF", o.state == 5 ? fmt(o.fee) : "0.00");
            r.put("TIME", o.time);
            r.put("B_D", o.balanceDate);
            r.put("S_N", o.startNumber);
            r.put("E_N", o.endNumber);
            n++;
        }
        return rep.put("TTLREC", n);
    }

    private Rep issueOrderCancel(Req req) {
        long no = parseLong(req.get("ORDERNO"));
        for (IssueOrder o : issueOrders) {
            if (o.no == no) {
                if (o.state != 1 || o.traded) {
                    return Rep.of(req, -1, "该申购已成交或已撤销，不能撤单");
                }
                o.state = 5;
                issues.get(o.commodityId).sold -= o.qty;
                return Rep.ok(req).put("MESSAGE", "撤单成功");
            }
        }
        return Rep.of(req, -1, "申购委托不存在");
    }

    /**
     * Settles the open subscriptions: each becomes a trade and a holding (what the issue's balance day does). The
     * exchange's part: done at the next trade-records query, so a subscription stays cancellable in the order records
     * until then (the holdings query, sent each time the trade tab shows again, leaves it open).
     */
    public void settleIssues() {
        for (IssueOrder o : issueOrders) {
            if (o.state == 1 && !o.traded) {
                o.traded = true;
                o.state = 3;
                o.tradeNo = ++nextNo;
                cash -= o.amount + o.fee;
                hold(o.commodityId, o.qty, o.price);
            }
        }
    }

    private Rep issueTradeQuery(Req req) {
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (int k = issueOrders.size() - 1; k >= 0; k--) {
            IssueOrder o = issueOrders.get(k);
            if (!o.traded || !within(o.time, req)) {
                continue;
            }
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("TR_N", o.tradeNo);
            r.put("OR_N", o.no);
            r.put("CO_I", o.commodityId);
            r.put("CO_N", issues.get(o.commodityId).name);
            r.put("PRI", fmt(o.price));
            r.put("QTY", o.qty);
            r.put("IC", fmt(o.amount));
            r.put("ICF", fmt(o.fee));
            r.put("SE_F", 1);
            r.put("TI", o.time);
            r.put("B_D", o.balanceDate);
            n++;
        }
        return rep.put("TTLREC", n);
    }

    // ---------------------------------------------------------------- secondary placement

    private Rep reissueList(Req req, String which) {
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (Reissue r : reissues) {
            boolean take;
            if ("reissue_commodity".equals(which)) {
                take = r.status == -1;
            } else if ("confirmed_reissue_commodity".equals(which)) {
                take = r.status == 0 && within(r.date, req);
            } else {
                take = r.status >= 1 && within(r.date, req);
            }
            if (!take) {
                continue;
            }
            Commodity c = commodities.get(r.commodityId);
            // the trader's allotment while open, then what was placed; and what was confirmed
            long advance = r.status == -1 ? r.max : r.placed;
            double advanceMoney = advance * r.price * c.unit;
            double money = r.confirmed * r.price * c.unit;
            Map<String, Object> m = rep.rec("RESULTLIST");
            m.put("ID", r.id);
            m.put("CO_I", r.commodityId);
            m.put("CO_TYPE", 1);
            m.put("RE_A", r.max);
            m.put("RE_P", fmt(r.price));
            m.put("P_RE_Q", advance);
            m.put("RE_Q", r.confirmed);
            m.put("RE_DATE", r.date);
            m.put("P_RE_M", fmt(advanceMoney));
            m.put("RE_M", fmt(money));
            m.put("P_RE_FE", fmt(advanceMoney * c.issueFeeRate / 100));
            m.put("RE_FE", fmt(money * c.issueFeeRate / 100));
            m.put("RE_IS_DATE", r.issueDate);
            m.put("RE_LI_DATE", r.listDate);
            m.put("RE_T", r.type);
            m.put("STATUS", r.status);
            n++;
        }
        return rep.put("TTLREC", n);
    }

    private Rep reissueSure(Req req) {
        String id = req.get("C_I");
        long qty = parseLong(req.get("QUANTITY"));
        for (Reissue r : reissues) {
            if (r.commodityId.equals(id) && r.status == -1) {
                if (qty <= 0) {
                    return Rep.of(req, -1, "配售数量必须大于0");
                }
                if (qty > r.max - r.placed) {
                    return Rep.of(req, -1, "配售数量超过可配售数量");
                }
                Commodity c = commodities.get(id);
                if (qty * r.price * c.unit * (1 + c.issueFeeRate / 100) > available() + 1e-6) {
                    return Rep.of(req, -1, "可用资金不足");
                }
                r.placed += qty;
                r.status = 0;
                return Rep.ok(req).put("MESSAGE", "配售成功");
            }
        }
        return Rep.of(req, -1, "没有可配售的增发");
    }

    private Rep confirmReissue(Req req) {
        long id = parseLong(req.get("ID"));
        for (Reissue r : reissues) {
            if (r.id == id && r.status == 0) {
                if ("2".equals(req.get("IS_CONFIG"))) {
                    r.status = 2;
                    return Rep.ok(req).put("MESSAGE", "已拒绝");
                }
                long qty = parseLong(req.get("Q"));
                if (qty <= 0 || qty > r.placed) {
                    return Rep.of(req, -1, "确认数量须在1到" + r.placed + "之间");
                }
                Commodity c = commodities.get(r.commodityId);
                double money = qty * r.price * c.unit;
                cash -= money + round2(money * c.issueFeeRate / 100);
                hold(r.commodityId, qty, r.price);
                r.confirmed = qty;
                r.status = 1;
                return Rep.ok(req).put("MESSAGE", "确认成功");
            }
        }
        return Rep.of(req, -1, "没有待确认的增发");
    }

    // ---------------------------------------------------------------- warehouse bills

    private Rep firmHoldingCommodity(Req req) {
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (Holding h : holdings.values()) {
            Commodity c = commodities.get(h.commodityId);
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("CO_I", h.commodityId);
            r.put("CO_N", c.name);
            r.put("QTY", h.qty - h.frozen);
            r.put("S_M_Q", "件");
            r.put("M_S_M_Q", c.deliveryUnit);
            r.put("S_E_D", day(-1));
            r.put("IS_P", 1);
            n++;
        }
        return rep.put("TTLREC", n);
    }

    private Rep firmHoldingWarehouse(Req req) {
        Holding h = holdings.get(req.get("C_I"));
        if (h == null) {
            return Rep.of(req, -1, "没有该商品的持仓");
        }
        Rep rep = Rep.ok(req);
        Map<String, Object> r = rep.rec("RESULTLIST");
        r.put("WA_I", "W01");
        r.put("WA_N", "示范一号仓库");
        r.put("HOLD", h.qty - h.frozen);
        r.put("E_QTY", h.qty - h.frozen);
        return rep.put("TTLREC", 1);
    }

    private Rep firmHoldingCompany(Req req) {
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        for (Map.Entry<String, String> e : companies.entrySet()) {
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("C_Y", e.getKey());
            r.put("C_YN", e.getValue());
        }
        return rep.put("TTLREC", companies.size());
    }

    private Rep billRegister(Req req) {
        Commodity c = commodities.get(req.get("C_I"));
        Holding h = holdings.get(req.get("C_I"));
        if (c == null || h == null) {
            return Rep.of(req, -1, "没有该商品的持仓");
        }
        long units = parseLong(req.get("D_R"));
        long qty = parseLong(req.get("D_Q"));
        if (units <= 0 || qty <= 0) {
            return Rep.of(req, -1, "提货件数必须大于0");
        }
        if (qty > h.qty - h.frozen) {
            return Rep.of(req, -1, "可提货持仓不足");
        }
        if (req.get("D_D").isEmpty()) {
            return Rep.of(req, -1, "请选择提货日期");
        }
        Address post = null;
        if ("1".equals(req.get("IS_P"))) {
            for (Address a : addresses) {
                if (a.id.equals(req.get("ADDRESS_ID"))) {
                    post = a;
                }
            }
            if (post == null) {
                return Rep.of(req, -1, "收货地址不存在");
            }
        }
        Bill b = register(c.id, units, qty, req.get("D_D"), req.get("C_Y"));
        b.warehouseId = req.get("W_I");
        b.note = req.get("R_M");
        b.post = post;
        return Rep.ok(req).put("MESSAGE", "注册成功");
    }

    /** Draws a bill of lading (already checked) on the holding; with a firm named, the bill is offered to it. */
    public Bill register(String commodityId, long units, long qty, String deliveryDate, String transferTo) {
        Commodity c = commodities.get(commodityId);
        Bill b = new Bill();
        b.id = "B" + (++nextNo);
        b.commodityId = c.id;
        b.units = units;
        b.qty = qty;
        b.deliveryDate = deliveryDate;
        b.registerDate = now().substring(0, 10);
        b.transferTo = transferTo;
        b.fee = round2(c.registerFee * units);
        b.transferStatus = transferTo.isEmpty() ? 0 : 1;
        cash -= b.fee;
        holdings.get(c.id).frozen += qty;
        bills.add(b);
        return b;
    }

    private Bill bill(String id) {
        for (Bill b : bills) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    private Rep billQuery(Req req) {
        String only = req.get("BILL_ID");
        String state = req.get("B_S");
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (int k = bills.size() - 1; k >= 0; k--) {
            Bill b = bills.get(k);
            if ((!only.isEmpty() && !only.equals(b.id)) || (!state.isEmpty() && !state.equals(String.valueOf(b.state)))) {
                continue;
            }
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("B_ID", b.id);
            r.put("CO_I", b.commodityId);
            r.put("CO_N", commodities.get(b.commodityId).name);
            r.put("W_NAME", "示范一号仓库");
            r.put("D_QU", b.qty);
            r.put("D_RATE", b.units);
            r.put("D_DATE", b.deliveryDate);
            r.put("R_DATE", b.registerDate);
            r.put("B_STA", b.state);
            r.put("I_N", b.numbered ? 1 : 0);
            r.put("IS_P", b.post == null ? 0 : 1);
            r.put("ADDRESS_R", b.post == null ? "" : b.post.region);
            r.put("ADDRESS", b.post == null ? "" : b.post.detail);
            r.put("NAME", b.post == null ? "" : b.post.name);
            r.put("POSTCODE", b.post == null ? "" : b.post.postcode);
            r.put("PHONE", b.post == null ? "" : b.post.phone);
            n++;
        }
        return rep.put("TTLREC", n);
    }

    /** The operations a bill allows now: 1 cancel, 2 password, 3 out of the warehouse, 4 distribution, 5 received, 6 cancel distribution, 7 choose numbers. */
    private Rep billControl(Req req) {
        Bill b = bill(req.get("BILL_ID"));
        if (b == null) {
            return Rep.of(req, -1, "提货单不存在");
        }
        List<String> ops = new ArrayList<>();
        if (b.state == 0) {
            ops.add("1");
            ops.add("2");
            ops.add("3");
            ops.add("4");
            if (commodities.get(b.commodityId).labelled && !b.numbered) {
                ops.add("7");
            }
        } else if (b.state == 4) {
            ops.add("5");
            ops.add("6");
        }
        return Rep.ok(req).put("STATUS", String.join(",", ops));
    }

    private Rep billCancel(Req req) {
        Bill b = bill(req.get("B_ID"));
        if (b == null || b.state != 0) {
            return Rep.of(req, -1, "该提货单不能撤销");
        }
        b.state = -1;
        holdings.get(b.commodityId).frozen -= b.qty;
        Commodity c = commodities.get(b.commodityId);
        cash -= round2(c.unregisterFee * b.units);
        b.fee += round2(c.unregisterFee * b.units);
        return Rep.ok(req).put("MESSAGE", "撤销成功");
    }

    /** Goods leave the warehouse: the holding they were drawn from is delivered. */
    private Rep billOutbound(Req req) {
        Bill b = bill(req.get("B_ID"));
        if (b == null || b.state != 0) {
            return Rep.of(req, -1, "该提货单不能出库");
        }
        b.state = 2;
        deliver(b);
        return Rep.ok(req).put("MESSAGE", "出库成功");
    }

    private void deliver(Bill b) {
        Holding h = holdings.get(b.commodityId);
        h.frozen -= b.qty;
        h.qty -= b.qty;
        if (h.qty == 0) {
            holdings.remove(b.commodityId);
        }
    }

    private Rep billPassword(Req req) {
        Bill b = bill(req.get("B_ID"));
        if (b == null) {
            return Rep.of(req, -1, "提货单不存在");
        }
        String pwd = req.get("PASSWORD");
        if (pwd.length() < 8) {
            return Rep.of(req, -1, "密码不能少于8位");
        }
        b.password = pwd;
        return Rep.ok(req).put("MESSAGE", "设置成功");
    }

    private Rep billDistribute(Req req) {
        Bill b = bill(req.get("B_I"));
        if (b == null || b.state != 0) {
            return Rep.of(req, -1, "该提货单不能申请配送");
        }
        for (String f : new String[]{"D_N", "P", "A_D"}) {
            if (req.get(f).isEmpty()) {
                return Rep.of(req, -1, "收货人、电话和地址不能为空");
            }
        }
        Map<String, String> d = new LinkedHashMap<>();
        d.put("D_NAME", req.get("D_N"));
        d.put("SEX", req.get("SEX"));
        d.put("ID_CARD", req.get("ID"));
        d.put("PHONE", req.get("P"));
        d.put("ADDRESS", req.get("A_D"));
        d.put("POSTCODE", req.get("P_C"));
        d.put("CONSIGNEE", req.get("C_E"));
        d.put("ORDERDATE", now().substring(0, 10));
        b.distribution = d;
        b.state = 4;
        return Rep.ok(req).put("MESSAGE", "申请成功");
    }

    private Rep billCancelDistribution(Req req) {
        Bill b = bill(req.get("B_I"));
        if (b == null || b.state != 4) {
            return Rep.of(req, -1, "该提货单不在配送中");
        }
        b.state = 0;
        b.distribution = null;
        return Rep.ok(req).put("MESSAGE", "取消成功");
    }

    private Rep billReceived(Req req) {
        Bill b = bill(req.get("B_I"));
        if (b == null || b.state != 4) {
            return Rep.of(req, -1, "该提货单不在配送中");
        }
        b.state = 5;
        deliver(b);
        return Rep.ok(req).put("MESSAGE", "确认成功");
    }

    private Rep billDistributionDetail(Req req) {
        Bill b = bill(req.get("BILL_ID"));
        if (b == null || b.distribution == null) {
            return Rep.of(req, -1, "没有配送信息");
        }
        Rep rep = Rep.ok(req);
        for (Map.Entry<String, String> e : b.distribution.entrySet()) {
            rep.put(e.getKey(), e.getValue());
        }
        return rep.put("FREIGHT", "20.00").put("TRANSCOMPANY", "示范物流").put("S_STA", 1);
    }

    private Rep intervalNumber(Req req) {
        Commodity c = commodities.get(req.get("C_I"));
        if (c == null || bill(req.get("B_I")) == null) {
            return Rep.of(req, -1, "提货单不存在");
        }
        return Rep.ok(req).put("MIN", 1).put("MAX", c.maxNumber).put("CUT_NUMBER", c.cutNumber);
    }

    /** The numbers within [SN, EN] that no bill has chosen yet. */
    private Rep labelled(Req req) {
        long start = parseLong(req.get("SN"));
        long end = parseLong(req.get("EN"));
        Commodity c = commodities.get(req.get("C_I"));
        if (c == null || start <= 0 || end < start) {
            return Rep.of(req, -1, "号码区间错误");
        }
        List<String> taken = takenNumbers();
        List<String> free = new ArrayList<>();
        for (long i = start; i <= Math.min(end, c.maxNumber); i++) {
            if (!taken.contains(String.valueOf(i))) {
                free.add(String.valueOf(i));
            }
        }
        return Rep.ok(req).put("LABELLED", String.join(",", free));
    }

    private List<String> takenNumbers() {
        List<String> taken = new ArrayList<>();
        for (Bill b : bills) {
            if (!b.labelled.isEmpty()) {
                for (String s : b.labelled.split(",")) {
                    taken.add(s);
                }
            }
        }
        return taken;
    }

    private Rep submitLabelled(Req req) {
        Bill b = bill(req.get("B_I"));
        if (b == null || b.numbered) {
            return Rep.of(req, -1, "该提货单不能选号");
        }
        String input = req.get("LD");
        List<String> chosen = new ArrayList<>();
        List<String> taken = takenNumbers();
        Commodity c = commodities.get(b.commodityId);
        if (input.isEmpty()) {
            for (long i = 1; i <= c.maxNumber && chosen.size() < b.units; i++) {
                if (!taken.contains(String.valueOf(i))) {
                    chosen.add(String.valueOf(i));
                }
            }
        } else {
            for (String s : input.split(",")) {
                if (taken.contains(s) || chosen.contains(s)) {
                    return Rep.of(req, -1, "号码" + s + "已被选择");
                }
                chosen.add(s);
            }
            if (chosen.size() > b.units) {
                return Rep.of(req, -1, "所选号码多于提货件数");
            }
        }
        b.labelled = String.join(",", chosen);
        b.numbered = true;
        return Rep.ok(req).put("MESSAGE", "选号成功");
    }

    private Rep billLabelled(Req req) {
        Bill b = bill(req.get("BILL_ID"));
        if (b == null) {
            return Rep.of(req, -1, "提货单不存在");
        }
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        if (!b.labelled.isEmpty()) {
            for (String s : b.labelled.split(",")) {
                rep.rec("RESULTLIST").put("LABELLED", s);
                n++;
            }
        }
        return rep.put("TTLREC", n);
    }

    private Bill billWithPassword(Req req) {
        Bill b = bill(req.get("BILL_ID"));
        return b != null && b.state == 0 && !b.password.isEmpty() && b.password.equals(req.get("PASSWORD")) ? b : null;
    }

    private Rep changeBillDetail(Req req) {
        Bill b = billWithPassword(req);
        if (b == null) {
            return Rep.of(req, -1, "提货单号或密码错误");
        }
        return Rep.ok(req)
                .put("B_ID", b.id)
                .put("CO_I", b.commodityId)
                .put("CO_N", commodities.get(b.commodityId).name)
                .put("D_QU", b.qty)
                .put("D_RATE", b.units)
                .put("UNIT", "件")
                .put("FIRMID", traderId)
                .put("FIRMNAME", Accounts.nameOf(traderId))
                .put("W_NAME", "示范一号仓库");
    }

    /** Registers the bill over: its owner's holding is released and the bill is handed on. */
    private Rep changeBill(Req req) {
        Bill b = billWithPassword(req);
        if (b == null) {
            return Rep.of(req, -1, "提货单号或密码错误");
        }
        b.state = 3;
        deliver(b);
        return Rep.ok(req).put("MESSAGE", "过户成功");
    }

    private Rep transferList(Req req) {
        String status = req.get("B_S");
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (Bill b : bills) {
            if (b.transferStatus == 0 || (!status.isEmpty() && !status.equals(String.valueOf(b.transferStatus)))) {
                continue;
            }
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("B_ID", b.id);
            r.put("C_I", b.commodityId);
            r.put("M_F_ID", b.transferTo);
            r.put("D_Q", b.qty);
            r.put("R_DATE", b.registerDate);
            r.put("B_STA", b.transferStatus);
            r.put("B_T", 1);
            n++;
        }
        return rep.put("TTLREC", n);
    }

    private Rep transferFee(Req req) {
        Bill b = bill(req.get("B_I"));
        if (b == null || b.transferStatus != 1) {
            return Rep.of(req, -1, "该提货单不能确认转让");
        }
        return Rep.ok(req).put("C_NAME", commodities.get(b.commodityId).name)
                .put("F_E", fmt(commodities.get(b.commodityId).registerFee * b.units));
    }

    private Rep transferAffirm(Req req) {
        Bill b = bill(req.get("B_I"));
        if (b == null || b.transferStatus != 1) {
            return Rep.of(req, -1, "该提货单不能确认转让");
        }
        double fee = round2(commodities.get(b.commodityId).registerFee * b.units);
        if (fee > available()) {
            return Rep.of(req, -1, "可用资金不足");
        }
        cash -= fee;
        b.fee += fee;
        b.transferStatus = 2;
        return Rep.ok(req).put("MESSAGE", "确认成功");
    }

    private Rep billCost(Req req) {
        String only = req.get("B_I");
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (Bill b : bills) {
            String day = normalize(b.registerDate);
            String start = normalize(req.get("S_O_D"));
            String end = normalize(req.get("E_O_D"));
            if ((!only.isEmpty() && !only.equals(b.id)) || (!start.isEmpty() && day.compareTo(start) < 0)
                    || (!end.isEmpty() && day.compareTo(end) > 0)) {
                continue;
            }
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("B_ID", b.id);
            r.put("C_F_ID", b.transferTo);
            r.put("C_F_NAME", companies.getOrDefault(b.transferTo, ""));
            r.put("D_DATE", b.deliveryDate);
            r.put("R_DATE", b.registerDate);
            r.put("B_STA", 1);
            r.put("BL_F", fmt(b.fee));
            r.put("INS_F", "0.00");
            r.put("TRU_F", "0.00");
            r.put("ST_F", "0.00");
            n++;
        }
        return rep.put("TTLREC", n);
    }

    // ---------------------------------------------------------------- auto transfer, locks

    private Rep autoPosition(Req req) {
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        for (Commodity c : commodities.values()) {
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("CO_I", c.id);
            r.put("CO_N", c.name);
            r.put("IS_C", c.autoTransform ? 1 : 0);
        }
        return rep.put("TTLREC", commodities.size());
    }

    /** Switches a commodity's auto transfer to holdings on or off. */
    private Rep checkAutoPosition(Req req) {
        Commodity c = commodities.get(req.get("C_I"));
        if (c == null) {
            return Rep.of(req, -1, "商品不存在");
        }
        c.autoTransform = !c.autoTransform;
        return Rep.ok(req).put("MESSAGE", c.autoTransform ? "已开启自动转持仓" : "已取消自动转持仓").put("TTLREC", 1);
    }

    private Rep lockAdd(Req req) {
        Commodity c = commodities.get(req.get("COMMODITY_ID"));
        if (c == null) {
            return Rep.of(req, -1, "商品不存在");
        }
        long qty = parseLong(req.get("QTY"));
        if (qty <= 0) {
            return Rep.of(req, -1, "申请数量必须大于0");
        }
        if (qty > sellable(c.id)) {
            return Rep.of(req, -1, "可锁定持仓不足");
        }
        int condition = (int) parseLong(req.get("CONDITION"));
        if (condition < 1 || condition > 4) {
            return Rep.of(req, -1, "请选择解锁条件");
        }
        Lock l = new Lock();
        l.commodityId = c.id;
        l.qty = qty;
        l.condition = condition;
        l.unlockDate = req.get("UNF_DATE");
        l.price = parseDouble(req.get("PRICE"));
        l.note = req.get("NOTE");
        l.date = now().substring(0, 10);
        holdings.get(c.id).frozen += qty;
        locks.add(l);
        return Rep.ok(req).put("MESSAGE", "申请成功");
    }

    private Rep lockQuery(Req req) {
        String only = req.get("COMMODITY_ID");
        String status = req.get("STATUS");
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        int n = 0;
        for (int k = locks.size() - 1; k >= 0; k--) {
            Lock l = locks.get(k);
            if ((!only.isEmpty() && !only.equals(l.commodityId)) || (!status.isEmpty() && !status.equals(String.valueOf(l.status)))
                    || !within(l.date, req)) {
                continue;
            }
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("C_ID", l.commodityId);
            r.put("C_N", commodities.get(l.commodityId).name);
            r.put("QTY", l.qty);
            r.put("PRICE", l.price == 0 ? "" : fmt(l.price));
            r.put("UNF_DATE", l.unlockDate);
            r.put("CONDITION", l.condition);
            r.put("STATUS", l.status);
            r.put("C_DATE", l.date);
            r.put("NOTE", l.note);
            n++;
        }
        return rep.put("TTLREC", n);
    }

    // ---------------------------------------------------------------- addresses

    private Rep addressQuery(Req req) {
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        for (Address a : addresses) {
            Map<String, Object> r = rep.rec("RESULTLIST");
            r.put("ADDRESS_ID", a.id);
            r.put("ADDRESS_R", a.region);
            r.put("ADDRESS", a.detail);
            r.put("NAME", a.name);
            r.put("POSTCODE", a.postcode);
            r.put("PHONE", a.phone);
            r.put("ISUP", a.isDefault ? 1 : 0);
        }
        return rep.put("TTLREC", addresses.size());
    }

    private Rep checkAddress(Req req) {
        if (req.get("NAME").isEmpty() || req.get("PHONE").isEmpty() || req.get("ADDRESS_R").isEmpty()
                || req.get("ADDRESS").isEmpty()) {
            return Rep.of(req, -1, "收货人、电话、地区和详细地址不能为空");
        }
        return null;
    }

    private void fill(Address a, Req req) {
        a.region = req.get("ADDRESS_R");
        a.detail = req.get("ADDRESS");
        a.name = req.get("NAME");
        a.postcode = req.get("POSTCODE");
        a.phone = req.get("PHONE");
        if ("1".equals(req.get("ISUP")) || addresses.isEmpty()) {
            for (Address o : addresses) {
                o.isDefault = false;
            }
            a.isDefault = true;
        }
    }

    private Rep addressAdd(Req req) {
        Rep error = checkAddress(req);
        if (error != null) {
            return error;
        }
        Address a = new Address();
        a.id = String.valueOf(++nextNo);
        fill(a, req);
        addresses.add(a);
        return Rep.ok(req).put("MESSAGE", "保存成功");
    }

    private Rep addressUpdate(Req req) {
        Address a = null;
        for (Address o : addresses) {
            if (o.id.equals(req.get("ADDRESS_ID"))) {
                a = o;
            }
        }
        if (a == null) {
            return Rep.of(req, -1, "地址不存在");
        }
        if ("0".equals(req.get("IS_D"))) {
            addresses.remove(a);
            if (a.isDefault && !addresses.isEmpty()) {
                addresses.get(0).isDefault = true;
            }
            return Rep.ok(req).put("MESSAGE", "删除成功");
        }
        Rep error = checkAddress(req);
        if (error != null) {
            return error;
        }
        fill(a, req);
        return Rep.ok(req).put("MESSAGE", "保存成功");
    }

    // ---------------------------------------------------------------- helpers

    /** A reply whose RESULT or records may carry nested XML (the quote book, the broadcast lists). */
    static class XRep extends Rep {
        private final Map<String, String> raws = new LinkedHashMap<>();
        private String resultTail = "";

        XRep(String name) {
            super(name);
        }

        static XRep nested(Req req) {
            XRep rep = new XRep(req.name);
            rep.put("RETCODE", 0).put("MESSAGE", "");
            return rep;
        }

        /** A placeholder value that toXml replaces by the nested XML. */
        String token(String xml) {
            String token = "@@raw" + raws.size() + "@@";
            raws.put(token, xml);
            return token;
        }

        /** Nested XML added at the end of RESULT. */
        void raw(String xml) {
            resultTail += xml;
        }

        @Override
        public String toXml() {
            String xml = super.toXml().replace("</RESULT>", resultTail + "</RESULT>");
            for (Map.Entry<String, String> e : raws.entrySet()) {
                xml = xml.replace(e.getKey(), e.getValue());
            }
            return xml;
        }
    }

    private static String first(Req req, String a, String b) {
        return req.fields.containsKey(a) ? req.get(a) : req.get(b);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** "2026-1-5" as "2026-01-05"; anything else as it is. */
    private static String normalize(String date) {
        String[] p = date.trim().split("-");
        if (p.length != 3) {
            return date.trim();
        }
        try {
            return String.format(Locale.ROOT, "%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]),
                    Integer.parseInt(p[2].length() > 2 ? p[2].substring(0, 2) : p[2]));
        } catch (NumberFormatException e) {
            return date.trim();
        }
    }

    static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

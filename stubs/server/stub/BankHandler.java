// Stand-in server part: the bank-transfer server's answers (bankinterface module: banks, transfers, balances, fund flow, fund password).
package stub;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The bank mode's server ("/bank/…"): the trader's signed banks, the market funds and each bank account's
 * balance. A transfer in moves money from the bank account to the market funds, a transfer out the other way,
 * and each one is written to the fund flow.
 */
public class BankHandler implements Handler {

    /** One bank the trader has signed with. */
    public static class Bank {
        public final String id;
        public final String name;
        /** 0: the fund password is asked for with this bank; 1: not. */
        public final int askFundsPwd;
        /** 0: the bank password is asked for with this bank; 1: not. */
        public final int askBankPwd;
        public final String bankPassword;
        public final String account;
        public BigDecimal balance;

        public Bank(String id, String name, int askFundsPwd, int askBankPwd, String bankPassword, String account,
                String balance) {
            this.id = id;
            this.name = name;
            this.askFundsPwd = askFundsPwd;
            this.askBankPwd = askBankPwd;
            this.bankPassword = bankPassword;
            this.account = account;
            this.balance = new BigDecimal(balance);
        }
    }

    /** One line of the fund flow. */
    public static class Record {
        final String number;
        final String marketNumber;
        final String bankId;
        final int category;
        final BigDecimal money;
        final Date date;

        Record(String number, String marketNumber, String bankId, int category, BigDecimal money, Date date) {
            this.number = number;
            this.marketNumber = marketNumber;
            this.bankId = bankId;
            this.category = category;
            this.money = money;
            this.date = date;
        }
    }

    public final Map<String, Bank> banks = new LinkedHashMap<>();
    /** The trader's funds at the market. */
    public BigDecimal marketBalance = new BigDecimal("50000.00");
    /** Funds frozen by open orders. */
    public BigDecimal frozenBalance = new BigDecimal("1000.00");
    /** Funds frozen by transfers out still waiting. */
    public BigDecimal outFrozenBalance = new BigDecimal("0.00");
    /** The fund password; null until the trader sets it (then init_money_pwd asks for the first setting). */
    public volatile String fundsPassword;
    public final List<Record> records = new ArrayList<>();

    private final AtomicLong sessions = new AtomicLong(880000L);
    private final AtomicLong serials = new AtomicLong(1000L);

    public BankHandler() {
        bank(new Bank("01", "中国工商银行", 0, 1, "", "6222000011112222", "20000.00"));
        bank(new Bank("02", "中国建设银行", 0, 0, "654321", "6217000033334444", "5000.00"));
    }

    private void bank(Bank b) {
        banks.put(b.id, b);
    }

    /** The funds that may be transferred out. */
    public synchronized BigDecimal ableBalance() {
        return marketBalance.subtract(frozenBalance).subtract(outFrozenBalance);
    }

    @Override
    public synchronized Rep handle(Req req) {
        switch (req.name) {
            case "user_login":
                return userLogin(req);
            case "firm_banks_query":
            case "init_money_pwd":
            case "in_out_funds":
            case "firm_money_query":
            case "balance_query":
            case "funds_records":
            case "change_funds_password":
                Rep refused = checkTrader(req);
                return refused != null ? refused : answer(req);
            default:
                return null;
        }
    }

    private Rep answer(Req req) {
        switch (req.name) {
            case "firm_banks_query":
                return firmBanks(req);
            case "init_money_pwd":
                return Rep.ok(req).put("HAS_P", fundsPassword == null ? 1 : 0).put("PWD", "");
            case "in_out_funds":
                return inOutFunds(req);
            case "firm_money_query":
                return firmMoney(req);
            case "balance_query":
                return balance(req);
            case "funds_records":
                return fundsRecords(req);
            default:
                return changeFundsPassword(req);
        }
    }

    private Rep userLogin(Req req) {
        if (req.get("U").isEmpty() || req.get("PASSWORD").isEmpty()) {
            return Rep.of(req, -1, "用户名和密码不能为空");
        }
        if (!Accounts.TRADER_ID.equals(req.get("U")) || !Accounts.password.equals(req.get("PASSWORD"))) {
            return Rep.of(req, -1, "用户名或密码错误");
        }
        return Rep.of(req, sessions.incrementAndGet(), "")
                .put("MODULE_ID", 6)
                .put("LAST_TIME", now())
                .put("LAST_IP", "127.0.0.1")
                .put("CHG_PWD", 2)
                .put("NAME", Accounts.TRADER_NAME)
                .put("HAS_P", fundsPassword == null ? 1 : 0);
    }

    /** The trader must be known and the session one a login handed out (positive). */
    private Rep checkTrader(Req req) {
        long session;
        try {
            session = Long.parseLong(req.get("S_I"));
        } catch (NumberFormatException e) {
            session = 0;
        }
        if (session <= 0) {
            return Rep.of(req, -101, "会话无效，请重新登录");
        }
        if (!Accounts.TRADER_ID.equals(req.get("U"))) {
            return Rep.of(req, -1, "交易商不存在");
        }
        return null;
    }

    private Rep firmBanks(Req req) {
        int type = req.getInt("TYPE", -1);
        if (type < 0 || type > 2) {
            return Rep.of(req, -1, "查询类型不正确");
        }
        Rep rep = Rep.ok(req).put("TTLREC", banks.size());
        rep.list("RESULTLIST");
        for (Bank b : banks.values()) {
            Map<String, Object> rec = rep.rec("RESULTLIST");
            rec.put("BK_ID", b.id);
            rec.put("BK_N", b.name);
            rec.put("ASK_F_P", b.askFundsPwd);
            rec.put("ASK_B_P", b.askBankPwd);
        }
        return rep;
    }

    /** Checks the bank and the passwords it asks for; returns the refusal, or null. */
    private Rep checkBank(Req req, Bank bank) {
        if (bank == null) {
            return Rep.of(req, -1, req.get("B_I").isEmpty() ? "请选择银行" : "银行不存在");
        }
        if (bank.askFundsPwd == 0) {
            if (req.get("F_P").isEmpty()) {
                return Rep.of(req, -1, "资金密码不能为空");
            }
            if (fundsPassword == null) {
                return Rep.of(req, -1, "尚未设置资金密码，请先设置资金密码");
            }
            if (!fundsPassword.equals(req.get("F_P"))) {
                return Rep.of(req, -1, "资金密码错误");
            }
        }
        if (bank.askBankPwd == 0) {
            if (req.get("B_P").isEmpty()) {
                return Rep.of(req, -1, "银行密码不能为空");
            }
            if (!bank.bankPassword.equals(req.get("B_P"))) {
                return Rep.of(req, -1, "银行密码错误");
            }
        }
        return null;
    }

    private Rep inOutFunds(Req req) {
        Bank bank = banks.get(req.get("B_I"));
        int type = req.getInt("TYPE", -1);
        if (type != 0 && type != 1) {
            return Rep.of(req, -1, "出入金类型不正确");
        }
        if (req.get("M").isEmpty()) {
            return Rep.of(req, -1, "金额不能为空");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(req.get("M")).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            return Rep.of(req, -1, "金额格式不正确");
        }
        if (money.signum() <= 0) {
            return Rep.of(req, -1, "金额必须大于0");
        }
        Rep refused = checkBank(req, bank);
        if (refused != null) {
            return refused;
        }
        if (type == 0) {
            if (money.compareTo(bank.balance) > 0) {
                return Rep.of(req, -1, "银行账户余额不足");
            }
            bank.balance = bank.balance.subtract(money);
            marketBalance = marketBalance.add(money);
        } else {
            if (money.compareTo(ableBalance()) > 0) {
                return Rep.of(req, -1, "转出金额大于可用资金");
            }
            marketBalance = marketBalance.subtract(money);
            bank.balance = bank.balance.add(money);
        }
        long serial = serials.incrementAndGet();
        records.add(new Record("B" + serial, "M" + serial, bank.id, type, money, new Date()));
        return Rep.ok(req);
    }

    private Rep firmMoney(Req req) {
        if (banks.get(req.get("B_I")) == null) {
            return Rep.of(req, -1, req.get("B_I").isEmpty() ? "请选择银行" : "银行不存在");
        }
        return Rep.ok(req).put("OUT_M", money(ableBalance()));
    }

    private Rep balance(Req req) {
        Bank bank = banks.get(req.get("B_I"));
        Rep refused = checkBank(req, bank);
        if (refused != null) {
            return refused;
        }
        return Rep.ok(req)
                .put("A_B", money(ableBalance()))
                .put("C_O_B", money(outFrozenBalance))
                .put("F_B", money(frozenBalance))
                .put("M_B", money(marketBalance))
                .put("B_B", money(bank.balance))
                .put("B_A", bank.account);
    }

    private Rep fundsRecords(Req req) {
        if (req.get("START_DATE").isEmpty() || req.get("END_DATE").isEmpty()) {
            return Rep.of(req, -1, "起止日期不能为空");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-M-d");
        Date start;
        Date end;
        try {
            start = day.parse(req.get("START_DATE"));
            end = new Date(day.parse(req.get("END_DATE")).getTime() + 24L * 3600 * 1000);
        } catch (ParseException e) {
            return Rep.of(req, -1, "日期格式不正确");
        }
        Rep rep = Rep.ok(req);
        rep.list("RESULTLIST");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int n = 0;
        for (Record r : records) {
            if (!r.date.before(start) && r.date.before(end)) {
                Map<String, Object> rec = rep.rec("RESULTLIST");
                rec.put("R_NU", r.number);
                rec.put("M_NU", r.marketNumber);
                rec.put("T_B", r.bankId);
                rec.put("C_T", r.category);
                rec.put("MO", money(r.money));
                rec.put("ST", 0);
                rec.put("NOTE", "");
                rec.put("DA", time.format(r.date));
                n++;
            }
        }
        return rep.put("TTLREC", n);
    }

    private Rep changeFundsPassword(Req req) {
        String newPassword = req.get("NEW_PASSWORD");
        if (newPassword.isEmpty()) {
            return Rep.of(req, -1, "新密码不能为空");
        }
        if (newPassword.length() < 6) {
            return Rep.of(req, -1, "新密码不能少于6位");
        }
        if (fundsPassword != null && !fundsPassword.equals(req.get("OLD_PASSWORD"))) {
            return Rep.of(req, -1, "原资金密码错误");
        }
        fundsPassword = newPassword;
        return Rep.ok(req);
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

// Stand-in server part: the two trader accounts, with their passwords and live sessions, that every trade stand-in shares.
package stub;

import java.util.HashMap;
import java.util.Map;

/**
 * The trader accounts every trade mode's stand-in knows (two firms, one trader each), their passwords and their
 * sessions: a login hands out a new session and replaces that trader's live one, so the older one reads as kicked.
 */
public final class Accounts {
    public static final String TRADER_ID = "000000172";
    public static final String FIRM_ID = "000000172";
    public static final String TRADER_NAME = "示范交易员";
    public static final String INITIAL_PASSWORD = "111111";
    /** The second trader, of another firm, with its own password and funds. */
    public static final String SECOND_TRADER_ID = "000000173";
    public static final String SECOND_TRADER_NAME = "示范交易员乙";
    public static final String SECOND_INITIAL_PASSWORD = "222222";
    /** Illegal session: never handed out, or logged off. */
    public static final int SESSION_ILLEGAL = -101;
    /** Kicked: the trader logged in again elsewhere. */
    public static final int SESSION_KICKED = -103;

    /** The trade password; change_password changes it for every mode. */
    public static volatile String password = INITIAL_PASSWORD;
    /** The second trader's trade password. */
    public static volatile String secondPassword = SECOND_INITIAL_PASSWORD;

    private static long nextSession = 7863221003439179580L;
    /** Each trader's live session. */
    private static final Map<String, Long> live = new HashMap<>();
    /** Every session handed out, with its trader. */
    private static final Map<Long, String> handedOut = new HashMap<>();

    private Accounts() {
    }

    /** Back to the first state: the initial passwords, no session (a new stand-in server starts so). */
    public static synchronized void reset() {
        password = INITIAL_PASSWORD;
        secondPassword = SECOND_INITIAL_PASSWORD;
        live.clear();
        handedOut.clear();
    }

    /** The trader's password, or null for a trader not known. */
    public static String passwordOf(String trader) {
        return TRADER_ID.equals(trader) ? password : SECOND_TRADER_ID.equals(trader) ? secondPassword : null;
    }

    public static void setPassword(String trader, String newPassword) {
        if (SECOND_TRADER_ID.equals(trader)) {
            secondPassword = newPassword;
        } else {
            password = newPassword;
        }
    }

    public static String nameOf(String trader) {
        return SECOND_TRADER_ID.equals(trader) ? SECOND_TRADER_NAME : TRADER_NAME;
    }

    /** A new session for the first trader; it replaces the live one. */
    public static long login() {
        return login(TRADER_ID);
    }

    /** A new session for {@code trader}; it replaces that trader's live one. */
    public static synchronized long login(String trader) {
        long session = ++nextSession;
        live.put(trader, session);
        handedOut.put(session, trader);
        return session;
    }

    public static synchronized void logoff(String trader) {
        live.remove(trader);
    }

    /** 0 when {@code trader} and {@code session} name that trader's live session, else the session error code. */
    public static synchronized int check(String trader, String session) {
        long s;
        try {
            s = Long.parseLong(session.trim());
        } catch (NumberFormatException e) {
            s = 0;
        }
        if (trader == null || !trader.equals(handedOut.get(s))) {
            return SESSION_ILLEGAL;
        }
        Long current = live.get(trader);
        if (current == null || current != s) {
            return current == null ? SESSION_ILLEGAL : SESSION_KICKED;
        }
        return 0;
    }
}

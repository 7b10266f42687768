// Stand-in server part: the one trader account, with its password and live session, that every trade stand-in shares.
package stub;

import java.util.HashSet;
import java.util.Set;

/**
 * The trader account every trade mode's stand-in knows (one firm, one trader), its password and its sessions:
 * a login hands out a new session and replaces the live one, so the older one reads as kicked.
 */
public final class Accounts {
    public static final String TRADER_ID = "000000172";
    public static final String FIRM_ID = "000000172";
    public static final String TRADER_NAME = "示范交易员";
    public static final String INITIAL_PASSWORD = "111111";
    /** Illegal session: never handed out, or logged off. */
    public static final int SESSION_ILLEGAL = -101;
    /** Kicked: the trader logged in again elsewhere. */
    public static final int SESSION_KICKED = -103;

    /** The trade password; change_password changes it for every mode. */
    public static volatile String password = INITIAL_PASSWORD;

    private static long nextSession = 7863221003439179580L;
    private static long liveSession;
    private static final Set<Long> handedOut = new HashSet<>();

    private Accounts() {
    }

    /** Back to the first state: the initial password, no session (a new stand-in server starts so). */
    public static synchronized void reset() {
        password = INITIAL_PASSWORD;
        liveSession = 0;
        handedOut.clear();
    }

    /** A new session for the trader; it replaces the live one. */
    public static synchronized long login() {
        liveSession = ++nextSession;
        handedOut.add(liveSession);
        return liveSession;
    }

    public static synchronized void logoff() {
        liveSession = 0;
    }

    /** 0 when {@code trader} and {@code session} name the live session, else the session error code. */
    public static synchronized int check(String trader, String session) {
        long s;
        try {
            s = Long.parseLong(session.trim());
        } catch (NumberFormatException e) {
            s = 0;
        }
        if (!TRADER_ID.equals(trader) || !handedOut.contains(s)) {
            return SESSION_ILLEGAL;
        }
        if (s != liveSession) {
            return liveSession == 0 ? SESSION_ILLEGAL : SESSION_KICKED;
        }
        return 0;
    }
}

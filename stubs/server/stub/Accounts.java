// Stand-in server part: the one trader account that the trade and Issue stand-ins share.
package stub;

/** The trader account every trade mode's stand-in knows (one firm, one trader, one password each). */
public final class Accounts {
    public static final String TRADER_ID = "000000172";
    public static final String FIRM_ID = "000000172";
    public static final String TRADER_NAME = "示范交易员";
    /** The trade password; change_password changes it for every mode. */
    public static volatile String password = "111111";

    private Accounts() {
    }
}

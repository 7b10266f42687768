/*
 * Shared key names for a return code, a message and arguments.
 */
package gnnt.MEBS.HttpTrade.util;

public class HttpCommunicateConstants {
	public static final String RETCODE = "RETCODE";
	public static final String MESSAGE = "MESSAGE";
	public static final String ARGS = "ARGS";
}

/*
 * Holds the server error codes the bank module compares results against.
 */
package gnnt.MEBS.bankinterface.zhyh;

public class Config {
	/** session超时错误码 */
	public static final int SESSION_FAIL = -1008;
	public static final int KICKED = -103;

}

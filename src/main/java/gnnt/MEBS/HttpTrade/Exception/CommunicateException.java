/*
 * An unchecked exception that carries a message about a failed exchange with the server.
 */
package gnnt.MEBS.HttpTrade.Exception;

/**
 * 与服务器通讯时发生的异常
 */
public class CommunicateException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CommunicateException(String message) {
		super(message);
	}
}

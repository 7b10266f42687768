/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package gnnt.MEBS.TransactionManagement.zhyh.exception;

public class MyAssetFailException extends RuntimeException {

    private static final long serialVersionUID = 1;

    public MyAssetFailException(String msg) {
        super(msg);
    }
}

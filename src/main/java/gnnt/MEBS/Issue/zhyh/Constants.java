package gnnt.MEBS.Issue.zhyh;

/**
 * Constants
 * 常量定义
 */
public class Constants {
	/** 订单本地数据文件 */
	public final static String ORDERBUFFER_FILENAME = "issueOrderBuffer";
	/** 成交本地数据文件 	*/
	public final static String TRADEBUFFER_FILENAME = "issueTradeBuffer";
	/** 本地文件的目录	*/
	public final static String BUFFER_DIRECTORY = "issueBuffer";
	/** 模式编号 */
	public final static int MODE_NUMBER = 1;
}

/*
 * Abstract base that gives each request a class-name tag and requires every subclass to report its
 * protocol byte.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.http;

/**
 * 描述:通信请求抽象类
 * 
 * 
 */
public abstract class HttpRequestVO {

	protected String tag = getClass().getName();

	/**
	 * 添加协议头
	 */
	public abstract byte getProtocolName();

}

/*
 * Exposes only getters. No constructor or setter assigns the fields, so they are filled from
 * outside this class.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

/**
 * 交易登录密钥：市场号及计算加密串用的乘数a、加数b（由框架以JSON下发，如 [{"marketID":"2","a":0,"b":0}]）
 */
public class SecretVO {
	private String marketID;
	private int a;
	private int b;

	public String getMarketID() {
		return marketID;
	}

	public int getA() {
		return a;
	}

	public int getB() {
		return b;
	}
}

/*
 * Request for the "marketlogoninfo" protocol, paired with MarketLogonInfoResponseVO. Device code
 * and trader id are stored as given. The session and market ids arrive as numbers and are stored
 * as decimal text, so their getters return String rather than the setter's type.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MarketLogonInfoResponseVO;

public class MarketLogonInfoRequestVO extends ReqVO {

	@Override
	protected void setProtocolName() {
		this.protocolName = "marketlogoninfo";
	}

	@Override
	public RepVO getRepVO() {
		return new MarketLogonInfoResponseVO();
	}

	
	/** 设备编号 */
	public String getPinsCode() {
	      return PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
	      PINSCODE = pinsCode;
	}
    /** 会话id*/
	public  String getSessionID(){
		return SESSIONID;
	}
	
	/**
	 * The long is stored as its decimal text, so setSessionID(123456789012L) stores
	 * "123456789012".
	 */
	public void setSessionID(long sessionID){
		SESSIONID = String.valueOf(sessionID);
	}
	
	public  String getMarketID(){
		return MARKETID;
	}
	
	/**
	 * An int market id such as 7 is stored as "7"; getMarketID returns that text, not an int.
	 */
	public void setMarketID(int marketID){
		MARKETID = String.valueOf(marketID);
	}
	public String getTraderID() {
	      return TRADERID;
	}
	
	public void setTraderID(String traderID) {
	      TRADERID = traderID;
	}
	private String PINSCODE;
	private String SESSIONID;
	private String MARKETID ;
	private String TRADERID;
}

/*
 * Builds the request for "query_trade", carrying the user, the session, a last trade ID and a
 * record count, with a new TradeQueryRepVO for the reply.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.TradeQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
* 类名 TradeQueryReqVO
* 用途 成交查询
 */
public class TradeQueryReqVO
	extends ReqVO
{
	private String U;
	private String S_I;
	private String LAST_TRADE_ID;
	private String RECCNT;
	
	@Override
	public void setProtocolName()
	{
		protocolName = "query_trade";
	}

	@Override
	public RepVO getRepVO()
	{
		return new TradeQueryRepVO();
	}
	
	public String getUserID()
	{
		return U;
	}
	
	public void setUserID(String value)
	{
		this.U = value;
	}
	
	public long getLastTradeID()
	{
		return StrConvertTool.strToLong(LAST_TRADE_ID);
	}
	
	/**
	 * Unlike the other numeric setters, this one takes text as given. getLastTradeID parses it
	 * with StrConvertTool.strToLong, so "120" reads back as 120.
	 */
	public void setLastTradeID(String value)
	{
		this.LAST_TRADE_ID = value;
	}
	
	/**
	 * The record count is parsed as an int, not a long: setRecordCount(50) stores "50", and this
	 * returns 50.
	 */
	public int getRecordCount()
	{
		return StrConvertTool.strToInt(RECCNT);
	}
	
	public void setRecordCount(int value)
	{
		this.RECCNT = String.valueOf(value);
	}
		
	public long getSessionID()
	{
		return StrConvertTool.strToLong(S_I);
	}
	
	public void setSessionID(long value)
	{
		this.S_I = String.valueOf(value);
	}
}

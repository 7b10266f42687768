/*
 * Builds the request for "sys_time_query", paired with a new SysTimeQueryRepVO. Besides the user
 * ID it carries a last ID, a trade count, a session ID and a current-logon value. Each number is
 * taken as a long, stored as its decimal text and parsed back with StrConvertTool.strToLong when
 * read.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.SysTimeQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
* 类名 SysTimeQueryReqVO
* 用途 系统时间查询
 */
public class SysTimeQueryReqVO
	extends ReqVO
{
	private String U;
	private String LAST_ID;
	private String TD_CNT;
	private String S_I;
	private String CU_LG;
	
	@Override
	public void setProtocolName()
	{
		protocolName = "sys_time_query";
	}

	@Override
	public RepVO getRepVO()
	{
		return new SysTimeQueryRepVO();
	}
	
	public String getUserID()
	{
		return U;
	}
	
	public void setUserID(String value)
	{
		this.U = value;
	}
	
	public long getLastID()
	{
		return StrConvertTool.strToLong(LAST_ID);
	}
	
	public void setLastID(long value)
	{
		this.LAST_ID = String.valueOf(value);
	}
	
	public long getTradeCount()
	{
		return StrConvertTool.strToLong(TD_CNT);
	}
	
	public void setTradeCount(long value)
	{
		this.TD_CNT = String.valueOf(value);
	}
		
	public long getSessionID()
	{
		return StrConvertTool.strToLong(S_I);
	}
	
	public void setSessionID(long value)
	{
		this.S_I = String.valueOf(value);
	}
	
	public long getCurLogon()
	{
		return StrConvertTool.strToLong(CU_LG);
	}
	
	/**
	 * Fills the same field that getCurLogon reads: setting 3 stores "3", and getCurLogon returns
	 * 3.
	 */
	public void setCurlogon(long value)
	{
		this.CU_LG = String.valueOf(value);
	}
}

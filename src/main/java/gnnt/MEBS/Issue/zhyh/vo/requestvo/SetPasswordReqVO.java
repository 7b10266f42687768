/*
 * Carries a request to set a bill's pickup password under the "change_bill_password" protocol, and
 * getRepVO supplies a new SetPasswordRepVO for the reply. The user, bill and password stay as
 * strings. Only the session ID is converted: it is stored as decimal text and parsed back with
 * StrConvertTool.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.SetPasswordRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
* 类名 SetPasswordReqVO
* 用途 设置提货密码
 */
public class SetPasswordReqVO
	extends ReqVO
{
	private String U;
	private String B_ID;
	private String PASSWORD;
	private String S_I;
	
	@Override
	public void setProtocolName()
	{
		protocolName = "change_bill_password";
	}

	@Override
	public RepVO getRepVO()
	{
		return new SetPasswordRepVO();
	}
	
	public String getUserID()
	{
		return U;
	}
	
	public void setUserID(String userID)
	{
		this.U = userID;
	}
	
	public String getBillID()
	{
		return B_ID;
	}
	
	public void setBillID(String billID)
	{
		this.B_ID = billID;
	}
	
	public String getPassword()
	{
		return PASSWORD;
	}
	
	public void setPassword(String password)
	{
		this.PASSWORD = password;
	}
		
	public long getSessionID()
	{
		return StrConvertTool.strToLong(S_I);
	}
	
	/**
	 * A session ID of 1001 is stored as "1001".
	 */
	public void setSessionID(long sessionID)
	{
		this.S_I = String.valueOf(sessionID);
	}	
}

/*
 * Builds the request for "confirmed_reissue_commodity", paired with a new
 * WaitReissueCommodityRepVO, carrying the user and the session plus a start date and an end date.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.WaitReissueCommodityRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
* 类名 WaitReissueCommodityReqVO
* 用途 申请补发商品列表查询
 */
public class WaitReissueCommodityReqVO
	extends ReqVO
{
	private String U;
	private String S_I;
	
	private String S_D;
	private String E_D;
	
	@Override
	public void setProtocolName()
	{
		protocolName = "confirmed_reissue_commodity";
	}

	@Override
	public RepVO getRepVO()
	{
		return new WaitReissueCommodityRepVO();
	}
	
	public String getUserID() {
		return U;
	}
	
	public void setUserID(String userID) {
		this.U = userID;
	}
	
	public long getSessionID()
	{
		return StrConvertTool.strToLong(S_I);
	}
	
	/**
	 * A session ID of 5 is stored as "5" and read back through StrConvertTool.strToLong.
	 */
	public void setSessionID(long sessionID)
	{
		this.S_I = String.valueOf(sessionID);
	}
	
	
	/**
	 * The start and end dates are stored as the caller's strings, with no parsing or format check.
	 */
	public void setStartDate(String startDate){
		this.S_D = startDate;
	}
	
	
	public void setEndDate(String endDate){
		this.E_D = endDate;
	}
	
	
}

/*
 * Builds the request for the "reissue_commodity_sure" protocol: the setters fill string fields,
 * and getRepVO pairs the request with a new ReissueCommoditySureRepVO for the reply. Numeric
 * values such as the quantity and the session ID are stored as decimal text and parsed back
 * through StrConvertTool when read.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.ReissueCommoditySureRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
* 类名 ReissueCommoditySureReqVO
* 用途 补发申请
 */
public class ReissueCommoditySureReqVO
	extends ReqVO
{
	private String U;
	private String C_I;
	private String R_D;
	private String QUANTITY;
	private String S_I;
	
	@Override
	public void setProtocolName()
	{
		protocolName = "reissue_commodity_sure";
	}

	@Override
	public RepVO getRepVO()
	{
		return new ReissueCommoditySureRepVO();
	}
	
	public String getUserID() {
		return U;
	}
	
	public void setUserID(String userID) {
		this.U = userID;
	}
	
	public String getCommodityID() {
		return C_I;
	}
	
	public void setCommodityID(String commodityID) {
		this.C_I = commodityID;
	}
	
	public String getReissueDate() {
		return R_D;
	}
	
	/**
	 * Stores the reissue date string exactly as given, and getReissueDate returns that same field.
	 */
	public void setR_D(String reissueDate) {
		this.R_D = reissueDate;
	}
	
	public long getQuantity() {
		return StrConvertTool.strToLong(QUANTITY);
	}
	
	/**
	 * The quantity is kept as text: 25 is stored as "25", and getQuantity parses it back to 25.
	 */
	public void setQuantity(long quantity) {
		QUANTITY = String.valueOf(quantity);
	}
	
	public long getSessionID() {
		return StrConvertTool.strToLong(S_I);
	}
	
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}	
}

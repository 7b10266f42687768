/*
 * Request object for the firm_banks_query protocol. It carries a user ID, a session ID and a TYPE
 * query condition, and names FirmBanksQueryRepVO as its response type. Both numeric values are
 * kept as strings and converted only inside their accessors.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class FirmBanksQueryReqVO extends ReqVO {

	private String U;	//用户编号

	private String S_I;	// 会话编号
	
	private String TYPE; // 表示银行信息查询条件
	
	public void setProtocolName() {
		this.protocolName = "firm_banks_query";
	}
	public RepVO getRepVO() {
		return new FirmBanksQueryRepVO();
	}

	/**
	 * @return 用户编号
	 */
	public String getUserID() {
		return U;
	}

	/**
	 * @param u 用户编号
	 */
	public void setUserID(String u) {
		U = u;
	}

	/**
	 * @return 上一次commID下发来的SESSION_ID
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(S_I);
	}

	/**
	 * @param sessionID 上一次commID下发来的SESSION_ID
	 */
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
	
	/**
	 * @return TYPE 表示银行信息查询条件
	 */
	public int getType() {
		// TYPE is parsed with StrConvertTool.strToInt on each read. For example, setType(3) stores
		// "3", which getType returns as 3.
		return StrConvertTool.strToInt(TYPE);
	}
	/**
	 * @param type 表示银行信息查询条件
	 */
	public void setType(int type) {
		this.TYPE = String.valueOf(type);
	}


}

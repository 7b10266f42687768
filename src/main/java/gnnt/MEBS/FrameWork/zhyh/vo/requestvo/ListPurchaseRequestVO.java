/*
 * Request for the "sssp" protocol carrying SFSBM as given and SESSIONID as decimal text; getRepVO
 * returns a new ListPurchaseResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ListPurchaseResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 列表申购请求类
 *
 */
public class ListPurchaseRequestVO extends ReqVO {

	private String SFSBM;
	private String SESSIONID;
	
	@Override
	protected void setProtocolName() {
		this.protocolName = "sssp";
	}

	@Override
	public RepVO getRepVO() {
		return new ListPurchaseResponseVO();
	}

	public String getPinsCode() {
		return SFSBM;
	}

	public void setPinsCode(String pinsCode) {
		this.SFSBM = pinsCode;
	}

	/**
	 * Reads the session by parsing SESSIONID with StrConvertTool.strToLong, so setSessionID(123)
	 * followed by getSessionID() passes through the stored text "123".
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

	public void setSessionID(long sessionID) {
		this.SESSIONID = String.valueOf(sessionID);
	}

}

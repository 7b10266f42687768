/*
 * Request for the "zzsgsp" protocol holding SFSBM unchanged and SESSIONID as decimal text; each
 * getRepVO call returns a new PurchasingResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.PurchasingResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 申购请求类<br/>
 * PurchasingResponseVO
 * 
 * 
 */
public class PurchasingRequestVO extends ReqVO {
	/**
	 * 配置代码
	 */
	private String SFSBM;

	private String SESSIONID;
	
	@Override
	protected void setProtocolName() {
		this.protocolName = "zzsgsp";
	}

	@Override
	public RepVO getRepVO() {
		return new PurchasingResponseVO();
	}

	public String getPinsCode() {
		return SFSBM;
	}

	public void setPinsCode(String pinsCode) {
		this.SFSBM = pinsCode;
	}

	/**
	 * Converts SESSIONID back with StrConvertTool.strToLong; before setSessionID runs the field is
	 * still null.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

	public void setSessionID(long sessionID) {
		this.SESSIONID = String.valueOf(sessionID);
	}

}

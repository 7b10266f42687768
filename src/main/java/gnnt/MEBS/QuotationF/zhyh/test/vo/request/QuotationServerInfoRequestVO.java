/*
 * Request for the "zquotationserverinfo" protocol, carrying a session ID and PINSCODE and answered
 * by a QuotationServerInfoResponseVO.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.QuotationServerInfoResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 功能说明：获取行情服务器接口请求VO  
 *
 */
public class QuotationServerInfoRequestVO extends ReqVO {
	private String SESSIONID;
	private String PINSCODE;
	
	@Override
	protected void setProtocolName() {
		this.protocolName = "zquotationserverinfo";
	}

	@Override
	public RepVO getRepVO() {
		return new QuotationServerInfoResponseVO();
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		PINSCODE = pinsCode;
	}

	/**
	 * Calls toString on the boxed value, so a null argument throws NullPointerException.
	 * getSessionID parses the text back with StrConvertTool.strToLong.
	 */
	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}
}

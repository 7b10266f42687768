/*
 * Request value object for the zquotationserverinfo protocol, holding session ID and PINSCODE and
 * answered by a new QuotationServerInfoResponseVO.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.QuotationServerInfoResponseVO;

public class QuotationServerInfoRequestVO extends ReqVO {
	private String SESSIONID;
	private String PINSCODE;

	protected void setProtocolName() {
		this.protocolName = "zquotationserverinfo";
	}

	public RepVO getRepVO() {
		return new QuotationServerInfoResponseVO();
	}

	public String getPinsCode() {
		return this.PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		this.PINSCODE = pinsCode;
	}

	/**
	 * The Long must be non-null, since toString is called on it directly; the value is kept as
	 * text and parsed back in getSessionID.
	 */
	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return Long.valueOf(StrConvertTool.strToLong(this.SESSIONID));
	}
}

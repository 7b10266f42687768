/*
 * Request for the "zquotationserverinfo" protocol holding PINSCODE, SESSIONID and TYPE as text;
 * getRepVO returns a new QuotationServerInfoResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.Config;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QuotationServerInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 行情服务器请求类<br/>
 * QuotationServerInfoResponseVO
 * 
 * 
 */
public class QuotationServerInfoRequestVO extends ReqVO {
	/**
	 * 配置代码
	 */
	private String PINSCODE;
	/**
	 * 会话ID
	 */
	private String SESSIONID;

	/**
	 * 类型，默认取Config.SCHEME
	 */
	private String TYPE = Config.SCHEME;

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
		this.PINSCODE = pinsCode;
	}

	/**
	 * Calls toString on the boxed argument, so a null session throws NullPointerException;
	 * getSessionID reverses the conversion with StrConvertTool.strToLong.
	 */
	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

	public String getType() {
		return TYPE;
	}

	/**
	 * Overwrites the Config.SCHEME default with the decimal text of a short, e.g. 3 becomes "3";
	 * without this call TYPE keeps the default.
	 */
	public void setType(short type) {
		this.TYPE = String.valueOf(type);
	}
}

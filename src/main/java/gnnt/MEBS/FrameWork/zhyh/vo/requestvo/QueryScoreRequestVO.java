/*
 * Request for the "cxhyzhpf" protocol holding SFSBM and SESSIONID as text; getRepVO returns a new
 * QueryScoreResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryScoreResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 查询会员评分的请求类<br/>
 * QueryScoreResponseVO
 * 
 * 
 */
public class QueryScoreRequestVO extends ReqVO {

	/**
	 * 配置代码
	 */
	private String SFSBM;
	/**
	 * 会话ID
	 */
	private String SESSIONID;

	@Override
	protected void setProtocolName() {
		this.protocolName = "cxhyzhpf";
	}

	@Override
	public RepVO getRepVO() {
		return new QueryScoreResponseVO();
	}

	public String getPinsCode() {
		return SFSBM;
	}

	public void setPinsCode(String pinscode) {
		this.SFSBM = pinscode;
	}

	/**
	 * Takes a boxed Long and calls toString on it, so passing null throws NullPointerException
	 * instead of storing anything.
	 */
	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	/**
	 * Parses SESSIONID with StrConvertTool.strToLong and boxes the result as Long.
	 */
	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

}

/*
 * Request for the "cxyhgzhy" protocol carrying SFSBM as given and SESSIONID as the decimal text of
 * a long; getRepVO returns a new QueryFollowMemberResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryFollowMemberResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 查询用户关注会员请求协议<br/>
 * QueryFollowMemberResponseVO
 * 
 *
 */
public class QueryFollowMemberRequestVO extends ReqVO {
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
		this.protocolName = "cxyhgzhy";
	}

	@Override
	public RepVO getRepVO() {
		return new QueryFollowMemberResponseVO();
	}

	public String getPinsCode() {
		return SFSBM;
	}

	public void setPinsCode(String pinscode) {
		this.SFSBM = pinscode;
	}

	/**
	 * Yields the stored String, so a session set as 9 reads back as "9", and null if setSessionID
	 * was never called.
	 */
	public String getSessionID() {
		return SESSIONID;
	}

	public void setSessionID(long sessionID) {
		this.SESSIONID = String.valueOf(sessionID);
	}

}

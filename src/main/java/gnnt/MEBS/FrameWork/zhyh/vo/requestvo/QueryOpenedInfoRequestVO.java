/*
 * Request for the "cxysqzxkhxx" protocol combining SFSBM as given with SESSIONID and HYBH stored
 * as decimal text; getRepVO pairs it with a new QueryOpenedInfoResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryOpenedInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 请求服务器，返回当前用户的已开户信息
 *
 */
public class QueryOpenedInfoRequestVO extends ReqVO {
	/**
	 * 配置代码
	 */
	private String SFSBM;
	/**
	 * 会话ID
	 */
	private String SESSIONID;

	/**
	 * 会员编号
	 */
	private String HYBH;

	@Override
	protected void setProtocolName() {
		this.protocolName = "cxysqzxkhxx";
	}

	@Override
	public RepVO getRepVO() {
		return new QueryOpenedInfoResponseVO();
	}

	/**
	 * These accessors are spelled getPinscode and setPinscode, so code written against the
	 * getPinsCode form used in the other classes here will not find them.
	 */
	public String getPinscode() {
		return SFSBM;
	}

	public void setPinscode(String pinscode) {
		this.SFSBM = pinscode;
	}

	public String getSessionID() {
		return SESSIONID;
	}

	public void setSessionID(long sessionID) {
		this.SESSIONID = String.valueOf(sessionID);
	}

	public String getMemberID() {
		return HYBH;
	}

	public void setMemberID(int memberID) {
		this.HYBH = String.valueOf(memberID);
	}

}

/*
 * Request for the "cxsyhyxx" protocol carrying HYBH and GXSJ as decimal text, paired through
 * getRepVO with a new MemberResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * cxsyhyxx协议请求会员信息<br/>
 * MemberResponseVO
 * 
 *
 */
public class MemberRequestVO extends ReqVO {
	/**
	 * 会员编号
	 */
	private String HYBH;
	/**
	 * 更新时间
	 */
	private String GXSJ;

	@Override
	protected void setProtocolName() {
		this.protocolName = "cxsyhyxx";
	}

	@Override
	public RepVO getRepVO() {
		return new MemberResponseVO();
	}

	public String getMemberID() {
		return HYBH;
	}

	public void setMemberID(int memberID) {
		this.HYBH = String.valueOf(memberID);
	}

	public String getUptime() {
		return GXSJ;
	}

	/**
	 * Accepts a long and stores String.valueOf of it, so getUptime gives text such as "0" for a
	 * zero argument.
	 */
	public void setUptime(long uptime) {
		this.GXSJ = String.valueOf(uptime);
	}

}

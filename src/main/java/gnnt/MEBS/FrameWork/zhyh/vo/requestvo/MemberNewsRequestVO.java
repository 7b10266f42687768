/*
 * Request for the "hyyw" protocol; each setter takes a number and stores its decimal text in HYBH,
 * ID or SL, and getRepVO answers with a new MemberNewsResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberNewsResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 获取会员新闻的请求类<br/>
 * MemberNewsResponseVO
 * 
 *
 */
public class MemberNewsRequestVO extends ReqVO {
	/**
	 * 会员编号
	 */
	private String HYBH;
	/**
	 * 新闻的ID
	 */
	private String ID;
	/**
	 * 条数
	 */
	private String SL;

	@Override
	protected void setProtocolName() {
		this.protocolName = "hyyw";
	}

	@Override
	public RepVO getRepVO() {
		return new MemberNewsResponseVO();
	}

	public String getMemberID() {
		return HYBH;
	}

	public void setMemberID(int memberID) {
		this.HYBH = String.valueOf(memberID);
	}

	public String getNewsID() {
		return ID;
	}

	/**
	 * The long parameter keeps IDs beyond the int range whole, e.g. 5000000000 is stored as
	 * "5000000000".
	 */
	public void setNewsID(long newsID) {
		this.ID = String.valueOf(newsID);
	}

	public String getCount() {
		return SL;
	}

	public void setCount(int count) {
		this.SL = String.valueOf(count);
	}
}

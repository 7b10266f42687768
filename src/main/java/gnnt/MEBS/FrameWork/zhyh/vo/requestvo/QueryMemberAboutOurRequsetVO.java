/*
 * Request for the "hygywm" protocol with a single field, HYBH, filled by setMemberID from an int
 * as decimal text; getRepVO builds a new QueryMemberAboutOurResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryMemberAboutOurResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 会员关于我们的请求类<br/>
 * QueryMemberAboutOurResponseVO
 * 
 *
 */
public class QueryMemberAboutOurRequsetVO extends ReqVO {
	/**
	 * 会员编号
	 */
	private String HYBH;

	@Override
	protected void setProtocolName() {
		this.protocolName = "hygywm";
	}

	@Override
	public RepVO getRepVO() {
		return new QueryMemberAboutOurResponseVO();
	}

	public String getMemberID() {
		return HYBH;
	}

	public void setMemberID(int memberID) {
		this.HYBH = String.valueOf(memberID);
	}

}

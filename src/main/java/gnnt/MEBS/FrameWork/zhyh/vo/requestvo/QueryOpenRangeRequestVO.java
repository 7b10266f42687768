/*
 * Request for the "hykhfw" protocol whose only field, HYBH, holds the decimal text of the int
 * given to setMemberID; getRepVO returns a new QueryOpenRangeResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryOpenRangeResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 开户范围的请求类
 *
 */

public class QueryOpenRangeRequestVO extends ReqVO {
	/**
	 * 会员编号
	 */
	private String HYBH;


	@Override
	protected void setProtocolName() {
		this.protocolName = "hykhfw";
	}

	@Override
	public RepVO getRepVO() {
		return new QueryOpenRangeResponseVO();
	}

	public String getMemberID() {
		return HYBH;
	}

	public void setMemberID(int memberID) {
		this.HYBH = String.valueOf(memberID);
	}

}

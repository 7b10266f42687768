/*
 * Request for the "hygywm" protocol, paired with QueryMemberAboutOurResponseVO; its single field
 * HYBH is written from an int.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.QueryMemberAboutOurResponseVO;

public class QueryMemberAboutOurRequsetVO extends ReqVO {

	@Override
	protected void setProtocolName() {
		this.protocolName = "hygywm";
	}

	@Override
	public RepVO getRepVO() {
		return new QueryMemberAboutOurResponseVO();
	}
	/** 会员编号 */
	private String HYBH;
	public String getMemberID() {
      return HYBH;
	}

	/**
	 * The int is stored as decimal text, so setMemberID(1001) makes getMemberID() return "1001".
	 */
	public void setMemberID(int memberID) {
       HYBH = String.valueOf(memberID);
	}

}

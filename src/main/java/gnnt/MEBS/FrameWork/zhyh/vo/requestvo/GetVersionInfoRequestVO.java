/*
 * Request object for the "hqazbbxx" protocol that carries HYBH and NO as decimal text; getRepVO
 * pairs it with a fresh GetVersionInfoResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetVersionInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class GetVersionInfoRequestVO extends ReqVO{
	private String HYBH;
	private String NO;
	@Override
	protected void setProtocolName() {
		this.protocolName="hqazbbxx";
	}

	@Override
	public RepVO getRepVO() {
		return new GetVersionInfoResponseVO();
	}

	public String getMemberID() {
		return HYBH;
	}

	/**
	 * Stores the int as decimal text, e.g. 7 becomes "7", so getMemberID returns a String rather
	 * than the int that was set.
	 */
	public void setMemberID(int memberID) {
		this.HYBH = String.valueOf(memberID);
	}

	public String getVersionNO() {
		return NO;
	}

	public void setVersionNO(int versionNO) {
		this.NO = String.valueOf(versionNO);
	}

}

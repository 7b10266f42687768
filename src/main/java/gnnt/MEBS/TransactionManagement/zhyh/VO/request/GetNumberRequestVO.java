/*
 * Minimal "getnum" request whose single field, ID, is set and read unchanged; getRepVO returns a
 * new GetNumberResponseVO on each call.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.GetNumberResponseVO;

public class GetNumberRequestVO extends ReqVO {

	@Override
	protected void setProtocolName() {
		this.protocolName = "getnum";
	}

	@Override
	public RepVO getRepVO() {
		return new GetNumberResponseVO();
	}
	private String ID;
	public String getID() {
		return ID;
	}
	
	public void setID(String ID) {
		this.ID = ID;
	}

}

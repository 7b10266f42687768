/*
 * Request for the "getnum" protocol that carries one ID string and pairs itself with a new
 * GetNumberResponseVO for the reply.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.GetNumberResponseVO;

public class GetNumberRequestVO extends ReqVO {
	
	private String ID;

	@Override
	protected void setProtocolName() {
		this.protocolName = "getnum";

	}

	@Override
	public RepVO getRepVO() {
		return new GetNumberResponseVO();
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

}

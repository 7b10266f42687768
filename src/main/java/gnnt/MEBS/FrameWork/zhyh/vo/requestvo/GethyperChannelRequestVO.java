/*
 * Request for the "gethyperchannel" protocol whose only field, NULL, is set and read as plain
 * text; each getRepVO call builds a new GethyperChannelResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GethyperChannelResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class GethyperChannelRequestVO extends ReqVO{

	private String NULL;
	@Override
	protected void setProtocolName() {
		this.protocolName="gethyperchannel";
	}

	@Override
	public RepVO getRepVO() {
		return new GethyperChannelResponseVO();
	}

	public String getNULL() {
		return NULL;
	}

	public void setNULL(String nULL) {
		NULL = nULL;
	}
	
}

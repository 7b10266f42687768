/*
 * Has no fields of its own besides the public NULL, and only names its protocol and returns a new
 * ZHYHGetServiceResponseVO as the paired response.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZHYHGetServiceResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 查询服务器地址
 */
public class ZHYHGetServerRequestVO extends ReqVO {
	

	@Override
	protected void setProtocolName() {
		protocolName = "cxfwqdz";
	}

	@Override
	public RepVO getRepVO() {
		return new ZHYHGetServiceResponseVO();
	}


	public String NULL;


	
}

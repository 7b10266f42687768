/*
 * The only field, TYPE, starts as Config.SCHEME and can be replaced through setType; the response
 * type is ZYHGetServiceResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.Config;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZYHGetServiceResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 查询服务器的地址
 */
public class ZYHGetServerRequestVO extends ReqVO {
	
	public String TYPE = Config.SCHEME;

	@Override
	protected void setProtocolName() {
		protocolName = "getsa";
	}

	@Override
	public RepVO getRepVO() {
		return new ZYHGetServiceResponseVO();
	}

	public String getType() {
		return TYPE;
	}

	public void setType(short type) {
		// A short is written as decimal text, so setType((short) 2) leaves TYPE as "2" and drops
		// the Config.SCHEME default.
		TYPE = String.valueOf(type);
	}
	

}

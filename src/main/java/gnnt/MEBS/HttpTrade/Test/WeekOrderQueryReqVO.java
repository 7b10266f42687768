/*
 * A request named my_weekorder_query with no fields of its own; its reply is parsed into a new
 * WeekOrderQueryRepVO.
 */
package gnnt.MEBS.HttpTrade.Test;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 测试用本周委托查询请求包
 */
public class WeekOrderQueryReqVO extends ReqVO {

	@Override
	protected void setProtocolName() {
		this.protocolName = "my_weekorder_query";
	}

	@Override
	public RepVO getRepVO() {
		return new WeekOrderQueryRepVO();
	}
}

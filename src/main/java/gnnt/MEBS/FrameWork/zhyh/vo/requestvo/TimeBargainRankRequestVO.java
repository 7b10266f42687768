/*
 * Builds a request whose only field is N, with a new TimeBargainRankResponseVO returned by
 * getRepVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.TimeBargainRankResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class TimeBargainRankRequestVO extends ReqVO {
	/**
	 * Stays "-1" until setCount is called; setCount(20) replaces it with "20".
	 */
	private String N = "-1";

	@Override
	protected void setProtocolName() {
		protocolName = "ddrank";
	}

	@Override
	public RepVO getRepVO() {
		return new TimeBargainRankResponseVO();
	}

	public String getCount() {
		return N;
	}

	public void setCount(int count) {
		N = String.valueOf(count);
	}

}

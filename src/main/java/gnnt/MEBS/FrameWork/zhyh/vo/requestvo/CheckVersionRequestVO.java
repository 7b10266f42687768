/*
 * Request object for the "getversion" call, a literal name rather than a ProtocolName constant,
 * carrying a market id and a frame version number and answered through CheckVersionResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CheckVersionResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class CheckVersionRequestVO extends ReqVO {
	private String MARKETID;
	private String FRAMEVERSIONNO;

	@Override
	protected void setProtocolName()
	{
		this.protocolName = "getversion";

	}

	@Override
	public RepVO getRepVO()
	{
		RepVO rvo = new CheckVersionResponseVO();
		return rvo;
	}

	/**
	 * 获取市场ID
	 * 
	 * @return
	 */
	public String getMarketID() {
		return MARKETID;
	}

	/**
	 * 设置市场ID
	 * 
	 * @param marketID
	 */
	public void setMarketID(int marketID) {
		// Both setters take an int and store its decimal text, so setMarketID(7) makes getMarketID
		// return "7".
		this.MARKETID = String.valueOf(marketID);
	}

	/**
	 * 获取版本号
	 * 
	 * @return
	 */
	public String getFrameverSionNO() {
		return FRAMEVERSIONNO;
	}

	/**
	 * 设置版本号
	 * 
	 * @param frameverSionNO
	 */
	public void setFrameverSionNO(int frameverSionNO) {
		this.FRAMEVERSIONNO = String.valueOf(frameverSionNO);
	}
}

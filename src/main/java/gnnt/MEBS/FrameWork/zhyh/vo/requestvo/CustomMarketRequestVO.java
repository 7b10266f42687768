/*
 * Request object for the CUSTOM_MARKET call, carrying device type, market id, JYMM, a market
 * update time and a type. Numeric setters store decimal text and the matching getters parse it
 * back.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class CustomMarketRequestVO extends ReqVO {
	private String DEVICETYPE;
	private String MARKETID;
	private String JYMM;
	/** 市场更新时间 */
	private String MUPTIME;
	
	private String TYPE;

	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.CUSTOM_MARKET;
	}

	@Override
	public RepVO getRepVO() {
		return new CustomMarketResponseVO();
	}

	public String getDeviceType() {
		return DEVICETYPE;
	}

	public void setDeviceType(String deviceType) {
		this.DEVICETYPE = deviceType;
	}


	public String getMarketID() {
		return MARKETID;
	}

	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}

	public String getJYMM() {
		return JYMM;
	}

	public void setJYMM(String jymmStr) {
		JYMM = jymmStr;
	}

	/**
	 * @return the muptime
	 */
	public long getMarketUpdateTime() {
		// Throws NumberFormatException if setMarketUpdateTime was never called, because the field
		// is still null; otherwise 123 round-trips to 123.
		return Long.parseLong(MUPTIME);
	}

	/**
	 * @param time the muptime to set
	 */
	public void setMarketUpdateTime(long time) {
		this.MUPTIME = String.valueOf(time);
	}
	
	/**
	 * @return the httpType
	 */
	public int getHttpType() {
		// Integer.valueOf parses the stored text and the result unboxes to int; an unset TYPE
		// throws NumberFormatException.
		return Integer.valueOf(TYPE);
	}
	
	/**
	 * @param httpType the httpType to set
	 */
	public void setHttpType(int httpType) {
		this.TYPE = String.valueOf(httpType);
	}
	
}

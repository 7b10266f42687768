/*
 * Request for the "qqlogon" protocol with four text fields that have setters only, so values put
 * in cannot be read back through this class; getRepVO gives a new QQLoginResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QQLoginResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * qq登录验证的请求类<br/>
 * QQLoginResponseVO
 * 
 *
 */
public class QQLoginRequestVO extends ReqVO {
	/**
	 * QQ表示的AccessToken
	 */
	private String ACCESSTOKEN;
	
	/**
	 * QQ表示的OpenID
	 */
	private String OPENID;
	/**
	 * 设备的ID
	 */
	private String DEVICEID;
	/**
	 * 市场ID
	 */
	private String MARKETID;
	@Override
	protected void setProtocolName() {
		this.protocolName="qqlogon";
	}

	@Override
	public RepVO getRepVO() {
		return new QQLoginResponseVO();
	}

	public void setAccessToken(String accessToken) {
		this.ACCESSTOKEN =  accessToken;
	}

	public void setOpenID(String openID) {
		this.OPENID = openID;
	}

	public void setDeviceID(String deviceID) {
		this.DEVICEID = deviceID;
	}

	/**
	 * MARKETID is taken as text here and stored without any numeric conversion.
	 */
	public void setMarketID(String marketID) {
		this.MARKETID = marketID;
	}
	

}

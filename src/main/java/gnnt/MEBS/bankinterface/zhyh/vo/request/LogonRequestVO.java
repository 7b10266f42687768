package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.LogonResponseVO;

/**
 * Request for the "logon" protocol. LOGONWAY is fixed at "2", and there is no setter for it.
 */
public class LogonRequestVO extends ReqVO {
    private String USERID;
    
    private String PASSWORD;		//密码

    /**
     * Every instance sends "2", because nothing in this class can change it.
     */
    private String LOGONWAY = "2";	//登录方式

    private String LOGONTYPE;		//登录类型

	private String DEVICEID;		//设备id
	
	private String MARKETID;		//市场id
	
	@Override
	protected void setProtocolName() {
		this.protocolName = "logon";
	}
	@Override
	public RepVO getRepVO() {
		return new LogonResponseVO();
	}

    /**
     * @return 用户编号
     */
	public String getUserID() {
		return USERID;
	}
	
	/**
	 * @param userID 用户编号
	 */
	public void setUserID(String userID) {
		this.USERID = userID;
	}
	/**
	 * @return 密码
	 */
	public String getPassword() {
		return PASSWORD;
	}

	/**
	 * @param password 密码
	 */
	public void setPassword(String password) {
		this.PASSWORD = password;
	}

	public String getLogonWay() {
		return this.LOGONWAY;
	}

	/**
	 * @return 登录类型
	 */
	public String getLogonType() {
		return LOGONTYPE;
	}
	/**
	 * @param logonType 登录类型
	 */
	public void setLogonType(int logonType) {
		// Stored as decimal text, and getLogonType returns that text.
		this.LOGONTYPE = String.valueOf(logonType); 
	}

	/**
	 * @return 设备id
	 */
	public String getDeviceID() {
		return DEVICEID;
	}

	/**
	 * @param deviceID 设备id
	 */
	public void setDeviceID(String deviceID) {
		this.DEVICEID = deviceID;
	}

	/**
	 * @return 市场id
	 */
	public String getMarketID() {
		return MARKETID;
	}

	/**
	 * @param marketID 市场id
	 */
	public void setMarketID(int marketID) {
		// Takes an int but returns a String from getMarketID, so 12 comes back as "12".
		this.MARKETID = String.valueOf(marketID);
	}

}

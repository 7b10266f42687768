/*
 * Mutable parameter bean that bundles the session values (user id, pins code, session id), a
 * framework interface reference, the communication and image-server URLs and the chosen quote
 * market. Fields are set and read independently with no checks, so unset strings stay null and
 * sessionId stays 0.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;

/**
 * @description  交易接口 预测 参数 
 */
public class ForecastVO {
    private String userId;          //会员账号
    private String pinscode;        //交易参数
    private long sessionId;         //交易参数
    /**
     * Stores the reference handed to the setter as it is, and the getter returns that same object.
     */
    private I_FrameworkInterface i_frameworkInterface;  //交易参数
    private String communicateUrl;  //交易参数
    private String fileServerUrl;  //图片服务器地址
    private String hqMarketId;      //当前选择的市场
	
	public String getCommunicateUrl() {
		return communicateUrl;
	}
	public void setCommunicateUrl(String communicateUrl) {
		this.communicateUrl = communicateUrl;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPinscode() {
		return pinscode;
	}
	public void setPinscode(String pinscode) {
		this.pinscode = pinscode;
	}
	public long getSessionId() {
		return sessionId;
	}
	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public I_FrameworkInterface getI_frameworkInterface() {
		return i_frameworkInterface;
	}
	public void setI_frameworkInterface(I_FrameworkInterface i_frameworkInterface) {
		this.i_frameworkInterface = i_frameworkInterface;
	}
	public String getFileServerUrl() {
		return fileServerUrl;
	}
	public void setFileServerUrl(String fileServerUrl) {
		this.fileServerUrl = fileServerUrl;
	}
    public String getHqMarketId() {
		return hqMarketId;
	}

	public void setHqMarketId(String hqMarketId) {
		this.hqMarketId = hqMarketId;
	}
}

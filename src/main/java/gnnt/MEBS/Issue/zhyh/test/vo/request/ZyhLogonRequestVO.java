/*
 * Request for the "logon" protocol whose setters encode credentials with EncryptPhonePwdUtil
 * before storing them. The password is always encoded. The user ID is phone-encoded whenever the
 * logon type is "2", so the stored USERID depends on both setLogonType and setUserID. ENCRYPTION
 * and LOGONWAY start with fixed defaults, and only LOGONWAY has a getter.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.test.util.EncryptPhonePwdUtil;
import gnnt.MEBS.Issue.zhyh.test.vo.response.ZyhLogonResponseVO;

public class ZyhLogonRequestVO extends ReqVO {

	private String ENCRYPTION = "Y"; // 是否加密标志 默认为Y
	private String LOGONWAY = "2"; // 登录方式 默认为手机 这里不提供设置接口
	private String LOGONTYPE; // 登陆类型 1普通会员 2手机登陆
	private String USERID; // 会员号或者手机号码
	private String PASSWORD; // 会员密码或者手机密码
	private String DEVICEID; // 手机IMEI唯一标识

	private String MARKETID;

	/**
	 * 设置 protocol 名称.
	 */
	@Override
	protected void setProtocolName() {
		this.protocolName = "logon";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhLogonResponseVO();
	}

	/***************************************************************************
	 * 以下是get和set方法
	 **************************************************************************/

	public void setUserID(String userID) {
		if ("2".equals(this.LOGONTYPE)) {
			this.USERID = EncryptPhonePwdUtil.encodePhone(userID);
		} else {
			this.USERID = userID;
		}
	}

	public void setPassword(String password) {
		this.PASSWORD = EncryptPhonePwdUtil.encode(password);
	}

	public String getLogonWay() {
		return LOGONWAY;
	}

	public String getLogonType() {
		return LOGONTYPE;
	}

	/**
	 * Stores the int as text, for example 2 becomes "2". If an ID is already stored and the type
	 * changes from anything else to "2", that ID is encoded now. So setUserID followed by
	 * setLogonType(2) ends the same as the reverse order. A repeated setLogonType(2) sees old type
	 * "2" and changes nothing.
	 */
	public void setLogonType(int logonType) {
		String oldType = this.LOGONTYPE;
		this.LOGONTYPE = String.valueOf(logonType);
		if (this.USERID != null && !"2".equals(oldType) && "2".equals(this.LOGONTYPE)) {
			this.USERID = EncryptPhonePwdUtil.encodePhone(this.USERID);
		}
	}

	public String getDeviceID() {
		return DEVICEID;
	}

	public void setDeviceID(String deviceID) {
		this.DEVICEID = deviceID;
	}

	public String getMarketID() {
		return MARKETID;
	}

	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}
}

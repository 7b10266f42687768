/*
 * Request object for the user_login protocol. It carries a user ID, a password and an IC value as
 * plain strings, and names UserLoginRepVO as its response type.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.UserLoginRepVO;

public class UserLoginReqVO extends ReqVO {
	private String U;		//用户编号
	
	private String PASSWORD;	// 密码
	
	/**
	 * Unlike the requests that carry S_I, this one has no session ID field.
	 */
	private String IC;
	
	public void setProtocolName() {
		this.protocolName = "user_login";
	}
	public RepVO getRepVO() {
		return new UserLoginRepVO();
	}
	
	/**
	 * @return 用户编号
	 */
	public String getUserID() {
		return U;
	}
	/**
	 * @param userID 用户编号
	 */
	public void setUserID(String userID) {
		this.U = userID;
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

	/**
	 * @return IC 
	 */
	public String getIC() {
		return IC;
	}
	/**
	 * @param ic IC
	 */
	public void setIC(String ic) {
		// The setter stores the IC value as given, with no conversion.
		this.IC = ic;
	}

}

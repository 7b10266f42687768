/*
 * Request object for the "check_user_login_broke" protocol, answered by a new
 * CheckUserLoginBrokeRepVO on each getRepVO call. Each of its three private String fields has a
 * getter and a setter that copy the value as given, with no conversion.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserLoginBrokeRepVO;

public class CheckUserLoginBrokeReqVO extends ReqVO{

	@Override
	public void setProtocolName() {
		this.protocolName = "check_user_login_broke";

	}
	
	@Override
	public RepVO getRepVO() {
		return new CheckUserLoginBrokeRepVO();
	}
	
	
	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}
	
	public String getPassword() {
		return PASSWORD;
	}

	public void setPassword(String password) {
		PASSWORD = password;
	}
	
	public String getIC() {
		return IC;
	}

	public void setIC(String ic) {
		IC = ic;
	}

	
	private String U;
	private String PASSWORD;
	private String IC;

	
}

/*
 * Logon request for ProtocolName.logon, whose value is user_login. It carries a user ID, a
 * password and an IC value as Strings and is answered through a LogonRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.LogonRepVO;

public class LogonReqVO extends ReqVO {
	// 属性
	private String U;
	private String PASSWORD;
	private String IC;	//for IC card

	public LogonReqVO() {
		super();
	}
	
	@Override
	public void setProtocolName() {
		this.protocolName = ProtocolName.logon;
	}

	@Override
	public RepVO getRepVO() {
		return new LogonRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String value) {
		this.U = value;
	}

	public String getPassword() {
		return PASSWORD;
	}

	public void setPassword(String value) {
		this.PASSWORD = value;
	}

	public String getIC() {
		return IC;
	}

	/**
	 * The setter is named setICd while the getter is getIC, and both work on the same IC field.
	 */
	public void setICd(String value) {
		this.IC = value;
	}
}

/*
 * A logon request with the protocol name "logon". Its upper-case fields U, PASSWORD, REGISTERWORD
 * and VERSIONINFO hold the values passed to the setters, and its reply is parsed into a new
 * LogonRepVO.
 */
package gnnt.MEBS.HttpTrade.Test;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 测试用登录请求包
 */
public class LogonReqVO extends ReqVO {
	private String U;
	private String PASSWORD;
	private String REGISTERWORD;
	private String VERSIONINFO;

	@Override
	protected void setProtocolName() {
		this.protocolName = "logon";
	}

	@Override
	public RepVO getRepVO() {
		return new LogonRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setPassword(String password) {
		this.PASSWORD = password;
	}

	public void setRegisterWord(String registerWord) {
		this.REGISTERWORD = registerWord;
	}

	public void setVersionInfo(String versionInfo) {
		this.VERSIONINFO = versionInfo;
	}
}

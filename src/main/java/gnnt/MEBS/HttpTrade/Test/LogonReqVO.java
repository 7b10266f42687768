package gnnt.MEBS.HttpTrade.Test;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 测试用登录请求包
 */
public class LogonReqVO extends ReqVO {
	private String USER_ID;
	private String PASSWORD;
	private String REGISTER_WORD;
	private String VERSION_INFO;

	@Override
	protected void setProtocolName() {
		this.protocolName = "logon";
	}

	@Override
	public RepVO getRepVO() {
		return new LogonRepVO();
	}

	public void setUserID(String userID) {
		this.USER_ID = userID;
	}

	public void setPassword(String password) {
		this.PASSWORD = password;
	}

	public void setRegisterWord(String registerWord) {
		this.REGISTER_WORD = registerWord;
	}

	public void setVersionInfo(String versionInfo) {
		this.VERSION_INFO = versionInfo;
	}
}

/*
 * Request for the "user_login" protocol that stores the user ID, password, client identifier and
 * random key as given strings. The named accessors wrap short fields such as U. RANDOM_KEY can
 * only be set, because it has no getter here. getRepVO returns a new UserLoginRepVO.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.UserLoginRepVO;

/**
 * UserLoginReqVO
 * 
 * @Explain 会员登录请求类
 */
public class UserLoginReqVO extends ReqVO {
	private String U; // 用户Id
	private String PASSWORD; // 用户密码
	private String IC; // 客户端唯一标识
	private String RANDOM_KEY; // 随机密钥

	@Override
	public void setProtocolName() {
		this.protocolName = "user_login";
	}

	@Override
	public RepVO getRepVO() {
		return new UserLoginRepVO();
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
		this.PASSWORD = password;
	}

	public String getIC() {
		return IC;
	}

	public void setIC(String ic) {
		this.IC = ic;
	}
	
	public void setRandomKey(String key) {
		RANDOM_KEY = key;
	}

}

/*
 * Request object for the "hqjmc" protocol that carries a market code, trader code, trade password,
 * answer and id, each written through a setter whose name differs from the field it fills.
 * getRepVO pairs the request with GetEncryptStrSingleResponseVO, handing the caller an empty
 * response of the matching type.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request.noPhone;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.noPhone.GetEncryptStrSingleResponseVO;

/**
 * 电子交易通道系统：获取加密串请求
 * */
public class GetEncryptStrSingleRequestVO extends ReqVO {

	/** 答案（字段名即协议标签） */
	private String A;
	private String ID;
	private String JYMM;
	private String JYYBH;

	/**
	 * 市场编号
	 * */
	private String SCBH;

	@Override
	protected void setProtocolName() {
		// Assigns the inherited protocolName field, and this is the only place this request
		// chooses its protocol name.
		protocolName = "hqjmc";
	}


	@Override
	public RepVO getRepVO() {
		// A new instance on each call, so responses from separate calls never share state.
		return new GetEncryptStrSingleResponseVO();
	}

	/**
	 * 市场编号
	 * */
	public String getMarketID() {
		return SCBH;
	}
	/**
	 * 市场编号
	 * */
	public void setMarketID(String marketID) {
		this.SCBH = marketID;
	}

	/**
	 * 交易员代码
	 * */
	public String getUserID() {
		return JYYBH;
	}
	/**
	 * 交易员代码
	 * */
	public void setUserID(String userID) {
		this.JYYBH = userID;
	}

	public String getPassword() {
		return JYMM;
	}
	/**
	 * 交易密码
	 * */
	public void setPassword(String pwd) {
		this.JYMM = pwd;
	}

    public void setAnswer(String answer) {
        this.A = answer;
    }

    public String getAnswer() {
        return A;
    }

    public void setId(String id) {
        this.ID = id;
    }

    public String getId() {
        return ID;
    }
}

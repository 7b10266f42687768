/*
 * Request for the "register_q" protocol made of ten text fields that this class only writes and
 * never reads; each setter stores its argument unchanged, and getRepVO supplies a new
 * RegisterSecurityRepVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.RegisterSecurityRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Register_q注册请求类<br/>
 * RegisterSecurityRepVO
 *
 */
public class RegisterSecurityReqVO extends ReqVO {
	private String USERID;
	private String NAME;
	private String PASSWORD;
	private String A1;
	private String A2;
	private String Q1;
	private String Q2;
	private String MAIL;
	private String DEVICEID;
	private String MARKETID;

	@Override
	protected void setProtocolName() {
		this.protocolName = "register_q";
	}

	@Override
	public RepVO getRepVO() {
		return new RegisterSecurityRepVO();
	}

	public void setUSERID(String USERID) {
		this.USERID = USERID;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public void setPASSWORD(String PASSWORD) {
		this.PASSWORD = PASSWORD;
	}

	public void setMAIL(String MAIL) {
		this.MAIL = MAIL;
	}

	public void setDEVICEID(String DEVICEID) {
		this.DEVICEID = DEVICEID;
	}

	public void setMARKETID(String MARKETID) {
		this.MARKETID = MARKETID;
	}

	/**
	 * Q1, A1, Q2 and A2 are filled through setQuestion1, setAnswer1, setQuestion2 and setAnswer2
	 * rather than setters named after the fields.
	 */
	public void setQuestion1(String q1) {
		Q1 = q1;
	}

	public void setAnswer1(String a1) {
		A1 = a1;
	}

	public void setQuestion2(String q2) {
		Q2 = q2;
	}

	public void setAnswer2(String a2) {
		A2 = a2;
	}

}

/*
 * Request for the "cq" protocol carrying PINSCODE, SESSIONID, OA1 and OA2 as text; getRepVO
 * returns a new SecurityVerifyResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.SecurityVerifyResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 密保验证的请求类<br/>
 * SecurityVerifyResponseVO
 * 
 * 
 */
public class SecurityVerifyRequestVO extends ReqVO {
	/**
	 * 配置代码
	 */
	private String PINSCODE;
	/**
	 * 会话ID
	 */
	private String SESSIONID;

	private String OA1;

	private String OA2;

	@Override
	protected void setProtocolName() {

		this.protocolName = "cq";
	}

	@Override
	public RepVO getRepVO() {
		return new SecurityVerifyResponseVO();
	}

	public void setPINSCODE(String PINSCODE) {
		this.PINSCODE = PINSCODE;
	}

	/**
	 * Unlike most session setters in these classes, this one takes the session already as a String
	 * and stores it unchanged.
	 */
	public void setSESSIONID(String SESSIONID) {
		this.SESSIONID = SESSIONID;
	}

	public void setAnswer1(String OA1) {
		this.OA1 = OA1;
	}

	public void setAnswer2(String OA2) {
		this.OA2 = OA2;
	}
}

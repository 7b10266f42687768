/*
 * Request object for the "backpwd_q" call, holding a user id, a new password and two answers; the
 * name is a literal here, not a ProtocolName constant, and replies go to BackpwdSecurityRepVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.BackpwdSecurityRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class BackpwdSecurityRequesVO extends ReqVO{
    private String USERID;   //用户id
    private String PWD;   //新密码
    private String A1;
    private String A2;
	@Override
	protected void setProtocolName()
	{
		this.protocolName = "backpwd_q";
		
	}
	@Override
	public RepVO getRepVO()
	{
		RepVO rvo = new BackpwdSecurityRepVO();
		return rvo;
	}
	/**
	 * These fields have setters only; this class never reads them back.
	 */
	public void setUSERID(String userID) {
		this.USERID = userID;
	}
	public void setNewPWD(String newpwd) {
		this.PWD = newpwd;
	}
	public void setAnswer1(String answer1) {
		this.A1 = answer1;
	}
	public void setAnswer2(String answer2) {
		this.A2 = answer2;
	}

}

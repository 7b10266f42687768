/*
 * Builds the request for "submit_labelled", carrying a user, a bill ID and an input number, all
 * held as plain strings, with a new SubmitLabelledRepVO as its reply object.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.SubmitLabelledRepVO;

/**
* 类名 SubmitLabelledReqVO
* 用途 仓单标签录入
 */
public class SubmitLabelledReqVO
	extends ReqVO
{
	private String U;
	private String B_I;
	private String LD;
	private String S_I;
	
	@Override
	public void setProtocolName()
	{
		protocolName = "submit_labelled";
	}

	@Override
	public RepVO getRepVO()
	{
		return new SubmitLabelledRepVO();
	}
	
	public String getUserID() {
		return U;
	}
	
	public void setUserID(String userID) {
		this.U = userID;
	}
	
	public String getBillID() {
		return B_I;
	}
	
	public void setBillID(String billID) {
		this.B_I = billID;
	}
	
	public String getInputNumber() {
		return LD;
	}
	
	public void setInputNumber(String inputNumber) {
		this.LD = inputNumber;
	}
	
	/**
	 * Returns the stored text itself rather than a number, so a session set as 42 comes back as
	 * "42".
	 */
	public String getSessionID()
	{
		return S_I;
	}
	
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
	
}

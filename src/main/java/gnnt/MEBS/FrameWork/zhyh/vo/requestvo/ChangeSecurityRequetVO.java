/*
 * Request object for the "mq" call, sending the two old answers together with two new question and
 * answer pairs, with the reply read through ChangeSecurityResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ChangeSecurityResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ChangeSecurityRequetVO extends ReqVO {

	private String PINSCODE;
	private String SESSIONID;
	private String OA1;
	private String OA2;
	private String Q1;
	private String A1;
	private String Q2;
	private String A2;

	@Override
	protected void setProtocolName() {
		protocolName = "mq";
	}

	@Override
	public RepVO getRepVO() {
		return new ChangeSecurityResponseVO();
	}

	public void setPINSCODE(String pinscode) {
		PINSCODE = pinscode;
	}

	/**
	 * Takes the session id already as a String, unlike the request classes here that take a long
	 * and convert it.
	 */
	public void setSESSIONID(String sessionId) {
		SESSIONID = sessionId;
	}

	/**
	 * OA1 and OA2 take the old answers; Q1/A1 and Q2/A2 take the new pairs in order.
	 */
	public void setOldAnswer1(String oldAnswer) {
		OA1 = oldAnswer;
	}

	public void setOldAnswer2(String oldAnswer) {
		OA2 = oldAnswer;
	}

	public void setNewQquestion1(String Question) {
		Q1 = Question;
	}

	public void setNewAnswerA1(String AnswerA) {
		A1 = AnswerA;
	}

	public void setNewQquestion2(String Question) {
		Q2 = Question;
	}

	public void setNewAnswerA2(String AnswerA) {
		A2 = AnswerA;
	}
}

/*
 * Request for the "checkpins" protocol that carries a PINSCODE, a device ID and an answer string
 * A, each stored as given. getRepVO returns a new ZyhCheckPinsResponseVO.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.ZyhCheckPinsResponseVO;

public class ZyhCheckPinsRequestVO extends ReqVO {
	private String PINSCODE; // 手机识别码
	private String DEVICEID; // 手机IMEI唯一标识

	private String A; // 人机交互生成答案

	/**
	 * 设置 protocol 名称.
	 */
	@Override
	protected void setProtocolName() {
		this.protocolName = "checkpins";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhCheckPinsResponseVO();
	}

	/***************************************************************************
	 * 以下是get和set方法
	 **************************************************************************/
	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		this.PINSCODE = pinsCode;
	}

	public String getDeviceID() {
		return DEVICEID;
	}

	public void setDeviceID(String phone) {
		this.DEVICEID = phone;
	}

	public String getAnswer() {
		return A;
	}

	public void setAnswer(String answer) {
		this.A = answer;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ZyhCheckPinsRequestVO [").append("PINSCODE=").append(PINSCODE).append(", DEVICEID=").append(DEVICEID)
				.append("]");
		return sb.toString();
	}

}

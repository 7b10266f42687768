/*
 * Carries PINSCODE, SESSIONID, OLDPASSWORD and NEWPASSWORD, with ZyhModifyPasswordResponseVO
 * returned as the paired response. Both passwords and PINSCODE are stored as given, and the
 * session goes through a text conversion in both directions.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhModifyPasswordResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 修改登录密码请求封装
 */
public class ZyhModifyPasswordRequestVO extends ReqVO {

	private String PINSCODE;
	private String SESSIONID;
	private String OLDPASSWORD;
	private String NEWPASSWORD;

	@Override
	protected void setProtocolName() {
		protocolName = "modifypassword";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhModifyPasswordResponseVO();
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		this.PINSCODE = pinsCode;
	}

	public void setSessionID(Long sessionID) {
		// A null Long throws NullPointerException here; 88L is kept as "88", and getSessionID
		// parses it back through StrConvertTool.strToLong.
		this.SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

	public String getOldPassword() {
		return OLDPASSWORD;
	}

	public void setOldPassword(String oldPassword) {
		this.OLDPASSWORD = oldPassword;
	}

	public String getNewPassword() {
		return NEWPASSWORD;
	}

	public void setNewPassword(String newPassword) {
		this.NEWPASSWORD = newPassword;
	}

}

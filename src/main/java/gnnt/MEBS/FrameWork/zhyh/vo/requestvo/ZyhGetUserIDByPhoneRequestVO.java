/*
 * Carries PHONE and VALIDATECODE, both stored exactly as given, with ZyhGetUserIDByPhoneResponseVO
 * as the response object that getRepVO creates anew on each call.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetUserIDByPhoneResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhGetUserIDByPhoneRequestVO extends ReqVO {
	private String PHONE;
	private String VALIDATECODE;

	@Override
	protected void setProtocolName() {
		protocolName = "getuseridbyphone";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhGetUserIDByPhoneResponseVO();
	}

	public String getPhone() {
		return PHONE;
	}

	public void setPhone(String phone) {
		this.PHONE = phone;
	}

	/**
	 * Returns null until setValidateCode has been called, because the field has no initial value.
	 */
	public String getValidateCode() {
		return VALIDATECODE;
	}

	public void setValidateCode(String validateCode) {
		this.VALIDATECODE = validateCode;
	}

}

/*
 * Carries PHONE, PASSWORD, VALIDATECODE and MARKETID, with ZyhBackPasswordResponseVO as the
 * response object that getRepVO hands out. The first three are stored exactly as passed, null
 * included, and only the market number is converted.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhBackPasswordResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhBackPasswordRequestVO extends ReqVO {
	private String PHONE;
	private String PASSWORD;
	private String VALIDATECODE;
	private String MARKETID;

	@Override
	protected void setProtocolName() {
		protocolName = "backpwd";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhBackPasswordResponseVO();
	}

	public String getPhone() {
		return PHONE;
	}

	public void setPhone(String phone) {
		this.PHONE = phone;
	}

	public String getPassword() {
		return PASSWORD;
	}

	public void setPassword(String password) {
		this.PASSWORD = password;
	}

	public String getValidateCode() {
		return VALIDATECODE;
	}

	public void setValidateCode(String validateCode) {
		this.VALIDATECODE = validateCode;
	}

	public String getMarketID() {
		return MARKETID;
	}

	public void setMarketID(int marketID) {
		// An int market number is written as decimal text, so 12 becomes "12".
		this.MARKETID = String.valueOf(marketID);
	}

}

/*
 * Request for the "zxkhsqhqyzm" protocol holding YHM, SJH and HYBH as text; getRepVO gives a new
 * OnlineOpenApplyGetValidationResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.OnlineOpenApplyGetValidationResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 用户名，手机号的验证请求类<br/>
 * OnlineOpenApplyGetValidationResponseVO
 * 
 *
 */
public class OnlineOpenApplyGetValidationRequestVO extends ReqVO {
	/**
	 * 用户名
	 */
	private String YHM;
	/**
	 * 验证手机号
	 */
	private String SJH;

	private String HYBH;

	@Override
	protected void setProtocolName() {
		this.protocolName = "zxkhsqhqyzm";
	}

	@Override
	public RepVO getRepVO() {
		return new OnlineOpenApplyGetValidationResponseVO();
	}

	public void setName(String name) {
		this.YHM = name;
	}

	public String getName() {
		return YHM;
	}

	/**
	 * The phone is stored as the String passed in; only getPhone converts it.
	 */
	public void setPhone(String phone) {
		this.SJH = phone;
	}

	/**
	 * Parses SJH with StrConvertTool.strToLong and boxes the result, so the getter returns a Long
	 * while the setter takes a String.
	 */
	public Long getPhone() {
		return StrConvertTool.strToLong(SJH);
	}

	public String getMemberId() {
		return HYBH;
	}

	/**
	 * Takes a long but getMemberId returns the stored decimal text.
	 */
	public void setMemberID(long hYBH) {
		HYBH = String.valueOf(hYBH);
	}
}

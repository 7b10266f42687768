/*
 * Queries the user's own orders under my_order_query, using a user, a session and an update time,
 * and the result is read through an OrderQueryRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.OrderQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class OrderQueryReqVO extends ReqVO {
	// 属性
	private String U;
	private String S_I;

	// 更新时间
	private String UT;

	public OrderQueryReqVO() {
		super();
	}

	@Override
	public void setProtocolName() {
		this.protocolName = ProtocolName.my_order_query;
	}

	@Override
	public RepVO getRepVO() {
		return new OrderQueryRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String value) {
		this.U = value;
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	public void setSessionID(long value) {
		this.S_I = String.valueOf(value);
	}

	public long getUpdateTime() {
		return StrConvertTool.strToLong(this.UT);
	}

	/**
	 * The update time is stored as decimal text just like the session ID, so setUpdateTime(0)
	 * stores "0", and getUpdateTime parses it back with StrConvertTool.strToLong.
	 */
	public void setUpdateTime(long ut) {
		this.UT = String.valueOf(ut);
	}
}

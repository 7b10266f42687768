/*
 * Withdrawal request for ProtocolName.order_wd, whose value is order_cancel. It names the order to
 * withdraw by its order number, together with a user and session, and the reply goes into an
 * OrderCancelRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.OrderCancelRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class OrderCancelReqVO extends ReqVO {

	// U 	String 	客户号
	// ORDER_NO 	String 	需要撤销的委托号
	// S_I 	long 	握手成功返回
	// 属性
	private String U;
	private String ORDER_NO;
	private String S_I;

	public OrderCancelReqVO() {
		super();
	}

	@Override
	public void setProtocolName() {
		this.protocolName = ProtocolName.order_wd;
	}

	@Override
	public RepVO getRepVO() {
		return new OrderCancelRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String value) {
		this.U = value;
	}

	public String getOrderNO() {
		return ORDER_NO;
	}

	public void setOrderNO(String value) {
		this.ORDER_NO = value;
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	/**
	 * The session is kept as decimal text, for example 7 becomes "7", and getSessionID parses it
	 * back with StrConvertTool.strToLong.
	 */
	public void setSessionID(long value) {
		this.S_I = String.valueOf(value);
	}
}

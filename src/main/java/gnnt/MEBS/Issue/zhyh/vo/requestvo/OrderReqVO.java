/*
 * Order submission under ProtocolName.order, whose value is order_submit, carrying user,
 * commodity, direction, price, quantity and session. The fields hold Strings while the accessors
 * expose typed values: short for direction, double for price, and long for quantity and session.
 * Values are converted with String.valueOf when set and with StrConvertTool when read.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.OrderRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class OrderReqVO extends ReqVO {
	// 属性
	private String U;
	private String COMMODITY_ID;
	private String BUY_SELL;
	private String PRICE;
	private String QTY;
	private String S_I;

	@Override
	public void setProtocolName() {
		this.protocolName = ProtocolName.order;
	}

	public RepVO getRepVO() {
		return new OrderRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String value) {
		this.U = value;
	}

	public short getBuySell() {
		return StrConvertTool.strToShort(this.BUY_SELL);
	}

	/**
	 * The direction is stored as the decimal text of the short, and getBuySell reads it back
	 * through StrConvertTool.strToShort.
	 */
	public void setBuySell(short value) {
		this.BUY_SELL = String.valueOf(value);
	}

	public String getCommodityID() {
		return COMMODITY_ID;
	}

	public void setCommodityID(String value) {
		this.COMMODITY_ID = value;
	}

	public double getPrice() {
		return StrConvertTool.strToDouble(this.PRICE);
	}

	/**
	 * The price goes through Double's text form, so setPrice(12.5) stores "12.5" and setPrice(10)
	 * stores "10.0".
	 */
	public void setPrice(double value) {
		this.PRICE = String.valueOf(value);
	}

	public long getQuantity() {
		return StrConvertTool.strToLong(this.QTY);
	}

	/**
	 * The quantity is stored as long decimal text, for example 300 becomes "300", and getQuantity
	 * parses it back with StrConvertTool.strToLong.
	 */
	public void setQuantity(long value) {
		this.QTY = String.valueOf(value);
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	public void setSessionID(long value) {
		this.S_I = String.valueOf(value);
	}
}

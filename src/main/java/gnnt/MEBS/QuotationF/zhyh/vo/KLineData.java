/*
 * A mutable holder for one K-line bar with public fields. clone makes a field-by-field copy, which
 * is complete here because every field is a primitive. toString prints one name:value pair per
 * line for logging.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 描述:一根K线的数据
 */
public class KLineData implements Cloneable {

	public long date; // 行情时间
	public float openPrice; // 开盘价
	public float highPrice; // 最高价
	public float lowPrice; // 最低价
	public float closePrice; // 收盘价
	public float balancePrice; // 均价
	public long totalAmount; // 总成交量
	public double totalMoney; // 总成交额
	public long reserveCount; // 持仓量
	public int tradeDayFlag; // 数据标识符（K线文件编号）

	@Override
	public KLineData clone() {
		try {
			return (KLineData) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen because the class implements Cloneable; wrapping the exception keeps
			// clone free of a checked exception.
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		String sep = "\n";
		StringBuffer sb = new StringBuffer();
		sb.append("**" + this.getClass().getName() + "**" + sep);
		sb.append("date:" + date + sep);
		sb.append("openPrice:" + openPrice + sep);
		sb.append("highPrice:" + highPrice + sep);
		sb.append("lowPrice:" + lowPrice + sep);
		sb.append("closePrice:" + closePrice + sep);
		sb.append("balancePrice:" + balancePrice + sep);
		sb.append("totalAmount:" + totalAmount + sep);
		sb.append("totalMoney:" + totalMoney + sep);
		sb.append("reserveCount:" + reserveCount + sep);
		sb.append("tradeDayFlag:" + tradeDayFlag + sep);
		return sb.toString();
	}
}

/*
 * A mutable record for one minute of the intraday chart.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 描述:分时图上一分钟的数据
 */
public class MinDataVO {

	public int tradeDate; // 行情日期
	public int time; // 行情时间
	public float curPrice; // 成交价
	public long totalAmount; // 成交量
	public double totalMoney; // 成交金额
	public float averPrice; // 均价
	public int reserveCount; // 持仓量

	/** 复制出一个数据相同的新实例 */
	public MinDataVO getNewInstance() {
		// Copies every field by hand. All fields are primitives, so the copy shares nothing with
		// this instance and can be changed independently.
		MinDataVO minDataVO = new MinDataVO();
		minDataVO.tradeDate = tradeDate;
		minDataVO.time = time;
		minDataVO.curPrice = curPrice;
		minDataVO.totalAmount = totalAmount;
		minDataVO.totalMoney = totalMoney;
		minDataVO.averPrice = averPrice;
		minDataVO.reserveCount = reserveCount;
		return minDataVO;
	}
}

/*
 * Mutable bean that passes quotation settings: a refresh interval, a market order string, a
 * watch-list string and a display style.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 
 * @description  行情服务传递参数 实体类
 */
public class QuotationSettingVO {

	//请求数据的时间间隔 单位秒
	private int askDataForTimeSpace;
	
	//市场排序 格式："1,3,4,8"
	private String marketSort;
	//自选商品 格式："2016~001,2016~003,2016~013,2016~022"
	private String myCommodity;
	//行情界面需要显示的样式
	private int style;
	
	/**
	 * Returns 0 if never set. The value is stored without range checks, so zero or negative
	 * intervals pass through.
	 */
	public int getAskDataForTimeSpace() {
		return askDataForTimeSpace;
	}
	public void setAskDataForTimeSpace(int askDataForTimeSpace) {
		this.askDataForTimeSpace = askDataForTimeSpace;
	}
	/**
	 * Both list-like values stay as raw strings, and splitting them on commas and "~" is left to
	 * readers.
	 */
	public String getMarketSort() {
		return marketSort;
	}
	public void setMarketSort(String marketSort) {
		this.marketSort = marketSort;
	}
	public String getMyCommodity() {
		return myCommodity;
	}
	public void setMyCommodity(String myCommodity) {
		this.myCommodity = myCommodity;
	}
	public int getStyle() {
		return style;
	}
	public void setStyle(int style) {
		this.style = style;
	}
	
	
}

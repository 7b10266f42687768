/*
 * Holds one market's entry as string fields, converting ID, state and sort to ints on each read
 * through StrConvertTool, and orders entries by sort value so a collection of them can be sorted.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo;

import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TestMarketInfo implements java.lang.Comparable<TestMarketInfo>, java.io.Serializable {
	private static final long serialVersionUID = -1159437949156274515L;
	/**
	 * Starts as "Y", so an entry counts as shown until setIsShow stores anything else; the test in
	 * getIsShow is exact and case-sensitive, and a null value reads as hidden.
	 */
	private String ISSHOW = "Y";
	private String ID;
	private String NAME;
	private String ST;
	private String SORT;
	private String LOGO;
	private String MURL;
	private String AURL;
	private String HQI;

	public int getMarketID() {
		return StrConvertTool.strToInt(ID);
	}

	public String getName() {
		return NAME;
	}

	public String getLogo() {
		return LOGO;
	}

	public String getMarketInfoURL() {
		return MURL;
	}

	public String getAddURL() {
		return AURL;
	}

	public int getState() {
		return StrConvertTool.strToInt(ST);
	}

	public int getSort() {
		return StrConvertTool.strToInt(SORT);
	}

	public void setMarketID(int marketID) {
		ID = String.valueOf(marketID);
	}

	public void setMarketName(String marketName) {
		NAME = marketName;
	}

	public String getHQI() {
		return HQI;
	}

	public void setHQI(String hqi) {
		HQI = hqi;
	}

	public boolean getIsShow() {
		return "Y".equals(ISSHOW);
	}

	public void setIsShow(String isShow) {
		ISSHOW = isShow;
	}

	/**
	 * Orders by sort value; equal sort values give 0, so ties compare as equal both ways.
	 */
	public int compareTo(TestMarketInfo o) {
		// Example: this sort 3 and other sort 5 gives -1; this 5 and other 3 keeps the default 1.
		int value = 1;
		if (o.getSort() > getSort())
			value = -1;
		else if (o.getSort() == getSort())
			value = 0;
		return value;
	}

	public String toString() {
		return "MarketInfo [ID=" + ID + ", NAME=" + NAME + "]";
	}
}

/*
 * Holds one market's data as strings and parses the numeric ones through StrConvertTool on every
 * read. Instances sort by their SORT value.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo;

import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.Serializable;

public class TestMarketInfo implements Comparable<TestMarketInfo>,
Serializable {

	private static final long serialVersionUID = -1159437949156274515L;

	private String ID;

	private String NAME;

	private String LOGO;

	private String ST;

	private String SORT;

	private String MURL;

	private String AURL;
	
	private String HQI;
	
	/**
	 * Defaults to "Y", so getIsShow is true until setIsShow stores another value; the check is
	 * exact and case-sensitive, and null gives false.
	 */
	private String ISSHOW="Y";
	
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

	public void setMarketID(int mID) {
		this.ID = String.valueOf(mID);
	}

	public void setMarketName(String name) {
		this.NAME = name;
	}
	
	public String getHQI() {
		return HQI;
	}

	public void setHQI(String HQI) {
		this.HQI = HQI;
	}
	
	public boolean getIsShow() {
		return "Y".equals(ISSHOW);
	}

	public void setIsShow(String isShow) {
		ISSHOW = isShow;
	}

	/**
	 * Orders ascending by getSort, so sorting a list puts the smallest SORT first. Comparing
	 * instead of subtracting keeps large values from overflowing.
	 */
	@Override
	public int compareTo(TestMarketInfo another) {
		// Returns -1 when this sorts lower, 1 when higher, and 0 for equal sort values.
		return another.getSort() > getSort() ? -1 : (another.getSort() == getSort() ? 0 : 1);
	}

	@Override
	public String toString() {
		return "MarketInfo [ID=" + ID + ", NAME=" + NAME + "]";
	}

}

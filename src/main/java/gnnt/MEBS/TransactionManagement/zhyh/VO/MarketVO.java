/*
 * Serializable record of one market's id, name, logo, sort and state values, plus an M6 support
 * flag and a searchPxh ordering value. Fields are set one by one through setters. The only logic
 * is setSupportM6, which turns a text state into the boolean flag.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import java.io.Serializable;

/**
 * 市场对象
 */
public class MarketVO implements Serializable{
	private boolean isSupportM6 = false ;
	private long searchPxh ;//动态搜索过程中的排序
	public long getSearchPxh() {
		return searchPxh;
	}

	public void setSearchPxh(long searchPxh) {
		this.searchPxh = searchPxh;
	}

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 6034133103109283414L;
	private String marketId ;
	private String marketNM ;
	private String logo ;
	private int sort ;
	private int state ;
	private String hqi ;
	
	public String getMarketNM() {
		return marketNM;
	}
	public void setMarketNM(String marketNM) {
		this.marketNM = marketNM;
	}
 
	public String getMarketId() {
		return marketId;
	}
	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	public String getHqi() {
		return hqi;
	}
	public void setHqi(String hqi) {
		this.hqi = hqi;
	}
	public boolean isSupportM6() {
		return isSupportM6 ;
	}
	/**
	 * Only the exact string "Y" sets the flag, while "y", null or any other value clears it. A
	 * null argument cannot throw because equals is called on the literal.
	 */
	public void setSupportM6(String m6State) {
		if("Y".equals(m6State)){
			this.isSupportM6 = true ;
		}else{
			this.isSupportM6 = false ;
		}
	}

	
}

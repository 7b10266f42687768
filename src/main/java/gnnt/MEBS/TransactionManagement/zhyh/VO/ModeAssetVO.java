/*
 * Holds the funds figures of one trade mode (realfunds, capital, holdfunds, floatPL) together with
 * its zjcbh, bh, name and an int pxh, and sorts by pxh. The public constants give fixed pxh
 * values, so a list whose entries take their pxh from them sorts in the constants' numeric order.
 * toString lists every instance field.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

public class ModeAssetVO  implements Comparable<ModeAssetVO> {
	/**
	 * Values run 0 through 6 with no gaps. Two entries given the same value compare as equal, so
	 * their relative order then comes from the sort algorithm, not from compareTo.
	 */
	public static final int salePxh       = 0 ;
	public static final int issuePxh      = 1 ;
	public static final int reactPxh      = 2 ;
	public static final int quotePxh      = 3 ;
	public static final int directSellPxh = 4 ;//直销
	public static final int timerPxh      = 5 ;
	public static final int tiaoqiPxh 	  = 6 ;
	private double realfunds ;
	private double capital ;
	private double holdfunds ;
	private double floatPL ;//浮动盈亏
	private String zjcbh ;//资金成本号
	private String bh ;//编号
	private String tradeModeNm ;//交易模块名称
	private int pxh ;//排序
	
	public double getCapital() {
		return capital;
	}
	public void setCapital(double capital) {
		this.capital = capital;
	}
	public double getHoldfunds() {
		return holdfunds;
	}
	public void setHoldfunds(double holdfunds) {
		this.holdfunds = holdfunds;
	}
	public double getFloatPL() {
		return floatPL;
	}
	public void setFloatPL(double floatPL) {
		this.floatPL = floatPL;
	}
	public String getZjcbh() {
		return zjcbh;
	}
	public void setZjcbh(String zjcbh) {
		this.zjcbh = zjcbh;
	}
	public String getTradeModeNm() {
		return tradeModeNm;
	}
	public void setTradeModeNm(String tradeModeNm) {
		this.tradeModeNm = tradeModeNm;
	}
	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public int getPxh() {
		return pxh;
	}
	public void setPxh(int pxh) {
		this.pxh = pxh;
	}
	public double getRealfunds() {
		return realfunds;
	}
	public void setRealfunds(double realfunds) {
		this.realfunds = realfunds;
	}
	@Override
	public int compareTo(ModeAssetVO another) {
		// Uses the same branch-based comparison as the other sortable holders. For example pxh 1
		// against 4 gives -1, so an entry with issuePxh sorts before one with directSellPxh.
		return this.pxh > another.getPxh() ? 1 : this.pxh < another.getPxh() ? -1 : 0 ; 
	}
	@Override
	public String toString() {
		return "ModeAssetVO [realfunds=" + realfunds + ", capital=" + capital
				+ ", holdfunds=" + holdfunds + ", floatPL=" + floatPL
				+ ", zjcbh=" + zjcbh + ", bh=" + bh + ", tradeModeNm="
				+ tradeModeNm + ", pxh=" + pxh + "]";
	}
	
	
}

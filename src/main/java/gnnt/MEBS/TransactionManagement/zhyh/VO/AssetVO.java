/*
 * Holds one asset row for a member in a market as plain mutable fields, plus two flags that
 * callers set to mark whether the row's funds were fetched and whether it counts toward a total.
 * Instances order by memberPXH through compareTo, so sorting a list of them lines rows up by that
 * integer ascending, and no other field affects the order. Every field starts at its Java default
 * (zero for numbers, null for strings), and both flags start false.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

public class AssetVO implements Comparable<AssetVO> {
	private double hk ;//合计金额
	private double kyzj ;
	private double dqqy ;//到期权益
	private double cyyk ;//持仓盈亏
	private double ykbl ;
	private String zjcbh ;
	private String bh ;
	private String memberNm ;//会员名称
	private String memberId ;
	private String marketId ;
	private int memberPXH ;
	private String marketNm ;//市场名称
	private String trade ;
	private String marketLogo ;
	private String tradeTag ;
	/**
	 * Starts false, so a new row counts as excluded from any total until setAddCalculate(true) is
	 * called.
	 */
	private boolean isAddCalculate = false ;//是否计算合计
	/**
	 * Only setAssetSuccess changes this flag, so a row reads as not fetched until a caller marks
	 * it.
	 */
	private boolean isAssetSuccess = false ;//是否资金获取成功
	public double getHk() {
		return hk;
	}
	public void setHk(double hk) {
		this.hk = hk;
	}
	public double getKyzj() {
		return kyzj;
	}
	public void setKyzj(double kyzj) {
		this.kyzj = kyzj;
	}
	public double getDqqy() {
		return dqqy;
	}
	public void setDqqy(double dqqy) {
		this.dqqy = dqqy;
	}
	public double getCyyk() {
		return cyyk;
	}
	public void setCyyk(double cyyk) {
		this.cyyk = cyyk;
	}
	public double getYkbl() {
		return ykbl;
	}
	public void setYkbl(double ykbl) {
		this.ykbl = ykbl;
	}
	public String getZjcbh() {
		return zjcbh;
	}
	public void setZjcbh(String zjcbh) {
		this.zjcbh = zjcbh;
	}
	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public String getMemberNm() {
		return memberNm;
	}
	public void setMemberNm(String memberNm) {
		this.memberNm = memberNm;
	}
	public int getMemberPXH() {
		return memberPXH;
	}
	public void setMemberPXH(int memberPXH) {
		this.memberPXH = memberPXH;
	}
	public String getMarketNm() {
		return marketNm;
	}
	public void setMarketNm(String marketNm) {
		this.marketNm = marketNm;
	}
	public String getTrade() {
		return trade;
	}
	public void setTrade(String trade) {
		this.trade = trade;
	}
	public String getMarketLogo() {
		return marketLogo;
	}
	public void setMarketLogo(String marketLogo) {
		this.marketLogo = marketLogo;
	}
	public String getTradeTag() {
		return tradeTag;
	}
	public void setTradeTag(String tradeTag) {
		this.tradeTag = tradeTag;
	}
	public boolean isAssetSuccess() {
		return isAssetSuccess;
	}
	public void setAssetSuccess(boolean isAssetSuccess) {
		this.isAssetSuccess = isAssetSuccess;
	}
	
	@Override
	public int compareTo(AssetVO another) {
		// Compares memberPXH with explicit branches rather than subtraction, so values of opposite
		// sign cannot overflow the result; for example 3 against 7 gives -1 and 7 against 7 gives
		// 0. Equal memberPXH values tie, so after a stable sort such rows keep their insertion
		// order.
		return this.memberPXH > another.getMemberPXH() ? 1 : this.memberPXH < another.getMemberPXH() ? -1 : 0 ; 
	}
	
	public boolean isAddCalculate() {
		return isAddCalculate;
	}
	public void setAddCalculate(boolean isAddCalculate) {
		this.isAddCalculate = isAddCalculate;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMarketId() {
		return marketId;
	}
	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}
}

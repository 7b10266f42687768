/*
 * Describes one trader login under a member and market: names, ids, image paths, the encrypted
 * password, login order and M6 support, plus the result of the last login check. Instances sort by
 * loginPX, and getTradeUniqueTag joins zhyUserId, marketId and trade into one key. The check
 * result is written as a group by setRetCodeMessage and reset as a group by clearRetCodeMessage,
 * which are its only writers, so the code, message and checked mode id always change together.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

public class TradeMangerVO implements Comparable<TradeMangerVO> {
	/** 会员名称  */
	private String memberNm ;
	private String memberImgPath ;
	private String trade ;
	
	/**
	 * Defaults to the string "0" rather than null, so getAccountType returns "0" until set.
	 */
	private String accountType ="0";
	
	/** 市场名称 */
	private String marketNm ;
	
	private String tradePwd ;//加密后的密码
	
	/** 会员代码  */
	private String memberId;
	
	/** 市场代码 */
	private String marketId ;
	
	/** 市场logo的路径  */
	private String marketImgPath ; 
	
	private String memberPXH ;
	
	private boolean isBind = false ;//是否在使用绑定状态
	
	/**
	 * Starts at -1, so a trader not yet given a login position sorts before any trader with a
	 * position of 0 or more.
	 */
	private int loginPX = -1 ;//登入顺序
	
	private Long checkRetCode ;//校验返回码
	
	private String chekcInvalidMessage ;//校验失败消息

	private String zhyUserId ;//后台对应的userId
	
	private String chekcTradeModeId = null;//校验的方式Id
	
	private boolean isSupportM6 = false ;//是否支持M6
	
	private String jjMemberId ;
	
	public String getMemberNm() {
		return memberNm;
	}
	public void setMemberNm(String memberNm) {
		this.memberNm = memberNm;
	}
	public String getMemberImgPath() {
		return memberImgPath;
	}
	public void setMemberImgPath(String imgPath) {
		this.memberImgPath = imgPath;
	}
	public String getTrade() {
		return trade;
	}
	public void setTrade(String trade) {
		this.trade = trade;
	}
	public void setAccountType(String accountType){
		this.accountType = accountType;
	}
	public String getAccountType(){
		return this.accountType;
	} 
	public String getMarketNm() {
		return marketNm;
	}
	public void setMarketNm(String market) {
		this.marketNm = market;
	}
	public String getTradePwd() {
		return tradePwd;
	}
	public void setTradePwd(String pwdEncode) {
		this.tradePwd = pwdEncode;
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
	public String getMarketImgPath() {
		return marketImgPath;
	}
	public void setMarketImgPath(String marketImgPath) {
		this.marketImgPath = marketImgPath;
	}
	public String getMemberPXH() {
		return memberPXH;
	}
	public void setMemberPXH(String memberPXH) {
		this.memberPXH = memberPXH;
	}
	
	public boolean getIsBind(){
		return isBind ;
	}
	public void setIsBind(boolean isBind){
		this.isBind = isBind ;
	}
	
	public int getLoginPX() {
		return loginPX;
	}
	public void setLoginPX(int loginPX) {
		this.loginPX = loginPX;
	}
	
	public String getZhyUserId() {
		return zhyUserId;
	}
	public void setZhyUserId(String zhyUserId) {
		this.zhyUserId = zhyUserId;
	}
	
	public String getJjMemberId() {
		return jjMemberId;
	}
	public void setJjMemberId(String jjMemberId) {
		this.jjMemberId = jjMemberId;
	}
	/**
	 *  获取用户、市场、交易员的唯一标识
	 * @return
	 */
	public String getTradeUniqueTag(){
		// Plain string concatenation with no separator. For example, user "u1", market "m2" and
		// trade "t3" give "u1m2t3", and any null part appears as the text "null".
		return zhyUserId+marketId+trade ;
	}
	
	@Override
	public int compareTo(TradeMangerVO another) {
		// Orders by loginPX ascending using branches instead of subtraction; for example loginPX 0
		// against 2 gives -1.
		return this.loginPX > another.getLoginPX() ? 1 : this.loginPX < another.getLoginPX() ? -1 : 0 ; 
	}
	
	public String getInvalidMessage(){
		return chekcInvalidMessage ;
	}
	
	public Long getRetCode() {
		return checkRetCode;
	}

	/**
	 * 设置失败消息
	 * @param retcode
	 * @param tradeModeId
	 * @param message
	 */
	public void setRetCodeMessage(Long retcode, String tradeModeId, String message){
		this.chekcTradeModeId = tradeModeId;
		this.checkRetCode = retcode;
		this.chekcInvalidMessage = message;
	}
	
	/**
	 * 清空错误信息
	 */
	public void clearRetCodeMessage(){
		this.chekcTradeModeId = null;
		// Resets the code to 0 rather than null, so getRetCode returns null before any check
		// result is stored but 0 after a clear.
		this.checkRetCode = 0L;
		this.chekcInvalidMessage = null;
	}
	
	public String getChekcTradeModeId() {
		return chekcTradeModeId;
	}
	
	public boolean isSupportM6() {
		return isSupportM6 ;
	}

	public void setSupportM6(boolean supportM6) {
		this.isSupportM6 = supportM6;
	}
}

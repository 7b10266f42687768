/*
 * Describes one trade mode: ids, name, logo, urls, permission and activity flags, a last check
 * time, and an HTTPCommunicate client built from the mode's url. The url has no separate setter,
 * because setHttpCommunicateMode stores it and creates a new client in the same call, which keeps
 * the two matched. Instances sort by modePxh ascending.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;

/**
 * 交易方式，按modePxh排序
 */
public class TradeModeVO implements Comparable<TradeModeVO>{
	private String moduleId ;
	private String tradeModeId ;
	private String tradeModeNm ;
	private String tradeModeLogo ;
	private String url ;
	private String h5Url ;
	private boolean isStartLogin = false ;
	private String noPermissionTip ;
	/**
	 * Stays 0 until setLastCheckTime is called.
	 */
	private long lastCheckTime ;
	/**
	 * isHasPermission and isActivity both start true, so a new mode counts as permitted and active
	 * until a caller sets otherwise.
	 */
	private boolean isHasPermission = true ;//当前交易员在该方式中有没有权限
	private boolean isActivity = true ;
	private String userInValid;
	private HTTPCommunicate httpCommunicateMode ;
	private int modePxh ;//方式的位置
	
	
	public String getTradeModeId() {
		return tradeModeId;
	}
	public void setTradeModeId(String tradeModeId) {
		this.tradeModeId = tradeModeId;
	}
	public String getTradeModeNm() {
		return tradeModeNm;
	}
	public void setTradeModeNm(String tradeModeNm) {
		this.tradeModeNm = tradeModeNm;
	}
	public String getTradeModeLogo() {
		return tradeModeLogo;
	}
	public void setTradeModeLogo(String tradeModeLogo) {
		this.tradeModeLogo = tradeModeLogo;
	}
	/**
	 * getModeId and setModeId read and write the moduleId field even though the names differ.
	 */
	public String getModeId() {
		return moduleId;
	}
	public void setModeId(String modeId) {
		this.moduleId = modeId;
	}
	public String getUrl() {
		return url;
	}
	public boolean isStartLogin() {
		return isStartLogin;
	}
	public void setStartLogin(boolean isStartLogin) {
		this.isStartLogin = isStartLogin;
	}
	
	public boolean isHasPermission(){
		return this.isHasPermission ;
	}
	public void setHasPermission(boolean isHasPermission){
		this.isHasPermission = isHasPermission ;
	}
	public String getNoPermissionTip() {
		return noPermissionTip;
	}
	public void setNoPermissionTip(String noPermissionTip) {
		this.noPermissionTip = noPermissionTip;
	}
	public int getModePxh() {
		return modePxh;
	}
	public void setModePxh(int modePxh) {
		this.modePxh = modePxh;
	}
	public HTTPCommunicate getHttpCommunicateMode() {
		return httpCommunicateMode;
	}
	/**
	 * Both branches build a new HTTPCommunicate on the given url, and only the false case calls
	 * setIncludeNullTag(false), so the true case keeps the client's own default. Each call
	 * replaces the previous client and url.
	 */
	public void setHttpCommunicateMode(String tradeModeUrl, boolean isIncludeNullTag) {
		this.url = tradeModeUrl ;
		if(isIncludeNullTag){
			this.httpCommunicateMode = new HTTPCommunicate(url);
		}else{
			this.httpCommunicateMode = new HTTPCommunicate(url);
			this.httpCommunicateMode.setIncludeNullTag(false);
		}
	}
	
	public long getLastCheckTime() {
		return lastCheckTime;
	}
	public void setLastCheckTime(long lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}
	public boolean isActivity() {
		return isActivity;
	}
	public void setActivity(boolean isActivity) {
		this.isActivity = isActivity;
	}
	public String getUserInValid() {
		return userInValid;
	}
	public void setUserInValid(String userInValid) {
		this.userInValid = userInValid;
	}
	
	public String getH5Url() {
		return h5Url;
	}
	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}
	@Override
	public int compareTo(TradeModeVO another) {
		// Branch-based compare on modePxh. For example 5 against 2 gives 1, so the higher position
		// sorts later.
		return this.modePxh > another.getModePxh() ? 1 : this.modePxh < another.getModePxh() ? -1 : 0 ; 
	}
	
	
}

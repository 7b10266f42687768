/*
 * Gathers per-login state for one trader: the TradeMangerVO itself, a session id, the trader id
 * and name returned by the login protocol, the asset reply, and the list of trade modes alongside
 * separately held report and message-system modes. It has no logic, and callers fill and read it
 * through setters and getters. modeList starts as an empty ArrayList so it can be appended to
 * without a null check, but setModeList replaces that reference with whatever list it is given,
 * including null.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MyAssetRepVO;

import java.util.ArrayList;
import java.util.List;

public class TradeMangerExtVO {
	private String loginCheckModuleId ;//最先校验反馈的交易方式
	private String traderType ;//交易员类型
	private MyAssetRepVO myAssetRepVO ;//当前账号、市场下的资产
	private TradeMangerVO tradeVO ;//交易员
	private String sessonId ;
	private String loginProtocolReturnTraderId;
	private String loginProtocolReturnTraderNm;
	/**
	 * getModeList returns this same list object, so changes made through the returned reference
	 * change this holder's list.
	 */
	private List<TradeModeVO> modeList = new ArrayList<TradeModeVO>() ;//交易方式列表
	private String loginModeUrl; 
	private TradeModeVO reportModeVO ;//商品报表
	private SaleStyleVO saleStyleVO ;//入市相关
	/**
	 * A boxed Boolean, so it has three states: null until set, then true or false. Unboxing it
	 * while it is still null throws a NullPointerException.
	 */
	private Boolean issueIsDisplayBillManagemen ;
	private TradeModeVO messageSysModeVO ;//消息系统modeVO
	/**
	 * Any value a caller sets replaces the -1 start value, and nothing in this class resets it to
	 * -1 afterwards.
	 */
	private int directSellStyle = -1;//直销类型，-1 表示还不知道
	/**
	 * Starts at 0, unlike directSellStyle, so this field has no separate not-yet-known value in
	 * this class.
	 */
	private int m6BankStyle = 0;//市场银行类型
	public TradeMangerVO getTradeVO() {
		return tradeVO;
	}

	public void setTradeVO(TradeMangerVO tradeVO) {
		this.tradeVO = tradeVO;
	}

	public List<TradeModeVO> getModeList() {
		return modeList;
	}

	public void setModeList(List<TradeModeVO> modeList) {
		this.modeList = modeList;
	}

	public String getLoginCheckModuleId() {
		return loginCheckModuleId;
	}

	public void setLoginCheckModuleId(String loginCheckModuleId) {
		this.loginCheckModuleId = loginCheckModuleId;
	}

	public String getSessonId() {
		return sessonId;
	}

	public void setSessonId(String sessonId) {
		this.sessonId = sessonId;
	}

	public MyAssetRepVO getMyAssetRepVO() {
		return myAssetRepVO;
	}

	public void setMyAssetRepVO(MyAssetRepVO myAssetRepVO) {
		this.myAssetRepVO = myAssetRepVO;
	}

	/**
	 * @return 返回哪个交易员登入
	 */
	public String getLoginProtocolReturnTraderId() {
		return loginProtocolReturnTraderId;
	}

	public void setLoginProtocolReturnTraderId(String loginProtocolReturnTraderId) {
		this.loginProtocolReturnTraderId = loginProtocolReturnTraderId;
	}

	public String getLoginProtocolReturnTraderNm() {
		return loginProtocolReturnTraderNm;
	}

	public void setLoginProtocolReturnTraderNm(String loginProtocolReturnTraderNm) {
		this.loginProtocolReturnTraderNm = loginProtocolReturnTraderNm;
	}

	public TradeModeVO getMessageSysModeVO() {
		return messageSysModeVO;
	}

	public void setMessageSysModeVO(TradeModeVO messageSysModeVO) {
		this.messageSysModeVO = messageSysModeVO;
	}

	public String getTraderType() {
		return traderType;
	}

	public void setTraderType(String traderType) {
		this.traderType = traderType;
	}

	public String getLoginModeUrl() {
		return loginModeUrl;
	}

	public void setLoginModeUrl(String loginModeUrl) {
		this.loginModeUrl = loginModeUrl;
	}

	public TradeModeVO getReportModeVO() {
		return reportModeVO;
	}

	public void setReportModeVO(TradeModeVO reportModeVO) {
		this.reportModeVO = reportModeVO;
	}
	
	public SaleStyleVO getSaleStyleVO() {
		return saleStyleVO;
	}

	public void setSaleStyleVO(SaleStyleVO saleStyleVO) {
		this.saleStyleVO = saleStyleVO;
	}

	public Boolean getIssueIsDisplayBillManagemen() {
		return issueIsDisplayBillManagemen;
	}

	public void setIssueIsDisplayBillManagemen(Boolean issueIsDisplayBillManagemen) {
		this.issueIsDisplayBillManagemen = issueIsDisplayBillManagemen;
	}

	public int getDirectSellStyle() {
		return directSellStyle;
	}

	public void setDirectSellStyle(int directSellStyle) {
		this.directSellStyle = directSellStyle;
	}

	public int getM6BankStyle() {
		return m6BankStyle;
	}

	public void setM6BankStyle(int m6BankStyle){
		this.m6BankStyle = m6BankStyle;
	}
}

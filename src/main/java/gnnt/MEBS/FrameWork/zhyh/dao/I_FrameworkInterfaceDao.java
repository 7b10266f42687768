/*
 * Provides the framework's side of I_FrameworkInterface as a lazily created singleton that other
 * modules call to reach shared services and navigation. Some methods hand out the singletons of
 * the news, quotation and trade-management modules, while others read values from MemoryData or
 * open member activities. Many methods return false or null or do nothing. The keyboard popup and
 * language live only in fields here, so they stay null until their setters run and are lost when
 * destroy drops the instance.
 */
package gnnt.MEBS.FrameWork.zhyh.dao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.AddUserActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.ListSelectMemberActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FundSystemInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_LYJTradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_News_NoticeInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_PredictHouse;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_RoadShowInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.AddressInfoVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NotificationLogoVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;

import java.util.ArrayList;
import java.util.List;

public class I_FrameworkInterfaceDao implements I_FrameworkInterface{
	/**
	 * Null until the first getInstance call, and null again after destroy.
	 */
	private static I_FrameworkInterfaceDao mInstance;
	private String tag = "I_FrameworkInterfaceDao";
	private String mLanguage;
	private I_FrameworkInterfaceDao(){
		
	}
	public static I_FrameworkInterfaceDao getInstance(){
		if (mInstance == null) {
			// Double-checked creation: the second null test inside the lock stops two threads that
			// both saw null from each building an instance; the monitor is QuotationManager.class,
			// not this class.
			synchronized (QuotationManager.class) {
				if(mInstance == null){
					mInstance = new I_FrameworkInterfaceDao();
				}
			}
		}
		return mInstance;
	}
	@Override
	public boolean gotoAddMember(Activity activity) {
		// Returns false without navigating, as gotoTradeViewByTradeVO and gotoIssueViewByIssueVO
		// also do.
		return false;
	}

	@Override
	public boolean gotoTradeViewByTradeVO(TradeVO tradeVo) {
		return false;
	}

	@Override
	public boolean gotoIssueViewByIssueVO(IssueSubscribeVO issueVO) {
		return false;
	}

	@Override
	public boolean getMemberView(Context context) {
		try{
			// A market ID of zero or below leads to the member selection list instead.
			if(MemoryData.getInstance().getMarketID()>0){//选了交易账号
				Intent intent = new Intent(context, AddUserActivity.class);
				ArrayList<MarketResponseVO.MarketInfo> listData = MemoryData.getInstance().getAllMarketInfo(context);
				// Opens AddUserActivity for the first market whose ID matches, passing its add URL
				// and name as extras; if none matches, nothing opens, yet the method still returns
				// true.
				for (MarketResponseVO.MarketInfo marketInfo : listData) {
					if(marketInfo.getMarketID()==MemoryData.getInstance().getMarketID()){
						String ADDURL = marketInfo.getAddURL();
						intent.putExtra("ADDURL", ADDURL);
						intent.putExtra("title", marketInfo.getName());
						context.startActivity(intent);
						break;
					}
				}
			}else{
				Intent intent = new Intent(context, ListSelectMemberActivity.class);
				context.startActivity(intent);
			}
			return true;
		}catch(Exception ex){
			GnntLog.e(tag, ex.getMessage());
		}
		return false;
	}

	@Override
	public I_News_NoticeInterface getNewsNoticeInterfaceDao() {
		// These three getters return other modules' singletons, whereas the LYJ, fund,
		// predict-house and road-show getters return null, so callers must check.
		return NewsNoticeManager.getInstance();
	}

	@Override
	public I_QuotationInterface getQuotationInterfaceDao() {
		return QuotationManager.getInstance();
	}

	@Override
	public I_TradeManagementInterface getTradeManagementInterfaceDao() {
		return TradeManagementInterface.getInstance();
	}
	@Override
	public I_LYJTradeManagementInterface getLYJTradeManagementInterfaceDao() {
		return null;
	}
	@Override
	public void gotoLyjLogin(Context context) {
		
	}
	@Override
	public I_FundSystemInterface getIFundSystemInterface() {
		return null;
	}
	@Override
	public I_PredictHouse getIPredictHouse() {
		return null;
	}

	@Override
	public I_RoadShowInterface getRoadShowInterface() {
		return null;
	}
	private TradeKeyBoard tradeKeyBoard;
	/**
	 * 获取 键盘输入框弹出框
	 * @return
	 */
	@Override
	public TradeKeyBoard getTradeKeyboard(){
		// Both getTradeKeyboard and getTradeKeyBoard return this same field, which stays null
		// until setTradeKeyBoard is called.
		return this.tradeKeyBoard;
	}
	/**
	 * 获取键盘输入框弹出框
	 * @return
	 */
	public TradeKeyBoard getTradeKeyBoard(){
		return tradeKeyBoard;
	}
	/**
	 * 设置键盘输入框弹出框
	 */
	public void setTradeKeyBoard(TradeKeyBoard tradeKeyBoard){
		this.tradeKeyBoard = tradeKeyBoard;
	}
	/**
	 * 获取我的交易商
	 * @return
	 */
	@Override
	public ArrayList<TradeManagerVO.IMemberInfo> getMyMemberInfo() {
		return null;
	}
	/**
	 * 设置跳转到交易的按钮。
	 */
	@Override
	public void setTradeTrue() {
		// The current activity must be a MainActivity; otherwise the cast throws
		// ClassCastException, and a null activity gives NullPointerException.
		BaseActivity activity = MemoryData.getInstance().getActivity();
		((MainActivity)activity).rdBtnTrade.setChecked(true);
	}
	/**
	 * 得到f10地址
	 */
	@Override
	public String getF10Url() {
		String targetURL = MemoryData.getInstance().getF10Url();
		return targetURL;
	}
	
	@Override
	public void jumpWebShop(Context context, String detailUrl) {
		
	}

	@Override
	public String getSecret() {
		return MemoryData.getInstance().getSecret();
	}
	
	@Override
	public Fragment gotoWebShop(String string) {
		return null;
	}

	@Override
	public String getLanguage() {
		// Null until setLanguage is called on this instance.
		return mLanguage;
	}
	
	public void setLanguage(String mLanguage) {
		this.mLanguage = mLanguage;
	}

	@Override
	public ArrayList<TradeManagerVO.IMarketInfo> getZongDouMarketList(Context context) {
		return null;
	}
	@Override
	public Intent startUpAddressMgr(Context context, int from,
			AddressInfoVO addressInfoVO) {
		return null;
	}

	@Override
	public List<AddressInfoVO> queryAddressList() {
		return null;
	}
	@Override
	public void destroy() {
		// Clearing the singleton makes the next getInstance build a new object whose language and
		// keyboard fields start null again.
		mInstance = null;
	}
	@Override
	public NotificationLogoVO tradeSysNotificationLogo() {
		return null;
	}
}

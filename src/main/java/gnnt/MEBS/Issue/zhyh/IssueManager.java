/*
 * Connects the issue-trading module to the host framework. init fills the MemoryData singleton
 * with the trader's market, session and framework callbacks, then sets up its HTTP client and
 * thread pool. The goto and get methods hand back a fragment for each screen, and destory calls
 * MemoryData.exit. getFund, getQuanyi and getTotalUnDown send firm-info and holding requests
 * through HTTPCommunicate and reduce the replies to numbers or display strings. The delivery URL
 * is kept in a static field, so isBillManagementWebURL must return true before
 * getBillManagementWebURL reads it.
 */
package gnnt.MEBS.Issue.zhyh;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.Issue.zhyh.fragment.IssueCommodityFragment;
import gnnt.MEBS.Issue.zhyh.fragment.ManagerFragment;
import gnnt.MEBS.Issue.zhyh.fragment.QuickOrderFragment;
import gnnt.MEBS.Issue.zhyh.fragment.WebFragment;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.FirmInfoReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.GetDeliveryTypeReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.HoldingQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.FirmInfoRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.GetDeliveryTypeRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.HoldingQueryRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * IssueManager
 * 信合发行实现设定接口
 *
 */
public class IssueManager implements I_IssueTrade {
	//交收管理的url
	private static String mDeliveryURL;

	@Override
	public boolean init(TraderVO traderVO, String auxiliary_URL,I_FrameworkInterface frameworkInterface) {
		boolean result_flag=false;
		// Returns false and leaves MemoryData untouched when traderVO is null or the auxiliary URL
		// is empty; otherwise it returns true.
		if(traderVO != null && !TextUtils.isEmpty(auxiliary_URL)) {
			//清空内存缓存
			MemoryData.getInstance().storageAndEmptying();

			// The market ID arrives as a string and is parsed here, so a non-numeric value throws
			// NumberFormatException before the HTTP client and thread pool are set up.
			MemoryData.getInstance().setMarketID(Integer.parseInt(traderVO.getMarketId()));
			MemoryData.getInstance().setMarketName(traderVO.getMarketName());
			MemoryData.getInstance().setUserID(traderVO.getTraderId());
			MemoryData.getInstance().setSessionID(traderVO.getSessionID());
			MemoryData.getInstance().setFrameworkInterface(frameworkInterface);
			MemoryData.getInstance().setTradeMode(traderVO.getTraderType());

			MemoryData.getInstance().initHttpCommunicate(auxiliary_URL);
			MemoryData.getInstance().initThreadPool();
			result_flag=true;
		}
		return result_flag;
	}

	@Override
	public FundVO getFund(TraderVO traderVO, String auxiliary_URL) {
		// A failed query does not stop the method: it marks the result unsuccessful and leaves its
		// own fields at the FundVO defaults, and the holding query still runs after a failed firm
		// query.
		FundVO fundVO = new FundVO();

		//资金查询处理
		FirmInfoReqVO firmInfoReqVO = new FirmInfoReqVO();
		firmInfoReqVO.setUserID(traderVO.getTraderId());
		firmInfoReqVO.setSessionID(traderVO.getSessionID());
		HTTPCommunicate httpCommunicate = new HTTPCommunicate(auxiliary_URL);
		FirmInfoRepVO firmInfoRepVO = (FirmInfoRepVO) httpCommunicate.getResponseVO(firmInfoReqVO);
		if(firmInfoRepVO!=null&&firmInfoRepVO.getResult()!=null){
			// Only a return code of exactly 0 counts as success here, while getQuanyi accepts any
			// non-negative code.
			if(firmInfoRepVO.getResult().getRetcode()==0){
				FirmInfoRepVO.FirmInfoRepResult firmInfoRepResult = firmInfoRepVO.getResult();
				fundVO.setRealfunds(firmInfoRepResult.getRealFund());
				fundVO.setCapital(firmInfoRepResult.getJYSQY());
				fundVO.setMarketValue(firmInfoRepResult.getMV());
			}else{
				fundVO.setIsSuccess(false);
			}
		}else{
			fundVO.setIsSuccess(false);
		}

		//持仓查询处理
		HoldingQueryReqVO holdingQueryReqVO = new HoldingQueryReqVO();
		holdingQueryReqVO.setCommodityID("");
		holdingQueryReqVO.setUserID(traderVO.getTraderId());
		holdingQueryReqVO.setSessionID(traderVO.getSessionID());
		httpCommunicate = new HTTPCommunicate(auxiliary_URL);
		HoldingQueryRepVO holdingQueryRepVO = (HoldingQueryRepVO) httpCommunicate.getResponseVO(holdingQueryReqVO);
		if (holdingQueryRepVO!=null&&holdingQueryRepVO.getResult()!=null){
			if (holdingQueryRepVO.getResult().getRetcode()==0){
				//理论平仓盈亏 总额
				double newLp = 0d;
				//保证金 总额
				double bail =0d;
				// The loop bound is the server's total record count; when it is 0, neither
				// floating P/L nor margin is set.
				int num = holdingQueryRepVO.getResult().getTotalRecord();
				if (num>0){
					for (int i = 0;i<num;i++){
						HoldingQueryRepVO.M_HoldingInfo holdingInfo = holdingQueryRepVO.getResultList().getHoldingInfoList().get(i);
						// Only rows with a non-zero sell holding count; for example, rows (sell 0,
						// LP 5, bail 100) and (sell 2, LP -3, bail 40) give floatPL -3 and
						// holdfunds 40.
						if (holdingInfo.getSellHolding()!=0){
							newLp+=holdingInfo.getNewPriceLP();
							bail += holdingInfo.getBail();
						}
					}
					fundVO.setFloatPL(newLp);
					fundVO.setHoldfunds(bail);
				}
			}else{
				fundVO.setIsSuccess(false);
			}
		}else{
			fundVO.setIsSuccess(false);
		}
		return fundVO;
	}

	@Override
	public Fragment getQuickTradeViewByTradeVO(IssueTradeVO tradeVO, String detailQuo_url, I_FrameworkInterface frameworkInterface) {

		return QuickOrderFragment.newInstance(tradeVO,detailQuo_url,frameworkInterface);
	}

	@Override
	public Fragment gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey issueFunctionKey) {
		return ManagerFragment.newInstance(issueFunctionKey);
	}

	@Override
	public Fragment getQuickIssueViewByIssueVO(IssueSubscribeVO issueVO) {
		return IssueCommodityFragment.newInstance(issueVO);
	}

	@Override
	public Fragment gotoTradeViewByTradeVO(E_IssueFunctionKey issueFunctionKey, IssueTradeVO tradeVO) {
		// The commodity ID is stored on the shared singleton first, so it is already in MemoryData
		// when the fragment is built.
		MemoryData.getInstance().setCommodityID(tradeVO.getCommodityId());
		return ManagerFragment.newInstance(issueFunctionKey);
	}

	@Override
	public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO issueVO) {
		// Always opens the subscribe page, whatever issueVO holds.
		return ManagerFragment.newInstance(E_IssueFunctionKey.IssueSubscribe_Subscribe);
	}

	@Override
	public Fragment gotoIssueSubscribeViewByIssueFunctionKey(E_IssueFunctionKey issueFunctionKey) {
		return ManagerFragment.newInstance(issueFunctionKey);
	}

	@Override
	public Fragment gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey issueFunctionKey) {
		return ManagerFragment.newInstance(issueFunctionKey);
	}

	@Override
	public boolean isBillManagementWebURL(TraderVO traderVO, String delivery_url) {
		//获取交收  url 初始化
		GetDeliveryTypeReqVO deliveryTypeReqVO = new GetDeliveryTypeReqVO();
		deliveryTypeReqVO.setUserID(traderVO.getTraderId());
		deliveryTypeReqVO.setSessionID(traderVO.getSessionID());
		HTTPCommunicate httpCommunicate = new HTTPCommunicate(delivery_url);
		GetDeliveryTypeRepVO deliveryTypeRepVO = (GetDeliveryTypeRepVO) httpCommunicate.getResponseVO(deliveryTypeReqVO);
		if(deliveryTypeRepVO!=null&&deliveryTypeRepVO.getResult()!=null){
			if(deliveryTypeRepVO.getResult().getRetcode()==0){
				// The static field is overwritten on every zero return code, even when the URL is
				// empty, and keeps its earlier value otherwise; only a non-empty URL gives true.
				mDeliveryURL =deliveryTypeRepVO.getResult().getUrl();

				if(!TextUtils.isEmpty(mDeliveryURL)){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public Fragment getBillManagementWebURL(String billTrade_url) {
		// Reads the URL cached by isBillManagementWebURL; if that has not run, the value is
		// whatever an earlier call left, or null if it was never set.
		Fragment fragment =WebFragment.newInstance(mDeliveryURL,billTrade_url,"delivery");
		return fragment;
	}

	@Override
	public Fragment gotoWebViewByFunctionKey(E_IssueFunctionKey functionKey) {
		Fragment fragment =WebFragment.newInstance(functionKey);
		return fragment;
	}

	@Override
	public void destory() {
		MemoryData.getInstance().exit();
	}

	@Override
	public String getQuanyi(HTTPCommunicate httpCommunicate, String traderId, String sessionId) {
		FirmInfoReqVO firmInfoReqVO = new FirmInfoReqVO();
		firmInfoReqVO.setUserID(traderId);
		// The session ID comes in as a string and is converted with strToLong, whereas getFund
		// passes traderVO's session ID straight through.
		firmInfoReqVO.setSessionID(StrConvertTool.strToLong(sessionId));
		FirmInfoRepVO firmInfoRepVO = (FirmInfoRepVO)httpCommunicate.getResponseVO(firmInfoReqVO);
		// Yields the JYSQY value, the same one getFund stores as capital, formatted by fmtDouble2,
		// or "--" when the reply or its result is missing or the code is negative.
		return firmInfoRepVO!=null && firmInfoRepVO.getResult()!=null && firmInfoRepVO.getResult().getRetcode()>=0?StrConvertTool.fmtDouble2(firmInfoRepVO.getResult().getJYSQY()):"--";
	}

	@Override
	public String getTotalUnDown(HTTPCommunicate httpCommunicate, String traderId, String sessionId) {
		HoldingQueryReqVO holdingQueryReqVO = new HoldingQueryReqVO();
		holdingQueryReqVO.setUserID(traderId);
		holdingQueryReqVO.setSessionID(StrConvertTool.strToLong(sessionId));
		HoldingQueryRepVO holdingQueryRepVO = (HoldingQueryRepVO) httpCommunicate.getResponseVO(holdingQueryReqVO);
		// Sums NewPriceLP over every holding row, without the sell-holding filter used in getFund;
		// for example, rows with 1.5 and -0.5 give 1.0 before fmtDouble2 formats it. A null or
		// empty list gives 0, and a failed reply or missing result list gives "--".
		return holdingQueryRepVO!=null && holdingQueryRepVO.getResult()!=null && holdingQueryRepVO.getResult().getRetcode()>=0 && (holdingQueryRepVO.getResultList()!=null)?
				StrConvertTool.fmtDouble2(holdingQueryRepVO.getResultList().getHoldingInfoList()!=null &&
						holdingQueryRepVO.getResultList().getHoldingInfoList().size()>0?holdingQueryRepVO.getResultList().getHoldingInfoList().stream()
						.mapToDouble(HoldingQueryRepVO.M_HoldingInfo::getNewPriceLP).sum():0)
				:"--";
	}
}

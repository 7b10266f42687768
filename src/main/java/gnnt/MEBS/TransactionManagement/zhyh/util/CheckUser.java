/*
 * Checks that a trading mode's login session is still valid and returns that mode, a replacement
 * supplied by the callback, or null. checkUser first calls tradeUrlPost, which asks the shared
 * MemoryData server for a trade server address only when the mode has no URL. It then sends a
 * check-user request through the mode's own HTTPCommunicate, unless the last successful check is
 * 30 seconds old or less. A failure can record an invalid-user message on the TradeModeVO, which a
 * later call reads when isUseMemoryValidState is set. Any failure is passed to ICheckUser when one
 * is set, and any exception makes checkUser return null.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.CheckUserReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.QueryTradeServerReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.QueryTradeServerRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.Date;

public class CheckUser {
	private final  String tag = CheckUser.class.getName();
	/**
	 * Callback for failures; it may be null, in which case every failure path in checkUser returns
	 * null.
	 */
	private ICheckUser iCheckUser;
	/**
	 * When true, checkUser sends the check request on every call instead of waiting out the
	 * 30-second interval.
	 */
	private boolean isImmediately = false;
	
	/**
	 * 为true时优先使用内存中记录的用户失效信息 默认false
	 */
	private boolean isUseMemoryValidState = false;
	
	
	public CheckUser(ICheckUser iCheckUser)
	{
		this.iCheckUser = iCheckUser;
	}
	public CheckUser(ICheckUser iCheckUser, boolean isImmediately)
	{
		this.iCheckUser = iCheckUser;
		this.isImmediately = isImmediately;
	}

	public CheckUser(ICheckUser iCheckUser, boolean isImmediately, boolean isUseMemoryValidState)
	{
		this.iCheckUser = iCheckUser;
		this.isImmediately = isImmediately;
		this.isUseMemoryValidState=isUseMemoryValidState;
	}

	/**
	 * Returns the same tradeModeVO when the check passes or is skipped because the interval has
	 * not passed, the callback's result on failure, and null if there is no server address, no
	 * callback on failure, or any exception.
	 */
	public TradeModeVO checkUser(TradeModeVO tradeModeVO,TradeMangerExtVO tradeMangerExtVO)
	{
		try
		{
			// tradeUrlPost returns false only on a nonzero retcode from the server-address query;
			// its exceptions are caught below.
			boolean bool = tradeUrlPost(tradeMangerExtVO,tradeModeVO);
			if(!bool)
			{
				tradeModeVO = null;
			}
			else
			{
				long last = tradeModeVO.getLastCheckTime();
				Date date = new Date();
				long now = date.getTime();
				// Example: last = 1,000 and now = 25,000 gives 24,000, so no request is sent and
				// the mode is returned unchanged; at now = 32,000 the gap is 31,000 and the check
				// runs.
				if(isImmediately || (now - last)>30000)
				{
					// 内存中已记录用户失效时，直接按校验失败处理
					if(isUseMemoryValidState){
						String errorMessage = tradeModeVO.getUserInValid();
						if(!TextUtils.isEmpty(errorMessage)) {
							// The failure passed on here is built locally and carries only the
							// stored message, with no server retcode or module ID.
							CheckUserRepVO checkUserRepVO = new CheckUserRepVO();
							CheckUserRepVO.CheckUserRepResult checkUserRepResult = checkUserRepVO.new CheckUserRepResult();
							checkUserRepResult.setRetMessage(errorMessage);
							checkUserRepVO.setRESULT(checkUserRepResult);
							if(iCheckUser != null)
							{
								tradeModeVO = iCheckUser.checkUserFail(checkUserRepVO,tradeMangerExtVO,tradeModeVO);
							}
							else
							{
								tradeModeVO = null;
							}
							// Returning early skips the network request, so a user already marked
							// invalid is never checked again by this path.
							return tradeModeVO;
						}
					}
					CheckUserReqVO checkUserReqVO = new CheckUserReqVO();
					checkUserReqVO.setUserID(tradeMangerExtVO.getTradeVO().getTrade());
					checkUserReqVO.setModuleID(tradeMangerExtVO.getLoginCheckModuleId());
					// A session ID that parseLong cannot read throws NumberFormatException, which
					// the catch turns into a null result.
					checkUserReqVO.setSessionID(Long.parseLong(tradeMangerExtVO.getSessonId()));
					HTTPCommunicate communicate = tradeModeVO.getHttpCommunicateMode();
					CheckUserRepVO checkUserRepVO = (CheckUserRepVO)communicate.getResponseVO(checkUserReqVO);

					// Any retcode of zero or above counts as success, which is looser than the
					// equality-with-zero test in tradeUrlPost.
					if(checkUserRepVO.getResult().getRetcode()>=0)
					{
						Date datenow = new Date();
						long nowtime = datenow.getTime();
						// The timestamp is refreshed only on success, so after a failure the next
						// call checks again whatever the interval.
						tradeModeVO.setLastCheckTime(nowtime);
						tradeModeVO.setModeId(checkUserRepVO.getResult().getModuleID());
					}
					else
					{
						//检验当前登录的用户是否已失效
						boolean isInvlaid = TradeLoginUtil.isTraderUserInvalid(checkUserRepVO.getResult().getRetcode(),
								tradeModeVO.getTradeModeId(),tradeMangerExtVO.getTradeVO().isSupportM6());
						// The message is stored only when TradeLoginUtil reports the user invalid;
						// that stored message is what the isUseMemoryValidState branch reads on
						// later calls.
						if(isInvlaid){
							tradeModeVO.setUserInValid(checkUserRepVO.getResult().getRetMessage());
						}
						GnntLog.e(tag, "check_user协议trader"+tradeMangerExtVO.getTradeVO().getTradeUniqueTag());
						GnntLog.e(tag, "check_user协议retcode"+checkUserRepVO.getResult().getRetcode());
						GnntLog.e(tag, "check_user协议"+checkUserRepVO.getResult().getRetMessage());
						GnntLog.e(tag, "check_user协议url"+tradeModeVO.getUrl());
						GnntLog.e(tag, ""+tradeModeVO.getTradeModeId());
						if(iCheckUser != null)
						{
							tradeModeVO = iCheckUser.checkUserFail(checkUserRepVO,tradeMangerExtVO,tradeModeVO);
						}
						else
						{
							tradeModeVO = null;
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
			// Every exception, including network or parsing errors from the calls above, ends here
			// with a null result.
			tradeModeVO = null;
		}
		return tradeModeVO;
	}

	/**
	 * Makes no request and returns true when the mode already has a URL; exceptions are thrown to
	 * the caller, which checkUser catches.
	 */
	public boolean tradeUrlPost(TradeMangerExtVO tradeExtVO, TradeModeVO tradeModeVO)
	{
		boolean bool = true;
		if(tradeModeVO.getUrl() == null)
		{
			// The query goes to the address and session ID held in the MemoryData singleton, not
			// through the mode's own communicator.
			HTTPCommunicate communicate = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
			QueryTradeServerReqVO reqVO = new QueryTradeServerReqVO();
			reqVO.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
			reqVO.setPINSCODE(MemoryData.getInstance().getSfsbm());
			reqVO.setMARKETID(tradeExtVO.getTradeVO().getMarketId());
			reqVO.setTRADEMODELID(tradeModeVO.getTradeModeId());
			QueryTradeServerRepVO repVO = (QueryTradeServerRepVO) communicate.getResponseVO(reqVO);
			// Only a retcode of exactly 0 passes; the returned records, the mode and the ext VO
			// are handed to TradeServerUtil.dealMultiTypeUrl.
			if(repVO.getResult().getRetcode()==0)
			{
				TradeServerUtil.dealMultiTypeUrl(repVO.getResultList().getREC(), tradeModeVO, tradeExtVO,
						tradeExtVO.getTradeVO().isSupportM6());
			}
			else
			{
				bool = false;
				GnntLog.e(tag, "check前获取交易服务器地址trader"+tradeExtVO.getTradeVO().getTradeUniqueTag());
				GnntLog.e(tag, "check前获取交易服务器地址url"+MemoryData.getInstance().getZyhUrl());
				GnntLog.e(tag, "check前获取交易服务器地址session"+MemoryData.getInstance().getZhyhSessionID());
				GnntLog.e(tag, "check前获取交易服务器地址message"+repVO.getResult().getRetMessage());
				// The callback gets the server's message but no response object, and the method
				// still returns false when there is no callback.
				if(iCheckUser != null)
				{
					iCheckUser.getTradeUrlFail(repVO.getResult().getRetMessage());
				}
			}
		}
		return bool;
	}
}

/*
 * Static helpers for trader login state: logging a trader off every mode URL of a logged-in
 * market, recovering the password kept in the bind store, classifying return codes, and checking
 * mode permissions. The methods share no fields; state lives in the MemoryData singleton and in
 * the SharedPreferences files "trade_login_local", "trade_bind_local" and "login_random". Records
 * are keyed by the trader's unique tag, or by market ID and trade ID. decodeProtectedPwd relies on
 * the protect password already being held in MemoryData.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.UserLogoffReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.UserLogoffRepVO;

import java.util.List;

/**
 * 登录相关util
 */
public class TradeLoginUtil {
	
	private static final String tag = TradeLoginUtil.class.getName();

	/**
	 * 交易退出
	 */
	public static void tradeExit(final String tradeTag) {
		// If the tag has no logged-in entry, the method does nothing.
		TradeMangerExtVO tradeMangerExtVO = MemoryData.getInstance().getLoginTradesMap().get(tradeTag);
		HTTPCommunicate httpCommunicateMode = null;
		if (tradeMangerExtVO != null) {
			for (TradeModeVO modeVo : tradeMangerExtVO.getModeList()) {
				if (modeVo.getUrl() != null) {
					UserLogoffReqVO reqVO = new UserLogoffReqVO();
					reqVO.setUserID(tradeMangerExtVO.getTradeVO().getTrade());
					reqVO.setSessionID(tradeMangerExtVO.getSessonId());
					// A new HTTPCommunicate is built for each mode with a URL, and the logoff is
					// sent synchronously on the calling thread; the result is only logged, so a
					// failed mode does not stop the loop.
					httpCommunicateMode = new HTTPCommunicate(
							modeVo.getUrl());
					UserLogoffRepVO rep = (UserLogoffRepVO) httpCommunicateMode
							.getResponseVO(reqVO);
					// A return code of 0 is logged as success; any other code is logged together
					// with its message.
					if (rep.getResult().getRetCode() == 0L) {
						Log.i(tag, "退出成功");
					} else {
						Log.i(tag, "退出失败" + rep.getResult().getRetMessage());
					}
				}
			}
		}
	}

	public static String decodeProtectedPwd(Context context,String tradeTag) {
		String result = null;
		TradeMangerVO vo = TradeUtils.tradesQuerySharedPreferences(context,tradeTag,"trade_bind_local");
		if (vo != null) {
			String orgPwd = DES.decode(vo.getTradePwd(),MemoryData.getInstance().getProtectPwd());
			if (orgPwd != null && ! orgPwd.equals("")) {
				// The decoded text is split at its first comma only, and the part after it is
				// returned, so "a,b,c" gives "b,c"; text with no comma leaves the result null.
				String[] splits = orgPwd.split(",", 2);
				if (splits.length >= 2) {
					result = splits[1];
				}
			}
		}
		return result;
	}
	
	/**
	 * 根据返回码判断交易员用户是否失效
	 * @param retCode
	 * @param tradeModeId
	 * @param isSupportM6
	 * @return
	 */
	public static boolean isTraderUserInvalid(long retCode,String tradeModeId,boolean isSupportM6){
		boolean isInvalid = false;
		if(isSupportM6){
			// When M6 is supported, only this set of codes is checked and tradeModeId is ignored.
			if(retCode == -102130040002L || retCode == -102130040004L || retCode == -102130040005L || retCode == -301100000101L || retCode == -301100010001L || retCode == -998100000001L || retCode == -998310000001L){
				isInvalid = true;
			}
		}else{
			// Without M6, tradeModeId must be non-null; mode "3" has its own code set, and -1008
			// counts as invalid in both branches.
			if(tradeModeId.equals("3")){
				if(retCode == -201){
					isInvalid = true;
				}else if(retCode == -1008){
					isInvalid = true;
				}else if(retCode == -2001){
					isInvalid = true;
				}else if(retCode == -7){
					isInvalid = true;
				}
			}else{
				if(retCode == -103){
					isInvalid = true;
				}else if(retCode == -1008){
					isInvalid = true;
				}else if(retCode == -101){
					isInvalid = true;
				}
			}
		}
		return isInvalid;
	}

	public static boolean isNetWorkstable(int retCode){
		boolean wifiStable = false;
		// Only these four codes count as unstable; every other code, including 0, returns true.
		if (retCode == -12345678 || retCode == -87654321
				|| retCode == -1234567 || retCode == -7654321) {
			wifiStable = false;
		} else {
			wifiStable = true;
		}
		return wifiStable;
	}
	
	/**
	 * 更新本地绑定记录
	 * @param traderVO
	 */
	public static boolean updateLocalBindRecord(Context context,TradeMangerVO traderVO){
		//更新本地登录记录
		boolean isRepeatLogin = false;
		// An existing login record marks a repeat login, and its loginPX is carried over before
		// the record is overwritten.
		TradeMangerVO tradeMangerVO = TradeUtils.tradesQuerySharedPreferences(context,traderVO.getTradeUniqueTag(),"trade_login_local");
		if(tradeMangerVO != null){
			traderVO.setLoginPX(tradeMangerVO.getLoginPX());
			isRepeatLogin = true;
		}
		TradeUtils.tradesInsertSharedPreferences(context,traderVO,"trade_login_local");
		//账户密码
		TradeMangerVO tradeMangerBindVO = TradeUtils.tradesQuerySharedPreferences(context,traderVO.getTradeUniqueTag(),"trade_bind_local");
		String pwd = traderVO.getTradePwd();
		// For a bound trader, the bind record keeps its own loginPX and stored password, so the
		// password just entered does not replace the stored one.
		if(tradeMangerBindVO != null){//已绑定过用户
			traderVO.setLoginPX(tradeMangerBindVO.getLoginPX());
			traderVO.setTradePwd(tradeMangerBindVO.getTradePwd());
			TradeUtils.tradesInsertSharedPreferences(context,traderVO,"trade_bind_local");
		}
		// The caller's password is restored on traderVO, but loginPX keeps whatever value was last
		// set above.
		traderVO.setTradePwd(pwd);
		return isRepeatLogin;
	}
	
	public static boolean zyhSync(Context context,TradeMangerVO traderVO){
		boolean isRepeatLogin = false;
		//更新本地登录记录
    	SharedPreferences sp = context.getSharedPreferences("trade_login_local", 0);
		// Unlike updateLocalBindRecord, an existing record is left unchanged; a record is only
		// written when none is present.
		String jsonStr = sp.getString(traderVO.getTradeUniqueTag(), null) ;
		if(jsonStr != null){
			isRepeatLogin = true;
		}else{
			TradeUtils.tradesInsertSharedPreferences(context,traderVO,"trade_login_local");
		}
		return isRepeatLogin;
	}
	
	/**
	 * 获取随机码
	 * @param context
	 * @param tradeId
	 * @return
	 */
	public static String getRandomKey(Context context,String marketID, String tradeId){
		SharedPreferences sharedPreferences = context.getSharedPreferences("login_random", Context.MODE_PRIVATE);
		// The key joins market and trade IDs with "_", e.g. "M1" and "1001" give "M1_1001"; if
		// nothing was set, the result is null.
		return sharedPreferences.getString(marketID +"_"+ tradeId, null);
	}
	
	/**
	 * 设置随机码
	 * @param context
	 * @param tradeId
	 * @param random
	 */
	public static void setRandomKey(Context context,String marketID, String tradeId,String random){
		SharedPreferences  sharedPreferences = context.getSharedPreferences("login_random", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(marketID +"_"+ tradeId, random);
        // commit writes synchronously, so a following getRandomKey sees the new value.
        editor.commit();
	}
	
	/**
	 * 判断某个市场是否有任一交易模式有权限（不支持M6时忽略M6模式）
	 * @param tradeExtVO
	 * @return
	 */
	public static boolean isAllModePermission(TradeMangerExtVO tradeExtVO){
		List<TradeModeVO> modes = tradeExtVO.getModeList();
		for(TradeModeVO vo : modes){
			// Mode "6" is skipped when the trader does not support M6; the first permitted mode
			// returns true, and an empty list returns false.
			if(vo.getTradeModeId().equals("6") && !tradeExtVO.getTradeVO().isSupportM6()){
				continue;
			}
			if(vo.isHasPermission()){
				return true;
			}
		}
		return false;
	}
	
}

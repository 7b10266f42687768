/*
 * Reads and writes settings in the "issueConfig" SharedPreferences file, with one getter and
 * setter pair per value. Most keys are prefixed with the user and market IDs captured at
 * construction, so those values are kept per user and market. The three guide flags and the last
 * market name are shared by all users, and the last trade day is kept per market only. Each setter
 * commits synchronously.
 */
package gnnt.MEBS.Issue.zhyh.util;

import android.content.Context;
import android.content.SharedPreferences;

import gnnt.MEBS.Issue.zhyh.MemoryData;

/**
* 本地配置
*/
public class SharedPreferenceUtils {

	/**
	 * Snapshot of the user ID taken in the constructor; this instance does not see later changes
	 * in MemoryData, so create a new instance after either ID changes.
	 */
	private java.lang.String mUserID;

	/**
	 * Market ID snapshot, joined into keys as decimal text.
	 */
	private int mMarketID;

	private SharedPreferences mSharedPreferences;

	public SharedPreferenceUtils(Context context) {
		mSharedPreferences = context.getSharedPreferences("issueConfig", Context.MODE_APPEND);
		mUserID = MemoryData.getInstance().getUserID();
		mMarketID = MemoryData.getInstance().getMarketID();
	}

	public boolean isOrderGuide() {
		// Defaults to true, so the flag reads true until setOrderGuide(false) is stored; the key
		// has no user or market prefix.
		boolean value = mSharedPreferences.getBoolean("orderGuide", true);
		return value;
	}

	public void setOrderGuide(boolean orderGuide) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean("orderGuide", orderGuide);
		// commit() writes on the calling thread before returning, and every setter here follows
		// the same pattern.
		edit.commit();
	}

	public boolean isHoldingGuide() {
		boolean value = mSharedPreferences.getBoolean("holdingGuide", true);
		return value;
	}

	public void setHoldingGuide(boolean holdingGuide) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean("holdingGuide", holdingGuide);
		edit.commit();
	}

	public boolean isCommodityGuide() {
		boolean value = mSharedPreferences.getBoolean("commodityGuide", true);
		return value;
	}

	public void setCommodityGuide(boolean commodityGuide) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean("commodityGuide", commodityGuide);
		edit.commit();
	}

	public long getOrderLastUpdateTime() {
		// With user "u1" and market 3 the key is "u1_3orderLastUpdateTime"; 0 is returned when
		// nothing has been stored.
		long value = mSharedPreferences.getLong(mUserID + "_" + mMarketID + "orderLastUpdateTime", 0);
		return value;
	}

	public void setOrderLastUpdateTime(long orderLastUpdateTime) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putLong(mUserID + "_" + mMarketID + "orderLastUpdateTime", orderLastUpdateTime);
		edit.commit();
	}

	public long getLastBroadcastID() {
		// Defaults to 0 when no broadcast ID has been saved for this user and market.
		long value = mSharedPreferences.getLong(mUserID + "_" + mMarketID + "lastBroadcastID", 0);
		return value;
	}

	public void setLastBroadcastID(long lastBroadcastID) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putLong(mUserID + "_" + mMarketID + "lastBroadcastID", lastBroadcastID);
		edit.commit();
	}

	public java.lang.String getLastTradeDay() {
		// Keyed by market only, for example "3lastTradeDay", so all users on that market share it;
		// an empty string is returned when it is unset.
		java.lang.String value = mSharedPreferences.getString(mMarketID + "lastTradeDay", "");
		return value;
	}

	public void setLastTradeDay(java.lang.String lastTradeDay) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(mMarketID + "lastTradeDay", lastTradeDay);
		edit.commit();
	}

	/**
	 * 获取上次下单交易品种
	 */
	public java.lang.String getLastBuyCommodityID() {
		// An empty string is returned when no commodity has been saved for this user and market.
		java.lang.String value = mSharedPreferences.getString(mUserID + "_" + mMarketID + "lastBuyCommodityID", "");
		return value;
	}

	public void setLastBuyCommodityID(java.lang.String lastBuyCommodityID) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(mUserID + "_" + mMarketID + "lastBuyCommodityID", lastBuyCommodityID);
		edit.commit();
	}

	public java.lang.String getLastSellCommodityID() {
		java.lang.String value = mSharedPreferences.getString(mUserID + "_" + mMarketID + "lastSellCommodityID", "");
		return value;
	}

	public void setLastSellCommodityID(java.lang.String lastSellCommodityID) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(mUserID + "_" + mMarketID + "lastSellCommodityID", lastSellCommodityID);
		edit.commit();
	}

	/**
	 * 上次查看商品
	 */
	public java.lang.String getLastCommodityCode() {
		java.lang.String value = mSharedPreferences.getString(mUserID + "_" + mMarketID + "lastCommodityCode", "");
		return value;
	}

	public void setLastCommodityCode(java.lang.String lastCommodityCode) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(mUserID + "_" + mMarketID + "lastCommodityCode", lastCommodityCode);
		edit.commit();
	}

	/**
	 * 历史记录
	 */
	public java.lang.String getHistoryCommodity() {
		// Stored as one opaque string, so any list structure inside it is up to the caller.
		java.lang.String value = mSharedPreferences.getString(mUserID + "_" + mMarketID + "historyCommodity", "");
		return value;
	}

	public void setHistoryCommodity(java.lang.String historyCommodity) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(mUserID + "_" + mMarketID + "historyCommodity", historyCommodity);
		edit.commit();
	}

	/**
	 * 上次选择市场名称
	 */
	public java.lang.String getLastMarketName() {
		// Global key with no user or market prefix, so the value survives a switch of either.
		java.lang.String value = mSharedPreferences.getString("lastMarketName", "");
		return value;
	}

	public void setLastMarketName(java.lang.String lastMarketName) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString("lastMarketName", lastMarketName);
		edit.commit();
	}
}

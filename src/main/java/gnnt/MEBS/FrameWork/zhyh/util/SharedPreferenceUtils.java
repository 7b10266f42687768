/*
 * Reads and writes the framework's settings in one private preferences file, and the language in
 * the file MultiCountriesLanguageUtil uses. Each setter writes one key and commits it at once, and
 * each getter returns a fixed default for a key that was never stored. Flags such as first start,
 * default quotation market and synced choices only ever move one way in this code.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import gnnt.MEBS.gnntUtil.tools.MultiCountriesLanguageUtil;

/**
 * The framework's settings kept on the device: language, first start, market and member lists with
 * their update times, activation code (PINSCODE), welcome ad index and the user's market choices.
 */
public class SharedPreferenceUtils {
	private static final String FILE_NAME = "framework_SharedPreferences";

	/**
	 * Holds every key except the language.
	 */
	private SharedPreferences mSharedPreferences;
	/** 语言设置存在MultiCountriesLanguageUtil读取的地方，各界面按它显示 */
	private SharedPreferences mLanguagePreferences;

	public SharedPreferenceUtils(Context context) {
		mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		mLanguagePreferences = context.getSharedPreferences(MultiCountriesLanguageUtil.PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Each write uses its own editor and commit(). commit() writes to disk before it returns and
	 * blocks the calling thread, so several setters in a row are not saved as one unit.
	 */
	private void putString(String key, String value) {
		Editor editor = mSharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	private void putLong(String key, long value) {
		Editor editor = mSharedPreferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	private void putInt(String key, int value) {
		Editor editor = mSharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	private void putBoolean(String key, boolean value) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/** 应用程序语言标识（国家代码），未设置时为空 */
	public String getLanguage() {
		return mLanguagePreferences.getString(MultiCountriesLanguageUtil.KEY_LANGUAGE, "");
	}

	/**
	 * Writes to the language file, not the framework file, so clearMarketInfo and the other keys
	 * never touch it.
	 */
	public void setLanguage(String language) {
		Editor editor = mLanguagePreferences.edit();
		editor.putString(MultiCountriesLanguageUtil.KEY_LANGUAGE, language);
		editor.commit();
	}

	/**
	 * 是否第一次启动；第一次调用返回true并记下已启动，以后都返回false
	 */
	public boolean isFirstLoad() {
		// Reading and marking happen in one call. The first call on a fresh install returns true
		// and every later call returns false, so a caller must call it once and keep the result.
		boolean isFirst = mSharedPreferences.getBoolean("isFirstLoad", true);
		if (isFirst) {
			putBoolean("isFirstLoad", false);
		}
		return isFirst;
	}

	/** 激活码 */
	public String getPinsCode() {
		return mSharedPreferences.getString("pinsCode", "");
	}

	public void setPinsCode(String pinsCode) {
		putString("pinsCode", pinsCode);
	}

	/** 单市场基本信息更新时间（custommarket的MUPTIME），未存时为0 */
	public long getMarketUpdateTime() {
		// Stored under "marketUpdateTime", a different key from "marketUpTime" below; the two
		// never share a value.
		return mSharedPreferences.getLong("marketUpdateTime", 0);
	}

	public void setMarketUpdateTime(long time) {
		putLong("marketUpdateTime", time);
	}

	/** 市场信息版本号（zallmarket），未存时为0 */
	public long getMarketUpTime() {
		return mSharedPreferences.getLong("marketUpTime", 0);
	}

	public void setMarketUpTime(long upTime) {
		putLong("marketUpTime", upTime);
	}

	/** 所有市场信息（json） */
	public String getMarketInfo() {
		return mSharedPreferences.getString("marketInfo", "");
	}

	public void setMarketInfo(String json) {
		putString("marketInfo", json);
	}

	/** 清除本地市场信息和它的版本号 */
	public void clearMarketInfo() {
		// Both keys are removed in a single commit, so the market info and its version number
		// cannot be left out of step.
		Editor editor = mSharedPreferences.edit();
		editor.remove("marketInfo");
		editor.remove("marketUpTime");
		editor.commit();
	}

	/** 综合市场信息（json） */
	public String getZHMarketInfo() {
		return mSharedPreferences.getString("zhMarketInfo", "");
	}

	public void setZHMarketInfo(String json) {
		putString("zhMarketInfo", json);
	}

	/** 所有会员信息（json），未存时为空列表 */
	public String getAllMemberInfoJson() {
		// The default here is an empty JSON array rather than the empty string the other JSON
		// getters return.
		return mSharedPreferences.getString("allMemberInfo", "[]");
	}

	public void setAllMemberInfoJson(String json) {
		putString("allMemberInfo", json);
	}

	/** 会员信息更新时间，未存时为0 */
	public long getAllMemberInfoUpdate() {
		return mSharedPreferences.getLong("allMemberInfoUpdate", 0);
	}

	public void setAllMemberInfoUpdate(long upTime) {
		putLong("allMemberInfoUpdate", upTime);
	}

	/** 经济观察选择的市场（json） */
	public String getEconomicObservationMarket() {
		return mSharedPreferences.getString("economicObservationMarket", "");
	}

	public void setEconomicObservationMarket(String json) {
		putString("economicObservationMarket", json);
	}

	/** 经济观察上次选择的市场 */
	public int getLastSelectedMarket() {
		return mSharedPreferences.getInt("lastSelectedMarket", 0);
	}

	public void setLastSelectedMarket(int marketId) {
		putInt("lastSelectedMarket", marketId);
	}

	/** 功能区模块图片（json） */
	public String getModelPhoto() {
		return mSharedPreferences.getString("modelPhoto", "");
	}

	public void setModelPhoto(String json) {
		putString("modelPhoto", json);
	}

	/** 功能区模块图片更新时间 */
	public String getModelPhotoUptime() {
		// Kept as a string that defaults to "0", unlike the other update times, which are longs.
		return mSharedPreferences.getString("modelPhotoUptime", "0");
	}

	public void setModelPhotoUptime(String upTime) {
		putString("modelPhotoUptime", upTime);
	}

	/** 欢迎页下次显示的广告序号 */
	public int getWelcomeADIndex() {
		// Defaults to 0, the first ad.
		return mSharedPreferences.getInt("welcomeADIndex", 0);
	}

	public void setWelcomeADIndex(int index) {
		putInt("welcomeADIndex", index);
	}

	/** 默认行情市场是否已设置 */
	public boolean getDefaultHqMarket() {
		return mSharedPreferences.getBoolean("defaultHqMarket", false);
	}

	/**
	 * Sets the flag to true; no method here sets it back.
	 */
	public void setDefaultHqMarket() {
		putBoolean("defaultHqMarket", true);
	}

	/** 自选商品和自选市场是否已从服务器同步 */
	public boolean getOptionalIdentify() {
		return mSharedPreferences.getBoolean("optionalIdentify", false);
	}

	/**
	 * Marks the sync as done; like setDefaultHqMarket, it can only set the flag to true.
	 */
	public void insertOptionalIdentify() {
		putBoolean("optionalIdentify", true);
	}
}

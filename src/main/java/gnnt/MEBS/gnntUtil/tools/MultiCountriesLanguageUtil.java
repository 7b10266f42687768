/*
 * Maps a country code stored in private preferences to one of three locales, and applies a locale
 * to both the process default and a context's resources. getLanguage reads the stored choice.
 * updateLanguage applies a locale and returns a configuration context that the caller should use.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 多国语言切换：按保存的语言（国家代码 CN、TW、US）更新上下文的语言环境
 */
public class MultiCountriesLanguageUtil {

	/** 保存语言设置的SharedPreferences名称 */
	public static final String PREFERENCES_NAME = "gnnt_language";
	/** 语言设置的键，值为国家代码 */
	public static final String KEY_LANGUAGE = "language";

	private static MultiCountriesLanguageUtil instance;

	private MultiCountriesLanguageUtil() {
	}

	public static synchronized MultiCountriesLanguageUtil instance() {
		if (instance == null) {
			instance = new MultiCountriesLanguageUtil();
		}
		return instance;
	}

	/**
	 * 获取保存的语言，未设置时为系统语言
	 */
	public Locale getLanguage(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String language = preferences.getString(KEY_LANGUAGE, "");
		// Only the country part is compared: "TW" selects traditional Chinese, "US" selects US
		// English and "CN" selects simplified Chinese. Any other value, including an unset one,
		// falls back to Locale.getDefault(). After updateLanguage has run, that default is the
		// last applied locale rather than the system one.
		if (Locale.TRADITIONAL_CHINESE.getCountry().equals(language)) {
			return Locale.TRADITIONAL_CHINESE;
		} else if (Locale.US.getCountry().equals(language)) {
			return Locale.US;
		} else if (Locale.SIMPLIFIED_CHINESE.getCountry().equals(language)) {
			return Locale.SIMPLIFIED_CHINESE;
		}
		return Locale.getDefault();
	}

	/**
	 * 把语言设置到上下文
	 *
	 * @return 使用该语言的上下文
	 */
	public Context updateLanguage(Context context, Locale locale) {
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		configuration.setLocale(locale);
		// Changes the passed context's resources in place, in addition to returning a new context.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return context.createConfigurationContext(configuration);
	}
}

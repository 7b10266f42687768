/*
 * Turns Han characters into lowercase pinyin without tones, one character at a time, through ICU
 * Han-Latin then Latin-ASCII transliteration; every other character stays as it is. The single
 * shared instance holds the string from setResource. setResource and getSpelling must therefore
 * run in that order, with no other caller setting a string between them.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音：先setResource设置要转换的字符串，再getSpelling取其全拼（小写，无声调）；
 * 非汉字原样保留
 */
public class ChineseSpelling {

	private static ChineseSpelling instance;

	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	private String resource;

	private ChineseSpelling() {
	}

	public static synchronized ChineseSpelling getInstance() {
		if (instance == null) {
			instance = new ChineseSpelling();
		}
		return instance;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	/**
	 * 获取资源字符串的拼音
	 */
	public String getSpelling() {
		if (resource == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < resource.length(); i++) {
			buffer.append(getCharSpelling(resource.charAt(i)));
		}
		return buffer.toString();
	}

	/**
	 * 单个字符的拼音，非汉字原样返回
	 */
	String getCharSpelling(char c) {
		if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
			return String.valueOf(c);
		}
		// The shared transliterator is used by one thread at a time.
		synchronized (transliterator) {
			return transliterator.transliterate(String.valueOf(c)).trim().toLowerCase();
		}
	}
}

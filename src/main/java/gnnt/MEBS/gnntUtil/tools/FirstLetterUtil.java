/*
 * Builds initials by asking ChineseSpelling for each character's pinyin and keeping its first
 * letter in upper case. A character whose spelling starts with itself, which is any non-Han
 * character, is kept as it is, so "a1" stays "a1".
 */
package gnnt.MEBS.gnntUtil.tools;

/**
 * 取汉字拼音首字母
 */
public class FirstLetterUtil {

	/**
	 * 取字符串中每个汉字的拼音首字母（大写），非汉字原样保留
	 */
	public static String getFirstLetter(String chinese) {
		if (chinese == null) {
			return "";
		}
		ChineseSpelling spelling = ChineseSpelling.getInstance();
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chinese.length(); i++) {
			char c = chinese.charAt(i);
			String s = spelling.getCharSpelling(c);
			if (s.length() > 0 && s.charAt(0) != c) {
				buffer.append(Character.toUpperCase(s.charAt(0)));
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}

/*
 * Input filter for Android text fields that rejects a whole insertion when any inserted char is a
 * surrogate, an OTHER_SYMBOL char or the CIRCLED_SPACE char. Returning an empty string drops the
 * insertion; otherwise the source comes back unchanged. isEmojiUnicode separately tests a code
 * point against a fixed set of ranges and single values.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class EmojiFilter implements InputFilter {

	public EmojiFilter() {
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		CharSequence strResult = source.toString();
		if (!TextUtils.isEmpty(strResult)) {
			for (int i = start; i < end; i++) {
				// Checks single chars, so any character outside the Basic Multilingual Plane shows
				// up as a SURROGATE half and is rejected, whether or not it is an emoji.
				final int type = Character.getType(source.charAt(i));
				final char CIRCLED_SPACE = '\u20e3';
				 if (type == Character.SURROGATE
				 || type == Character.OTHER_SYMBOL
				 || source.charAt(i)==CIRCLED_SPACE) {
				 return "";
				 }
			}
			// Returns the original source instead of its String copy, so any spans on the inserted
			// text are kept.
			strResult = source;
		}
		return strResult;
	}

	public static final boolean isEmojiUnicode(int codePoint) {
		return (codePoint >= 0x1F601 && codePoint <= 0x1F64F) 
				|| (codePoint >= 0x2702 && codePoint <= 0x27B0) 
				|| (codePoint >= 0x1F680 && codePoint <= 0x1F6C0) 
				|| (codePoint >= 0x1F170 && codePoint <= 0x1F251)
				|| (codePoint >= 0x2194 && codePoint <= 0x21AA)
				|| (codePoint >= 0x23AA && codePoint <= 0x23F3)
				|| (codePoint >= 0x25AA && codePoint <= 0x26FD)
				|| (codePoint >= 0x2B05 && codePoint <= 0x2B55)
				|| (codePoint >= 0x1F600 && codePoint <= 0x1F636)
				|| (codePoint >= 0x1F681 && codePoint <= 0x1F6C5)
				|| (codePoint >= 0x1F30D && codePoint <= 0x1F567)
				|| codePoint == 0x24C2
				|| codePoint == 0x00A9
				|| codePoint==8252||codePoint==8265||codePoint==8419||codePoint==8482||codePoint==8505
				||codePoint==10548||codePoint==10549;
	}
}

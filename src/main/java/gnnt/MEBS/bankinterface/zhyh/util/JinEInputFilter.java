/*
 * Limits a money field to digits and one decimal point, with at most two decimals and a value no
 * greater than Integer.MAX_VALUE. Each edit is judged from the inserted text and the current
 * content. isMatches separately validates a finished amount string.
 */
package gnnt.MEBS.bankinterface.zhyh.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额输入类型过滤器
 */
public class JinEInputFilter implements InputFilter {
	Pattern mPattern=Pattern.compile("([0-9]|\\.)*");
	private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence str = source.toString();
        String oldStr = dest.toString();
        String newStr = str.toString();
        // An empty source is a deletion, and returning "" lets it through.
        if (TextUtils.isEmpty(str)) {
            return "";
        }else if(oldStr.length() == 0 ){
    		return str;
    	}else if (oldStr.length() == 1 && oldStr.equals(ZERO)) {
        	if(!newStr.equals(POINTER)){
        		return "";			//首位为0时只能输入小数点
        	}
		}else{
			Matcher matcher=mPattern.matcher(source);
			if(oldStr.contains(POINTER)){
				if(!matcher.matches()) {
					return "";
				}else{
					if(POINTER.equals(source)){
						return "";			//已经输入小数点的情况下，只能输入（数字，DEL键）
					}
				}
				int index = oldStr.indexOf(POINTER);
				// With old "12.34", index is 2; typing at the end gives dend 5, and 5 - 2 = 3 > 2.
				// Returning the replaced span of dest makes the edit a no-op.
				if (dend - index > POINTER_LENGTH) {	//小数点后两位控制
					return dest.subSequence(dstart, dend);
				}
			}else{
				if(!matcher.matches()) {
					return "";
				}else{
					if((POINTER.equals(source) || ZERO.equals(source)) && TextUtils.isEmpty(oldStr)){
						return "";
					}
				}
			}

			try {
				// Appends the new text to the old regardless of cursor position. For example,
				// "2147483647" plus "0" parses above MAX_VALUE, so the edit is dropped.
				if(Double.parseDouble(oldStr+newStr) > MAX_VALUE){
					return dest.subSequence(dstart, dend);
				}else {
					return newStr;
				}
			} catch (NumberFormatException e) {
				return "";
			}
		}
        return str;
    }
    
    //判断是否满足条件
    public static boolean isMatches(String strPrice){
		// Accepts 0, or one to ten digits with no leading zero, plus optionally one or two
		// decimals. "0.5" and "1234567890.12" pass; "01" and "1.234" fail.
		Pattern pattern= Pattern.compile("^(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$");
		Matcher matcher=pattern.matcher(strPrice);
		return matcher.matches();
	}
}

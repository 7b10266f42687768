/*
 * Checks platform user passwords against a single pattern.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

import java.util.regex.Pattern;

/**
 * 平台用户密码格式校验
 */
public class PwdVerifyUtil {
	/** 6-16位，字母和数字组成，不能全是数字或全是字母 */
	private static final Pattern ZYH_USER_PWD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");

	/**
	 * 校验平台用户密码
	 *
	 * @param pwd 密码
	 * @return 符合格式返回true
	 */
	public static boolean zyhUserPwdVerify(String pwd) {
		// Null fails at once. "abc123" passes, "123456" and "abcdef" fail the lookaheads, and
		// "ab1" is too short.
		return pwd != null && ZYH_USER_PWD.matcher(pwd).matches();
	}
}

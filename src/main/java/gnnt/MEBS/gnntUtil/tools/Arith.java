/*
 * Rounds doubles and tests their divisibility through BigDecimal built from the shortest decimal
 * string. Because of this, format(2.675, 2) gives 2.68 and not the binary value's 2.67.
 */
package gnnt.MEBS.gnntUtil.tools;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算
 */
public class Arith {

	/**
	 * 四舍五入保留scale位小数
	 */
	public static double format(double v, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * v1是否能被v2整除
	 */
	public static boolean divideExactly(double v1, double v2) {
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// A zero divisor returns false instead of throwing.
		if (b2.signum() == 0) {
			return false;
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		return b1.remainder(b2).signum() == 0;
	}
}

/*
 * Turns a login number into a hex digest string. getMDEncrypt stores multiplier and addend in
 * static fields, then picks one of ten linear formulas by tradeModeId. The private encrypt helpers
 * read those fields, so they depend on that assignment running first. The formula's result is
 * written as decimal digits, each adjacent pair of digits is swapped, and the swapped string is
 * parsed back to a long. toMD5 then hex-encodes the digest of that number's text.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import java.math.BigDecimal;
import java.security.MessageDigest;

/**
 * 按类型计算加密串
 *
 */
public class MDEncrypt {

    private static int multiplier = 0;//乘数
    private static long addend = 0;//加数

    /**
     * The int addend is widened into the long static field; multiplier stays an int.
     */
    public static String getMDEncrypt(int tradeModeId, long loginPX, int multiplier, int addend) {
        MDEncrypt.multiplier = multiplier;
        MDEncrypt.addend = addend;
        // A tradeModeId outside 0 to 9 leaves key at 0, so the text "0" is digested.
        long key = 0;
        if (tradeModeId == 0) {
            key = encrypt0(loginPX);
        } else if (tradeModeId == 1) {
            key = encrypt1(loginPX);
        } else if (tradeModeId == 2) {
            key = encrypt2(loginPX);
        } else if (tradeModeId == 3) {
            key = encrypt3(loginPX);
        } else if (tradeModeId == 4) {
            key = encrypt4(loginPX);
        } else if (tradeModeId == 5) {
            key = encrypt5(loginPX);
        } else if (tradeModeId == 6) {
            key = encrypt6(loginPX);
        } else if (tradeModeId == 7) {
            key = encrypt7(loginPX);
        } else if (tradeModeId == 8) {
            key = encrypt8(loginPX);
        } else if (tradeModeId == 9) {
            key = encrypt9(loginPX);
        }
        BigDecimal keyTempBD = new BigDecimal(key);
        String keyTempStr = keyTempBD.toPlainString();
        byte[] keyTempByte = keyTempStr.getBytes();
        // Example: key 12345 gives "12345"; swapping bytes 0 and 1, then 2 and 3, gives "21435",
        // and the odd last digit stays in place.
        for (int i = 0; i < keyTempByte.length; i++) {
            if (i + 1 < keyTempByte.length) {
                byte tmp = keyTempByte[i + 1];
                keyTempByte[i + 1] = keyTempByte[i];
                keyTempByte[i] = tmp;
                // This extra increment plus the loop's own step moves i on by two, so each pair is
                // swapped once.
                i++;
            }
        }
        String keyStr = new String(keyTempByte);
        // Parsing drops leading zeros, so key 10 becomes "01" and then 1. A negative key puts '-'
        // after a digit, for example "1-23", which parseLong rejects with a NumberFormatException
        // that this method does not catch.
        key = Long.parseLong(keyStr);
        String result = key + "";
        result = toMD5(result);
        return result;
    }

    private static long encrypt0(long loginPX) {
        // All formulas use long arithmetic that wraps silently on overflow.
        long key = loginPX * multiplier + addend;
        return key;
    }

    private static long encrypt1(long loginPX) {
        long key = loginPX * addend + multiplier;
        return key;
    }

    private static long encrypt2(long loginPX) {
        long key = loginPX * (multiplier + addend);
        return key;
    }

    private static long encrypt3(long loginPX) {
        long key = loginPX * multiplier + multiplier * addend;
        return key;
    }

    private static long encrypt4(long loginPX) {
        long key = loginPX * addend + multiplier * addend;
        return key;
    }

    private static long encrypt5(long loginPX) {
        long key = loginPX * multiplier + 2 * addend;
        return key;
    }

    private static long encrypt6(long loginPX) {
        // multiplier * 2 is computed in int before widening, so it wraps at the int range rather
        // than the long range.
        long key = loginPX * addend + multiplier * 2;
        return key;
    }

    private static long encrypt7(long loginPX) {
        long key = multiplier + loginPX + addend;
        return key;
    }

    private static long encrypt8(long loginPX) {
        long key = loginPX * (addend + multiplier * 2);
        return key;
    }

    private static long encrypt9(long loginPX) {
        long key = loginPX * (multiplier + 2 * addend);
        return key;
    }

    private static String toMD5(String plainText) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.update(plainText.getBytes());
            byte b[] = md.digest();
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Converts the signed byte to 0 to 255, for example -1 becomes 255.
                int i = b[offset];
                if (i < 0)
                    i += 256;
                // Pads to two hex digits, so 10 becomes "0a" and 255 becomes "ff".
                if (i < 16)
                    buf.append("0");
                buf.append(Long.toString(i, 16));
            }
            result = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception gives an empty string rather than null.
            result = "";
        }
        return result;
    }
}

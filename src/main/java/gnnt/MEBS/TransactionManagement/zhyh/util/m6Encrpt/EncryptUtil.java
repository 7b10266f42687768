/*
 * Wraps CBCDES for M6 requests. Each call first sets the fixed key on CBCDES's shared static
 * state, replacing any key set elsewhere, then encodes or decodes. Null or empty input is returned
 * unchanged.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util.m6Encrpt;

import android.text.TextUtils;

/**
 * 对于M6交易模式中的一些请求进行DES加密解密
 */
public class EncryptUtil {

    private static final String key = "CHANGEME";

    /**
     * 加密方法
     * */
    public static String encode(String edcodeStr) {
        if (!TextUtils.isEmpty(edcodeStr)) {
            // The key is reset on every call because CBCDES keeps it in static state that other
            // code may change.
            CBCDES.setKeyCode(key);
            String encryPhone = CBCDES.encode(edcodeStr);
            edcodeStr = encryPhone;
        }

        return edcodeStr;
    }
    /**
     * 解密方法
     * */
    public static String decode(String decodeStr) {
        if (!TextUtils.isEmpty(decodeStr)) {
            CBCDES.setKeyCode(key);
            // If decryption fails, CBCDES returns null, so null is returned here rather than the
            // input.
            String decoded = CBCDES.decode(decodeStr);
            decodeStr = decoded;
        }
        return decodeStr;
    }
}

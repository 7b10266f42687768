/*
 * Encrypts a string in the shared utility's DES form under one fixed key, so callers need no key
 * of their own.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util.NoPhoneEncrypt;

/**
 * 无手机号登录时用默认key对交易密码串进行DES加密
 */
public class DES {

    /** 默认key，与 m6Encrpt.CBCDES 的占位key相同，按部署的服务器替换 */
    private static final String DEFAULT_KEY = "CHANGEME";

    public static String encodeUseDefaultKey(String str) {
        return gnnt.MEBS.TransactionManagement.zhyh.util.DES.encodeDes(str, DEFAULT_KEY);
    }
}

/*
 * Hides phone numbers and other strings with CBCDES; a phone number keeps its last four characters
 * readable, and decode reverses that split.
 */
package gnnt.MEBS.Issue.zhyh.test.util;

import android.text.TextUtils;

import gnnt.MEBS.TransactionManagement.zhyh.util.m6Encrpt.CBCDES;

//加密手机和密码的加密、解密方法

public class EncryptPhonePwdUtil {
    public static String encodePhone(String phone){
        // Null, empty or shorter-than-11 input comes back unchanged; characters after the eleventh
        // are dropped.
        if(!TextUtils.isEmpty(phone)&&phone.length()>=11) {
            String ph = phone.substring(0, 7);//截取前七位
            ph = CBCDES.encode(ph);//前七位密文
            ph = ph + phone.substring(7, 11);//加上后四位
            return ph;
        }else{
            return phone;
        }
    }
    public static String decode(String encryPhone){
        int length=encryPhone.length();
        // The last four characters are taken as plain text; input shorter than four throws
        // StringIndexOutOfBoundsException.
        String phone = encryPhone.substring(0, length-4);
        phone=CBCDES.decode(phone);
        phone=phone+encryPhone.substring(length-4, length);
        return phone;
    }
    public static String encode(String encryStr){
        String str = encryStr;
        str= CBCDES.encode(str);
        return str;
    }
}

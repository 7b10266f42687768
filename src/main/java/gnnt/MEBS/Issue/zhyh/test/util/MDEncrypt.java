/*
 * Turns a number into an MD5 hex string. encryptMode picks one of ten fixed linear formulas
 * applied to n. The result's adjacent digits are swapped in pairs and read back as a long. That
 * long is prefixed with "gnnt" and hashed. The same mode and n give the same 32-character
 * lowercase hex string.
 */
package gnnt.MEBS.Issue.zhyh.test.util;

import java.math.BigDecimal;
import java.security.MessageDigest;

public class MDEncrypt {
    private static final int scaleFactor=94;
    private static final long shiftOffset=37187;
    public static String getMDEncrypt(int encryptMode,long n){
        // A mode outside 0 to 9 matches no branch and leaves key at 0, so the hash input is
        // "gnnt0".
        long key=0;
        if(encryptMode==0){
            key=encrypt0(n);
        }else if(encryptMode==1){
            key=encrypt1(n);
        }else if(encryptMode==2){
            key=encrypt2(n);
        }else if(encryptMode==3){
            key=encrypt3(n);
        }else if(encryptMode==4){
            key=encrypt4(n);
        }else if(encryptMode==5){
            key=encrypt5(n);
        }else if(encryptMode==6){
            key=encrypt6(n);
        }else if(encryptMode==7){
            key=encrypt7(n);
        }else if(encryptMode==8){
            key=encrypt8(n);
        }else if(encryptMode==9){
            key=encrypt9(n);
        }

        String keyTempStr;
        BigDecimal keyTempBD = new BigDecimal(key);
        keyTempStr =keyTempBD.toPlainString();

        byte[] keyTempByte = keyTempStr.getBytes();

        // Swaps characters 0 and 1, 2 and 3, and so on, and a trailing odd character stays put.
        // For mode 0 and n = 1, key is 1*94+37187 = 37281, "37281" becomes "73821", and
        // "gnnt73821" is hashed.
        for(int i=0;i<keyTempByte.length;i++){
            if(i+1<keyTempByte.length){
                byte tmp=keyTempByte[i+1];
                keyTempByte[i+1]=keyTempByte[i];
                keyTempByte[i]=tmp;
                i++;
            }
        }

        String keyStr=new String(keyTempByte);
        // A leading zero after the swap is lost ("10" becomes "01", then 1); a negative key such
        // as -5 becomes "5-" and parseLong throws NumberFormatException.
        key=Long.parseLong(keyStr);
        String result="gnnt"+key;
        return toMD5(result);
    }

    /**
     * All formulas use long arithmetic, which wraps without error for very large n.
     */
    private static long encrypt0(long n){

            return n*scaleFactor+shiftOffset;
    }
    private static long encrypt1(long n){

        return n*shiftOffset+scaleFactor;
    }
    private static long encrypt2(long n){
        return n*(shiftOffset+scaleFactor);
    }
    private static long encrypt3(long n){

        return n*scaleFactor+shiftOffset*scaleFactor;
    }
    private static long encrypt4(long n){

        return n*shiftOffset+shiftOffset*scaleFactor;
    }
    private static long encrypt5(long n){

        return n*scaleFactor+shiftOffset*2;
    }
    private static long encrypt6(long n){

        return n*shiftOffset+scaleFactor*2;
    }
    private static long encrypt7(long n){

        return n+scaleFactor+shiftOffset;
    }
    private static long encrypt8(long n){

        return n*(shiftOffset+scaleFactor*2);
    }
    private static long encrypt9(long n){
        return n*(shiftOffset*2+scaleFactor);
    }

    private static String toMD5(String plainText) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Maps the signed byte to 0..255 and pads values below 16 with a zero, so each
                // byte gives exactly two hex digits; if MD5 is unavailable the empty string is
                // returned.
                if (i < 0)
                    i += 256;
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Long.toString(i, 16));
            }
            result = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

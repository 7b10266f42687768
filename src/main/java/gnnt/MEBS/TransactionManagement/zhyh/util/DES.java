/*
 * Encrypts and decrypts strings with single DES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 without line breaks. encode and decode both build their cipher through
 * cipher, so a round trip needs the same key string on both sides. Neither method keeps state
 * between calls.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 用给定的key（如用户的保护密码）对字符串进行DES加密或解密，密文为Base64字符串。
 * key按UTF-8取字节，不足8字节补0，超出8字节只取前8字节。
 */
public class DES {

	private static final String ENCODING = "UTF-8";

	/**
	 * 加密
	 *
	 * @param str 待加密的字符串
	 * @param key 密钥
	 * @return Base64密文，失败返回null
	 */
	public static String encode(String str, String key) {
		try {
			Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(str.getBytes(ENCODING)), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解密
	 *
	 * @param str Base64密文
	 * @param key 密钥
	 * @return 明文，密钥不对或密文有误时返回null
	 */
	public static String decode(String str, String key) {
		try {
			Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.decode(str, Base64.NO_WRAP)), ENCODING);
		} catch (Exception e) {
			// Any failure gives null, with nothing printed; this covers bad Base64, a wrong key
			// and a padding error.
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] src = key.getBytes(ENCODING);
		// Key bytes are counted after UTF-8 encoding, so each Chinese character takes 3 bytes. A
		// key of three Chinese characters is 9 bytes, and its last byte is dropped.
		System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
		return cipher;
	}
}

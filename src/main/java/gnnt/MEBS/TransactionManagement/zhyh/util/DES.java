/*
 * Encrypts a string under a password-like key into a Base64 text, and decrypts both that form and
 * the DES form. encode draws 32 random bytes and uses the first 16 as the PBKDF2 salt and the last
 * 16 as the CBC IV. It writes both bytes ahead of the AES ciphertext before Base64, and decode
 * splits that same layout back out. Text without the prefix goes through the 8-byte-key DES cipher
 * that encodeDes also uses, so encodeDes output decodes here as well.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用给定的key（如用户的保护密码）对字符串进行加密或解密，密文为Base64字符串。
 * encode：由key和随机盐经PBKDF2得到AES密钥，AES-CBC加随机IV，密文为"AES:"加Base64(盐+IV+密文)。
 * decode也读早先存下的DES密文：DES-ECB，key按UTF-8取字节，不足8字节补0，超出8字节只取前8字节；
 * encodeDes按这种DES形式加密，供按此解密的服务器报文使用。
 */
public class DES {

	private static final String ENCODING = "UTF-8";

	/** encode所出密文的前缀，早先的DES密文（Base64）不含":" */
	private static final String AES_FORM = "AES:";

	private static final int SALT_LENGTH = 16;

	private static final int IV_LENGTH = 16;

	private static final int ITERATIONS = 10000;

	/**
	 * 加密
	 *
	 * @param str 待加密的字符串
	 * @param key 密钥
	 * @return 密文，失败返回null
	 */
	public static String encode(String str, String key) {
		try {
			// Salt and IV share one buffer: aesCipher reads bytes 0–15 as salt and 16–31 as IV,
			// and decode skips exactly these 32 bytes, so all three must agree on this layout.
			byte[] saltAndIv = new byte[SALT_LENGTH + IV_LENGTH];
			new SecureRandom().nextBytes(saltAndIv);
			// A fresh salt per call gives a fresh derived key, so the same str and key encrypt to
			// a different text each time.
			byte[] data = aesCipher(Cipher.ENCRYPT_MODE, key, saltAndIv).doFinal(str.getBytes(ENCODING));
			// copyOf fills the tail with zeros and the ciphertext then overwrites it from offset
			// 32; e.g. a 5-byte plaintext pads to one 16-byte AES block, giving 48 bytes in all.
			byte[] all = Arrays.copyOf(saltAndIv, saltAndIv.length + data.length);
			System.arraycopy(data, 0, all, saltAndIv.length, data.length);
			// NO_WRAP keeps the Base64 on one line, so decode sees the prefix and the payload as
			// one unbroken string.
			return AES_FORM + Base64.encodeToString(all, Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure here, a null str or key included, is printed and the caller gets null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按DES形式加密
	 *
	 * @param str 待加密的字符串
	 * @param key 密钥
	 * @return Base64密文，失败返回null
	 */
	public static String encodeDes(String str, String key) {
		try {
			// Uses the same key handling as decode's DES branch, so decode can read the result
			// back.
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
	 * @param str encode或encodeDes所出的密文
	 * @param key 密钥
	 * @return 明文，密钥不对或密文有误时返回null
	 */
	public static String decode(String str, String key) {
		try {
			if (str.startsWith(AES_FORM)) {
				byte[] all = Base64.decode(str.substring(AES_FORM.length()), Base64.NO_WRAP);
				int start = SALT_LENGTH + IV_LENGTH;
				// The first 32 decoded bytes only feed the key and IV; the rest is decrypted.
				// Input shorter than 32 bytes gives a negative length, and a wrong key normally
				// fails the padding check; both end in the catch.
				return new String(aesCipher(Cipher.DECRYPT_MODE, key, all).doFinal(all, start, all.length - start), ENCODING);
			}
			Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.decode(str, Base64.NO_WRAP)), ENCODING);
		} catch (Exception e) {
			// Unlike encode, failures are not printed: null input, bad Base64 and a wrong key all
			// just yield null.
			return null;
		}
	}

	/** saltAndIv的前SALT_LENGTH字节为盐，其后IV_LENGTH字节为IV */
	private static Cipher aesCipher(int mode, String key, byte[] saltAndIv) throws Exception {
		// PBKDF2 with HMAC-SHA1 over 10000 rounds, salted with the first 16 bytes only, yields a
		// 256-bit AES key.
		PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), Arrays.copyOf(saltAndIv, SALT_LENGTH), ITERATIONS, 256);
		byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV is read from the same array at offset 16, length 16, so no separate copy is
		// needed.
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(saltAndIv, SALT_LENGTH, IV_LENGTH));
		return cipher;
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// e.g. key "abc" gives the bytes a, b, c followed by five zeros; a 10-byte UTF-8 key keeps
		// only its first 8.
		byte[] keyBytes = new byte[8];
		byte[] src = key.getBytes(ENCODING);
		System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// ECB takes no IV, so one plaintext under one key always gives the same ciphertext, unlike
		// encode.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
		return cipher;
	}
}

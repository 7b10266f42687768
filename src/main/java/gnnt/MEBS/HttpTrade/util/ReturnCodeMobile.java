/*
 * Turns Base64-encoded DES/CBC ciphertext with PKCS5 padding back into UTF-8 text. decode calls
 * init every time, which builds the static key and the IV from the same codekey bytes. The cipher
 * is then set up with those values.
 */
package gnnt.MEBS.HttpTrade.util;

import Decoder.BASE64Decoder;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ReturnCodeMobile {

	// 向量
	static AlgorithmParameterSpec iv = null;
	private static Key key = null;

	private static String codekey = "";

	/**
	 * Rebuilds the shared static key and iv on each call, both from codekey, so the IV always
	 * equals the key bytes.
	 */
	public static void init() throws Exception {
		// 使用密钥key生成密钥
		DESKeySpec keySpec = new DESKeySpec(codekey.getBytes());
		// 设置向量
		iv = new IvParameterSpec(codekey.getBytes());
		// 获得密钥工厂
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		// 生成密钥
		key = keyFactory.generateSecret(keySpec);
	}

	/**
	 * 解密
	 * 
	 * @param data Base64编码的密文
	 * @return 解密后的UTF-8文本
	 * @throws Exception
	 */
	public static String decode(String data) throws Exception {
		// 初始化密钥和向量
		init();
		Cipher deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		deCipher.init(Cipher.DECRYPT_MODE, key, iv);
		BASE64Decoder base64Decoder = new BASE64Decoder();
		// Base64 is undone first, then doFinal decrypts and strips the padding; a wrong key or
		// corrupt input makes it throw.
		byte[] pasByte = deCipher.doFinal(base64Decoder.decodeBuffer(data));
		return new String(pasByte, "UTF-8");
	}

	public static void main(String[] args) throws Exception
	{
		String str = "";
	    System.out.println(ReturnCodeMobile.decode(str));
	}

}

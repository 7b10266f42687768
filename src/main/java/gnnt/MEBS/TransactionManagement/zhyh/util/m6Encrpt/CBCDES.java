/*
 * Encrypts and decrypts GBK text with DES/CBC/PKCS5Padding, producing and accepting base64
 * ciphertext. The key lives in the static _keyCode, stored as base64 or raw depending on
 * _needBase64Coder. getByteCode turns it back into bytes, which serve as both the key and the IV.
 * Because this state is static, setKeyCode and setNeedBase64Coder affect every later encode and
 * decode in the process. Any exception inside encode or decode is printed and yields null.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util.m6Encrpt;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本类可以把字符串通过给定的key进行DES加密或解密
 * 
 * 字符串按 GBK 编码处理，key 码可选择是否进行 base64 编码。
 */
public class CBCDES {

	/** 用于编码转换 */
	private static String _encoding = "GBK";

	// 是否需要进行base64编码
	private static boolean _needBase64Coder = true;

	/** 用于对数据进行 DES 加密的 key */
	private static String _keyCode = "CHANGEME";

	/**
	 * 给定一个字符串，返回一个字符串
	 * 
	 * @param str
	 *            待加密的字符串
	 * @return 加密后经 base64 编码的字符串
	 */
	public static String encode(String str) {
		String result = null;
		try {
			// cipher.init rejects an IV that is not the 8-byte DES block, so key bytes of any
			// other length end up as a null result.
			SecretKey sKey = initKey(_keyCode);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// 使用 key 的字节作为 IV
			byte[] bytes = getByteCode(_keyCode);
			IvParameterSpec iv = new IvParameterSpec(bytes);

			// 设置为加密模式
			cipher.init(Cipher.ENCRYPT_MODE, sKey, iv);
			// A null str throws inside the try, so the method returns null.
			result = baseEncode(cipher.doFinal(str.getBytes(_encoding)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 给定一个字符串，返回一个字符串
	 * 
	 * @param pwd
	 *            待解密的字符串，通用为 base64 编码
	 * @return 字符串解密后的字符串
	 */
	public static String decode(String pwd) {

		String result = null;
		try {
			SecretKey sKey = initKey(_keyCode);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// 使用 key 的字节作为 IV
			byte[] bytes = getByteCode(_keyCode);
			IvParameterSpec iv = new IvParameterSpec(bytes);

			// 设置为解密模式
			cipher.init(Cipher.DECRYPT_MODE, sKey, iv);
			// Input is base64-decoded before decryption. A wrong key or bad padding throws, and
			// null is returned.
			byte[] orgBytes = cipher.doFinal(baseDecode(pwd));
			result = new String(orgBytes, _encoding);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 设置用于加密解密的 key 码
	 * 
	 * @param keyCode
	 *            为可变字符串，至少为 8 个字符，而且要求字符串长度为 8 的倍数，否则会出现异常。
	 * 
	 * 
	 */
	public static void setKeyCode(String keyCode) {
		if (keyCode == null) {
			throw new IllegalArgumentException("DES 加密设置的 key 码为空");
		}

		// The check counts characters, not GBK bytes: an 8-character key passes and a 3-character
		// key throws.
		if ((keyCode.length() % 8) != 0) {
			throw new IllegalArgumentException("DES 加密设置的 key 码长度必须是 8 的倍数");
		}

		// In base64 mode the stored form is base64 of the GBK bytes. getByteCode decodes it back
		// to those same bytes, so both modes yield identical key bytes.
		if (_needBase64Coder) {
			try {
				_keyCode = baseEncode(keyCode.getBytes(_encoding));
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else {
			_keyCode = keyCode;
		}
	}

	/**
	 * 设置是否根据 base64编码处理 key 码 换言之，如果设置需要，则会 keyCode 进行加密操作。 默认为 true
	 */
	public static void setNeedBase64Coder(boolean needBase64Coder) {
		// Converting only on an actual change stops the stored key being encoded or decoded twice.
		// reSetKeyCode converts whatever form is currently stored, so setKeyCode and this setter
		// can be called in either order.
		if (_needBase64Coder != needBase64Coder) {
			// 如果有切换，那么 _keyCode 需要进行相应的处理
			_needBase64Coder = needBase64Coder;
			reSetKeyCode();
		}
	}

	/**
	 * 重新判断 keyCode，其作用在于重新设置 因为 setKeyCode 和 setNeedBase64Coder
	 * 的先后关系任意，不能简单的根据 needBase64Coder 来判断
	 */
	private static void reSetKeyCode() {
		try {
			if (_needBase64Coder) {
				_keyCode = baseEncode(_keyCode.getBytes(_encoding));
			} else {
				// Reverses the base64 step above, back to the raw key text.
				_keyCode = new String(baseDecode(_keyCode), _encoding);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("重新定义 keyCode 异常", e);
		}
	}

	/**
	 * 根据 keyCode 来取得相应的字节码
	 */
	private static byte[] getByteCode(String encodeKey) {
		byte[] code = null;
		try {
			if (_needBase64Coder) {
				code = baseDecode(encodeKey);
			} else {
				code = encodeKey.getBytes(_encoding);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * 初始化加密解密的 key
	 * 
	 * @return
	 */
	private static SecretKey initKey(String encodeKey) {
		SecretKey result = null;
		try {
			byte[] code = getByteCode(encodeKey);
			result = new SecretKeySpec(code, "DES");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 用于编码转换 */
	private static String baseEncode(byte[] bytes) throws Exception {
		BASE64Encoder base64E = new BASE64Encoder();
		return base64E.encode(bytes);
	}

	/** 用于解码转换 */
	private static byte[] baseDecode(String str) throws Exception {
		BASE64Decoder base64D = new BASE64Decoder();
		return base64D.decodeBuffer(str);
	}

	/**
	 * 测试专用代码
	 */
	public static void main(String[] args) throws Exception {
		// 不进行 base64 编码
		setNeedBase64Coder(false);

		String str = "123sd432321";
		String en = null;
		String de = null;
		long t1 = System.currentTimeMillis();
		// Runs 100000 encodes and then 100000 decodes with base64 key handling off, then prints
		// the last ciphertext, the plaintext, whether the round trip matched and the two elapsed
		// times in milliseconds.
		for (int i = 0; i < 100000; ++i) {
			en = encode(str);
		}
		long t2 = System.currentTimeMillis();
		for (int i = 0; i < 100000; ++i) {
			de = decode(en);
		}

		long t3 = System.currentTimeMillis();

		System.out.println(en);
		System.out.println(de);
		System.out.println(str.equals(de));
		System.out.println((t2 - t1) + "  " + (t3 - t2));
	}
}

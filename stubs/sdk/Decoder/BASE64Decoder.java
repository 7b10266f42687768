// Stand-in for the Decoder.BASE64Decoder jar (a copy of sun.misc.BASE64Decoder): decodes through java.util.Base64.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

	/**
	 * Bytes of a Base64 text; line breaks (CR/LF) in it are skipped.
	 */
	public byte[] decodeBuffer(String text) throws IOException {
		try {
			return Base64.getDecoder().decode(text.replace("\r", "").replace("\n", ""));
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}

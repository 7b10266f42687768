// Stand-in for the Decoder.BASE64Encoder jar (a copy of sun.misc.BASE64Encoder): encodes through java.util.Base64.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

	/** bytes per output line: 57 bytes give 76 characters */
	private static final int BYTES_PER_LINE = 57;

	/**
	 * Base64 of the bytes, with a line separator after every full line of 57 bytes
	 * (also after the last line when it is full), as sun.misc.BASE64Encoder.encode writes it.
	 */
	public String encode(byte[] bytes) {
		String separator = System.getProperty("line.separator");
		Base64.Encoder encoder = Base64.getEncoder();
		StringBuilder out = new StringBuilder();
		for (int start = 0; start < bytes.length; start += BYTES_PER_LINE) {
			int length = Math.min(BYTES_PER_LINE, bytes.length - start);
			byte[] line = new byte[length];
			System.arraycopy(bytes, start, line, 0, length);
			out.append(encoder.encodeToString(line));
			if (length == BYTES_PER_LINE) {
				out.append(separator);
			}
		}
		return out.toString();
	}
}

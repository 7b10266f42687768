/*
 * Draws a QR code with ZXing into a bitmap, optionally places a logo in the middle, and writes the
 * result to a file as JPEG. It returns false on empty content or on any encoding or file error.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

	/**
	 * 生成二维码图片并保存为JPEG文件
	 *
	 * @param content  二维码内容
	 * @param widthPix 图片宽度
	 * @param heightPix 图片高度
	 * @param logoBm   中间的logo，可为null
	 * @param filePath 保存的文件路径
	 * @return 生成并保存成功返回true
	 */
	public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
		// Empty content returns false before any file is opened.
		if (content == null || content.length() == 0) {
			return false;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Asks for a quiet zone of one module around the code.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					// Pixels are stored row by row, so pixel (x, y) sits at y*widthPix+x. Set
					// modules become opaque black and the rest opaque white.
					pixels[y * widthPix + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logoBm != null) {
				// logo占二维码宽度的1/5，放在正中
				Canvas canvas = new Canvas(bitmap);
				// For a 500-wide code and a 200-wide logo, the scale is 500/5/200 = 0.5.
				float scale = widthPix / 5f / logoBm.getWidth();
				canvas.scale(scale, scale, widthPix / 2f, heightPix / 2f);
				// The logo is placed centered at full size, and the canvas scale about the center
				// shrinks it in place. Its span of 150..350 becomes 200..300, which is 100 pixels
				// wide.
				canvas.drawBitmap(logoBm, (widthPix - logoBm.getWidth()) / 2f, (heightPix - logoBm.getHeight()) / 2f, null);
			}
			FileOutputStream out = new FileOutputStream(filePath);
			try {
				// Quality is 100, and the method returns compress's own result.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				// The stream is closed even if compress throws.
				out.close();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}

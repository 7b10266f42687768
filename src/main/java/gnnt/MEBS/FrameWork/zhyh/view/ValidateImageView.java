/*
 * Makes a four-digit numeric image check: each call picks new random digits, draws them with
 * random colours and offsets and three crossing lines on a 120×48 bitmap, shows the bitmap and
 * returns the digits so the caller can compare them with what the user typed.
 */
package gnnt.MEBS.FrameWork.zhyh.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * 登录页的图片验证码：生成4位数字验证码，画成图片显示，并返回验证码文字
 */
public class ValidateImageView extends ImageView {
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 120;
	private static final int HEIGHT = 48;
	private final Random random = new Random();

	public ValidateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 生成新的验证码并显示
	 *
	 * @return 验证码文字
	 */
	public String getValidataAndSetImage() {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			// Each digit is 0 to 9, so the code is always four characters and leading zeros are
			// kept, for example "0427".
			code.append(random.nextInt(10));
		}
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The text size is 48 * 2 / 3 = 32 px.
		paint.setTextSize(HEIGHT * 2 / 3f);
		for (int i = 0; i < CODE_LENGTH; i++) {
			// Channels below 150 keep the digits darker than the light grey background, whose
			// channels are 0xEE.
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// The digits sit in 25 px slots, (120 - 20) / 4, starting at x = 10, which gives 10,
			// 35, 60 and 85; the baseline is 36 raised by 0 to 5 random pixels.
			canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * (WIDTH - 20) / CODE_LENGTH,
					HEIGHT * 3 / 4f - random.nextInt(6), paint);
		}
		// 干扰线
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			// The lines are drawn after the digits, so they cross over them.
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		setImageBitmap(bitmap);
		return code.toString();
	}
}

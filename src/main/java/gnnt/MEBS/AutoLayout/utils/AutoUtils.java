package gnnt.MEBS.AutoLayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 按设计稿尺寸（竖屏720×1280像素）换算成当前屏幕的像素
 */
public class AutoUtils {

	/** 设计稿宽度 */
	private static final int DESIGN_WIDTH = 720;
	/** 设计稿高度 */
	private static final int DESIGN_HEIGHT = 1280;

	/**
	 * 设计稿上的宽度值换算成屏幕像素
	 */
	public static int getPercentWidthSize(int val) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
		return (int) ((long) val * screenWidth / DESIGN_WIDTH);
	}

	/**
	 * 设计稿上的高度值换算成屏幕像素
	 */
	public static int getPercentHeightSize(int val) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
		return (int) ((long) val * screenHeight / DESIGN_HEIGHT);
	}
}

/*
 * Scales sizes drawn on a 720×1280 portrait design into pixels for the current screen. Width
 * values are scaled against the shorter screen edge and height values against the longer one.
 * autoSize applies this to a view's layout size, margins, padding and text size. It marks the view
 * with a tag, so a later call leaves the view alone.
 */
package gnnt.MEBS.AutoLayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.AutoLayout.R;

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
		// Taking the shorter edge gives the same result in portrait and landscape; on a 1080×1920
		// screen a design width of 100 becomes 100*1080/720 = 150.
		int screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
		// The product is widened to long so large values do not overflow before the division; the
		// int cast then drops any fraction.
		return (int) ((long) val * screenWidth / DESIGN_WIDTH);
	}

	/**
	 * 设计稿上的高度值换算成屏幕像素
	 */
	public static int getPercentHeightSize(int val) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// The longer edge stands for the design height: on 1080×1920, a value of 100 becomes
		// 100*1920/1280 = 150.
		int screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
		return (int) ((long) val * screenHeight / DESIGN_HEIGHT);
	}

	/**
	 * 把view按设计稿给出的尺寸（宽高、内外边距、字号）换算成屏幕像素；已换算过的view不再换算
	 */
	public static void autoSize(View view) {
		// The tag marks a view that is already scaled; without it a second call would scale the
		// same sizes again.
		if (view.getTag(R.id.id_tag_autolayout_size) != null) {
			return;
		}
		view.setTag(R.id.id_tag_autolayout_size, Boolean.TRUE);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			// Only positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative constants
			// and stay as they are.
			if (params.width > 0) {
				params.width = getPercentWidthSize(params.width);
			}
			if (params.height > 0) {
				params.height = getPercentHeightSize(params.height);
			}
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
				margin.leftMargin = getPercentWidthSize(margin.leftMargin);
				margin.rightMargin = getPercentWidthSize(margin.rightMargin);
				margin.topMargin = getPercentHeightSize(margin.topMargin);
				margin.bottomMargin = getPercentHeightSize(margin.bottomMargin);
			}
		}
		// Sizes and margins are scaled only if layout params are already set, but padding is
		// scaled either way.
		view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
				getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// The text size is read in pixels and scaled by width: 28 px becomes 42 px on a
			// 1080-wide screen, with fractions dropped.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPercentWidthSize((int) textView.getTextSize()));
		}
	}
}

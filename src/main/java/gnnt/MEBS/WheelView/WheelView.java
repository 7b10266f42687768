/*
 * Draws the fixed decoration of a wheel picker on top of what the base View draws: a translucent
 * band across the middle third, plus shadows over the top and bottom thirds. The drawables are
 * created lazily on the first draw, so a subclass that assigns its own before then keeps them.
 */
package gnnt.MEBS.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择控件的基类：画出背景、中间选中框及上下两端的渐隐阴影；
 * 子类可重写initResourcesIfNecessary换成自己的图片
 */
public class WheelView extends View {

	/** 阴影颜色：从两端的不透明灰色渐变为透明 */
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	/** 中间选中框 */
	protected Drawable centerDrawable;
	/** 顶部阴影 */
	protected GradientDrawable topShadow;
	/** 底部阴影 */
	protected GradientDrawable bottomShadow;

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context) {
		super(context);
	}

	/**
	 * 初始化所需的图片（只在还没有时创建）
	 */
	protected void initResourcesIfNecessary() {
		if (centerDrawable == null) {
			centerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0x70FFFFFF, 0x70FFFFFF });
		}
		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		}
		if (bottomShadow == null) {
			// BOTTOM_TOP puts the dark end of the gradient at the bottom edge, mirroring the top
			// shadow.
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		initResourcesIfNecessary();
		int width = getWidth();
		int height = getHeight();
		// 中间选中框占三分之一高度
		int itemHeight = height / 3;
		// For a view 300 px tall, itemHeight is 100 and the band runs from 100 to 200, while the
		// shadows cover 0 to 100 and 200 to 300.
		int top = (height - itemHeight) / 2;
		centerDrawable.setBounds(0, top, width, top + itemHeight);
		centerDrawable.draw(canvas);
		topShadow.setBounds(0, 0, width, itemHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, height - itemHeight, width, height);
		bottomShadow.draw(canvas);
	}
}

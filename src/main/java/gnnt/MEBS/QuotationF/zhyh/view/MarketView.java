/*
 * A TextView preset with a light grey background, 5dp padding on every side, dark grey text and a
 * 16dp text size.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

public class MarketView extends TextView {
	private static final int DEFAULT_TEXT_SIZE = 16;
	private static final int DEFAULT_TEXT_COLOR = 0xff333333;
	private static final int DEFAULT_PADDING = 5;
	private static final int DEFAULT_BACKGROUOD = 0xffdddddd;

	public MarketView(Context context) {
		this(context, null);
	}

	public MarketView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// These setters run after the superclass has applied any XML attributes, so they override
		// any background, padding, text colour or size given in a layout.
		int padding = DisplayUtil.dip2px(context, DEFAULT_PADDING);
		setBackgroundColor(DEFAULT_BACKGROUOD);
		setPadding(padding, padding, padding, padding);
		setTextColor(DEFAULT_TEXT_COLOR);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
	}
}

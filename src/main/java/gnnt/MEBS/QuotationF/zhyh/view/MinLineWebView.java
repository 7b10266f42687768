/*
 * A plain WebView subclass with the two usual constructors, so it can be created in code or
 * inflated from XML.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 分时图下方显示F10资料的网页，由 MinLineScrollView 测量并随之滚动。
 */
public class MinLineWebView extends WebView {

	public MinLineWebView(Context context) {
		super(context);
	}

	public MinLineWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

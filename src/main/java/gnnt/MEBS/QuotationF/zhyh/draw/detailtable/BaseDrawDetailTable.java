/*
 * Abstract base for detail tables drawn on a canvas: buy/sell levels, time-and-sales bills and the
 * latest quote. The constructor records whether the screen is in landscape. It then prepares one
 * anti-aliased Paint with a 10sp font and measures the character widths, font metrics and line
 * height that subclasses use to lay out cells. Subclasses supply the size, the painting and the
 * text setters. The buy/sell hit-test and lookup methods here only return 0 or null unless a
 * subclass overrides them.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.detailtable;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.Vector;

public abstract class BaseDrawDetailTable {
	public Context mContext;
	protected Resources mResources;
	public RHColor mColor;
	public Paint mPaint;
	/**
	 * Captured once in the constructor from the current orientation. It is not refreshed if the
	 * orientation changes afterwards.
	 */
	public boolean mIsH = false;
	public float mFontWidth1;
	public float mFontWidth2;
	public Paint.FontMetrics mFontMetrics;
	public int mFontHeight;
	public float mSideGap;
	public String defaultStr = "--";
	/**
	 * This field is static, so every instance of every subclass shares one value.
	 */
	public static int mVGap;
	public int mHGap;

	public BaseDrawDetailTable(Context context, RHColor color) {
		this.mContext = context;
		mResources = this.mContext.getResources();
		mColor = color;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mIsH = true;
		} else {
			mIsH = false;
		}
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// The stroke is 0.8dp converted to pixels, so lines keep the same physical width across
		// screen densities.
		mPaint.setStrokeWidth(DisplayUtil.dip2px(context, 0.8f));
		mPaint
				.setTypeface(Typeface.create(context.getResources().getString(
						R.string.Quotation_BaseDrawDetailTable_java_0),
						Typeface.NORMAL));
		// The text size is set before any measuring below, so the widths and metrics match the
		// text as it will be drawn.
		mPaint.setTextSize(DisplayUtil.sp2px(context, 10.0f));
		// Width of a single Latin character, for sizing narrow text.
		mFontWidth1 = mPaint.measureText("a");
		// Width of a resource string measured with the same paint, for a second character width.
		mFontWidth2 = mPaint.measureText(context.getResources().getString(
				R.string.Quotation_BaseDrawDetailTable_java_1));
		mFontMetrics = mPaint.getFontMetrics();
		// The line height is the full span from the top to the bottom of the font metrics,
		// truncated to an int.
		mFontHeight = (int) (mFontMetrics.bottom - mFontMetrics.top);
		// The side gap reuses the font's bottom metric as padding.
		mSideGap = mFontMetrics.bottom;
	}

	/** 整体宽 */
	abstract public int getWidth();

	/** 整体高 */
	abstract public int getHeight();

	/** 绘制表格 */
	abstract public void paintDetailTable(Canvas canvas, Rect rect);

	/** 设置买卖档表格内容 */
	public void setBuySellTexts(Rect rect, QuoteResponseVO.Quote quote, int showPriceId,
			int showNumId) {
	}

	/** 设置时间成交表格内容 */
	abstract public void setBillTexts(Rect rect, QuoteResponseVO.Quote quote,
			Vector<BillDataResponseVO.BillData> bills, int fractionDigits);

	/** 设置最新行情表格内容 */
	abstract public void setQuoteTexts(Rect rect, QuoteResponseVO.Quote quote,
			int showPriceId, int showNumId);

	/**
	 * 获取买卖档 点击的区域索引，数组{买1，买2，卖1，卖2}
	 * 
	 * @param x
	 * @param y
	 * @return 返回点的那个矩形区域索引 ；-1 买1；-2买2；1 卖1；2卖2；0 未找到
	 */
	public int getEveryBSIndex(float x, float y) {
		// The default returns 0, meaning no buy/sell area was hit.
		return 0;
	}

	/**
	 * 获取某一个矩形的位置; 矩形顺序{买1，买2，卖1，卖2}
	 * 
	 * @param index
	 * @return
	 */
	public Rect getEveryBSRect(int index) {
		// The default has no rectangles and returns null, so callers must check for null.
		return null;
	}

	/**
	 * 根据下标，获取买卖的价格
	 * 
	 * @param index
	 * @return
	 */
	public String getEveryBSPrice(int index) {
		// The default returns null, meaning no price is available for the index.
		return null;
	}
}

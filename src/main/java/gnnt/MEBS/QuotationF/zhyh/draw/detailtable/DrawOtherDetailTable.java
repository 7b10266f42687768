/*
 * Lays out and draws a quote detail panel with three regions. The first is an eight-row block of
 * quote fields. The second is a short list of recent trades with per-trade volume and a direction
 * arrow. The third is a header row over stacked sell and buy order levels. Each set method stores
 * its region rectangle and rebuilds a list of TextPaintUnit entries with finished text, colour and
 * baseline position. paintDetailTable only walks those lists with the shared mPaint, so a set call
 * must run before its region appears. The buy/sell list is also kept without its header, as rows
 * of three units that getEveryBSIndex, getEveryBSRect and getEveryBSPrice use to map a touch to a
 * level and read its price.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.detailtable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 详情数据的各种信息
 */
public class DrawOtherDetailTable extends BaseDrawDetailTable{
	private final String TAG = "DrawOtherDetailTable";
	/**
	 * Rebuilt by setQuoteTexts as seven rows of four units (label, value, label, value) followed
	 * by one row of two units. The first unit is therefore the top-left label and the last unit is
	 * the bottom row's value.
	 */
	private ArrayList<TextPaintUnit> mQuoteTexts = new ArrayList<TextPaintUnit>();
	//区域的矩形
	private Rect mQuoteRect;

	/**
	 * Four units per trade row, in the column order time, price, volume, arrow. setBillTexts
	 * relies on this stride of four to place each new row under the previous one.
	 */
	private ArrayList<TextPaintUnit> mBillTexts = new ArrayList<TextPaintUnit>();
	/**
	 * Stays null until setBillTexts runs, and paintBill draws nothing while it is null.
	 */
	private Rect mBillRect;
	
	/**
	 * Holds the header units (rate label, rate, difference label, difference) and then three units
	 * per level (label, price, amount), with all sell levels before all buy levels.
	 */
	private ArrayList<TextPaintUnit> mBuySellTexts = new ArrayList<TextPaintUnit>();
	/**
	 * Copy of mBuySellTexts without the four header units. Unit index*3 is the label and unit
	 * index*3+1 the price of level row index. It is replaced only at the end of setBuySellTexts,
	 * and only when the quote is non-null.
	 */
	private ArrayList<TextPaintUnit> mBuySellPartTexts = new ArrayList<TextPaintUnit>();
	private Rect mBuySellRect;

	/**
	 * Marker appended to the sell and buy labels, indexed by the level number 0 to 4.
	 */
	private String[] bsNum = {"\u2460", "\u2461", "\u2462", "\u2463", "\u2464"};

	public DrawOtherDetailTable(Context context, RHColor color) {
		super(context, color);

		// Both branches assign the same horizontal gap from DisplayUtil.dip2px(context, 1). mHGap
		// later splits the two column pairs around the region's centre line.
		if (mIsH) {
			mHGap = DisplayUtil.dip2px(context, 1);
		} else {
			mHGap = DisplayUtil.dip2px(context, 1);
		}
	}

	/**
	 * Draws the outer frame first, then each region from its prepared list; a region whose
	 * rectangle is still null is skipped. Lines use STROKE with anti-aliasing off so one-pixel
	 * dividers stay sharp. The paint is set back to FILL with anti-aliasing before any text,
	 * because every draw step in this class shares mPaint.
	 */
	@Override
	public void paintDetailTable(Canvas canvas, Rect detailTableRect) {
		//绘制外框线
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(false);
		mPaint.setColor(mColor.clDivider);
		canvas.drawRect(detailTableRect, mPaint);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);

		//绘制行情内容
		paintQuote(canvas);

		//绘制成交内容
		paintBill(canvas);

		//绘制委托内容
		paintBuySell(canvas);
	}
	
	/**
	 * Draws a vertical divider on the region's left edge, then every quote unit. After the first
	 * unit and after the last unit it draws a horizontal divider at that unit's baseline plus the
	 * font's bottom extent, so one line sits under the first row and one under the eighth.
	 */
	private void paintQuote(Canvas canvas) {
		if (mQuoteRect != null) {
			//绘制左侧的分割线
			mPaint.setColor(mColor.clDivider);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setAntiAlias(false);
			canvas.drawLine(mQuoteRect.left, mQuoteRect.top, mQuoteRect.left, mQuoteRect.bottom, mPaint);

			mPaint.setAntiAlias(true);
			mPaint.setStyle(Paint.Style.FILL);
			for (int i=0; i<mQuoteTexts.size(); i++) {
				mPaint.setColor(mQuoteTexts.get(i).color);
				canvas.drawText(mQuoteTexts.get(i).text,
						mQuoteTexts.get(i).x, mQuoteTexts.get(i).y, mPaint);

				// mQuoteRect is only set by setQuoteTexts, which always adds 30 units. Index 0 is
				// the first row's left label and the last index is the eighth row's value, so
				// exactly two horizontal dividers are drawn.
				if (i == 0 || i == mQuoteTexts.size()-1) {
					mPaint.setColor(mColor.clDivider);
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setAntiAlias(false);
					canvas.drawLine(mQuoteRect.left, mQuoteTexts.get(i).y+mFontMetrics.bottom,
							mQuoteRect.right, mQuoteTexts.get(i).y+mFontMetrics.bottom, mPaint);
					mPaint.setStyle(Paint.Style.FILL);
					mPaint.setAntiAlias(true);
				}
			}

		}
	}

	/**
	 * The left divider is drawn even when mBillTexts is empty, which is the case after
	 * setBillTexts returned early for missing data.
	 */
	private void paintBill(Canvas canvas) {
		if (mBillRect != null) {
			//绘制左侧的分割线
			mPaint.setColor(mColor.clDivider);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setAntiAlias(false);
			canvas.drawLine(mBillRect.left, mBillRect.top, mBillRect.left, mBillRect.bottom, mPaint);

			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setAntiAlias(true);

			if (mBillTexts.size() != 0) {
				//绘制成交
				for (int i=0; i<mBillTexts.size(); i++) {
					mPaint.setColor(mBillTexts.get(i).color);
					canvas.drawText(mBillTexts.get(i).text, mBillTexts.get(i).x, mBillTexts.get(i).y, mPaint);
				}
			}
		}
	}

	/**
	 * Draws two full-width dividers, one a font height below the top under the header row and one
	 * six font heights below the top, then draws every buy/sell unit.
	 */
	private void paintBuySell(Canvas canvas) {
		if (mBuySellRect != null) {
			mPaint.setColor(mColor.clDivider);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setAntiAlias(false);
			canvas.drawLine(mBuySellRect.left, mBuySellRect.top+mFontHeight, mBuySellRect.right,
					mBuySellRect.top+mFontHeight, mPaint);
			canvas.drawLine(mBuySellRect.left, mBuySellRect.top+mFontHeight*6, mBuySellRect.right,
					mBuySellRect.top+mFontHeight*6, mPaint);

			mPaint.setAntiAlias(true);
			mPaint.setStyle(Paint.Style.FILL);
			for (int i=0; i<mBuySellTexts.size(); i++) {
				mPaint.setColor(mBuySellTexts.get(i).color);
				canvas.drawText(mBuySellTexts.get(i).text,
						mBuySellTexts.get(i).x, mBuySellTexts.get(i).y, mPaint);
			}
		}
	}

	@Override
	public int getHeight() {
		// Eleven rows, each one font height plus the vertical gap mVGap.
		return (mFontHeight+mVGap)*11;
	}

	@Override
	public int getWidth() {
		// Each float width is truncated to int before it is multiplied, and two horizontal gaps
		// are added.
		return (int)mFontWidth2*9 + (int)mFontWidth1*28 + mHGap*2;
	}
	
	/**
	 * 返回委托比率（下标0）和委托差值（下标1）
	 */
	private float[] computeConsignDiffRate(QuoteResponseVO.Quote quote, int showBuySellNum) {
		// Sums buy and sell amounts over the first showBuySellNum levels, or fewer if bsList is
		// shorter. Returns null when quote or bsList is null or empty, and {0, 0} when both sums
		// are zero, which avoids a zero divisor. Otherwise index 0 is (buy - sell) / (buy + sell)
		// * 100 and index 1 is buy - sell. Example: buy 300 and sell 100 give {50, 200}; buy 100
		// and sell 300 give {-50, -200}.
		float[] array = null;
		array = new float[2];
		float buySum = 0, sellSum = 0;
		if (quote != null && quote.bsList != null && quote.bsList.size() > 0) {
			for (int i=0; i<showBuySellNum && i<quote.bsList.size(); i++) {
				buySum += quote.bsList.get(i).buyAmount;
				sellSum += quote.bsList.get(i).sellAmount;
			}

			if (buySum == 0 && sellSum == 0)	{
				array[1] = 0;
				array[0] = 0;
			} else {
				array[1] = buySum - sellSum;
				array[0] = (buySum-sellSum)/(buySum + sellSum)*100;
			}
		} else {
			array = null;
		}
		return array;
	}

	/**
	 * Picks the rise colour when price is above compare, the fall colour when below, and the flat
	 * colour when they are equal. Callers pass yesterBalancePrice, or 0 to colour a value by its
	 * sign.
	 */
	private int getPriceColor(float price, float compare) {
		return price > compare ? mColor.clIncrease : (price < compare ? mColor.clDecrease : mColor.clEqual);
	}

	/**
	 * 返回箭头方向：0 向上，1 向下，2 持平
	 */
	private byte getArrow(BillDataResponseVO.BillData billPre, BillDataResponseVO.BillData bill) {
		// Compares the trade's curPrice with the previous trade's buyPrice and sellPrice. No
		// previous trade gives flat (2). A previous buyPrice at or below 0.001 gives down. A price
		// at or above the previous sellPrice gives up, and one at or below the previous buyPrice
		// gives down. bill must be non-null whenever billPre is.
		byte arrow;
		if (billPre == null){
			arrow = 2;
		} else if (billPre.buyPrice <= 0.001F) {
			arrow = 1;
		} else if (bill.curPrice >= billPre.sellPrice) {
			arrow = 0;
		} else if (bill.curPrice <= billPre.buyPrice) {
			arrow = 1;
		} else {
			// Between the two prices, each distance is scaled by 1000 and truncated, the nearer
			// side wins and a tie is flat. Example: previous buy 10.0, sell 10.5 and current
			// 10.375 give uInt 125 and dInt 375, so up.
			int uInt = (int)((billPre.sellPrice - bill.curPrice) * 1000);
			int dInt = (int)((bill.curPrice - billPre.buyPrice) * 1000);
			if (uInt < dInt) {
				arrow = 0;
			} else if (uInt > dInt) {
				arrow = 1;
			} else {
				arrow = 2;
			}
		}
		return arrow;
	}

	@Override
	public void setQuoteTexts(Rect clientRect, QuoteResponseVO.Quote quote, int exchangeType, int decimals) {
		// Each row's baseline is top + row * mFontHeight - mFontMetrics.top. The metrics' top is
		// negative, so the font's top extent lands on the row's top edge. Left values are
		// right-aligned to the centre minus half of mHGap, and right values to the right edge
		// minus mSideGap, so their x depends on the measured width of the final text.
		mQuoteRect = clientRect;
		mQuoteTexts.clear();
		
		//第一行
		TextPaintUnit wp = new TextPaintUnit();
		wp.text = mResources.getString(R.string.hq_other_out_amount);
		wp.color = mColor.clItem;
		wp.x = clientRect.left + mSideGap;
		wp.y = clientRect.top - mFontMetrics.top;
		mQuoteTexts.add(wp);

		TextPaintUnit wpz = new TextPaintUnit();
		// Volume-type fields show defaultStr when the quote is missing or the value is zero or
		// negative, and use the volume colour either way.
		if (quote == null || quote.outAmount <= 0) {
			wpz.text = defaultStr;
		} else {
			wpz.text = String.valueOf(quote.outAmount);
		}
		wpz.color = mColor.clVolume;
		wpz.x = clientRect.left + clientRect.width()/2 - mPaint.measureText(wpz.text)
				- mHGap/2;
		wpz.y = wp.y;
		mQuoteTexts.add(wpz);
		
		TextPaintUnit np = new TextPaintUnit();
		np.text = mResources.getString(R.string.hq_other_in_amount);
		np.color = mColor.clItem;
		np.x = clientRect.left + clientRect.width()/2 + mHGap/2;
		np.y = wp.y;
		mQuoteTexts.add(np);
		
		TextPaintUnit npz = new TextPaintUnit();
		if (quote == null || quote.inAmount <= 0) {
			npz.text = defaultStr;
		} else {
			npz.text = String.valueOf(quote.inAmount);
		}
		npz.color = mColor.clVolume;
		npz.x = clientRect.right - mPaint.measureText(npz.text) - mSideGap;
		npz.y = wp.y;
		mQuoteTexts.add(npz);

		//第二行的
		TextPaintUnit zx = new TextPaintUnit();
		zx.text = mResources.getString(R.string.hq_other_cur_price);
		zx.color = mColor.clItem;
		zx.x = clientRect.left + mSideGap;
		zx.y = clientRect.top + mFontHeight - mFontMetrics.top;
		mQuoteTexts.add(zx);

		TextPaintUnit zxz = new TextPaintUnit();
		// Price fields fall back to defaultStr in the number colour when the price or
		// yesterBalancePrice is not positive. Otherwise they are coloured by comparison with
		// yesterBalancePrice.
		if (quote == null || (quote != null && (quote.curPrice <= 0 || quote.yesterBalancePrice <= 0))) {
			zxz.color = mColor.clNumber;
			zxz.text = defaultStr;
		} else {
			zxz.color = getPriceColor(quote.curPrice, quote.yesterBalancePrice);
			zxz.text = CommonUtils.FloatToString(quote.curPrice, decimals);
		}
		zxz.x = clientRect.left + clientRect.width()/2 - mPaint.measureText(zxz.text) -
				mHGap/2;
		zxz.y = zx.y;
		mQuoteTexts.add(zxz);

		TextPaintUnit pj = new TextPaintUnit();
		pj.text = mResources.getString(R.string.hq_other_average);
		pj.color = mColor.clItem;
		pj.x = clientRect.left + clientRect.width()/2 + mHGap/2;
		pj.y = zx.y;
		mQuoteTexts.add(pj);

		TextPaintUnit pjz = new TextPaintUnit();
		if (quote == null || (quote != null && (quote.balancePrice <= 0 || quote.yesterBalancePrice <= 0))) {
			pjz.color = mColor.clNumber;
			pjz.text = defaultStr;
		} else {
			pjz.color = getPriceColor(quote.balancePrice, quote.yesterBalancePrice);
			pjz.text = CommonUtils.FloatToString(quote.balancePrice, decimals);
		}
		pjz.x = clientRect.right - mPaint.measureText(pjz.text) - mSideGap;
		pjz.y = zx.y;
		mQuoteTexts.add(pjz);

		//第三行
		TextPaintUnit zd = new TextPaintUnit();
		zd.text = mResources.getString(R.string.hq_other_value_change);
		zd.color = mColor.clItem;
		zd.x = clientRect.left + mSideGap;
		zd.y = clientRect.top + mFontHeight*2 - mFontMetrics.top;
		mQuoteTexts.add(zd);

		TextPaintUnit zdz = new TextPaintUnit();
		if (quote == null || (quote != null && (quote.curPrice <= 0 || quote.yesterBalancePrice <= 0))) {
			zdz.color = mColor.clNumber;
			zdz.text = defaultStr;
		} else {
			zdz.color = getPriceColor(quote.curPrice, quote.yesterBalancePrice);
			// The change is curPrice - yesterBalancePrice at the quote's decimals. For example,
			// 10.5 against 10 gives 0.5 in the rise colour.
			zdz.text = CommonUtils.FloatToString(quote.curPrice - quote.yesterBalancePrice, decimals);
		}
		zdz.x = clientRect.left + clientRect.width()/2 - mPaint.measureText(zdz.text)
				- mHGap/2;
		zdz.y = zd.y;
		mQuoteTexts.add(zdz);

		TextPaintUnit kp = new TextPaintUnit();
		kp.text = mResources.getString(R.string.hq_other_open_price);
		kp.color = mColor.clItem;
		kp.x = clientRect.left + clientRect.width()/2 + mHGap/2;
		kp.y = zd.y;
		mQuoteTexts.add(kp);

		TextPaintUnit kpz = new TextPaintUnit();
		if (quote == null || (quote != null && (quote.openPrice <= 0 || quote.yesterBalancePrice <= 0))) {
			kpz.color = mColor.clNumber;
			kpz.text = defaultStr;
		} else {
			kpz.color = getPriceColor(quote.openPrice, quote.yesterBalancePrice);
			kpz.text = CommonUtils.FloatToString(quote.openPrice, decimals);
		}
		kpz.x = clientRect.right - mPaint.measureText(kpz.text) - mSideGap;
		kpz.y = zd.y;
		mQuoteTexts.add(kpz);

		//第四行
		TextPaintUnit fd = new TextPaintUnit();
		fd.text = mResources.getString(R.string.hq_other_value_change_rate);
		fd.color = mColor.clItem;
		fd.x = clientRect.left + mSideGap;
		fd.y = clientRect.top + mFontHeight*3 - mFontMetrics.top;
		mQuoteTexts.add(fd);

		TextPaintUnit fdz = new TextPaintUnit();
		if (quote == null || (quote != null && (quote.curPrice <= 0 || quote.yesterBalancePrice <= 0))) {
			fdz.color = mColor.clNumber;
			fdz.text = defaultStr;
		} else {
			fdz.color = getPriceColor(quote.curPrice, quote.yesterBalancePrice);
			// The percentage change against yesterBalancePrice, which the guard keeps positive so
			// the division never has a zero divisor. For example, 10.5 against 10 gives 0.5 / 10 *
			// 100 = 5, formatted with two decimals and a % suffix.
			float temp = quote.curPrice - quote.yesterBalancePrice;
			temp = temp / quote.yesterBalancePrice;
			temp = temp * 100;
			fdz.text = CommonUtils.FloatToString(temp, 2) + "%";
		}
		fdz.x = clientRect.left + clientRect.width()/2 - mPaint.measureText(fdz.text) -
				mHGap/2;
		fdz.y = fd.y;
		mQuoteTexts.add(fdz);

		TextPaintUnit zg = new TextPaintUnit();
		zg.text = mResources.getString(R.string.hq_other_high_price);
		zg.color = mColor.clItem;
		zg.x = clientRect.left + clientRect.width()/2 + mHGap/2;
		zg.y = fd.y;
		mQuoteTexts.add(zg);

		TextPaintUnit zgz = new TextPaintUnit();
		if (quote == null || (quote != null && (quote.highPrice <= 0 || quote.yesterBalancePrice <= 0))) {
			zgz.color = mColor.clNumber;
			zgz.text = defaultStr;
		} else {
			zgz.color = getPriceColor(quote.highPrice, quote.yesterBalancePrice);
			zgz.text = CommonUtils.FloatToString(quote.highPrice, decimals);
		}
		zgz.x = clientRect.right - mPaint.measureText(zgz.text) - mSideGap;
		zgz.y = fd.y;
		mQuoteTexts.add(zgz);

		//第五行
		TextPaintUnit xl = new TextPaintUnit();
		xl.text = mResources.getString(R.string.hq_other_cur_amount);
		xl.color = mColor.clItem;
		xl.x = clientRect.left + mSideGap;
		xl.y = clientRect.top + mFontHeight*4 - mFontMetrics.top;
		mQuoteTexts.add(xl);

		TextPaintUnit xlz = new TextPaintUnit();
		if (quote == null || quote.curAmount <= 0) {
			xlz.text = defaultStr;
		} else {
			xlz.text = String.valueOf(quote.curAmount);
		}
		xlz.color = mColor.clVolume;
		xlz.x = clientRect.left + clientRect.width()/2 - mPaint.measureText(xlz.text) -
				mHGap/2;
		xlz.y = xl.y;
		mQuoteTexts.add(xlz);

		TextPaintUnit zd2 = new TextPaintUnit();
		zd2.text = mResources.getString(R.string.hq_other_low_price);
		zd2.color = mColor.clItem;
		zd2.x = clientRect.left + clientRect.width()/2 + mHGap/2;
		zd2.y = xl.y;
		mQuoteTexts.add(zd2);

		TextPaintUnit zdz2 = new TextPaintUnit();
		if (quote == null || (quote != null && (quote.lowPrice <= 0 || quote.yesterBalancePrice <= 0))) {
			zdz2.color = mColor.clNumber;
			zdz2.text = defaultStr;
		} else {
			zdz2.color = getPriceColor(quote.lowPrice, quote.yesterBalancePrice);
			zdz2.text = CommonUtils.FloatToString(quote.lowPrice, decimals);
		}
		zdz2.x = clientRect.right - mPaint.measureText(zdz2.text) - mSideGap;
		zdz2.y = xl.y;
		mQuoteTexts.add(zdz2);

		//第六行
		TextPaintUnit zl = new TextPaintUnit();
		zl.text = mResources.getString(R.string.hq_other_total_amount);
		zl.color = mColor.clItem;
		zl.x = clientRect.left + mSideGap;
		zl.y = clientRect.top + mFontHeight*5 - mFontMetrics.top;
		mQuoteTexts.add(zl);

		TextPaintUnit zlz = new TextPaintUnit();
		if (quote == null || quote.totalAmount <= 0) {
			zlz.text = defaultStr;
		} else {
			zlz.text = String.valueOf(quote.totalAmount);
		}
		zlz.color = mColor.clVolume;
		zlz.x = clientRect.left + clientRect.width()/2 - mPaint.measureText(zlz.text) -
				mHGap/2;
		zlz.y = zl.y;
		mQuoteTexts.add(zlz);

		TextPaintUnit lb = new TextPaintUnit();
		lb.text = mResources.getString(R.string.hq_other_amount_rate);
		lb.color = mColor.clItem;
		lb.x = clientRect.left + clientRect.width()/2 + mHGap/2;
		lb.y = zl.y;
		mQuoteTexts.add(lb);

		TextPaintUnit lbz = new TextPaintUnit();
		if (quote == null || quote.amountRate <= 0) {
			lbz.text = defaultStr;
		} else {
			lbz.text = CommonUtils.FloatToString(quote.amountRate, 2);
		}
		lbz.color = mColor.clVolume;
		lbz.x = clientRect.right - mPaint.measureText(lbz.text) - mSideGap;
		lbz.y = zl.y;
		mQuoteTexts.add(lbz);

		//第七行
		TextPaintUnit zs = new TextPaintUnit();
		zs.text = mResources.getString(R.string.hq_other_yesterday_balance);
		zs.color = mColor.clItem;
		zs.x = clientRect.left + mSideGap;
		zs.y = clientRect.top + mFontHeight*6 - mFontMetrics.top;
		mQuoteTexts.add(zs);

		TextPaintUnit zsz = new TextPaintUnit();
		if (quote == null || quote.yesterBalancePrice <= 0) {
			zsz.text = defaultStr;
		} else {
			zsz.text = CommonUtils.FloatToString(quote.yesterBalancePrice, decimals);
		}
		zsz.color = mColor.clNumber;
		zsz.x = clientRect.left + clientRect.width()/2 - mPaint.measureText(zsz
				.text) - mHGap/2;
		zsz.y = zs.y;
		mQuoteTexts.add(zsz);

		//市场类型1和6显示持仓变化，其它显示换手率
		TextPaintUnit hsl = new TextPaintUnit();
		// exchangeType 1 and 6 use the hq_other_reserve_difference label, and every other type
		// uses hq_other_exchange_rate. The value below follows the same split.
		if (exchangeType != 1 && exchangeType != 6) {
			hsl.text = mResources.getString(R.string.hq_other_exchange_rate);
		} else {
			hsl.text = mResources.getString(R.string.hq_other_reserve_difference);
		}
		hsl.color = mColor.clItem;
		hsl.x = clientRect.left + clientRect.width()/2 + mHGap/2;
		hsl.y = zs.y;
		mQuoteTexts.add(hsl);

		TextPaintUnit hslz = new TextPaintUnit();
		if (quote == null) {
			hslz.text = defaultStr;
		} else {
			// For other types the value is totalAmount / reserveCount * 100, computed in double.
			// For example, 500 over 2000 gives 25, shown with two decimals and %, and a
			// non-positive reserveCount shows defaultStr. Types 1 and 6 print reserveChange as it
			// is, including zero or negative values.
			if (exchangeType != 1 && exchangeType != 6 && quote.reserveCount > 0) {
				hslz.text = CommonUtils.FloatToString((double)quote.totalAmount/quote.reserveCount * 100, 2) + "%";
			} else if (exchangeType != 1 && exchangeType != 6) {
				hslz.text = defaultStr;
			} else {
				hslz.text = String.valueOf(quote.reserveChange);
			}
		}
		hslz.color = mColor.clVolume;
		hslz.x = clientRect.right - mPaint.measureText(hslz.text) - mSideGap;
		hslz.y = zs.y;
		mQuoteTexts.add(hslz);

		//第八行
		TextPaintUnit cje = new TextPaintUnit();
		cje.text = mResources.getString(R.string.hq_other_total_money);
		cje.color = mColor.clItem;
		cje.x = clientRect.left + mSideGap;
		cje.y = clientRect.top + mFontHeight*7 - mFontMetrics.top;
		mQuoteTexts.add(cje);

		TextPaintUnit cjez = new TextPaintUnit();
		if (quote == null || quote.totalMoney <= 0) {
			cjez.text = defaultStr;
		} else {
			cjez.text = CommonUtils.FloatToString(quote.totalMoney, decimals);
		}
		cjez.color = mColor.clVolume;
		// This row has only two units. Its value aligns to the right edge and leaves the centre
		// columns empty, and it is the list's last unit, which paintQuote uses for the bottom
		// divider.
		cjez.x = clientRect.right - mPaint.measureText(cjez.text) - mSideGap;
		cjez.y = cje.y;
		mQuoteTexts.add(cjez);
	}

	@Override
	public void setBillTexts(Rect rect, QuoteResponseVO.Quote quote,
							 Vector<BillDataResponseVO.BillData> billDataList, int decimals) {
		// The rect is stored before the data checks, so paintBill still draws its divider when
		// trade or quote data is missing and the list stays empty.
		mBillRect = rect;
		//先清除
		mBillTexts.clear();

		if (billDataList == null || billDataList.size() == 0 || quote == null) {
			return;
		}

		//最多显示几条
		int showNum = 3;
		// When mIsH is true, as many rows as fit in rect's height are shown; otherwise three are
		// shown.
		if (mIsH) {
			showNum = rect.height()/mFontHeight;
		} else {
			showNum = 3;
		}

		int showBegin = 0;
		// Only the last showNum trades are laid out. For example, ten trades with showNum 3 give
		// showBegin 7, so trades 7, 8 and 9 appear from top to bottom.
		if (billDataList.size() > showNum) {
			showBegin = billDataList.size() - showNum;
		}
		
		//设置时间
		String time = String.valueOf(billDataList.get(showBegin).tradeTime);
		// tradeTime is left-padded with zeros to six digits and split into pairs, so 93005 becomes
		// 093005 and then 09:30:05.
		while (time.length() < 6) {
			time = "0" + time;
		}
		time = String.format("%s:%s:%s", time.substring(0, 2),
				time.substring(2, 4), time.substring(4, 6));
		TextPaintUnit time1 = new TextPaintUnit();
		time1.text = time;
		time1.color = mColor.clNumber;
		time1.x = rect.left + mSideGap;
		time1.y = rect.top - mFontMetrics.top;
		mBillTexts.add(time1);

		//设置价格
		TextPaintUnit price1 = new TextPaintUnit();
		price1.text = CommonUtils.FloatToString(billDataList.get(showBegin).curPrice, decimals);
		price1.color = getPriceColor(billDataList.get(showBegin).curPrice,
				quote.yesterBalancePrice);
		price1.x = rect.left + mSideGap + (rect.width() - 8*mFontWidth1 -
				7*mFontWidth1)/2 + 8*mFontWidth1 - mPaint.measureText(price1.text)/2;
		price1.y = time1.y;
		mBillTexts.add(price1);
		
		//设置成交量
		TextPaintUnit amount1 = new TextPaintUnit();
		// Volume per trade is the difference between successive cumulative totalAmount values, so
		// totals of 1200 then 1250 give 50. The first trade of the whole list has no predecessor,
		// so its own totalAmount is shown.
		if (showBegin == 0) {
			amount1.text = String.valueOf(billDataList.get(0).totalAmount);
		} else {
			amount1.text = String.valueOf(billDataList.get(showBegin).totalAmount -
					billDataList.get(showBegin-1).totalAmount);
		}
		amount1.color = mColor.clVolume;
		// One mFontWidth1 is kept free at the right for the arrow column.
		amount1.x = rect.right - mFontWidth1
				- mPaint.measureText(amount1.text) - mSideGap;
		amount1.y = time1.y;
		mBillTexts.add(amount1);

		//设置箭头
		TextPaintUnit arrow1 = new TextPaintUnit();
		// The first trade of the whole list has no earlier trade to compare with, so it gets a
		// dash in the number colour. Otherwise getArrow compares it with the trade just before
		// showBegin, even though that trade is not displayed.
		if (showBegin == 0) {
			arrow1.text = "-";
			arrow1.color = mColor.clNumber;
		} else {
			byte arrow = getArrow(billDataList.get(showBegin-1),
					billDataList.get(showBegin));
			if (arrow == 0) {
				arrow1.text = "\u2191";
				arrow1.color = mColor.clIncrease;
			} else if (arrow == 1) {
				arrow1.text = "\u2193";
				arrow1.color = mColor.clDecrease;
			} else {
				arrow1.text = "-";
				arrow1.color = mColor.clEqual;
			}
		}
		arrow1.x = rect.right - mPaint.measureText(arrow1.text) - mSideGap;
		// Arrow glyphs are moved 1.25dp to the right, while the dash keeps its right-aligned
		// position.
		if (!arrow1.text.equals("-")) {
			arrow1.x += DisplayUtil.dip2px(mContext, 1.25f);
		}
		arrow1.y = time1.y;
		mBillTexts.add(arrow1);

		//其它
		for (int i=showBegin+1; i<billDataList.size(); i++) {
			time = String.valueOf(billDataList.get(i).tradeTime);
			while (time.length() < 6) {
				time = "0" + time;
			}
			time = String.format("%s:%s:%s", time.substring(0, 2),
					time.substring(2, 4), time.substring(4, 6));
			
			//设置时间
			TextPaintUnit time2 = new TextPaintUnit();
			time2.text = time;
			time2.color = mColor.clNumber;
			time2.x = mBillTexts.get(mBillTexts.size()-4).x;
			time2.y = mBillTexts.get(mBillTexts.size()-4).y + mFontHeight;
			mBillTexts.add(time2);
			
			//设置价格
			TextPaintUnit price2 = new TextPaintUnit();
			price2.text = CommonUtils.FloatToString(billDataList.get(i).curPrice, decimals);
			price2.color = getPriceColor(billDataList.get(i).curPrice, quote.yesterBalancePrice);
			// At this point size-4 is the previous row's price, because time2 has already been
			// added.
			price2.x = mBillTexts.get(mBillTexts.size()-4).x;
			price2.y = mBillTexts.get(mBillTexts.size()-4).y + mFontHeight;
			mBillTexts.add(price2);
			
			//设置成交量
			TextPaintUnit amount2 = new TextPaintUnit();
			amount2.text = String.valueOf(billDataList.get(i).totalAmount -
					billDataList.get(i-1).totalAmount);
			amount2.color = mColor.clVolume;
			// The volume's x is recomputed from its own width so values stay right-aligned; only
			// its y comes from the row above.
			amount2.x = rect.right - mFontWidth1
					- mPaint.measureText(amount2.text) - mSideGap;
			amount2.y = mBillTexts.get(mBillTexts.size()-4).y + mFontHeight;
			mBillTexts.add(amount2);
			
			//设置箭头
			TextPaintUnit arrow2 = new TextPaintUnit();
			byte arrow = getArrow(billDataList.get(i-1), billDataList.get(i));
			if (arrow == 0) {
				arrow2.text = "\u2191";
				arrow2.color = mColor.clIncrease;
			} else if (arrow == 1) {
				arrow2.text = "\u2193";
				arrow2.color = mColor.clDecrease;
			} else {
				arrow2.text = "-";
				arrow2.color = mColor.clEqual;
			}
			arrow2.x = rect.right - mPaint.measureText(arrow2.text) - mSideGap;
			if (!arrow2.text.equals("-")) {
				arrow2.x += DisplayUtil.dip2px(mContext, 1.25f);
			}
			arrow2.y = time2.y;
			mBillTexts.add(arrow2);
		}
	}

	@Override
	public void setBuySellTexts(Rect clientRect, QuoteResponseVO.Quote quote,
								int decimals, int showBuySellNum) {
		// consignDiffRate stays null when quote is null, and computeConsignDiffRate also returns
		// null when bsList is null or empty. In that case both header values show defaultStr.
		mBuySellRect = clientRect;
		mBuySellTexts.clear();

		float[] consignDiffRate = null;//0比率 1委托差值
		if (quote != null) {
			consignDiffRate = computeConsignDiffRate(quote, showBuySellNum);
		}
		
		TextPaintUnit wb = new TextPaintUnit();
		wb.text = mResources.getString(R.string.hq_other_entrust_rate);
		wb.color = mColor.clItem;
		wb.x = clientRect.left + mSideGap;
		wb.y = clientRect.top - mFontMetrics.top;
		mBuySellTexts.add(wb);
		
		TextPaintUnit wbz = new TextPaintUnit();
		if (quote == null) {
			wbz.color = mColor.clNumber;
			wbz.text = defaultStr;
		} else if (consignDiffRate != null) {
			// Both header values are coloured by the sign of the difference (index 1) against
			// zero. The rate keeps its sign and two decimals, while the difference is shown as an
			// absolute whole number, so only its colour shows the direction. For example, buy 100
			// and sell 300 give a rate of -50 and a difference of 200, both in the fall colour.
			wbz.color = getPriceColor(consignDiffRate[1], 0);
			wbz.text = CommonUtils.FloatToString(consignDiffRate[0], 2) + "%";
		} else {
			wbz.color = mColor.clNumber;
			wbz.text = defaultStr;
		}
		wbz.x = clientRect.left + clientRect.width()/2 - mPaint.measureText(wbz.text) -
				mHGap/2;
		wbz.y = wb.y;
		mBuySellTexts.add(wbz);
		
		TextPaintUnit wc = new TextPaintUnit();
		wc.text = mResources.getString(R.string.hq_other_entrust_difference);
		wc.color = mColor.clItem;
		wc.x = clientRect.left + clientRect.width()/2 + mHGap/2;
		wc.y = wb.y;
		mBuySellTexts.add(wc);
		
		TextPaintUnit wcz = new TextPaintUnit();
		if (quote == null) {
			wcz.color = mColor.clNumber;
			wcz.text = defaultStr;
		} else if (consignDiffRate != null) {
			wcz.color = getPriceColor(consignDiffRate[1], 0);
			wcz.text = CommonUtils.FloatToString(Math.abs(consignDiffRate[1]), 0);
		} else {
			wcz.color = mColor.clNumber;
			wcz.text = defaultStr;
		}
		wcz.x = clientRect.right - mPaint.measureText(wcz.text) - mSideGap;
		wcz.y = wb.y;
		mBuySellTexts.add(wcz);
		
		if (quote != null) {
			// Sell levels stack upward from the middle of the area below the header. Level 0's
			// bottom extent sits on that middle line and each higher level is one mFontHeight
			// above it. The loop stops at the end of bsList, so fewer than showBuySellNum rows may
			// be built.
			for (int i=0; i<showBuySellNum; i++) {
				if (quote != null && (quote.bsList == null || i >= quote.bsList.size())) {
					break;
				}
				
				TextPaintUnit bt = new TextPaintUnit();
				bt.text = mResources.getString(R.string.hq_other_sell) + bsNum[i];
				bt.color = mColor.clItem;
				bt.x = clientRect.left + mSideGap;
				bt.y = clientRect.top + mFontHeight + (clientRect.height()-mFontHeight)/2 -
						mFontMetrics.bottom - mFontHeight*i;
				mBuySellTexts.add(bt);
				
				TextPaintUnit jg = new TextPaintUnit();
				if (quote == null || quote.bsList == null || quote.bsList.size() <= 0 ||
						i >= quote.bsList.size() || quote.bsList.get(i).sellPrice <= 0) {
					jg.color = mColor.clNumber;
					jg.text = defaultStr;
				} else {
					jg.color = getPriceColor(quote.bsList.get(i).sellPrice, quote.yesterBalancePrice);
					jg.text = CommonUtils.FloatToString(quote.bsList.get(i).sellPrice, decimals);
				}
				// The price is centred in a span that starts 2 * mFontWidth2 after the label's x
				// and is clientRect.width() - 2 * mFontWidth2 - 6 * mFontWidth1 wide.
				jg.x = clientRect.left + mSideGap + 2*mFontWidth2 +
						(clientRect.width()-2*mFontWidth2-6*mFontWidth1)/2 -
						mPaint.measureText(jg.text)/2;
				jg.y = bt.y;
				mBuySellTexts.add(jg);
				
				TextPaintUnit sl = new TextPaintUnit();
				if (quote == null || quote.bsList == null || quote.bsList.size() <= 0 ||
						i >= quote.bsList.size() || quote.bsList.get(i).sellAmount <= 0) {
					sl.text = defaultStr;
				} else {
					sl.text = String.valueOf(quote.bsList.get(i).sellAmount);
				}
				sl.color = mColor.clVolume;
				sl.x = clientRect.right - mPaint.measureText(sl.text) - mSideGap;
			    sl.y = bt.y;
			    mBuySellTexts.add(sl);
			}
			
			// Buy levels stack downward from the same middle line. Level 0's top extent sits on it
			// (baseline = middle - mFontMetrics.top) and each further level is one mFontHeight
			// lower. The buy loop stops at the same bsList length as the sell loop, so both sides
			// build the same number of rows.
			for (int i=0; i<showBuySellNum; i++) {
				if (quote != null && (quote.bsList == null || i >= quote.bsList.size())) {
					break;
				}
				
				TextPaintUnit bt = new TextPaintUnit();
				bt.text = mResources.getString(R.string.hq_other_buy) + bsNum[i];
				bt.color = mColor.clItem;
				bt.x = clientRect.left + mSideGap;
				bt.y = clientRect.top + mFontHeight +(clientRect.height()-mFontHeight)/2 -
						mFontMetrics.top + mFontHeight*i;
				mBuySellTexts.add(bt);
				
				TextPaintUnit jg = new TextPaintUnit();
				if (quote == null || quote.bsList == null || quote.bsList.size() <= 0 ||
						i >= quote.bsList.size() || quote.bsList.get(i).buyPrice <= 0) {
					jg.color = mColor.clNumber;
					jg.text = defaultStr;
				} else {
					jg.color = getPriceColor(quote.bsList.get(i).buyPrice, quote.yesterBalancePrice);
					jg.text = CommonUtils.FloatToString(quote.bsList.get(i).buyPrice, decimals);
				}
				jg.x = clientRect.left + mSideGap + 2*mFontWidth2 +
						(clientRect.width()-2*mFontWidth2-6*mFontWidth1)/2 -
						mPaint.measureText(jg.text)/2;
				jg.y = bt.y;
				mBuySellTexts.add(jg);

				TextPaintUnit sl = new TextPaintUnit();
				if (quote == null || quote.bsList == null || quote.bsList.size() <= 0 ||
						i >= quote.bsList.size() || quote.bsList.get(i).buyAmount <= 0) {
					sl.text = defaultStr;
				} else {
					sl.text = String.valueOf(quote.bsList.get(i).buyAmount);
				}
				sl.color = mColor.clVolume;
				sl.x = clientRect.right - mPaint.measureText(sl.text) - mSideGap;
			    sl.y = bt.y;
			    mBuySellTexts.add(sl);
			}
			 
			// Drops the four header units. With n levels per side the copy holds 6n units, where
			// rows 0 to n-1 are sell levels and rows n to 2n-1 are buy levels.
			mBuySellPartTexts = new ArrayList<TextPaintUnit>
					(mBuySellTexts.subList(4, mBuySellTexts.size()));
		}
	}

	/**
	 * Tests each level row as a full-width band one mFontHeight tall that ends at the row's
	 * baseline plus mFontMetrics.bottom. It steps through the label units three at a time and
	 * returns the row index, or -1 when no band is hit or no region is set. For example, with five
	 * levels per side, a touch on buy level 2 returns 7. Coordinates are truncated to int, and
	 * Rect.contains excludes the right and bottom edges.
	 */
	@Override
	public int getEveryBSIndex(float x, float y) {
		if (mBuySellRect != null) {
			Rect itemRect = new Rect();
			itemRect.left = mBuySellRect.left;
			itemRect.right = mBuySellRect.right;
			for (int i=0; i<mBuySellPartTexts.size(); i+=3) {
				itemRect.bottom = (int)(mBuySellPartTexts.get(i).y+mFontMetrics.bottom);
				itemRect.top = itemRect.bottom - mFontHeight;
				if (itemRect.contains((int)x, (int)y)) {
					return i/3;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Builds the same band that getEveryBSIndex tests for row index. mBuySellRect must be set and
	 * index must lie within the built rows; otherwise a NullPointerException or
	 * IndexOutOfBoundsException is thrown.
	 */
	@Override
	public Rect getEveryBSRect(int index) {
		Rect buySellRect = new Rect();
		buySellRect.left = mBuySellRect.left;
		buySellRect.right = mBuySellRect.right;

		buySellRect.bottom = (int)(mBuySellPartTexts.get(index*3).y+mFontMetrics.bottom);
		buySellRect.top = buySellRect.bottom - mFontHeight;

		return buySellRect;
	}

	/**
	 * Returns the price text of row index (unit index*3+1). It is defaultStr when that level had
	 * no positive price.
	 */
	@Override
	public String getEveryBSPrice(int index) {
		return mBuySellPartTexts.get(index*3+1).text;
	}
}

/*
 * Builds and draws an index quote detail panel: a grid of labelled quote figures above a short
 * list of the newest trades. setQuoteTexts and setBillTexts turn the data into TextPaintUnit
 * entries holding text, color and baseline position, kept in two lists. paintDetailTable later
 * strokes the border and replays both lists with the shared mPaint. The setters must therefore run
 * before painting for anything but the border to appear. Price colors come from getPriceColor,
 * which compares a price with yesterday's balance price.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.detailtable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO.BillData;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO.Quote;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.Vector;

public class DrawIndexDetailTable extends BaseDrawDetailTable {
    /**
     * Label and value entries for the quote grid, rebuilt by setQuoteTexts in row order;
     * paintQuote depends on that order because it underlines the rows of the first and last
     * entries.
     */
    private ArrayList<TextPaintUnit> mQuoteTexts = new ArrayList<TextPaintUnit>();
    /**
     * Three entries per trade row (time, price, volume) in row order; setBillTexts reads back the
     * entry three places earlier to place the matching column of the next row.
     */
    private ArrayList<TextPaintUnit> mBillTexts = new ArrayList<TextPaintUnit>();
    private final String TAG = "DrawIndexDetailTable";
    /**
     * Stays null until setQuoteTexts runs, and paintQuote draws nothing while it is null.
     */
    private Rect mQuoteRect;

    /**
     * mHGap is set from mFontWidth1, truncated to int, in both branches; it splits the two halves
     * of each quote row and is added once into getWidth.
     */
    public DrawIndexDetailTable(Context context, RHColor mColor) {
        super(context, mColor);
        if (mIsH) {
            this.mHGap = (int) this.mFontWidth1;
        } else {
            this.mHGap = (int) this.mFontWidth1;
        }
    }

    @Override
    public void paintDetailTable(Canvas mCanvas, Rect rectDetailTable) {
        // The outline is stroked without antialiasing, then the paint is switched back to filled,
        // antialiased mode because paintQuote and paintBill share mPaint and draw text in that
        // state.
        mPaint.setColor(this.mColor.clDivider);
        mPaint.setStyle(Style.STROKE);
        mPaint.setAntiAlias(false);
        mCanvas.drawRect(rectDetailTable, this.mPaint);

        mPaint.setStyle(Style.FILL);
        mPaint.setAntiAlias(true);

        // Quote entries are drawn before bill entries; both only replay positions computed earlier
        // by the setters.
        this.paintQuote(mCanvas);

        this.paintBill(mCanvas);
    }

    /**
     * Draws each stored entry in its own color at its stored baseline.
     */
    private void paintQuote(Canvas mCanvas) {
        if (this.mQuoteRect != null) {
            mPaint.setStyle(Style.FILL);

            for (int i = 0; i < this.mQuoteTexts.size(); i++) {
                mPaint.setColor(this.mQuoteTexts.get(i).color);

                mCanvas.drawText(this.mQuoteTexts.get(i).text, this.mQuoteTexts.get(i).x, this.mQuoteTexts.get(i).y,
                        this.mPaint);

                // Entry 0 is the first label of the top row and the last entry is the value of the
                // bottom row, so a full-width divider is drawn just under those two rows, at
                // baseline plus fontMetrics.bottom. The stroke, non-antialiased state is reset to
                // fill afterwards so the following text is drawn filled.
                if (i == 0 || i == this.mQuoteTexts.size() - 1) {
                    mPaint.setColor(this.mColor.clDivider);
                    mPaint.setStyle(Style.STROKE);
                    mPaint.setAntiAlias(false);
                    mCanvas.drawLine(this.mQuoteRect.left, this.mQuoteTexts.get(i).y + this.mFontMetrics.bottom,
                            this.mQuoteRect.right, this.mQuoteTexts.get(i).y + this.mFontMetrics.bottom, this.mPaint);
                    mPaint.setStyle(Style.FILL);
                    mPaint.setAntiAlias(true);
                }
            }
        }
    }

    private void paintBill(Canvas mCanvas) {
        // An empty list, which setBillTexts leaves when data is missing, draws nothing.
        if (this.mBillTexts.size() != 0) {
            mPaint.setStyle(Style.FILL);
            for (int i = 0; i < this.mBillTexts.size(); i++) {
                mPaint.setColor(this.mBillTexts.get(i).color);

                mCanvas.drawText(this.mBillTexts.get(i).text, this.mBillTexts.get(i).x, this.mBillTexts.get(i).y,
                        this.mPaint);
            }

        }
    }

    /**
     * Plain float comparison against yesterday's balance price: 10.5 against 10.2 gives
     * clIncrease, 10.0 gives clDecrease, an exact 10.2 gives clEqual.
     */
    public int getPriceColor(float mPrice, float mYesterBalancePrice) {
        if (mPrice > mYesterBalancePrice) {
            return this.mColor.clIncrease;
        } else if (mPrice < mYesterBalancePrice) {
            return this.mColor.clDecrease;
        } else {
            return this.mColor.clEqual;
        }
    }

    @Override
    public int getHeight() {
        // Eleven rows, each one font height plus the vertical gap; with font height 14 and gap 2
        // this is 176 pixels.
        return (this.mFontHeight + this.mVGap) * 11;
    }

    @Override
    public int getWidth() {
        // Each font width is truncated to int before multiplying: widths 12.6 and 7.3 with a gap
        // of 7 give 12*4 + 7*18 + 7 = 181.
        return (int) mFontWidth2 * 4 + (int) mFontWidth1 * 18 + mHGap;
    }

    /**
     * Computes the same eleven-row height without an instance, using its own Paint with the
     * typeface named by a string resource and a 10sp text size; it agrees with getHeight only when
     * the instance uses the same font.
     */
    public static int getHeightStatic(Context context) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(
                Typeface.create(context.getResources().getString(R.string.Quotation_DrawIndexDetailTable_java_0), Typeface.NORMAL));
        paint.setTextSize(DisplayUtil.sp2px(context, 10));
        // Font height is bottom minus top of the metrics, truncated to int.
        int mFontHeight = (int) (paint.getFontMetrics().bottom - paint.getFontMetrics().top);
        return (mFontHeight + mVGap) * 11;
    }

    @Override
    public void setQuoteTexts(Rect rectQuote, Quote quote, int marketType, int decimalNum) {
        this.mQuoteRect = rectQuote;
        this.mQuoteTexts.clear();
        TextPaintUnit wp = new TextPaintUnit();
        wp.text = this.mResources.getString(R.string.hq_index_out_amount);
        wp.color = this.mColor.clItem;
        wp.x = rectQuote.left + this.mSideGap;
        // fontMetrics.top is negative, so subtracting it puts the baseline one ascent below the
        // rect top: top 100 and metrics.top -11 give baseline 111.
        wp.y = rectQuote.top - this.mFontMetrics.top;
        this.mQuoteTexts.add(wp);
        TextPaintUnit wpz = new TextPaintUnit();
        // Zero or negative amounts, or a null quote, show defaultStr instead of a number.
        if (quote != null && quote.outAmount > 0) {
            wpz.text = String.valueOf(quote.outAmount);
        } else {
            wpz.text = this.defaultStr;
        }
        wpz.color = this.mColor.clVolume;
        // Right-aligns the value half a gap left of the center: left 0, width 200, mHGap 8 and
        // text width 30 give x = 100 - 30 - 4 = 66, so the text ends at 96. Both halvings are
        // integer divisions.
        wpz.x = rectQuote.left + rectQuote.width() / 2 - this.mPaint.measureText(wpz.text) - this.mHGap / 2;
        wpz.y = wp.y;
        this.mQuoteTexts.add(wpz);
        TextPaintUnit np = new TextPaintUnit();
        np.text = this.mResources.getString(R.string.hq_index_in_amount);
        np.color = this.mColor.clItem;
        // Right-hand labels start half a gap right of the center, mirroring the left value.
        np.x = rectQuote.left + rectQuote.width() / 2 + this.mHGap / 2;
        np.y = wp.y;
        this.mQuoteTexts.add(np);
        TextPaintUnit npz = new TextPaintUnit();
        if (quote != null && quote.inAmount > 0) {
            npz.text = String.valueOf(quote.inAmount);
        } else {
            npz.text = this.defaultStr;
        }
        npz.color = this.mColor.clVolume;
        npz.x = rectQuote.right - this.mPaint.measureText(npz.text) - this.mSideGap;
        npz.y = wp.y;
        this.mQuoteTexts.add(npz);
        TextPaintUnit zx = new TextPaintUnit();
        zx.text = this.mResources.getString(R.string.hq_index_cur_price);
        zx.color = this.mColor.clItem;
        zx.x = rectQuote.left + this.mSideGap;
        zx.y = rectQuote.top + this.mFontHeight - this.mFontMetrics.top;
        this.mQuoteTexts.add(zx);
        TextPaintUnit zxz = new TextPaintUnit();
        // A price value is shown only when both it and yesterBalancePrice are positive; otherwise
        // defaultStr appears in the neutral clNumber color.
        if (quote != null && quote.curPrice > 0 && quote.yesterBalancePrice > 0) {
            zxz.color = this.getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            zxz.text = CommonUtils.FloatToString(quote.curPrice, decimalNum);
        } else {
            zxz.color = this.mColor.clNumber;
            zxz.text = this.defaultStr;
        }
        zxz.x = rectQuote.left + rectQuote.width() / 2 - this.mPaint.measureText(zxz.text) - this.mHGap / 2;
        zxz.y = zx.y;
        this.mQuoteTexts.add(zxz);
        TextPaintUnit pj = new TextPaintUnit();
        pj.text = this.mResources.getString(R.string.hq_index_average);
        pj.color = this.mColor.clItem;
        pj.x = rectQuote.left + rectQuote.width() / 2 + this.mHGap / 2;
        pj.y = zx.y;
        this.mQuoteTexts.add(pj);
        TextPaintUnit pjz = new TextPaintUnit();
        if (quote != null && quote.balancePrice > 0 && quote.yesterBalancePrice > 0) {
            pjz.color = this.getPriceColor(quote.balancePrice, quote.yesterBalancePrice);
            pjz.text = CommonUtils.FloatToString(quote.balancePrice, decimalNum);
        } else {
            pjz.color = this.mColor.clNumber;
            pjz.text = this.defaultStr;
        }
        pjz.x = rectQuote.right - this.mPaint.measureText(pjz.text) - this.mSideGap;
        pjz.y = zx.y;
        this.mQuoteTexts.add(pjz);
        TextPaintUnit zd = new TextPaintUnit();
        zd.text = this.mResources.getString(R.string.hq_index_value_change);
        zd.color = this.mColor.clItem;
        zd.x = rectQuote.left + this.mSideGap;
        zd.y = rectQuote.top + this.mFontHeight * 2 - this.mFontMetrics.top;
        this.mQuoteTexts.add(zd);
        TextPaintUnit zdz = new TextPaintUnit();
        if (quote != null && quote.curPrice > 0 && quote.yesterBalancePrice > 0) {
            zdz.color = this.getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            // The change is the current price minus yesterday's balance price and takes the
            // current price's color: 10.5 against 10.2 gives a change of 0.3 in clIncrease.
            zdz.text = CommonUtils.FloatToString(quote.curPrice - quote.yesterBalancePrice,decimalNum);
        } else {
            zdz.color = this.mColor.clNumber;
            zdz.text = this.defaultStr;
        }
        zdz.x = rectQuote.left + rectQuote.width() / 2 - this.mPaint.measureText(zdz.text) - this.mHGap / 2;
        zdz.y = zd.y;
        this.mQuoteTexts.add(zdz);
        TextPaintUnit kp = new TextPaintUnit();
        kp.text = this.mResources.getString(R.string.hq_index_open_price);
        kp.color = this.mColor.clItem;
        kp.x = rectQuote.left + rectQuote.width() / 2 + this.mHGap / 2;
        kp.y = zd.y;
        this.mQuoteTexts.add(kp);
        TextPaintUnit kpz = new TextPaintUnit();
        if (quote != null && quote.openPrice > 0 && quote.yesterBalancePrice > 0) {
            kpz.color = this.getPriceColor(quote.openPrice, quote.yesterBalancePrice);
            kpz.text = CommonUtils.FloatToString(quote.openPrice, decimalNum);
        } else {
            kpz.color = this.mColor.clNumber;
            kpz.text = this.defaultStr;
        }
        kpz.x = rectQuote.right - this.mPaint.measureText(kpz.text) - this.mSideGap;
        kpz.y = zd.y;
        this.mQuoteTexts.add(kpz);
        TextPaintUnit fd = new TextPaintUnit();
        fd.text = this.mResources.getString(R.string.hq_index_value_change_rate);
        fd.color = this.mColor.clItem;
        fd.x = rectQuote.left + this.mSideGap;
        fd.y = rectQuote.top + this.mFontHeight * 3 - this.mFontMetrics.top;
        this.mQuoteTexts.add(fd);
        TextPaintUnit fdz = new TextPaintUnit();
        if (quote != null && quote.curPrice > 0 && quote.yesterBalancePrice > 0) {
            fdz.color = this.getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            // The rate is the change divided by yesterday's price times 100, formatted with 2 and
            // suffixed with "%": (10.5 - 10.2) / 10.2 * 100 is about 2.94. The positive
            // yesterBalancePrice check keeps the divisor above zero.
            fdz.text = CommonUtils
                    .FloatToString((quote.curPrice - quote.yesterBalancePrice) / quote.yesterBalancePrice * 100, 2)
                    + "%"; //$NON-NLS-1$
        } else {
            fdz.color = this.mColor.clNumber;
            fdz.text = this.defaultStr;
        }
        fdz.x = rectQuote.left + rectQuote.width() / 2 - this.mPaint.measureText(fdz.text) - this.mHGap / 2;
        fdz.y = fd.y;
        this.mQuoteTexts.add(fdz);
        TextPaintUnit zg = new TextPaintUnit();
        zg.text = this.mResources.getString(R.string.hq_index_high_price);
        zg.color = this.mColor.clItem;
        zg.x = rectQuote.left + rectQuote.width() / 2 + this.mHGap / 2;
        zg.y = fd.y;
        this.mQuoteTexts.add(zg);
        TextPaintUnit zgz = new TextPaintUnit();
        if (quote != null && quote.highPrice > 0 && quote.yesterBalancePrice > 0) {
            zgz.color = this.getPriceColor(quote.highPrice, quote.yesterBalancePrice);
            zgz.text = CommonUtils.FloatToString(quote.highPrice, decimalNum);
        } else {
            zgz.color = this.mColor.clNumber;
            zgz.text = this.defaultStr;
        }
        zgz.x = rectQuote.right - this.mPaint.measureText(zgz.text) - this.mSideGap;
        zgz.y = fd.y;
        this.mQuoteTexts.add(zgz);

        TextPaintUnit xl = new TextPaintUnit();
        xl.text = this.mResources.getString(R.string.hq_index_cur_amount);
        xl.color = this.mColor.clItem;
        xl.x = rectQuote.left + this.mSideGap;
        xl.y = rectQuote.top + this.mFontHeight * 4 - this.mFontMetrics.top;
        this.mQuoteTexts.add(xl);
        TextPaintUnit xlz = new TextPaintUnit();
        if (quote != null && quote.curAmount > 0) {
            xlz.text = String.valueOf(quote.curAmount);
        } else {
            xlz.text = this.defaultStr;
        }
        xlz.color = this.mColor.clVolume;
        xlz.x = rectQuote.left + rectQuote.width() / 2 - this.mPaint.measureText(xlz.text) - this.mHGap / 2;
        xlz.y = xl.y;
        this.mQuoteTexts.add(xlz);
        TextPaintUnit zd2 = new TextPaintUnit();
        zd2.text = this.mResources.getString(R.string.hq_index_low_price);
        zd2.color = this.mColor.clItem;
        zd2.x = rectQuote.left + rectQuote.width() / 2 + this.mHGap / 2;
        zd2.y = xl.y;
        this.mQuoteTexts.add(zd2);
        TextPaintUnit zdz2 = new TextPaintUnit();
        if (quote != null && quote.lowPrice > 0 && quote.yesterBalancePrice > 0) {
            zdz2.color = this.getPriceColor(quote.lowPrice, quote.yesterBalancePrice);
            zdz2.text = CommonUtils.FloatToString(quote.lowPrice, decimalNum);
        } else {
            zdz2.color = this.mColor.clNumber;
            zdz2.text = this.defaultStr;
        }
        zdz2.x = rectQuote.right - this.mPaint.measureText(zdz2.text) - this.mSideGap;
        zdz2.y = xl.y;
        this.mQuoteTexts.add(zdz2);
        TextPaintUnit zl = new TextPaintUnit();
        zl.text = this.mResources.getString(R.string.hq_index_total_amount);
        zl.color = this.mColor.clItem;
        zl.x = rectQuote.left + this.mSideGap;
        zl.y = rectQuote.top + this.mFontHeight * 5 - this.mFontMetrics.top;
        this.mQuoteTexts.add(zl);
        TextPaintUnit zlz = new TextPaintUnit();
        if (quote != null && quote.totalAmount > 0) {
            zlz.text = String.valueOf(quote.totalAmount);
        } else {
            zlz.text = this.defaultStr;
        }
        zlz.color = this.mColor.clVolume;
        zlz.x = rectQuote.left + rectQuote.width() / 2 - this.mPaint.measureText(zlz.text) - this.mHGap / 2;
        zlz.y = zl.y;
        this.mQuoteTexts.add(zlz);
        TextPaintUnit lb = new TextPaintUnit();
        lb.text = this.mResources.getString(R.string.hq_index_amount_rate);
        lb.color = this.mColor.clItem;
        lb.x = rectQuote.left + rectQuote.width() / 2 + this.mHGap / 2;
        lb.y = zl.y;
        this.mQuoteTexts.add(lb);
        TextPaintUnit lbz = new TextPaintUnit();
        if (quote != null && quote.amountRate > 0) {
            // amountRate is formatted with 2 regardless of decimalNum.
            lbz.text = CommonUtils.FloatToString(quote.amountRate, 2);
        } else {
            lbz.text = this.defaultStr;
        }
        lbz.color = this.mColor.clVolume;
        lbz.x = rectQuote.right - this.mPaint.measureText(lbz.text) - this.mSideGap;
        lbz.y = zl.y;
        this.mQuoteTexts.add(lbz);
        TextPaintUnit zs = new TextPaintUnit();
        zs.text = this.mResources.getString(R.string.hq_index_yesterday_balance);
        zs.color = this.mColor.clItem;
        zs.x = rectQuote.left + this.mSideGap;
        zs.y = rectQuote.top + this.mFontHeight * 6 - this.mFontMetrics.top;
        this.mQuoteTexts.add(zs);
        TextPaintUnit zsz = new TextPaintUnit();
        if (quote != null && quote.yesterBalancePrice > 0) {
            zsz.text = CommonUtils.FloatToString(quote.yesterBalancePrice, decimalNum);
        } else {
            zsz.text = this.defaultStr;
        }
        // Yesterday's balance price is always in clNumber, since it is the reference the other
        // prices are colored against.
        zsz.color = this.mColor.clNumber;
        zsz.x = rectQuote.left + rectQuote.width() / 2 - this.mPaint.measureText(zsz.text) - this.mHGap / 2;
        zsz.y = zs.y;
        this.mQuoteTexts.add(zsz);
        TextPaintUnit hsl = new TextPaintUnit();
        // marketType 1 or 6 selects the reserve-difference label and value; every other type gets
        // the exchange-rate label and a computed rate.
        if (marketType == 1 || marketType == 6) {
            hsl.text = this.mResources.getString(R.string.hq_index_reserve_difference);
        } else {
            hsl.text = this.mResources.getString(R.string.hq_index_exchange_rate);
        }
        hsl.color = this.mColor.clItem;
        hsl.x = rectQuote.left + rectQuote.width() / 2 + this.mHGap / 2;
        hsl.y = zs.y;
        this.mQuoteTexts.add(hsl);
        TextPaintUnit hslz = new TextPaintUnit();
        if (quote != null) {
            if (marketType == 1 || marketType == 6) {
                if (quote.reserveChange > 0) {
                    hslz.text = String.valueOf(quote.reserveChange);
                } else {
                    hslz.text = this.defaultStr;
                }
            } else {
                if (quote.reserveCount > 0) {
                    // The cast to double keeps the division from truncating: totalAmount 500 and
                    // reserveCount 20000 give 500 / 20000 * 100 = 2.5, shown with a "%". A zero or
                    // negative reserveCount shows defaultStr.
                    hslz.text = CommonUtils.FloatToString((double) quote.totalAmount / quote.reserveCount * 100, 2) + "%"; //$NON-NLS-1$
                } else {
                    hslz.text = this.defaultStr;
                }
            }
        } else {
            hslz.text = this.defaultStr;
        }
        hslz.color = this.mColor.clVolume;
        hslz.x = rectQuote.right - this.mPaint.measureText(hslz.text) - this.mSideGap;
        hslz.y = zs.y;
        this.mQuoteTexts.add(hslz);
        // The last row holds only a label and a right-edge value; being the final entry, it also
        // gets the lower divider in paintQuote.
        TextPaintUnit cje = new TextPaintUnit();
        cje.text = this.mResources.getString(R.string.hq_index_total_money);
        cje.color = this.mColor.clItem;
        cje.x = rectQuote.left + this.mSideGap;
        cje.y = rectQuote.top + this.mFontHeight * 7 - this.mFontMetrics.top;
        this.mQuoteTexts.add(cje);
        TextPaintUnit cjez = new TextPaintUnit();
        if (quote != null && quote.totalMoney > 0) {
            cjez.text = CommonUtils.FloatToString(quote.totalMoney,decimalNum);
        } else {
            cjez.text = this.defaultStr;
        }
        cjez.color = this.mColor.clVolume;
        cjez.x = rectQuote.right - this.mPaint.measureText(cjez.text) - this.mSideGap;
        cjez.y = cje.y;
        this.mQuoteTexts.add(cjez);
    }

    @Override
    public void setBillTexts(Rect rectBill, Quote quote, Vector<BillData> billDataList, int decimalNum) {
        // The list is cleared before the early return, so a null quote or empty trade list leaves
        // nothing for paintBill to draw.
        this.mBillTexts.clear();
        int number;
        if (billDataList == null || billDataList.size() == 0 || quote == null) {
            return;
        }

        // When mIsH is set, the row count is as many whole font heights as fit the rect (height
        // 100 and font height 14 give 7); otherwise it is fixed at 3.
        if (this.mIsH) {
            number = rectBill.height() / this.mFontHeight;
        } else {
            number = 3;
        }
        int startPosition = 0;
        // Keeps only the last number trades: 10 entries with number 3 give startPosition 7, so
        // trades 7, 8 and 9 are shown.
        if (billDataList.size() > number) {
            startPosition = billDataList.size() - number;
        } else {
            startPosition = 0;
        }
        // tradeTime is zero-padded to six digits and split into pairs: 93005 becomes "093005" and
        // then "09:30:05". Only the first six digits of a longer value are used.
        String mTradeTime = String.valueOf(billDataList.get(startPosition).tradeTime);
        while (mTradeTime.length() < 6) {
            mTradeTime = "0" + mTradeTime;
        }
        String tradeTime = String.format("%s:%s:%s", mTradeTime.substring(0, 2), mTradeTime.substring(2, 4),
                mTradeTime.substring(4, 6));
        TextPaintUnit mTextPaintUnit1 = new TextPaintUnit();
        mTextPaintUnit1.text = tradeTime;
        mTextPaintUnit1.color = this.mColor.clNumber;
        mTextPaintUnit1.x = rectBill.left + this.mSideGap;
        mTextPaintUnit1.y = rectBill.top - this.mFontMetrics.top;
        this.mBillTexts.add(mTextPaintUnit1);
        TextPaintUnit mTextPaintUnit2 = new TextPaintUnit();
        mTextPaintUnit2.text = CommonUtils.FloatToString(billDataList.get(startPosition).curPrice, decimalNum);
        mTextPaintUnit2.color = this.getPriceColor(billDataList.get(startPosition).curPrice, quote.yesterBalancePrice);
        // The price is centered on a point 8 mFontWidth1 into a 15-character block centered in the
        // rect: left 0, mSideGap 4, width 200 and mFontWidth1 8 give a center at 4 + 40 + 64 =
        // 108, so a 30-pixel text starts at 93.
        mTextPaintUnit2.x = rectBill.left + this.mSideGap + (rectBill.width() - this.mFontWidth1 * 15) / 2
                + this.mFontWidth1 * 8 - this.mPaint.measureText(mTextPaintUnit2.text) / 2;
        mTextPaintUnit2.y = mTextPaintUnit1.y;
        this.mBillTexts.add(mTextPaintUnit2);
        TextPaintUnit mTextPaintUnit3 = new TextPaintUnit();
        // totalAmount is cumulative, so each row shows the difference from the previous trade:
        // totals 1200 then 1500 show 300. Only the very first trade in the list shows its total as
        // is.
        if (startPosition == 0) {
            mTextPaintUnit3.text = String.valueOf(billDataList.get(0).totalAmount);
        } else {
            mTextPaintUnit3.text = String.valueOf(billDataList.get(startPosition).totalAmount
                    - billDataList.get(startPosition - 1).totalAmount);
        }

        mTextPaintUnit3.color = this.mColor.clVolume;
        mTextPaintUnit3.x = rectBill.right - this.mPaint.measureText(mTextPaintUnit3.text) - this.mSideGap;
        mTextPaintUnit3.y = mTextPaintUnit1.y;
        this.mBillTexts.add(mTextPaintUnit3);
        // Each later row adds exactly three entries, so size() - 3 always points to the same
        // column in the previous row; each entry copies that x and adds one font height to its y.
        for (int i = startPosition + 1; i < billDataList.size(); i++) {
            mTradeTime = String.valueOf(billDataList.get(i).tradeTime);
            while (mTradeTime.length() < 6) {
                mTradeTime = "0" + mTradeTime;
            }
            tradeTime = String.format("%s:%s:%s", mTradeTime.substring(0, 2), mTradeTime.substring(2, 4),
                    mTradeTime.substring(4, 6));
            mTextPaintUnit1 = new TextPaintUnit();
            mTextPaintUnit1.text = tradeTime;
            mTextPaintUnit1.color = this.mColor.clNumber;
            mTextPaintUnit1.x = this.mBillTexts.get(this.mBillTexts.size() - 3).x;
            mTextPaintUnit1.y = this.mBillTexts.get(this.mBillTexts.size() - 3).y + this.mFontHeight;
            this.mBillTexts.add(mTextPaintUnit1);
            mTextPaintUnit2 = new TextPaintUnit();
            mTextPaintUnit2.text = CommonUtils.FloatToString(billDataList.get(i).curPrice, decimalNum);
            mTextPaintUnit2.color = this.getPriceColor(billDataList.get(i).curPrice, quote.yesterBalancePrice);
            mTextPaintUnit2.x = this.mBillTexts.get(this.mBillTexts.size() - 3).x;
            mTextPaintUnit2.y = this.mBillTexts.get(this.mBillTexts.size() - 3).y + this.mFontHeight;
            this.mBillTexts.add(mTextPaintUnit2);
            mTextPaintUnit3 = new TextPaintUnit();

            mTextPaintUnit3.text = String.valueOf(billDataList.get(i).totalAmount - billDataList.get(i - 1).totalAmount);
            mTextPaintUnit3.color = this.mColor.clVolume;
            // The volume x is measured again for each row because it is right-aligned and its text
            // width varies.
            mTextPaintUnit3.x = rectBill.right - this.mPaint.measureText(mTextPaintUnit3.text) - this.mSideGap;
            mTextPaintUnit3.y = this.mBillTexts.get(this.mBillTexts.size() - 3).y + this.mFontHeight;
            this.mBillTexts.add(mTextPaintUnit3);
        }

    }
}

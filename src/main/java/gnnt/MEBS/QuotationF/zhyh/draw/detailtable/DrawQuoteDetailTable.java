/*
 * Builds and draws a compact quote detail table on an Android Canvas: a block of price statistics,
 * a short list of the latest trades, and a ladder of sell and buy levels. The three set methods
 * turn response objects into lists of positioned, coloured text units, and each call rebuilds its
 * list from scratch. paintDetailTable later strokes the border and then just replays those lists
 * onto the canvas. A block is drawn only after its set method has run: the quote and ladder blocks
 * need their rectangle, and the trade block needs a non-empty list. The ladder hit-test and lookup
 * methods read back the units setBuySellTexts stored, three per level.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.detailtable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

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
 * 绘制笔数图明细表
 **/
public class DrawQuoteDetailTable extends BaseDrawDetailTable {

    private final String TAG = "DrawQuoteDetailTable";

    /**
     * Label and value units for the price statistics block, filled by setQuoteTexts in
     * label-then-value pairs.
     */
    private ArrayList<TextPaintUnit> mQuoteTexts = new ArrayList<TextPaintUnit>();

    /**
     * Four units per displayed trade, in the order time, price, volume, arrow; setBillTexts
     * positions later rows by looking back exactly four entries, so that order must be kept.
     */
    private ArrayList<TextPaintUnit> mBillTexts = new ArrayList<TextPaintUnit>();

    /**
     * Three units per ladder level (label, price, amount), sells first then buys; getEveryBSIndex,
     * getEveryBSRect and getEveryBSPrice all depend on this stride of three.
     */
    private ArrayList<TextPaintUnit> mBuySellTexts = new ArrayList<TextPaintUnit>();

    /**
     * Set by setBuySellTexts; while null, paintBuySell draws nothing and getEveryBSIndex returns
     * -1.
     */
    private Rect mBuySellRect;

    /**
     * Circled markers appended to the sell and buy labels, indexed by level, so at most five
     * levels can be labelled.
     */
    private String bsNum[] = {"①", "②", "③", "④", "⑤"};//用来表示买卖信息的前面的额数字

    /**
     * Set by setQuoteTexts; paintQuote skips the whole block while it is null.
     */
    private Rect mQuoteRect;

    /**
     * The horizontal gap between the two column halves is 1dp when mIsH is true and one
     * mFontWidth1 otherwise; getWidth and the column positions in setQuoteTexts both include it.
     */
    public DrawQuoteDetailTable(Context context, RHColor color) {
        super(context, color);
        if (mIsH) {
            mHGap = DisplayUtil.dip2px(context, 1);
        } else {
            mHGap = (int) mFontWidth1;
        }

    }


    /**
     * Strokes the outer border with anti-aliasing off so the divider line is not blurred, then
     * restores fill style and anti-aliasing for text; the quote, trade and ladder blocks follow,
     * each reading only the list its set method built.
     */
    @Override
    public void paintDetailTable(Canvas canvas, Rect detailTableRect) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(false);
        mPaint.setColor(mColor.clDivider);
        canvas.drawRect(detailTableRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        paintQuote(canvas);
        paintBill(canvas);
        paintBuySell(canvas);
    }

    /**
     * The divider sits on the left edge when mIsH is false and along the bottom edge when it is
     * true; text units are then drawn with their stored colours and baseline coordinates.
     */
    private void paintQuote(Canvas canvas) {
        if (mQuoteRect != null) {
            // 画分隔线
            if (!mIsH) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setAntiAlias(false);
                mPaint.setColor(mColor.clDivider);
                canvas.drawLine(mQuoteRect.left, mQuoteRect.top, mQuoteRect.left, mQuoteRect.bottom, mPaint);
                mPaint.setAntiAlias(true);
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setAntiAlias(false);
                mPaint.setColor(mColor.clDivider);
                canvas.drawLine(mQuoteRect.left, mQuoteRect.bottom, mQuoteRect.right, mQuoteRect.bottom, mPaint);
                mPaint.setAntiAlias(true);
            }
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < mQuoteTexts.size(); i++) {
                mPaint.setColor(mQuoteTexts.get(i).color);
                canvas.drawText(mQuoteTexts.get(i).text, mQuoteTexts.get(i).x, mQuoteTexts.get(i).y, mPaint);
            }
        }
    }

    /**
     * @param canvas
     * @MethodName paintBill
     * @Description TODO(绘制成交明细字符)
     */
    private void paintBill(Canvas canvas) {
        // setBillTexts clears this list and returns early when there is no trade list or quote, so
        // an empty list means there is nothing to draw.
        if (mBillTexts.size() == 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mBillTexts.size(); i++) {
            mPaint.setColor(mBillTexts.get(i).color);
            canvas.drawText(mBillTexts.get(i).text, mBillTexts.get(i).x, mBillTexts.get(i).y, mPaint);
        }
    }

    /**
     * @param canvas
     * @MethodName paintBuySell
     * @Description TODO(绘制买卖量字符)
     */
    private void paintBuySell(Canvas canvas) {
        // Draws a divider along the bottom of the ladder rectangle, then every stored unit;
        // nothing is drawn before setBuySellTexts supplies a rectangle.
        if (mBuySellRect != null) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(false);
            mPaint.setColor(mColor.clDivider);
            canvas.drawLine(mBuySellRect.left, mBuySellRect.bottom, mBuySellRect.right, mBuySellRect.bottom, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAntiAlias(true);

            for (int i = 0; i < mBuySellTexts.size(); i++) {
                mPaint.setColor(mBuySellTexts.get(i).color);
                canvas.drawText(mBuySellTexts.get(i).text, mBuySellTexts.get(i).x, mBuySellTexts.get(i).y, mPaint);
            }
        }

    }

    /**
     * @param curPrice
     * @param yesterprice
     * @return int
     * @MethodName getPriceColor
     * @Description TODO(根据当前价格和昨收价格判断颜色)
     */
    private int getPriceColor(float curPrice, float yesterprice) {
        // Compares against a reference price, which every caller passes as the previous balance
        // price: higher gives clIncrease, lower clDecrease, equal clEqual. Example: 10.5 against
        // 10.0 yields clIncrease.
        int color;

        if (curPrice > yesterprice)
            color = mColor.clIncrease;//颜色-增长
        else if (curPrice < yesterprice)
            color = mColor.clDecrease;//颜色-下降
        else
            color = mColor.clEqual;//颜色-不变

        return color;
    }


    /**
     * @param billPre
     * @param bill
     * @return byte
     * @MethodName getArrow
     * @Description TODO(判断和上一个成交信息相比，价格是否有所变化)
     */
    private byte getArrow(BillDataResponseVO.BillData billPre,
                          BillDataResponseVO.BillData bill) {

        // Returns 0 for an up tick, 1 for a down tick and 2 for no direction, judged against the
        // previous trade's buy and sell prices. A missing previous trade gives 2; a previous buy
        // price at or below 0.001 gives 1.
        byte arrow; //记号
        if (billPre == null) {
            arrow = 2;
        } else if (billPre.buyPrice <= 0.001F) {
            arrow = 1;
        } else if (bill.curPrice >= billPre.sellPrice) {
            arrow = 0;
        } else if (bill.curPrice <= billPre.buyPrice) {
            arrow = 1;
        } else {
            // Between the two prices the nearer side wins, compared in thousandths truncated to
            // int. Example: previous buy 10, sell 12, current 11.5 gives 500 against 1500, so the
            // trade is nearer the sell side and the result is 0; exactly halfway gives 2.
            int pricecha1 = (int) ((billPre.sellPrice - bill.curPrice) * 1000F);
            int pricecha2 = (int) ((bill.curPrice - billPre.buyPrice) * 1000F);
            if (pricecha1 < pricecha2)
                arrow = 0;
            else if (pricecha1 > pricecha2)
                arrow = 1;
            else
                arrow = 2;
        }

        return arrow;
    }


    @Override
    public int getHeight() {
        // Four text rows, each one font height plus mVGap; getHeightStatic repeats this formula,
        // so the two must change together.
        return (mFontHeight + mVGap) * 4;
    }

    @Override
    public int getWidth() {
        // Width budget of four mFontWidth2 cells, eighteen mFontWidth1 cells and the centre gap.
        return (int) mFontWidth2 * 4 + (int) mFontWidth1 * 18 + mHGap;
    }

    /**
     * @param context
     * @return int
     * @MethodName getHeightStatic
     * @Description TODO(获取明细表的高度，不用创建其对象，其实是模拟类中的方法，毕竟在画图之前计算表格位置时，表格对象还没实例化)
     */
    public static int getHeightStatic(Context context) {
        // Measures the font height with a throwaway Paint set to the typeface named in a string
        // resource and 10sp text, so the height is known before any table object exists; it agrees
        // with getHeight only while the instance measures mFontHeight with the same settings.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.create(context.getResources().getString(R.string.Quotation_DrawQuoteDetailTable_java_0), Typeface.NORMAL));
        mPaint.setTextSize(DisplayUtil.sp2px(context, 10));
        // Font metrics top is negative, so bottom minus top spans the full glyph box.
        int mFontHeight = (int) (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top);
        return (mFontHeight + mVGap) * 4;
    }


    @Override
    public void setQuoteTexts(Rect quoteRect, QuoteResponseVO.Quote quote, int type, int fnumber) {
        // Lays out seven label/value pairs in four rows: the first row holds only the current
        // price, and rows two to four hold a left pair (change, change rate, previous balance) and
        // a right pair (open, high, low). Left values are right-aligned to the centre minus half
        // mHGap, right labels start at the centre plus half mHGap, and right values are
        // right-aligned to the right edge minus mSideGap. type is not read.
        mQuoteRect = quoteRect;
        mQuoteTexts.clear();

        //curPrice
        TextPaintUnit t = new TextPaintUnit();
        t.text = mResources.getString(R.string.hq_quote_cur_price);
        t.color = mColor.clItem;
        t.x = quoteRect.left + mSideGap;
        // Baseline is the top edge minus the negative ascent, which puts the glyph top on the
        // rectangle top; later rows add whole font heights.
        t.y = quoteRect.top - mFontMetrics.top;
        mQuoteTexts.add(t);
        t = new TextPaintUnit();
        // Values need both the price and the previous balance to be positive; otherwise defaultStr
        // is shown in the neutral number colour.
        if (quote != null && quote.curPrice > 0 && quote.yesterBalancePrice > 0) {
            t.color = getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            t.text = CommonUtils.FloatToString(quote.curPrice, fnumber);
        } else {
            t.color = mColor.clNumber;
            t.text = defaultStr;
        }
        // Measured with mPaint's current text settings, so the value's right edge lines up with
        // the middle column boundary.
        t.x = quoteRect.left + quoteRect.width() / 2 - mPaint.measureText(t.text) - mHGap / 2;
        t.y = mQuoteTexts.get(mQuoteTexts.size() - 1).y;
        mQuoteTexts.add(t);

        //涨跌
        t = new TextPaintUnit();
        t.text = mResources.getString(R.string.hq_quote_value_change);
        t.color = mColor.clItem;
        t.x = quoteRect.left + mSideGap;
        t.y = quoteRect.top + mFontHeight - mFontMetrics.top;
        mQuoteTexts.add(t);
        t = new TextPaintUnit();
        if (quote != null && quote.curPrice > 0 && quote.yesterBalancePrice > 0) {
            t.color = getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            t.text = CommonUtils.FloatToString(quote.curPrice - quote.yesterBalancePrice, fnumber);
        } else {
            t.color = mColor.clNumber;
            t.text = defaultStr;
        }
        t.x = quoteRect.left + quoteRect.width() / 2 - mPaint.measureText(t.text) - mHGap / 2;
        t.y = mQuoteTexts.get(mQuoteTexts.size() - 1).y;
        mQuoteTexts.add(t);

        //开盘价格
        t = new TextPaintUnit();
        t.text = mResources.getString(R.string.hq_quote_open_price);
        t.color = mColor.clItem;
        t.x = quoteRect.left + quoteRect.width() / 2 + mHGap / 2;
        t.y = mQuoteTexts.get(mQuoteTexts.size() - 1).y;
        mQuoteTexts.add(t);
        t = new TextPaintUnit();
        if (quote != null && quote.openPrice > 0 && quote.yesterBalancePrice > 0) {
            t.color = getPriceColor(quote.openPrice, quote.yesterBalancePrice);
            t.text = CommonUtils.FloatToString(quote.openPrice, fnumber);
        } else {
            t.color = mColor.clNumber;
            t.text = defaultStr;
        }

        t.x = quoteRect.right - mPaint.measureText(t.text) - mSideGap;
        t.y = mQuoteTexts.get(mQuoteTexts.size() - 1).y;
        mQuoteTexts.add(t);

        //涨幅 
        t = new TextPaintUnit();
        t.text = mResources.getString(R.string.hq_quote_value_change_rate);
        t.color = mColor.clItem;
        t.x = quoteRect.left + mSideGap;
        t.y = quoteRect.top + mFontHeight * 2 - mFontMetrics.top;
        mQuoteTexts.add(t);
        t = new TextPaintUnit();
        if (quote != null && quote.curPrice > 0 && quote.yesterBalancePrice > 0) {
            t.color = getPriceColor(quote.curPrice, quote.yesterBalancePrice);
            // Change rate always uses two decimals regardless of fnumber. Example: current 105 and
            // previous balance 100 give 5 / 100 * 100, shown as 5.00%.
            t.text = CommonUtils.FloatToString((quote.curPrice - quote.yesterBalancePrice) / quote.yesterBalancePrice * 100, 2) + "%";
        } else {
            t.color = mColor.clNumber;
            t.text = defaultStr;
        }
        t.x = quoteRect.left + quoteRect.width() / 2 - mPaint.measureText(t.text) - mHGap / 2;
        t.y = mQuoteTexts.get(mQuoteTexts.size() - 1).y;
        mQuoteTexts.add(t);

        //最高
        t = new TextPaintUnit();
        t.text = mResources.getString(R.string.hq_quote_high_price);
        t.color = mColor.clItem;
        t.x = quoteRect.left + quoteRect.width() / 2 + mHGap / 2;
        t.y = mQuoteTexts.get(mQuoteTexts.size() - 1).y;
        mQuoteTexts.add(t);
        t = new TextPaintUnit();
        if (quote != null && quote.highPrice > 0 && quote.yesterBalancePrice > 0) {
            t.color = getPriceColor(quote.highPrice, quote.yesterBalancePrice);
            t.text = CommonUtils.FloatToString(quote.highPrice, fnumber);
        } else {
            t.color = mColor.clNumber;
            t.text = defaultStr;
        }
        t.x = quoteRect.right - mPaint.measureText(t.text) - mSideGap;
        t.y = mQuoteTexts.get(mQuoteTexts.size() - 1).y;
        mQuoteTexts.add(t);

        //昨收
        t = new TextPaintUnit();
        t.text = mResources.getString(R.string.hq_quote_yesterday_balance);
        t.color = mColor.clItem;
        t.x = quoteRect.left + mSideGap;
        t.y = quoteRect.top + mFontHeight * 3 - mFontMetrics.top;
        mQuoteTexts.add(t);
        t = new TextPaintUnit();
        // The previous balance has nothing to be compared against, so it always uses clNumber.
        if (quote != null && quote.yesterBalancePrice > 0) {
            t.text = CommonUtils.FloatToString(quote.yesterBalancePrice, fnumber);
        } else {
            t.text = defaultStr;
        }
        t.color = mColor.clNumber;
        t.x = quoteRect.left + quoteRect.width() / 2 - mPaint.measureText(t.text) - mHGap / 2;
        t.y = mQuoteTexts.get(mQuoteTexts.size() - 1).y;
        mQuoteTexts.add(t);

        //最低
        t = new TextPaintUnit();
        t.text = mResources.getString(R.string.hq_quote_low_price);
        t.color = mColor.clItem;
        t.x = quoteRect.left + quoteRect.width() / 2 + mHGap / 2;
        t.y = mQuoteTexts.get(mQuoteTexts.size() - 1).y;
        mQuoteTexts.add(t);
        t = new TextPaintUnit();
        if (quote != null && quote.lowPrice > 0 && quote.yesterBalancePrice > 0) {
            t.color = getPriceColor(quote.lowPrice, quote.yesterBalancePrice);
            t.text = CommonUtils.FloatToString(quote.lowPrice, fnumber);
        } else {
            t.color = mColor.clNumber;
            t.text = defaultStr;
        }
        t.x = quoteRect.right - mPaint.measureText(t.text) - mSideGap;
        t.y = mQuoteTexts.get(mQuoteTexts.size() - 1).y;
        mQuoteTexts.add(t);


    }

    @Override
    public void setBillTexts(Rect billRect, QuoteResponseVO.Quote quote, Vector<BillDataResponseVO.BillData> billDataList, int fnumber) {


        // Cleared first so that an empty or missing list, or a missing quote, leaves nothing for
        // paintBill to draw.
        mBillTexts.clear();

        //数据为空时不绘制数据
        if (billDataList == null || billDataList.size() == 0 || quote == null) {
            return;
        }

        int everyColumnNum;
        // When mIsH is true, as many rows as whole font heights fit in the rectangle; otherwise
        // two. Only the last everyColumnNum trades are shown: with 10 trades and room for 3 rows,
        // start is 7 and trades 7, 8 and 9 appear.
        if (mIsH) {
            everyColumnNum = billRect.height() / mFontHeight; // 每列能画出来的行数
        } else {
            everyColumnNum = 2; //每列初始为两行
        }
        int start; // 选取总共线数据中的显示起始位置
        if (billDataList.size() > everyColumnNum) {
            start = billDataList.size() - everyColumnNum;
        } else {
            start = 0;
        }

        TextPaintUnit t; // 一个小公共变量

        // 交易时间
        String strTradeTime = String.valueOf(billDataList.get(start).tradeTime);

        // The trade time integer loses leading zeros; padding to six digits restores them before
        // splitting into pairs. Example: 93005 becomes 093005 and then 09:30:05.
        while (strTradeTime.length() < 6) {
            strTradeTime = "0" + strTradeTime;
        }
        strTradeTime = String.format("%s:%s:%s", strTradeTime.substring(0, 2),
                strTradeTime.substring(2, 4), strTradeTime.substring(4, 6));
        t = new TextPaintUnit();
        t.text = strTradeTime;
        t.color = mColor.clNumber;
        t.x = billRect.left + mSideGap;
        t.y = billRect.top - mFontMetrics.top;
        mBillTexts.add(t);

        // 交易价格
        t = new TextPaintUnit();
        t.text = CommonUtils.FloatToString(billDataList.get(start).curPrice, fnumber);
        t.color = getPriceColor(billDataList.get(start).curPrice, quote.yesterBalancePrice);
        // 重新计算x坐标位置，此列交易价在三列交易数据中正中间。
        t.x = billRect.left + mSideGap + (billRect.width() - 15 * mFontWidth1) / 2 + 8 * mFontWidth1 - mPaint.measureText(t.text) / 2;
        t.y = mBillTexts.get(mBillTexts.size() - 1).y;
        mBillTexts.add(t);

        // 交易量，与交易时间同行
        t = new TextPaintUnit();
        // totalAmount is treated as cumulative, so each row's volume is its difference from the
        // previous trade; the first trade in the list has no predecessor and shows its own total.
        // Example: totals 120 then 150 show 30.
        if (start == 0) {
            t.text = String.valueOf(billDataList.get(0).totalAmount);
        } else {
            t.text = String.valueOf(billDataList.get(start).totalAmount - billDataList.get(start - 1).totalAmount);
        }
        t.color = mColor.clVolume;
        // Right-aligned one mFontWidth1 short of the edge, leaving that width for the arrow
        // column.
        t.x = billRect.right - mFontWidth1 - mPaint.measureText(t.text) - mSideGap;
        // size - 2 here is the time unit of the same row, so the volume shares its baseline.
        t.y = mBillTexts.get(mBillTexts.size() - 2).y;
        mBillTexts.add(t);

        // 升跌趋势
        t = new TextPaintUnit();
        // 取得前一个交易
        if (start == 0) {
            // The first trade in the list has no predecessor, so its trend is the plain dash.
            t.text = "-";
            t.color = mColor.clNumber;
        } else {
            BillDataResponseVO.BillData billPre = billDataList.get(start - 1); //取得前一个
            byte arrow = getArrow(billPre, billDataList.get(start)); //取得升跌趋势
            if (arrow == 0) {
                t.text = "↑";
                t.color = mColor.clIncrease;

            } else if (arrow == 1) {
                t.text = "↓";
                t.color = mColor.clDecrease;

            } else {
                t.text = "-";
                t.color = mColor.clEqual;

            }
        }

        t.x = billRect.right - mPaint.measureText(t.text) - mSideGap;
        if (!t.text.equals("-")) {
            // Arrows are nudged right by 1.25dp; the dash keeps the plain right alignment.
            t.x = t.x + DisplayUtil.dip2px(mContext, 1.25f);
        }
        t.y = mBillTexts.get(mBillTexts.size() - 2).y;
        mBillTexts.add(t);


        // Each later row copies x and adds one font height to the y of the unit four entries back,
        // which is the same column in the previous row; this relies on every row adding exactly
        // four units in this order.
        for (int i = start + 1; i < billDataList.size(); i++) {

            // 交易时间
            String _strTradeTime = String.valueOf(billDataList.get(i).tradeTime);
            while (_strTradeTime.length() < 6) {
                _strTradeTime = "0" + _strTradeTime;
            }
            _strTradeTime = String.format("%s:%s:%s", _strTradeTime.substring(0, 2), _strTradeTime.substring(2, 4), _strTradeTime.substring(4, 6));

            t = new TextPaintUnit();
            t.text = _strTradeTime;
            t.color = mColor.clNumber;
            t.x = mBillTexts.get(mBillTexts.size() - 4).x;
            t.y = mBillTexts.get(mBillTexts.size() - 4).y + mFontHeight;
            mBillTexts.add(t);

            // 交易价格
            t = new TextPaintUnit();
            t.text = CommonUtils.FloatToString(billDataList.get(i).curPrice, fnumber);
            t.color = getPriceColor(billDataList.get(i).curPrice, quote.yesterBalancePrice);
            t.x = mBillTexts.get(mBillTexts.size() - 4).x;
            t.y = mBillTexts.get(mBillTexts.size() - 4).y + mFontHeight;
            mBillTexts.add(t);

            // 交易量
            t = new TextPaintUnit();
            // i is always above start here and start is at least 0, so i - 1 is a valid index.
            t.text = String.valueOf(billDataList.get(i).totalAmount - billDataList.get(i - 1).totalAmount);
            t.color = mColor.clVolume;
            t.x = billRect.right - mFontWidth1 - mPaint.measureText(t.text) - mSideGap;
            t.y = mBillTexts.get(mBillTexts.size() - 4).y + mFontHeight;
            mBillTexts.add(t);

            // 升跌趋势
            t = new TextPaintUnit();
            // 取得前一个交易
            BillDataResponseVO.BillData billPre = billDataList.get(i - 1); //取得前一个
            byte arrow = getArrow(billPre, billDataList.get(i)); //取得升跌趋势
            if (arrow == 0) {
                t.text = "↑";
                t.color = mColor.clIncrease;
            } else if (arrow == 1) {
                t.text = "↓";
                t.color = mColor.clDecrease;
            } else {
                t.text = "-";
                t.color = mColor.clEqual;
            }

            t.x = billRect.right - mPaint.measureText(t.text) - mSideGap;
            if (!t.text.equals("-")) {
                t.x = t.x + DisplayUtil.dip2px(mContext, 1.25f);
            }
            // At this point size - 3 is this row's time unit, so the arrow shares its baseline.
            t.y = mBillTexts.get(mBillTexts.size() - 3).y;
            mBillTexts.add(t);
        }
    }

    @Override
    public void setBuySellTexts(Rect buySellRect, QuoteResponseVO.Quote quote, int fnumber, int everyBSNum) {

        // Sell levels are built first, growing upward from the vertical middle, then buy levels
        // growing downward, each as label, price, amount. everyBSNum must not exceed the five
        // entries in bsNum. Levels missing from quote.bsList, or with non-positive values, show
        // defaultStr.
        mBuySellRect = buySellRect;
        mBuySellTexts.clear();

        for (int i = 0; i < everyBSNum; i++) {
            //卖价
            TextPaintUnit bt = new TextPaintUnit();
            bt.text = mResources.getString(R.string.hq_quote_sell) + bsNum[i];
            bt.color = mColor.clItem;
            bt.x = buySellRect.left + mSideGap;
            // The baseline sits one font bottom above the middle, so sell level one is the row
            // just above the middle and level i is i rows higher.
            bt.y = buySellRect.top + buySellRect.height() / 2 - mFontMetrics.bottom - mFontHeight * i;
            mBuySellTexts.add(bt);

            //价格
            TextPaintUnit jg = new TextPaintUnit();
            if (quote != null && quote.bsList != null && quote.bsList.size() > 0 && (i < quote.bsList.size()) && quote.bsList.get(i).sellPrice > 0) {
                jg.color = getPriceColor(quote.bsList.get(i).sellPrice, quote.yesterBalancePrice);
                jg.text = CommonUtils.FloatToString(quote.bsList.get(i).sellPrice, fnumber);
            } else {
                jg.color = mColor.clNumber;
                jg.text = defaultStr;
            }
            // The price is centred in the space left after a 2 * mFontWidth2 label column and a 6
            // * mFontWidth1 amount column.
            jg.x = buySellRect.left + mSideGap + 2 * mFontWidth2 + (buySellRect.width() - 2 * mFontWidth2 - 6 * mFontWidth1) / 2 - mPaint.measureText(jg.text) / 2;
            jg.y = bt.y;
            mBuySellTexts.add(jg);

            //数量
            TextPaintUnit sl = new TextPaintUnit();
            if (quote != null && quote.bsList != null && quote.bsList.size() > 0 && (i < quote.bsList.size()) && quote.bsList.get(i).sellAmount > 0) {
                sl.text = String.valueOf(quote.bsList.get(i).sellAmount);
            } else {
                sl.text = defaultStr;
            }
            sl.color = mColor.clVolume;
            sl.x = buySellRect.right - mPaint.measureText(sl.text) - mSideGap;
            sl.y = bt.y;
            mBuySellTexts.add(sl);
        }
        for (int i = 0; i < everyBSNum; i++) {
            //买价
            TextPaintUnit bt = new TextPaintUnit();
            bt.text = mResources.getString(R.string.hq_quote_buy) + bsNum[i];
            bt.color = mColor.clItem;
            bt.x = buySellRect.left + mSideGap;
            // Subtracting the negative top puts buy level one just below the middle; level i is i
            // rows lower, mirroring the sells.
            bt.y = buySellRect.top + buySellRect.height() / 2 - mFontMetrics.top + mFontHeight * i;
            mBuySellTexts.add(bt);

            //价格
            TextPaintUnit jg = new TextPaintUnit();
            if (quote != null && quote.bsList != null && quote.bsList.size() > 0 && (i < quote.bsList.size()) && quote.bsList.get(i).buyPrice > 0) {
                jg.color = getPriceColor(quote.bsList.get(i).buyPrice, quote.yesterBalancePrice);
                jg.text = CommonUtils.FloatToString(quote.bsList.get(i).buyPrice, fnumber);
            } else {
                jg.color = mColor.clNumber;
                jg.text = defaultStr;
            }
            jg.x = buySellRect.left + mSideGap + 2 * mFontWidth2 + (buySellRect.width() - 2 * mFontWidth2 - 6 * mFontWidth1) / 2 - mPaint.measureText(jg.text) / 2;
            jg.y = bt.y;
            mBuySellTexts.add(jg);

            //数量
            TextPaintUnit sl = new TextPaintUnit();
            if (quote != null && quote.bsList != null && quote.bsList.size() > 0 && (i < quote.bsList.size()) && quote.bsList.get(i).buyAmount > 0) {
                sl.text = String.valueOf(quote.bsList.get(i).buyAmount);
            } else {
                sl.text = defaultStr;
            }
            sl.color = mColor.clVolume;
            sl.x = buySellRect.right - mPaint.measureText(sl.text) - mSideGap;
            sl.y = bt.y;
            mBuySellTexts.add(sl);
        }
    }

    /**
     * @method getEveryBSIndex 根据控件的点击坐标，判断点击的是哪条线
     * @description TODO(根据控件的点击坐标，判断点击的是哪条线)
     * @return int
     */
    @Override
    public int getEveryBSIndex(float x, float y) {
        // Walks only the label units, every third entry, building a row box that runs from the
        // baseline plus font bottom up one font height across the full ladder width. The result is
        // the unit index over three: sells come first, then buys, so with five levels a tap on buy
        // level two (unit 18) returns 6. Returns -1 when nothing is hit or no ladder has been set;
        // coordinates are truncated to int before the test.
        int index = -1;
        if (mBuySellRect != null) {
            Rect rect = new Rect();
            rect.left = mBuySellRect.left;
            rect.right = mBuySellRect.right;
            for (int i = 0; i < mBuySellTexts.size(); i = i + 3) {
                rect.bottom = (int) (mBuySellTexts.get(i).y + mFontMetrics.bottom);
                rect.top = rect.bottom - mFontHeight;
                if (rect.contains((int) x, (int) y))
                    return i / 3;
            }
        } else {
            return index;
        }
        return index;
    }

    /**
     * @method getEveryBSRect 根据线的数量，得出每条线的区域
     * @description TODO(根据线的数量，得出每条线的区域)
     * @return Rect
     */
    @Override
    public Rect getEveryBSRect(int index) {
        // Rebuilds the same row box that getEveryBSIndex tests, so an index it returned maps back
        // to that row; this relies on setBuySellTexts having set mBuySellRect and the units.
        Rect rect = new Rect();
        rect.left = mBuySellRect.left;
        rect.right = mBuySellRect.right;
        rect.bottom = (int) (mBuySellTexts.get(index * 3).y + mFontMetrics.bottom);
        rect.top = rect.bottom - mFontHeight;
        return rect;
    }

    /**
     * @method getEveryBSPrice 根据每条线的索引，得到该线的价格
     * @description TODO(根据每条线的索引，得到该线的价格)
     * @return String
     */
    @Override
    public String getEveryBSPrice(int index) {
        // Returns the displayed price string of that level, which is defaultStr when the level had
        // no positive price.
        return mBuySellTexts.get(index * 3 + 1).text;
    }

}

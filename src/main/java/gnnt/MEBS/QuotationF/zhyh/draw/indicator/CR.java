/*
 * Computes and draws the CR indicator for a chart panel: a 26-bar ratio of summed upward to
 * downward moves, times 100, plus averages of it over 10, 20 and 40 bars, drawn as four coloured
 * polylines with a header of values at the cursor bar. getMarkAndDot fills mData through
 * getCRData, finds the value range from each series' first valid index and places the min and max
 * axis labels. makePaintData then turns the visible slice of mData into screen points using that
 * range, so getMarkAndDot must already have run for the same bars. paint draws the lines and, when
 * mCursorIndex is not -1, the header texts that getDescriptionData laid out.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.PointPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

public class CR extends IndicatorBase
{
  /**
   * Element 0 is the CR window and elements 1 to 3 are the periods of its three averages; the
   * constructor prints them into the name as "CR(26,10,20,40)".
   */
  private int[] mParam = { 26, 10, 20, 40 };

  /**
   * One row per series in mData order, with one slot per visible bar counted from
   * mIndicatorParams.begin; slots before a series becomes valid stay null.
   */
  private PointPaintUnit[][] mPaintData;
  private TextPaintUnit[] mDescriptionPaintData;

  public CR(Context context, IndicatorParams params, int iPrecision, RHColor color)
  {
    super(context, params, iPrecision, color);
    this.mIndicatorName = "CR";
    this.mIndicatorName = (this.mIndicatorName + "(");
    for (int i = 0; i < this.mParam.length; i++)
    {
      if (i > 0) {
        this.mIndicatorName = (this.mIndicatorName + ",");
      }
      this.mIndicatorName = (this.mIndicatorName + this.mParam[i]);
    }
    this.mIndicatorName = (this.mIndicatorName + ")");
    this.mParamNames = new String[] { "CR:", "a:", "b:", "c:" };
    this.mDescriptionPaintData = new TextPaintUnit[this.mParamNames.length + 1];

    this.mPrecision = 2;
  }

  @Override
  public void paint(Canvas canvas)
  {
    super.paint(canvas);
    if ((this.mKLineData == null) || (this.mKLineData.length == 0)) {
      return;
    }
    paintCR(canvas);
    if (this.mCursorIndex != -1) {
      paintDescription(canvas);
    }
  }

  private void paintCR(Canvas canvas)
  {
    // The stroke is reset to 0 at the end because mPaint is an inherited paint that the header
    // text drawing also uses.
    this.mPaint.setStrokeWidth(DisplayUtil.dip2px(this.mContext, 0.8F));
    this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    for (int i = 0; i < this.mPaintData.length; i++)
    {
      this.mPaint.setColor(this.mColor.clIndicator[i]);
      for (int j = 0; j < this.mPaintData[i].length; j++) {
        // A segment joins bar j-1 to bar j only when the earlier point exists; nulls occur only at
        // the start of a row, so every later point is set too.
        if ((j != 0) && (this.mPaintData[i][(j - 1)] != null)) {
          canvas.drawLine(this.mPaintData[i][(j - 1)].x, 
            this.mPaintData[i][(j - 1)].y, 
            this.mPaintData[i][j].x, 
            this.mPaintData[i][j].y, 
            this.mPaint);
        }
      }
    }
    this.mPaint.setStrokeWidth(0.0F);
  }

  private void paintDescription(Canvas canvas)
  {
    this.mPaint.setStyle(Paint.Style.FILL);

    // Drawing stops at the first text whose right edge would pass mRect.right, so trailing values
    // are dropped rather than clipped.
    for (int i = 0; i < this.mDescriptionPaintData.length; i++) {
      if (this.mDescriptionPaintData[i].x + this.mPaint.measureText(this.mDescriptionPaintData[i].text) > this.mRect.right) {
        break;
      }
      this.mPaint.setColor(this.mDescriptionPaintData[i].color);
      canvas.drawText(this.mDescriptionPaintData[i].text, 
        this.mDescriptionPaintData[i].x, 
        this.mDescriptionPaintData[i].y, 
        this.mPaint);
    }
  }

  @Override
  public void makePaintData(KLineData[] data, Rect rect)
  {
    super.makePaintData(data, rect);
    if ((this.mKLineData == null) || (this.mKLineData.length <= 0)) {
      return;
    }
    // Reads mData and mPaintMaxValue/mPaintMinValue, which getMarkAndDot must already have
    // computed for these bars.
    getCRPaintData();
  }

  @Override
  protected void getMarkAndDot(int precision)
  {
    getCRData();

    this.mPaintMaxValue = -99999.0F;
    this.mPaintMinValue = 99999.0F;
    // Each series is scanned from the index where getCRPaintData starts drawing it: 26 for CR and
    // 26 + period - 1 (35, 45, 65) for the averages, so the zero prefix that getCR leaves does not
    // pull the minimum to 0.
    for (int i = 0; i < this.mData.length; i++) {
      if (i == 0) {
        getValueMaxMin(this.mData[i], this.mParam[i]);
      }
      else {
        getValueMaxMin(this.mData[i], this.mParam[0] + this.mParam[i] - 1);
      }
    }if (this.mPaintMaxValue != this.mPaintMinValue) {
      // With distinct bounds, the min label is right-aligned to mRect.left and lifted off the
      // bottom by the font descent; the max label sits one font height down, level with the top of
      // the plot area below the header row.
      TextPaintUnit minUnit;
      TextPaintUnit maxUnit;
      minUnit = new TextPaintUnit();
      minUnit.text = CommonUtils.FloatToString(this.mPaintMinValue, precision);
      minUnit.color = this.mColor.clNumber;
      minUnit.x = (this.mRect.left - this.mPaint.measureText(minUnit.text));
      minUnit.y = (this.mRect.bottom - this.mFontMetrics.bottom);
      this.mKLRectPriceTexts[0] = minUnit;

      maxUnit = new TextPaintUnit();
      maxUnit.text = CommonUtils.FloatToString(this.mPaintMaxValue, precision);
      maxUnit.color = this.mColor.clNumber;
      maxUnit.x = (this.mRect.left - this.mPaint.measureText(maxUnit.text));
      maxUnit.y = (this.mRect.top + this.mFontHeight - this.mFontMetrics.top);
      this.mKLRectPriceTexts[1] = maxUnit;
    }
    else {
      // A flat series is widened by half its value each way, e.g. a constant 100 gives 50 to 150,
      // so the divisor in getCRPaintData is not zero.
      this.mPaintMinValue -= this.mPaintMinValue / 2.0F;
      this.mPaintMaxValue += this.mPaintMaxValue / 2.0F;
      if ((this.mPaintMinValue != 0.0F) || (this.mPaintMaxValue != 0.0F)) {
        TextPaintUnit minUnit = new TextPaintUnit();
        minUnit.text = CommonUtils.FloatToString(this.mPaintMinValue, precision);
        minUnit.color = this.mColor.clNumber;
        minUnit.x = (this.mRect.left - this.mPaint.measureText(minUnit.text));
        minUnit.y = (this.mRect.bottom - this.mFontMetrics.bottom);
        this.mKLRectPriceTexts[0] = minUnit;

        TextPaintUnit maxUnit = new TextPaintUnit();
        maxUnit.text = CommonUtils.FloatToString(this.mPaintMaxValue, precision);
        maxUnit.color = this.mColor.clNumber;
        maxUnit.x = (this.mRect.left - this.mPaint.measureText(maxUnit.text));
        maxUnit.y = (this.mRect.top + this.mFontHeight - this.mFontMetrics.top);
        this.mKLRectPriceTexts[1] = maxUnit;
      } else {
        // When every value is zero, a fixed 0 to 2 range puts the flat line on the bottom edge.
        this.mPaintMinValue = 0.0F;
        this.mPaintMaxValue = 2.0F;

        TextPaintUnit minUnit = new TextPaintUnit();
        minUnit.text = CommonUtils.FloatToString(this.mPaintMinValue, precision);
        minUnit.color = this.mColor.clNumber;
        minUnit.x = (this.mRect.left - this.mPaint.measureText(minUnit.text));
        minUnit.y = (this.mRect.bottom - this.mFontMetrics.bottom);
        this.mKLRectPriceTexts[0] = minUnit;

        TextPaintUnit maxUnit = new TextPaintUnit();
        maxUnit.text = CommonUtils.FloatToString(this.mPaintMaxValue, precision);
        maxUnit.color = this.mColor.clNumber;
        maxUnit.x = (this.mRect.left - this.mPaint.measureText(maxUnit.text));
        maxUnit.y = (this.mRect.top + this.mFontHeight - this.mFontMetrics.top);
        this.mKLRectPriceTexts[1] = maxUnit;
      }
    }
  }

  private void getCRData()
  {
    // Row 0 is CR and rows 1 to 3 are its averages, one value per bar; new arrays are zero-filled,
    // so indices before a series becomes valid read 0.
    this.mData = new float[4][];

    int n = this.mParam[0];

    for (int j = 0; j < 4; j++) {
      this.mData[j] = new float[this.mKLineData.length];
    }
    getCR(n, this.mData[0]);

    // The first argument is 26, the first index getCR writes; the third is the period, 10, 20 or
    // 40.
    getAverage(this.mParam[0], this.mKLineData.length, this.mParam[1], this.mData[0], this.mData[1]);
    getAverage(this.mParam[0], this.mKLineData.length, this.mParam[2], this.mData[0], this.mData[2]);
    getAverage(this.mParam[0], this.mKLineData.length, this.mParam[3], this.mData[0], this.mData[3]);
  }

  // Sliding-window sums of upward and downward moves against the previous bar's mid price
  private void getCR(int n, float[] cr)
  {
    if (this.mKLineData.length < n)
      return;
    float upSum = 0.0F;
    float value = 0.0F;
    float downSum = 0.0F;
    float preCr = 0.0F;

    int i;
    // Primes the window with terms for bars 1 to n-1. Each term compares bar i with the midpoint
    // of bar i-1: up adds how far the high rises above it, down how far the low falls below it,
    // each floored at 0.
    for (i = 1; i < n; i++) {
      value = (this.mKLineData[(i - 1)].highPrice + this.mKLineData[(i - 1)].lowPrice) / 2.0F;
      upSum += (this.mKLineData[i].highPrice - value > 0.0F ? this.mKLineData[i].highPrice - value : 0.0F);

      downSum += (value - this.mKLineData[i].lowPrice > 0.0F ? value - this.mKLineData[i].lowPrice : 0.0F);
    }
    // Each step adds bar i's term, so the sums cover bars i-n+1 to i, stores CR, then drops the
    // oldest term (bar i-n+1 against bar i-n's midpoint). Example: with n = 26, upSum 30 and
    // downSum 20 give cr = 150.
    for (i = n; i < this.mKLineData.length; i++) {
      value = (this.mKLineData[(i - 1)].highPrice + this.mKLineData[(i - 1)].lowPrice) / 2.0F;
      upSum += (this.mKLineData[i].highPrice - value > 0.0F ? this.mKLineData[i].highPrice - value : 0.0F);

      downSum += (value - this.mKLineData[i].lowPrice > 0.0F ? value - this.mKLineData[i].lowPrice : 0.0F);

      // A zero downSum would divide by zero, so the last value is carried forward; before any
      // ratio has been computed that value is 0.
      cr[i] = preCr;
      if (downSum != 0.0F) {
        cr[i] = (upSum / downSum * 100.0F);
      }
      preCr = cr[i];

      value = (this.mKLineData[(i - n)].highPrice + this.mKLineData[(i - n)].lowPrice) / 2.0F;
      upSum -= (this.mKLineData[(i - n + 1)].highPrice - value > 0.0F ? this.mKLineData[(i - n + 1)].highPrice - value : 0.0F);

      downSum -= (value - this.mKLineData[(i - n + 1)].lowPrice > 0.0F ? value - this.mKLineData[(i - n + 1)].lowPrice : 0.0F);
    }
  }

  private void getCRPaintData()
  {
    this.mPaintData = new PointPaintUnit[this.mParamNames.length][];
    float ratio = this.mIndicatorParams.getRatio();
    // Pixels per value unit over the plot height, which leaves out one font height for the header.
    // Example: height 200, font height 20 and a range of 50 to 150 give 1.8.
    float valueY = (this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);
    for (int i = 0; i < this.mPaintData.length; i++) {
      this.mPaintData[i] = new PointPaintUnit[this.mIndicatorParams.end - this.mIndicatorParams.begin + 1];
      // Starts half a bar width in so each point is centred in its slot, and advances by ratio for
      // every bar, drawn or skipped.
      float valueX = ratio / 2.0F;
      int number;
      if (i == 0) {
        number = this.mParam[i];
      }
      else {
        number = this.mParam[0] + this.mParam[i] - 1;
      }
      // k is an absolute bar index into mData, so end must be below the bar count.
      for (int k = this.mIndicatorParams.begin; k <= this.mIndicatorParams.end; k++){ 
        if (k < number) {
          valueX += ratio;
        }
        else {
          PointPaintUnit point = new PointPaintUnit();
          point.x = (this.mRect.left + valueX);
          // Higher values sit higher: the max maps to the plot top and the min to mRect.bottom.
          // With the numbers above, 100 lands 20 + (150 - 100) × 1.8 = 110 px below mRect.top.
          point.y = (this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - this.mData[i][k]) * valueY);

          this.mPaintData[i][(k - this.mIndicatorParams.begin)] = point;
          valueX += ratio;
        }
      }
    }
  }

  @Override
  public void getDescriptionData(int cursorIndex)
  {
    super.getDescriptionData(cursorIndex);
    if (cursorIndex == -1) {
      return;
    }
    // Lays out the header row: the name 4 px in, then each labelled value, spaced by mFontWidth2;
    // the baseline top - fontMetrics.top puts the top of the text on mRect.top.
    float x = this.mRect.left + 4;

    TextPaintUnit textUnit = new TextPaintUnit();
    textUnit.text = this.mIndicatorName;
    textUnit.color = this.mColor.clItem;
    textUnit.x = x;
    textUnit.y = (this.mRect.top - this.mFontMetrics.top);
    this.mDescriptionPaintData[0] = textUnit;

    x += this.mPaint.measureText(textUnit.text) + this.mFontWidth2;
    for (int i = 0; i < this.mParamNames.length; i++) {
      textUnit = new TextPaintUnit();
      // cursorIndex indexes every series directly, so it must be a valid bar index; bars in a
      // series' prefix show 0.
      textUnit.text = (this.mParamNames[i] + CommonUtils.FloatToString(this.mData[i][cursorIndex], this.mPrecision));
      textUnit.color = this.mColor.clIndicator[i];
      textUnit.x = x;
      textUnit.y = (this.mRect.top - this.mFontMetrics.top);
      this.mDescriptionPaintData[(i + 1)] = textUnit;

      x += this.mPaint.measureText(textUnit.text) + this.mFontWidth2;
    }
  }
}

/*
 * Computes and draws the DMA indicator: DMA is the 10-bar average from getCloseAverage minus the
 * 50-bar one, and AMA is a 10-bar average of DMA, both drawn as polylines over the visible bars.
 * getMarkAndDot builds mData via getDMAData, takes the value range from each series' first valid
 * index and places the axis labels. makePaintData then maps the visible slice of mData to points
 * with that range, so it relies on getMarkAndDot having run for the same bars. paint draws the
 * lines and, when mCursorIndex is not -1, the header laid out by getDescriptionData.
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

public class DMA extends IndicatorBase
{
  /**
   * The short period comes first, then the long one, printed into the name as "DMA(10,50)"; from
   * them the first drawn index is 49 for DMA and 58 for AMA.
   */
  private int[] mParam = { 10, 50 };

  private PointPaintUnit[][] mPaintData;
  /**
   * Slot 0 is the name; slots 1 and 2 are the DMA and AMA values.
   */
  private TextPaintUnit[] mDescriptionPaintData;

  public DMA(Context context, IndicatorParams params, int iPrecision, RHColor color)
  { super(context, params, iPrecision, color);
    this.mIndicatorName = "DMA";
    this.mIndicatorName = (this.mIndicatorName + "(");
    for (int i = 0; i < this.mParam.length; i++) {
      if (i > 0) {
        this.mIndicatorName = (this.mIndicatorName + ",");
      }
      this.mIndicatorName = (this.mIndicatorName + this.mParam[i]);
    }
    this.mIndicatorName = (this.mIndicatorName + ")");
    this.mParamNames = new String[] { "DMA:", "AMA:" };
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
    paintDMA(canvas);
    if (this.mCursorIndex != -1)
      paintDescription(canvas);
  }

  private void paintDMA(Canvas canvas)
  {
    // The stroke goes back to 0 at the end because the inherited mPaint is reused for the header
    // text.
    this.mPaint.setStrokeWidth(DisplayUtil.dip2px(this.mContext, 0.8F));

    this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    for (int i = 0; i < this.mPaintData.length; i++) {
      this.mPaint.setColor(this.mColor.clIndicator[i]);
      for (int j = 0; j < this.mPaintData[i].length; j++) {
        // Only the leading slots of a row are null, so checking the earlier point is enough to
        // join j-1 to j.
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

    // Drawing stops at the first text that would overrun mRect.right; later values are dropped,
    // not clipped.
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
    // Needs mData and the value range already computed by getMarkAndDot for these bars.
    getDMAPaintData();
  }

  @Override
  protected void getMarkAndDot(int precision)
  {
    getDMAData();

    this.mPaintMaxValue = -99999.0F;
    this.mPaintMinValue = 99999.0F;
    for (int i = 0; i < this.mData.length; i++) {
      // Valid data starts where getDMAPaintData starts drawing. DMA starts at 49 and AMA at 58, which
      // excludes the short-average and zero prefixes from the min/max scan.
      getValueMaxMin(this.mData[i], i == 0 ? this.mParam[1] - 1 : this.mParam[0] + this.mParam[1] - 2);
    }
    // The min label is right-aligned to mRect.left at the bottom; the max label sits one font
    // height below the top, under the header row.
    if (this.mPaintMaxValue != this.mPaintMinValue) {
        TextPaintUnit minUnit;
        TextPaintUnit maxUnit;
        minUnit= new TextPaintUnit();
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
      // A flat series is widened by half its value each way, e.g. a constant 0.4 gives 0.2 to 0.6,
      // which keeps the range non-zero.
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
        // When every value is zero, a fixed 0 to 2 range puts the flat line on mRect.bottom.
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

  private void getDMAData()
  {
    this.mData = new float[2][];
    int n1 = this.mParam[0];
    int n2 = this.mParam[1];

    // Rows are allocated before the length check, so with fewer than 50 bars both series are all
    // zeros rather than null.
    for (int k = 0; k < 2; k++)
      this.mData[k] = new float[this.mKLineData.length];
    if (this.mKLineData.length < Math.max(n1, n2)) {
      return;
    }
    float[] dma = this.mData[0];
    float[] ama = this.mData[1];

    // ama holds the 50-bar average only temporarily; the subtraction below must run before
    // getAverage overwrites ama with AMA, or DMA would be computed from AMA.
    getCloseAverage(this.mParam[0], dma);
    getCloseAverage(this.mParam[1], ama);
    // DMA is the short close average minus the long one
    for (int l = this.mParam[1] - 1; l < this.mKLineData.length; l++) {
      // Starts at 49 = 50 - 1; dma entries before that index keep the unsubtracted 10-bar average.
      dma[l] -= ama[l];
    }
    // Passes 49 as the starting index and 10 as the period and writes into ama; the first drawn
    // AMA value is at 49 + 10 - 1 = 58.
    getAverage(this.mParam[1] - 1, this.mKLineData.length, this.mParam[0], dma, ama);
  }

  private void getDMAPaintData()
  {
    this.mPaintData = new PointPaintUnit[this.mParamNames.length][];
    float ratio = this.mIndicatorParams.getRatio();
    // Pixels per unit over the plot height minus the header's font height; e.g. height 160, font
    // height 20 and a range of -1 to 1 give 70.
    float valueY = (this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);
    for (int i = 0; i < this.mPaintData.length; i++) {
      this.mPaintData[i] = new PointPaintUnit[this.mIndicatorParams.end - this.mIndicatorParams.begin + 1];
      // Starts half a bar width in so points sit at slot centres, and moves one ratio per bar
      // whether the bar is drawn or not.
      float valueX = ratio / 2.0F;
      int number;
      if (i == 0) {
        number = this.mParam[1] - 1;
      }
      else {
        number = this.mParam[0] + this.mParam[1] - 2;
      }
      // k is an absolute bar index into mData, so end must stay below the bar count.
      for (int k = this.mIndicatorParams.begin; (k <= this.mIndicatorParams.end) && (this.mData[i] != null); k++) {
        if (k < number) {
          valueX += ratio;
        }
        else
        {
          PointPaintUnit point = new PointPaintUnit();
          point.x = (this.mRect.left + valueX);
          // Higher values sit higher: with the numbers above, a DMA of 0.5 lands 20 + (1 - 0.5) ×
          // 70 = 55 px below mRect.top.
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
    // The name starts 4 px in and each value follows, spaced by mFontWidth2; the baseline top -
    // fontMetrics.top puts the top of the text on mRect.top.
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
      // cursorIndex indexes both series directly, so it must be a valid bar index; it is not
      // limited to the drawn range.
      textUnit.text = (this.mParamNames[i] + CommonUtils.FloatToString(this.mData[i][cursorIndex], this.mPrecision));
      textUnit.color = this.mColor.clIndicator[i];
      textUnit.x = x;
      textUnit.y = (this.mRect.top - this.mFontMetrics.top);
      this.mDescriptionPaintData[(i + 1)] = textUnit;

      x += this.mPaint.measureText(textUnit.text) + this.mFontWidth2;
    }
  }
}

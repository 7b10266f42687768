/*
 * Shrinks a TextView's text size so the current text fits on one line within the width minus
 * padding. The upper and lower bounds are fixed at construction from the starting text size and
 * the screen's scaled density. Whenever the text or the width changes, refitText steps the size
 * down from the maximum, one pixel at a time, until the text fits or the minimum is reached.
 */
package gnnt.MEBS.Widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdjustSizeTextView extends TextView
{
  private float minTextSize;
  private float maxTextSize;
  private boolean isAdjust = true;

  private Paint testPaint;

  public AdjustSizeTextView(Context context) {
    this(context, null);
  }

  public AdjustSizeTextView(Context cxt, AttributeSet attrs)
  {
    super(cxt, attrs);
    initialise();
  }

  private void initialise() {
    this.testPaint = new Paint();
    this.testPaint.set(getPaint());

    this.maxTextSize = getTextSize();

    float scale = getResources().getDisplayMetrics().scaledDensity;

    // A starting size at or below 8sp is raised to 16sp: with scaledDensity 2, a 14px size becomes
    // a 32px maximum and the minimum is 16px.
    if (this.maxTextSize <= 8.0F * scale) {
      this.maxTextSize = (16.0F * scale);
    }

    this.minTextSize = (8.0F * scale);
  }

  private void refitText(String text, int textWidth) {
    // A width of 0 means the view has not been laid out yet; onSizeChanged refits once a width is
    // known.
    if ((textWidth > 0) && (this.isAdjust)) {
      int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();

      float trySize = this.maxTextSize;
      this.testPaint.setTextSize(trySize);
      while ((trySize > this.minTextSize) && (this.testPaint.measureText(text) > availableWidth))
      {
        trySize -= 1.0F;

        if (trySize <= this.minTextSize) {
          trySize = this.minTextSize;
          break;
        }
        this.testPaint.setTextSize(trySize);
      }

      // Unit 0 is pixels, the same unit as the sizes measured on testPaint.
      setTextSize(0, trySize);
    }
  }

  protected void onTextChanged(CharSequence text, int start, int before, int after)
  {
    refitText(text.toString(), getWidth());
  }

  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    if (w != oldw)
      refitText(getText().toString(), w);
  }

  public float getMinTextSize()
  {
    return this.minTextSize;
  }

  /**
   * Bounds set here only take effect at the next text or width change.
   */
  public void setMinTextSize(int minTextSize)
  {
    this.minTextSize = minTextSize;
  }

  public float getMaxTextSize()
  {
    return this.maxTextSize;
  }

  public void setMaxTextSize(int maxTextSize)
  {
    this.maxTextSize = maxTextSize;
  }

  public void setAdjustEnable(boolean isAdjust)
  {
    this.isAdjust = isAdjust;
  }
}

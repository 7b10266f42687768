/*
 * Vertical picker that draws a string array as a scrolling column and snaps one item into a center
 * band. Item i sits at content Y = i × itemHeight, and scrollY is chosen so the selected item's
 * middle lands on mCenterY, half the view height. Touches go to a GestureDetector that drags or
 * flings within mMinScrollY..mMaxScrollY. On release, or when a fling's Scroller finishes in
 * computeScroll, setSelectionPosition animates to the item nearest the center and notifies the
 * listener. onDraw enlarges text near the center and masks and outlines the band. Positions only
 * map correctly after a measure, because mCenterY is set in onMeasure.
 */
package gnnt.MEBS.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class StringPicker extends View
{
  private static final int DEFAULT_ITEM_HEIGHT = 40;
  private static final float DEFAULT_TEXT_SIZE = 16.0F;
  private static final float DEFAULT_SELECTION_TEXT_SIZE = 20.0F;
  private static final int SELECTION_SCROLL_DURATION = 300;
  private static final int DEFAULT_DISPLAY_COUNT = 5;
  private static final int DEFAULT_TEXT_COLOR = -13421773;
  private static final int MASK_LAYER_START_COLOR = -2130706433;
  private static final int TEXT_PADDING = 5;
  private static final int MIN_WIDTH = 100;
  private int mTextPadding;
  private static final int DEFAULT_SELECTOR_STROKE_WIDTH = 1;
  private static final int DEFAULT_INDICATOR_COLOR = -5592406;
  /**
   * Number of visible rows; the measured height is this times mItemHeight.
   */
  private int mDisplayCount = 5;
  private int mCenterY;
  private int mItemHeight;
  private float mTextSize;
  private float mSelectionTextSize;
  private final Paint mIndicatorPaint;
  private final Paint mTextPaint;
  private final Paint mMaskPaint;
  private PointF mDownPoint;
  private Scroller mScroller;
  private GestureDetector mGestureDetector;
  private Context mContext;
  private int mPosition = -1;

  private boolean isShowMask = true;

  private ScrollState mScrollState = ScrollState.STOP;

  private String[] mDisplayStrings = null;

  private int mMinScrollY;

  private int mMaxScrollY;

  private StringPicker.OnSelectChangedListener onSelectChangedListener;

  private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener()
  {
    public boolean onDown(MotionEvent e)
    {
      // Each new touch halts any running animation, because computeScroll ignores STOP.
      mScrollState = StringPicker.ScrollState.STOP;
      return true;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
      mScrollState = StringPicker.ScrollState.DRAG;
      // distanceY is the previous finger Y minus the current one, so dragging up gives a positive
      // distance and brings later items into view.
      int y = (int)(getScrollY() + distanceY);
      if (y > mMaxScrollY)
        y = mMaxScrollY;
      else if (y < mMinScrollY) {
        y = mMinScrollY;
      }
      StringPicker.this.scrollTo(0, y);
      return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
      mScrollState = StringPicker.ScrollState.FLING;
      // Velocity is negated because content moves opposite to the finger, and halved to damp the
      // throw. For example, velocityY -2000 starts at +1000, heading toward later items within the
      // same scroll bounds.
      mScroller.fling(0, getScrollY(), 0, (int)-velocityY / 2, 0, 0, mMinScrollY, mMaxScrollY);

      // Starts the animation at once; later frames come from computeScroll's postInvalidate.
      StringPicker.this.computeScroll();
      return true;
    }
  };

  public StringPicker(Context context)
  {
    this(context, null);
  }

  public StringPicker(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    setBackgroundColor(-1);
    this.mContext = context;

    this.mItemHeight = WidgetUtils.dip2px(context, 40.0F);
    this.mTextSize = WidgetUtils.dip2px(context, 16.0F);
    this.mSelectionTextSize = WidgetUtils.dip2px(context, 20.0F);

    this.mTextPadding = WidgetUtils.dip2px(context, 5.0F);

    this.mIndicatorPaint = new Paint();
    this.mIndicatorPaint.setColor(-5592406);
    this.mIndicatorPaint.setStrokeWidth(WidgetUtils.dip2px(context, 1.0F));

    this.mTextPaint = new Paint();
    this.mTextPaint.setColor(-13421773);
    this.mTextPaint.setTextSize(this.mTextSize);
    this.mTextPaint.setAntiAlias(true);

    this.mMaskPaint = new Paint();
    this.mMaskPaint.setColor(-2130706433);
    this.mMaskPaint.setStyle(Paint.Style.FILL);

    this.mDownPoint = new PointF();
    this.mScroller = new Scroller(context);
    this.mGestureDetector = new GestureDetector(context, this.onGestureListener);

    this.mScrollState = ScrollState.STOP;
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Until strings are set, the size from super.onMeasure is kept and the scroll bounds are left
    // unchanged.
    if (this.mDisplayStrings == null)
      return;

    int height = this.mItemHeight * this.mDisplayCount;
    int width = getMeasuredWidth();
    int minWidth = WidgetUtils.dip2px(this.mContext, 100.0F);
    if (width < minWidth) {
      width = minWidth;
    }
    setMeasuredDimension(width, height);

    // mCenterY must be set before measureScrollY, which depends on it.
    this.mCenterY = (height / 2);
    measureScrollY();
  }

  protected void measureScrollY()
  {
    // The bounds put the first or the last item's middle on mCenterY. With itemHeight 40 and 5
    // rows (height 200, mCenterY 100), the minimum is -80; with 10 strings, the maximum is 400 -
    // 100 - 20 = 280.
    this.mMinScrollY = (-this.mCenterY + this.mItemHeight / 2);
    this.mMaxScrollY = (this.mDisplayStrings.length * this.mItemHeight - this.mCenterY - this.mItemHeight / 2);
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // Re-applies the stored position after each layout, so the scroll matches the current
    // mCenterY.
    setSelectionPosition(this.mPosition, false);
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if ((this.mDisplayStrings == null) || (this.mDisplayStrings.length == 0))
      return;

    int scrollY = getScrollY();

    // Visible rows run from scrollY / itemHeight to one row past the bottom edge. A negative
    // scrollY, above item 0, gives a negative start, which is clamped to 0.
    int startPosition = scrollY / this.mItemHeight;
    int endPosition = (getHeight() + scrollY + this.mItemHeight) / this.mItemHeight;

    if (startPosition < 0) {
      startPosition = 0;
    }
    if (endPosition > this.mDisplayStrings.length) {
      endPosition = this.mDisplayStrings.length;
    }

    for (int i = startPosition; i < endPosition; i++) {
      float x = 0.0F;
      // Baseline that vertically centers text of the base size in row i.
      float y = this.mItemHeight * i + (this.mItemHeight + this.mTextSize) / 2.0F;
      float textSize = this.mTextSize;

      String text = this.mDisplayStrings[i];

      if (!TextUtils.isEmpty(this.mDisplayStrings[i])) {
        // Recovers the row's middle, itemHeight × i + itemHeight / 2.
        float itemCenterY = (int)(y - this.mTextSize / 2.0F);
        float offsetCenterY = Math.abs(itemCenterY - getScrollY() - this.mCenterY);
        if (offsetCenterY < this.mItemHeight) {
          // Text size grows linearly toward the selection size as the row nears the center. With
          // sizes 16 and 20 and itemHeight 40, a row 20 px off center draws at 20 - 4 × 0.5 = 18.
          textSize = this.mSelectionTextSize - (this.mSelectionTextSize - this.mTextSize) * (offsetCenterY / this.mItemHeight);
        }

        // The size is set for each row because the previous row may have left a different size on
        // the shared paint.
        this.mTextPaint.setTextSize(textSize);

        float textWidth = this.mTextPaint.measureText(text);
        int maxTextWidth = getWidth() - this.mTextPadding * 2;
        if (textWidth > maxTextWidth) {
          // shorten the text until it fits, leaving room for the ellipsis
          textWidth = maxTextWidth;
          int end = text.length() - 1;
          while (this.mTextPaint.measureText(text, 0, end) > textWidth) {
            end--;
          }

          // One more character is dropped to make room for the ellipsis, keeping at least one
          // character.
          end = end - 1 < 1 ? 1 : end - 1;
          text = text.substring(0, end) + "…";
        }

        // textWidth was capped at maxTextWidth, so shortened text is centered as if it filled the
        // padded width.
        x = (getWidth() - textWidth) / 2.0F;
        canvas.drawText(text, x, y, this.mTextPaint);
      }
    }
    if (this.isShowMask)
    {
      // The masks are drawn in content coordinates, hence the scrollY offsets, and cover
      // everything above and below the center band.
      canvas.drawRect(0.0F, scrollY + 0, getRight(), scrollY + (this.mCenterY - this.mItemHeight / 2.0F), this.mMaskPaint);

      canvas.drawRect(0.0F, scrollY + (this.mCenterY + this.mItemHeight / 2.0F), getRight(), getBottom() + scrollY, this.mMaskPaint);
    }

    // These lines mark the top and bottom of the selection band, which is one itemHeight tall
    // around mCenterY.
    int upLineY = this.mCenterY - this.mItemHeight / 2 + scrollY;
    int downLineY = this.mCenterY + this.mItemHeight / 2 + scrollY;
    canvas.drawLine(0.0F, upLineY, getRight(), upLineY, this.mIndicatorPaint);
    canvas.drawLine(0.0F, downLineY, getRight(), downLineY, this.mIndicatorPaint);
  }

  public boolean performClick()
  {
    return super.performClick();
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    performClick();
    this.mGestureDetector.onTouchEvent(event);
    // The detector runs first, so by the time the up event (action 1) reaches this switch, onFling
    // has already set FLING if the release was a fling. Only non-fling releases snap here; flings
    // snap when the Scroller finishes.
    switch (event.getAction())
    {
      // Action 0 is the down event.
      case 0:
        this.mDownPoint.set(event.getX(), event.getY());
        break;
      case 1:
        if (this.mScrollState != ScrollState.FLING)
          setSelectionPosition(getSelectionPositionByScrollY(), true);
        break;
    }
    return true;
  }

  public void computeScroll()
  {
    // Scroller offsets are only applied in FLING or COLUMN_START_SCROLL. The framework calls this
    // while drawing, and postInvalidate keeps requesting frames until the Scroller finishes.
    if ((this.mScrollState == ScrollState.FLING) || (this.mScrollState == ScrollState.COLUMN_START_SCROLL))
      if (this.mScroller.computeScrollOffset()) {
        scrollTo(0, this.mScroller.getCurrY());
        postInvalidate();
      }
      else if (this.mScrollState == ScrollState.FLING)
        setSelectionPosition(getSelectionPositionByScrollY(), true);
      else
        this.mScrollState = ScrollState.STOP;
  }

  private int getSelectionPositionByScrollY()
  {
    int currentY = getScrollY();
    // Index of the row under mCenterY: with mCenterY 100, itemHeight 40 and scrollY 30, (100 + 30)
    // / 40 = 3.
    return (this.mCenterY + currentY) / this.mItemHeight;
  }

  public void setSelectionPosition(int position, boolean isSmooth)
  {
    // When there are no strings, or the position is at or past the end, the selection and scroll
    // stay unchanged.
    if ((this.mDisplayStrings == null) || (this.mDisplayStrings.length == 0) || (position >= this.mDisplayStrings.length)) return;

    this.mPosition = position;
    this.mScrollState = ScrollState.COLUMN_START_SCROLL;
    // Distance from the current scroll to the one that centers the row: position 3, itemHeight 40,
    // mCenterY 100 and scrollY -80 give 120 - 100 + 20 + 80 = 120, ending at scrollY 40.
    int dy = this.mItemHeight * position - this.mCenterY + this.mItemHeight / 2 - getScrollY();

    int duration = isSmooth ? 300 : 0;
    // With a duration of 0, the immediate computeScroll below jumps straight to the target.
    this.mScroller.startScroll(0, getScrollY(), 0, dy, duration);
    computeScroll();

    // The listener fires on every accepted call, including non-smooth ones from layout and
    // setDisplayString, even when the position is unchanged.
    if (this.onSelectChangedListener != null)
      this.onSelectChangedListener.onSelectChanged(this.mPosition);
  }

  public void setDisplayString(String[] displayStrings)
  {
    // Selects the first item.
    setDisplayString(displayStrings, 0);
  }

  /**
   * measureScrollY uses the current mCenterY, which stays 0 until the first measure; the layout
   * requested here measures again and scrolls back to the selection.
   */
  public void setDisplayString(String[] displayStrings, int selectionPosition)
  {
    this.mDisplayStrings = displayStrings;
    measureScrollY();
    setSelectionPosition(selectionPosition, false);
    requestLayout();
    postInvalidate();
  }

  public void setOnSelectChangedListener(StringPicker.OnSelectChangedListener onSelectChangedListener)
  {
    this.onSelectChangedListener = onSelectChangedListener;
  }

  public void setDispalyCount(int displayCount)
  {
    this.mDisplayCount = displayCount;
  }

  public int getSelectionPosition()
  {
    return this.mPosition;
  }

  public static abstract interface OnSelectChangedListener
  {
    public abstract void onSelectChanged(int position);
  }

  private static enum ScrollState
  {
    STOP, 
    DRAG, 
    FLING, 
    COLUMN_START_SCROLL;
  }
}

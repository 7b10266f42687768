/*
 * Draws a quotation chart: a price polyline with optional dots over translucent quantity bars
 * inside a centre area, with price labels on the left, quantity labels on the right, dashed grid
 * rows, and dates along the bottom. setQuotationList scans the list for price and quantity
 * extremes, derives start values and per-row intervals, and stores them with the list in a
 * PaintData. onMeasure sizes the view and lays out the centre, left, right and bottom rectangles
 * that onDraw reads. onTouchEvent turns a touch x into a list index held in PaintData.cursorIndex
 * and redraws, so onDraw adds a crosshair and a rounded window showing date, price and quantity.
 */
package gnnt.MEBS.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import gnnt.MEBS.gnntview.R;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class QuotationView extends View {
    /**
     * Patterns used by String.format in drawCursor, each fed one double. Being static, each
     * constructor overwrites them for every instance.
     */
    static String PRICE_FORMAT;
    static String QUANTITY_FORMAT;
    /**
     * Axis titles drawn at the top of the left and right columns by drawLabel.
     */
    static String PRICE_LABEL;
    static String QUANTITY_LABEL;
    /**
     * Floors for the per-unit step of the quantity and price scales, so a flat data range still
     * yields a non-zero interval.
     */
    static final double MIN_QUANTITY_UNIT = 1;
    static final double MIN_PRICE_UNIT = 0.01;
    /**
     * Upper bound on visible columns. PaintData shows the smaller of this and the list size, so
     * the default shows the whole list.
     */
    static final int DEFAULT_COLUMN_COUNT = Integer.MAX_VALUE;
    /**
     * Number of grid rows; the y axis gets one label more than this.
     */
    static final int DEFAULT_ROW_COUNT = 4;
    /**
     * Dash and gap lengths of the grid lines, passed through WidgetUtils.dip2px before building
     * mPathEffect.
     */
    static final int DOTTED_SOLID_WIDTH = 5;
    static final int DOTTED_NULL_WIDTH = 3;
    /**
     * Size defaults handed to WidgetUtils.dip2px in initAttr; the results are used as pixel sizes
     * and as fallbacks for the XML attributes.
     */
    static final int DEFAULT_ROW_HEIGHT = 40;
    static final int DEFAULT_TOP_HEIGHT = 30;
    static final int DEFAULT_BOTTOM_HEIGHT = 20;
    static final int DEFAULT_LEFT_WIDTH = 40;
    static final int DEFAULT_RIGHT_WIDTH = 40;
    static final int DEFAULT_TEXT_PADDING = 3;
    static final int DEFAULT_POINT_RADIUS = 2;
    static final int DEFAULT_CURSOR_WINDOW_RADIUS = 5;
    static final int CURSOR_WINDOW_MARGIN = 5;
    static final int CURSOR_WINDOW_PADDING = 10;
    static final int DEFAULT_Y_TEXT_SIZE = 10;
    static final int DEFAULT_X_TEXT_SIZE = 12;
    static final int DEFAULT_CURSOR_WINDOW_TEXT_SIZE = 12;
    static final int DEFAULT_X_TEXT_COLOR = 0xFF666666;  // 十六进制 0x，十进制 -10066330
    static final int DEFAULT_Y_TEXT_COLOR = 0xFF666666;
    static final int DEFAULT_AXIS_COLOR = 0xFF999999;  // 轴刻度线颜色
    static final int DEFAULT_CURSOR_WINDOW_TEXT_COLOR = Color.WHITE;
    static final int DEFAULT_PRICE_COLOR = Color.BLACK;
    static final int DEFAULT_POINT_COLOR = Color.GREEN;
    static final int DEFAULT_CURSOR_WINDOW_COLOR = 0x80000000;  // 十六进制 0x，十进制 Integer.MIN_VALUE
    /**
     * Translucent red, so grid lines drawn before the bars stay visible through them.
     */
    static final int DEFAULT_QUANTITY_COLOR = 0x80FF0000;
    /**
     * Minimum centre width added to the side columns when onMeasure enforces a minimum view width.
     */
    static final int MIN_CENTER_WIDTH = 100;
    /**
     * Upper bound on a quantity bar's width before drawContent also caps it at the column width.
     */
    static final int MAX_PILLAR_WIDTH = 30;
    private int mRowCount;
    private int mColumnCount;
    private int mRowHeight;
    private int mTopHeight;
    private int mBottomHeight;
    private int mLeftWidth;
    private int mRightWidth;
    private int mDottedSolidWidth;
    private int mDottedNullWidth;
    private int mTextPadding;
    private int mPointRadius;
    private int mCursorWindowRadius;
    private int mCursorWindowPadding;  // 游标窗口内边距
    private int mCursorWindowMargin;  // 游标窗口离中线外间距
    private int mCursorWindowHeight;  // 游标窗口高度
    private Paint mAxisPaint;
    private Paint mXTextPaint;
    private Paint mYTextPaint;
    private Paint mPricePaint;
    private Paint mQuantityPaint;
    private Paint mPointPaint;
    private Paint mCursorPaint;
    private Paint mCursorWindowPaint;
    private Paint mCursorTextPaint;
    private RectF mCenterRect;
    private RectF mLeftRect;
    private RectF mRightRect;
    private RectF mBottomRect;
    private RectF mCursorWindowRect;
    private DecimalFormat mPriceFormat = new DecimalFormat("0.00");
    private DecimalFormat mQuantityFormat = new DecimalFormat("0");
    private DashPathEffect mPathEffect;
    /**
     * Scale values and list currently drawn. After construction it is only ever replaced by
     * setQuotationList with a new instance, never set to null.
     */
    private PaintData mPaintData;

    public QuotationView(Context context) {
        this(context, null);
    }

    public QuotationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every other paint is copied from mAxisPaint here, before initAttr sets any colour. Each copy
     * therefore starts with fill style, antialiasing and a 1px stroke, and gets its own colour
     * afterwards.
     */
    public QuotationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PRICE_FORMAT = context.getResources().getString(R.string.GnntView_QuotationView_java_0);
        QUANTITY_FORMAT = context.getResources().getString(R.string.GnntView_QuotationView_java_1);
        PRICE_LABEL = context.getResources().getString(R.string.GnntView_QuotationView_java_2);
        QUANTITY_LABEL = context.getResources().getString(R.string.GnntView_QuotationView_java_3);
        mAxisPaint = new Paint();
        mAxisPaint.setStyle(Paint.Style.FILL); // 填充、描边、描边和填充
        mAxisPaint.setAntiAlias(true);  // 抗锯齿
        mAxisPaint.setStrokeWidth(1); // 像素
        mXTextPaint = new Paint(mAxisPaint);
        mYTextPaint = new Paint(mAxisPaint);
        mPricePaint = new Paint(mAxisPaint);
        mPricePaint.setStyle(Paint.Style.STROKE);
        mQuantityPaint = new Paint(mAxisPaint);
        mPointPaint = new Paint(mAxisPaint);
        // Stroke style with a round cap makes drawPoints render each point as a dot whose diameter
        // is the stroke width set in initAttr.
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeCap(Paint.Cap.ROUND);
        mCursorPaint = new Paint(mAxisPaint);
        // The cursor paint keeps a fixed 2px black stroke; no XML attribute reaches it.
        mCursorPaint.setStrokeWidth(2);
        mCursorPaint.setColor(Color.BLACK);
        mCursorWindowPaint = new Paint(mAxisPaint);
        mCursorTextPaint = new Paint(mAxisPaint);
        initAttr(context, attrs);
        mCenterRect = new RectF();
        mLeftRect = new RectF();
        mRightRect = new RectF();
        mBottomRect = new RectF();
        mCursorWindowRect = new RectF();
        mPaintData = new PaintData();
        // Built after initAttr because the dash lengths are only computed there; building it
        // earlier would read zeros.
        mPathEffect = new DashPathEffect(new float[]{mDottedSolidWidth, mDottedNullWidth}, 0);
    }

    /**
     * Loads every size and colour from the defaults first, then lets XML attributes override some
     * of them. Dash widths, text padding, and cursor window padding and margin have no attribute
     * and always keep their defaults. Finally pushes the results into the paints.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        mRowCount = DEFAULT_ROW_COUNT;
        mColumnCount = DEFAULT_COLUMN_COUNT;
        mRowHeight = WidgetUtils.dip2px(context, DEFAULT_ROW_HEIGHT);
        mTopHeight = WidgetUtils.dip2px(context, DEFAULT_TOP_HEIGHT);
        mBottomHeight = WidgetUtils.dip2px(context, DEFAULT_BOTTOM_HEIGHT);
        mLeftWidth = WidgetUtils.dip2px(context, DEFAULT_LEFT_WIDTH);
        mRightWidth = WidgetUtils.dip2px(context, DEFAULT_RIGHT_WIDTH);
        mDottedSolidWidth = WidgetUtils.dip2px(context, DOTTED_SOLID_WIDTH);
        mDottedNullWidth = WidgetUtils.dip2px(context, DOTTED_NULL_WIDTH);
        mTextPadding = WidgetUtils.dip2px(context, DEFAULT_TEXT_PADDING);
        mPointRadius = WidgetUtils.dip2px(context, DEFAULT_POINT_RADIUS);
        mCursorWindowRadius = WidgetUtils.dip2px(context, DEFAULT_CURSOR_WINDOW_RADIUS);
        mCursorWindowPadding = WidgetUtils.dip2px(context, CURSOR_WINDOW_PADDING);
        mCursorWindowMargin = WidgetUtils.dip2px(context, CURSOR_WINDOW_MARGIN);
        int yTextSize = WidgetUtils.dip2px(context, DEFAULT_Y_TEXT_SIZE);  // 注意不要用 sp
        int yTextColor = DEFAULT_Y_TEXT_COLOR;
        int xTextSize = WidgetUtils.dip2px(context, DEFAULT_X_TEXT_SIZE);  // 注意不要用 sp
        int xTextColor = DEFAULT_X_TEXT_COLOR;
        int priceColor = DEFAULT_PRICE_COLOR;
        int quantityColor = DEFAULT_QUANTITY_COLOR;
        int axisColor = DEFAULT_AXIS_COLOR;
        int pointColor = DEFAULT_POINT_COLOR;
        int cursorWindowColor = DEFAULT_CURSOR_WINDOW_COLOR;
        int cursorWindowTextColor = DEFAULT_CURSOR_WINDOW_TEXT_COLOR;
        int cursorWindowTextSize = WidgetUtils.dip2px(context, DEFAULT_CURSOR_WINDOW_TEXT_SIZE);  // 注意不要用 sp
        // Views created from code pass null attributes and keep the defaults.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuotationView);
            mRowCount = typedArray.getInt(R.styleable.QuotationView_rowCount, DEFAULT_ROW_COUNT);
            mColumnCount = typedArray.getInt(R.styleable.QuotationView_columnCount, DEFAULT_COLUMN_COUNT);
            mRowHeight = typedArray.getDimensionPixelSize(R.styleable.QuotationView_rowHeight, mRowHeight);
            mTopHeight = typedArray.getDimensionPixelSize(R.styleable.QuotationView_topHeight, mTopHeight);
            mBottomHeight = typedArray.getDimensionPixelSize(R.styleable.QuotationView_bottomHeight, mBottomHeight);
            mLeftWidth = typedArray.getDimensionPixelSize(R.styleable.QuotationView_leftWidth, mLeftWidth);
            mRightWidth = typedArray.getDimensionPixelSize(R.styleable.QuotationView_rightWidth, mRightWidth);
            mPointRadius = typedArray.getDimensionPixelSize(R.styleable.QuotationView_pointRadius, mPointRadius);
            mCursorWindowRadius = typedArray.getDimensionPixelSize(R.styleable.QuotationView_cursorWindowRadius,
                    mCursorWindowRadius);
            yTextSize = typedArray.getDimensionPixelSize(R.styleable.QuotationView_yTextSize, yTextSize);
            yTextColor = typedArray.getColor(R.styleable.QuotationView_yTextColor, DEFAULT_Y_TEXT_COLOR);
            xTextSize = typedArray.getDimensionPixelSize(R.styleable.QuotationView_xTextSize, xTextSize);
            xTextColor = typedArray.getColor(R.styleable.QuotationView_xTextColor, DEFAULT_X_TEXT_COLOR);
            priceColor = typedArray.getColor(R.styleable.QuotationView_priceColor, DEFAULT_PRICE_COLOR);
            quantityColor = typedArray.getColor(R.styleable.QuotationView_quantityColor, DEFAULT_QUANTITY_COLOR);
            axisColor = typedArray.getColor(R.styleable.QuotationView_axisColor, DEFAULT_AXIS_COLOR);
            pointColor = typedArray.getColor(R.styleable.QuotationView_pointColor, DEFAULT_POINT_COLOR);
            cursorWindowColor = typedArray.getColor(R.styleable.QuotationView_cursorWindowColor, cursorWindowColor);
            cursorWindowTextColor = typedArray.getColor(R.styleable.QuotationView_cursorWindowTextColor,
                    cursorWindowTextColor);
            cursorWindowTextSize = typedArray.getDimensionPixelSize(R.styleable.QuotationView_cursorWindowTextSize,
                    cursorWindowTextSize);
            // Releases the TypedArray once every attribute has been read.
            typedArray.recycle();
        }
        mAxisPaint.setColor(axisColor);
        mYTextPaint.setTextSize(yTextSize);
        mYTextPaint.setColor(yTextColor);
        mXTextPaint.setTextSize(xTextSize);
        mXTextPaint.setColor(xTextColor);
        mPricePaint.setColor(priceColor);
        mQuantityPaint.setColor(quantityColor);
        mPointPaint.setColor(pointColor);
        // Stroke width is the dot diameter, so a radius of 2 gives 4px dots.
        mPointPaint.setStrokeWidth(mPointRadius * 2);
        mCursorWindowPaint.setColor(cursorWindowColor);
        mCursorTextPaint.setColor(cursorWindowTextColor);
        mCursorTextPaint.setTextSize(cursorWindowTextSize);
    }

    /**
     * Width takes the spec size in any mode, raised to the side columns plus the minimum centre
     * width. Height follows the spec only in EXACTLY mode and never drops below top + rows +
     * bottom. Otherwise it is exactly that minimum. With the default pixel values 30 + 4×40 + 20,
     * that minimum is 210. The centre height is always rows × row height, so any extra exact
     * height goes to the bottom rect.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight;
        int specSize;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int mode2 = MeasureSpec.EXACTLY;  // 精确
        specSize = MeasureSpec.getSize(heightMeasureSpec);
        int cellMaxHeight = mRowHeight * mRowCount;
        int minMeasuredWidth = mLeftWidth + mRightWidth + WidgetUtils.dip2px(getContext(), MIN_CENTER_WIDTH);
        int minMeasuredHeight = mTopHeight + cellMaxHeight + mBottomHeight;
        if (measuredWidth < minMeasuredWidth) {
            measuredWidth = minMeasuredWidth;
        }
        if (specMode == mode2) {
            if (specSize < minMeasuredHeight) {
                measuredHeight = minMeasuredHeight;
            } else {
                measuredHeight = specSize;
            }
        } else {
            measuredHeight = minMeasuredHeight;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        // The centre rect is the chart area between the label columns. The side and bottom rects
        // are laid out around it, so they must be set after it.
        mCenterRect.set(mLeftWidth, mTopHeight, measuredWidth - mRightWidth, mTopHeight + cellMaxHeight);
        mLeftRect.set(0, mCenterRect.top, mLeftWidth, mCenterRect.bottom);
        mRightRect.set(mCenterRect.right, mCenterRect.top, measuredWidth, mCenterRect.bottom);
        mBottomRect.set(mLeftRect.right, mCenterRect.bottom, mRightRect.left, measuredHeight);
        // Four paddings plus three text lines (date, price, quantity): padding 10 and text size 12
        // give 40 + 36 = 76. The top is half the height left over in the centre rect, counted from
        // the view's top edge.
        mCursorWindowHeight = (int) (mCursorWindowPadding * 4 + mCursorTextPaint.getTextSize() * 3);
        mCursorWindowRect.top = (mCenterRect.height() - mCursorWindowHeight) / 2.0f;
        mCursorWindowRect.bottom = mCursorWindowRect.top + mCursorWindowHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing plotted, touches fall through to the default handling. Otherwise this
        // returns true for every event, so the view keeps receiving the move and up events of the
        // gesture.
        if (mPaintData == null || mPaintData.size() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The x position is taken relative to the chart area and clamped at 0, so touches
                // over the left label column select the first visible column.
                float touchX = event.getX() - mCenterRect.left;
                if (touchX < 0) {
                    touchX = 0;
                }
                // For example, a 300px centre and showCount 10 give 30px columns, so touchX 95
                // picks column 3, offset by startIndex. Indices past the end are clamped to the
                // last item.
                float columnWidth = mCenterRect.width() / mPaintData.showCount;
                int cursorIndex = mPaintData.startIndex + (int) (touchX / columnWidth);
                if (cursorIndex > mPaintData.size() - 1) {
                    cursorIndex = mPaintData.size() - 1;
                }
                // Redraws only when the cursor moves to a different column, not on every move
                // event.
                if (mPaintData.cursorIndex != cursorIndex) {
                    mPaintData.cursorIndex = cursorIndex;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 fails the cursor range test in drawContent, so lifting or cancelling the
                // touch hides the crosshair and window.
                mPaintData.cursorIndex = -1;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same paint is switched to dashes for the grid below. The previous frame left it
        // dashed, so it must be cleared before drawing the solid borders.
        mAxisPaint.setPathEffect(null);
        // The two vertical borders run from the view's top to just below the chart, and a solid
        // baseline sits under the chart. All three are offset one pixel outside the centre rect.
        canvas.drawLine(mCenterRect.left - 1, 0, mCenterRect.left - 1, mCenterRect.bottom + 1, mAxisPaint);
        canvas.drawLine(mCenterRect.right + 1, 0, mCenterRect.right + 1, mCenterRect.bottom + 1, mAxisPaint);
        canvas.drawLine(mCenterRect.left, mCenterRect.bottom + 1, mCenterRect.right, mCenterRect.bottom + 1,
                mAxisPaint);
        drawLabel(canvas, PRICE_LABEL, QUANTITY_LABEL);
        // From here on mAxisPaint draws dashed lines.
        mAxisPaint.setPathEffect(mPathEffect);
        // 显示行数有 mRowCount + 1 个
        for (int i = 0; i <= mRowCount; i++) {
            // Row i sits i row heights above the chart bottom. Row 0 is skipped for lines because
            // the solid baseline already covers it, but it still gets labels. With startPrice 9.84
            // and interval 0.08, row 2 is labelled 10.00.
            float y = mCenterRect.bottom - mRowHeight * i;
            if (i > 0) {
                canvas.drawLine(mCenterRect.left, y, mCenterRect.right, y, mAxisPaint);
            }
            if (mPaintData != null) {
                double price = mPaintData.startPrice + i * mPaintData.priceInterval;
                int quantity = mPaintData.startQuantity + mPaintData.quantityInterval * i;
                drawYAxisText(canvas, y, price, quantity);
            }
        }
        if (mPaintData != null) {
            // Bars, price line, dates and cursor are drawn after the grid, so they cover it.
            drawContent(canvas, mPaintData.startIndex, mPaintData.showCount);
        }
    }

    /**
     * The price title is right-aligned against the left column's inner edge and the quantity title
     * left-aligned in the right column. The baseline equals the text size, which puts both at the
     * very top of the view.
     */
    private void drawLabel(Canvas canvas, String priceLabel, String quantityLabel) {
        float textWidth = mYTextPaint.measureText(priceLabel);
        float textX = mLeftRect.right - mTextPadding - textWidth;
        canvas.drawText(priceLabel, textX, mYTextPaint.getTextSize(), mYTextPaint);
        textX = mRightRect.left + mTextPadding;
        canvas.drawText(quantityLabel, textX, mYTextPaint.getTextSize(), mYTextPaint);
    }

    /**
     * Shrinks the text one pixel at a time until the price label plus padding fits the left
     * column. With a 40px column and 3px padding, a 45px-wide label shrinks until it is at most
     * 37px. The size is restored afterwards, so the next label starts from the default and the
     * quantity label is never shrunk.
     */
    private void drawYAxisText(Canvas canvas, float y, double price, double quantity) {
        String text = mPriceFormat.format(price);
        float textWidth = mYTextPaint.measureText(text);
        float textX;
        float defaultTextSize = mYTextPaint.getTextSize();
        float realTextSize = defaultTextSize;
        while (mTextPadding + textWidth > mLeftRect.width()) {
            realTextSize -= 1;
            mYTextPaint.setTextSize(realTextSize);
            textWidth = mYTextPaint.measureText(text);
        }
        textX = mLeftRect.right - mTextPadding - textWidth;
        canvas.drawText(text, textX, y, mYTextPaint);
        mYTextPaint.setTextSize(defaultTextSize);
        text = mQuantityFormat.format(quantity);
        textX = mRightRect.left + mTextPadding;
        canvas.drawText(text, textX, y, mYTextPaint);
    }

    /**
     * Columns split the centre width evenly and each item is plotted at its column's midpoint.
     * Bars are capped at MAX_PILLAR_WIDTH and at the column width, then narrowed by 2px when wider
     * than 4px to leave a gap. A 300px centre with 50 items gives 6px columns and 4px bars.
     */
    private void drawContent(Canvas canvas, int startIndex, int size) {
        if (mPaintData == null || mPaintData.size() == 0 || size == 0) {
            return;
        }
        float columnWidth = mCenterRect.width() / size;
        float pillarWidth = WidgetUtils.dip2px(getContext(), MAX_PILLAR_WIDTH);
        if (pillarWidth > columnWidth) {
            pillarWidth = columnWidth;
        }
        if (pillarWidth > 4) {
            pillarWidth -= 2;
        }
        float halfPillarWidth = pillarWidth / 2;
        float startX = columnWidth / 2 + mCenterRect.left;
        // The value span the whole centre height represents: rows × interval. Four rows of 0.08
        // span 0.32, so a price 0.16 above startPrice lands halfway up the chart.
        double fullPriceValue = mPaintData.priceInterval * mRowCount;
        double fullQuantityValue = mPaintData.quantityInterval * mRowCount;
        // Dots are only drawn when their diameter is smaller than a column, so dense charts show
        // just the line.
        boolean showPoint = mPointRadius * 2 < columnWidth;
        Path path = new Path();
        float[] points = null;
        if (showPoint) {
            points = new float[size * 2];
        }
        for (int i = 0; i < size; i++) {
            // startIndex plus i stays inside the list because showCount never exceeds the list
            // size.
            int index = startIndex + i;
            Quotation quotation = mPaintData.get(index);
            float x = startX + i * columnWidth;

            // 画量柱
            float quantityValue = getQuantityY(quotation.getQuantity() - mPaintData.startQuantity,
                    fullQuantityValue, mCenterRect);
            canvas.drawRect(x - halfPillarWidth, quantityValue, x + halfPillarWidth, mCenterRect.bottom,
                    mQuantityPaint);

            // 画价格线
            float priceValue = getPriceY(quotation.getPrice() - mPaintData.startPrice, fullPriceValue, mCenterRect);
            if (showPoint) {
                points[i * 2] = x;
                points[i * 2 + 1] = priceValue;
            }
            if (i == 0) {
                path.moveTo(x, priceValue);
            } else {
                path.lineTo(x, priceValue);
            }

            // 画日期
            if (mPaintData.startColumn == i || mPaintData.centerColumn == i || mPaintData.endColumn == i) {
                float dateWidth = mXTextPaint.measureText(quotation.date);
                canvas.drawText(quotation.date, x - dateWidth / 2, mBottomRect.top + mTextPadding +
                        mXTextPaint.getTextSize(), mXTextPaint);
            }
        }
        // The line is drawn after all bars so it sits on top of them, and the dots after the line.
        canvas.drawPath(path, mPricePaint);
        if (showPoint) {
            canvas.drawPoints(points, mPointPaint);
        }
        // A cursorIndex of -1 fails the first test. The crosshair is drawn last so it covers
        // everything else, and its x is measured from the first visible item.
        if (mPaintData.cursorIndex >= startIndex && mPaintData.cursorIndex < size) {
            Quotation quotation = mPaintData.get(mPaintData.cursorIndex);
            float lineX = startX + (mPaintData.cursorIndex - mPaintData.startIndex) * columnWidth;
            float lineY = getPriceY(quotation.getPrice() - mPaintData.startPrice, fullPriceValue, mCenterRect);
            drawCursor(canvas, lineX, lineY, quotation);
        }
    }

    private void drawCursor(Canvas canvas, float x, float y, Quotation quotation) {
        canvas.drawLine(x, mCenterRect.top, x, mCenterRect.bottom, mCursorPaint);
        canvas.drawLine(mCenterRect.left, y, mCenterRect.right, y, mCursorPaint);
        String priceText = String.format(Locale.getDefault(), PRICE_FORMAT, quotation.getPrice());
        String quantityText = String.format(Locale.getDefault(), QUANTITY_FORMAT, quotation.getQuantity());
        // Paint.measureText(text) 确定返回文本的宽度
        float windowWidth = getMaxWidth(mCursorTextPaint, priceText, quantityText, quotation.getDate());
        windowWidth = windowWidth + 2 * mCursorWindowPadding;
        float max = mCenterRect.width() / 2f;
        if (windowWidth > max) {
            windowWidth = max;
        }
        if (x - mCenterRect.left > max) {
            mCursorWindowRect.left = x - windowWidth - mCursorWindowMargin;
        } else {
            mCursorWindowRect.left = x + mCursorWindowMargin;
        }
        mCursorWindowRect.right = mCursorWindowRect.left + windowWidth;
        float textHeight = mCursorTextPaint.getTextSize();
        canvas.drawRoundRect(mCursorWindowRect, mCursorWindowRadius, mCursorWindowRadius, mCursorWindowPaint);
        // Text baselines sit at k × (padding + text height) below the window top for k = 1, 2, 3,
        // matching the four-padding, three-line height computed in onMeasure.
        canvas.drawText(quotation.date, mCursorWindowRect.left + mCursorWindowPadding, mCursorWindowRect.top +
                mCursorWindowPadding + textHeight, mCursorTextPaint);
        canvas.drawText(priceText, mCursorWindowRect.left + mCursorWindowPadding, mCursorWindowRect.top +
                mCursorWindowPadding * 2 + textHeight * 2, mCursorTextPaint);
        canvas.drawText(quantityText, mCursorWindowRect.left + mCursorWindowPadding, mCursorWindowRect.top +
                mCursorWindowPadding * 3 + textHeight * 3, mCursorTextPaint);
    }

    /**
     * Y值转Y坐标
     */
    private float getPriceY(double priceValue, double fullPriceValue, RectF frame) {
        // Linear map: an offset of 0 lands on frame.bottom and fullPriceValue on frame.top.
        // Nothing clamps, so larger offsets are placed above the frame and negative ones below it.
        return (float) (frame.bottom - priceValue / fullPriceValue * frame.height());
    }

    /**
     * Same linear map as getPriceY, applied to quantity offsets from startQuantity.
     */
    private float getQuantityY(double quantityValue, double fullQuantityValue, RectF frame) {
        return (float) (frame.bottom - quantityValue / fullQuantityValue * frame.height());
    }

    /**
     * A null or empty list installs the default PaintData. Nothing is plotted, and the axis reads
     * 0.00 to 0.08 and 0 to 8 in steps of 0.02 and 2.
     */
    public void setQuotationList(List<Quotation> quotationList) {
        if (quotationList == null || quotationList.isEmpty()) {
            mPaintData = new PaintData();
        } else {
            double maxPrice = quotationList.get(0).getPrice();
            double minPrice = maxPrice;
            double maxQuantity = quotationList.get(0).getQuantity();
            double minQuantity = maxQuantity;
            Quotation quotation;
            // A value that raises the max cannot also be a new min, because the max starts at
            // element 0, which is never below the min; so the else-if misses nothing.
            for (int i = 1; i < quotationList.size(); i++) {
                quotation = quotationList.get(i);
                if (maxPrice < quotation.getPrice()) {
                    maxPrice = quotation.getPrice();
                } else if (minPrice > quotation.getPrice()) {
                    minPrice = quotation.getPrice();
                }
                if (maxQuantity < quotation.getQuantity()) {
                    maxQuantity = quotation.getQuantity();
                } else if (minQuantity > quotation.getQuantity()) {
                    minQuantity = quotation.getQuantity();
                }
            }
            // Equal quantities would give a zero-height range, so the quantity scale is anchored
            // at zero instead.
            if (maxQuantity == minQuantity) {
                minQuantity = 0;
            }
            // Example: prices 9.90 to 10.10 give centre 10.00 and unit 0.04. That makes start
            // 10.00 − 0.16 = 9.84 and interval 0.08, so the four rows reach 10.16 and cover the
            // data.
            double centerPrice = new BigDecimal((maxPrice + minPrice) / 2).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            double priceUnit = measurePriceUnit(maxPrice, minPrice, MIN_PRICE_UNIT, mRowCount);
            double startPrice = centerPrice - priceUnit * 4;
            // A scale that would dip below zero is shifted up to start at zero, which moves the
            // centre price off the middle grid line.
            if (startPrice < 0) {
                startPrice = 0;
            }
            double priceInterval = priceUnit * 2;
            // The step is rounded up to a whole number. For quantities 100 to 500 over 4 rows,
            // 66.67 becomes 67, the start is 33, and the interval is 134, so the top label 569
            // covers 500.
            int quantityUnit = new BigDecimal(measureScaleUnit(maxQuantity, minQuantity, MIN_QUANTITY_UNIT,
                    mRowCount)).setScale(0, BigDecimal.ROUND_UP).intValue();
            int startQuantity = (int) (minQuantity - quantityUnit);
            if (startQuantity < 0) {
                startQuantity = 0;
            }
            int quantityInterval = quantityUnit * 2;
            mPaintData = new PaintData(startPrice, priceInterval, startQuantity, quantityInterval, quotationList);
        }
        // postInvalidate lets the list be set from a background thread as well as the UI thread.
        postInvalidate();
    }

    /**
     * Takes the larger distance from the rounded centre to either extreme, divides it by 3, and
     * rounds up to two decimals, with a floor of minPriceUnit. Two units per row over four rows
     * then span at least 4/3 of that distance on each side of the centre.
     */
    private double measurePriceUnit(double maxPrice, double minPrice, double minPriceUnit, int rowCount) {
        double centerPrice = new BigDecimal((maxPrice + minPrice) / 2).setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        double maxV = maxPrice - centerPrice;
        double minV = centerPrice - minPrice;
        double value = maxV > minV ? maxV : minV;
        double priceUnit = new BigDecimal(value / 3).setScale(2, BigDecimal.ROUND_UP).doubleValue();
        if (priceUnit < minPriceUnit) {
            priceUnit = minPriceUnit;
        }
        return priceUnit;
    }

    /**
     * @return 返回每个刻度的价差
     */
    private double measureScaleUnit(double maxValue, double minValue, double minUnit, int rowCount) {
        // Splits the range over (rows − 1) × 2 units. If starting one unit below the minimum would
        // go negative, the max is instead divided over rows × 2 − 1 units. For example, 20 to 500
        // over 4 rows first gives 80, then 500/7 ≈ 71.43, so a scale clamped to start at zero
        // still reaches the max.
        double priceUnit = (maxValue - minValue) / ((rowCount - 1) * 2);
        if (priceUnit < minUnit) {
            priceUnit = minUnit;
        }
        if (minValue - priceUnit < 0) {
            priceUnit = maxValue / (rowCount * 2 - 1);
        }
        if (priceUnit < minUnit) {
            priceUnit = minUnit;
        }
        return priceUnit;
    }

    /**
     * Returns the width of the widest string under the given paint, or 0 when no strings are
     * passed.
     */
    private float getMaxWidth(Paint textPaint, String... strings) {
        if (strings == null || strings.length == 0) {
            return 0;
        }
        float maxWidth = textPaint.measureText(strings[0]);
        float width;
        for (int i = 1; i < strings.length; i++) {
            width = textPaint.measureText(strings[i]);
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    /**
     * Price and quantity are kept as strings and parsed with StrConvertTool.strToDouble on every
     * read. The setters store them with String.valueOf. Ordering compares the date strings
     * lexicographically.
     */
    public static class Quotation implements Comparable<Quotation> {
        private String price;
        private String quantity;
        private String date;

        public double getPrice() {
            return StrConvertTool.strToDouble(price);
        }

        public double getQuantity() {
            return StrConvertTool.strToDouble(quantity);
        }

        public String getDate() {
            return date;
        }

        public void setPrice(double price) {
            this.price = String.valueOf(price);
        }

        public void setQuantity(double quantity) {
            this.quantity = String.valueOf(quantity);
        }

        public void setDate(String date) {
            this.date = date;
        }

        @Override
        public int compareTo(@NonNull Quotation o) {
            return date.compareTo(o.date);
        }
    }

    /**
     * Inner class, so it reads the enclosing view's mColumnCount when built. The scale and list
     * are fixed at construction. The cursor and visible-range fields are the mutable state that
     * onTouchEvent and onDraw share.
     */
    public class PaintData {
        final double startPrice;
        final double priceInterval;
        final int startQuantity;
        final int quantityInterval;
        final List<Quotation> quotationList;
        int cursorIndex;
        int showCount;
        int startIndex;
        int startColumn;
        int centerColumn;
        int endColumn;

        /**
         * Empty state: showCount 0 makes drawContent return early, startIndex keeps its default of
         * 0, and the -1 columns match no date position.
         */
        PaintData() {
            startPrice = 0;
            priceInterval = 0.02;
            startQuantity = 0;
            quantityInterval = 2;
            quotationList = null;
            cursorIndex = -1;
            showCount = 0;
            startColumn = -1;
            centerColumn = -1;
            endColumn = -1;
        }

        PaintData(double startPrice, double priceInterval, int startQuantity, int quantityInterval,
                  List<Quotation> quotationList) {
            this.startPrice = startPrice;
            this.priceInterval = priceInterval;
            this.startQuantity = startQuantity;
            this.quantityInterval = quantityInterval;
            this.quotationList = quotationList;
            cursorIndex = -1;
            startColumn = -1;
            centerColumn = -1;
            endColumn = -1;
            if (quotationList != null && quotationList.size() > 0) {
                // Reads mColumnCount once. For non-empty lists showCount is then at least 1 as
                // long as the column count is positive.
                showCount = mColumnCount < quotationList.size() ? mColumnCount : quotationList.size();
                startIndex = 0;
                if (startIndex < 0) {
                    startIndex = 0;
                }
                measureDateColumn();
            } else {
                showCount = 0;
            }
        }

        /**
         * Marks the first and last visible columns, and for more than two columns also the middle
         * one, taking the lower middle for even counts. Ten columns give 0, 4 and 9; seven give 0,
         * 3 and 6. With one column, start and end are both 0; with two, there is no middle.
         */
        private void measureDateColumn() {
            startColumn = 0;
            endColumn = showCount - 1;
            if (showCount > 2) {
                centerColumn = showCount % 2 == 0 ? showCount / 2 - 1 : showCount / 2;
            } else {
                centerColumn = -1;
            }
        }

        /**
         * Counts 0 when no list is held, which onTouchEvent and drawContent rely on to skip work.
         */
        public int size() {
            return quotationList == null ? 0 : quotationList.size();
        }

        /**
         * Direct list access, so the index must lie within the list.
         */
        public Quotation get(int i) {
            return quotationList.get(i);
        }
    }
}

/*
 * Draws a paged, multi-column table of individual trade records for one commodity into an
 * inherited cache canvas, and onDraw copies the cached bitmap to the screen. invalidateView is the
 * entry point: it stores the data and works out the layout rects, the column groups with their
 * zoom rate and the rows per page. initPageInfo then picks the range of trade numbers for the
 * current page and may ask the fragment for earlier records that are not held locally. drawCache
 * paints the background, then the title and grid, then the rows. Vertical flings change mCurPageNo
 * and rerun initPageInfo, so the page fields are shared state between these paths.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.paintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.fragment.BillDetailFragment;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BillDetailCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分笔详细数据视图
 */
public class BillDetailView extends BaseView {

    /**
     * 标志
     */
    private final String TAG = "BillDetailView";

    /**
     * Set by both constructors. paintTitle uses it only to measure the reference string for the
     * page label. Other methods use the inherited mContext.
     */
    private Context context;

    /**
     * 字段信息列表
     */
    private List<BillFieldInfo> mFieldInfoList = new ArrayList<>();

    /**
     * 每页起始笔数
     */
    private int mStartNum = 0;

    /**
     * 每页结束笔数
     */
    private int mEndNum = 0;

    /**
     * 标题画笔
     */
    private Paint mTitlePaint;
    /**
     * Recomputed in paintTitle after the title text is shrunk.
     */
    private Paint.FontMetrics mTitleFontMetrics;

    /**
     * Used as the height of the title bar and also as the height of the table's header row.
     */
    private int mTitleFontHeight;
    private Paint mPaint;
    private Paint.FontMetrics mFontMetrics;

    private int mFontHeight;
    /**
     * Vertical gap of 1dp added below each data row.
     */
    private int mVGap;
    /**
     * mMainRect covers the whole view. mTitleRect is the title strip at its top. mBillRect is the
     * table below it. Each is inset 1dp horizontally.
     */
    private Rect mMainRect;
    private Rect mTitleRect;
    private Rect mBillRect;
    /**
     * 总共页数
     */
    private int mTotalPages = 0;

    /**
     * 当前页数
     */
    private int mCurPageNo = 0;

    /**
     * 每页行数
     */
    private int mPageRows = 0;

    /**
     * 每页列数
     */
    private int mPageColumns = 0;

    /**
     * 缩放比率
     */
    private float mZoomRate = -1;

    /**
     * 分笔数据
     */
    private BillDetailCommodityData mCommodityData;

    /**
     * This constructor only stores the context. The paints, gap and field list are set up in the
     * Fragment constructor.
     */
    public BillDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    /**
     * Builds the two text paints, caches their font heights, and registers the table fields in
     * left-to-right order.
     */
    public BillDetailView(Context context, Fragment fragment) {
        super(context, fragment);

        this.context = context;

        mVGap = DisplayUtil.dip2px(context, 1);

        mTitlePaint = new Paint();
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setStrokeWidth(DisplayUtil.dip2px(context, 0.8f));
        mTitlePaint.setTypeface(Typeface.create(context.getResources().getString(R.string.Quotation_BillDetailView_java_0), Typeface.NORMAL));
        mTitlePaint.setTextSize(DisplayUtil.sp2px(context, 15));
        mTitleFontMetrics = mTitlePaint.getFontMetrics();
        // Line height is bottom minus top of the font metrics. Top is negative, so this covers the
        // full glyph extent.
        mTitleFontHeight = (int) (mTitleFontMetrics.bottom - mTitleFontMetrics.top);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.create(context.getResources().getString(R.string.Quotation_BillDetailView_java_1), Typeface.NORMAL));
        mPaint.setTextSize(DisplayUtil.sp2px(context, 10));
        mFontMetrics = mPaint.getFontMetrics();
        mFontHeight = (int) (mFontMetrics.bottom - mFontMetrics.top);

        // Widths are converted to pixels here. Only time, price and current volume are visible, so
        // one column group is 50+55+50 = 155dp wide. The open and close amount fields are skipped
        // both when summing widths and when drawing.
        mFieldInfoList.add(new BillFieldInfo(context.getString(R.string.hq_Time), true, DisplayUtil.dip2px(context, 50)));
        mFieldInfoList.add(new BillFieldInfo(context.getString(R.string.hq_Price), true, DisplayUtil.dip2px(context, 55)));
        mFieldInfoList.add(new BillFieldInfo(context.getString(R.string.hq_CurAmount), true, DisplayUtil.dip2px(context, 50)));
        mFieldInfoList.add(new BillFieldInfo(context.getString(R.string.hq_OpenAmount), false, DisplayUtil.dip2px(context, 40)));
        mFieldInfoList.add(new BillFieldInfo(context.getString(R.string.hq_CloseAmount), false, DisplayUtil.dip2px(context, 40)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The rects are created only in invalidateView. Until it has run, nothing is drawn and the
        // cache is not blitted.
        if (mTitleRect == null || mBillRect == null)
            return;

        canvas.drawBitmap(mCacheBitmap, 0, 0, mPaint);
    }

    /**
     * 分别获取每个部分的Rect
     */
    private void getEveryRect() {
        mMainRect = new Rect(0, 0, getWidth(), this.getHeight());

        mTitleRect = new Rect(mMainRect.left + DisplayUtil.dip2px(mContext, 1), mMainRect.top,
                mMainRect.right - DisplayUtil.dip2px(mContext, 1), mMainRect.top + mTitleFontHeight);

        mBillRect = new Rect(mMainRect.left + DisplayUtil.dip2px(mContext, 1), mTitleRect.bottom,
                mMainRect.right - DisplayUtil.dip2px(mContext, 1), mMainRect.bottom);
    }

    /**
     * 计算每页总列数
     */
    private void calculateColsOfPage() {
        int width = 0;
        for (int i = 0; i < mFieldInfoList.size(); i++) {
            if (mFieldInfoList.get(i).isVisible())
                width += mFieldInfoList.get(i).getWidth();
        }


        // Counts how many whole field groups fit side by side. For example, a 400px table with
        // 155px groups gives 2 columns. A table narrower than one group gives 0, and initPageInfo
        // and paintBillData then treat the view as empty.
        mPageColumns = mBillRect.width() / width;

        //确定缩放比率
        mZoomRate = (float) mBillRect.width() / (mPageColumns * width);

    }

    /**
     * 计算每页总行数
     */
    private void calculateRowsOfPage() {
        // The header row (one title-font height) is taken off first. For example, (300 − 20) / (14
        // + 1) = 18 rows per column group.
        mPageRows = (mBillRect.height() - mTitleFontHeight) / (mFontHeight + mVGap);
    }

    /**
     * 初始页码信息
     *
     * @return true: 本地已有本页数据，可直接刷新 false: 无数据或已请求数据
     */
    private boolean initPageInfo() {

        // 分笔明细数据队列为空，返回
        if (mCommodityData == null || mCommodityData.detailPageBillDataList == null
                || mPageRows == 0 || mPageColumns == 0) {
            // With no data or no layout, the view shows page 0 of 0 and requests nothing.
            mCurPageNo = 0;
            mTotalPages = 0;
            return false;
        }

        // 已有数据条数
        int billNum = mCommodityData.detailPageBillDataList.size();
        if (billNum <= 0) {
            mCurPageNo = 0;
            mTotalPages = 0;
            return false;
        }

        // 总笔数
        int totalNums = mCommodityData.detailPageBillDataList.get(billNum - 1).num;
        int pages = totalNums / (mPageRows * mPageColumns);
        if (totalNums % (mPageRows * mPageColumns) != 0)
            pages++;

        // Jumps to the last page in three cases: on the first call (both bounds still 0), when the
        // page count changed while the last page was showing, or when the page count shrank below
        // the current page. This keeps the newest trades in view as data grows.
        if ((mStartNum == 0 && mEndNum == 0) || (pages != mTotalPages && mCurPageNo == mTotalPages)
                || (pages < mTotalPages && mCurPageNo >= pages)) {
            mEndNum = totalNums;
            mTotalPages = pages;
            mCurPageNo = mTotalPages;
            // With 3 pages of 36, the last page starts after (3 − 1) × 36 = 72 trades. The
            // increment below makes it 1-based, giving trade 73, and the end is the total, 100.
            mStartNum = (mCurPageNo - 1) * mPageRows * mPageColumns;
            if (mStartNum < 0)
                mStartNum = 0;
            mStartNum++;

            // If the first number needed is already at or after the first locally held record, the
            // page can be drawn now. Otherwise the fragment is asked for the range from mStartNum
            // up to the first local number, and false is returned.
            if (mStartNum >= mCommodityData.detailPageBillDataList.get(0).num)
                return true;

            ((BillDetailFragment) mFragment).askBill(mStartNum,
                    mCommodityData.detailPageBillDataList.get(0).num);

        } else if (pages < mTotalPages && mCurPageNo < pages) {
            // The page count shrank but the current page still exists. The page number is kept and
            // the end is extended to the latest trade.
            mEndNum = totalNums;
            mTotalPages = pages;
            mStartNum = (mCurPageNo - 1) * mPageRows * mPageColumns;
            if (mStartNum < 0)
                mStartNum = 0;
            mStartNum++;

            if (mStartNum >= mCommodityData.detailPageBillDataList.get(0).num)
                return true;

            ((BillDetailFragment) mFragment).askBill(mStartNum,
                    mCommodityData.detailPageBillDataList.get(0).num);

        } else {
            mTotalPages = pages;
            // Normal case: the current page covers (page − 1) × perPage + 1 to page × perPage,
            // with the end capped at the total. For example, page 2 of 36 per page covers trades
            // 37 to 72.
            mStartNum = (mCurPageNo - 1) * mPageRows * mPageColumns;
            mEndNum = mCurPageNo * mPageRows * mPageColumns;
            if (mEndNum > totalNums)
                mEndNum = totalNums;

            mStartNum++;

            if (mStartNum >= mCommodityData.detailPageBillDataList.get(0).num)
                return true;

            ((BillDetailFragment) mFragment).askBill(mStartNum,
                    mCommodityData.detailPageBillDataList.get(0).num);
        }
        // Reached only after a request was sent. onFling then skips redrawing, and invalidateView
        // ignores the result and draws whatever is held locally.
        return false;
    }

    /**
     * 绘制标题栏
     */
    private void paintTitle(Canvas canvas) {
        // Everything below, including the grid and header labels, is drawn only when the commodity
        // property is present.
        CommodityPropertyResponseVO.CommodityProperty property = mCommodityData.commodityProperty;
        String name = "";
        if (property != null) {
            String commodityName = property.getCommodityName();
            name += commodityName + " " + property.commodityID;

            // The paint keeps the 12sp size set for the header labels further down, so on later
            // calls shrinking starts from that size rather than 15sp.
            float textSize = mTitlePaint.getTextSize();
            //根据标题文本重新确定标题文本的字体大小，使文本不至于太靠近页码显示
            while (mTitlePaint.measureText(name) > mTitleRect.width() - 4 * mTitlePaint
                    .measureText(context.getResources().getString(R.string.Quotation_BillDetailView_java_2))) {
                // Shrinks by one pixel at a time until the title leaves room for four widths of
                // the reference string, which reserves space for the page label.
                textSize = textSize - 1;
                mTitlePaint.setTextSize(textSize);
            }
            mTitleFontMetrics = mTitlePaint.getFontMetrics();
            // The new height moves the header separator below and the first row baseline in
            // paintBillData. mTitleRect keeps its original height.
            mTitleFontHeight = (int) (mTitleFontMetrics.bottom - mTitleFontMetrics.top);

            //算出标题文字绘制所用垂直坐标
            float y = mTitleFontHeight + (mTitleRect.height() - mTitleFontHeight) / 2 - mTitleFontMetrics.bottom;
            // 绘制标题
            mTitlePaint.setColor(mColor.clTitle);
            canvas.drawText(name, mBillRect.left, y, mTitlePaint);

            String pages = mContext.getString(R.string.hq_PagePrefix) + mCurPageNo + "/" + mTotalPages
                    + mContext.getString(R.string.hq_TotalPageSuffix);

            //绘制页码
            mTitlePaint.setColor(mColor.clPageNumber);
            // The page label is right-aligned against the table's right edge.
            canvas.drawText(pages, mBillRect.right - mTitlePaint.measureText(pages), y, mTitlePaint);

            // 绘制表格
            mTitlePaint.setColor(mColor.clDivider);
            mTitlePaint.setStyle(Paint.Style.STROKE);
            // Anti-aliasing is turned off so grid lines stay crisp, then turned back on before
            // text is drawn.
            mTitlePaint.setAntiAlias(false);
            canvas.drawRect(mBillRect, mTitlePaint);

            for (int i = 1; i < mPageColumns; i++) {
                // Each column boundary is at width / columns × i, using integer division.
                // paintBillData and the header labels use the same formula, so the three stay
                // aligned.
                canvas.drawLine(mBillRect.left + mBillRect.width() / mPageColumns * i, mBillRect.top,
                        mBillRect.left + mBillRect.width() / mPageColumns * i, mBillRect.bottom,
                        mTitlePaint);
            }
            // 使标题行与表格明细部分分离显示
            canvas.drawLine(mBillRect.left, mBillRect.top + mTitleFontHeight,
                    mBillRect.right, mBillRect.top + mTitleFontHeight, mTitlePaint);

            mTitlePaint.setStyle(Paint.Style.FILL);
            mTitlePaint.setAntiAlias(true);
            // 绘制字段名称
            mTitlePaint.setColor(mColor.clItem);
            mTitlePaint.setTextSize(DisplayUtil.sp2px(mContext, 12));
            for (int i = 0; i < mPageColumns; i++) {
                // Within each column group, every label is right-aligned at the scaled cumulative
                // right edge of its field, which matches how the values are aligned in
                // paintBillData.
                int startPoint = mBillRect.left + mBillRect.width() / mPageColumns * i;
                for (int j = 0; j < mFieldInfoList.size(); j++) {
                    if (mFieldInfoList.get(j).isVisible()) {
                        startPoint += mFieldInfoList.get(j).width * mZoomRate;
                        String text = mFieldInfoList.get(j).getName();
                        // Subtracting the negative top puts the top of the label level with the
                        // table's top edge.
                        y = mBillRect.top - mTitleFontMetrics.top;
                        int width = (int) mTitlePaint.measureText(text);
                        canvas.drawText(text, startPoint - width, y, mTitlePaint);
                    }
                }
            }
        }
    }

    /**
     * 绘制分笔数据
     */
    private void paintBillData(Canvas canvas) {
        // quote is needed for the price coloring, so rows are skipped without it.
        if (mCommodityData == null || mCommodityData.quote == null ||
                mCommodityData.detailPageBillDataList == null ||
                mCommodityData.detailPageBillDataList.size() == 0
                || mPageRows == 0 || mPageColumns == 0)
            return;
        CommodityPropertyResponseVO.CommodityProperty property = mCommodityData.commodityProperty;
        int precision = 0;
        // A missing property leaves precision 0 and status −1, so the rise/fall arrows are still
        // drawn.
        int status = -1;
        if (property != null) {
            precision = property.getPrecision();
            status = property.status;
        }

        // Baseline of the first row: below the header row, the row gap, 2px padding and one text
        // line. Text is drawn at y minus the font bottom so descenders stay above this line.
        int baseY = mBillRect.top + mTitleFontHeight + mVGap + 2 + mFontHeight + 0;
        int y = baseY;
        // Converts trade numbers to list indexes, which relies on the list holding consecutive
        // numbers. For example, mStartNum 73 with the first local record numbered 60 gives index
        // 13. The end index is 13 + (100 − 73) = 40, clamped to the last element.
        int startNum = mStartNum - mCommodityData.detailPageBillDataList.get(0).num;
        if (startNum < 0)
            startNum = 0;

        int endNum = startNum + mEndNum - mStartNum;
        if (endNum >= mCommodityData.detailPageBillDataList.size())
            endNum = mCommodityData.detailPageBillDataList.size() - 1;

        for (int index = startNum; index <= endNum; index++) {
            // Records fill one column group top to bottom, then move to the next. With 18 rows,
            // the record at offset 19 lands in group 1, and y resets to baseY at each new group.
            int baseX = mBillRect.left + mBillRect.width() / mPageColumns * ((index - startNum) / mPageRows);
            y = ((index - startNum) % mPageRows == 0) ? baseY : y;
            // 得到该条数据
            BillDataResponseVO.BillData billData = null;
            BillDataResponseVO.BillData preBillData;
            // The previous record is the previous list element, even when it lies before this
            // page. It is null only for the list's first element.
            if (index > 0) {
                preBillData = mCommodityData.detailPageBillDataList.elementAt(index - 1);
            } else {
                preBillData = null;
            }
            billData = mCommodityData.detailPageBillDataList.elementAt(index);

            // 逐字段输出
            for (int nFieldIndex = 0; nFieldIndex < mFieldInfoList.size(); nFieldIndex++) {
                BillFieldInfo fieldInfo = mFieldInfoList.get(nFieldIndex);
                // 仅对显示字段进行处理
                if (fieldInfo.isVisible()) {
                    String outText;
                    float dataLen;
                    // Fields are told apart by comparing their names with the localized strings,
                    // so a field's name also acts as its key.
                    if (fieldInfo.getName().equals(mContext.getString(R.string.hq_Time))) {
                        outText = String.valueOf(billData.tradeTime);
                        // The time is left-padded to six digits and split in pairs. For example,
                        // 93005 becomes "093005" and then "09:30:05".
                        while (outText.length() < 6)
                            outText = "0" + outText;
                        outText = String.format("%s:%s:%s", outText.substring(0, 2),
                                outText.substring(2, 4), outText.substring(4, 6));
                        mPaint.setColor(mColor.clNumber);
                        baseX += fieldInfo.getWidth() * mZoomRate;
                        dataLen = mPaint.measureText(outText);
                        canvas.drawText(outText, baseX - dataLen, y - mFontMetrics.bottom, mPaint);
                    } else if (fieldInfo.getName().equals(mContext.getString(R.string.hq_Price))) {
                        outText = CommonUtils.FloatToString(billData.curPrice, precision);
                        // The price is colored by comparing it with quote.yesterBalancePrice:
                        // above, below or equal.
                        if (billData.curPrice > mCommodityData.quote.yesterBalancePrice) {
                            mPaint.setColor(mColor.clIncrease);
                        } else if (billData.curPrice < mCommodityData.quote.yesterBalancePrice) {
                            mPaint.setColor(mColor.clDecrease);
                        } else {
                            mPaint.setColor(mColor.clEqual);
                        }
                        baseX += fieldInfo.getWidth() * mZoomRate;
                        dataLen = mPaint.measureText(outText);
                        canvas.drawText(outText, baseX - dataLen, y - mFontMetrics.bottom, mPaint);
                    } else if (fieldInfo.getName().equals(mContext.getString(R.string.hq_CurAmount))) {
                        if (preBillData == null) {
                            outText = String.valueOf(billData.totalAmount);
                        } else {
                            // The current volume is the change in cumulative totalAmount from the
                            // previous record. The first list element shows its own total.
                            outText = String.valueOf((int) (billData.totalAmount
                                    - preBillData.totalAmount));
                        }
                        mPaint.setColor(mColor.clVolume);
                        // The right edge is pulled in by one arrow width plus the gap so the arrow
                        // fits after the number. Any later visible field in the same group would
                        // start from this reduced x.
                        baseX += fieldInfo.getWidth() * mZoomRate
                                - mPaint.measureText("↑") - mVGap; // 这里保留涨跌箭头的位置
                        dataLen = mPaint.measureText(outText);
                        canvas.drawText(outText, baseX - dataLen, y - mFontMetrics.bottom, mPaint);
                        // Arrows are not drawn when the property status is 2 or 3.
                        if (status != 2 && status != 3) {
                            // 绘制涨跌箭头
                            int upDown;
                            if (preBillData == null) {
                                upDown = 2;
                            } else {
                                // A previous buy price near zero always yields a fall arrow.
                                if (preBillData.buyPrice <= 0.001f) {
                                    upDown = 1;
                                } else {
                                    if (billData.curPrice >= preBillData.sellPrice) {
                                        upDown = 0;
                                    } else if (billData.curPrice <= preBillData.buyPrice) {
                                        upDown = 1;
                                    } else {
                                        // When the price lies between the previous bid and ask,
                                        // the closer side wins, with distances scaled by 1000 and
                                        // truncated. For example, buy 10.0, sell 10.4 and price
                                        // 10.3 give 100 versus 300, so the arrow shows a rise.
                                        int upQua = (int) ((preBillData.sellPrice - billData.curPrice) * 1000);
                                        int downQua = (int) ((billData.curPrice - preBillData.buyPrice) * 1000);
                                        if (upQua < downQua) {
                                            upDown = 0;
                                        } else if (upQua > downQua) {
                                            upDown = 1;
                                        } else {
                                            upDown = 2;
                                        }
                                    }
                                }
                            }

                            if (upDown == 0) { // 价格升
                                outText = "↑";
                                mPaint.setColor(mColor.clIncrease);
                            } else if (upDown == 1) { // 价格降
                                outText = "↓";
                                mPaint.setColor(mColor.clDecrease);
                            } else {
                                outText = "-";
                                mPaint.setColor(mColor.clEqual);
                            }
                            // The arrow is drawn from the reserved x position, to the right of the
                            // volume text.
                            canvas.drawText(outText, baseX, y - mFontMetrics.bottom, mPaint);
                        }
                    } else if (fieldInfo.getName().equals(mContext.getString(R.string.hq_OpenAmount))) {
                        outText = String.valueOf(billData.openAmount);
                        baseX += fieldInfo.getWidth() * mZoomRate;
                        mPaint.setColor(mColor.clNumber);
                        dataLen = mPaint.measureText(outText);
                        canvas.drawText(outText, baseX - dataLen, y - mFontMetrics.bottom, mPaint);
                    } else if (fieldInfo.getName().equals(mContext.getString(R.string.hq_CloseAmount))) {
                        outText = String.valueOf(billData.closeAmount);
                        baseX += fieldInfo.getWidth() * mZoomRate;
                        mPaint.setColor(mColor.clNumber);
                        dataLen = mPaint.measureText(outText);
                        canvas.drawText(outText, baseX - dataLen, y - mFontMetrics.bottom, mPaint);
                    }
                }
            }

            // Only advances within a column group. The modulo check above resets y at each new
            // group.
            y += mFontHeight + mVGap;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Flings are ignored before layout exists, when the motion is mostly horizontal, or when
        // there is only one page.
        if (mPageRows == 0 || mPageColumns == 0)
            return false;

        if (Math.abs(velocityX) > Math.abs(velocityY) || mTotalPages <= 1)
            return false;


        // An upward fling (negative velocityY) moves to the next page and a downward one to the
        // previous page. Nothing happens at the last or first page respectively.
        if (!(velocityY < 0 && mCurPageNo == mTotalPages)
                && !(velocityY > 0 && mCurPageNo == 1)) {

            if (velocityY < 0)
                mCurPageNo++;
            else
                mCurPageNo--;

            // Redraws at once only when the page's records are held locally.
            if (initPageInfo()) {
                invalidateView(mCommodityData);
            }

            return super.onFling(e1, e2, velocityX, velocityY);

        }

        return false;
    }

    /**
     * 更新显示
     *
     * @param commodityData
     */
    public void invalidateView(BillDetailCommodityData commodityData) {
        // Without the inherited cache canvas the call returns before storing the data.
        if (mCacheCanvas == null)
            return;

        mCommodityData = commodityData;

        // Rects, columns with their zoom rate, and rows are each computed only once, while still
        // unset. A size change after that does not recompute them here.
        if (mTitleRect == null || mBillRect == null) {
            getEveryRect();
        }

        // 这里假定所有页面的字段均相同
        if (mPageColumns == 0 || mZoomRate == -1) {
            calculateColsOfPage();
        }

        if (mPageRows == 0) {
            calculateRowsOfPage();
        }

        // Its return value is ignored here. Whatever local records fall in the page range are
        // drawn.
        initPageInfo();

        drawCache();
        // postInvalidate queues onDraw, which copies the freshly painted cache to the screen.
        postInvalidate();
    }

    /**
     * 绘制Cache
     */
    private void drawCache() {
        // Order matters: the background fill clears the previous frame, then the title and grid,
        // then the rows on top.
        mPaint.setStyle(Paint.Style.FILL);

        // 绘制背景
        mPaint.setColor(mColor.clBackGround);
        mCacheCanvas.drawRect(mMainRect, mPaint);

        // 绘制标题部分
        paintTitle(mCacheCanvas);

        paintBillData(mCacheCanvas);
    }


    /**
     * 字段信息类
     *
     */
    public class BillFieldInfo {

        /**
         * 字段名
         */
        private String name;

        /**
         * 是否显示
         */
        private boolean visible;

        /**
         * 宽度
         */
        private int width;

        /**
         * Width is in pixels before zoom. The name also serves as the key paintBillData uses to
         * decide how to format the field.
         */
        public BillFieldInfo(String name, boolean visible, int width) {
            this.name = name;
            this.visible = visible;
            this.width = width;
        }

        public String getName() {
            return name;
        }

        public boolean isVisible() {
            return visible;
        }

        public int getWidth() {
            return width;
        }
    }
}

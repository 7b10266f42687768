/*
 * Extends ListView into a table whose rows scroll sideways together with a header row, and adds a
 * pull-down refresh header and a pull-up load-more footer. onScroll records in itemFlag whether
 * the list sits at its top or bottom. onTouchEvent uses that flag to track vertical pulls, reveals
 * the status views through padding, and calls the matching listener on release. Sideways drags go
 * to a GestureDetector, whose onScroll shifts mListHead and each visible row's head view by the
 * same clamped step. A listener that returns false keeps its spinner showing until the caller
 * invokes doneRefresh or doneMore.
 */
package gnnt.MEBS.RHVListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import gnnt.MEBS.gnntview.R;

/**
 *@Description 自定义行表头左右滑动表格，包括listview下拉刷新、上拉更多
 */
public class RHVListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Returns the adapter given to setItemLongClickAdapter, which is separate from the list's own
     * adapter and is null until that call.
     */
    public BaseAdapter getBaseAdapter() {
        return baseAdapter;
    }

    /**
     * Supplies the content for the box a long-press expands. While it is null, both the click
     * handler and the long-press handler do nothing.
     */
    private BaseAdapter baseAdapter;           //绑定的适配器
    /**
     * The layout_other box most recently expanded by a long-press. It is hidden before another box
     * is shown, so these handlers leave at most one box visible.
     */
    private LinearLayout preDisplayLinearLayout;   //记录上一个需要显示的隐藏按钮的listview的行淹没出，
    /**
     * Public and never assigned in this class. Callers must set it before any sideways drag or any
     * call to getHeadScrollX, since both read it without a null check.
     */
    public LinearLayout mListHead;             //表头的父布局

    private StatusView refreshView;
    private StatusView moreView;

    //刷新监听器,保障用户可以在后台通过onRefreshOrMore（）处理自己操作
    private RHVListViewListener onRefreshListener;
    /**
     * Leaving either listener null disables its pull gesture. The touch and scroll code checks for
     * null before calling doRefresh or doMore, which call the listeners without checking.
     */
    private RHVListViewListener onMoreListener;

    //当前在第一个显示给界面还是最后一个显示到界面
    private static final int ITEM_FLAG_FIRST = 1;
    private static final int ITEM_FLAG_LAST = -1;
    private static final int ITEM_FLAG_NONE = 0;
    /**
     * Starts at ITEM_FLAG_LAST, so the first scroll callback that reports the bottom does not
     * count as arriving there and does not fire load-more.
     */
    private int itemFlag = ITEM_FLAG_LAST;

    //下拉刷新和上拉更多标识
    private boolean isRecorded = false;
    /**
     * Y position where the current pull started. It only matters while isRecorded is true, and
     * ACTION_UP or ACTION_CANCEL clears isRecorded.
     */
    private int downY = -1;
    /**
     * A pull must reach 1.5 times the status view's measured height before release triggers the
     * action. With a 60 px view, that threshold is 90 px.
     */
    private final float minTimesToRefresh = 1.5f;

    //是否到达底部执行上拉加载更多
    private boolean doMoreWhenBottom = false;

    /**
     * Cached display width in pixels; zero means it has not been read yet.
     */
    private int screenWidth;

    /**
    * @Description:右侧表头左右滑动自动滚动宽度
    */
    private int scrollWidth;
    
    
    /**
     * @Description:右侧表格可显示区域宽度
     */
    private int screenUsableWidth;
    
    
    /**
     * Absolute horizontal offset applied to every row's head view. It adds up the same clamped
     * steps that mListHead scrolls by.
     */
    private int mOffset = 0;

    /**
     * Both flags are decided once per gesture by mOnGesture.onScroll and reset on ACTION_UP or
     * ACTION_CANCEL. onTouchEvent uses them to route each event to the detector or to the list.
     */
    private boolean isHorizontal = false;//是否是水平滑动
    private boolean isSetHorizontal = false;//是否判断过是否水平滑动

    private GestureDetector mGesture;

    /**
     * Toggled on each ACTION_UP or ACTION_CANCEL and not read anywhere else in this class.
     */
    boolean ist = true;
    
    /**
     * @param context
     * @param attrs
     * @Description:自定义ListView初始化
     */
    public RHVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * @Description:初始化控件
     */
    private void init(Context context) {

        // mOnGesture is a field initializer, which runs before this constructor body, so it is
        // already assigned here.
        mGesture = new GestureDetector(context, mOnGesture);

        refreshView = new StatusView(context);
        moreView = new StatusView(context);

        // Width comes from the display metrics because the list itself has not been measured yet
        // during construction.
        refreshView.setLayoutParams(new AbsListView.LayoutParams(getScreenWidth(), AbsListView.LayoutParams.WRAP_CONTENT));
        moreView.setLayoutParams(new AbsListView.LayoutParams(getScreenWidth(), AbsListView.LayoutParams.WRAP_CONTENT));

        // The status views are added as a non-selectable header and footer. Once an adapter is
        // set, getAdapter therefore returns a HeaderViewListAdapter, and row positions are shifted
        // by getHeaderViewsCount.
        addHeaderView(refreshView, null, false);
        addFooterView(moreView, null, false);

        setOnScrollListener(this);

        // Moves both status views off screen through negative padding. No adapter is set yet, so
        // the notify step inside these calls is skipped.
        doneRefresh();
        doneMore();

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A plain tap on any row collapses the box that a long-press opened.
                if (baseAdapter != null && preDisplayLinearLayout != null) {
                    //点击空白处隐藏调出来的盒子
                    preDisplayLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (baseAdapter != null) {
                    if (preDisplayLinearLayout != null) {
                        preDisplayLinearLayout.setVisibility(View.GONE);
                    }
                    // Each row view must contain a LinearLayout with id layout_other; otherwise
                    // layout is null here.
                    LinearLayout layout = view.findViewById(R.id.layout_other);
                    // The existing child is passed back to the adapter as convertView so it can be
                    // refilled in place. The child is swapped out only when the adapter returns a
                    // different view.
                    View convertView = layout.getChildAt(0);
                    if (layout.getChildAt(0) != null) {
                        // position counts the refresh header, so subtracting the header count
                        // gives the adapter's own index: the first data row has position 1 and
                        // index 0.
                        View childView = baseAdapter.getView(position - getHeaderViewsCount(), convertView, RHVListView.this);
                        if (convertView != childView) {
                            layout.removeAllViews();
                            layout.addView(childView);
                        }

                    } else {

                        layout.addView(baseAdapter.getView(position - getHeaderViewsCount(), null, RHVListView.this));
                    }


                    // A 10 dp top padding and a matching -10 dp top margin offset each other, so
                    // the box's content starts where it would start without either.
                    layout.setPadding(0, pixelsToDip(context, 10), 0, 0);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, pixelsToDip(context, -10), 0, 0);
                    layout.setLayoutParams(layoutParams);
                    layout.setVisibility(View.VISIBLE);

                    preDisplayLinearLayout = layout;

                }

                // Returning true consumes the long-press, so the same touch does not also deliver
                // a click.
                return true;
            }
        });
    }

    public void setItemLongClickAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    /**
     * @param normalString      默认显示字符
     * @param willrefreshString 下拉即可刷新显示字符
     * @param refreshingString  正在刷新显示字符
     * @Description:设置刷新时顶部状态
     */
    public void setRefreshStatusStrings(String normalString, String willrefreshString, String refreshingString) {
        refreshView.setStatusStrings(normalString, willrefreshString, refreshingString);
    }

    /**
     * @param normalString      默认显示字符
     * @param willrefreshString 上拉即可加载显示字符
     * @param refreshingString  正在加载显示字符
     * @Description:设置刷新时底部状态
     */
    public void setMoreStatusStrings(String normalString, String willrefreshString, String refreshingString) {
        moreView.setStatusStrings(normalString, willrefreshString, refreshingString);
    }

    /**
     * @param onRefreshListener
     * @Description:设置刷新监听 —— 如果处理完操作通过doneRefresh()或doneMore()通知ListView结束刷新/加载更多
     */
    public void setOnRefreshListener(RHVListViewListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * @param onMoreListener
     * @Description:设置加载更多监听  —— 如果处理完操作通过doneRefresh()或doneMore()通知ListView结束刷新/加载更多
     */
    public void setOnMoreListener(RHVListViewListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    /**
     * @param doMoreWhenBottom
     * @Description:设置是否允许在归底时候触发doMore
     */
    public void setDoMoreWhenBottom(boolean doMoreWhenBottom) {
        this.doMoreWhenBottom = doMoreWhenBottom;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // firstVisibleItem counts the header view, so 0 means the refresh header is at least
        // partly on screen. When every item fits on screen, firstVisibleItem stays 0 and the flag
        // is FIRST, never LAST.
        if (firstVisibleItem == 0) {
            itemFlag = ITEM_FLAG_FIRST;
        } else if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            // Load-more fires only on the move into the bottom, not on every callback while the
            // list rests there. It also needs setDoMoreWhenBottom(true), a listener, and no load
            // already running.
            boolean wasAtBottom = itemFlag == ITEM_FLAG_LAST;
            itemFlag = ITEM_FLAG_LAST;

            //调用
            if (!wasAtBottom && doMoreWhenBottom && onMoreListener != null) {

                if (moreView.getRefreshStatus() != RefreshStatus.refreshing)
                    doMore();
            }
        } else {
            itemFlag = ITEM_FLAG_NONE;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        boolean gnnt = true;

        switch (ev.getAction()) {


            // A pull can only start when itemFlag places the list at the matching edge, that edge
            // has a listener, and its status view is idle; otherwise downY keeps its old value.
            case MotionEvent.ACTION_DOWN:

                //记录按下时候Y轴的坐标
                if (!isRecorded
                        && ((itemFlag == ITEM_FLAG_FIRST && onRefreshListener != null && refreshView.getRefreshStatus() == RefreshStatus.normal)
                        ||
                        (itemFlag == ITEM_FLAG_LAST && onMoreListener != null && moreView.getRefreshStatus() == RefreshStatus.normal))) {
                    downY = (int) ev.getY(0);
                    isRecorded = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Because the direction flags are cleared before the routing block below runs,
                // this up event goes to the detector and then to the list.
                isRecorded = false;
                isSetHorizontal = false;//松手后，设置水平移动未判断
                isHorizontal = false;
                if (ist) {
                    ist = false;
                } else {
                    ist = true;
                }
                //下拉刷新
                if (onRefreshListener != null && refreshView.getRefreshStatus() == RefreshStatus.willrefresh) {
                    doRefresh();
                } else if ((refreshView.getRefreshStatus() == RefreshStatus.normal)) {
                    // When released short of the threshold, the header is pushed back out of
                    // sight. While it is refreshing, it stays shown until doneRefresh.
                    refreshView.setPadding(0, -1 * refreshView.height, 0, 0);
                }

                //上拉加载
                if (onMoreListener != null && moreView.getRefreshStatus() == RefreshStatus.willrefresh) {
                    doMore();
                } else if ((moreView.getRefreshStatus() == RefreshStatus.normal)) {
                    moreView.setPadding(0, 0, 0, -1 * moreView.height);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isHorizontal) {
                    // Once a gesture is judged horizontal, vertical pull tracking is skipped until
                    // ACTION_UP or ACTION_CANCEL.
                    break;
                }
                //记录按下时候Y轴的坐标
                if (!isRecorded
                        && ((itemFlag == ITEM_FLAG_FIRST && onRefreshListener != null && refreshView.getRefreshStatus() == RefreshStatus.normal)
                        ||
                        (itemFlag == ITEM_FLAG_LAST && onMoreListener != null && moreView.getRefreshStatus() == RefreshStatus.normal))) {
                    // If the list reaches an edge during a drag, the pull starts here, and its
                    // offset is measured from this point rather than from the original down event.
                    downY = (int) ev.getY(0);
                    isRecorded = true;
                    break;
                }
                if (isRecorded) {

                    int nowY = (int) ev.getY(0);
                    int offset = nowY - downY;
                    // When pulling down at the top, the header's top padding is -(height -
                    // offset), so it is revealed by exactly offset pixels. With height 60, an
                    // offset of 40 gives padding -20, and an offset of 90 or more marks
                    // willrefresh. setSelection(0) keeps the header in view while it grows.
                    if (offset > 0 && itemFlag == ITEM_FLAG_FIRST) {
                        setSelection(0);
                        if (offset >= minTimesToRefresh * refreshView.height) {
                            refreshView.setRefreshStatus(RefreshStatus.willrefresh);
                        } else {
                            refreshView.setRefreshStatus(RefreshStatus.normal);
                        }
                        refreshView.setPadding(0, -1 * (refreshView.height - offset), 0, 0);

                    } else if (itemFlag == ITEM_FLAG_LAST) {
                        // When pulling up at the bottom, the offset is negative, and bottom
                        // padding -(height + offset) reveals the footer by -offset pixels. With
                        // height 60, an offset of -30 gives -30, and an offset of -90 or less
                        // marks willrefresh.
                        setSelection(getCount());
                        if (offset <= -1 * (minTimesToRefresh * (moreView.height))) {
                            moreView.setRefreshStatus(RefreshStatus.willrefresh);
                        } else {
                            moreView.setRefreshStatus(RefreshStatus.normal);
                        }
                        moreView.setPadding(0, 0, 0, -1 * (moreView.height + offset));
                    }
                }
                break;
            default:
                break;
        }

        //左右滑
        if (!isSetHorizontal) {

            // Until the direction is known, the detector sees every event, and its onScroll may
            // decide the direction during this very call. If the direction is still undecided, the
            // list scrolls normally. If it has just turned horizontal, the list only gets the
            // event when the detector did not consume it.
            boolean mGestureResult = mGesture.onTouchEvent(ev);
            if (!isSetHorizontal) {
                gnnt = super.onTouchEvent(ev);
            } else {
                if (!mGestureResult) {
                    gnnt = super.onTouchEvent(ev);
                }
            }
        } else {
            // Once the direction is decided, horizontal gestures go only to the detector and
            // vertical ones only to the list, so a sideways drag never scrolls the rows
            // vertically.
            if (isHorizontal) {
                gnnt = mGesture.onTouchEvent(ev);
            } else {
                    gnnt = super.onTouchEvent(ev);
            }
        }

        return gnnt;
    }

    /**
     * @Description:执行刷新动作，并通知“下拉刷新”监听器
     */
    private void doRefresh() {
        // Expects onRefreshListener to be non-null, which its caller checks. Zero padding shows
        // the whole header with its spinner. A true return ends refreshing at once, while false
        // leaves the header showing until doneRefresh is called.
        refreshView.setRefreshStatus(RefreshStatus.refreshing);
        //为了在刷新时显示刷新状态
        refreshView.setPadding(0, 0, 0, 0);
        //调用刷新监听，并且通知List表示是下拉，即！isMore
        if (onRefreshListener.onRefreshOrMore(this, true)) {
            doneRefresh(); //下拉刷新结束
        }
    }

    /**
     * @Description:执行上拉加载动作，并通知“上拉加载”监听器
     */
    private void doMore() {
        // Same flow as doRefresh for the footer. It expects onMoreListener to be non-null and
        // passes false to mark a load-more.
        moreView.setRefreshStatus(RefreshStatus.refreshing);
        //为了在刷新时显示刷新状态
        moreView.setPadding(0, 0, 0, 0);
        //调用加载监听，并且通知List表示是上拉
        if (onMoreListener.onRefreshOrMore(this, false)) {
            doneMore(); //上拉加载结束
        }
    }

    /**
     * @Description:要结束下拉刷新状态，必须调用该方法. RHVListView会自动更新UI.
     */
    public void doneRefresh() {
        // Hides the header by pushing it up by its own measured height, then notifies the wrapped
        // adapter. That adapter must be a BaseAdapter or the cast throws ClassCastException, and
        // with no adapter set the notify step is skipped.
        refreshView.setRefreshStatus(RefreshStatus.normal);
        refreshView.setPadding(0, -1 * refreshView.height, 0, 0);

        //重新获取并刷新ListView
        BaseAdapter adapter;
        if (getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter adapter1 = ((HeaderViewListAdapter) this.getAdapter());
            adapter = (BaseAdapter) adapter1.getWrappedAdapter();
        } else {
            adapter = (BaseAdapter) this.getAdapter();
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();//重新刷新
    }

    /**
     * @Description:要结束上拉加载状态，必须调用该方法. RHVListView会自动更新UI.
     */
    public void doneMore() {
        // Mirror of doneRefresh for the footer, which is hidden through negative bottom padding
        // instead.
        moreView.setRefreshStatus(RefreshStatus.normal);
        moreView.setPadding(0, 0, 0, -1 * moreView.height);

        //重新获取ListView
        BaseAdapter adapter;
        if (getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter adapter1 = ((HeaderViewListAdapter) this.getAdapter());
            adapter = (BaseAdapter) adapter1.getWrappedAdapter();
        } else {
            adapter = (BaseAdapter) this.getAdapter();
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();//重新刷新
    }

    //状态枚举
    enum RefreshStatus {
        /**
         * A status view goes to willrefresh while pulled past the threshold and back to normal
         * when pulled short. doRefresh or doMore sets refreshing, which lasts until doneRefresh or
         * doneMore resets it to normal.
         */
        normal, willrefresh, refreshing
    }

    /**
     * @ClassName StatusView
     * @Description:刷新的状态显示，自定义控件
     */
    private class StatusView extends LinearLayout {

        private ProgressBar progressBar = null;
        private TextView textView = null;
        /**
         * Measured once in init, before any layout. It is the distance used to hide the view and
         * the base of the pull threshold.
         */
        private int height;//控件高度
        private String normalString; //默认字符
        private String willrefreshString; //到达预刷新状态字符
        private String refreshingString; //正在刷新字符

        private RefreshStatus refreshStatus = RefreshStatus.normal;

        public StatusView(Context context) {
            super(context);

            init(context);
        }

        public StatusView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) {

            normalString = context.getResources().getString(R.string.GnntView_RHVListView_java_0);
            willrefreshString = context.getResources().getString(R.string.GnntView_RHVListView_java_1);
            refreshingString = context.getResources().getString(R.string.GnntView_RHVListView_java_2);

            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);

            progressBar = new ProgressBar(context);
            // These 30 x 30 sizes are raw pixels, not dp.
            progressBar.setLayoutParams(new LayoutParams(30, 30));

            textView = new TextView(context);
            textView.setPadding(5, 0, 0, 0);

            addView(progressBar);
            addView(textView);

            //获取控件高度
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED specs gives the views' natural size, so the height is
            // known before the view is ever laid out.
            measure(w, h); //测量控件长度等
            height = getMeasuredHeight();//获取测量后控件高度

            setRefreshStatus(RefreshStatus.normal);
        }

        /**
         * @return refreshStatus
         * @Description:返回当前刷新状态
         */
        public RefreshStatus getRefreshStatus() {
            return refreshStatus;
        }

        /**
         * @Description:设置刷新状态
         */
        public void setRefreshStatus(RefreshStatus refreshStatus) {
            // Acts only on a real change, so repeated MOVE events at the same status do not reset
            // the text or redraw. The spinner is visible only while refreshing.
            if (this.refreshStatus != refreshStatus) {
                this.refreshStatus = refreshStatus;
                if (refreshStatus == RefreshStatus.refreshing) {
                    progressBar.setVisibility(VISIBLE);
                } else {
                    progressBar.setVisibility(GONE);
                }
                refreshStatusString();
                invalidate();
            }
        }

        /**
         * @Description:根据不同的状态，修改相应的状态字符串，并刷新界面
         */
        private void refreshStatusString() {
            switch (refreshStatus) {
                case normal:
                    textView.setText(normalString);
                    progressBar.setProgress(0);
                    break;
                case willrefresh:
                    textView.setText(willrefreshString);
                    break;
                case refreshing:
                    textView.setText(refreshingString);
                    break;
            }
        }

        /**
         * @Description:设置显示的状态声明
         */
        public void setStatusStrings(String normalString, String willrefreshString, String refreshingString) {
            this.normalString = normalString;
            this.willrefreshString = willrefreshString;
            this.refreshingString = refreshingString;

            // Applies the new strings to the current status at once, instead of waiting for the
            // next status change.
            refreshStatusString();
        }


    }

    /**
     * 处理左右滑
     */
    private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (RHVListView.this) {
                //判断滑动趋势
                if (!isSetHorizontal) {
                    // The first scroll event of a gesture fixes its direction. It is horizontal
                    // only if |distanceX| exceeds |distanceY|, so a tie counts as vertical.
                    if (Math.abs(distanceY) < Math.abs(distanceX)) {
                        isHorizontal = true;
                    }
                    isSetHorizontal = true;
                }
                // Returning false for a vertical gesture makes onTouchEvent hand the event to the
                // list.
                if (!isHorizontal) {
                    return false;
                }

                // distanceX is the previous X minus the current X, so dragging left gives a
                // positive step and a larger scrollX.
                int scrollx = (int) distanceX;

                // A step that would go below 0 is dropped entirely rather than cut to reach 0. A
                // step that would pass the right end is cut to fit: with width 1000, usable 600,
                // curX 350 and step 100, 350+100+600 = 1050 > 1000, so the step becomes
                // 1000-600-350 = 50.
                int curX = mListHead.getScrollX();
                int width = getScrollWidth();
                //判断滑动后是否超出了合理区域，如果超出重新设置为合理值
                if (curX + scrollx < 0) {
                    scrollx = 0;
                }
                if (curX + scrollx + getScreenUsableWidth() > width) {
                    scrollx = width - getScreenUsableWidth() - curX;
                }
                mOffset += scrollx;

                // Children are indexed by on-screen position. A visible header or footer status
                // view is skipped, since it holds only a ProgressBar and a TextView and no head
                // view.
                int startChild;
                if (getFirstVisiblePosition() == 0) {
                    startChild = 1;
                } else {
                    startChild = 0;
                }
                int endChild;
                if (getLastVisiblePosition() == getCount() - 1) {
                    endChild = getChildCount() - 1;
                } else {
                    endChild = getChildCount();
                }
                for (int i1 = startChild; i1 < endChild; i1++) {
                    LinearLayout ll = (LinearLayout) getChildAt(i1);
                    // Every other visible child must be a LinearLayout containing a view with id
                    // head.
                    View child = ll.findViewById(R.id.head);
                    //滑动
                    if (child.getScrollX() != mOffset) {
                        // Each row is set to the absolute mOffset instead of being moved by the
                        // step, so a recycled row with an old scroll position lines up too.
                        child.scrollTo(mOffset, 0);
                    }

                }
                // The header row moves by the same clamped step, so its scrollX stays equal to
                // mOffset when both start at 0.
                mListHead.scrollBy(scrollx, 0);
            }
            requestLayout();
            return true;
        }
    };

    /**
     * @return 屏幕自身宽度
     */
    public int getScreenWidth() {
        if (screenWidth == 0) {
            screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }
    
    
    
    /**
     * @return 右侧部分滑动宽度
     */
    public int getScrollWidth() {
        // Cached once it is non-zero. Before layout, getWidth returns 0, so the value is
        // recomputed until the list has a size. It is the list width minus the measured width of
        // mListHead's first child: for example, 1080 - 300 = 780.
        if (scrollWidth == 0) {

            scrollWidth = getWidth();
            if (mListHead != null && mListHead.getChildAt(0) != null) {
                scrollWidth = scrollWidth - mListHead.getChildAt(0).getMeasuredWidth();
            }

        }
        return scrollWidth;
    }
    
    
    
    
    /**
     * @return 右侧部分可见宽度
     */
    public int getScreenUsableWidth() {
        // Display width minus the same first-child width. The largest head scrollX that
        // mOnGesture.onScroll allows is getScrollWidth() minus this value.
        if (screenUsableWidth == 0) {

            screenUsableWidth = getScreenWidth();
            if (mListHead != null && mListHead.getChildAt(0) != null) {
                screenUsableWidth = screenUsableWidth - mListHead.getChildAt(0).getMeasuredWidth();
            }
        }
        return screenUsableWidth;
    }

    /**
     * @return 表头当前水平滚动位置
     */
    public int getHeadScrollX() {

        // Reads mListHead directly, so it requires mListHead to be set.
        return mListHead.getScrollX();

    }

    /**
     * @ClassName RHVListViewListener
     * @Description:自定义接口
     */
    public interface RHVListViewListener {
        /**
         * @param isRefresh 为true是下拉刷新，为false是上拉加载
         * @return 操作完成之后，返回刷新/加载结束状态
         */
        public boolean onRefreshOrMore(RHVListView listView, boolean isRefresh);
    }

    private int pixelsToDip(Context context, int Pixels) {
        // Treats the argument as a dp value and returns pixels truncated to int. For example, 10
        // at density 3.0 gives 30, and -10 gives -30 for the negative margin.
        int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                Pixels, context.getResources().getDisplayMetrics());
        return dip;
    }
}

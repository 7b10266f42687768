/*
 * ListView of RowView rows whose content strips all scroll sideways together while the head column
 * stays put. onTouchEvent picks a direction from the first move: vertical gestures go to the list
 * and horizontal ones to a GestureDetector, whose drags and flings move every visible row and the
 * adapter's stored offset through scrollChildTo. When a drag ends or a fling runs out,
 * scrollWithColumnStart animates to the nearest column boundary with the shared Scroller. onDraw
 * and computeHorizontalScroll step that animation frame by frame until mScrollState is STOP again.
 */
package gnnt.MEBS.TableListView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class TableListView extends ListView {

	/**
	 * Length of the column-snap animation in milliseconds.
	 */
	private static final int COLUMN_START_SCROLL_DURTAION = 300;

	/**
	 * Direction locked for the current gesture; NO_TOUCH between gestures.
	 */
	private enum TouchState {NO_TOUCH, VERTICAL, HORIZONTAL}
	// 默认滚动屏幕状态为停止
	private ScrollState mScrollState;
	// 手势识别
	private GestureDetector mGestureDetector;
	// 当前横向滚动至第几的位置
	private int mCurrentX;
	// 最大横向滚动位置
	private int mMaxScrollX;
	
	private TableBaseAdapter mAdapter;// setAdapter的时候赋值
	
	// 滚动类
	private Scroller mScroller;
	
	/**
	 * Where ACTION_DOWN happened, used to pick a direction on the first move.
	 */
	private PointF mDownPoint;
	private TouchState mTouchState;
	
	/**
	 * Custom listeners get both the horizontal callbacks and the list's own scroll callbacks,
	 * because the constructor takes the single OnScrollListener slot.
	 */
	private List<OnCustomScrollListener> mOnScrollListenerList;
	private OnCustomLayoutChangedListener mOnCustomLayoutChangedListener;
	
	public interface OnCustomLayoutChangedListener {
		public void onLayoutChanged();
	}
	
	public interface OnCustomScrollListener {
		public static final int SCROLL_STATE_IDLE = 0;
		public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
		public static final int SCROLL_STATE_FLING = 2;
		
		public void onHorizontalScroll(int x);
		public void onHorizontalScrollStop();

		public void onScrollStateChanged(AbsListView view, int scrollState);
		public void onScroll(AbsListView view, int firstVisibleItem, int
				visibleItemCount, int totalItemCount);
	}
	
	// 滚动状态[该枚举类型的状态变量]
	private enum ScrollState {STOP, DRAG, FLING, COLUMN_START_SCROLL}
	
	// 手势监听器
	private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// A new touch halts any fling or snap under way; returning true lets the detector go
			// on to report scroll and fling.
			mScrollState = ScrollState.STOP;
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float
				distanceX, float distanceY) {
			mScrollState = ScrollState.DRAG;
			
			// distanceX is the previous x minus the current x, so moving the finger left raises
			// the offset, which is then clamped to 0..mMaxScrollX.
			int tempX = (int) (mCurrentX + distanceX);
			if(tempX > mMaxScrollX) {
				tempX = mMaxScrollX;
			}
			else if(tempX < 0){
				tempX = 0;
			}
			scrollChildTo(tempX);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float
				velocityX, float velocityY) {
			mScrollState = ScrollState.FLING;
        	
			// Velocity is negated for the same reason; the fling is bounded to 0..mMaxScrollX and
			// its first step is applied at once, with later steps driven by redraws.
			mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
			computeHorizontalScroll();
			
			return true;
		}

	};

	// 列表滚动监听器
	private OnScrollListener onScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int
				scrollState) {
			if(mOnScrollListenerList != null && ! mOnScrollListenerList.isEmpty()) {
				for (OnCustomScrollListener listener: mOnScrollListenerList) {
					listener.onScrollStateChanged(view, scrollState);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int
				visibleItemCount, int totalItemCount) {
			if(mOnScrollListenerList != null && ! mOnScrollListenerList.isEmpty()) {
				for (OnCustomScrollListener listener: mOnScrollListenerList) {
					listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}			
			}
		}			
	};

	public TableListView(Context context) {
		this(context, null);
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public TableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			mTouchState = TouchState.NO_TOUCH;	
		}
		setScrollingCacheEnabled(false);
		setOnScrollListener(onScrollListener);
		
		setOverScrollMode(View.OVER_SCROLL_NEVER); 
		
		mOnScrollListenerList = new ArrayList<OnCustomScrollListener>();
		mDownPoint = new PointF();
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, onGestureListener);
		// Long-press detection is off so that a slow sideways drag is not turned into a long
		// press.
		mGestureDetector.setIsLongpressEnabled(false);
		mScrollState = ScrollState.STOP;
		mMaxScrollX = 0;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 根据用户的第一个手势进行判断横向或纵向滚动
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down event goes to both the detector and the list so that either can take over
			// the gesture.
			mDownPoint.set(event.getX(), event.getY());
			mGestureDetector.onTouchEvent(event);
			super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mGestureDetector.onTouchEvent(event);
			// After a sideways gesture or a running scroll, the list receives a cancel instead of
			// an up, so no item click fires.
			if(mScrollState != ScrollState.STOP || mTouchState == TouchState.HORIZONTAL) {
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
			// Reset before snapping, because callHorizontalScrollStop notifies listeners only in
			// NO_TOUCH.
			mTouchState = TouchState.NO_TOUCH;
			super.onTouchEvent(event);
			// A fling keeps running; when it ends, onDraw or computeHorizontalScroll starts the
			// snap.
			if(mScrollState != ScrollState.FLING){
				scrollWithColumnStart();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(mTouchState == TouchState.NO_TOUCH){
				float offsetX = event.getX() - mDownPoint.x;
				float offsetY = event.getY() - mDownPoint.y;
								
				// A direction is chosen only once both offsets are nonzero; horizontal also needs
				// a positive range and a larger x offset, e.g. dx 12, dy 5 gives HORIZONTAL.
				if(offsetX != 0 && offsetY != 0) {
					if(mMaxScrollX > 0 && Math.abs(offsetX) > Math.abs(offsetY)){
						mTouchState = TouchState.HORIZONTAL;
					}
					else{
						mTouchState = TouchState.VERTICAL;
					}
				}
			}
			// Once locked, horizontal moves go only to the detector and vertical ones only to the
			// list.
			return mTouchState == TouchState.HORIZONTAL ? mGestureDetector.onTouchEvent(event) : super.onTouchEvent(event);		
		}
		
		return true;
	}
	
	@Override
	public boolean performItemClick(View view, int position, long id) {
		Log.v("View","itemclick");
		return super.performItemClick(view, position, id);
	}
		
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each redraw advances a running animation; once finished, a fling turns into a snap and
		// anything else is reported as stopped.
		if(! mScroller.isFinished()){
			computeHorizontalScroll();
		}
		else{
			if(mScrollState == ScrollState.FLING){
				scrollWithColumnStart();
			}
			else{
				callHorizontalScrollStop();
				mScrollState = ScrollState.STOP;
			}
		}
	}
		
	/*
	 * 利用scroller计算横向滚动并更新子视图的滚动位置。
	 * 滚动结束时通知监听器的onHorizontalScrollStop。
	 */
	public void computeHorizontalScroll() {
		// Only animated states are advanced; a drag moves rows directly and never uses the
		// scroller.
		if(mScrollState == ScrollState.FLING || mScrollState == ScrollState.COLUMN_START_SCROLL) {
			if(mScroller.computeScrollOffset()){
				scrollChildTo(mScroller.getCurrX());
				// Requests another frame, so onDraw calls back here until the scroller finishes.
				postInvalidate();
			}
			else{
				if(mScrollState == ScrollState.FLING){
					scrollWithColumnStart();
				}
				else{
					callHorizontalScrollStop();
					mScrollState = ScrollState.STOP;
				}
			}
		}	
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The limit is read again once the rows have been measured.
		measureMaxScrollX();
	}	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		measureMaxScrollX();
		if(mOnCustomLayoutChangedListener != null) {
			mOnCustomLayoutChangedListener.onLayoutChanged();
		}
	}	
	
	public void measureMaxScrollX() {
		// 获取滚动视图的长度（除固定左面板外的长度）
		
		int childCount = getChildCount();
		for(int i = 0; i < childCount; i++){
			View childView = getChildAt(i);
			// The first row reporting a positive range sets the limit; if every row reports 0, the
			// previous value is kept.
			if(childView != null && childView instanceof RowView){
				RowView rowLayout = (RowView) childView;
				int childMaxScrollX = rowLayout.getMaxScrollX();
				if(childMaxScrollX > 0){
					mMaxScrollX = childMaxScrollX;
					break;
				}
			}
		}
		// With no rows on screen, the consult row supplies the range.
		if (childCount == 0 && mConsultView != null) {
			mMaxScrollX = mConsultView.getMaxScrollX();
		}
	}
	
	// 参考行：列表没有子视图时用它计算横向滚动范围
	private RowView mConsultView;
	public void setConsultView(RowView consultView) {
		mConsultView = consultView;
		// If the list has no rows yet, the consult row's range is taken at once.
		if (getChildCount() == 0) {
			mMaxScrollX = mConsultView.getMaxScrollX();
		}
	}
	
	// 横向滚动停止时通知监听器
	private void callHorizontalScrollStop() {
		// Listeners are notified only when a scroll was really under way and no finger is down, so
		// no stop is reported mid-gesture.
		if(mScrollState != ScrollState.STOP && mTouchState == TouchState.NO_TOUCH && mOnScrollListenerList != null) {
			for (OnCustomScrollListener scrollListener: mOnScrollListenerList) {
				scrollListener.onHorizontalScrollStop();
			}
		}
	}
	
	private void scrollChildTo(int x) {
		// Without an adapter nothing moves, and mCurrentX keeps its old value.
		if(mAdapter == null) {
			Log.w("View", "Adapter is null, can't scroll");
		}
		else {
			// 将滚动位置记录到Adapter中，使复用的item view也能滚动到正确位置
			mCurrentX = x;
			mAdapter.setScrollX(mCurrentX);
			if(mOnScrollListenerList != null && ! mOnScrollListenerList.isEmpty()){
				for (OnCustomScrollListener listener: mOnScrollListenerList) {
					listener.onHorizontalScroll(mCurrentX);
				}				
			}
						
			// Only rows now on screen are moved; rows bound later take the adapter's offset.
			int childCount = getChildCount();
			if(childCount > 0){
				for(int i = 0; i < childCount; i++){
					View childView = getChildAt(i);
					if(childView != null && childView instanceof RowView){
						RowView rowLayout = (RowView) childView;							
						rowLayout.scrollContentTo(x);
					}
				}
			}
		}
	}
	
	private void scrollWithColumnStart() {
		// An edge is already a resting point, so the scroll simply stops.
		if(mCurrentX == 0 || mCurrentX == mMaxScrollX){
			callHorizontalScrollStop();
			mScrollState = ScrollState.STOP;
			return;
		}
		
		int childCount = getChildCount();
		
		// 整列滚动
		int tempX = mCurrentX;
		// All rows share one offset, so the first row on screen stands for all of them.
		for(int i = 0; i < childCount; i++){
			View childView = getChildAt(i);
			if(childView instanceof RowView){
				RowView rowLayout = (RowView) childView;
				tempX = rowLayout.measureColumnStartX();
				break;
			}
		}
		if (childCount == 0 && mConsultView != null) {
			tempX = mConsultView.measureColumnStartX();
		}
		// Already on a boundary, so it stops instead of starting a zero-length animation.
		if(tempX == mCurrentX){
			callHorizontalScrollStop();
			mScrollState = ScrollState.STOP;
			return;
		}
		
		if (tempX > mMaxScrollX) {
			tempX = mMaxScrollX;
		}
		else if(tempX < 0) {
			tempX = 0;
		}
		
		mScrollState = ScrollState.COLUMN_START_SCROLL;
		// Example: at 380 with a target of 500, dX is 120 and the scroller runs from 380 to 500
		// over 300 ms.
		int dX = tempX - mCurrentX;
		mScroller.startScroll(mCurrentX, 0, dX, 0, COLUMN_START_SCROLL_DURTAION);
		computeHorizontalScroll();
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Only a TableBaseAdapter is accepted, since scrollChildTo stores the offset in it.
		if (!(adapter instanceof TableBaseAdapter)) {
			throw new IllegalArgumentException("adapter must extends TableBaseAdapter");
		}
		setAdapter((TableBaseAdapter)adapter);
	}
	
	public void setAdapter(TableBaseAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter;
	}
	
	public void addOnCustomScrollListener(OnCustomScrollListener onScrollListener) {
		mOnScrollListenerList.add(onScrollListener);
	}
	
	public void setOnCustomLayoutChangedListener(OnCustomLayoutChangedListener onCustomLayoutChangedListener) {
		mOnCustomLayoutChangedListener = onCustomLayoutChangedListener;
	}
	
	public void setMaxScrollX(int maxScrollX) {
		mMaxScrollX = maxScrollX;
	}
	
	public void setHorizontalScrollX(int x) {
		// Records the position and ends any animated state without moving any row.
		mCurrentX = x;
		mScrollState = ScrollState.STOP;
	}
	
	public ScrollState getScrollState() {
		return mScrollState;
	}
	
	/**
	 * 返回表格当前是否横向滚动
	 */
	public boolean isHorizontalScrolling() {
		return mScrollState != ScrollState.STOP;
	}
}

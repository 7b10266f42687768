/*
 * Base view for quotation charts that draws into an off-screen bitmap sized to the view and sends
 * every touch to a GestureDetector whose callbacks subclasses override. Colours and orientation
 * are read once when the view is built; the bitmap and canvas exist only after the first nonzero
 * size.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.paintview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;

/**
 * 行情图（分时、K线、明细）的基类：按控件大小建立缓存位图，子类把图画进 mCacheCanvas，
 * onDraw 时把位图贴到屏幕；触摸事件交给手势识别，子类重写需要的手势。
 */
public class BaseView extends View implements GestureDetector.OnGestureListener {

	protected Context mContext;
	protected Resources mResources;
	/** 所在的页面 */
	protected Fragment mFragment;
	/** 所在的商品详情界面（用于闪电下单取价），不在商品详情中时为 null */
	protected CommodityDetailActivity mActivity;
	/** 是否横屏 */
	protected boolean mIsH;
	protected RHColor mColor;

	protected Bitmap mCacheBitmap;
	protected Canvas mCacheCanvas;

	private GestureDetector mGestureDetector;
	private Toast mToast;

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseView(Context context, Fragment fragment) {
		super(context);
		mFragment = fragment;
		// mActivity stays null unless the fragment sits in CommodityDetailActivity, so subclasses
		// must check it before use.
		if (fragment.getActivity() instanceof CommodityDetailActivity) {
			mActivity = (CommodityDetailActivity) fragment.getActivity();
		}
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mResources = context.getResources();
		// Read once; a rotation that recreates the view yields a new value, otherwise it is not
		// refreshed.
		mIsH = mResources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// The palette is fixed at construction, so a style change only shows in newly created
		// views.
		mColor = new RHColor(QuotationManager.getInstance().getStyle(context));
		mGestureDetector = new GestureDetector(context, this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Bitmap.createBitmap throws for a zero dimension, so a zero size leaves the previous
		// bitmap, or null, in place.
		if (w > 0 && h > 0) {
			mCacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCacheCanvas = new Canvas(mCacheBitmap);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored and true is always returned, so this view consumes
		// every touch that reaches it.
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	protected void showToast(String text) {
		// One Toast is reused, so a new message replaces the shown text instead of queuing behind
		// it.
		if (mToast == null) {
			mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true accepts the gesture at its first touch; the defaults below handle nothing
		// else.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}

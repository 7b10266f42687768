/*
 * Stacks a header row above a horizontally scrollable quote table and keeps the header's
 * horizontal offset matched to the table's. The view registers itself as the table's custom scroll
 * listener, so each onHorizontalScroll moves the header row by the same amount. Colours come from
 * an RHColor built for the stored colour style, which refreshTheme pushes to the adapter, the
 * divider and the background. setAdapter must be called before refreshTheme or
 * restoreScrollStatus, since both use the adapter.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.adapter.MultiQuoteAdapter;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.TableListView.RowView;
import gnnt.MEBS.TableListView.TableListView;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

public class MultiQuoteView extends LinearLayout implements TableListView.OnCustomScrollListener {
	protected TableListView mQuotationListView;
	protected RowView mTitleView;
	protected MultiQuoteAdapter mAdapter;
	protected RHColor mRHColor;
	protected SharedPreferenceUtils mSharedUtils;

	public MultiQuoteView(Context context) {
		this(context, null);
	}

	public MultiQuoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mSharedUtils = new SharedPreferenceUtils(context);
		mTitleView = new RowView(context);
		mTitleView.setContentGravity(Gravity.CENTER);
		mTitleView.setBackgroundColor(getResources().getColor(R.color.hq_background));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header spans the full width at its own
		// height, and the table below takes the rest.
		LayoutParams layoutParams = new LayoutParams(-1, -2);
		addView(mTitleView, layoutParams);
		mQuotationListView = new TableListView(context);
		// refreshTheme replaces this resource divider with a theme-colour divider when it runs
		// from setAdapter.
		mQuotationListView.setDivider(context.getResources().getDrawable(R.color.hq_divier));
		mQuotationListView.setDividerHeight(DisplayUtil.dip2px(context, 0.5f));
		mQuotationListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		layoutParams = new LayoutParams(-1, -1);
		addView(mQuotationListView, layoutParams);
		mQuotationListView.addOnCustomScrollListener(this);
	}

	/**
	 * 恢复滚动状态
	 */
	public void restoreScrollStatus() {
		// Resets the vertical position and the shared horizontal offset of table, header and
		// adapter to zero so all three stay aligned.
		mQuotationListView.setSelection(0);
		mTitleView.scrollContentTo(0);
		mQuotationListView.setHorizontalScrollX(0);
		mAdapter.setScrollX(0);
	}

	public void setAdapter(MultiQuoteAdapter adapter) {
		mAdapter = adapter;
		// The theme is applied before the adapter is attached, so the first rows are drawn in the
		// current colours.
		refreshTheme();
		mQuotationListView.setAdapter(adapter);
	}

	public void refreshTheme() {
		int style = mSharedUtils.getColorStyle();
		// A new RHColor is built only when the stored style differs from the current one, so
		// repeated calls do nothing unless the style changed.
		if (mRHColor == null || mRHColor.style != style) {
			mRHColor = new RHColor(style);
			mAdapter.setRhColor(mRHColor);
			mAdapter.notifyDataSetChanged();
			mQuotationListView.setDivider(new ColorDrawable(mRHColor.clDivider_list));
			mQuotationListView.setDividerHeight(DisplayUtil.dip2px(getContext(), 0.5f));
			setBackgroundColor(mRHColor.clBackGround);
		}

	}

	public TableListView getQuotationListView() {
		return mQuotationListView;
	}

	public RowView getTitleView() {
		return mTitleView;
	}

	public void addOnCustomScrollListener(TableListView.OnCustomScrollListener onScrollListener) {
		mQuotationListView.addOnCustomScrollListener(onScrollListener);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onHorizontalScroll(int scrollX) {
		// Keeps the header columns lined up with the table columns as the table scrolls sideways.
		mTitleView.scrollContentTo(scrollX);
	}

	@Override
	public void onHorizontalScrollStop() {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}

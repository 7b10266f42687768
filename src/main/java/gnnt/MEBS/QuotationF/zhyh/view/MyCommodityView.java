/*
 * Lays out a quotation list of watched commodities: a title row on top and, below it, a frame that
 * stacks the scrolling table, a floating market header and an empty-state message. The view
 * registers itself as the table's scroll listener. Horizontal scrolls are mirrored into the title
 * row so its columns stay aligned with the rows. Vertical scrolls decide the floating header's
 * text and its upward offset, and onLayout reapplies that offset. setAdapter must come before
 * refreshTheme or restoreScrollStatus, because both use the adapter, and theme colors are rebuilt
 * only when the stored color style changes.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.adapter.MyCommodityAdapter;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.TableListView.RowView;
import gnnt.MEBS.TableListView.TableListView;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

public class MyCommodityView extends LinearLayout implements TableListView.OnCustomScrollListener
{
    private RowView mTitleView;
    private TableListView mQuotationListView;
    private MarketView mFloatView;
    private TextView mEmptyView;
    private MyCommodityAdapter mAdapter;
    /**
     * Vertical offset in pixels of the floating header inside the content frame. It is 0, or
     * negative while the header is being pushed up. onScroll writes it and onLayout reapplies it.
     */
    private int mFloatTop;
    /**
     * When false, onScroll hides the floating header instead of positioning it.
     */
    private boolean mEnableFloat = true;
    protected SharedPreferenceUtils mSharedUtils;
    /**
     * Current color set. It is null until the first refreshTheme, and its style is compared there
     * to skip rebuilding when nothing changed.
     */
    protected RHColor mRHColor;

    public MyCommodityView(Context context)
    {
        this(context, null);
    }

    /**
     * The deprecated single-argument getColor and getDrawable resource calls are used below, so
     * the warnings are suppressed.
     */
    @SuppressWarnings("deprecation")
    public MyCommodityView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mSharedUtils = new SharedPreferenceUtils(context);
        mTitleView = new RowView(context);
        mTitleView.setContentGravity(Gravity.CENTER);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.hq_background));
        // The title row lives outside the table, so it does not scroll with it; onHorizontalScroll
        // keeps the two aligned.
        addView(mTitleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout contentLayout = new FrameLayout(context);
        addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mQuotationListView = new TableListView(context);
        mQuotationListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Initial divider only; refreshTheme replaces it with the theme's divider color.
        mQuotationListView.setDivider(context.getResources().getDrawable(R.color.hq_divier));
        mQuotationListView.setDividerHeight(DisplayUtil.dip2px(context, 0.5f));
        contentLayout.addView(mQuotationListView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added after the table, so the FrameLayout draws it on top of the rows.
        mFloatView = new MarketView(context);
        mFloatView.setBackgroundResource(R.color.hq_bg_mycommodity_market);
        contentLayout.addView(mFloatView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEmptyView = new TextView(context);
        mEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mEmptyView.setTextColor(getResources().getColor(R.color.hq_text_gray));
        mEmptyView.setText(R.string.hq_mycommodity_empty);
        mEmptyView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams emptyViewLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        emptyViewLP.gravity = Gravity.CENTER;
        mEmptyView.setLayoutParams(emptyViewLP);
        contentLayout.addView(mEmptyView);
        mEmptyView.setVisibility(View.GONE);
        // The list view shows this text when the adapter has no rows and hides it otherwise, so it
        // starts GONE.
        mQuotationListView.setEmptyView(mEmptyView);
        // Without this registration neither the title alignment nor the floating header would
        // follow the table.
        mQuotationListView.addOnCustomScrollListener(this);
    }

    @Override
    public void onHorizontalScroll(int scrollX)
    {
        mTitleView.scrollContentTo(scrollX);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    /**
     * Shows the market name of the first visible row in the floating header. When the row after it
     * has view type 0 and the top child's bottom edge is above the header's height, the header is
     * moved up by the difference. Example: header height 40 and first child bottom 25 give
     * mFloatTop = 25 - 40 = -15, so the header spans -15 to 25. With no adapter, no rows or
     * floating disabled, the header is hidden.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

        if (mAdapter != null && mAdapter.getCount() != 0 && mEnableFloat)
        {
            mFloatView.setVisibility(View.VISIBLE);
            int type = mAdapter.getItemViewType(firstVisibleItem);
            mFloatTop = 0;
            if (type == 0)
            {
                mFloatTop = 0;
            }

            firstVisibleItem += 1;
            if (firstVisibleItem < mAdapter.getCount())
            {
                type = mAdapter.getItemViewType(firstVisibleItem);
                if (type == 0)
                {
                    View viewFirst = view.getChildAt(0);
                    if (viewFirst != null && viewFirst.getBottom() < mFloatView.getHeight())
                    {
                        mFloatTop = viewFirst.getBottom() - mFloatView.getHeight();
                    }
                }
            }

            mFloatView.setText(mAdapter.getMarketName(firstVisibleItem - 1));
            // Calls layout directly, which moves the header at once without asking for a new
            // layout pass.
            mFloatView.layout(mFloatView.getLeft(), mFloatTop, mFloatView.getRight(), mFloatTop + mFloatView.getHeight());
        }
        else
        {
            mFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * super.onLayout places the header at the frame's top, so the scroll-derived offset is applied
     * again or it would snap back.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        mFloatView.layout(mFloatView.getLeft(), mFloatTop, mFloatView.getRight(), mFloatTop + mFloatView.getHeight());
    }

    public void setAdapter(final MyCommodityAdapter adapter)
    {
        // Stored before refreshTheme, which pushes colors into this adapter.
        mAdapter = adapter;

        refreshTheme();
        mQuotationListView.setAdapter(adapter);
    }

    /**
     * Reads the saved color style. Only when it differs from the current RHColor (or none exists
     * yet) does it build a new one and push its colors to the adapter, floating header, empty
     * text, divider and background. Repeated calls with the same style do nothing.
     */
    public void refreshTheme()
    {
        int colorStyle = mSharedUtils.getColorStyle();

        if(mRHColor==null || mRHColor.style != colorStyle)
        {
            mRHColor = new RHColor(colorStyle);

            mAdapter.setRhColor(mRHColor);
            mAdapter.notifyDataSetChanged();
            mFloatView.setBackgroundColor(mRHColor.clMarketBackground);
            mFloatView.setTextColor(mRHColor.clMarketName);
            mEmptyView.setTextColor(mRHColor.clCode);
            mQuotationListView.setDivider(new ColorDrawable(mRHColor.clDivider_list));
            // setDivider takes the divider height from the drawable, and a ColorDrawable has no
            // intrinsic height, so the half-dip height is set again.
            mQuotationListView.setDividerHeight(DisplayUtil.dip2px(getContext(), 0.5f));
            this.setBackgroundColor(mRHColor.clBackGround);
        }

    }

    public RowView getTitleView()
    {
        return mTitleView;
    }

    /**
     * Returns to the first row and zero horizontal offset. The title row, table and adapter are
     * all reset together so their column positions keep matching.
     */
    public void restoreScrollStatus()
    {
        mQuotationListView.setSelection(0);
        mTitleView.scrollContentTo(0);
        mQuotationListView.setHorizontalScrollX(0);
        mAdapter.setScrollX(0);
    }

    /**
     * Further listeners are added next to this view's own, which stays registered.
     */
    public void addOnCustomScrollListener(TableListView.OnCustomScrollListener onScrollListener)
    {
        mQuotationListView.addOnCustomScrollListener(onScrollListener);
    }

    public TableListView getQuotationListView()
    {
        return mQuotationListView;
    }

    /**
     * Takes effect on the next onScroll call.
     */
    public void enableFloatView(boolean isEnable)
    {
        mEnableFloat = isEnable;
    }

    @Override
    public void onHorizontalScrollStop()
    {

    }
}

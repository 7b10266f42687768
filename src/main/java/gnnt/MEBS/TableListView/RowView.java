/*
 * Lays out one table row as a fixed-width head, with a name line above a smaller gray id line,
 * followed by a strip of single-line text cells that can be scrolled sideways. setColumnCount adds
 * or removes cells to match the count. Each measure pass resizes every cell so that three columns
 * fit beside the head, then recomputes the farthest scroll offset. The owning list reads
 * getMaxScrollX and measureColumnStartX to bound drags and snap to a column edge, and it moves the
 * strip with scrollContentTo.
 */
package gnnt.MEBS.TableListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.Widget.AdjustSizeTextView;
import gnnt.MEBS.Widget.WidgetUtils;

@SuppressLint("RtlHardcoded")
public class RowView extends LinearLayout {
	/**
	 * These sizes are in dp and are converted to pixels in the constructor; the text sizes stay in
	 * dp because they are applied with COMPLEX_UNIT_DIP.
	 */
	private static final int DEFAULT_HEAD_WIDTH = 100;
	private static final int DEFAULT_HORIZONTAL_SPACING = 5;
	private static final int DEFAULT_PADDING = 2;
	
	/**
	 * This many content columns are sized to fit beside the head; any further columns are reached
	 * only by scrolling the strip.
	 */
	private static final int DEFAULT_SCREEN_COLUMN_COUNT = 3; 

	private static final int DEFAULT_NAME_TEXT_SIZE = 14;	
	private static final int DEFAULT_CONTENT_TEXT_SIZE = 14;	
	private static final int DEFAULT_ID_TEXT_SIZE = 12;	
	
	private static final int DEFAULT_TEXT_COLOR = 0xFF333333;
	
	private LinearLayout mLinearHead;
	private LinearLayout mLinearContent;
	private AdjustSizeTextView mTvName;
	private TextView mTvID;
		
	private int mHeadWidth;
	private int mHorizontalSpacing;
	private int mNameSize;
	private int mTextSize;
	private int mIDSize;
	/**
	 * Set only in onMeasure, so it stays 0 until the first measure pass.
	 */
	private int mColumnWidth;
	private int mColumnCount;
	/**
	 * Rightmost scroll offset the content strip may take, clamped so it is never negative.
	 */
	private int mMaxScrollX;
	private int mGravity;
	private int mHeadGravity;
	
	public RowView(Context context) {
		this(context, null);
	}
	
	public RowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setOrientation(HORIZONTAL);
		int defaultPadding = TableListUtils.dip2px(context, DEFAULT_PADDING);
		this.setPadding(0, defaultPadding, 0, defaultPadding);
		mHeadWidth = TableListUtils.dip2px(context, DEFAULT_HEAD_WIDTH);
		mHorizontalSpacing = TableListUtils.dip2px(context, DEFAULT_HORIZONTAL_SPACING);
		mColumnCount = 0;
		mMaxScrollX = 0;
		mNameSize = DEFAULT_NAME_TEXT_SIZE;
		mTextSize = DEFAULT_CONTENT_TEXT_SIZE;
		mIDSize = DEFAULT_ID_TEXT_SIZE;
		
		initView(context);
		mHeadGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		// Applied to content cells created later in setColumnCount and replaced by
		// setContentGravity.
		mGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
	}
		
	private void initView(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		
		mLinearHead = new LinearLayout(context);
		mLinearHead.setOrientation(LinearLayout.VERTICAL);
		mLinearHead.setGravity(mHeadGravity);

		mTvName = new AdjustSizeTextView(context);
		// The cap goes through WidgetUtils.dip2px to pixels, while setTextSize takes the same
		// number in dp, so both describe one size on screen.
		mTvName.setMaxTextSize(WidgetUtils.dip2px(context, mNameSize));
		mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mNameSize);
		mTvName.setGravity(mHeadGravity);
		mTvName.setSingleLine(true);
		mTvName.setEllipsize(TextUtils.TruncateAt.END);
		
		mTvID = new TextView(context);
		mTvID.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mIDSize);
		mTvID.setGravity(mHeadGravity);
		mTvID.setTextColor(Color.GRAY);
		

		mLinearHead.addView(mTvName, 0);
		mLinearHead.addView(mTvID, 1);
		
		// The head has a fixed width so every row's strip starts at the same x and the columns
		// line up from row to row.
		LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(mHeadWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		headParams.leftMargin = mHorizontalSpacing;
		addView(mLinearHead, headParams);


		mLinearContent = new LinearLayout(context);
		mLinearContent.setGravity(Gravity.CENTER_VERTICAL);
		
		// Cells in the strip may extend past its bounds; scrollTo on the strip shifts the hidden
		// ones into view.
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.MATCH_PARENT);
		contentParams.leftMargin = mHorizontalSpacing;
		addView(mLinearContent, contentParams);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);		
		// Five spacings and the head are removed and the rest is split three ways, e.g. width
		// 1080, head 300, spacing 15 gives (1080-300-75)/3 = 235.
		mColumnWidth = (widthSize - mHeadWidth - mHorizontalSpacing * 5) / DEFAULT_SCREEN_COLUMN_COUNT;
				
		// The scroll range depends on the column width, so it is recomputed each time the width
		// may have changed.
		onMeasureMaxScrollX(mColumnCount, mColumnWidth);
		
		// Cell params are rewritten before super.onMeasure so the cells are measured at the new
		// width.
		for (int i = 0; i < mLinearContent.getChildCount(); i++) {
			View childView = mLinearContent.getChildAt(i);			
			LayoutParams params = (LayoutParams) childView.getLayoutParams();
			params.width = mColumnWidth;
			params.rightMargin = mHorizontalSpacing;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mLinearContent.getChildAt(i).setLayoutParams(params);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	private void onMeasureMaxScrollX(int columnCount, int columnWidth) {		
		// Each column past the third adds one width plus spacing, e.g. 5 columns, width 235,
		// spacing 15 gives (5-3)*250 = 500; three or fewer columns give a negative value that is
		// clamped to 0.
		mMaxScrollX = (mColumnCount - DEFAULT_SCREEN_COLUMN_COUNT) * (mHorizontalSpacing + columnWidth);
		if (mMaxScrollX < 0) {
			mMaxScrollX = 0;
		}
	}
	
	/**
	 * Rounds the strip's current offset to the nearest column boundary, never beyond mMaxScrollX.
	 */
	public int measureColumnStartX() {
		int startX = mLinearContent.getScrollX();
		int columnStartX;
		if (startX < mMaxScrollX) {				
			// Example with pitch 250 and width 235: startX 380 gives column 1 and a boundary of
			// 250; 380-250 = 130 is over 117, so it moves on to 500, then is capped by
			// mMaxScrollX.
			int column = startX / (mColumnWidth + mHorizontalSpacing);
			columnStartX = column * (mColumnWidth + mHorizontalSpacing);
			if (startX - columnStartX > mColumnWidth / 2) {
				columnStartX += (mColumnWidth + mHorizontalSpacing);
			}
			if (columnStartX > mMaxScrollX) {
				columnStartX = mMaxScrollX;
			}
		} else {
			// At or past the limit the result is the limit itself.
			columnStartX = mMaxScrollX;
		}
		return columnStartX;
	}
	
	public void scrollContentTo(int x) {
		mLinearContent.scrollTo(x, 0);
	}
	
	public void setColumnCount(int count) {
		// Negative counts are treated as zero.
		mColumnCount = count < 0 ? 0 : count;
		
		int viewCount = mLinearContent.getChildCount();
		if (mColumnCount != viewCount) {
			if (mColumnCount > viewCount) {
				for (int i = viewCount; i < mColumnCount; i++) {
					TextView textView = new TextView(getContext());
					textView.setGravity(mGravity);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
					textView.setSingleLine(true);
					textView.setEllipsize(TextUtils.TruncateAt.END);
					mLinearContent.addView(textView);
				}
			}else if (mColumnCount < viewCount) {
				// Cells are removed from the end so the indexes still to be visited stay valid.
				for (int i = viewCount - 1; i >= mColumnCount; i--) {
					mLinearContent.removeViewAt(i);
				}
			}
			// Uses the last measured column width, which is 0 before the first measure, so the
			// range stays 0 until onMeasure runs.
			onMeasureMaxScrollX(mColumnCount, mColumnWidth);
		}
	}
	
	public void setColumnText(int column, String text) {
		setColumnText(column, text, DEFAULT_TEXT_COLOR);
	}
	
	public void setColumnText(int column, String text,int textColor) {
		// Indexes outside the current column count are ignored.
		if (column >= 0  &&  column < mColumnCount) {
			TextView tvColumn = (TextView) mLinearContent.getChildAt(column);
			if (tvColumn != null) {
				tvColumn.setText(text);
				tvColumn.setTextColor(textColor);
			}			
		}
	}
	
	public TextView getColumnTextView(int column) {
		// No range check is made here; ViewGroup.getChildAt returns null for an index outside its
		// children.
		TextView tvColumn = (TextView) mLinearContent.getChildAt(column);
		return tvColumn;
	}
	
	public AdjustSizeTextView getNameView() {
		return mTvName;
	}
	
	public void setHeadText(String name, String id) {
		mTvName.setText(name);

		// A null or empty id removes the id line from the layout, leaving the name alone in the
		// head.
		if (TextUtils.isEmpty(id)) {
			mTvID.setVisibility(View.GONE);
		} else {
			mTvID.setText(id);
			mTvID.setVisibility(View.VISIBLE);			
		}
	}
	
	public void setNameColor(int color) {
		mTvName.setTextColor(color);
	}
	
	public void setIdColor(int color) {
		mTvID.setTextColor(color);
	}
	
	public void setContentGravity(int gravity) {
		// Stored so that cells added later by setColumnCount get the same gravity.
		mGravity =gravity;
		int viewCount = mLinearContent.getChildCount();
		for (int i = 0; i < viewCount; i++) {
			TextView view = (TextView) mLinearContent.getChildAt(i);
			view.setGravity(mGravity);			
		}
	}
	
	public int getMaxScrollX() {
		return mMaxScrollX;
	}
		
	public void setTextSize(int textSize) {
		// Stored for cells created later; the loop updates only the cells that already exist.
		mTextSize = textSize;
		if(mLinearContent.getChildCount()>0){
			for(int i=0;i<mLinearContent.getChildCount();i++){
				View item =  mLinearContent.getChildAt(i);
				if(item instanceof TextView){
					((TextView)item).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
				}
			}
		}
	}
	
	public void setNameSize(int nameSize){
		mNameSize = nameSize;
		// The cap and the current size are set together so they match.
		mTvName.setMaxTextSize(WidgetUtils.dip2px(getContext() , mNameSize));
		mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mNameSize);
	}
	
	public void setIDSize(int IDSize){
		mIDSize = IDSize;
		mTvID.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mIDSize);
	}
}

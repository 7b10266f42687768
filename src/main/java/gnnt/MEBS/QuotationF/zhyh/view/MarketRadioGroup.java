/*
 * Shows up to three markets as a horizontal row of segmented radio tabs and reports the market
 * behind whichever tab gets checked. setMarketList stores the list and title and rebuilds the
 * tabs. Each tab carries its FrameMarketInfo as its tag, and the group's check listener reads that
 * tag back and passes it to the OnMarketChangeListener. checkRadioByMarketID finds a market's
 * position in the stored list and checks the tab at that position, which fires the same listener.
 * With a single market, the lone tab turns into a larger white title instead of a segment.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO.FrameMarketInfo;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.List;

public class MarketRadioGroup extends RadioGroup {
	public static final int TITLE_TEXT_SIZE = 20;
	public static final int TAB_TEXT_SIZE = 13;
	public static final int WIDTH = 60;
	public static final int PADDING = 5;
	public static final int TEXT_COLOR_STATE_LIST = R.color.hq_selector_rbtn_text_multiquote_mode;

	/**
	 * Tab IDs run from 500 upward by list position, so the tab for the market at index 1 gets ID
	 * 501.
	 */
	private static final int ID_START = 500;

	private Context mContext;
	private int mWidth, mPadding;
	private String mTitleString;
	private OnMarketChangeListener onMarketChangeListener;
	private List<FrameMarketInfo> mMarketInfoList;

	public MarketRadioGroup(Context context) {
		this(context, null);
	}

	public MarketRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mContext = context;
		// Tab width and vertical padding are converted from dp to pixels once here and reused for
		// every tab built later.
		mWidth = DisplayUtil.dip2px(context, WIDTH);
		mPadding = DisplayUtil.dip2px(context, PADDING);
		// The listener field is set by its initializer before this constructor body runs, so it is
		// already non-null here.
		setOnCheckedChangeListener(onCheckedChangeListener);
	}

	public void setMarketList(List<FrameMarketInfo> list, String title) {
		mMarketInfoList = list;
		mTitleString = title;
		initMarketTab();
	}

	public void setOnMarketChangedListener(OnMarketChangeListener listener) {
		onMarketChangeListener = listener;
	}

	@SuppressWarnings("deprecation")
	private void initMarketTab() {
		// A null or empty list returns before removeAllViews, so tabs built by an earlier call
		// stay on screen.
		if (mMarketInfoList == null || mMarketInfoList.isEmpty()) {
			return;
		}
		removeAllViews();
		LayoutParams params = null;
		for (int i = 0; i < mMarketInfoList.size(); i++) {
			// At most three tabs are built, so a five-market list shows only its first three; the
			// background styling below covers only one to three tabs.
			if (i >= 3) {
				break;
			}
			FrameMarketInfo marketInfo = mMarketInfoList.get(i);
			RadioButton radioButton = new RadioButton(mContext);
			radioButton.setId((ID_START + i));
			// The check listener hands this tag to OnMarketChangeListener, so it must stay the
			// FrameMarketInfo.
			radioButton.setTag(marketInfo);
			radioButton.setPadding(0, mPadding, 0, mPadding);
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setSingleLine();
			radioButton.setTextColor(mContext.getResources().getColorStateList(TEXT_COLOR_STATE_LIST));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TAB_TEXT_SIZE);
			// A fully transparent drawable replaces the round radio indicator, so only the text
			// and the tab background show.
			ColorDrawable drawable = new ColorDrawable(0x00000000);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			radioButton.setButtonDrawable(drawable);
			radioButton.setText(marketInfo.marketName);

			params = new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT);
			addView(radioButton, params);
		}

		int childCount = getChildCount();
		// A single market needs no choice, so its tab shows the title string instead of the market
		// name, in larger white text, sized to its content and centred.
		if (childCount == 1) {
			RadioButton radioButton = (RadioButton) getChildAt(0);
			radioButton.setText(mTitleString);
			radioButton.setTextColor(getResources().getColor(R.color.hq_white));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
			params = (LayoutParams) radioButton.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.CENTER;
			radioButton.setLayoutParams(params);
		} else if (childCount == 2) {
			RadioButton rbtnLeft = (RadioButton) getChildAt(0);
			RadioButton rbtnRight = (RadioButton) getChildAt(1);
			rbtnLeft.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_left);
			rbtnRight.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_right);
		} else if (childCount == 3) {
			RadioButton rbtnLeft = (RadioButton) getChildAt(0);
			RadioButton rbtnCenter = (RadioButton) getChildAt(1);
			RadioButton rbtnRight = (RadioButton) getChildAt(2);

			// The middle tab gets a negative 1dp margin on both sides, so its border overlaps its
			// neighbours' borders instead of doubling up.
			int margin = DisplayUtil.dip2px(mContext, 1);
			params = (LayoutParams) rbtnCenter.getLayoutParams();
			params.leftMargin = -margin;
			params.rightMargin = -margin;
			rbtnCenter.setLayoutParams(params);

			rbtnLeft.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_left);
			rbtnCenter.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_center);
			rbtnRight.setBackgroundResource(R.drawable.hq_selector_rbtn_mode_right);
		}
	}

	public void setTitle(String title) {
		// Assumes setMarketList has already built at least one tab, since it writes to the first
		// child without a null check.
		RadioButton rbtnTitle = (RadioButton) getChildAt(0);
		rbtnTitle.setText(title);
	}

	OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Looks up the checked tab by ID and forwards its tag, so checks made in code through
			// checkRadioByMarketID are reported just like taps.
			RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
			FrameMarketInfo marketInfo = (FrameMarketInfo) radioButton.getTag();
			if (onMarketChangeListener != null) {
				onMarketChangeListener.onMarketChanged(marketInfo);
			}
		}
	};

	public void checkRadioByMarketID(String marketID) {
		if (mMarketInfoList == null || mMarketInfoList.size() <= 0) {
			return;
		}
		// Without a match the index stays 0, so an unknown market ID checks the first tab.
		int index = 0;
		for (int i = 0; i < mMarketInfoList.size(); i++) {
			if (TextUtils.equals(mMarketInfoList.get(i).hqMarketID, marketID)) {
				index = i;
				break;
			}
		}
		// The index is a list position, but only the first three entries have tabs; a match at
		// position 4 yields no child, so nothing is checked.
		RadioButton radioBtn = (RadioButton) getChildAt(index);
		if (radioBtn != null) {
			radioBtn.setChecked(true);
		}
	}

	public interface OnMarketChangeListener {
		public void onMarketChanged(FrameMarketInfo marketInfo);
	}
}

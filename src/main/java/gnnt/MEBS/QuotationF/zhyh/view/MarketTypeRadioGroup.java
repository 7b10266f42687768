/*
 * Shows an array of numeric trade-mode types as a horizontal row of segmented radio tabs and
 * reports the type behind whichever tab gets checked. Every setMarketTypes overload ends in the
 * four-argument form, which stores the types, title and flag and then rebuilds the tabs. Tab
 * labels come from getTypeStringRes, whose mapping of type numbers to strings depends on that
 * flag. Each tab carries its type as an Integer tag, which the check listener unboxes and passes
 * to OnTypeCheckedChangeListener. checkRadioByType checks the tab at the type's position in the
 * stored array, firing the same listener.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

public class MarketTypeRadioGroup extends RadioGroup {
	public static final int TITLE_TEXT_SIZE = 20;
	public static final int TAB_TEXT_SIZE = 13;
	public static final int WIDTH = 60;
	public static final int PADDING = 5;
	public static final int TEXT_COLOR_STATE_LIST = R.color.hq_selector_rbtn_text_multiquote_mode;
	/**
	 * These flags select which mapping getTypeStringRes uses; the same type number can get a
	 * different label under each.
	 */
	public static final int TYPE_FLAG_TRADE = 1;
	public static final int TYPE_FLAG_QUOTATION = 2;

	/**
	 * Tab IDs run from 500 upward by array position, so the second type's tab gets ID 501.
	 */
	private static final int ID_START = 500;

	private Context mContext;
	private int mWidth, mPadding;
	private String mTitleString;
	private OnTypeCheckedChangeListener mOnTypeCheckedChangedListener;
	private int mTypeFlag = TYPE_FLAG_TRADE; // 默认为交易行情，2为报价行情
	private int[] mMarketTypes;

	public MarketTypeRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mContext = context;
		mWidth = DisplayUtil.dip2px(context, WIDTH);
		mPadding = DisplayUtil.dip2px(context, PADDING);
		setOnCheckedChangeListener(onCheckedChangeListener);
	}

	public MarketTypeRadioGroup(Context context) {
		this(context, null);
	}

	public void setMarketTypes(int[] types, int titleResId) {
		// Overloads without a flag use TYPE_FLAG_TRADE, and the resource-ID overloads resolve the
		// title string before delegating.
		setMarketTypes(types, getContext().getString(titleResId), TYPE_FLAG_TRADE);
	}

	public void setMarketTypes(int[] types, int titleResId, int flagType) {
		setMarketTypes(types, getContext().getString(titleResId), flagType);
	}

	public void setMarketTypes(int[] types, String title) {
		setMarketTypes(types, title, TYPE_FLAG_TRADE);
	}

	public void setMarketTypes(int[] types, String title, int flag) {
		mMarketTypes = types;
		mTitleString = title;
		// The flag must be stored before the tabs are built, because getTypeStringRes reads it
		// while labelling each tab.
		mTypeFlag = flag;
		initMarketTypeTab(types);
	}

	public void setmOnTypeCheckedChangedListener(OnTypeCheckedChangeListener listener) {
		mOnTypeCheckedChangedListener = listener;
	}

	@SuppressWarnings("deprecation")
	private void initMarketTypeTab(int[] types) {
		// A null or empty array returns before removeAllViews, so any tabs from an earlier call
		// remain.
		if (types == null || types.length == 0) {
			return;
		}
		removeAllViews();
		LayoutParams params = null;
		// Unlike MarketRadioGroup there is no cap: one tab is built per array entry, though only
		// counts of one to three get segment backgrounds below.
		for (int i = 0; i < types.length; i++) {
			int type = types[i];
			RadioButton radioButton = new RadioButton(mContext);
			radioButton.setId((ID_START + i));
			// The type is autoboxed to Integer and the check listener casts it back, so the tag's
			// type must not change.
			radioButton.setTag(type);
			radioButton.setPadding(0, mPadding, 0, mPadding);
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setSingleLine();
			radioButton.setTextColor(mContext.getResources().getColorStateList(TEXT_COLOR_STATE_LIST));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TAB_TEXT_SIZE);
			ColorDrawable drawable = new ColorDrawable(0x00000000);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			radioButton.setButtonDrawable(drawable);
			// The label depends on mTypeFlag as well as the type, which is why the flag is set
			// before this loop runs.
			int id = getTypeStringRes(type);
			radioButton.setText(id);

			params = new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT);
			addView(radioButton, params);
		}

		int childCount = getChildCount();
		// A lone type shows the title instead of its label, in larger white text stretched to the
		// group's full width.
		if (childCount == 1) {
			RadioButton radioButton = (RadioButton) getChildAt(0);
			radioButton.setText(mTitleString);
			radioButton.setTextColor(getResources().getColor(R.color.hq_white));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
			params = (LayoutParams) radioButton.getLayoutParams();
			params.width = LayoutParams.MATCH_PARENT;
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
			// neighbours' borders.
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

	/** 根据交易品种类型获取标题对应的资源ID */
	public int getTypeStringRes(int type) {
		// Example: type 1 labels as hq_mode_issue under TYPE_FLAG_TRADE but as hq_mode_order under
		// TYPE_FLAG_QUOTATION. Type 2 under the trade flag, and every type under a flag other than
		// 1 or 2, falls back to hq_mode_other.
		int id = R.string.hq_mode_other;

		if (mTypeFlag == TYPE_FLAG_TRADE) {
			switch (type) {
			case 1:
				id = R.string.hq_mode_issue;
				break;
			case 3:
				id = R.string.hq_mode_quote;
				break;
			case 4:
				id = R.string.hq_mode_order;
				break;
			default:
				id = R.string.hq_mode_other;
				break;
			}
		} else if (mTypeFlag == TYPE_FLAG_QUOTATION) {
			switch (type) {
			case 1:
				id = R.string.hq_mode_order;
				break;
			case 2:
				id = R.string.hq_mode_issue;
				break;
			case 3:
				id = R.string.hq_mode_quote;
				break;
			default:
				id = R.string.hq_mode_other;
				break;
			}
		}

		return id;
	}

	OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
			// Unboxes the Integer tag set when the tab was built; this also fires for checks made
			// in code by checkRadioByType.
			int type = (Integer) radioButton.getTag();
			if (mOnTypeCheckedChangedListener != null) {
				mOnTypeCheckedChangedListener.onTypeCheckedChange(type);
			}
		}
	};

	public interface OnTypeCheckedChangeListener {
		public void onTypeCheckedChange(int type);
	}

	/** 通过品种类型选中对应的Radio */
	public void checkRadioByType(int type) {
		// Without a match the index stays 0, so the first tab is checked; an index with no built
		// tab yields a null child and nothing happens.
		if (mMarketTypes == null || mMarketTypes.length <= 0) {
			return;
		}
		int index = 0;
		for (int i = 0; i < mMarketTypes.length; i++) {
			if (mMarketTypes[i] == type) {
				index = i;
				break;
			}
		}
		RadioButton radioBtn = (RadioButton) getChildAt(index);
		if (radioBtn != null) {
			radioBtn.setChecked(true);
		}
	}
}

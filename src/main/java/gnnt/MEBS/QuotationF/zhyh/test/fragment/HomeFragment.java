/*
 * Builds a two-button settings screen in code: one button picks how often data is requested, and
 * the other picks a colour style. Each choice is made with a StringPicker inside an AlertDialog.
 * Both values are read from and written to SharedPreferenceUtils, which is created in
 * onViewCreated, after onCreateView has made the buttons and pickers. Each dialog is built on
 * first use and kept, and before every show its picker is moved to the stored value, so the dialog
 * opens on the current setting. Confirming the time dialog saves the chosen interval and rewrites
 * the time button's label through refreshViewData.
 */
package gnnt.MEBS.QuotationF.zhyh.test.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.fragment.BaseFragment;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.Widget.StringPicker;

public class HomeFragment extends BaseFragment {

    public static final String TAG = "HomeFragment";

    Button btnRefreshTime;

    Button btnStyle;
    private SharedPreferenceUtils mSharedUtils;

    /**
     * Built once in onCreateView and reused as the content views of the dialogs, which are only
     * created on the first click.
     */
    private StringPicker timePicker, stylePicker;
    private Dialog timeDialog, styleDialog;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any click that does not come from btnRefreshTime is treated as the style button, the
            // only other view given this listener.
            if (v == btnRefreshTime) {
                int timeSpace = mSharedUtils.getAskDataForTimeSpace();
                // Maps the stored interval in milliseconds back to a picker row. A value of zero
                // or below, or one not in the list such as 4000, selects row 0; for example, 10000
                // selects row 3.
                int selectIndex = 0;
                if (timeSpace > 0) {
                    switch (timeSpace) {
                        case 3000:
                            selectIndex = 1;
                            break;
                        case 5000:
                            selectIndex = 2;
                            break;
                        case 10000:
                            selectIndex = 3;
                            break;
                        case 15000:
                            selectIndex = 4;
                            break;
                        // Integer.MAX_VALUE maps to picker index 5, the last entry of the picker and
                        // value array below.
                        case Integer.MAX_VALUE:
                            selectIndex = 5;
                            break;
                        default:
                            selectIndex = 0;
                            break;

                    }
                }
                // Set on every click, even when the dialog already exists, so a row left by a
                // dialog closed without confirming is not shown the next time.
                timePicker.setSelectionPosition(selectIndex,false);

                if (timeDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setView(timePicker);
                    builder.setPositiveButton(getContext().getResources().getString(R.string.Quotation_HomeFragment_java_6), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Indexed by picker row, in the same order as the labels in
                            // onCreateView: row 3 stores 10000, and row 0 stores 0.
                            int[] value = new int[]{0, 3000, 5000, 10000, 15000, Integer.MAX_VALUE};
                            mSharedUtils.setAskDataForTimeSpace(value[timePicker.getSelectionPosition()]);

                            // Only the time button shows a stored value, so only this dialog
                            // refreshes the label.
                            refreshViewData();
                        }
                    });
                    timeDialog = builder.create();
                }

                timeDialog.show();
            } else {
                int colorStyle = mSharedUtils.getColorStyle();
                // The picker position is the stored style, as the names run in the styles' order
                // from 0 (default) to 5. The save step below stores the position as it is.
                int selectPosition = colorStyle;
                stylePicker.setSelectionPosition(selectPosition,false);

                if (styleDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setView(stylePicker);
                    builder.setPositiveButton(getContext().getResources().getString(R.string.Quotation_HomeFragment_java_7), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saves the picker position as the style value; the button's label is
                            // fixed, so nothing is refreshed here.
                            mSharedUtils.setColorStyle(stylePicker.getSelectionPosition());

                        }
                    });
                    styleDialog = builder.create();
                }

                styleDialog.show();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        btnRefreshTime = new Button(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(btnRefreshTime, layoutParams);
        btnRefreshTime.setOnClickListener(onClickListener);

        btnStyle = new Button(mContext);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(btnStyle, layoutParams1);
        btnStyle.setOnClickListener(onClickListener);

        btnStyle.setText(getContext().getResources().getString(R.string.Quotation_HomeFragment_java_0));

        // Six labels in the same order as the millisecond values saved in the time dialog.
        String[] timeValue = new String[]{getContext().getResources().getString(R.string.Quotation_HomeFragment_java_1)
                , getContext().getResources().getString(R.string.Quotation_HomeFragment_java_2), getContext().getResources().getString(R.string.Quotation_HomeFragment_java_3)
                , getContext().getResources().getString(R.string.Quotation_HomeFragment_java_4), getContext().getResources().getString(R.string.Quotation_HomeFragment_java_5)
                , getContext().getResources().getString(R.string.Quotation_HomeFragment_java_8)};

        timePicker = new StringPicker(mContext);
        timePicker.setDisplayString(timeValue);

        // The colour styles' names, in the styles' order, as the style setting screen lists them.
        stylePicker = new StringPicker(mContext);
        stylePicker.setDisplayString(getContext().getResources().getStringArray(gnnt.MEBS.FrameWork.R.array.setstyledialog_name_array));

        return linearLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here rather than in onCreateView; the click handler and refreshViewData depend
        // on it, and the button that refreshViewData writes to already exists at this point.
        mSharedUtils = new SharedPreferenceUtils(mContext);
        refreshViewData();
    }

    /**
     * Rebuilds the time button's label from the stored interval. Zero or below gives one fixed
     * text, and Integer.MAX_VALUE gives the same text as the picker's last row. Any other value is
     * divided by 1000 with integer division, so 5000 gives 5 and 1500 gives 1, and this number is
     * followed by the Quotation_HomeFragment_java_9 string.
     */
    private void refreshViewData() {
        String timeStr;
        int timeSpace = mSharedUtils.getAskDataForTimeSpace();
        if (timeSpace > 0) {
            if (timeSpace == Integer.MAX_VALUE) {
                timeStr = getContext().getResources().getString(R.string.Quotation_HomeFragment_java_8);
            } else {
                timeStr = timeSpace / 1000 + getContext().getResources().getString(R.string.Quotation_HomeFragment_java_9);
            }
        } else {
            timeStr = getContext().getResources().getString(R.string.Quotation_HomeFragment_java_10);
        }
        // The fixed prefix string comes first, then the interval text built above.
        btnRefreshTime.setText(getContext().getResources().getString(R.string.Quotation_HomeFragment_java_11) + timeStr);
    }
}

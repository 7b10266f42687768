/*
 * Wraps the platform DatePickerDialog and changes only show(), setting focus and soft-input rules
 * just before the dialog is displayed; the constructor passes its arguments straight through.
 */
package gnnt.MEBS.Issue.zhyh.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A date picker dialog that keeps the soft keyboard away: the date is picked by spinning only, its
 * fields take no typing.
 */
public class HideKBDatePickerDialog extends DatePickerDialog {

	public HideKBDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
		super(context, listener, year, month, dayOfMonth);
	}

	@Override
	public void show() {
		// Blocking descendant focus stops the picker's inner text fields from taking focus, which
		// is what would otherwise ask for the keyboard.
		getDatePicker().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// Both settings are applied before super.show() so the window already carries them when it
		// first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.show();
	}
}

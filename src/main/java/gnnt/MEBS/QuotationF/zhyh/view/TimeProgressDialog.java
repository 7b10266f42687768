/*
 * A progress dialog that dismisses itself once a display time has passed since it was shown; the
 * default is 10000 ms. Showing it posts the dismiss runnable after that delay, and dismissing it
 * by any route removes the pending runnable. Callers can also remove the runnable explicitly to
 * keep the dialog open.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import gnnt.MEBS.Widget.ProgressDialog;

public class TimeProgressDialog extends ProgressDialog {

	private Handler handler = new Handler();
	/**
	 * Delay in milliseconds, read when the dialog is shown.
	 */
	private long mDisplayTime = 10000;

	public TimeProgressDialog(Context context) {
		super(context);
		
		this.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				handler.postDelayed(timerRunnable, mDisplayTime);
			}
		});
		
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Removes the pending auto-dismiss so a dialog dismissed early is not dismissed
				// again later.
				handler.removeCallbacks(timerRunnable);
			}
		});
	}

	private Runnable timerRunnable = new Runnable() {
		
		@Override
		public void run() {
			dismiss();
		}
	};
	
	/**
	 * Affects the next show only; a timer already posted keeps its old delay.
	 */
	public void setDisplayTime(long millSeconds)
	{
		this.mDisplayTime = millSeconds;
	}
	
	public void removeCallbacks() {

		handler.removeCallbacks(timerRunnable);
	}
}

/*
 * A WheelView whose resource setup draws a state-list drawable as the center highlight, adds a top
 * and a bottom gradient shadow, and sets a white background.
 */
package gnnt.MEBS.TransactionManagement.zhyh.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.WheelView.WheelView;

public class TradeWheelView extends WheelView{
    /**
     * Each shadow runs from opaque white at the outer edge to fully transparent white, which makes
     * items fade out toward the top and bottom of the wheel.
     */
    protected static final int[] SHADOWS_COLORS = new int[] {
            0xFFFFFFFF, 0x00FFFFFF, 0x00FFFFFF
    };

    public TradeWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TradeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeWheelView(Context context) {
        super(context);
    }

    /**
     * Initializes resources
     */
    @Override
    protected void initResourcesIfNecessary() {
        // Each drawable is created only if still null, so repeat calls keep the existing ones, but
        // the background is reset on every call.
        if (centerDrawable == null) {
            centerDrawable =  getContext().getResources().getDrawable(R.drawable.t_wheel_val_statelist);
        }

        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
        }

        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
        }

        setBackgroundResource(android.R.color.white);
    }
}

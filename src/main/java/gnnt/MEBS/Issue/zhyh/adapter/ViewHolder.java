/*
 * A row holder for list adapters. get returns the holder stored in a recycled row's tag, or
 * inflates a new row that stores its holder there. getView caches each child view by id in a
 * SparseArray, so findViewById runs once per id per row, and the setters chain by returning this.
 * setToastWhenTooLong waits for layout to learn whether the text was ellipsized.
 */
package gnnt.MEBS.Issue.zhyh.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.AutoLayout.utils.AutoUtils;

/**
 * Holds one list row of CommonAdapter: the row is inflated once, kept in its tag and its views are
 * looked up once each.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder(Context context, int layoutId) {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied against a parent here.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
        // get reads this tag back when the row is reused.
        mConvertView.setTag(this);
    }

    /**
     * The holder of convertView, or a new row of layoutId when there is none to reuse.
     */
    public static ViewHolder get(Context context, View convertView, int layoutId, int position) {
        // A recycled row must have been made by this class, since its tag is cast to ViewHolder;
        // layoutId is not checked against the recycled row.
        if (convertView == null) {
            return new ViewHolder(context, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id finds null, which get cannot tell from an empty slot, so the lookup runs
        // again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked and takes its type from the call site, so a wrong target type
        // throws ClassCastException there.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * When the text does not fit and is cut short, a tap on it shows the whole text in a toast.
     */
    public ViewHolder setToastWhenTooLong(int viewId, final Activity activity) {
        final TextView textView = getView(viewId);
        // post runs after the pending layout pass, when getLayout and the line count are known.
        textView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = textView.getLayout();
                boolean tooLong = layout != null && textView.getLineCount() > 0
                        && layout.getEllipsisCount(textView.getLineCount() - 1) > 0;
                if (tooLong) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(activity, textView.getText(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    textView.setOnClickListener(null);
                    // setOnClickListener makes a view clickable even with a null listener, so
                    // clickability is cleared by hand; otherwise a reused row would stay
                    // clickable.
                    textView.setClickable(false);
                }
            }
        });
        return this;
    }

    /**
     * Scales the row's sizes to the screen as the rest of the screens are scaled.
     */
    public ViewHolder setAutoLayout() {
        AutoUtils.autoSize(mConvertView);
        return this;
    }
}

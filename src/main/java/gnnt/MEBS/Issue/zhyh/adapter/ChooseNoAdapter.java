/*
 * A list adapter over number strings in which at most one row, mSelectItem, has a deeper
 * background, and getString returns that row's text. setSelectItem only stores the index, so rows
 * repaint with the new highlight only after notifyDataSetChanged.
 */
package gnnt.MEBS.Issue.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.Issue.zhyh.R;

import java.util.ArrayList;

/**
 * The list of numbers to choose from (or chosen), with one row that may be selected.
 */
public class ChooseNoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mList;
    /** The selected row, -1 for none. */
    private int mSelectItem = -1;

    public ChooseNoAdapter(Context context, ArrayList<String> list) {
        this.mContext = context;
        // The list is held by reference, so the caller's changes appear after
        // notifyDataSetChanged.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectItem() {
        return mSelectItem;
    }

    public void setSelectItem(int selectItem) {
        // The index is not range-checked; a value outside the list highlights nothing and makes
        // getString return "".
        this.mSelectItem = selectItem;
    }

    /**
     * The selected number, "" when no row is selected.
     */
    public String getString() {
        // For example, selection 2 in a list of two items gives "".
        if (mSelectItem >= 0 && mSelectItem < mList.size()) {
            return mList.get(mSelectItem);
        }
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_item_choose_no, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(mList.get(position));
        // Every row sets its colour, so a reused view that was highlighted goes back to
        // transparent.
        textView.setBackgroundColor(mContext.getResources().getColor(
                position == mSelectItem ? R.color.i_bg_color_deep : R.color.i_transparent));
        return convertView;
    }
}

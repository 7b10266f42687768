/*
 * An adapter over a fixed String array with one TextView row per entry; the entry is the item and
 * the position doubles as its id.
 */
package gnnt.MEBS.Issue.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.Issue.zhyh.R;

/**
 * The rows of the type filter popup, one text each.
 */
public class CommodityTypeAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mTypes;

    public CommodityTypeAdapter(Context context, String[] types) {
        this.mContext = context;
        // The array is kept as given, so changing its entries changes the rows at the next
        // refresh.
        this.mTypes = types;
    }

    @Override
    public int getCount() {
        return mTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return mTypes[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an entry if the array is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout root must be a TextView, as it is cast below; a recycled row is reused
            // and only its text is replaced.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_item_popupwindow_commodity_type, parent, false);
        }
        ((TextView) convertView).setText(mTypes[position]);
        return convertView;
    }
}

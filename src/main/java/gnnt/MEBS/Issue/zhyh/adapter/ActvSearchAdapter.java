/*
 * An adapter for an AutoCompleteTextView that shows the items whose String.valueOf text contains
 * the typed text. mAllList is the caller's list, kept by reference, and mShowList holds the
 * current matches. The Filter builds a new match list on its background thread, and publishResults
 * swaps it in on the UI thread. Rows are inflated from a layout whose root must be a TextView.
 */
package gnnt.MEBS.Issue.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of an AutoCompleteTextView: the items whose text contains what has been typed.
 */
public class ActvSearchAdapter<T> extends BaseAdapter implements Filterable {
    private Context mContext;
    private int mResource;
    private List<T> mAllList;
    private List<T> mShowList;
    private Filter mFilter;

    public ActvSearchAdapter(Context context, int resource, List<T> list) {
        this.mContext = context;
        this.mResource = resource;
        // The list is kept by reference, so later changes to the caller's list show up at the next
        // filtering.
        this.mAllList = list;
        // The adapter starts with a copy that shows every item.
        this.mShowList = new ArrayList<T>(list);
    }

    @Override
    public int getCount() {
        return mShowList.size();
    }

    @Override
    public T getItem(int position) {
        return mShowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout root is cast to TextView below, so any other root throws
            // ClassCastException.
            convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(mShowList.get(position)));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> list = new ArrayList<T>();
                    // A null constraint becomes "", which every text contains, so clearing the
                    // input lists every item.
                    String key = constraint == null ? "" : constraint.toString();
                    // The loop walks a snapshot of the full list, and matching is case-sensitive:
                    // "ab" matches "cab" but not "AB".
                    for (T item : new ArrayList<T>(mAllList)) {
                        if (String.valueOf(item).contains(key)) {
                            list.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The matches replace the shown list as a whole; an empty result invalidates
                    // the data, and any match refreshes it.
                    mShowList = (List<T>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return mFilter;
    }
}

/*
 * Generic list adapter that keeps the data list, count, item lookup and position-based ids,
 * leaving only getView to subclasses; setDataList is the one way to replace data and it always
 * triggers a refresh.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：持有数据列表，子类只需实现 getView。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置数据并刷新，null 视为空列表
     */
    public void setDataList(List<T> dataList) {
        // The given list is kept by reference, not copied, so later edits to it show only after
        // another notifyDataSetChanged.
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when items are inserted or removed.
        return position;
    }
}

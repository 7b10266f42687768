/*
 * Adapter for the title-column settings list: it holds a list of TitleSettingItem set through
 * setDataList and draws each as a title and a checkbox from a single row layout.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.QuotationTitleSettingActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.QuotationTitleSettingActivity.TitleSettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情标题栏目设置列表：栏目名称、是否显示，右侧拖动手柄。
 */
public class TitleSettingAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<TitleSettingItem> mDataList = new ArrayList<TitleSettingItem>();

    public TitleSettingAdapter(QuotationTitleSettingActivity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    public void setDataList(List<TitleSettingItem> dataList) {
        // Null becomes an empty list, so getCount never fails; a non-null list is kept by
        // reference.
        mDataList = dataList == null ? new ArrayList<TitleSettingItem>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public TitleSettingItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused but no holder is kept, so both child views are looked up again
        // on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_quotation_title_setting, parent, false);
        }
        TitleSettingItem item = mDataList.get(position);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_setting_title);
        CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.cb_title_setting);
        // stringRes is passed to setText(int), which resolves it as a string resource id.
        tvTitle.setText(item.stringRes);
        // The checkbox only mirrors item.isChecked; nothing in this adapter writes a user's tap
        // back into the item.
        cbCheck.setChecked(item.isChecked);
        return convertView;
    }
}

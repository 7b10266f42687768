/*
 * Turns a list of notice types given at construction into rows showing each type's name. A row
 * layout is inflated only when no recycled view is passed. The list is kept by reference, so
 * changes to it appear after notifyDataSetChanged.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO.NoticeTypeInfo;

import java.util.List;

/**
 * 公告类型下拉列表适配器
 */
public class ProdamationTypeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<NoticeTypeInfo> mList;

	public ProdamationTypeAdapter(Context context, List<NoticeTypeInfo> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so an adapter view never asks getView for a row.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public NoticeTypeInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.np_prodamation_type_popupwindow_item, parent, false);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		tvName.setText(mList.get(position).getName());
		return convertView;
	}
}

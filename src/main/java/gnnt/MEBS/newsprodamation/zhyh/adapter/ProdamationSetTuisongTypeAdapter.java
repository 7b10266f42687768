/*
 * Shows the notice types as a grid of toggles, one cell per type. Tapping a cell calls
 * setCheckChanged, which flips that type's checked flag and redraws the grid. A checked cell is
 * drawn with the checked background and black text. getSelectedType collects the checked types, in
 * list order, into a list that the adapter reuses between calls.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明: 自选数据适配器
 * 
 */
public class ProdamationSetTuisongTypeAdapter extends BaseAdapter
{

	private ArrayList<NoticeTypeInfoItem> mTypeList = new ArrayList<NoticeTypeInfoItem>();
	/**
	 * A single list reused by every getSelectedType call, so a list returned earlier changes on
	 * the next call.
	 */
	private List<NoticeTypeInfoItem> mSelectList;

	private Context context;

	/**
	 * @param context
	 * @param list
	 */
	public ProdamationSetTuisongTypeAdapter(Context context, ArrayList<NoticeTypeInfoItem> list)
	{
		super();
		this.context = context;
		this.mTypeList = list;
		this.mSelectList = new ArrayList<NoticeTypeInfoItem>();
	}

	public void setList(ArrayList<NoticeTypeInfoItem> list)
	{
		this.mTypeList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mTypeList != null ? mTypeList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mTypeList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids follow position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh view is inflated with no parent on every call, and the checked flag chooses its
		// colours.
		convertView = LayoutInflater.from(context).inflate(R.layout.np_prodamation_gridview_item, null);

		NoticeTypeInfoItem item = mTypeList.get(position);

		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		tvName.setText(item.getInfo().getName());

		tvName.setVisibility(View.VISIBLE);
		if (item.isChecked)
		{
			tvName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.np_checked));
			tvName.setTextColor(context.getResources().getColor(R.color.np_black));
		}
		else
		{
			tvName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.np_unchecked));
			tvName.setTextColor(context.getResources().getColor(R.color.np_tuisong_type_unchecked));
		}

		return convertView;

	}

	public List<NoticeTypeInfoItem> getSelectedType()
	{
		// The selection is rebuilt from the current flags each time, so it reflects every toggle
		// made since the last call.
		this.mSelectList.clear();

		for (int cnt = 0; cnt < getCount(); cnt++)
		{
			if (mTypeList.get(cnt).isChecked)
			{
				this.mSelectList.add(this.mTypeList.get(cnt));
			}
		}

		return this.mSelectList;
	}

	/**
	 * 将索引位置改变选中的状态
	 * 
	 * @param position
	 *            索引
	 */
	public void setCheckChanged(int position)
	{
		NoticeTypeInfoItem item = this.mTypeList.get(position);
		// Unlike the market adapter, this redraws the whole grid after a toggle.
		item.setChecked(!item.isChecked());
		notifyDataSetChanged();
	}

	/**
	 * 类说明:公告自选数据类型
	 * 
	 * @project:NewsProdamationZHYH
	 * @package_name：gnnt.MEBS.newsprodamation.zhyh.adapter
	 */
	public static class NoticeTypeInfoItem
	{
		private NoticeTypeInfo info;
		private boolean isChecked;

		public NoticeTypeInfo getInfo()
		{
			return info;
		}

		public void setInfo(NoticeTypeInfo info)
		{
			this.info = info;
		}

		public boolean isChecked()
		{
			return isChecked;
		}

		public void setChecked(boolean isChecked)
		{
			this.isChecked = isChecked;
		}
	}
}

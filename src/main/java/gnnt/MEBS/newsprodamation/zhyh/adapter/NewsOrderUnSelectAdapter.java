/*
 * Shows the names of items from a list supplied later through setModelList, which swaps in the
 * list and refreshes the views. Each row reuses a recycled view when one is given and only sets
 * its name text.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO.NewsMode;

import java.util.List;

/**
 * 类说明:未选栏目列表适配器
 */
public class NewsOrderUnSelectAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<NewsMode> mModelList;

	/**
	 * Holds no data until setModelList is called.
	 */
	public NewsOrderUnSelectAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		// The count is 0 until a list is set, so an attached list view asks for no rows before
		// setModelList has run.
		return mModelList == null ? 0 : mModelList.size();
	}

	@Override
	public NewsMode getItem(int position)
	{
		return mModelList == null ? null : mModelList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.np_item_news_order_unselect, viewGroup, false);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_news_order_name);
		tvName.setText(mModelList.get(position).getName());
		return convertView;
	}

	public void setModelList(List<NewsMode> modelList)
	{
		this.mModelList = modelList;
		notifyDataSetChanged();
	}
}

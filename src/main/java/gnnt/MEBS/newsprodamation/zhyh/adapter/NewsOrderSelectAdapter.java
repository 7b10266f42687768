/*
 * Backs a drag-sortable grid of news columns in which each cell shows a column name. The drag view
 * calls exchange to move a dragged item to its drop slot in the shared list. getModelList then
 * returns that same reordered list so the caller can save the new order. getView inflates a new
 * cell on every call instead of recycling one.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.DragGridView.DragGridView.BaseDragAdapter;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO.NewsMode;

import java.util.List;

/**
 * 类说明:栏目排序适配器
 * 
 * @project:NewsProdamationZHYH
 * @package_name：gnnt.MEBS.newsprodamation.zhyh.adapter
 */
public class NewsOrderSelectAdapter extends BaseDragAdapter
{

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The caller's list itself is kept and reordered in place, so the caller sees each move.
	 */
	private List<NewsMode> mModelList;

	public NewsOrderSelectAdapter(Context context)
	{
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount()
	{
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
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		// A fresh cell is inflated for every position, which the SuppressLint above permits.
		convertView = mInflater.inflate(R.layout.np_item_news_order_select, viewGroup, false);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_news_order_name);

		tvName.setText(mModelList.get(position).getName());
		return convertView;
	}

	/**
	 * 拖动后交换位置
	 * 
	 * @see gnnt.MEBS.DragGridView.DragGridView.BaseDragAdapter#exchange(int,
	 *      int)
	 */
	@Override
	public void exchange(int dragPostion, int dropPostion)
	{
		// A negative position means no valid drag or drop target, and the move is ignored.
		if (dragPostion < 0 || dropPostion < 0)
			return;

		NewsMode startModel = getItem(dragPostion);
		// The item is first added and its old copy is then removed, with the indexes adjusted for
		// the shift. For [A,B,C,D] with drag 1 and drop 3, B is added at 4 and index 1 is removed,
		// giving [A,C,D,B]. With drag 3 and drop 1, D is added at 1 and index 4 is removed, giving
		// [A,D,B,C].
		if (dragPostion < dropPostion)
		{
			mModelList.add(dropPostion + 1, startModel);
			mModelList.remove(dragPostion);
		}
		else
		{
			mModelList.add(dropPostion, startModel);
			mModelList.remove(dragPostion + 1);
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取最新列表
	 * 
	 * @return
	 *         mModelList
	 */
	public List<NewsMode> getModelList()
	{
		return this.mModelList;
	}

	public void setModelList(List<NewsMode> modelList)
	{
		this.mModelList = modelList;
		notifyDataSetChanged();
	}
}

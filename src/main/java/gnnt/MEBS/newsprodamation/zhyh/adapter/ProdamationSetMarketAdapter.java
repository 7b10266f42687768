/*
 * Backs a drag-sortable grid of markets in which each cell shows a logo, a name and a check box.
 * Each MarketInfoItem pairs a market with its checked state. setCheckChanged flips one item and
 * updates the tapped cell's box directly. setCheckedAll sets every item and redraws the grid.
 * exchange moves a dragged item in the list, and getList returns that list with the user's order
 * and checks.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.DragGridView.DragGridView.BaseDragAdapter;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationSetActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明:自选市场列表适配器
 * 
 * @project:NewsProdamationZHYH
 * @package_name：gnnt.MEBS.newsprodamation.zhyh.adapter
 */
public class ProdamationSetMarketAdapter extends BaseDragAdapter
{
	/**
	 * Starts empty but non-null; setList replaces it with the caller's list, which is then
	 * reordered and edited in place.
	 */
	private List<MarketInfoItem> mList = new ArrayList<ProdamationSetMarketAdapter.MarketInfoItem>();

	private LayoutInflater mInflater;
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;
	private String mFileServiceUrl;

	public ProdamationSetMarketAdapter(ProdamationSetActivity context)
	{
		super();

		mInflater = LayoutInflater.from(context);
		this.mFileServiceUrl = NPMemoryData.getInstance().getFileServiceURL();
		this.mImageLoader = GnntImageLoader.getInstance();
		this.mOptions = new ImageLoaderOptions(context);

		this.mOptions.setDefaultImageRes(R.drawable.np_default_marketlogo);
		this.mOptions.setCachePath(ImageLoaderOptions.getCachePath(context) + "zhyhCache");
	}

	@Override
	public int getCount()
	{
		return mList == null ? 0 : mList.size();
	}

	@Override
	public MarketInfoItem getItem(int position)
	{
		// An empty or null list yields null instead of an item.
		return (mList == null || mList.size() == 0) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids follow position, so they change when items are moved.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MarketInfoItem item = mList.get(position);

		// Each call inflates a fresh cell, so the check box always reflects item.isChecked.
		convertView = mInflater.inflate(R.layout.np_item_prodamation_market, parent, false);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_market_name);
		ImageView imgLogo = (ImageView) convertView.findViewById(R.id.img_market_logo);
		CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.cb_market_check);

		tvName.setText(item.marketInfo.getName());
		cbCheck.setChecked(item.isChecked);
		// The logo URL is the file-service base URL followed by the market's logo path.
		mImageLoader.displayImage(imgLogo, this.mFileServiceUrl + item.marketInfo.getLogo(), this.mOptions);

		return convertView;
	}

	/**
	 * 选择修改改变
	 * 
	 * @param view
	 *            当前项View
	 * @param position
	 *            选项索引
	 */
	public void setCheckChanged(View view, int position)
	{
		// The given view must be the cell for this position; its box is set directly so the grid
		// does not need to be redrawn.
		CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cb_market_check);

		MarketInfoItem item = mList.get(position);
		item.isChecked = !item.isChecked;
		cbCheck.setChecked(item.isChecked);
	}

	/**
	 * 全选状态改变
	 * 
	 * @param isCheck
	 */
	public void setCheckedAll(boolean isCheck)
	{
		// Sets every item to the same state, then redraws all cells at once.
		int length = mList.size();
		for (int cnt = 0; cnt < length; cnt++)
		{
			MarketInfoItem item = mList.get(cnt);
			item.isChecked = isCheck;
		}
		notifyDataSetChanged();
	}

	@Override
	public void exchange(int dragPosition, int dropPosition)
	{
		MarketInfoItem startModel = getItem(dragPosition);
		// The item is added at its new place before its old copy is removed. For [A,B,C] with drag
		// 0 and drop 2, A is added at 3 and index 0 is removed, giving [B,C,A]. With drag 2 and
		// drop 0, C is added at 0 and index 3 is removed, giving [C,A,B].
		if (dragPosition < dropPosition)
		{
			mList.add(dropPosition + 1, startModel);
			mList.remove(dragPosition);
		}
		else
		{
			mList.add(dropPosition, startModel);
			mList.remove(dragPosition + 1);
		}
		notifyDataSetChanged();
	}

	public List<MarketInfoItem> getList()
	{
		return this.mList;
	}

	public void setList(List<MarketInfoItem> list)
	{
		this.mList = list;
		notifyDataSetChanged();
	}

	/**
	 * Pairs a market with whether the user selected it; toString shows the market name.
	 */
	public static class MarketInfoItem
	{
		public MarketInfo marketInfo;
		public boolean isChecked;

		@Override
		public String toString()
		{
			return marketInfo.getName();
		}
	}

}

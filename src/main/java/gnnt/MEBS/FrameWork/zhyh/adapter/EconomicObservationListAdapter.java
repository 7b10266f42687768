/*
 * List adapter for news rows. setList replaces the rows and refreshes the list. getView reuses row
 * views through a ViewHolder stored in the view's tag. It fills in the title, summary and time,
 * and hands the picture to the shared image loader with default_logo set as the default image.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberNewsResponseVO.MemberNewsInfo;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

import java.util.ArrayList;

/**
 * 经济观察列表：每行显示新闻的图片、标题、简介和时间
 */
public class EconomicObservationListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The list starts empty, so getCount works before setList is first called.
	 */
	private ArrayList<MemberNewsInfo> list = new ArrayList<MemberNewsInfo>();
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;

	public EconomicObservationListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mImageLoader = GnntImageLoader.getInstance();
		mOptions = new ImageLoaderOptions(context);
		mOptions.setDefaultImageRes(R.drawable.default_logo);
	}

	public void setList(ArrayList<MemberNewsInfo> list) {
		// A null list becomes an empty one. A list that is given is kept, not copied, so later
		// changes to it show up after the next refresh.
		this.list = list == null ? new ArrayList<MemberNewsInfo>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the news ID, not the position.
		return list.get(position).getNewsID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is passed in; the holder saved in the
		// tag avoids repeating the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_economic_observation, parent, false);
			holder = new ViewHolder();
			holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_news_image);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
			holder.tvJianJie = (TextView) convertView.findViewById(R.id.tv_news_jianjie);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_news_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each call, because a recycled row still shows the previous item.
		MemberNewsInfo info = list.get(position);
		holder.tvTitle.setText(info.getTitle());
		holder.tvJianJie.setText(info.getJianJie());
		holder.tvTime.setText(info.getTime());
		// 图片地址是资讯服务器地址加上新闻的图片路径
		mImageLoader.displayImage(holder.ivImage, MemoryData.getInstance().getZHYHNPInformationUrl() + info.getImageUrl(), mOptions);
		return convertView;
	}

	/**
	 * Holds the four views of one row, so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		ImageView ivImage;
		TextView tvTitle;
		TextView tvJianJie;
		TextView tvTime;
	}
}

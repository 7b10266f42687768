/*
 * Lists notices, one row each with a logo, title, market name and time. Rows whose market id is
 * below zero show the app's type logo from NPMemoryData. All other rows load the one logo URL
 * stored by setMarketLogo, which joins the file-service base URL to the given path. Rows are
 * recycled through ViewHolder, and setNoticeList swaps the list and invalidates the view.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO.NoticeInfo;

import java.util.List;

/**
 * 类说明:公告页面列表适配器
 * 
 * @project:NewsProdamationZHYH
 * @package_name：gnnt.MEBS.newsprodamation.zhyh.adapter
 */
public class ProdamationListAdapter extends BaseAdapter
{
	private List<NoticeInfo> mNoticeList;

	private Context mContext;
	private LayoutInflater mInflater;
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;
	/**
	 * File-service base URL, filled in by the constructor and put in front of the path given to
	 * setMarketLogo.
	 */
	private String mFileUrl = "";
	/**
	 * Logo address shared by every row with a market id of zero or more; it has no value until
	 * setMarketLogo is called.
	 */
	private String mMarketLogoUrl;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ProdamationListAdapter(Context context)
	{
		this.mContext = context;
		this.mFileUrl = NPMemoryData.getInstance().getFileServiceURL();
		this.mInflater = LayoutInflater.from(mContext);
		this.mImageLoader = GnntImageLoader.getInstance();
		this.mOptions = new ImageLoaderOptions(mContext);

		this.mOptions.setDefaultImageRes(R.drawable.np_default_marketlogo);
		this.mOptions.setCachePath(ImageLoaderOptions.getCachePath(mContext) + "zhyhCache");
	}

	@Override
	public int getCount()
	{
		return mNoticeList == null ? 0 : mNoticeList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mNoticeList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		NoticeInfo model = mNoticeList.get(position);
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.np_prodamation_page_item, parent, false);
			holder = new ViewHolder();

			holder.imgPicture = (ImageView) convertView.findViewById(R.id.img_prodamation_picture);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_prodamation_title);
			holder.tvMarketName = (TextView) convertView.findViewById(R.id.tv_prodamation_marketname);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_prodamation_date);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置市场LOGO,如果市场ID<0则加载系统类型Logo
		if (model.getMarketID() < 0)
			holder.imgPicture.setImageResource(NPMemoryData.getInstance().getTypeLogo());
		else
			mImageLoader.displayImage(holder.imgPicture, mMarketLogoUrl, mOptions);

		holder.tvTitle.setText(model.getTitle());
		holder.tvMarketName.setText(model.getMarketName());
		holder.tvDate.setText(model.getTime());

		return convertView;
	}

	/**
	 * 设置公告数据
	 * 
	 * @param noticeList
	 */
	public void setNoticeList(List<NoticeInfo> noticeList)
	{
		// The caller's list is kept by reference, not copied.
		this.mNoticeList = noticeList;
		notifyDataSetInvalidated();
	}

	/**
	 * 设置市场Logo
	 * 
	 * @param logoUrl
	 */
	public void setMarketLogo(String logoUrl)
	{
		this.mMarketLogoUrl = this.mFileUrl + logoUrl;
	}

	static class ViewHolder
	{
		public ImageView imgPicture;
		public TextView tvTitle;
		public TextView tvMarketName;
		public TextView tvDate;
	}
}

/*
 * Shows one news column as a list in which server ads are mixed among the news rows. setNewsList
 * first copies the news items into a fresh list. setNewsListADList then turns each ad into a News
 * marked as an ad and inserts it at its 1-based slot, so it must run after setNewsList, which
 * drops any ads already added. getView recycles rows through ViewHolder and hides the intro and
 * date for ad rows.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO.NewsListAD;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO.News;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 页面列表适配器方法
 * 
 * @projectName NewsProdamationZHYH
 * @package_name gnnt.MEBS.newsprodamation.zhyh.adapter
 */
public class NewsListAdapter extends BaseAdapter
{
	/**
	 * Rows in display order: news from setNewsList with ads from setNewsListADList inserted among
	 * them; stays null until setNewsList runs.
	 */
	private List<NewsResponseVO.News> mDataList;

	private Context mContext;
	private LayoutInflater mInflater;
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;
	/**
	 * Base address that each row's relative image path is appended to; it is read once, when the
	 * adapter is built.
	 */
	private String mServiceUrl;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public NewsListAdapter(Context context)
	{
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mImageLoader = GnntImageLoader.getInstance();
		this.mOptions = new ImageLoaderOptions(mContext);

		this.mOptions.setDefaultImageRes(R.drawable.np_ic_news_default);
		this.mOptions.setCachePath(ImageLoaderOptions.getCachePath(mContext) + "zhyhCache");
		// The base URL is captured here, so a later change in NPMemoryData does not reach this
		// adapter.
		this.mServiceUrl = NPMemoryData.getInstance().getNPInformationURL();
	}

	@Override
	public int getCount()
	{
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public News getItem(int position)
	{
		return mDataList.get(position);
	}

	/**
	 * Every row reports id 0, so callers cannot tell rows apart by id.
	 */
	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A row is built from scratch or rebuilt from a recycled view, so every field that differs
		// between news and ads is set on both branches below.
		News model = mDataList.get(position);
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.np_item_news_page, parent, false);
			holder = new ViewHolder();

			holder.imgPicture = (ImageView) convertView.findViewById(R.id.img_news_picture);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_news_content);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_news_date);
			holder.tvADLabel = (TextView) convertView.findViewById(R.id.tv_ad_label);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置图片
		mImageLoader.displayImage(holder.imgPicture, mServiceUrl + model.getImageUrl(), mOptions);
		holder.tvTitle.setText(model.getTitle());

		// 判断是否广告
		if (!model.isAD())
		{
			String intro = model.getIntro();
			// Intros longer than 25 characters keep their first 24 and get "..." appended; a
			// 30-character intro becomes 24 characters plus "...", while a 25-character intro is
			// left whole.
			if (!TextUtils.isEmpty(intro) && intro.length() > 25)
			{
				intro = intro.substring(0, 24) + "...";
			}

			holder.tvContent.setText(intro);
			holder.tvDate.setText(model.getCreateTime());

			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.tvADLabel.setVisibility(View.GONE);
		}
		else
		{
			// A recycled news row may still hold text and visible views, so ad rows clear and hide
			// them.
			holder.tvContent.setText("");
			holder.tvContent.setVisibility(View.GONE);

			holder.tvDate.setText("");
			holder.tvDate.setVisibility(View.GONE);

			holder.tvADLabel.setVisibility(View.VISIBLE);

		}
		return convertView;
	}

	/**
	 * 设置list列表
	 * 
	 * @param newsList
	 */
	public void setNewsList(List<News> newsList)
	{
		// A new list is built rather than keeping the caller's list, so ads inserted later never
		// change the list passed in; a null or empty argument leaves an empty list.
		mDataList = new ArrayList<NewsResponseVO.News>();
		if (newsList != null && newsList.size() > 0)
		{
			for (News model : newsList)
			{
				mDataList.add(model);
			}
		}

		notifyDataSetInvalidated();
	}

	/**
	 * 设置广告数据
	 * 
	 * @param newsListADList
	 *            广告列表
	 */
	public void setNewsListADList(List<NewsListAD> newsListADList)
	{
		if (newsListADList == null || newsListADList.size() == 0)
			return;

		// Ads are sorted before insertion so they go in a fixed order; each insert shifts later
		// rows, which changes where the next ad lands.
		if (newsListADList.size() > 1)
			Collections.sort(newsListADList);

		int length = newsListADList.size();
		for (int cnt = 0; cnt < length; cnt++)
		{
			NewsListAD ad = newsListADList.get(cnt);

			News model = new News();
			model.setAD(true);
			model.setNewsID(ad.getId());
			model.setTitle(ad.getTitle());
			model.setImageUrl(ad.getImgUrl());
			model.setDetailUrl(ad.getUrl());
			model.setOpenType(ad.getOpentype());

			// The ad index is 1-based: index 3 puts the ad at position 2, any index past the end
			// appends it, and an index of 0 or less drops the ad.
			int addIndex = ad.getIndex() - 1;
			if (addIndex >= 0)
			{
				if (addIndex >= mDataList.size())
					mDataList.add(model);
				else
					mDataList.add(addIndex, model);
			}
		}
		notifyDataSetInvalidated();
	}

	/**
	 * Caches the row's child views in the row's tag so a recycled row skips findViewById.
	 */
	static class ViewHolder
	{
		public ImageView imgPicture;
		public TextView tvTitle;
		public TextView tvContent;
		public TextView tvDate;

		public TextView tvADLabel;
	}
}

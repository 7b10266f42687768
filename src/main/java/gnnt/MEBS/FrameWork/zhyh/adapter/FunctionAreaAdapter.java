/*
 * Grid adapter for the home function area. setList supplies the functions and says whether their
 * icons come from the network. getView shows each name and then either loads logoURL through the
 * image loader or shows a local drawable. Relative addresses are first prefixed with the file
 * server address. HomeGridViewVO is the item type.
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
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

import java.util.ArrayList;

/**
 * 首页功能区：每格显示一个功能的图标和名称
 */
public class FunctionAreaAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The list starts empty, so the grid can be shown before setList is called.
	 */
	private ArrayList<HomeGridViewVO> list = new ArrayList<HomeGridViewVO>();
	/** true：图标从服务器的地址取；false：用本地图片 */
	private boolean isNetImage;
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;

	public FunctionAreaAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mImageLoader = GnntImageLoader.getInstance();
		mOptions = new ImageLoaderOptions(context);
		mOptions.setDefaultImageRes(R.drawable.default_logo);
	}

	/**
	 * @param list       功能列表
	 * @param isNetImage true：图标从logoURL取；false：用drawable
	 */
	public void setList(ArrayList<HomeGridViewVO> list, boolean isNetImage) {
		// The list is stored as given, not copied.
		this.list = list;
		this.isNetImage = isNetImage;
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
		// Positions serve as ids, so an item's id changes when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_market_gridview, parent, false);
		}
		HomeGridViewVO vo = list.get(position);
		// The views are looked up on every call, because no holder is kept.
		ImageView ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
		tvTitle.setText(vo.getName());
		// A network item without a logoURL falls back to its local drawable.
		if (isNetImage && vo.getLogoURL() != null) {
			String url = vo.getLogoURL();
			// 相对地址加上文件服务器地址
			if (!url.startsWith("http")) {
				// Any address starting with "http", including "https", is used as it is. Others,
				// such as "/img/a.png", become the file server address followed by that path.
				url = MemoryData.getInstance().getZyhFileServiceURL() + url;
			}
			mImageLoader.displayImage(ivLogo, url, mOptions);
		} else {
			// A drawable of 0 means none was set, so default_logo is shown instead.
			ivLogo.setImageResource(vo.getDrawable() != 0 ? vo.getDrawable() : R.drawable.default_logo);
		}
		return convertView;
	}

	/**
	 * 首页功能区的一个功能
	 */
	public static class HomeGridViewVO {
		/** 名称 */
		private String name;
		/** 附加信息（如跳转地址） */
		private String note;
		/** 本地图标 */
		private int drawable;
		/** 图标地址 */
		private String logoURL;
		/** 排序号，小的在前 */
		private int sort;
		/** 是否启用 */
		private boolean status;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public int getDrawable() {
			return drawable;
		}

		public void setDrawable(int drawable) {
			this.drawable = drawable;
		}

		public String getLogoURL() {
			return logoURL;
		}

		public void setLogoURL(String logoURL) {
			this.logoURL = logoURL;
		}

		/**
		 * The sort number is only stored here; this adapter shows items in list order and does not
		 * sort them.
		 */
		public int getSort() {
			return sort;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}

		public void setStatus(boolean status) {
			this.status = status;
		}
	}
}

/*
 * Backs a grid of markets in which each cell shows a market's logo over its name. The logo is
 * fetched through the shared image loader from the file service URL plus the market's logo path.
 * That URL is read once, at construction. The list passed in is kept as given, so later changes to
 * it show once the adapter is refreshed.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

public class AddUserMarketAdapter extends BaseAdapter {
	String tag = getClass().getName();
	private List<MarketResponseVO.MarketInfo> marketInfoList;
	private LayoutInflater inflater;
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;
	private String fileServiceUrl;
	/**
	 * The list must not be null, because its toString is logged first. Logos are cached on disk
	 * under the loader's cache path plus zhyhCache, and default_logo shows until a logo has
	 * loaded.
	 */
	public AddUserMarketAdapter(Activity activity, List<MarketResponseVO.MarketInfo> marketInfoList) {
		GnntLog.d(tag,marketInfoList.toString());
		this.marketInfoList = marketInfoList;
		this.inflater = activity.getLayoutInflater();
		mImageLoader = GnntImageLoader.getInstance();
		mOptions = new ImageLoaderOptions(activity);
		mOptions.setCacheOnDisk(true);
		mOptions.setDefaultImageRes(R.drawable.default_logo);
		mOptions.setCachePath(ImageLoaderOptions.getCachePath(activity) + "zhyhCache");
		fileServiceUrl = MemoryData.getInstance().getZyhFileServiceURL();
	}

	@Override
	public int getCount() {
		return marketInfoList.size();
	}

	@Override
	public Object getItem(int position) { 
		return marketInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are market IDs rather than positions.
		return marketInfoList.get(position).getMarketID();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated on every call; convertView is not reused.
		FrameLayout item = (FrameLayout) inflater.inflate(R.layout.item_market_gridview, null);
		ImageView iv_logo = (ImageView) item.findViewById(R.id.iv_logo);
		mImageLoader.displayImage(iv_logo, fileServiceUrl + marketInfoList.get(position).getLogo(), mOptions);
		TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
		tv_title.setText(marketInfoList.get(position).getName());
		return item;
	}
}

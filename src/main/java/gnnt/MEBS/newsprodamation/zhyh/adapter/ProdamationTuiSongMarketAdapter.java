/*
 * Binds a list of market entries to rows that show each market's name, a logo loaded from the file
 * service and a check box for the entry's selected flag. Each MarketInfoItem wraps a
 * NewsNoticeVO.MarketInfo with that flag, and getView reads the list on every bind. setList and
 * setCheckChanged change what the next redraw shows.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;

import java.util.ArrayList;

public class ProdamationTuiSongMarketAdapter extends BaseAdapter{
	
	private ArrayList<MarketInfoItem> mList;
	private Context context;
	
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;
	private String mFileServiceUrl;

	public ProdamationTuiSongMarketAdapter(Context context, ArrayList<MarketInfoItem> list){
		this.mList = list;
		this.context = context;
		// The base URL is read once here, so every logo URL built by this adapter uses the value
		// current at construction.
		mFileServiceUrl = NPMemoryData.getInstance().getFileServiceURL();
		
		mImageLoader = GnntImageLoader.getInstance();
		mOptions = new ImageLoaderOptions(context);
		mOptions.setDefaultImageRes(R.drawable.np_default_marketlogo);
		// Logos are cached under the loader's cache path with "zhyhCache" appended, and
		// np_default_marketlogo is the fallback image.
		mOptions.setCachePath(ImageLoaderOptions.getCachePath(context) + "zhyhCache");
	}
	
	/**
	 * Replaces the backing list and redraws; a null list shows no rows because getCount then
	 * returns 0.
	 */
	public void setList(ArrayList<MarketInfoItem> list){
		this.mList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only flips the item's flag; a row shows the new state after the adapter is redrawn, e.g.
	 * through setList or notifyDataSetChanged.
	 */
	public void setCheckChanged(int position){
		MarketInfoItem item = mList.get(position);
		boolean isChecked = item.isChecked();
		isChecked = ! isChecked ;
		item.setChecked(isChecked);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Recycled rows are reused, and name, logo and check state are all set on every call, so a
		// reused row never keeps another market's values.
		View view = convertView;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.np_item_prodamation_market, parent, false);
		}
		
		TextView tvName = (TextView)view.findViewById(R.id.tv_market_name);
		ImageView imgLogo = (ImageView)view.findViewById(R.id.img_market_logo);
		CheckBox checkBox = (CheckBox)view.findViewById(R.id.cb_market_check);
		
		MarketInfoItem marketInfoItem = mList.get(position);
		
		tvName.setText(marketInfoItem.getMarketInfo().getName());
		// The logo URL is the base URL followed directly by the logo path, with no separator
		// added.
		mImageLoader.displayImage(imgLogo, mFileServiceUrl + marketInfoItem.marketInfo.getLogo(), mOptions);
		
		checkBox.setChecked(marketInfoItem.isChecked);
		
		return view;
	}
	
	/**
	 * Pairs a market record with a selection flag that starts unchecked; toString yields the
	 * market name.
	 */
	public static class MarketInfoItem{
		private NewsNoticeVO.MarketInfo marketInfo;
		private boolean isChecked;
		
		public  MarketInfoItem(){
			isChecked = false;
		}
		
		public NewsNoticeVO.MarketInfo getMarketInfo() {
			return marketInfo;
		}
		public void setMarketInfo(NewsNoticeVO.MarketInfo marketInfo) {
			this.marketInfo = marketInfo;
		}
		
		
		public boolean isChecked() {
			return isChecked;
		}
		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		@Override
		public String toString() {
			return marketInfo.getName();
		}
		
	}

}

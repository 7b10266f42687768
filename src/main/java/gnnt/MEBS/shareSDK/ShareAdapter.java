/*
 * Supplies the cells of the share grid, one per platform in the list. Each cell is inflated from
 * item_share and filled with that platform's logo and name resources. A null list gives zero
 * cells.
 */
package gnnt.MEBS.shareSDK;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.shareSDK.entity.Platform;

import java.util.List;

/**
 * 分享列表适配器
 */
public class ShareAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
    private List<Platform> mPlatformList;
	public ShareAdapter(Context context, List<Platform> platformList){
        mInflater = LayoutInflater.from(context);
		this.mPlatformList = platformList;
	}
	
	@Override
	public int getCount() {
		return mPlatformList == null ? 0 : mPlatformList.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers read platforms directly from the list by position, both in getView and in the
		// activity's click handler, so this returns null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; only its logo and text are set again below.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_share, parent, false);
		}

        Platform platform = mPlatformList.get(index);
		ImageView imgLogo = (ImageView) convertView.findViewById(R.id.img_logo);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_platform_name);
		imgLogo.setImageResource(platform.getLogoRes());
		tvName.setText(platform.getNameRes());
		return convertView;
	}

	
	
}

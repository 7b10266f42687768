/*
 * Lists the markets in which a member can open an account. Each row shows the member number, plus
 * the market name and logo looked up in the market list cached at construction. The open button
 * launches AddUserActivity with the row's open address and is hidden when there is none. setList
 * swaps the rows and redraws them.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.AddUserActivity;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO.MarketInfo;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryOpenRangeResponseVO.QueryOpenRangeInfo;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员开户listview 的适配器
 * 
 */
public class MemberOpenOnlineAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced by setList; getCount calls size() directly, so the list must not be null.
	 */
	private ArrayList<QueryOpenRangeInfo> list = new ArrayList<QueryOpenRangeInfo>();
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;
	private String fileServiceUrl;
	/**
	 * Read once in the constructor; getMarketInfoByID scans it for every row bound.
	 */
	private List<MarketInfo> marketList;

	public MemberOpenOnlineAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		mImageLoader = GnntImageLoader.getInstance();
		mOptions = new ImageLoaderOptions(context);
		mOptions.setCacheOnDisk(true);
		mOptions.setCachePath(ImageLoaderOptions.getCachePath(context) + "zhyhCache");
		mOptions.setDefaultImageRes(R.drawable.default_logo);
		// Base address put in front of each market's logo path.
		fileServiceUrl = MemoryData.getInstance().getZyhFileServiceURL();
		marketList=MemoryData.getInstance().getAllMarketInfo(context);
	}

	public void setList(ArrayList<QueryOpenRangeInfo> list) {
		this.list=list;
		this.notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			// With a null root, the row's root layout params from the XML are not applied against
			// the list.
			convertView = inflater.inflate(R.layout.item_member_open_account,
					null);
			holder = new ViewHolder();

			holder.btnOpenUser = (Button) convertView
					.findViewById(R.id.btn_member_onlines);
			holder.tvMemberID = (TextView) convertView
					.findViewById(R.id.tv_huiyuan_bianhao);
			holder.tvMarketName = (TextView) convertView
					.findViewById(R.id.tv_market_name);
			holder.ivMarketLogo = (ImageView) convertView
					.findViewById(R.id.iv_market_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final QueryOpenRangeInfo info=list.get(position);
		// 给按钮添加点击事件
		if(TextUtils.isEmpty(info.getOpenAddress())){
			// INVISIBLE rather than GONE keeps the button's space, so rows stay aligned.
			holder.btnOpenUser.setVisibility(View.INVISIBLE);
		}else{
			holder.btnOpenUser.setVisibility(View.VISIBLE);
		}
		holder.btnOpenUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The address is checked again at click time; a toast is shown when it is empty.
				if (!TextUtils.isEmpty(info.getOpenAddress())) {
					Intent intent1 = new Intent(context, AddUserActivity.class);
					intent1.putExtra("ADDURL", info.getOpenAddress());
					intent1.putExtra("title",context.getString(R.string.open_account_title));
					context.startActivity(intent1);
				} else {
					Toast.makeText(
							context,
							context.getResources()
									.getString(
											R.string.SingleMarketFrameWorkNoPhone_MemberOpenOnlineAdapter_java_0),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The market ID of the row links it to the cached market list.
		int marketID = info.getMarketID();
		// 获取市场的信息
		MarketInfo info2 = getMarketInfoByID(marketID);
		// 设置会员编号
		holder.tvMemberID.setText(String.format(
				context.getString(R.string.member_open_number),info.getMemberID()));
		// Name and logo are set only when the market ID is found in the cached list.
		if (info2 != null) {
			holder.tvMarketName.setText(info2.getName());
			// 设置图标
			mImageLoader.displayImage(holder.ivMarketLogo, fileServiceUrl
					+ info2.getLogo(), mOptions);
		}
		return convertView;
	}

	/**
	 * 通过市场的id获取市场信息
	 * 
	 * @param marketID
	 * @return
	 */
	private MarketInfo getMarketInfoByID(int marketID) {
		// A linear scan where the first match wins; it returns null when no market has this ID.
		for (int i = 0; i < marketList.size(); i++) {
			if (marketID == marketList.get(i).getMarketID()) {
				return marketList.get(i);
			}
		}
		return null;
	}

	public class ViewHolder {
		public Button btnOpenUser;
		public TextView tvMemberID;
		public TextView tvMarketName;
		public ImageView ivMarketLogo;
	}
}

/*
 * Backs the my-funds list, which mixes two row kinds chosen by each item's type. Type 0 is a
 * member header showing a member name; type 1 is an account row showing market, trader, dqqy, zyk,
 * ykbl and hk values. Each account row has add and exit buttons. Add puts the account's figures
 * into the host MyAssetsFragment's multi-market asset list and exit takes them out, and after
 * either the fragment recalculates the totals. The fragment is not passed to the constructor, so
 * setMyAssetsFragment must be called before either button is pressed.
 */
package gnnt.MEBS.TransactionManagement.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.AssetVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MyAssetsFragment;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;

import java.util.List;

/**
 * 我的资金bindListView
 */
public class MyAssetsAdapter extends BaseAdapter {
	private final String tag = MyAssetsAdapter.class.getName();
	private List<MyAssetsFragment.MyAssetsAdapterVO> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private MyAssetsFragment mMyAssetsFragment;

	public MyAssetsAdapter(Context context, List<MyAssetsFragment.MyAssetsAdapterVO> list) {
		mList = list;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/* 返回视图类型的总数 */
	@Override
	public int getViewTypeCount() {
		// ListView keeps a separate recycle pool per type, so each item's getType must return 0 or
		// 1 to stay below this count.
		return 2;
	}

	/* 根据postion来返回没相应项的类型，在联合适配器中调用 */
	@Override
	public int getItemViewType(int position) {
		// Each item's own type decides its layout, so header and account rows can be interleaved
		// in any order.
		return mList.get(position).getType();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderTop viewHolderTop = null;
		ViewHolderContent viewHolderContent = null;
		// ListView only offers a convertView from the same type's pool, so the tag cast below
		// matches the row kind.
		int type = getItemViewType(position);// 判断属于哪一种viewType
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = mInflater.inflate(
						R.layout.t_myassets_listview_item_top, parent, false);
				viewHolderTop = new ViewHolderTop();
				viewHolderTop.myAssets_item_top = (TextView) convertView
						.findViewById(R.id.t_myasset_member_nm);
				convertView.setTag(viewHolderTop);
				break;
			case 1:
				convertView = mInflater.inflate(
						R.layout.t_myassets_listview_item_layout, null);
				viewHolderContent = new ViewHolderContent();
				viewHolderContent.myAssets_item_marketName = (TextView) convertView
						.findViewById(R.id.t_market_nm);
				viewHolderContent.myAssets_item_trade = (TextView) convertView
						.findViewById(R.id.tm_tv_trade_code);
				viewHolderContent.myAssets_item_dqqy = (TextView) convertView
						.findViewById(R.id.t_dqqy_text);
				viewHolderContent.myAssets_item_zyk = (TextView) convertView
						.findViewById(R.id.t_zyk_text);
				viewHolderContent.myAssets_item_ykbl = (TextView) convertView
						.findViewById(R.id.tm_tv_ykbl);
				viewHolderContent.myAssets_item_hk = (TextView) convertView
						.findViewById(R.id.t_hk);
				viewHolderContent.add_asset = (TextView) convertView
						.findViewById(R.id.t_add_asset);
				viewHolderContent.exit_asset = (TextView) convertView
						.findViewById(R.id.t_exit_asset);
				viewHolderContent.marketLogo = (ImageView) convertView
						.findViewById(R.id.tm_iv_market);
				viewHolderContent.myasset_item_bottom_space = convertView
						.findViewById(R.id.t_myasset_item_bottom_space);
				convertView.setTag(viewHolderContent);
				break;

			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				viewHolderTop = (ViewHolderTop) convertView.getTag();
				break;
			case 1:
				viewHolderContent = (ViewHolderContent) convertView.getTag();
				break;

			default:
				break;
			}
		}
		// Only the holder matching the current type has been filled in; the other one stays null.
		switch (type) {
		case 0:
			viewHolderTop.myAssets_item_top.setText(mList.get(position)
					.getMemberName());
			break;
		case 1:
			viewHolderContent.myAssets_item_marketName.setText(mList.get(
					position).getMarketName());
			viewHolderContent.myAssets_item_trade.setText(mList.get(position)
					.getTrader());
			// When the fund query failed, a placeholder is shown instead, hk included.
			if (mList.get(position).isAssetSuccess()) {
				viewHolderContent.myAssets_item_dqqy.setText(mList.get(position)
						.getDqqy());
				viewHolderContent.myAssets_item_zyk.setText(mList.get(position)
						.getZyk());
				viewHolderContent.myAssets_item_ykbl.setText(mList
						.get(position).getYkbl() + "%");
				viewHolderContent.myAssets_item_hk.setText(mList.get(position)
						.getHk());
			} else {
				viewHolderContent.myAssets_item_dqqy.setText(mContext
						.getString(R.string.t_myasset_no_value));
				viewHolderContent.myAssets_item_zyk.setText(mContext
						.getString(R.string.t_myasset_no_value));
				viewHolderContent.myAssets_item_ykbl.setText(mContext
						.getString(R.string.t_myasset_no_value));
				viewHolderContent.myAssets_item_hk.setText(mContext
						.getString(R.string.t_myasset_no_value));
			}
			ImageLoaderUtil.displayImage(mContext,
					viewHolderContent.marketLogo, mList.get(position)
							.getMarketLogo());

			// The sign of zyk picks the color for both the zyk and ykbl texts: "12.5" gives red,
			// "-3" gives green and "0" gives black. The string must parse as a number.
			if (Double.valueOf(mList.get(position).getZyk()) > 0) {// 正
				viewHolderContent.myAssets_item_zyk.setTextColor(mContext
						.getResources().getColor(R.color.t_price_red));
				viewHolderContent.myAssets_item_ykbl.setTextColor(mContext
						.getResources().getColor(R.color.t_price_red));
			} else if (Double.valueOf(mList.get(position).getZyk()) < 0) {// 负
				viewHolderContent.myAssets_item_zyk.setTextColor(mContext
						.getResources().getColor(R.color.t_price_green));
				viewHolderContent.myAssets_item_ykbl.setTextColor(mContext
						.getResources().getColor(R.color.t_price_green));
			} else {
				viewHolderContent.myAssets_item_zyk.setTextColor(mContext
						.getResources().getColor(R.color.t_price_black));
				viewHolderContent.myAssets_item_ykbl.setTextColor(mContext
						.getResources().getColor(R.color.t_price_black));
			}

			// The added state lives on the list item rather than the view, so a recycled row shows
			// the add or exit button for its current item.
			if (mList.get(position).isAddAsset()) {
				viewHolderContent.add_asset.setVisibility(View.GONE);
				viewHolderContent.exit_asset.setVisibility(View.VISIBLE);
			} else {
				viewHolderContent.add_asset.setVisibility(View.VISIBLE);
				viewHolderContent.exit_asset.setVisibility(View.GONE);
			}
			// The holder local is reassigned above, so the anonymous listener cannot capture it.
			// It is handed in through the OnclickListenerAsset constructor instead and read back
			// as that class's field.
			viewHolderContent.add_asset
					.setOnClickListener(new OnclickListenerAsset(
							viewHolderContent) {
						@Override
						public void onClick(View v) {
							//将参与总资产的数据添加到list集合中
							AssetVO assetVO = new AssetVO();  
							// The dqqy, cyyk and hk strings are parsed as doubles, so they must be
							// numeric when add is tapped. The trade tag is copied so that exit can
							// find this entry again.
							assetVO.setDqqy(Double.parseDouble(mList.get(position).getDqqy()));
							assetVO.setCyyk(Double.parseDouble(mList.get(position).getCyyk()));
							assetVO.setHk(Double.parseDouble(mList.get(position).getHk()));
							assetVO.setAssetSuccess(mList.get(position).isAssetSuccess());
							assetVO.setTradeTag(mList.get(position).getTradeTag());
							mMyAssetsFragment.addMulityMarketAssets(assetVO);
							//设置指定的投资账户计算数据
							mMyAssetsFragment.calculateMulityAsset(mMyAssetsFragment.getMulityMarketAssets());//更新多账户对象中的数值
							mList.get(position).setAddAsset(true);
							viewHolderContent.add_asset
									.setVisibility(View.GONE);
							viewHolderContent.exit_asset
									.setVisibility(View.VISIBLE);
						}
					});

			viewHolderContent.exit_asset
					.setOnClickListener(new OnclickListenerAsset(
							viewHolderContent) {
						@Override
						public void onClick(View v) {
							//在集合中找出特定交易商的对象
							List<AssetVO> assets=mMyAssetsFragment.getMulityMarketAssets();
							AssetVO assetVO=null;
							// Only the first entry whose trade tag equals this row's tag is taken
							// for removal.
							for(AssetVO vo:assets){
								String tagg=mList.get(position).getTradeTag();//本位置上的交易商账户
								String taggg=vo.getTradeTag();//集合中的交易商账户
								if(taggg.equals(tagg)){
									assetVO=vo;
									break;
								}
							}
							// If no entry matches or the removal fails, nothing changes: the
							// totals are kept and the exit button stays visible.
							if(assetVO!=null){
								boolean flag=assets.remove(assetVO);//移除指定的投资账户资金对象
								if(flag){
									//设置多账户对象资金数值
									mMyAssetsFragment.calculateMulityAsset(mMyAssetsFragment.getMulityMarketAssets());
									mList.get(position).setAddAsset(false);
									viewHolderContent.add_asset
											.setVisibility(View.VISIBLE);
									viewHolderContent.exit_asset
											.setVisibility(View.GONE);
								}
							}
						}
					});
			// The bottom space is hidden only when the next item is a member header. For types
			// [0,1,1,0,1], index 1 keeps it because the next item is 1, index 2 hides it because
			// the next item is 0, and index 4 keeps it as the last row.
			if (position < mList.size() - 1
					&& mList.get(position + 1).getType() == 0) {
				viewHolderContent.myasset_item_bottom_space
						.setVisibility(View.GONE);
			} else {
				viewHolderContent.myasset_item_bottom_space
						.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * 顶部会员条目
	 */
	private class ViewHolderTop {
		public TextView myAssets_item_top;
	}

	private class ViewHolderContent {
		public TextView myAssets_item_marketName;
		public TextView myAssets_item_trade;
		public TextView myAssets_item_dqqy;
		public TextView myAssets_item_zyk;
		public TextView myAssets_item_hk;
		public TextView myAssets_item_ykbl;
		public TextView add_asset;
		public TextView exit_asset;
		public ImageView marketLogo;
		public View myasset_item_bottom_space;

	}

	/***
	 * 继承 OnclickListener 为了将ViewHolderContent对象传递
	 */
	class OnclickListenerAsset implements View.OnClickListener {
		/**
		 * Holds the row's holder so the anonymous onClick bodies can reach its buttons; the
		 * no-argument constructor leaves it null.
		 */
		ViewHolderContent viewHolderContent;

		public OnclickListenerAsset() {
		}

		public OnclickListenerAsset(ViewHolderContent viewHolderContent) {
			this.viewHolderContent = viewHolderContent;
		}

		@Override
		public void onClick(View v) {
		}
	}

	/***
	 * 获取我的资金fragment
	 */
	public MyAssetsFragment getMyAssetsFragment() {
		return mMyAssetsFragment;
	}

	/***
	 * 设置我的资金fragment
	 */
	public void setMyAssetsFragment(MyAssetsFragment mMyAssetsFragment) {
		this.mMyAssetsFragment = mMyAssetsFragment;
	}
}

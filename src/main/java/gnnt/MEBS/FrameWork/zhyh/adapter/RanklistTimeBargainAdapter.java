/*
 * Fills a ranking grid with at most five time-bargain rows and then a "more" footer cell, showing
 * the market name, amount, trading-status icon and a medal for the top three. Unlike the issue
 * ranking there is no change column: the up/down text is blanked and the value is centred. The
 * first setData with rows measures one row and sizes the pager, the indicator and the footer
 * through MainRanklistFragment's static accessors. The footer's click passes 3 to
 * ManagerHomeFragment.newInstance.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainRanklistFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.ManagerHomeFragment;
import gnnt.MEBS.FrameWork.zhyh.view.NoScrollGridView;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.TimeBargainRankResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class RanklistTimeBargainAdapter extends BaseAdapter {
	// 数据集合
	private List<TimeBargainRankResponseVO.TimeBargainInfo> eleList = new ArrayList<TimeBargainRankResponseVO.TimeBargainInfo>();

	private Context context;

	private List<MarketResponseVO.MarketInfo> marketList;
	private View footerView;
	// 排行榜初始显示N条数据
	private final int RANK_DISPLAYITEMS = 5;
	private NoScrollGridView viewGroup;
	/**
	 * Stays 0 until the first sizing pass in setData, which then never runs again for this
	 * adapter.
	 */
	private int totalHight = 0;

	public RanklistTimeBargainAdapter(Context context, NoScrollGridView viewGroup) {
		this.viewGroup = viewGroup;
		this.context = context;
		footerView = LayoutInflater.from(context).inflate(
				R.layout.layout_main_rankitem_more, null);
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ManagerHomeFragment.newInstance(3);
			}
		});

		// Loaded once at construction, so market names reflect only the markets known at that
		// time.
		marketList = MemoryData.getInstance().getAllMarketInfo(context);
	}

	public void setData(List<TimeBargainRankResponseVO.TimeBargainInfo> clist, int tradeId) {
		// A null list is ignored and the previous rows stay on screen.
		if (clist != null) {
			this.eleList = clist;
			notifyDataSetChanged();
			if (getCount() > 0 && totalHight == 0) {
				View view = getView(0, null, viewGroup);
				view.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// Measures row 0 with an unspecified size to get its natural height.
				view.measure(0, 0);
				// The pager is set to the height of two rows.
				totalHight = view.getMeasuredHeight() * 2;
				MainRanklistFragment.getRankPager().getLayoutParams().height = totalHight;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) MainRanklistFragment
						.getRankIndicator().getLayoutParams();
				// The indicator gets a 15dp bottom margin and a fixed height of 10dp.
				params.setMargins(0, 0, 0, DisplayUtil.dip2px(context, 15));
				MainRanklistFragment.getRankIndicator().measure(0, 0);
				params.height = DisplayUtil.dip2px(context, 10);
				MainRanklistFragment.getRankIndicator().setLayoutParams(params);
				AbsListView.LayoutParams llParams = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight());
				// The footer cell gets the same height as a ranking row.
				footerView.setLayoutParams(llParams);
			}
		}
	}

	@Override
	public int getCount() {
		// For example, 7 rows give a count of 6 (five rows plus the footer), while 4 rows give 4
		// and no footer.
		return eleList.size() >= RANK_DISPLAYITEMS ? RANK_DISPLAYITEMS + 1
				: eleList.size();
	}

	@SuppressLint("ShowToast")
	@Override
	public Object getItem(int position) {
		// Returns null whenever there are five or more rows; otherwise returns the row at this
		// position.
		return eleList.size() >= RANK_DISPLAYITEMS ? null : eleList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < RANK_DISPLAYITEMS) {
			// convertView is not reused, so each call inflates a fresh row layout.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_main_ranklist, null);

			if (eleList.size() > position) {
				ImageView iv = (ImageView) convertView
						.findViewById(R.id.iv_main_rank_medal);
				TextView tvValue = (TextView) convertView
						.findViewById(R.id.main_rankitem_value);
				TextView txt = (TextView) convertView.findViewById(R.id.txt);
				TextView txt2 = (TextView) convertView.findViewById(R.id.txt2);
				// txt2 is made INVISIBLE, so it keeps its space in the layout, while txt is GONE
				// and takes none.
				txt2.setVisibility(View.INVISIBLE);
				txt.setVisibility(View.GONE);
				TextView tvMName = (TextView) convertView
						.findViewById(R.id.iv_main_rankitem_marketname);
				TextView tvUpdown = (TextView) convertView
						.findViewById(R.id.tv_main_rankitem_updown);
				ImageView statusImg = (ImageView) convertView
						.findViewById(R.id.iv_trade_status);
				// The change column is filled with spaces instead of a value, so it stays blank
				// but keeps its width.
				tvUpdown.setText("         ");
				tvValue.setGravity(Gravity.CENTER);
				// setTextSize(float) takes scaled pixels, so this is 15sp.
				tvValue.setTextSize(15);

				if (tvMName != null) {
					tvMName.setGravity(Gravity.CENTER);
					TimeBargainRankResponseVO.TimeBargainInfo eleHQ = eleList.get(position);
					if (eleHQ != null) {
						String mnName = "";
						MarketResponseVO.MarketInfo mInfo = getMarketInfoByID(eleHQ
								.getMarketID());
						if (mInfo != null) {
							mnName = mInfo.getName();
						}

						tvMName.setText(mnName);
						tvValue.setText(eleHQ.getMoney());
						// The status text is compared with three string resources, and each match
						// shows its own icon; any other status hides the icon.
						if (eleHQ.getStatus().equals(
								context.getResources()
										.getString(
												R.string.SingleMarketFrameWorkNoPhone_RanklistTimeBargainAdapter_java_0))) {
							statusImg.setVisibility(View.VISIBLE);
							statusImg
									.setImageResource(R.drawable.main_ranklist_tradeing);
						} else if (eleHQ
								.getStatus()
								.equals(context
										.getResources()
										.getString(
												R.string.SingleMarketFrameWorkNoPhone_RanklistTimeBargainAdapter_java_1))) {
							statusImg.setVisibility(View.VISIBLE);
							statusImg
									.setImageResource(R.drawable.main_ranklist_tradeover);
						} else if (eleHQ
								.getStatus()
								.equals(context
										.getResources()
										.getString(
												R.string.SingleMarketFrameWorkNoPhone_RanklistTimeBargainAdapter_java_2))) {
							statusImg.setVisibility(View.VISIBLE);
							statusImg
									.setImageResource(R.drawable.main_ranklist_rest);
						} else {
							statusImg.setVisibility(View.GONE);
						}
					}

					// Positions 0, 1 and 2 get gold, silver and copper medals, and later rows hide
					// the medal.
					if (position == 0) {
						iv.setVisibility(View.VISIBLE);
						iv.setImageResource(R.drawable.main_ranklist_gold);
					} else if (position == 1) {
						iv.setVisibility(View.VISIBLE);
						iv.setImageResource(R.drawable.main_ranklist_silver);
					} else if (position == 2) {
						iv.setVisibility(View.VISIBLE);
						iv.setImageResource(R.drawable.main_ranklist_copper);
					} else {
						iv.setVisibility(View.GONE);
					}
				}

			}
		} else if (position == RANK_DISPLAYITEMS) {
			// Position RANK_DISPLAYITEMS exists only when there are five or more rows, because
			// getCount adds the footer only then.
			convertView = footerView;
		}
		return convertView;
	}

	// 根据品种ID获取marketinfo
	private MarketResponseVO.MarketInfo getMarketInfoByID(int marketID) {
		// Linear search by market ID that returns the first match, or null so the name stays
		// empty.
		for (int i = 0; i < marketList.size(); i++) {
			if (marketID == marketList.get(i).getMarketID()) {
				return marketList.get(i);
			}
		}
		return null;
	}
}

/*
 * Fills a ranking grid with at most five issue rows and then a "more" footer cell. For each row it
 * shows the market name, amount, a percentage change coloured by sign, a trading-status icon, and
 * a medal for the top three. The first time setData receives rows, it measures one row and uses
 * that height to size the pager and its indicator through MainRanklistFragment's static accessors,
 * and to size the footer. The footer's click passes 2 to ManagerHomeFragment.newInstance.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.IssueRankResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.List;

public class RanklistIssueAdapter extends BaseAdapter {
	// 数据集合
	private List<IssueRankResponseVO.IssueRankInfo> eleList = new ArrayList<IssueRankResponseVO.IssueRankInfo>();

	private Context context;

	private List<MarketResponseVO.MarketInfo> marketList ;
	private View footerView;
	//排行榜初始显示N条数据
	private final int RANK_DISPLAYITEMS = 5;
	
	private NoScrollGridView viewGroup;
	
	/**
	 * Stays 0 until the first sizing pass in setData; once set, later setData calls skip resizing.
	 */
	private int totalHight = 0;

	public RanklistIssueAdapter(Context context,NoScrollGridView viewGroup) {
		this.viewGroup = viewGroup;
		this.context = context;
		// Inflated once and returned as the cell at position RANK_DISPLAYITEMS.
		footerView = LayoutInflater.from(context).inflate(R.layout.layout_main_rankitem_more, null);
		footerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ManagerHomeFragment.newInstance(2);
			}
		});
		
		 // Market names are looked up in this list, which is loaded once at construction, so
		 // markets added later are not found.
		 marketList = MemoryData.getInstance().getAllMarketInfo(context);
	}
	 
	public void setData(List<IssueRankResponseVO.IssueRankInfo> clist,int tradeId) {
		// A null list is ignored and the previous rows stay on screen.
		if (clist != null) {
			this.eleList = clist;
			notifyDataSetChanged();
			if (getCount() > 0&&totalHight==0) {
				// Row 0 is built and measured with measure(0, 0), which means an unspecified size,
				// to get its natural height.
				View view = getView(0, null, viewGroup);
				view.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				view.measure(0,0);
				// The pager is set to the height of two rows.
				totalHight = view.getMeasuredHeight()*2;
				MainRanklistFragment.getRankPager().getLayoutParams().height = totalHight;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
						MainRanklistFragment.getRankIndicator().getLayoutParams();
				// The indicator gets a 15dp bottom margin and a fixed height of 10dp.
				params.setMargins(0, 0, 0, DisplayUtil.dip2px(context, 15));
				MainRanklistFragment.getRankIndicator().measure(0, 0);
				params.height = DisplayUtil.dip2px(context, 10);
				MainRanklistFragment.getRankIndicator().setLayoutParams(params);
				AbsListView.LayoutParams llParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,view.getMeasuredHeight());
				// The footer cell gets the same height as a ranking row so the grid lines up.
				footerView.setLayoutParams(llParams);
			}
		}
	}

	@Override
	public int getCount() {
		// For example, 8 rows give a count of 6 (five rows plus the footer), while 3 rows give 3
		// and no footer.
		return eleList.size() >= RANK_DISPLAYITEMS?RANK_DISPLAYITEMS+1:eleList.size();
	}

	@SuppressLint("ShowToast")
	@Override
	public Object getItem(int position) {
		// Returns null whenever there are five or more rows; otherwise returns the row at this
		// position.
		return eleList.size() >= RANK_DISPLAYITEMS?null:eleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position < RANK_DISPLAYITEMS){
			// convertView is not reused, so each call inflates a fresh row layout.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main_ranklist, null);
		
		if (eleList.size() > position) {
			ImageView iv = (ImageView)convertView.findViewById(R.id.iv_main_rank_medal);
			TextView tvValue = (TextView)convertView.findViewById(R.id.main_rankitem_value);
			TextView tvMName = (TextView) convertView.findViewById(R.id.iv_main_rankitem_marketname);
			TextView tvUpdown = (TextView)convertView.findViewById(R.id.tv_main_rankitem_updown);
			ImageView statusImg = (ImageView)convertView.findViewById(R.id.iv_trade_status);
	
			if (tvMName != null) {
				IssueRankResponseVO.IssueRankInfo eleHQ = eleList.get(position);
				if (eleHQ != null) {
					String mnName = "";
						MarketResponseVO.MarketInfo mInfo = getMarketInfoByID(eleHQ.getMarketID());
						if(mInfo != null){
							mnName = mInfo.getName();
						}
					if(TextUtils.isEmpty(mnName)){
					}
					tvMName.setText(mnName);

					// A row without an up/down value shows "--", with both change and amount in
					// gray.
					if(!eleHQ.getUpDownValue()){
						tvUpdown.setText("--");
						tvUpdown.setTextColor(context.getResources().getColor(R.color.gray_rank_mn));
						tvValue.setTextColor(context.getResources().getColor(R.color.gray_rank_mn));
					}else {
						// The value is a ratio. For example, 0.5 is shown as 50 followed by "%",
						// and the sign picks red for positive, green for negative or gray for
						// zero.
						Double upValue = Double.parseDouble(eleHQ.getUpValue());
						if(upValue>0){
							tvUpdown.setTextColor(context.getResources().getColor(R.color.red_rank));
							tvValue.setTextColor(context.getResources().getColor(R.color.red_rank));
						}else if(upValue < 0){
							tvUpdown.setTextColor(context.getResources().getColor(R.color.green_rank));
							tvValue.setTextColor(context.getResources().getColor(R.color.green_rank));
						}else if(upValue == 0){
							tvUpdown.setTextColor(context.getResources().getColor(R.color.gray_rank_mn));
							tvValue.setTextColor(context.getResources().getColor(R.color.gray_rank_mn));
						}
						String value = StrConvertTool.fmtDouble2WithoutSparator(upValue*100);
						tvUpdown.setText(value + "%");
					}

					tvValue.setText(eleHQ.getMoney());
					
					// The status text is compared with three string resources, and each match
					// shows its own icon; any other status hides the icon.
					if(eleHQ.getStatus().equals(context.getResources().getString(R.string.SingleMarketFrameWorkNoPhone_RanklistIssueAdapter_java_0)))
					{
						statusImg.setVisibility(View.VISIBLE);
						statusImg.setImageResource(R.drawable.main_ranklist_tradeing);
					}
					else if(eleHQ.getStatus().equals(context.getResources().getString(R.string.SingleMarketFrameWorkNoPhone_RanklistIssueAdapter_java_1)))
					{
						statusImg.setVisibility(View.VISIBLE);
						statusImg.setImageResource(R.drawable.main_ranklist_tradeover);
					}
					else if(eleHQ.getStatus().equals(context.getResources().getString(R.string.SingleMarketFrameWorkNoPhone_RanklistIssueAdapter_java_2)))
					{
						statusImg.setVisibility(View.VISIBLE);
						statusImg.setImageResource(R.drawable.main_ranklist_rest);
					}
					else{
						statusImg.setVisibility(View.GONE);
					}
				}

				// Positions 0, 1 and 2 get gold, silver and copper medals, and later rows hide the
				// medal.
				if(position == 0){
					iv.setVisibility(View.VISIBLE);
					iv.setImageResource(R.drawable.main_ranklist_gold);
				}else if(position==1){
					iv.setVisibility(View.VISIBLE);
					iv.setImageResource(R.drawable.main_ranklist_silver);
				}else if(position ==2){
					iv.setVisibility(View.VISIBLE);
					iv.setImageResource(R.drawable.main_ranklist_copper);
				}else{
					iv.setVisibility(View.GONE);
				}
			}
		
		}
		}else if(position == RANK_DISPLAYITEMS){
			// Position RANK_DISPLAYITEMS is reached only when there are five or more rows, because
			// getCount adds the footer only then.
			convertView = footerView;
		}
		return convertView;
	}
	
	//根据品种ID获取marketinfo
	private MarketResponseVO.MarketInfo getMarketInfoByID(int marketID){
		// Linear search by market ID that returns the first match, or null so the name stays
		// empty.
		for(int i=0;i<marketList.size();i++){
			if(marketID == marketList.get(i).getMarketID()){
				return marketList.get(i);
			}
		}
		return null;
	}
}

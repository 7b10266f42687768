/*
 * Shows one row per market in a ranking list: logo, name, status in brackets, holding, trade count
 * and trade amount. The adapter keeps the caller's list by reference, so later changes to that
 * list appear once the list view is refreshed. Logos are fetched through the shared
 * GnntImageLoader with disk caching. Each logo URL is the file-service base URL read from
 * MemoryData at construction plus the item's icon path. TimeRankingLVItem is the row model; its
 * display fields are strings and are set on the views unchanged.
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

public class TimeRankingListAdapter extends BaseAdapter {
    //上下文
    Context context;
    //实体类
    ArrayList<TimeRankingLVItem> rankingLVItems;
    private GnntImageLoader mImageLoader;
    private ImageLoaderOptions mOptions;
    /**
     * The base URL is read once in the constructor, so a later change in MemoryData does not reach
     * an adapter that already exists.
     */
    private String mFileUrl;

    /**
     * arrayList must not be null, because getCount calls size() on it directly.
     */
    public TimeRankingListAdapter(Context context, ArrayList<TimeRankingLVItem> arrayList) {
        this.context = context;
        rankingLVItems = arrayList;
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = new ImageLoaderOptions(context);
        mOptions.setCacheOnDisk(true);
        // default_logo is set as the loader's default image, and every logo request in getView
        // uses this options object.
        mOptions.setDefaultImageRes(R.drawable.default_logo);
        mFileUrl = MemoryData.getInstance().getZyhFileServiceURL();
    }

    @Override
    public int getCount() {
        return rankingLVItems.size();
    }

    @Override
    public TimeRankingLVItem getItem(int position) {
        return rankingLVItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. This works only because every field, including the
        // divider's visibility, is rewritten below. Inflating with parent and false applies the
        // parent's layout parameters without attaching the row.
        if (null==convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_time_rankinglist_list, parent, false);
        }
        // There is no holder, so every call looks up all six views again by id.
        ImageView ivMarketIcon   = (ImageView) convertView.findViewById(R.id.iv_market_logo);
        TextView  tvMarketName   = (TextView) convertView.findViewById(R.id.tv_market_name);
        TextView  tvState        = (TextView) convertView.findViewById(R.id.tv_state);
        TextView  tvHolding      = (TextView) convertView.findViewById(R.id.tv_holding_count);
        TextView  tvTradeCount   = (TextView) convertView.findViewById(R.id.tv_trade_count);
        TextView  tvTradeAmount  = (TextView) convertView.findViewById(R.id.tv_trade_amount);
        TimeRankingLVItem item = rankingLVItems.get(position);
        // The URL is a plain string join with no separator added. For example, a base ending in
        // "/" plus the icon "m1.png" gives the base followed by m1.png. A null icon appends the
        // text "null".
        mImageLoader.displayImage(ivMarketIcon, mFileUrl + item.getMarketIcon(), mOptions);
        tvMarketName.setText(item.getMarketName());
        tvHolding.setText(item.getHolding());
        // The state is wrapped in brackets, so "open" is shown as "[open]".
        tvState.setText("["+item.getState()+"]");
        // Joining with "" passes a String to setText. A null amount or count therefore appears as
        // the text "null".
        tvTradeAmount.setText(""+item.getTradeAmount());
        tvTradeCount.setText(""+item.getTradeCount());
        View viewDivider =  convertView.findViewById(R.id.viewDivider);
        // Only the last row hides its divider. Every other row sets it back to VISIBLE, because a
        // recycled view may earlier have been the last row with its divider hidden.
        if (position==getCount()-1){
            viewDivider.setVisibility(View.GONE);
        }else {
            viewDivider.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    //列表实体类
    public static class TimeRankingLVItem {
        //市场代号
        private int marketId;
        //市场名称
        private String marketName;
        //持仓量
        private String holding;
        //交易成交额
        private String tradeAmount;
        //交易成交笔数
        private String tradeCount;
        //市场状态
        private String state;
        //市场logo
        private String marketIcon;
        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public String getHolding() {
            return holding;
        }

        public void setHolding(String holding) {
            this.holding = holding;
        }

        public String getTradeAmount() {
            return tradeAmount;
        }

        public void setTradeAmount(String tradeAmount) {
            this.tradeAmount = tradeAmount;
        }

        public String getTradeCount() {
            return tradeCount;
        }

        /**
         * This is the only setter for tradeCount, the value that getTradeCount returns and getView
         * displays.
         */
        public void setTradecount(String tradecount) {
            this.tradeCount = tradecount;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getMarketIcon() {
            return marketIcon;
        }

        public void setMarketIcon(String marketIcon) {
            this.marketIcon = marketIcon;
        }

        /**
         * Returns a single-line summary of all seven fields, for logging.
         */
        @Override
        public String toString() {
            return "RankingLVItem->MarketInfo [ID=" + marketId + ", NAME="
                    + marketName + ", LOGO=" + marketIcon
                    + ", Holding=" + holding  + ", state=" +  state
                    + ", tradeAmount" + tradeAmount+",  tradeCount" + tradeCount
                    + "]";
        }
    }
}

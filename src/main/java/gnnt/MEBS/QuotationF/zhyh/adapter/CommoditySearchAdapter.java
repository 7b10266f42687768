/*
 * Lists commodity search results with name, code, market name and an add button whose icon shows
 * whether the item is already in the user's own selection. Market names come from the connection
 * service's market table, which is fetched once when the adapter is created. The chosen set and
 * the click listener are supplied from outside, and a click reports only the row position to that
 * listener.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;

import java.util.Hashtable;
import java.util.Set;

public class CommoditySearchAdapter extends BaseListAdapter<CommodityPropertyResponseVO.CommodityProperty> {

    private Set<CommodityPropertyResponseVO.CommodityProperty> mMyCommoditySet;
    private LayoutInflater mInflater;
    private Hashtable<String, MarketDataVO> mMarketTable;

    private OnSearchItemAddClickListener onItemAddClickListener;

    public CommoditySearchAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        // The market table is kept by reference from construction on, so later lookups see
        // whatever that table holds at bind time.
        mMarketTable = QuotationConnectionService.getInstance().getMarketDataTable();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_commodity_search, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_commodity_search_name);
            holder.tvCommodityID = (TextView) convertView.findViewById(R.id.tv_commodity_search_code);
            holder.tvMarketName = (TextView) convertView.findViewById(R.id.tv_commodity_search_market);
            holder.imgBtnAdd = (ImageButton) convertView.findViewById(R.id.imgBtn_commodity_search_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommodityPropertyResponseVO.CommodityProperty commodityItemInfo = mDataList.get(position);
        holder.tvName.setText(commodityItemInfo.getCommodityName());
        holder.tvCommodityID.setText(commodityItemInfo.commodityID);

        // The lookup is keyed by the item's market ID. An unknown market shows an empty string, so
        // a recycled row does not keep the previous market name.
        MarketDataVO marketDataVO = mMarketTable.get(commodityItemInfo.marketID);
        if (marketDataVO != null) {
            holder.tvMarketName.setText(marketDataVO.marketName);
        } else {
            holder.tvMarketName.setText("");
        }

        //"我的自选"中已添加该商品
        if (mMyCommoditySet != null && mMyCommoditySet.contains(commodityItemInfo)) {
            holder.imgBtnAdd.setImageResource(R.drawable.hq_ic_search_added);
        } else {//"我的自选"中没有该商品
            holder.imgBtnAdd.setImageResource(R.drawable.hq_ic_search_add);
        }
        // The listener is attached again on each bind so that the captured position belongs to the
        // row now shown, not to the row this view was first created for.
        holder.imgBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAddClickListener != null){
                    onItemAddClickListener.onItemAddClick(position);
                }
            }
        });
        return convertView;
    }

    public void setOnItemAddClickListener(OnSearchItemAddClickListener listener) {
        onItemAddClickListener = listener;
    }


    /**
     * The set is only stored, so rows already on screen keep their icon until the list is redrawn.
     */
    public void setMyCommoditySet(Set<CommodityPropertyResponseVO.CommodityProperty> set) {
        mMyCommoditySet = set;
    }


    static class ViewHolder {
        TextView tvName;
        TextView tvCommodityID;
        TextView tvMarketName;
        ImageButton imgBtnAdd;
    }

    public interface OnSearchItemAddClickListener{
        void onItemAddClick(int position);
    }
}

/*
 * Shows saved search-history entries in the same row layout used by commodity search. It fills in
 * name, code and market name from each SearchHistory. The add button is made invisible, which
 * keeps its space in the row.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.vo.SearchHistory;

public class CommodityHistoryAdapter extends BaseListAdapter<SearchHistory> {

    private LayoutInflater mInflater;

    public CommodityHistoryAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Rows are recycled through a ViewHolder stored as the view's tag, so findViewById only runs
      // when a new row is inflated.
      ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_commodity_search, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_commodity_search_name);
            holder.tvCommodityID = (TextView) convertView.findViewById(R.id.tv_commodity_search_code);
            holder.imgBtnAdd = (ImageButton) convertView.findViewById(R.id.imgBtn_commodity_search_add);
            holder.tvMarketName = (TextView) convertView.findViewById(R.id.tv_commodity_search_market);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind sets all three texts, so a recycled row never keeps values from an earlier
        // entry.
        SearchHistory commodityItemInfo = mDataList.get(position);
        holder.tvName.setText(commodityItemInfo.commodityName);
        holder.tvCommodityID.setText(commodityItemInfo.commodityId);
        holder.tvMarketName.setText(commodityItemInfo.marketName);
        // INVISIBLE rather than GONE keeps the column widths aligned with the search result rows.
        holder.imgBtnAdd.setVisibility(View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvCommodityID;
        TextView tvMarketName;
        ImageButton imgBtnAdd;
    }

}

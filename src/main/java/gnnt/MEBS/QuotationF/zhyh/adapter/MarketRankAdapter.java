/*
 * Drives an expandable list of market rankings. Each group title is a string resource, and the
 * children of each group are MarketRankItem entries held in a SparseArray keyed by group position.
 * Colours come from an RHColor palette built from the colour style saved in shared preferences,
 * and they can be swapped through setRhColor. Each child row shows name, code, current price, a
 * ranking value formatted by the item's group title resource, and the market name.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketRankResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.List;

public class MarketRankAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    public QuotationConnectionService mConnectionService;
    /**
     * 标题
     */
    private int[] mGroupTitles;
    /**
     * The children per group position come from here. A group with no entry counts as having zero
     * children.
     */
    private SparseArray<List<MarketRankItem>> mArray;
    protected RHColor mRhColor;

    public MarketRankAdapter(Context context, int[] titles) {
        mInflater = LayoutInflater.from(context);
        mConnectionService = QuotationConnectionService.getInstance();
        // The palette follows the saved colour style at construction time; later changes arrive
        // only through setRhColor.
        int style = new SharedPreferenceUtils(context).getColorStyle();
        mRhColor = new RHColor(style);
        mGroupTitles = titles;
    }

    @Override
    public int getGroupCount() {
        // The group count is fixed by the titles array, independent of how many groups have data.
        return mGroupTitles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mArray == null || mArray.get(groupPosition) == null) {
            return 0;
        }
        return mArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Only the reference is stored. The caller must refresh the list for the new data to appear.
     */
    public void setData(SparseArray<List<MarketRankItem>> array) {
        mArray = array;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_market_rank_group, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_market_rank_group);
        ImageView img = (ImageView) convertView.findViewById(R.id.img_market_rank_indicator);
        // The indicator icon switches with the expanded state on every bind, so a recycled group
        // view shows the right arrow.
        if (isExpanded) {
            img.setImageResource(R.drawable.ic_marketrank_indicatoro_open);
        } else {
            img.setImageResource(R.drawable.ic_marketrank_indicator);
        }
        tv.setText(mGroupTitles[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MarketRankItem item = null;
        // The child is read only when its group exists and childPosition lies inside that group's
        // list.
        if (mArray != null && mArray.get(groupPosition) != null && childPosition < mArray.get(groupPosition).size()) {
            item = mArray.get(groupPosition).get(childPosition);
        }
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_market_rank, parent, false);
        }
        MarketRankResponseVO.MarketRank data = item.marketSort;
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_market_rank_name);
        TextView tvCode = (TextView) convertView.findViewById(R.id.tv_market_rank_code);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_market_rank_price);
        TextView tvValue = (TextView) convertView.findViewById(R.id.tv_market_rank_value);
        TextView tvMarket = (TextView) convertView.findViewById(R.id.tv_market_rank_market);
        tvName.setText(item.marketSort.commodityName);
        tvCode.setText(data.commodityID);
        // The price uses the item's own precision, whereas the ranking value uses precision only
        // through getValueText.
        tvPrice.setText(CommonUtils.FloatToString(data.curPrice, item.precision));
        tvValue.setText(getValueText(item.groupNameRes, data, item.precision));
        String market = item.marketName;
        if (TextUtils.isEmpty(market)) {
            market = "--";
        }
        tvMarket.setText(market);

        tvName.setTextColor(mRhColor.clProductName);
        tvMarket.setTextColor(mRhColor.clProductName);
        tvCode.setTextColor(mRhColor.clCode);
        convertView.setBackgroundColor(mRhColor.clBackGround);
        // Status 0, 1 and 2 select the increase, decrease and equal colours. Any other status
        // leaves the price's existing colour as it is.
        if (data.status == 0) {
            tvPrice.setTextColor(mRhColor.clIncrease);
        } else if (data.status == 1) {
            tvPrice.setTextColor(mRhColor.clDecrease);
        } else if (data.status == 2) {
            tvPrice.setTextColor(mRhColor.clEqual);
        }
        // The value is coloured by status in groups 0 to 5. Every later group gets the equal
        // colour regardless of status.
        switch (groupPosition) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                if (data.status == 0) {
                    tvValue.setTextColor(mRhColor.clIncrease);
                } else if (data.status == 1) {
                    tvValue.setTextColor(mRhColor.clDecrease);
                } else if (data.status == 2) {
                    tvValue.setTextColor(mRhColor.clEqual);
                }
                break;
            default:
                tvValue.setTextColor(mRhColor.clEqual);
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The format follows the item's title resource. Rate lists and consignment lists give 2
     * decimals plus "%", so a value of 3.456 is passed as FloatToString(3.456, 2) followed by "%".
     * The volume-ratio list gives 2 decimals with no unit, the money list gives big-number text,
     * and any other title gives an empty string.
     */
    private String getValueText(int mGroupNameRes, MarketRankResponseVO.MarketRank data, int decimal) {
        String text = "";
        if (mGroupNameRes == R.string.hq_UpRateList//涨幅榜
                || mGroupNameRes == R.string.hq_DownRateList//跌幅榜
                || mGroupNameRes == R.string.hq_SwingList//波幅榜
                || mGroupNameRes == R.string.hq_MinUpRateList//分钟涨超榜
                || mGroupNameRes == R.string.hq_MinDownRateList) {//分钟跌超榜
            if (data.status == 0) {
                String s = text + "+";
            } else if (data.status == 1) {
                String s = text + "+";
            }
            text = CommonUtils.FloatToString(data.value, 2) + "%";
        } else if (mGroupNameRes == R.string.hq_VolRateList) {//量比榜
            text = CommonUtils.FloatToString(data.value, 2);
        } else if (mGroupNameRes == R.string.hq_ConsignRateDesc//委比榜
                || mGroupNameRes == R.string.hq_ConsignRateAsce) {//委比倒序
            text = CommonUtils.FloatToString(data.value, 2) + "%";
        } else if (mGroupNameRes == R.string.hq_MoneyList) {//资金流sort
            text = StrConvertTool.formatBigNumber(data.value);
        }
        return text;
    }

    public void setRhColor(RHColor rhColor) {
        this.mRhColor = rhColor;
    }

    /**
     * Bundles one ranking record with the market name and price precision needed to display it,
     * and with the title resource that decides how its value is formatted.
     */
    public static class MarketRankItem {
        public MarketRankResponseVO.MarketRank marketSort;//品种排行
        public String marketName;//市场名称
        public int precision;//精度
        public int groupNameRes;//要绑定的子项标题
    }
}

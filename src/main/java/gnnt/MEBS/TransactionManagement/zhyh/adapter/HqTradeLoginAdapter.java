/*
 * Backs a list of trade accounts. Each row shows one TradeMangerVO's market name, trade account
 * code and market image, with the image loaded through ImageLoaderUtil. The adapter keeps a
 * reference to the list passed in, so a caller that changes the list must call
 * notifyDataSetChanged itself. getView inflates a row only when no recycled view is offered;
 * otherwise it reuses the ViewHolder stored in the view's tag.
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
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;

import java.util.List;

//交易账户列表adapter
public class HqTradeLoginAdapter extends BaseAdapter{
    private Context mContext;
    private List<TradeMangerVO> mTradeLoginList;

    public HqTradeLoginAdapter(Context context,List<TradeMangerVO> tradeLoginList){
        this.mContext = context;
        this.mTradeLoginList = tradeLoginList;
    }

    @Override
    public int getCount() {
        return mTradeLoginList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTradeLoginList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply list indices, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in a ViewHolder tag, so recycled
        // rows skip the findViewById calls.
        if(convertView==null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.t_multi_acct_switch_item, parent, false);
            holder = new ViewHolder();
            holder.marketImageView = (ImageView) convertView.findViewById(R.id.tm_iv_market);
            holder.markertName = (TextView) convertView.findViewById(R.id.tm_tv_bind_member);
            holder.acctCode = (TextView) convertView.findViewById(R.id.tm_tv_bind_trade);
            holder.LoginTagImageView=(ImageView)convertView.findViewById(R.id.tm_iv_trade_login_logo);
            holder.multiAcctListBottomDivier=convertView.findViewById(R.id.tm_multi_acct_list_bottom_divier);
            holder.bindTag=(TextView)convertView.findViewById(R.id.t_bind_tag);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // The login marker is hidden on every bind, recycled rows included, so no row in this list
        // ever shows it.
        holder.LoginTagImageView.setVisibility(View.GONE);
        holder.markertName.setText(mTradeLoginList.get(position).getMarketNm());
        holder.acctCode.setText(mTradeLoginList.get(position).getTrade());
        //加载图片iconPath
        ImageLoaderUtil.displayImage(mContext, holder.marketImageView, mTradeLoginList.get(position).getMarketImgPath());
        return convertView;
    }

    class ViewHolder{
        ImageView marketImageView;//市场图标
        TextView markertName;
        TextView acctCode;
        ImageView LoginTagImageView;
        View multiAcctListBottomDivier;
        TextView bindTag;
    }
}

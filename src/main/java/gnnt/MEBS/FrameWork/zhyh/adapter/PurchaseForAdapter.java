/*
 * Flattens a list of groups into one list view of subscription rows. Each PurchaseForInfoVO
 * contributes getItemCount() entries; the first is drawn as a non-clickable title row and the rest
 * as content rows. getCount, getItem and getItemViewType each walk the groups with a running start
 * offset to map a flat position to a group and an index inside it. Every entry is a
 * comma-separated string: title rows read a logo path and a name, and content rows read eight
 * fields and wire a button that opens the subscription screen through shengou. The Context must be
 * a NewPurchaseActivity for that button to work.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.NewPurchaseActivity;
import gnnt.MEBS.FrameWork.zhyh.fragment.PurchaseForFragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.Widget.AdjustSizeTextView;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class PurchaseForAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater mInflater;
    private ImageLoaderOptions mOptions;
    private GnntImageLoader mImageLoader;
    private String fileServiceUrl;
    private ArrayList<PurchaseForFragment.PurchaseForInfoVO> purchaseForInfoList = new ArrayList<PurchaseForFragment.PurchaseForInfoVO>();
    /**
     * View-type values returned by getItemViewType and matched in getView and isEnabled.
     * getViewTypeCount reports two, so the list view recycles title and content rows separately.
     */
    private static final int TYPE_ITEM_TITLE = 0;
    private static final int TYPE_ITEM_CONTENT = 1;
    /**
     * Shown in place of a listing date that is empty or the literal string "null".
     */
    private static final String noData = "--";
    public PurchaseForAdapter(Context context, ArrayList<PurchaseForFragment.PurchaseForInfoVO> list) {
        this.context = context;
        this.purchaseForInfoList = list;
        this.mInflater = LayoutInflater.from(context);
        mImageLoader=GnntImageLoader.getInstance();
        mOptions=new ImageLoaderOptions(context);
        mOptions.setCacheOnDisk(true);
        mOptions.setCachePath(ImageLoaderOptions.getCachePath(context)+"zhyhCache");
        mOptions.setDefaultImageRes(R.drawable.default_logo);
        // The base URL is read once here, and title-row logo paths are appended to it.
        fileServiceUrl= MemoryData.getInstance().getZyhFileServiceURL();
    }

    /**
     * Swaps in a new group list without copying it and redraws; a null list yields zero rows.
     */
    public void setData(ArrayList<PurchaseForFragment.PurchaseForInfoVO> marketInfoList) {
        this.purchaseForInfoList = marketInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The total row count is the sum of every group's item count, title entries included; for
        // example, groups of 3 and 2 give 5 rows.
        int count = 0;
        if (purchaseForInfoList != null && !purchaseForInfoList.isEmpty()) {
            for (PurchaseForFragment.PurchaseForInfoVO  info : purchaseForInfoList) {
                count = count + info.getItemCount();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        if (purchaseForInfoList != null && !purchaseForInfoList.isEmpty()) {
            if (position < 0 || position > getCount()) {
                return null;
            }
            // Running offset of the current group's first flat position. With groups of 3 and 2,
            // position 4 gives index 4 in the first group, which is not below 3, so the offset
            // becomes 3 and the second group returns its item 1.
            int purchaseForFirstIndex = 0;
            for (PurchaseForFragment.PurchaseForInfoVO info : purchaseForInfoList) {
                int size = info.getItemCount();
                final int purchaseForIndex = position - purchaseForFirstIndex;
                if (purchaseForIndex < size) {
                    return info.getItem(purchaseForIndex);
                }
                purchaseForFirstIndex = purchaseForFirstIndex + size;
            }
        }
        return obj;
    }
    @Override
    public int getItemViewType(int position) {
        if (purchaseForInfoList != null && !purchaseForInfoList.isEmpty()) {
            if (position < 0 || position > getCount()) {
                return 1;
            }
            // A position is a title exactly when it equals some group's start offset; with groups
            // of 3 and 2, positions 0 and 3 are titles and positions 1, 2 and 4 are content.
            int purchaseForFirstIndex = 0;
            for (PurchaseForFragment.PurchaseForInfoVO marketinfo : purchaseForInfoList) {
                int size = marketinfo.getItemCount();
                final int purchaseForIndex = position - purchaseForFirstIndex;
                if (purchaseForIndex == 0) {
                    return 0;
                }
                purchaseForFirstIndex = purchaseForFirstIndex + size;
            }
        }
        // Positions that match no group start are content rows, and so is every position when the
        // list is null or empty.
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public boolean isEnabled(int position) {
        // Title rows return false so the list view gives them no click or selection.
        // areAllItemsEnabled returns false so that the list view asks this method for each row.
        boolean flag = true;
        final int type = getItemViewType(position);
        switch (type) {
            case TYPE_ITEM_CONTENT:
                flag = true;
                break;
            case TYPE_ITEM_TITLE:
                flag = false;
        }
        return flag;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder viewHolder=null;
        switch (type){
            case TYPE_ITEM_TITLE:
                // Title views are recycled only among title rows, so they get no holder, and their
                // child views are looked up on each bind.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_purchase_for_title, null);
                }
                ImageView purchase_for_logo= (ImageView) convertView.findViewById(R.id.iv_purchase_for_logo);
                TextView purchase_for_name= (TextView) convertView.findViewById(R.id.tv_purchase_for_titleName);
                String item= (String) getItem(position);
                try {
                    // Title entry format: field 0 is a logo path appended to fileServiceUrl and
                    // field 1 is the display name. A null entry or a missing field is caught and
                    // printed.
                    String[] value=item.split(",");
                    purchase_for_name.setText(value[1]);
                    mImageLoader.displayImage( purchase_for_logo,fileServiceUrl+ value[0],mOptions);
                }catch (Exception e){
                    System.out.print(e.toString());
                }
                break;
            case TYPE_ITEM_CONTENT:
                final String[] strArray;
                // A holder is built once per inflated content view and stored in its tag. Because
                // recycling is per view type, a recycled convertView here always carries a
                // ViewHolder.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_purchase_for_content, null);
                    viewHolder=new ViewHolder();
                    viewHolder.tvName= (AdjustSizeTextView) convertView.findViewById(R.id.tv_purchase_for_name);
                    viewHolder.tvCode= (AdjustSizeTextView) convertView.findViewById(R.id.tv_purchase_for_code);
                    viewHolder.tvPrice= (AdjustSizeTextView) convertView.findViewById(R.id.tv_purchase_for_price);
                    viewHolder.tvCount= (AdjustSizeTextView) convertView.findViewById(R.id.tv_purchase_for_count);
                    viewHolder.tvStartTime= (AdjustSizeTextView) convertView.findViewById(R.id.tv_purchase_for_startTime);
                    viewHolder.tvEndTime= (AdjustSizeTextView) convertView.findViewById(R.id.tv_purchase_for_endTime);
                    viewHolder.tvPurchaseFor=(TextView)convertView.findViewById(R.id.tv_purchase_for);
                    viewHolder.tvListingDate=(AdjustSizeTextView)convertView.findViewById(R.id.tv_purchase_for_listingDate);
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder= (ViewHolder) convertView.getTag();
                }
                String item1= (String) getItem(position);
                try {
                    // Content entry fields by index: 0 is passed on as the market ID, 1 is the
                    // code and is also passed as the commodity ID, 2 is the name, 3 is the price,
                    // and 4 to 7 fill the count, start-time, end-time and listing-date views.
                    strArray= item1.split(",");
                    viewHolder.tvCode.setText(strArray[1]);
                    viewHolder.tvName.setText(strArray[2]);
                    // The price string is parsed to a double, formatted by fmtDouble2, and
                    // followed by a string-resource suffix.
                    viewHolder.tvPrice.setText(StrConvertTool.fmtDouble2(StrConvertTool.strToDouble(strArray[3])) +context.getResources().getString(R.string.SingleMarketFrameWorkNoPhone_PurchaseForAdapter_java_0));
                    viewHolder.tvCount.setText(strArray[4]);
                    viewHolder.tvStartTime.setText(strArray[5]);
                    viewHolder.tvEndTime.setText(strArray[6]);
                    // The listener is replaced on every bind, so a recycled view opens the
                    // subscription for the row it now shows; it captures this row's split fields.
                    viewHolder.tvPurchaseFor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shengou(strArray[0],strArray[1]);
                        }
                    });
                    if(TextUtils.isEmpty(strArray[7])||strArray[7].equals("null")){
                        viewHolder.tvListingDate.setText(noData);
                    }else{
                        viewHolder.tvListingDate.setText(strArray[7]);
                    }
                }catch (Exception e){
                    // Any failure, such as an entry with fewer than eight fields, is printed here,
                    // and views set before the failing step keep their new text.
                    e.printStackTrace();
                }
                break;
        }
        return convertView;
    }
    /**打开申购界面
     * @param marketID 市场id
     * @param commodityID 商品id
     * */
    private void shengou(String marketID,String commodityID) {
        // Builds a subscription request for the given market and commodity with trade mode "1" and
        // asks the trade-management module for the matching screen.
        IssueSubscribeVO issueVo = new IssueSubscribeVO();
        issueVo.setMarketId(marketID);
        issueVo.setCommodityId(commodityID);
        issueVo.setTradeModeId("1");
        try {
            Fragment fragment = TradeManagementInterface.getInstance().gotoIssueSubscribeViewByIssueVO(issueVo);
            // A null fragment closes the hosting activity. Otherwise the fragment is added with no
            // container, tagged with its class name, and put on the back stack so that Back
            // removes it. A context that is not a NewPurchaseActivity throws ClassCastException,
            // which the catch below prints and logs.
            if (fragment == null) {
                ((NewPurchaseActivity) context).finish();
            } else {
                ((NewPurchaseActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, fragment.getClass().getName()).addToBackStack(null).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(PurchaseForAdapter.class.getName(), e.getMessage());
        }
    }
    /**
     * Caches the content-row views so that findViewById runs only when a content view is first
     * inflated.
     */
    static class ViewHolder {
        public AdjustSizeTextView tvName;//名称
        public AdjustSizeTextView tvCode;//商品代码
        public AdjustSizeTextView tvPrice;//申购价
        public AdjustSizeTextView tvCount;//计划申购量
        public AdjustSizeTextView tvStartTime;//开始时间
        public AdjustSizeTextView tvEndTime;//结束时间
        public AdjustSizeTextView tvListingDate;//上市时间
        public TextView tvPurchaseFor;//申购
    }
}

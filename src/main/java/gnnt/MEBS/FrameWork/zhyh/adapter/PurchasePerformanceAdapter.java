/*
 * Uses a grouped flat-list scheme for subscription performance rows. Each
 * PurchasePerformanceInfoVO supplies getItemCount() comma-separated entries; the first is drawn as
 * a disabled title with a logo and a caption, and the rest as price rows. The list starts empty
 * and is filled through setList. getCount, getItem and getItemViewType share one offset walk over
 * the groups to turn a flat position into a group and an index. Content rows format price,
 * previous close, change, percent change and listing date, and show "--" where a field is empty,
 * the literal "null", or zero as each field defines it.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.fragment.PurchasePerformanceFragment;
import gnnt.MEBS.Widget.AdjustSizeTextView;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class PurchasePerformanceAdapter extends BaseAdapter{

    private Context context;

    /**
     * Shared loader; each title logo is fetched from fileServiceUrl plus the entry's path.
     */
    private GnntImageLoader mImageLoader;//图片缓存类

    private ImageLoaderOptions mOptions;//图片缓存设置类

    /**
     * Read once in the constructor; changes made later in MemoryData are not seen.
     */
    private String fileServiceUrl;//远程图片路径

    /**
     * Placeholder for a listing date that is empty or the literal string "null".
     */
    private static final String noData = "--";

    private LayoutInflater mInflater;

    /**
     * Type 0 marks a group's first entry, drawn as a title. getViewTypeCount reports two types, so
     * title and price views are recycled separately.
     */
    private static final int TYPE_MARKET_ITEM = 0;

    private static final int TYPE_ITEM = 1;

    /**
     * Starts as an empty list, so the adapter shows zero rows until setList is called.
     */
    private ArrayList<PurchasePerformanceFragment.PurchasePerformanceInfoVO> purchasePerformanceInfoList
            = new ArrayList<PurchasePerformanceFragment.PurchasePerformanceInfoVO>();

    public PurchasePerformanceAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        mImageLoader=GnntImageLoader.getInstance();
        mOptions=new ImageLoaderOptions(context);
        // Logos are cached on disk under a subdirectory appended to the loader's cache path, and
        // default_logo is used when no loaded image is available.
        mOptions.setCacheOnDisk(true);
        mOptions.setCachePath(ImageLoaderOptions.getCachePath(context)+"zhyhCache");
        mOptions.setDefaultImageRes(R.drawable.default_logo);
        fileServiceUrl= MemoryData.getInstance().getZyhFileServiceURL();
    }

    /**
     * Replaces the group list without copying it and redraws; a null list yields zero rows.
     */
    public void setList(ArrayList<PurchasePerformanceFragment.PurchasePerformanceInfoVO> marketInfoList) {
        this.purchasePerformanceInfoList = marketInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the sum of every group's item count, title entries included; for
        // example, groups of 2 and 4 give 6 rows.
        int count = 0;
        if (purchasePerformanceInfoList != null && !purchasePerformanceInfoList.isEmpty()) {
            for (PurchasePerformanceFragment.PurchasePerformanceInfoVO  info : purchasePerformanceInfoList) {
                count = count + info.getItemCount();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        if (purchasePerformanceInfoList != null && !purchasePerformanceInfoList.isEmpty()) {
            if (position < 0 || position > getCount()) {
                return null;
            }
            // Offset walk: with groups of 2 and 4, position 5 gives index 5 in the first group,
            // which is not below 2, so the offset becomes 2 and the second group returns its item
            // 3.
            int purchasePerformanceFirstIndex = 0;
            for (PurchasePerformanceFragment.PurchasePerformanceInfoVO info : purchasePerformanceInfoList) {
                int size = info.getItemCount();
                final int purchasePerformanceIndex = position - purchasePerformanceFirstIndex;
                if (purchasePerformanceIndex < size) {
                    return info.getItem(purchasePerformanceIndex);
                }
                purchasePerformanceFirstIndex = purchasePerformanceFirstIndex + size;
            }
        }
        return obj;
    }
    @Override
    public int getItemViewType(int position) {
        if (purchasePerformanceInfoList != null && !purchasePerformanceInfoList.isEmpty()) {
            if (position < 0 || position > getCount()) {
                return 1;
            }
            // A position is a title only when it equals a group's start offset; with groups of 2
            // and 4, positions 0 and 2 are titles.
            int purchasePerformanceFirstIndex = 0;
            for (PurchasePerformanceFragment.PurchasePerformanceInfoVO marketinfo : purchasePerformanceInfoList) {
                int size = marketinfo.getItemCount();
                final int purchasePerformanceIndex = position - purchasePerformanceFirstIndex;
                if (purchasePerformanceIndex == 0) {
                    return 0;
                }
                purchasePerformanceFirstIndex = purchasePerformanceFirstIndex + size;
            }
        }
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
        // Title rows are disabled so the list view gives them no click or selection, and
        // areAllItemsEnabled returning false makes the list view check each row.
        boolean flag = true;
        final int type = getItemViewType(position);
        switch (type) {
            case TYPE_ITEM:
                flag = true;
                break;
            case TYPE_MARKET_ITEM:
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
            case TYPE_MARKET_ITEM:
                // Title views carry no holder; their child views are looked up on every bind.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_purchase_for_title, null);
                }
                ImageView purchase_for_logo= (ImageView) convertView.findViewById(R.id.iv_purchase_for_logo);
                TextView will_purchase_time= (TextView) convertView.findViewById(R.id.tv_purchase_for_titleName);
                String item= (String) getItem(position);
                try {
                    // Title entry format: field 0 is a logo path appended to fileServiceUrl, and
                    // field 1 is the caption text. A null entry or a missing field is caught and
                    // printed.
                    String[] value=item.split(",");
                    will_purchase_time.setText(value[1]);
                    mImageLoader.displayImage(purchase_for_logo, fileServiceUrl + value[0], mOptions);
                }catch (Exception e){
                    System.out.print(e.toString());
                }
                break;
            case TYPE_ITEM:
                final String[] strArray;
                // The holder is created only when a price view is first inflated; a recycled price
                // view always has one in its tag because recycling is per view type.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_purchase_performance, null);
                    viewHolder=new ViewHolder();
                    viewHolder.tvName= (AdjustSizeTextView) convertView.findViewById(R.id.tv_list_performance_name);
                    viewHolder.tvCode= (AdjustSizeTextView) convertView.findViewById(R.id.tv_list_performance_code);
                    viewHolder.tvIncrease= (AdjustSizeTextView) convertView.findViewById(R.id.tv_list_performance_unit_increase);
                    viewHolder.tvUpAndDown= (AdjustSizeTextView) convertView.findViewById(R.id.tv_list_performance_upAndDown);
                    viewHolder.tvPrice= (AdjustSizeTextView) convertView.findViewById(R.id.tv_list_performance_price);
                    viewHolder.tvYesterday= (AdjustSizeTextView) convertView.findViewById(R.id.tv_list_performance_price_yesterday);
                    viewHolder.tvListingDate=(AdjustSizeTextView)convertView.findViewById(R.id.tv_list_performance_listing_date);
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder= (ViewHolder) convertView.getTag();
                }
                String item1= (String) getItem(position);
                try {
                    // Fields by index: 1 is the code, 2 the name, 3 the current price, 4 the
                    // previous close, 5 the change amount, 6 the percent change and 7 the listing
                    // date; field 0 is not read here.
                    strArray = item1.split(",");
                    viewHolder.tvName.setText(strArray[2]);
                    viewHolder.tvCode.setText(strArray[1]);
                    viewHolder.tvPrice.setText(StrConvertTool.fmtDouble2(StrConvertTool.strToDouble(strArray[3])) + "元");
                    // The previous close shows "--" when it is empty, "null" or numerically zero,
                    // so "0.00" also counts as zero here. A non-numeric value makes parseDouble
                    // throw, and the catch below handles it.
                    if (TextUtils.isEmpty(strArray[4]) || strArray[4].equals("null")) {
                        viewHolder.tvYesterday.setText("--");
                    } else {
                        if (Double.parseDouble(strArray[4]) == 0) {
                            viewHolder.tvYesterday.setText("--");
                        } else {
                            viewHolder.tvYesterday.setText(StrConvertTool.fmtDouble2(StrConvertTool.strToDouble(strArray[4])) + context.getResources().getString(R.string.SingleMarketFrameWorkNoPhone_PurchasePerformanceAdapter_java_0));
                        }
                    }
                    // For the change amount only the exact string "0" counts as zero, so "0.00" is
                    // displayed. The value is shown as received, without reformatting, followed by
                    // a string-resource suffix.
                    if (TextUtils.isEmpty(strArray[5]) || strArray[5].equals("null") || strArray[5].equals("0")) {
                        viewHolder.tvUpAndDown.setText("--");
                    } else {
                        viewHolder.tvUpAndDown.setText(strArray[5] + context.getResources().getString(R.string.SingleMarketFrameWorkNoPhone_PurchasePerformanceAdapter_java_1));
                    }
                    if (TextUtils.isEmpty(strArray[6]) || strArray[6].equals("null") || strArray[6].equals("0")) {
                        viewHolder.tvIncrease.setText("--");
                    } else {
                        // Any "%" in the incoming value is cut off before formatting and one "%"
                        // is added back, so "1.5%" and "1.5" are both formatted from 1.5 and end
                        // with a single percent sign.
                        if (strArray[6].contains("%")) {
                            String[] aa = strArray[6].split("%");
                            viewHolder.tvIncrease.setText(StrConvertTool.fmtDouble2(StrConvertTool.strToDouble(aa[0])) + "%");
                        } else {
                            viewHolder.tvIncrease.setText(StrConvertTool.fmtDouble2(StrConvertTool.strToDouble(strArray[6])) + "%");

                        }
                    }
                    // An empty or "null" listing date shows the placeholder instead.
                    if (TextUtils.isEmpty(strArray[7]) || strArray[7].equals("null")) {
                        viewHolder.tvListingDate.setText(noData);
                    } else {
                        viewHolder.tvListingDate.setText(strArray[7]);
                    }
                }catch (Exception e){
                    // Any failure, such as an entry with fewer than eight fields, is printed, and
                    // views set before the failing step keep their new text.
                    e.printStackTrace();
                }
                break;
        }
        return convertView;
    }
    /**
     * Caches the price-row views so that findViewById runs only when a price view is first
     * inflated.
     */
    static class ViewHolder {
        public AdjustSizeTextView tvName;//名称
        public AdjustSizeTextView tvCode;//商品代码
        public AdjustSizeTextView tvIncrease;//涨幅
        public AdjustSizeTextView tvUpAndDown;//涨跌额
        public AdjustSizeTextView tvPrice;//当前价
        public AdjustSizeTextView tvYesterday;//上日收盘
        public AdjustSizeTextView tvListingDate;//上市时间
    }
}

/*
 * Shows a flat list that mixes three kinds of rows, chosen by each item's type field. Type 0 is a
 * date header, type 1 is a market title with a logo, and type 2 is a product row with name, code,
 * price, counts and listing date. setData replaces the whole list and triggers a refresh, and
 * getCount treats a null list as empty. getView inflates one layout per type and keeps its views
 * in a holder stored as the view's tag. It relies on the list view passing back only recycled
 * views of the same type.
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
import gnnt.MEBS.FrameWork.zhyh.fragment.WillPurchaseFragment;
import gnnt.MEBS.Widget.AdjustSizeTextView;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.List;

public class WillPurchaseAdapter extends BaseAdapter {

    /**
     * This placeholder is shown when a product has no listing date.
     */
    public static final String noData = "--";
    protected String tag = this.getClass().getName();
    /**
     * The list starts empty rather than null, so the count is 0 before the first setData.
     */
    private List<WillPurchaseFragment.willPurchaseInfoVO> list = new ArrayList<WillPurchaseFragment.willPurchaseInfoVO>();
    private LayoutInflater inflater;
    private GnntImageLoader mImageLoader;
    private ImageLoaderOptions mOptions;
    private String fileServiceUrl;

    public WillPurchaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = new ImageLoaderOptions(context);
        mOptions.setCacheOnDisk(true);
        // "zhyhCache" is appended directly to the loader's default cache path, with no separator
        // added here.
        mOptions.setCachePath(ImageLoaderOptions.getCachePath(context) + "zhyhCache");
        mOptions.setDefaultImageRes(R.drawable.default_logo);
        fileServiceUrl = MemoryData.getInstance().getZyhFileServiceURL();
    }


    /**
     * The adapter keeps the caller's list itself, not a copy. Passing null gives a count of 0.
     */
    public void setData(ArrayList<WillPurchaseFragment.willPurchaseInfoVO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * BaseAdapter requires every value from getItemViewType to lie from 0 up to this count minus
     * 1, so item types must be 0, 1 or 2.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same type value selects both the layout to inflate and the fields to bind.
        int type = getItemViewType(position);
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        if (null == convertView) {
            // For a type other than 0, 1 or 2, nothing is inflated and the method returns the null
            // convertView unchanged.
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_willpurchase_date_layout, parent, false);
                    viewHolder1 = new ViewHolder1();
                    viewHolder1.will_purchase_date = (TextView) convertView.findViewById(R.id.tv_will_purchase_date);
                    convertView.setTag(viewHolder1);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_new_purchase_title, parent, false);
                    viewHolder2 = new ViewHolder2();
                    viewHolder2.will_purchase_logo = (ImageView) convertView.findViewById(R.id.iv_will_purchase_logo);
                    viewHolder2.will_purchase_market_name = (TextView) convertView.findViewById(R.id.tv_will_purchase_titleName);
                    convertView.setTag(viewHolder2);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.item_new_purchase_content, parent, false);
                    viewHolder3 = new ViewHolder3();
                    viewHolder3.tvName = (AdjustSizeTextView) convertView.findViewById(R.id.tv_will_purchase_name);
                    viewHolder3.tvCode = (AdjustSizeTextView) convertView.findViewById(R.id.tv_will_purchase_code);
                    viewHolder3.tvPrice = (AdjustSizeTextView) convertView.findViewById(R.id.tv_will_purchase_price);
                    viewHolder3.tvCount = (AdjustSizeTextView) convertView.findViewById(R.id.tv_will_purchase_count);
                    viewHolder3.tvStorageCount = (AdjustSizeTextView) convertView.findViewById(R.id.tv_will_purchase_storage_count);
                    viewHolder3.tvListingDate = (AdjustSizeTextView) convertView.findViewById(R.id.tv_purchase_listing_data);
                    convertView.setTag(viewHolder3);
                    break;
            }
        } else {
            // The tag cast matches the type because recycling is grouped by view type. A type-0
            // row only ever receives a recycled type-0 view.
            switch (type) {
                case 0:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case 1:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case 2:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }

        // If an exception occurs while binding, for example because info is null, it is printed
        // and the row is returned with whatever fields were set before the failure.
        try {
            switch (type) {
                case 0:
                    viewHolder1.will_purchase_date.setText(list.get(position).date);
                    break;
                case 1:
                    viewHolder2.will_purchase_market_name.setText(list.get(position).name);
                    // The logo URL is the file-service base URL joined directly with the item's
                    // logo path.
                    mImageLoader.displayImage(viewHolder2.will_purchase_logo, fileServiceUrl + list.get(position).logo, mOptions);
                    break;
                case 2:
                    viewHolder3.tvName.setText(list.get(position).info.getShopName());
                    viewHolder3.tvCode.setText(list.get(position).info.getShopCode());
                    // The price is formatted with StrConvertTool.fmtDouble2 from the numeric FXJ
                    // value. A localized suffix, taken from MemoryData's activity resources, is
                    // then appended.
                    viewHolder3.tvPrice.setText(StrConvertTool.fmtDouble2(list.get(position).info.getFXJ().doubleValue()) + MemoryData.getInstance().getActivity().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_WillPurchaseAdapter_java_0));
                    // Appending "" makes the argument a String, so setText shows the count as text
                    // rather than using an int as a resource id.
                    viewHolder3.tvCount.setText(list.get(position).info.getPurchaseCount() + "");
                    viewHolder3.tvStorageCount.setText(list.get(position).info.getRKCount() + "");
                    // TextUtils.isEmpty is true for both null and "", and either case shows "--".
                    if (TextUtils.isEmpty(list.get(position).info.getSCRQ())) {
                        viewHolder3.tvListingDate.setText(noData);
                    } else {
                        viewHolder3.tvListingDate.setText(list.get(position).info.getSCRQ());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Each holder stores the views of one row type, filled once at inflation, so binding does not
     * need findViewById.
     */
    public class ViewHolder1 {
        public TextView will_purchase_date;
    }


    public class ViewHolder2 {
        public ImageView will_purchase_logo;
        public TextView will_purchase_market_name;
    }

    public class ViewHolder3 {
        public AdjustSizeTextView tvName;
        public AdjustSizeTextView tvCode;
        public AdjustSizeTextView tvPrice;
        public AdjustSizeTextView tvCount;
        public AdjustSizeTextView tvStorageCount;
        public AdjustSizeTextView tvListingDate;
    }

}

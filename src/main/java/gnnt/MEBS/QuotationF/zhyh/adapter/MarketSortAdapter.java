/*
 * Backs a market list the user can reorder and tick. Each MarketInfoItem pairs a market's info
 * with a checked flag kept in the item itself. Rows show the market name, the checkbox state and a
 * logo loaded from the file-server URL plus the market's logo path. Moving entries with exchange
 * and ticking entries change the same list that getList returns. getCheckedList collects the
 * ticked entries in list order.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：市场排序列表适配器
 */
public class MarketSortAdapter extends BaseAdapter {
    private List<MarketInfoItem> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * This list is reused on every getCheckedList call and is cleared and refilled each time.
     */
    private List<MarketInfoItem> mCheckedList = new ArrayList<>();

    private GnntImageLoader mImageLoader;
    private ImageLoaderOptions mOptions;
    private String mFileServerUrl;

    public MarketSortAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = ImageLoaderOptions.getDefaultOptions(context);
        // The file-server URL is read once here and prefixed to each logo path in getView.
        mFileServerUrl = QuotationManager.getInstance().getQuotationStartInfo().getFileServerUrl();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MarketInfoItem getItem(int position) {
        // Returns null for an empty list; otherwise the position must be in range.
        return mList != null&&mList.size()!= 0 ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class MarketInfoItem {
        public QuotationStartInfoVO.FrameMarketInfo marketInfo;
        public boolean isChecked;

        @Override
        public String toString() {
            // The display string is the market name, which requires marketInfo to be set.
            return marketInfo.marketName;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, and convertView is not reused.
        View v = mInflater.inflate(R.layout.hq_item_marketsort, parent, false);
        MarketInfoItem item = mList.get(position);
        TextView tvName = (TextView) v.findViewById(R.id.tv_marketsort_name);
        ImageView imgLogo = (ImageView) v.findViewById(R.id.img_marketsort_logo);
        CheckBox cbCheck = (CheckBox) v.findViewById(R.id.cb_market_ischeck);
        tvName.setText(item.marketInfo.marketName);
        cbCheck.setChecked(item.isChecked);
        mImageLoader.displayImage(imgLogo, mFileServerUrl + item.marketInfo.marketLogo, mOptions);
        return v;
    }

    /**
     * Toggles the item's flag and updates the given row's checkbox directly, without a full
     * refresh.
     */
    public void setCheckChanged(View view, int position) {
        CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cb_market_ischeck);
        MarketInfoItem item = mList.get(position);
        item.isChecked = !item.isChecked;
        cbCheck.setChecked(item.isChecked);

    }

    public void setCheckedAll(boolean isCheck) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isChecked = isCheck;
        }
        notifyDataSetChanged();
    }

    /**
     * The moved item is inserted first and its old slot removed afterwards, which shifts the
     * indices. For [A,B,C,D], exchange(0,2) inserts A at 3, giving [A,B,C,A,D], then removes index
     * 0, giving [B,C,A,D]. exchange(3,1) inserts D at 1, giving [A,D,B,C,D], then removes index 4.
     */
    public void exchange(int pos_start, int pos_end) {
        MarketInfoItem sItem = getItem(pos_start);
        if (pos_start < pos_end) {
            mList.add(pos_end + 1, sItem);
            mList.remove(pos_start);
        } else {
            mList.add(pos_end, sItem);
            mList.remove(pos_start + 1);
        }

        notifyDataSetChanged();

    }

    public List<MarketInfoItem> getList() {
        return mList;
    }

    /**
     * The caller's list is stored by reference, so later changes to it by either side show up
     * here.
     */
    public void setList(List<MarketInfoItem> array) {
        mList = array;
        notifyDataSetChanged();
    }

    /**
     * The same list instance is returned each time, so its contents change on the next call.
     */
    public List<MarketInfoItem> getCheckedList() {
        mCheckedList.clear();
        for (int i = 0; i < mList.size(); i++) {
            MarketInfoItem item = mList.get(i);
            if (item.isChecked) {
                mCheckedList.add(item);
            }
        }
        return mCheckedList;
    }
}

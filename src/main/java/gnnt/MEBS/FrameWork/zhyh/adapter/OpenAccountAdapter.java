/*
 * Backs a list of markets the user can pick to open accounts in. Each row shows the market logo,
 * loaded through the shared image loader from the file-service URL plus the logo path, and the
 * market name. It also shows either a check image or, when the market already carries an opened
 * status, that status text in its place. Callers flip a selection with setCheckChanged and read
 * the current picks with getCheckedList, and both work on the same MarketInfoItem objects held in
 * the list.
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
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

import java.util.ArrayList;

public class OpenAccountAdapter extends BaseAdapter {

    private ArrayList<MarketInfoItem> mList;
    private Context context;
    /**
     * Reused buffer: getCheckedList clears and refills it on every call, so a list returned
     * earlier changes when the method is called again.
     */
    private ArrayList<MarketInfoItem> mCheckList;//读取选项数值的存数值的数组
    private GnntImageLoader mImageLoader;
    private ImageLoaderOptions mOptions;
    private String fileServiceUrl;

    public OpenAccountAdapter(Context context, ArrayList<MarketInfoItem> mList) {
        this.mList = mList;
        this.context = context;
        mCheckList = new ArrayList<MarketInfoItem>();
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = new ImageLoaderOptions(context);
        // Logos are cached on disk under a subdirectory appended to the loader's cache path, and
        // default_logo is shown when no loaded image is available.
        mOptions.setCacheOnDisk(true);
        mOptions.setDefaultImageRes(R.drawable.default_logo);
        mOptions.setCachePath(ImageLoaderOptions.getCachePath(context) + "zhyhCache");
        // The base URL is read once at construction and each MarketInfo logo path is appended to
        // it, so a later change in MemoryData does not reach this adapter.
        fileServiceUrl = MemoryData.getInstance().getZhyhFileServiceURL();
    }

    /**
     * Replaces the backing list without copying it and redraws. Check state lives in the items, so
     * it carries over only if the same item objects are passed back.
     */
    public void setList(ArrayList<MarketInfoItem> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Toggles the item at position in place and redraws; position must lie inside mList.
     */
    public void setCheckChanged(int position) {
        MarketInfoItem item = mList.get(position);
        item.setChecked(!item.isChecked());
        notifyDataSetChanged();
    }

    /**
     * Scans in list order, so checked items come back in display order; the result is empty when
     * nothing is checked.
     */
    public ArrayList<MarketInfoItem> getCheckedList() {
        mCheckList.clear();
        for (int i = 0; i < mList.size(); i++) {
            MarketInfoItem item = mList.get(i);
            if (item.isChecked) {
                mCheckList.add(item);
            }
        }
        return mCheckList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_open_account_adapter, null);
        MarketInfoItem memberInfoItem = mList.get(position);
        ImageView online_market_select = (ImageView) view
                .findViewById(R.id.iv_online_market_select);
        ImageView online_market_logo = (ImageView) view.findViewById(R.id.iv_online_market_logo);
        TextView txt = (TextView) view.findViewById(R.id.tv_state);
        TextView online_market_name = (TextView) view.findViewById(R.id.tv_online_market_name);
        mImageLoader.displayImage(online_market_logo, fileServiceUrl + memberInfoItem.getMarketInfo().getLogo(), mOptions);
        online_market_name.setText(memberInfoItem.getMarketInfo().getName());
        if (memberInfoItem.isChecked) {
            online_market_select.setBackgroundResource(R.drawable.market_checked);
        } else {
            online_market_select.setBackgroundResource(R.drawable.market_unchecked);
        }
        // A non-empty opened status takes precedence over selection: the check image is hidden and
        // the status text is shown instead. Items start with an empty status, so they show the
        // check image until setOpened is given a value.
        if (!TextUtils.isEmpty(memberInfoItem.getOpened())) {
            online_market_select.setVisibility(View.GONE);
            txt.setVisibility(View.VISIBLE);
            txt.setText(memberInfoItem.getOpened());
            view.setClickable(false);
        }
        return view;
    }

    /**
     * Row model wrapping one market with its selection flag and opened status. marketInfo must be
     * set before the row is drawn or printed, because getView and toString read it without a null
     * check.
     */
    public static class MarketInfoItem {
        private MarketResponseVO.MarketInfo marketInfo;
        private boolean isChecked = false;
        private String isOpened = "";

        public MarketResponseVO.MarketInfo getMarketInfo() {
            return marketInfo;
        }

        public void setMarketInfo(MarketResponseVO.MarketInfo marketInfo) {
            this.marketInfo = marketInfo;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public String getOpened() {
            return isOpened;
        }

        public void setOpened(String status) {
            isOpened = status;
        }

        @Override
        public String toString() {
            return marketInfo.getName();
        }
    }
}

/*
 * Backs a grid of financing markets using the same cell layout as the market grid: a logo over the
 * market name. The logo is loaded from the file service URL plus the item's logo path. Row IDs are
 * the items' market IDs, and the list given to the constructor is used directly for the count and
 * for lookups.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.FinancingResponseVO;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

public class FinancingMarketAdapter extends BaseAdapter {
    /**
     * Folder name appended to the loader's cache path; it is shared by every instance.
     */
    private static String CACHE_PATH = "MarketCache";//定义缓存路径
    String tag = getClass().getName();
    private List<FinancingResponseVO.FinancingInfo> marketInfoItemList;
    private LayoutInflater inflater;
    private GnntImageLoader mImageLoader;
    private ImageLoaderOptions mOptions;
    private String mServiceUrl;

    /**
     * The list must not be null, because it is logged first. The file service URL is read once
     * here, so a later change to it only reaches adapters built afterwards.
     */
    public FinancingMarketAdapter(Context context, List<FinancingResponseVO.FinancingInfo> marketInfoItemList) {
        GnntLog.d(tag, marketInfoItemList.toString());
        this.marketInfoItemList = marketInfoItemList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = new ImageLoaderOptions(context);
        mOptions.setDefaultImageRes(R.drawable.default_logo);
        mOptions.setCachePath(ImageLoaderOptions.getCachePath(context) + CACHE_PATH);
        mServiceUrl = MemoryData.getInstance().getZyhFileServiceURL();
    }

    @Override
    public int getCount() {
        // The count follows the list held since construction; this class has no way to replace it.
        return marketInfoItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return marketInfoItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are market IDs, not positions, so two items with the same market share an ID.
        return marketInfoItemList.get(position).getMarketID();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new cell without a parent and ignores convertView.
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.item_market_gridview, null);
        FinancingResponseVO.FinancingInfo marketInfo = marketInfoItemList.get(position);
        ImageView mItemImage1 = (ImageView) frameLayout.findViewById(R.id.iv_logo);
        mImageLoader.displayImage(mItemImage1, mServiceUrl + marketInfo.getLogo(), mOptions);
        TextView mItemTitle = (TextView) frameLayout.findViewById(R.id.tv_title);
        mItemTitle.setText(marketInfoItemList.get(position).getMarketName());
        return frameLayout;
    }
}

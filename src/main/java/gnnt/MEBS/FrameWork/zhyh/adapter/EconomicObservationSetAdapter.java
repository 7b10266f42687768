/*
 * Backs a draggable grid where the user picks and reorders members. Each cell shows a member's
 * logo, its name and a check box bound to MemberInfoItem.isChecked. Taps go through
 * setCheckChanged, bulk selection through setCheckedAll, and drag-and-drop through exchange; all
 * three edit the items held in mList. getList hands back that same list, so the caller can read
 * the chosen order and checks.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.DragGridView.DragGridView;
import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.EconomicObservationSetActivity;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

import java.util.ArrayList;
import java.util.List;

public class EconomicObservationSetAdapter extends DragGridView.BaseDragAdapter {

    /**
     * Starts empty so counting works before setList runs; setList may replace it with null, which
     * getCount and getItem treat as empty.
     */
    private List<MemberInfoItem> mList = new ArrayList<MemberInfoItem>();
    boolean isVisible = true;
    private LayoutInflater mInflater;

    private String fileServiceUrl;
    private ImageLoaderOptions mOptions;
    private GnntImageLoader mImageLoader;

    public EconomicObservationSetAdapter(EconomicObservationSetActivity setActivity) {
        mInflater = LayoutInflater.from(setActivity);
        fileServiceUrl = MemoryData.getInstance().getZhyhFileServiceURL();
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = new ImageLoaderOptions(setActivity);
        mOptions.setDefaultImageRes(R.drawable.np_default_marketlogo);
        mOptions.setCachePath(ImageLoaderOptions.getCachePath(setActivity) + "zhyhCache");
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MemberInfoItem getItem(int position) {
        // Returns null for an absent or empty list; otherwise the index must be in range.
        return mList == null || mList.size() == 0 ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MemberInfoItem marketInfoItem = mList.get(position);
        // A new cell is inflated on each call, so its check box always matches the item's current
        // isChecked.
        View view = mInflater.inflate(R.layout.item_economic_observation_set, parent, false);
        TextView tvMarketName = (TextView) view.findViewById(R.id.tv_market_name);
        ImageView ivMarketLogo = (ImageView) view.findViewById(R.id.iv_market_logo);
        CheckBox cbMarketCheck = (CheckBox) view.findViewById(R.id.cb_market_check);
        tvMarketName.setText(marketInfoItem.marketInfo.getName());
        cbMarketCheck.setChecked(marketInfoItem.isChecked);
        mImageLoader.displayImage(ivMarketLogo, fileServiceUrl + marketInfoItem.marketInfo.getLogo(), mOptions);
        return view;
    }

    /**
     * Flips the item's flag and updates only the given row's check box, without a full refresh;
     * itemView must be the row shown for that position.
     */
    public void setCheckChanged(View itemView, int position) {
        CheckBox cbMarketCheck = (CheckBox) itemView.findViewById(R.id.cb_market_check);
        final MemberInfoItem marketInfoItem = mList.get(position);
        marketInfoItem.isChecked = !marketInfoItem.isChecked;
        cbMarketCheck.setChecked(marketInfoItem.isChecked);
    }

    public void setCheckedAll(boolean isCheck) {
        for (int i = 0; i < mList.size(); i++) {
            final MemberInfoItem memberInfoItem = mList.get(i);
            memberInfoItem.isChecked = isCheck;
        }
        notifyDataSetChanged();
    }

    @Override
    public void exchange(int dragPostion, int dropPostion) {
        MemberInfoItem dragItem = getItem(dragPostion);
        if (dragPostion < dropPostion) {
            mList.add(dropPostion + 1, dragItem);
            mList.remove(dragPostion);
        } else {
            mList.add(dropPostion, dragItem);
            mList.remove(dragPostion + 1);
        }
        notifyDataSetChanged();
    }

    public List<MemberInfoItem> getList() {
        return mList;
    }

    public void setList(List<MemberInfoItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public static class MemberInfoItem {
        public boolean isChecked;
        public MemberResponseVO.MemberInfo marketInfo;

        @Override
        public String toString() {
            return marketInfo.getName();
        }
    }
}

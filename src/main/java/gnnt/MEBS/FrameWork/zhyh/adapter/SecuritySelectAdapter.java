/*
 * Feeds a selector widget a fixed list of eight localized labels, read from the resources of the
 * activity held by MemoryData. Row 0 acts as a header in both views. In the collapsed view it is
 * drawn in the hint color, and in the drop-down list it gets a larger, centered title style. Every
 * row view is inflated fresh on each call, so no styling carries over from one position to
 * another.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径   gnnt.MEBS.FrameWork.zhyh.adapter.SecuritySelectAdapter
 * 功能：品种选择
 *
 */
public class SecuritySelectAdapter extends BaseAdapter {

    //上下文
    private Context mContext;
    //品种数据源
    private List<String> mList = new ArrayList<String>();
    //上次选择的position
    private Integer mLastSelectPosition;

    public SecuritySelectAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * initData runs first, and the earlier selection is stored only after the eight labels are in
     * place.
     */
    public SecuritySelectAdapter(Context mContext, Integer mLastSelectPosition) {
        this.mContext = mContext;
        initData();
        this.mLastSelectPosition = mLastSelectPosition;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The labels come from MemoryData's activity, not from mContext, so MemoryData must
        // already hold an activity when the adapter is built. The order of these eight calls fixes
        // each label's position, and the first one becomes the header row.
        mList.add(MemoryData.getInstance().getActivity().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_SecuritySelectAdapter_java_0));
        mList.add(MemoryData.getInstance().getActivity().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_SecuritySelectAdapter_java_1));
        mList.add(MemoryData.getInstance().getActivity().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_SecuritySelectAdapter_java_2));
        mList.add(MemoryData.getInstance().getActivity().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_SecuritySelectAdapter_java_3));
        mList.add(MemoryData.getInstance().getActivity().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_SecuritySelectAdapter_java_4));
        mList.add(MemoryData.getInstance().getActivity().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_SecuritySelectAdapter_java_5));
        mList.add(MemoryData.getInstance().getActivity().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_SecuritySelectAdapter_java_6));
        mList.add(MemoryData.getInstance().getActivity().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_SecuritySelectAdapter_java_7));
    }

    /**
     * The list is filled only in initData, so this always returns 8.
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call. With a null parent, the
        // root layout parameters from the XML are not applied.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.security_select_adapter_retrun_item, null);
        TextView name = (TextView) convertView.findViewById(R.id.security_select_adpapter_item_id);
        name.setText(mList.get(position));
        // The color is set in both branches, so every row gets an explicit color: hint color for
        // the header, black otherwise.
        if (position == 0) {
            //头部
            name.setTextColor(mContext.getResources().getColor(R.color.security_hint));
        } else {
            //非头部
            name.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new drop-down row is inflated each time, so rows other than 0 keep the layout's
        // default style and need no reset.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.security_select_adapter_item, null);
        TextView name = (TextView) convertView.findViewById(R.id.security_select_adpapter_item_id);

        name.setText(mList.get(position));
        // setTextSize(float) takes scaled pixels, so the header text is 18sp, centered, and in the
        // title color.
        if (position == 0) {
            //头部
            name.setTextSize(18);
            name.setTextColor(mContext.getResources().getColor(R.color.securtiy_select_textcolor_title));
            name.setGravity(Gravity.CENTER);
        }
        return convertView;
    }
}

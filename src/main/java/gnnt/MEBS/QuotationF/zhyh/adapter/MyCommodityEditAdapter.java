/*
 * Adapter for the editable watch list, grouped by market. Market rows show a name, or "--" when it
 * is empty, and a stick-to-top button that passes its row position to the registered listener.
 * Commodity rows show the name, the code, a remove icon and a drag handle. All colours and icons
 * come from one RHColor theme. The constructor builds it from the stored colour style, and
 * setRhColor can replace it. Rows flagged isMarketLine are reported as disabled, so only commodity
 * rows respond to selection.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.MyCommodityNameUtil;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;

public class MyCommodityEditAdapter extends MyCommodityAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnMyCommodityEditListener onMyCommodityEditListener;

    protected RHColor mRhColor;//显示颜色定义类

    public MyCommodityEditAdapter(Context context) {
        // The parent adapter receives the cached name map from MyCommodityNameUtil, which it uses
        // to resolve commodity names.
        super(context, MyCommodityNameUtil.getNameCacheMap(context));
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);

        // The theme is chosen once, from the saved colour style. Later style changes arrive only
        // through setRhColor.
        SharedPreferenceUtils spUtils = new SharedPreferenceUtils(context);
        int type = spUtils.getColorStyle();
        mRhColor = new RHColor(type);
    }

    @Override
    public View getGroupView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused when one is given. A new layout is inflated only when
        // convertView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_my_commodity_edit_market, parent, false);
        }

        String marketName = this.getMarketName(position);
        if (TextUtils.isEmpty(marketName)) {
            marketName = "--";
        }

        TextView txt_market = (TextView) convertView.findViewById(R.id.tv_mycommodity_edit_market);
        final TextView imgBtn_sticky = (TextView) convertView.findViewById(R.id.imgBtn_mycommodity_edit_sticky);
        txt_market.setText(marketName);

        // setCompoundDrawables does not size the drawable itself, so its bounds are set to the
        // drawable's minimum size first. Without them the icon would not show.
        Drawable drawable = mContext.getResources().getDrawable(mRhColor.iconToTop);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imgBtn_sticky.setCompoundDrawables(drawable, null, null, null);

        convertView.setBackgroundColor(mRhColor.clMarketBackground);
        txt_market.setTextColor(mRhColor.clMarketName);
        // A new listener is attached on every bind and captures this call's position. A recycled
        // view therefore reports the row it currently shows. With no listener registered, the
        // click is ignored.
        imgBtn_sticky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyCommodityEditListener != null) {
                    onMyCommodityEditListener.onMarketSticky(position);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, because market rows are
        // disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows flagged isMarketLine return false, so they cannot be clicked or selected. Commodity
        // rows return true.
        return !mMyCommodityList.get(position).isMarketLine;
    }

    @Override
    public View getChildView(int groupPosition, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.hq_item_mycommodity_edit, parent, false);
        }
        TextView nameTx = (TextView) convertView.findViewById(R.id.tv_myCommodity_edit_name);
        TextView idTx = (TextView) convertView.findViewById(R.id.tv_myCommodity_edit_code);
        ImageView clickRemove = (ImageView) convertView.findViewById(R.id.click_remove);
        ImageView dragHandle = (ImageView) convertView.findViewById(R.id.drag_handle);

        String name = getNameText(groupPosition);//品种名称
        String id = getIdText(groupPosition);//品种代码
        nameTx.setText(name);
        idTx.setText(id);

        nameTx.setTextColor(mRhColor.clProductName);
        idTx.setTextColor(mRhColor.clCode);
        clickRemove.setImageResource(mRhColor.iconCommodityDelete);
        dragHandle.setImageResource(mRhColor.iconDrag);

        // The background is set on every bind, so a recycled view picks up the current theme.
        convertView.setBackgroundColor(mRhColor.clBackGround);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever rows are reordered.
        return position;
    }

    /**
     * 编辑操作回调接口
     */
    public interface OnMyCommodityEditListener {

        /**
         * 置顶操作
         */
        void onMarketSticky(int position);

    }

    /**
     * 设置回调接口
     *
     * @param onMyCommodityEditListener
     */
    public void setOnMyCommodityEditListener(OnMyCommodityEditListener onMyCommodityEditListener) {
        this.onMyCommodityEditListener = onMyCommodityEditListener;
    }

    @Override
    public void setRhColor(RHColor rhColor) {
        // The new theme is only read when rows are bound, so rows already on screen keep the old
        // colours until they are bound again.
        this.mRhColor = rhColor;
    }

}

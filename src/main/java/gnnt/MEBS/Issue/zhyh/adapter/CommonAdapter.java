/*
 * Generic list adapter over a caller-supplied list and one item layout. getView obtains a recycled
 * holder through ViewHolder.get, hides the divider with id line on the first row only, and leaves
 * binding to the subclass's convert. It also keeps at most one row expanded at a time, through
 * unfoldedPos and references to the last expanded panel and arrow. Separately, it turns raw values
 * into display strings according to a Format constant.
 */
package gnnt.MEBS.Issue.zhyh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.vo.Format;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.math.BigDecimal;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> mDataList;
    private int mResourcesID;
    //上一个展开的附加信息linearlayout
    private LinearLayout preDisplayLinearLayout;
    //记录上一次展开的item
    private int unfoldedPos = -1;
    //上一个展开条目对应的展开收起的箭头
    private ImageView preImageView;

    public CommonAdapter(Context context, int resourcesID, List<T> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mResourcesID = resourcesID;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null; its size is used directly.
        return mDataList.size();
    }

    @Override
    public T getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = ViewHolder.get(mContext, view, mResourcesID, i);
        // The divider is optional in the layout; hiding it on row 0 leaves dividers only between
        // rows.
        View line = viewHolder.getConvertView().findViewById(R.id.line);
        if (line != null) {
            if (i == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
        convert(viewHolder, getItem(i), i);
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder viewHolder, T t, int i);

    /**
     * Called while a row is bound. Row views are recycled, so the open or closed state is restored
     * from unfoldedPos on every bind instead of being left over from the position the view showed
     * before.
     */
    public void setClickToShowExtraInfo(final int position, View convertView, final LinearLayout llExtraInfo, final ImageView imgPrompt) {
        //展开上次记住的附加信息linearlayout
        if (position == unfoldedPos) {
            llExtraInfo.setVisibility(View.VISIBLE);
            imgPrompt.setImageResource(R.drawable.i_fold);
            // Rebinding the open position refreshes the stored panel and arrow, so the next click
            // collapses the view that now shows that position.
            preDisplayLinearLayout = llExtraInfo;
            preImageView = imgPrompt;
        } else {
            llExtraInfo.setVisibility(View.GONE);
            imgPrompt.setImageResource(R.drawable.i_unfold);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preDisplay and preImage references are always set whenever unfoldedPos is
                // not -1, so they can be used here.
                if (unfoldedPos != -1) {
                    //如果有展开的，则收起
                    preDisplayLinearLayout.setVisibility(View.GONE);
                    preImageView.setImageResource(R.drawable.i_unfold);
                }
                //判断展开的是不是同一个如果是则收起,不是则展开并更新展开的item pos
                unfoldedPos = (unfoldedPos == position) ? -1 : position;

                // Example: with row 3 open, clicking row 3 collapses it and leaves -1; clicking
                // row 5 collapses row 3 and opens row 5.
                if (unfoldedPos != -1) {
                    //展开当前选中的item并更新上次展开的item
                    llExtraInfo.setVisibility(View.VISIBLE);
                    imgPrompt.setImageResource(R.drawable.i_fold);
                    preDisplayLinearLayout = llExtraInfo;
                    preImageView = imgPrompt;
                }


            }
        });


    }


    /**
     * Changes only the index; the panel and arrow references are updated when that position is
     * next bound.
     */
    public void setUnfoldedPos(int unfoldedPos) {
        this.unfoldedPos = unfoldedPos;
    }

    /**
     * Null or empty-text values become "--". Numeric branches read the pattern from
     * format.getInfo(), and a non-Double or non-Integer value is first parsed from its text by
     * StrConvertTool.
     */
    public String getFormatResult(Object objResult, Format format) {
        String result;
        if (objResult == null || "".equals(objResult.toString())) {
            result = "--";
        } else {
            if (format == Format.NONE) {
                result = objResult.toString();
            } else if (format == Format.DOUBLE) {
                // DOUBLE keeps only significant decimals: "12.500" gives "12.5", and "100" gives
                // "100" because toPlainString avoids the 1E+2 form.
                BigDecimal decimal = new BigDecimal(objResult.toString());
                result = decimal.stripTrailingZeros().toPlainString();
            } else if (format == Format.YUAN || format == Format.DOUBLE2 || format == Format.USD) {
                if (objResult instanceof Double) {
                    // A Double is first rounded to 2 places with Arith.format, then formatted.
                    result = String.format(format.getInfo(), Arith.format(Double.parseDouble(objResult.toString()), 2));
                } else {
                    result = String.format(format.getInfo(), StrConvertTool.strToDouble(objResult.toString()));
                }
            } else if (format == Format.DOUBLE0) {
                if (objResult instanceof Double) {
                    result = String.format(format.getInfo(), Double.parseDouble(objResult.toString()));
                } else {
                    result = String.format(format.getInfo(), StrConvertTool.strToDouble(objResult.toString()));
                }
            } else if (format == Format.YUAN1) {

                // YUAN1 shows zero as "--" too. The value must parse as a double here, otherwise
                // Double.parseDouble throws NumberFormatException.
                if (Double.parseDouble(objResult.toString()) == 0) {
                    result = "--";
                } else {
                    if (objResult instanceof Double) {
                        result = String.format(format.getInfo(), Arith.format(Double.parseDouble(objResult.toString()), 2));
                    } else {
                        result = String.format(format.getInfo(), StrConvertTool.strToDouble(objResult.toString()));
                    }
                }

            } else if (format == Format.INTEGER) {
                if (objResult instanceof Integer) {//此处必须是Integer不能是Double 否则会出现类型转换异常
                    result = String.format(format.getInfo(), objResult);
                } else {
                    result = String.format(format.getInfo(), StrConvertTool.strToInt(objResult.toString()));
                }
            } else if (format == Format.PERCENT) {
                if (objResult instanceof Integer) {//Integer 转为 double，以匹配 %.2f
                    result = String.format(format.getInfo(), ((Integer) objResult).doubleValue());
                } else {
                    result = String.format(format.getInfo(), StrConvertTool.strToDouble(objResult.toString()));
                }
            } else {
                // Any other Format is shown as plain text.
                result = objResult.toString();
            }
        }
        return result;
    }
}

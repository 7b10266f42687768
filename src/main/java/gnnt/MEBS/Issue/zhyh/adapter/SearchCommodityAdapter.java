/*
 * Drives the commodity search list, with two row kinds: commodity rows from the item layout (id,
 * name and a hidden delete control), and one trailing clear-history Button when the flag and
 * showClearBtn are both on. While the flag is true, the list is history: a leftward swipe of more
 * than 20 px reveals a row's delete control, which removes that row from the list and from stored
 * history. History is one string of ids, each followed by ";", newest first, kept through
 * SharedPreferenceUtils; names are looked up again on every read. contains provides the keyword
 * test used by the search.
 */
package gnnt.MEBS.Issue.zhyh.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.Issue.zhyh.vo.CommodityBasicInfo;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchCommodityAdapter extends BaseAdapter {
    private Activity mActivity;
    private LayoutInflater mInflater;
    private int mItemLayoutID;
    private OnItemClickListener onItemClickListener;
    /**
     * Null until setDataList; getCount treats null as zero rows. The list is shared with whoever
     * passed it in.
     */
    public List<CommodityBasicInfo> mCommodityList;
    /**
     * true while the list shows history; it enables swipe-delete and the extra clear row.
     */
    private boolean mFlag = false;
    private SharedPreferenceUtils mSpUtils;

    public SearchCommodityAdapter(Activity activity, int resource) {
        this.mActivity = activity;
        this.mItemLayoutID = resource;
        this.mInflater = activity.getLayoutInflater();
        this.mSpUtils = new SharedPreferenceUtils(activity);
    }

    @Override
    public int getCount() {
        int size = mCommodityList == null ? 0 : mCommodityList.size();
        // Example: flag on, clear button on and 3 entries give 4 rows, the last being the button.
        // With 0 entries, no button row is added.
        return mFlag && mIsShowClearBtn && size > 0 ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        // Positions map straight to list indexes; the clear-button row has no item.
        return mCommodityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The button row sits at the position equal to the list size, which is the extra row that
        // getCount adds.
        if (mFlag && mIsShowClearBtn && position == mCommodityList.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make ListView recycle buttons and commodity rows separately, so a type-1
        // convertView is always a Button built here.
        return 2;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                view = new Button(mActivity);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((Button) view).setText(R.string.i_btn_clear_history);
                ((Button) view).setTextColor(mActivity.getResources().getColor(R.color.i_blue));
                ((Button) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                view.setBackgroundColor(mActivity.getResources().getColor(R.color.i_transparent));
                // The listener reads onClearListener when clicked, so a recycled button needs no
                // rebinding.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClearListener != null) {
                            onClearListener.onClear();
                        }
                    }
                });
            } else {
                view = convertView;
            }
        } else {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(mItemLayoutID, null);
                viewHolder.tvCommodityID = (TextView) convertView.findViewById(R.id.tv_commodity_id);
                viewHolder.tvCommodityName = (TextView) convertView.findViewById(R.id.tv_commodity_name);
                viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.txtDelete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // In search mode, a delete control left open from history mode is closed while rows
            // are bound.
            if (!mFlag && mBtnCurDel != null && mBtnCurDel.getVisibility() == View.VISIBLE) {
                mBtnCurDel.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind because the position they capture changes as
            // views are recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            });
            // History mode only. DOWN records x and closes any open delete control; UP compares:
            // down at 300 and up at 250 gives 50 > 20, which reveals this row's delete. Returning
            // true keeps the event from the view's own handling, so a swipe or a close-tap does
            // not also count as a row click.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean b = false;
                    if (mFlag) {
                        ViewHolder viewholder = (ViewHolder) v.getTag();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mDownX = event.getX();
                            if (mBtnCurDel != null && mBtnCurDel.getVisibility() == View.VISIBLE) {
                                mBtnCurDel.setVisibility(View.GONE);
                                b = true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            mUpX = event.getX();
                            if (viewholder.tvDelete != null && mDownX - mUpX > 20) {
                                viewholder.tvDelete.setVisibility(View.VISIBLE);
                                mBtnCurDel = viewholder.tvDelete;
                                b = true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            // Moves are consumed in history mode.
                            b = true;
                        }
                    }
                    return b;
                }
            });
            CommodityBasicInfo commodityBasicInfo = mCommodityList.get(position);
            String id = commodityBasicInfo.getId();
            String name = commodityBasicInfo.getName();
            viewHolder.tvCommodityID.setText(id);
            viewHolder.tvCommodityName.setText(name);
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnCurDel != null && mBtnCurDel.getVisibility() == View.VISIBLE) {
                        mBtnCurDel.setVisibility(View.GONE);
                    }
                    // Storage is updated before the row leaves the list, since deleteOne needs the
                    // item at this position. The remaining size goes to the listener, which hides
                    // the header at zero.
                    deleteOne(mCommodityList.get(position));
                    mCommodityList.remove(position);
                    notifyDataSetChanged();
                    if (onItemDeletedListener != null) {
                        onItemDeletedListener.onDeleted(mCommodityList.size());
                    }
                }
            });
            view = convertView;
        }
        return view;
    }

    /**
     * First a case-sensitive substring test on id followed by name: id "A01" and name "Gold" give
     * "A01Gold", which contains "01G". If that fails and the keyword is under 20 characters, its
     * converted spelling is used as a case-insensitive regex against FirstLetterUtil's result for
     * the same text.
     */
    public boolean contains(CommodityBasicInfo commodity, String subTarget) {
        boolean isContains = false;
        String totalTarget = commodity.getId() + commodity.getName();
        if (TextUtils.isEmpty(totalTarget)) {
            return isContains;
        } else {
            isContains = totalTarget.contains(subTarget);
        }

        if (!isContains && subTarget.length() < 20) {
            ChineseSpelling hanZiSpelling = ChineseSpelling.getInstance();
            String firstLetter = FirstLetterUtil.getFirstLetter(totalTarget);
            String pinyin;
            // Each ASCII punctuation character or '+' in the keyword is replaced by a fixed run of
            // letters before conversion, so no punctuation from the keyword enters the compiled
            // pattern.
            hanZiSpelling.setResource(subTarget.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm"));
            pinyin = hanZiSpelling.getSpelling();
            Pattern pattern = Pattern.compile(pinyin, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(firstLetter);
            //查找是否含有关键字
            isContains = matcher.find();
        }
        return isContains;
    }

    /**
     * 读取历史搜索的商品
     */
    public List<CommodityBasicInfo> getHistory() {
        // Example: "A01;B02;" splits to A01 and B02, because split drops the trailing empty piece.
        // Ids whose name lookup comes back empty are left out of the returned list.
        List<CommodityBasicInfo> commodityBasicInfoList = new ArrayList<>();
        String historyCommodity = mSpUtils.getHistoryCommodity();
        if (!TextUtils.isEmpty(historyCommodity)) {
            String[] commodityText = historyCommodity.split(";");
            if (commodityText != null && commodityText.length > 0)
                for (String commodityID : commodityText) {
                    String commodityName = CommodityInfoUtil.getCommodityNameByID(commodityID);
                    if (!TextUtils.isEmpty(commodityName)) {
                        CommodityBasicInfo commodityBasicInfo = new CommodityBasicInfo(commodityID, commodityName);
                        commodityBasicInfoList.add(commodityBasicInfo);
                    }
                }
        }
        return commodityBasicInfoList;
    }

    /**
     * Moves or adds the id at the front: with "B02;A01;" stored, picking A01 stores "A01;B02;".
     * Nothing is saved when the stored string is null.
     */
    public void saveHistory(CommodityBasicInfo commodityBasicInfo) {
        String historyCommodity = mSpUtils.getHistoryCommodity();
        if (historyCommodity != null) {
            if (historyCommodity.contains(commodityBasicInfo.getId())) {
                // The existing check matches any substring of the stored text, while deleteOne
                // removes only an exact id.
                deleteOne(commodityBasicInfo);
            }
            // Read again because deleteOne may have just rewritten the stored string.
            String strH = mSpUtils.getHistoryCommodity();
            StringBuffer saveBuf = new StringBuffer(strH);
            saveBuf.insert(0, commodityBasicInfo.getId() + ";");
            mSpUtils.setHistoryCommodity(saveBuf.toString());
        }
    }

    /**
     * Rebuilds the stored string from getHistory without the first entry whose id matches. Ids
     * with no known name are dropped as well, and an empty result stores "".
     */
    public void deleteOne(CommodityBasicInfo commodityBasicInfo) {
        List<CommodityBasicInfo> historyList = getHistory();
        if (historyList != null) {
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).getId().equals(commodityBasicInfo.getId())) {
                    historyList.remove(i);
                    break;
                }
            }
            StringBuffer sbResult = new StringBuffer();
            for (int i = 0; i < historyList.size(); i++) {
                sbResult.insert(sbResult.length(), historyList.get(i).getId() + ";");
            }
            mSpUtils.setHistoryCommodity(sbResult.toString());
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public void setFlag(boolean flag) {
        this.mFlag = flag;
    }

    private boolean mIsShowClearBtn;//是否需要显示删除所有历史纪录布局

    public void showClearBtn(boolean showClearBtn) {
        this.mIsShowClearBtn = showClearBtn;
    }

    public void setDataList(List<CommodityBasicInfo> commodityList) {
        this.mCommodityList = commodityList;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mCommodityList != null) {
            // Leaves history mode and empties the list in place, which also empties the list the
            // caller passed to setDataList.
            this.mFlag = false;
            this.mCommodityList.clear();
            notifyDataSetChanged();
        }
    }

    public void clearHistory() {
        // Only the stored history is cleared; callers also call clearData to empty the visible
        // list.
        mSpUtils.setHistoryCommodity("");
    }


    class ViewHolder {
        TextView tvCommodityID, tvCommodityName, tvDelete;
    }

    private OnItemDeletedListener onItemDeletedListener;//列表项删除监听

    public void setOnItemDeletedListener(OnItemDeletedListener onItemDeletedListener) {
        this.onItemDeletedListener = onItemDeletedListener;
    }

    public interface OnItemDeletedListener {
        void onDeleted(int listSize);
    }

    private OnClearListener onClearListener;

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public interface OnClearListener {
        void onClear();
    }

    private float mDownX = 0;
    private float mUpX = 0;
    /**
     * The one delete control currently revealed, shared across rows so at most one is open; mDownX
     * and mUpX hold the x positions of the last DOWN and UP.
     */
    private TextView mBtnCurDel;

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}

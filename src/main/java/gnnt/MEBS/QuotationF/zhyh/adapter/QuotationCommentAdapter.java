/*
 * Adapter for the comment list that holds its own list and grows it from two ends: one addDataList
 * appends older comments, the other inserts at a position, and clearDataList empties it; every
 * change ends with notifyDataSetChanged. Rows are inflated once and reused through a ViewHolder
 * kept in the view tag.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.QuotationCommentActivity;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhGetCommentResponseVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 商品评论列表：昵称、时间、来源客户端和评论内容。
 */
public class QuotationCommentAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<ZyhGetCommentResponseVO.Comment> mDataList = new ArrayList<ZyhGetCommentResponseVO.Comment>();
    /**
     * One formatter per adapter with a fixed pattern and locale; it is used only from getView, so
     * it is not shared across threads here.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public QuotationCommentAdapter(QuotationCommentActivity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    /** 追加到列表末尾（更早的评论） */
    public void addDataList(ArrayList<ZyhGetCommentResponseVO.Comment> list) {
        // A null list changes nothing but the list view is still told to refresh.
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** 插入到 location 处（更新的评论插到最前） */
    public void addDataList(int location, ArrayList<ZyhGetCommentResponseVO.Comment> list) {
        if (list != null) {
            // location must lie between 0 and the current size or addAll throws
            // IndexOutOfBoundsException; passing 0 puts the new comments ahead of all shown ones.
            mDataList.addAll(location, list);
        }
        notifyDataSetChanged();
    }

    public void clearDataList() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers editing it directly must call notifyDataSetChanged
     * themselves or the list view goes out of sync.
     */
    public ArrayList<ZyhGetCommentResponseVO.Comment> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_comment, parent, false);
            holder = new ViewHolder();
            holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvClientType = (TextView) convertView.findViewById(R.id.tv_client_type);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZyhGetCommentResponseVO.Comment comment = mDataList.get(position);
        holder.tvNickName.setText(comment.getNickName());
        // Date takes the value as milliseconds since the epoch; the pattern keeps date, hour and
        // minute and drops seconds.
        holder.tvTime.setText(mDateFormat.format(new Date(comment.getTime())));
        holder.tvClientType.setText(comment.getClientName());
        holder.tvContent.setText(comment.getCommentContent());
        return convertView;
    }

    static class ViewHolder {
        TextView tvNickName;
        TextView tvTime;
        TextView tvClientType;
        TextView tvContent;
    }
}

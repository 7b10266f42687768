package gnnt.MEBS.RHVListView;

import android.widget.TextView;

import java.util.Map;

/**
 * Supplied per column through ColItemInfo, so the text view's appearance can be set from the row's
 * raw data.
 */
public interface IInvokeSetTextViewPro {
    /**
     * @param position				被设置TextView所在的行号
     * @param rowData		    被设置TextView所在行号的原始字段
     * @param colVal			被设置TextView原始字段
     * @param colName			被设置TextView所在字段名称
     * @param textView			被设置TextView
     */
    public void setTextViewProperty(int position, Map<String, Object> rowData,  Object colVal, String colName, TextView textView);

}

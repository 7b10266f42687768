/*
 * A text field that, when touched, opens a screen-wide popup under itself listing markets, either
 * the user's saved search history or a list the host passes to displayMKMarkets. mList is the
 * single list the adapter shows, and it is pointed at mHistoryMarkets or at the caller's list
 * before each refresh. History is kept as JSON in SharedPreferences under the current user ID and
 * rebuilt by matching stored market IDs against mAllMarkets. The host, through IMarketSearch,
 * supplies the popup's maximum height, receives the PopupWindow and hears about selections.
 * mIsDismissClearEditText decides whether a dismiss clears the text.
 */
package gnnt.MEBS.TransactionManagement.zhyh.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketSearchRecordVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IMarketSearch;
import gnnt.MEBS.TransactionManagement.zhyh.util.SelectMarketComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketSearchEditText extends EditText {
    private final String tag = MarketSearchEditText.class.getName();
    private View view;
    private ListView mListView;
    private PopupWindow mPopupWindow;
    private TextView mClearMarketRecord;
    private TextView mClearMarketRecordTitleTV;
    private List<MarketVO> mList;
    private List<MarketVO> mAllMarkets;
    /**
     * Holds the same MarketVO objects as mAllMarkets, so setting a search timestamp on one also
     * changes it in the other.
     */
    private List<MarketVO> mHistoryMarkets; //历史记录市场
    private IMarketSearch mIMarketSearch;
    private int mPopupWidth;
    private int mPopupHeight;
    private int maxHeight;
    private MarketHistoryAdapter mAdpter;
    private View marketSearhcDivide;
    private LinearLayout marketSearchNoData;
    /**
     * Set to false by selectMarket so that the next dismiss keeps the text; the dismiss listener
     * then sets it back to true.
     */
    private boolean mIsDismissClearEditText = true; //是否需要给 EditText 清空数据 点击自自动消失

    /**
     * Kept in memory between querySearchRecord and insertSearchRecord; insertSearchRecord edits
     * this list and writes the whole list back.
     */
    private List<MarketSearchRecordVO> marketSearchList;//查询共 共享大存储
    /**
     * Field initializers run after the EditText constructor, so resources are already available;
     * init reads the screen width from here as the default popup width.
     */
    private DisplayMetrics metrics = getResources().getDisplayMetrics();

    public MarketSearchEditText(Context context) {
        super(context);
        init();
    }

    public MarketSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors. mIMarketSearch is still null here and maxHeight is 0, so the
     * history load at the end fills the list but does not size it.
     */
    private void init() {
        mPopupWidth = metrics.widthPixels;
        view = LayoutInflater.from(getContext()).inflate(R.layout.t_market_search_popup, null);
        mListView = (ListView) view.findViewById(R.id.tm_lv_market_popup);
        mClearMarketRecord = (TextView) view.findViewById(R.id.tm_tv_clear_market_record);
        mClearMarketRecordTitleTV = (TextView) view.findViewById(R.id.tm_tv_clear_market_record_title);
        marketSearhcDivide = view.findViewById(R.id.tm_market_searhc_divide);
        marketSearchNoData = (LinearLayout) view.findViewById(R.id.tm_ll_market_search_no_data);
        mList = new ArrayList<>();
        mAllMarkets = new ArrayList<>();
        mHistoryMarkets = new ArrayList<>();
        initAllMarketData();
        mAdpter = new MarketHistoryAdapter();
        mListView.setAdapter(mAdpter);

        mClearMarketRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMarketSearchRecord();
            }
        });
        querySearchRecord();//初始化查询数据
    }

    /**
     * Records the pick only when a listener is set. The record is saved before the host is
     * notified, and the history is reloaded afterwards so the new timestamp affects the order.
     */
    private void selectMarket(int position) {
        mIsDismissClearEditText = false;
        if (mIMarketSearch != null) {
            insertSearchRecord(mList.get(position));
            mIMarketSearch.marketSearchSelected(mList.get(position));
            querySearchRecord();//查询 已存最新数据
        }
    }

    /**
     * Sizing is skipped until maxHeight is known, either from the listener on first touch or from
     * popupMaxHeight.
     */
    public void setListViewHeight() {
        if (maxHeight > 0)
            getlistViewHeight(mListView);
    }

    /**
     * Consumes both DOWN and UP without calling super, so the default EditText touch handling does
     * not run, and focus and the soft keyboard are requested by hand. If no popup is showing,
     * touching builds a new one; if one is showing, it only brings the keyboard up again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mPopupWindow == null || !mPopupWindow.isShowing()) {//如果PopupWindow显示时中点击EditText，则不显示Window
                    initPopupWindow();
                } else {
                    requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(MarketSearchEditText.this, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                return true;
        }
        return false;
    }

    /**
     * A dismiss caused by anything other than a selection clears the text and tells the host that
     * nothing was chosen.
     */
    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (mIsDismissClearEditText) {
                MarketSearchEditText.this.setText("");
                if (mIMarketSearch != null)
                    mIMarketSearch.noMarketSearchSelected();
            } else {
                mIsDismissClearEditText = true;
            }
        }
    };

    /**
     * maxHeight is asked from the listener only once, while it is still 0. A fresh PopupWindow is
     * created on each call and uses maxHeight as its height, replacing any value given to
     * setHeight. It opens here only when history exists; otherwise the host gets it through
     * returnPopupWindow and can open it with popupWindowShow.
     */
    private void initPopupWindow() {
        if (mIMarketSearch != null && maxHeight == 0) {
            maxHeight = mIMarketSearch.PopupWindowHeight();
        }
        querySearchRecord();//查询 已存最新数据
        mPopupHeight = maxHeight;

        if (mIMarketSearch != null)
            mIMarketSearch.noMarketSearchSelected();

        mPopupWindow = new PopupWindow(view, mPopupWidth, mPopupHeight);
        // INPUT_METHOD_NEEDED lets the keyboard stay usable while the popup is open, so typing
        // into the field can go on.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setOnDismissListener(onDismissListener);

        if (mHistoryMarkets.size() > 0) {
            showPopupWindow();
        }

        if (mIMarketSearch != null) {
            mIMarketSearch.returnPopupWindow(mPopupWindow);
        }

        requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(this, 0);
    }

    public void popupWindowShow() {
        showPopupWindow();
    }

    /**
     * Below API N it drops down from the field. On N and later it uses absolute screen
     * coordinates, with x at 0 and y at the field's bottom edge; for example, a field at screen y
     * 300 with height 120 puts the popup top at 420.
     */
    private void showPopupWindow() {
        if (mPopupWindow != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mPopupWindow.showAsDropDown(MarketSearchEditText.this);
            } else {
                int[] location = new int[2];
                getLocationOnScreen(location);
                final int x = location[0];
                final int y = location[1];
                mPopupWindow.showAtLocation(MarketSearchEditText.this, Gravity.NO_GRAVITY, 0, (y + getHeight()));
            }
        }
    }

    public void setTextChangedListener(TextWatcher textWatcher) {
        addTextChangedListener(textWatcher);
    }

    /**
     * With an empty history it closes any popup and shows the no-data view; otherwise it points
     * the adapter back at the history list and resizes.
     */
    public void displayHistoryRecord() {
        if (mHistoryMarkets.size() == 0) {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            noDataDisplay(false);
        } else {
            mList = mHistoryMarkets;
            mAdpter.notifyDataSetChanged();
            setListViewHeight();
            noDataDisplay(true);
        }
    }

    public List<MarketVO> getAllMarkets() {
        return mAllMarkets;
    }

    /**
     * The caller's list becomes the adapter's backing list as it is, with no copy, so later
     * changes the caller makes to it show up on the next refresh.
     */
    public void displayMKMarkets(List<MarketVO> markets) {
        mList = markets;
        mAdpter.notifyDataSetChanged();
        if (markets.size() == 0) {
            noDataDisplay(false);
        } else {
            noDataDisplay(true);
        }
        setListViewHeight();
    }

    public void noDataDisplay(boolean isHasData) {
        if (isHasData) {
            marketSearchNoData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            marketSearchNoData.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * The history title and the divider are shown in turn: exactly one of them is visible at a
     * time.
     */
    public void displayHistoryRecordTV(boolean isDisplay) {
        if (isDisplay) {
            mClearMarketRecordTitleTV.setVisibility(VISIBLE);
            marketSearhcDivide.setVisibility(GONE);
        } else {
            mClearMarketRecordTitleTV.setVisibility(GONE);
            marketSearhcDivide.setVisibility(VISIBLE);
        }
    }

    /**
     * Copies the market list from MemoryData once, at construction. The numeric ID becomes a
     * string so that it can be compared with the string IDs in stored search records.
     */
    private void initAllMarketData() {
        ArrayList<TradeManagerVO.IMarketInfo> iMarkets = MemoryData.getInstance().getMarketList();
        if (iMarkets != null && iMarkets.size() != 0) {
            for (TradeManagerVO.IMarketInfo iMarketInfo : iMarkets) {
                MarketVO marketVO = new MarketVO();
                marketVO.setMarketId(Integer.toString(iMarketInfo.getMarketID()));
                marketVO.setMarketNM(iMarketInfo.getName());
                marketVO.setLogo(iMarketInfo.getLogo());
                marketVO.setSort(iMarketInfo.getSort());
                marketVO.setState(iMarketInfo.getState());
                mAllMarkets.add(marketVO);
            }
        }
    }


    /**
     * Overridden so it sizes the popup, not the text field itself.
     */
    @Override
    public void setWidth(int width) {
        mPopupWidth = width;
    }

    @Override
    public void setHeight(int height) {
        mPopupHeight = height;
    }

    public IMarketSearch getiMarketSearch() {
        return mIMarketSearch;
    }

    public void setiMarketSearch(IMarketSearch iMarketSearch) {
        mIMarketSearch = iMarketSearch;
    }

    /**
     * 查询
     */
    public void querySearchRecord() {
        SharedPreferences sp = getContext().getSharedPreferences("market_login_local", Context.MODE_PRIVATE);

        String jsonStr = sp.getString(MemoryData.getInstance().getZhyhUserID(), null);
        if (jsonStr != null) {
            Gson gson = new Gson();
            marketSearchList = gson.fromJson(jsonStr, new TypeToken<ArrayList<MarketSearchRecordVO>>(){}.getType());
        } else {
            marketSearchList = new ArrayList<>();
        }

        if (marketSearchList.size() == 0) {
            noDataDisplay(false);
            displayClearHistoryBtn(false);
        } else {
            // Cleared only on this branch, so the rebuild never adds duplicates.
            mHistoryMarkets.clear();
            for (MarketSearchRecordVO marketSearchRecordVO : marketSearchList) {
                for (MarketVO marketVo : mAllMarkets) {
                    if (marketVo.getMarketId().equals(marketSearchRecordVO.getMarketId())) {
                        marketVo.setSearchPxh(marketSearchRecordVO.getPxh());
                        mHistoryMarkets.add(marketVo);
                        break;
                    }
                }
            }

            Collections.sort(mHistoryMarkets, new SelectMarketComparator());
            mList = mHistoryMarkets;
            mAdpter.notifyDataSetChanged();
            setListViewHeight();
            noDataDisplay(true);
            displayClearHistoryBtn(true);
        }
    }

    /**
     * 1 取已读出的记录（市场ID,时间戳）
     * 2 判断是否已存在
     * 3 进行保存
     *
     * @param marketVO MarketVO
     */
    public void insertSearchRecord(MarketVO marketVO) {
        SharedPreferences sp = getContext().getSharedPreferences("market_login_local", Context.MODE_PRIVATE);
        if (marketSearchList.size() > 0) {
            boolean isHas = false;
            for (MarketSearchRecordVO recordVO : marketSearchList) {
                if (recordVO.getMarketId().equals(marketVO.getMarketId())) {
                    isHas = true;
                    recordVO.setPxh(System.currentTimeMillis());
                    break;
                }
            }
            if (!isHas) {
                MarketSearchRecordVO vo = new MarketSearchRecordVO(marketVO.getMarketId(), System.currentTimeMillis());
                marketSearchList.add(vo);
            }
        } else {
            MarketSearchRecordVO vo = new MarketSearchRecordVO(marketVO.getMarketId(), System.currentTimeMillis());
            marketSearchList.add(vo);
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(marketSearchList);
        sp.edit().putString(MemoryData.getInstance().getZhyhUserID(), jsonStr).commit();
    }

    /**
     * Removes the stored key and empties both in-memory lists before closing the popup, which
     * leaves the history empty until new selections are recorded.
     */
    private void clearMarketSearchRecord() {
        SharedPreferences sp = getContext().getSharedPreferences("market_login_local", Context.MODE_PRIVATE);
        sp.edit().remove(MemoryData.getInstance().getZhyhUserID()).commit();
        marketSearchList.clear();
        mHistoryMarkets.clear();
        mAdpter.notifyDataSetChanged();

        mPopupWindow.dismiss();
    }

    public boolean isDismissClearEditText() {
        return mIsDismissClearEditText;
    }

    public void setDismissClearEditText(boolean dismissClearEditText) {
        mIsDismissClearEditText = dismissClearEditText;
    }

    public void displayClearHistoryBtn(boolean isDisplay) {
        if (isDisplay) {
            mClearMarketRecord.setVisibility(VISIBLE);
        } else {
            mClearMarketRecord.setVisibility(GONE);
        }
    }

    /**
     * Adds up the measured height of every adapter row, each measured with unconstrained specs.
     * The total is capped at four fifths of maxHeight, which uses integer division; short lists
     * get 20 px extra instead. For example, with maxHeight 1000 the cap is 1000/5*4 = 800, so
     * three 100 px rows give 300 + 20 = 320.
     */
    private int getlistViewHeight(ListView mListView) {
        int totalHeight = 0;
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null)
            return totalHeight;

        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, mListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        int listViewMaxHeight = maxHeight / 5 * 4;
        if (totalHeight > listViewMaxHeight) {
            totalHeight = listViewMaxHeight;
        } else {
            totalHeight = totalHeight + 20;
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight;
        mListView.setLayoutParams(params);
        return totalHeight;
    }

    /**
     * Lets the host set the height limit directly; if it is non-zero, initPopupWindow does not ask
     * the listener for it again.
     */
    public void popupMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Shows the name of each market in mList. getCount and getItem read mList at call time, so
     * reassigning mList and calling notifyDataSetChanged switches what is shown.
     */
    private class MarketHistoryAdapter extends BaseAdapter {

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(MarketSearchEditText.this.getContext()).inflate(R.layout.t_market_search_item, parent, false);
                holder = new ViewHolder();
                holder.marketNM = (TextView) convertView.findViewById(R.id.tm_tv_market_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.marketNM.setText(mList.get(position).getMarketNM());
            // The listener is attached again on every bind because recycled rows would otherwise
            // keep the position of an earlier row.
            holder.marketNM.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMarket(position);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView marketNM;
        }
    }

}

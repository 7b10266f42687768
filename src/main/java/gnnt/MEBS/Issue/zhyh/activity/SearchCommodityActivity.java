/*
 * Lets the user pick a commodity by typing a keyword. Each edit of the search box cancels the
 * previous background SearchTask and starts a new one. The task either reloads saved history
 * (empty keyword) or filters the full commodity list loaded in onCreate through
 * SearchCommodityAdapter.contains. onPostExecute then toggles the history header, the clear
 * button, the clear-text button and the no-result panel, and hands the list to the adapter.
 * Tapping a row records it in history and finishes with RESULT_OK; back finishes with
 * RESULT_CANCELED.
 */
package gnnt.MEBS.Issue.zhyh.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.adapter.SearchCommodityAdapter;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.vo.CommodityBasicInfo;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;

import java.util.ArrayList;
import java.util.List;

public class SearchCommodityActivity extends BaseActivity {
    private TextView mTvTitle, mTvHistory;
    private ImageButton mImgBtnBack, mImgBtnClear;
    private EditText mEdtCommodity;
    private ListView mLvCommodity;
    private SearchCommodityAdapter mAdapter;
    private Button mBtnClear;
    private LinearLayout mLlCommodityNo;

    /**
     * The one search whose result may still reach the screen; afterTextChanged replaces it on
     * every edit.
     */
    private SearchTask mCurSearchTask;
    /**
     * Full set searched by SearchTask; empty until onCreate fills it from
     * CommodityInfoUtil.getCommodityList().
     */
    private List<CommodityBasicInfo> mAllList = new ArrayList<>();

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.imgBtn_back) {
                SearchCommodityActivity.this.setResult(RESULT_CANCELED);
                SearchCommodityActivity.this.finish();
            } else if (id == R.id.imgBtn_search_clear) {
                mEdtCommodity.setText("");
            } else if (id == R.id.btn_clear) {
                // Stored history is wiped first, then the shown list; clearData also switches the
                // adapter out of history mode.
                mAdapter.clearHistory();
                mAdapter.clearData();
                mBtnClear.setVisibility(View.GONE);
                mTvHistory.setVisibility(View.GONE);
                mLlCommodityNo.setVisibility(View.GONE);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every state-dependent view is hidden and the list emptied up front, so nothing from
            // the previous keyword stays visible while the new task runs.
            mLlCommodityNo.setVisibility(View.GONE);
            mTvHistory.setVisibility(View.GONE);
            mBtnClear.setVisibility(View.GONE);
            mAdapter.clearData();
            if (mCurSearchTask != null) {
                // cancel(false) lets a running doInBackground finish, but AsyncTask then skips
                // onPostExecute, so an older result cannot overwrite the newer one. Clearing the
                // box also starts a task, and that task brings the history back.
                mCurSearchTask.cancel(false);
                mCurSearchTask = null;
            }
            mCurSearchTask = new SearchTask();
            mCurSearchTask.execute(s.toString());
        }
    };

    private SearchCommodityAdapter.OnItemClickListener onItemClickListener = new SearchCommodityAdapter.OnItemClickListener() {
        @Override
        public void onClick(View view, int position) {
            CommodityBasicInfo commodityBasicInfo = (CommodityBasicInfo) mAdapter.getItem(position);
            // Recorded before finishing so the pick is at the front of history the next time this
            // screen opens.
            mAdapter.saveHistory(commodityBasicInfo);
            // The caller reads the chosen commodity id from the "COMMODITYID" extra.
            SearchCommodityActivity.this.setResult(RESULT_OK, new Intent().putExtra("COMMODITYID", commodityBasicInfo.getId()));
            SearchCommodityActivity.this.finish();
        }
    };

    private SearchCommodityAdapter.OnItemDeletedListener onItemDeletedListener = new SearchCommodityAdapter.OnItemDeletedListener() {
        @Override
        public void onDeleted(int listSize) {
            // Reported after a history row was deleted; once none are left, the header and clear
            // button go away.
            if (listSize == 0) {
                mBtnClear.setVisibility(View.GONE);
                mTvHistory.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i_activity_commodity_search);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvHistory = (TextView) findViewById(R.id.tv_history);
        mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mImgBtnClear = (ImageButton) findViewById(R.id.imgBtn_search_clear);
        mEdtCommodity = (EditText) findViewById(R.id.edt_search);
        mEdtCommodity.addTextChangedListener(textWatcher);
        mLvCommodity = (ListView) findViewById(R.id.lv_search);
        mBtnClear = (Button) findViewById(R.id.btn_clear);
        mLlCommodityNo = (LinearLayout) findViewById(R.id.ll_commodity_no);
        mTvTitle.setText(R.string.i_title_search_commodity);
        mImgBtnBack.setVisibility(View.VISIBLE);
        mImgBtnBack.setOnClickListener(clickListener);
        mImgBtnClear.setOnClickListener(clickListener);
        mBtnClear.setOnClickListener(clickListener);
        mAdapter = new SearchCommodityAdapter(this, R.layout.i_item_commodity_search);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mAdapter.setOnItemDeletedListener(onItemDeletedListener);
        mLvCommodity.setAdapter(mAdapter);
        // The screen opens on saved history, with the header and clear button shown only when
        // there is at least one entry. setFlag(true) marks the list as history, which turns on
        // swipe-to-delete in the adapter.
        List<CommodityBasicInfo> historyList = mAdapter.getHistory();
        if (historyList.size() > 0) {
            mTvHistory.setVisibility(View.VISIBLE);
            mBtnClear.setVisibility(View.VISIBLE);
        }
        mAdapter.setFlag(true);
        mAdapter.setDataList(historyList);
        mAllList = CommodityInfoUtil.getCommodityList();
    }

    /**
     * Runs one keyword search off the UI thread and updates the views for that keyword when it
     * completes.
     */
    private class SearchTask extends AsyncTask<String, Void, List<CommodityBasicInfo>> {
        private String keyword;

        @Override
        protected List<CommodityBasicInfo> doInBackground(String... strings) {
            List<CommodityBasicInfo> commodityList = new ArrayList<>();
            // Kept in a field so onPostExecute lays out the screen for the same keyword that
            // produced the result.
            keyword = strings[0];
            if (TextUtils.isEmpty(keyword)) {
                // An empty keyword shows history again, rebuilt from storage so deletions made
                // meanwhile are reflected.
                commodityList.addAll(mAdapter.getHistory());
                mAdapter.setFlag(true);
            } else {
                ChineseSpelling hanZiSpelling = ChineseSpelling.getInstance();
                if (!TextUtils.isEmpty(keyword)) {
                    for (CommodityBasicInfo commodityInfo : mAllList) {
                        // The keyword is converted with ChineseSpelling, and the returned spelling
                        // is tested against each commodity's id and name by contains.
                        hanZiSpelling.setResource(keyword);
                        String pinyin = hanZiSpelling.getSpelling();
                        if (mAdapter.contains(commodityInfo, pinyin)) {
                            commodityList.add(commodityInfo);
                        }
                    }
                }
                // false marks the result as search hits, so the adapter adds no clear row and
                // ignores swipes.
                mAdapter.setFlag(false);
            }
            return commodityList;
        }

        @Override
        protected void onPostExecute(List<CommodityBasicInfo> result) {
            super.onPostExecute(result);
            // Empty keyword: the clear-text button is hidden, and the history header plus clear
            // button appear if history exists. Any other keyword: the clear-text button shows, and
            // an empty result (for example a keyword matching nothing) shows the no-commodity
            // panel.
            if (TextUtils.isEmpty(keyword)) {
                mImgBtnClear.setVisibility(View.GONE);
                if (result.size() > 0) {
                    mTvHistory.setVisibility(View.VISIBLE);
                    mBtnClear.setVisibility(View.VISIBLE);
                }
            } else {
                mImgBtnClear.setVisibility(View.VISIBLE);
                if (result.size() == 0) {
                    mLlCommodityNo.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.setDataList(result);
        }
    }
}

/*
 * Runs a keyword search over locally stored news and lists the matches. A key passed in the
 * starting Intent is searched once on creation. After that, the search button and any editor
 * action on the input field rerun search with the typed text. search trims the key, records it in
 * search history and queries the news database. It gives the result to both the adapter and
 * mNewsList, so a tapped row's position indexes the same list when the detail page opens. An empty
 * key only shows a reusable toast.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsListAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.List;

/**
 * 新闻搜索Activity
 */
public class NewsSearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * 搜索关键字
     */
    public static final String EXTRA_KEY = "key";
    private ListView mLvSearch;
    private NewsListAdapter mNewAdapter;
    private InputMethodManager mImm;
    private ImageButton mImgBtnBack;
    private EditText mEditText;
    private ImageButton mImgBtnSearch;
    private TextView mTvTitle;
    /**
     * Holds the last search result. It is the same list given to the adapter, so list positions
     * map straight into it.
     */
    private List<NewsResponseVO.News> mNewsList;
    private SharedPreferenceUtils mSharedPreferenceUtils;
    private View mHintView;
    private Toast mToastEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.np_activity_news_search);

        mTvTitle = (TextView) findViewById(R.id.tv_news_search_title);
        mHintView = findViewById(R.id.search_hint_layout);
        mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mImgBtnSearch = (ImageButton) findViewById(R.id.btn_search);
        mEditText = (EditText) findViewById(R.id.edt_text);
        mLvSearch = (ListView) findViewById(R.id.listview_news_search);

        mEditText.setOnEditorActionListener(this);
        mLvSearch.setOnItemClickListener(onSearchItemListener);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mImgBtnSearch.setOnClickListener(onClickListener);
        mImgBtnBack.setOnClickListener(onClickListener);

        mNewAdapter = new NewsListAdapter(NewsSearchActivity.this);
        mLvSearch.setAdapter(mNewAdapter);
        // The hint layout shows whenever the adapter has no rows, both before any search and after
        // a search with no matches.
        mLvSearch.setEmptyView(mHintView);

        mSharedPreferenceUtils = new SharedPreferenceUtils(this);

        // Without the extra, key is null and search returns at once, leaving the empty list and
        // hint in place.
        String key = getIntent().getStringExtra(EXTRA_KEY);
        search(key);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_search) {
                search(mEditText.getText().toString());
            } else if (id == R.id.imgBtn_back) {
                finish();
            }
        }
    };

    private AdapterView.OnItemClickListener onSearchItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NewsResponseVO.News news = mNewsList.get(position);
            // The detail and image paths from the database are appended to the information base
            // URL before NewsDetailActivity is started.
            String url = NPMemoryData.getInstance().getNPInformationURL() + news.getDetailUrl();
            String title = news.getTitle();
            String desc = news.getIntro();
            String imgUrl = NPMemoryData.getInstance().getNPInformationURL() + news.getImageUrl();
            Intent intent = NewsDetailActivity.getStartIntent(NewsSearchActivity.this, url, title, desc, imgUrl);
            startActivity(intent);
        }
    };

    /**
     * 搜索
     *
     * @param key 搜索关键字
     */
    private void search(String key) {
        // A null key is ignored outright, with no toast; only a key that is blank after trimming
        // counts as empty input.
        if (key == null) return;
        if (mImm.isActive()) {
            mImm.hideSoftInputFromWindow(mImgBtnSearch.getWindowToken(), 0);
        }
        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            showEmptyToast();
        } else {
            // The trimmed key is written back so the field matches what was searched; for input "
            // gold " the field becomes "gold" with the cursor at 4.
            mEditText.setText(key);
            mEditText.setSelection(key.length());

            mTvTitle.setText(key);

            mSharedPreferenceUtils.addNewsHistorySearch(key);
            mNewsList = NewsDBManager.getInstance(this).searchNewsFromKey(key);
            mNewAdapter.setNewsList(mNewsList);
            mNewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action runs a search, whatever its actionId or event, and returning true
        // consumes it.
        search(mEditText.getText().toString());
        return true;
    }

    /**
     * 显示不能输入空关键字情况的Toast
     */
    private void showEmptyToast() {
        // The toast is built once and reused, so repeated empty searches show the same instance.
        if (mToastEmpty == null) {
            mToastEmpty = new Toast(this);
            mToastEmpty.setGravity(Gravity.CENTER, 0, 0);
            View view = View.inflate(this, R.layout.np_toast_news_search, null);
            mToastEmpty.setView(view);
            mToastEmpty.setDuration(Toast.LENGTH_SHORT);
        }
        mToastEmpty.show();
    }
}

/*
 * Shows a pull-to-refresh list of one market's notices, combining a local database cache with
 * server requests. The first load and each pull-down run a background task that reads up to ten
 * cached notices and may ask the server for notices newer than the highest stored id. A pull-up
 * walks backwards from the oldest shown notice, taking cached rows and switching to a server
 * request when a row is missing. Server results are written to the database, with the ids in any
 * gaps recorded as invalid, before being merged into mNoticeList. Only the notices matching the
 * type argument reach the adapter, so click positions are resolved against that filtered view.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NoticeRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO.NoticeInfo;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationListAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.ProdamationDBManager;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleMarketPageFragment extends BaseFragment {
    /**
     * Bundle keys read in onCreate; both must be present in the fragment arguments.
     */
    public static final String MARKETID = "MarketID";
    public static final String NOTICETYPE = "noticeType";
    private static final String TAG = NewsPageFragment.class.getSimpleName();
    private ProdamationDBManager mDBManager;
    private PullToRefreshListView mProdamationListView;
    private ProgressBar mProgress;
    private TextView mTvEmpty;
    private int mMarketID;
    protected Context mContext;
    /**
     * Full unfiltered merged list, newest first; pull-up appends older notices at the end and
     * reads the last element as the oldest shown.
     */
    private List<NoticeInfo> mNoticeList;
    private ProdamationListAdapter mProdamationAdapter;
    /**
     * Page size; a count of minus this value tells the task to page backwards instead of fetching
     * newer notices.
     */
    private static final int REQUEST_NOTICE_COUNT = 10;
    private SharedPreferenceUtils spUtils;
    private String mMarketLogo;
    /**
     * Replaced in onCreate from NOTICETYPE; Bundle.getInt gives 0 for a missing key, so filtering
     * is off only when -1 is passed.
     */
    private int mType = -1;  //-1:所有公告

    /**
     * Attaches no arguments, so the caller must set a Bundle with MARKETID and NOTICETYPE before
     * the fragment is created, because onCreate reads both.
     */
    public static SingleMarketPageFragment newInstance() {
        SingleMarketPageFragment prodamationPageFragment = new SingleMarketPageFragment();
        return prodamationPageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.np_single_market_fragment_page, container, false);
        // mContext is set in onCreate, which runs before onCreateView, so it is already available
        // here.
        spUtils = new SharedPreferenceUtils(mContext);
        mProdamationListView = (PullToRefreshListView) view.findViewById(R.id.list_prodamation_page);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_prodamation);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_prodamation_empty);
        // The progress bar is the empty view until the first task finishes; onPostExecute may swap
        // in the text view.
        mProdamationListView.setEmptyView(mProgress);

        // BOTH enables pull-down and pull-up, which reach the two callbacks of onRefreshListener.
        mProdamationListView.setMode(PullToRefreshBase.Mode.BOTH);
        mProdamationListView.setOnRefreshListener(onRefreshListener);
        mProdamationListView.setOnItemClickListener(listItemClickListener);

        mProdamationAdapter = new ProdamationListAdapter(mContext);
        mProdamationListView.setAdapter(mProdamationAdapter);
        // The logo was looked up by initData during onCreate and stays null if the market was not
        // found.
        mProdamationAdapter.setMarketLogo(mMarketLogo);
        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mMarketID = getArguments().getInt(MARKETID);
        mType = getArguments().getInt(NOTICETYPE);
        mDBManager = ProdamationDBManager.getInstance(mContext);
        // Must run after mMarketID is read, because the logo lookup matches on it.
        initData();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Automatic first load: isFirst true lets the task skip the network when the cache is full
        // and the device is not on Wi-Fi.
        long startNewsId = mDBManager.queryMaxNoticeId(mMarketID);
        int count = 0;
        new GetNewsDataTask(true, startNewsId, count).execute();
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A count of 0 selects the newer-notices branch in doInBackground.
            long startNoticeId = mDBManager.queryMaxNoticeId(mMarketID);
            int count = 0;
            new GetNewsDataTask(false, startNoticeId, count).execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            long startNoticeId = mDBManager.queryMaxNoticeId(mMarketID);
            // The negative count selects the history branch, which takes Math.abs and asks for 10
            // older notices.
            int count = -REQUEST_NOTICE_COUNT;
            if (mNoticeList != null && !mNoticeList.isEmpty()) {
                // Continue below the oldest notice on screen; with nothing shown, the walk starts
                // from the highest stored id.
                startNoticeId = mNoticeList.get(mNoticeList.size() - 1).getNumber();
            }
            new GetNewsDataTask(false, startNoticeId, count).execute();
        }
    };

    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        // Positions from the pull-to-refresh list include its header row, so item n of the
        // filtered list arrives as position n + 1.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the adapter shows the type-filtered list, so look up the clicked item there
            NoticeInfo noticeInfo = noticeTypeFilter(mType, mNoticeList).get(position - 1);
            String url = NPMemoryData.getInstance().getNPInformationURL() + noticeInfo.getUrl();
            String title = noticeInfo.getTitle();
            String desc = noticeInfo.getMarketName();
            String imgUrl = NPMemoryData.getInstance().getLogoUrl();
            // A notice tied to a market (id above 0) is shared with that market's logo; otherwise
            // the general logo is used.
            if (noticeInfo.getMarketID() > 0) {
                imgUrl = NPMemoryData.getInstance().getFileServiceURL() + mMarketLogo;
            }
            Intent intent = new Intent(getActivity(), ProdamationDetailActivity.class);
            intent.putExtra("EXTRA_URL", url);
            intent.putExtra("EXTRA_TITLE", title);
            intent.putExtra("EXTRA_DESCRIPTION", desc);
            intent.putExtra("EXTRA_IMG_URL", imgUrl);
            intent.putExtra("IS_SINGLE_MARKET", true);
            startActivity(intent);
        }
    };

    /**
     * Linear scan in which the first matching market wins; mMarketLogo stays null when the list is
     * null or has no match.
     */
    private void initData() {
        List<MarketInfo> list = NPMemoryData.getInstance().getAllMarketInfoList();
        if (list != null) {
            for (int i = 0; i < list.size(); i ++) {
                MarketInfo marketInfo = list.get(i);
                if (mMarketID == marketInfo.getMarketID()) {
                    mMarketLogo = marketInfo.getLogo();
                    return;
                }
            }
        }
    }

    /**
     * Walks down from the highest stored id, one row per query, collecting up to count notices.
     * Rows with a null market name are skipped without counting, so count 3 with the second row
     * lacking a name visits four rows and returns three. Returns null when no id is stored.
     */
    private List<NoticeInfo> queryLocalData(int marketID, int count) {
        List<NoticeInfo> mList = new ArrayList<>();
        List<NoticeInfo> list;
        long endNumber = mDBManager.queryMaxNoticeId(marketID);
        int mCount = count;
        if (endNumber < 0) {
            return null;
        } else {
            while (mCount > 0 && endNumber >= 0) {
                list = mDBManager.queryProdamation(marketID, (endNumber + 1), 1);
                if (list != null && list.size() == 1) {
                    if (list.get(0).getMarketName() == null) {
                        endNumber --;
                        continue;
                    } else {
                        endNumber --;
                        mCount --;
                        mList.add(list.get(0));
                    }
                } else {
                    // A missing row ends the scan, returning whatever was collected so far.
                    return mList;
                }
            }
            return mList;
        }
    }

    /**
     * REQUEST DATA
     *
     * @param marketID
     * @param number
     * @param count
     */
    public List<NoticeInfo> requestNoticeData(int marketID, long number, int count) {
        // Runs on the caller's thread; it is called from doInBackground and queryHistoryData, so
        // the network call happens off the UI thread. Returns null on a nonzero result code or an
        // absent result list.
        List<NoticeInfo> noticeList = null;
        final NoticeResponseVO noticeResponseVO;
        HTTPCommunicate httpCommunicate = NPMemoryData.getInstance().getNPHttpCommunicate();
        NoticeRequestVO noticeRequestVO = new NoticeRequestVO("marketgn");
        noticeRequestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
        noticeRequestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
        noticeRequestVO.setMarketID(marketID);
        // A negative number leaves the notice id unset in the request.
        if (number >= 0) {
            noticeRequestVO.setNoticeID(number);
        }
        noticeRequestVO.setCount(count);
        noticeResponseVO = (NoticeResponseVO) httpCommunicate.getResponseVO(noticeRequestVO);
        if (noticeResponseVO.getResult().getRetCode() == 0) {
            if (noticeResponseVO.getResultList() != null) {
                // Stored before returning so later cache walks in queryLocalData and
                // queryHistoryData find these rows.
                addNoticeData(noticeResponseVO.getResultList().getNoticeInfoList());
                noticeList = noticeResponseVO.getResultList().getNoticeInfoList();
            }
        } else if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The toast must be posted to the UI thread because this method runs inside
                    // the background task.
                    Toast.makeText(getActivity(), noticeResponseVO.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        return noticeList;
    }

    /**
     * ADD NOTICE TO DB
     *
     * @param noticeList
     */
    public void addNoticeData(List<NoticeInfo> noticeList) {
        if (noticeList == null || noticeList.size() == 0) {
            GnntLog.d(TAG, "List is empty");
        } else {
            // Expects the list in descending number order. Ids strictly between neighbours are
            // stored as invalid; for numbers 20 then 17, ids 19 and 18 are marked. The first
            // element leaves no gap because the loop starts at number - 1.
            long number = noticeList.get(0).getNumber();
            for (NoticeInfo info : noticeList) {
                for (long j = number - 1; j > info.getNumber(); j--) {
                    mDBManager.addInvalidNotice(mMarketID, j);
                }
                mDBManager.addNotice(info);
                number = info.getNumber();
            }
        }
    }

    /**
     * Walks down from number like queryLocalData but, on a missing row, requests the remaining
     * count from the server and returns right away. With count 10 and four cached rows found, the
     * server is asked for -6, meaning six older notices.
     */
    private List<NoticeInfo> queryHistoryData(int marketID, long number, int count) {
        List<NoticeInfo> mList = new ArrayList<>();
        List<NoticeInfo> list;
        long endNumber = number;
        int mCount = count;
        if (endNumber < 0) {
            return null;
        } else {
            while (mCount > 0 && endNumber >= 0) {
                list = mDBManager.queryProdamation(marketID, endNumber, 1);
                if (list != null && list.size() == 1) {
                    if (list.get(0).getMarketName() != null) {
                        mList.add(list.get(0));
                        endNumber --;
                        mCount --;
                    } else {
                        endNumber --;
                    }
                } else {
                    // The count is negated here because a negative count requests older notices.
                    List<NoticeInfo> newList = requestNoticeData(marketID, endNumber, -mCount);
                    if (newList == null) {
                        return mList;
                    } else {
                        mList.addAll(newList);
                    }
                    if (newList.size() < mCount) {
                        return mList;
                    }
                    mCount = 0;
                    return mList;
                }
            }
            return mList;
        }
    }

    /**
     * Handle New Notice Data
     *
     * @param currentList
     * @param newList
     * @param type 1:pull down or auto request
     *             2:pull up
     * @return
     */
    private List<NoticeInfo> handleNoticeData(List<NoticeInfo> currentList, List<NoticeInfo> newList, short type) {
        List<NoticeInfo> list = new ArrayList<>();
        // With nothing shown yet, the new list is returned as is, even if it is null.
        if (currentList == null || currentList.size() <= 0) {
            return newList;
        } else if (newList == null || newList.size() <= 0) {
            return currentList;
        } else {
            if (type == 1) {
                // A pull-down only joins the lists when they are contiguous: if the current list
                // starts at 40 and the new list ends at 41, the result is new then current. Any
                // gap makes the new list replace the current one entirely.
                if (currentList.get(0).getNumber() == newList.get(newList.size() - 1).getNumber() - 1) {
                    list.addAll(newList);
                    list.addAll(currentList);
                } else {
                    return newList;
                }
            } else {
                // A pull-up appends the older page after what is already shown.
                list.addAll(currentList);
                list.addAll(newList);
            }
        }
        return list;
    }

    /**
     * 公告分类
     * @param type
     * @param mList
     * @return 新的List
     */
    private List<NoticeInfo> noticeTypeFilter(int type, List<NoticeInfo> mList) {
        // For -1 the same list instance is returned; otherwise a new list holds the matches. mList
        // must be non-null when a type is set.
        if (type == -1) {
            return mList;
        } else {
            List<NoticeInfo> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i ++) {
                if (mList.get(i).getType() == type) {
                    list.add(mList.get(i));
                }
            }
            return list;
        }
    }

    /**
     * Each execution loads one page in the background. onPostExecute runs on the UI thread and is
     * the only place that replaces mNoticeList and feeds the adapter.
     */
    private class GetNewsDataTask extends AsyncTask<Void, Void, List<NoticeInfo>> {
        private boolean mIsFirst;
        private int mNetType;
        private long mStartNoticeID;
        private int mCount;

        public GetNewsDataTask(boolean isFirst, long startNewsId, int count) {
            this.mIsFirst = isFirst;
            this.mStartNoticeID = startNewsId;
            this.mCount = count;
            // -1 means the network type is unknown; it is only detected in onPreExecute for the
            // first load.
            mNetType = -1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mIsFirst) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
                    // Only an available active network sets the type; otherwise the Wi-Fi check in
                    // doInBackground fails.
                    if (mobNetInfo != null && mobNetInfo.isAvailable()) {
                        mNetType = mobNetInfo.getType();
                    }
                } catch (Exception e) {
                    GnntLog.e(TAG, "获取网络环境失败");
                }
            }
        }

        @Override
        protected List<NoticeInfo> doInBackground(Void... params) {
            List<NoticeInfo> noticeList = queryLocalData(mMarketID, REQUEST_NOTICE_COUNT);
            // The first load asks the server only on Wi-Fi or when the cache gave fewer than ten
            // notices (or none); otherwise the cached page is shown as is.
            if (mIsFirst) {
                //自动刷新
                if (mNetType == ConnectivityManager.TYPE_WIFI || noticeList == null || noticeList.size() < REQUEST_NOTICE_COUNT) {
                    List<NoticeInfo> newList = requestNoticeData(mMarketID, mStartNoticeID, 0);
                    noticeList = handleNoticeData(noticeList, newList, (short) 1);
                }
            } else {
                //下拉刷新
                if (mCount >= 0) {
                    // A pull-down merges the newest notices onto mNoticeList, reading that field
                    // from the background thread.
                    List<NoticeInfo> newList = requestNoticeData(mMarketID, mStartNoticeID, 0);
                    noticeList = handleNoticeData(mNoticeList, newList, (short) 1);
                //上拉刷新
                } else {
                    // Math.abs turns the page count, passed as -10 from onPullUpToRefresh, back
                    // into 10.
                    List<NoticeInfo> nextList = queryHistoryData(mMarketID, mStartNoticeID, Math.abs(mCount));
                    noticeList = handleNoticeData(mNoticeList, nextList , (short) 2);
                }
            }
            return noticeList;
        }

        @Override
        protected void onPostExecute(List<NoticeInfo> result) {
            // When result is null, mNoticeList keeps its previous contents, but the adapter
            // receives this empty list.
            List<NoticeInfo> list = new ArrayList<>();
            if (mNoticeList == null) {
                mNoticeList = new ArrayList<>();
            }
            if (result != null) {
                mNoticeList = result;
                list = noticeTypeFilter(mType, result);
            }
            // No notices at all: the empty-market message replaces the spinner.
            if (mNoticeList.isEmpty()) {
                mProgress.setVisibility(View.GONE);
                mTvEmpty.setText(R.string.np_market_prodamation_empty);
                mProdamationListView.setEmptyView(mTvEmpty);
            }
            // Notices exist but none match the type, so a load-complete message is shown instead.
            if (!mNoticeList.isEmpty() && list.isEmpty()) {
                mProgress.setVisibility(View.GONE);
                mTvEmpty.setText(R.string.np_data_load_complete);
                mProdamationListView.setEmptyView(mTvEmpty);
            }
            mProdamationAdapter.setNoticeList(list);
            // Stops the pull indicator for both refresh directions.
            mProdamationListView.onRefreshComplete();
            try {
                // Wrapped because getString throws IllegalStateException when the fragment is no
                // longer attached.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String time = simpleDateFormat.format(new Date());
                mProdamationListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getString(R.string.np_last_update_time) + time);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}

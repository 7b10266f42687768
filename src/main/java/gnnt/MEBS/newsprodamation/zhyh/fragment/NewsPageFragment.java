/*
 * Shows one news column as a pull-to-refresh list topped by a rotating ad pager, filled from a
 * local database and a server. The column ID comes from the arguments set in newInstance, and
 * onViewCreated starts the first GetNewsDataTask; later pulls down or up start another task only
 * when none is running. Each task reads or fetches news off the UI thread, writes server results
 * to the database, merges them with the shown list and passes the merged list to the list adapter.
 * Top and ad lists arrive through setTopAndADList and give the pager header its height once it has
 * pages, while page visibility and lifecycle calls start and stop its rotation.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.ADStatRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NewsRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO.News;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsADPagerAdapter;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsListAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.task.NPCommunicateTask;
import gnnt.MEBS.newsprodamation.zhyh.view.PollViewPager;
import gnnt.MEBS.newsprodamation.zhyh.view.ViewPagerIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsPageFragment extends BaseFragment {

    private static final String TAG = NewsPageFragment.class.getSimpleName();
    /**
     * Argument key written by newInstance and read in onCreate; both must use it for the column ID
     * to arrive.
     */
    protected static final String EXTRA_MODE_ID = "EXTRA_MODE_ID";

    /**每次请求数据数量*/
    private static final int REQUEST_NEWS_COUNT = 10;

    /**
     * Header height is the screen width times this value; on a 1080-pixel-wide screen that is
     * (int) 573.75 = 573 pixels.
     */
    private static final float AD_VIEWPAGER_RATIO = 0.53125F;//ViewPager的长宽比

    private static final int INDICATOR_MARGIN = 10;//指示点视图的边间距(dp)

    private PullToRefreshListView mNewsListView;

    private ProgressBar mProgress;
    private TextView mTvEmpty;

    /**
     * 资讯广告数据源
     */
    private List<GetADResponseVO.NewsTopAD> mNewsTopADList;

    /**
     * 置顶资讯数据源
     */
    private List<NewsTopResponseVO.NewsTop> mNewsTopList;

    /**
     * 资讯列表广告数据源
     */
    private List<GetADResponseVO.NewsListAD> mNewsListADList;

    /**
     * 资讯广告视图
     */
    private PollViewPager mViewPagerAD;

    private RelativeLayout mADLayout;

    /**
     * 资讯广告视图size指示图标。显示当前页广告位置。
     */
    private ViewPagerIndicator mIndicator;

    /**资讯广告数据适配器*/
    private NewsADPagerAdapter mNewsADPagerAdapter;

    protected Context mContext;

    /**资讯本地数据库管理*/
    private NewsDBManager mNewsDBManager;

    /**新闻数据适配器*/
    private NewsListAdapter mNewsAdapter;

    /**
     * 新闻数据源
     */
    private List<News> mNewsList;

    /**当前新闻栏目ID*/
    private int mModeID;

    /**
     * The one task allowed in flight; the pull handlers check its status before starting another,
     * and onDestroy cancels it.
     */
    private GetNewsDataTask mCurrentTask;

    /**当前Fragment是否可见*/
    private boolean mIsVisibleToUser;

    /**
     * Set true only at the end of onCreateView, so setTopAndADList touches header views only after
     * they exist; before that it just stores the lists for initViewPagerAD to use.
     */
    private boolean isCreatedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // getArguments() is only filled when the fragment is built through newInstance; without
        // arguments this call throws a NullPointerException.
        mModeID = getArguments().getInt(EXTRA_MODE_ID);

        mNewsDBManager = NewsDBManager.getInstance(mContext);

        isCreatedView = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.np_fragment_news_page,container,false);

        mNewsListView = (PullToRefreshListView)mainView.findViewById(R.id.list_news_page);

        mProgress = (ProgressBar)mainView.findViewById(R.id.progress_prodamation);
        mTvEmpty = (TextView)mainView.findViewById(R.id.tv_prodamation_empty);

        // The progress bar serves as the empty view until the first task finishes; onPostExecute
        // swaps in the empty-text view if no news came back.
        mNewsListView.setEmptyView(mProgress);

        // BOTH enables pull-down for refreshing and pull-up for loading older items, both handled
        // by onRefreshListener.
        mNewsListView.setMode(PullToRefreshBase.Mode.BOTH);
        mNewsAdapter = new NewsListAdapter(mContext);

        mNewsListView.setOnRefreshListener(onRefreshListener);

        mNewsListView.setOnItemClickListener(listItemClickListener);

        // The ad header is added before setAdapter, the order that older ListView versions require
        // for header views.
        initViewPagerAD();

        mNewsListView.setAdapter(mNewsAdapter);

        isCreatedView = true;

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load starts from this column's newest stored ID; count 0 makes it a refresh
        // rather than a load.
        long maxNewsId = mNewsDBManager.getMaxNewsId(mModeID);
        //初始化方法，开始请求新闻数据。
        mCurrentTask = new GetNewsDataTask(true,maxNewsId,RequestType.UPDATE,0);
        mCurrentTask.execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rotation restarts each time the fragment comes on screen; onStop halts it again.
        mViewPagerAD.startPoll();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        //在页面切换时执行（轮播时候需要加载）
        if(mViewPagerAD != null){
            if(isVisibleToUser){
                mViewPagerAD.startPoll();
            }else{
                mViewPagerAD.stopPoll();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mViewPagerAD.stopPoll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewPagerAD.stopPoll();

        // cancel(true) interrupts the background work, and a cancelled AsyncTask does not run
        // onPostExecute, so no views are touched after destruction.
        if(mCurrentTask != null && !mCurrentTask.isCancelled()){
            mCurrentTask.cancel(true);
        }
        mCurrentTask = null;

        if(mNewsList != null){
            mNewsList = null;
        }
    }

    /**
     * 初始化轮播视图
     */
    private void initViewPagerAD(){
        mViewPagerAD = new PollViewPager(mContext);
        mADLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams viewpagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        mViewPagerAD.setLayoutParams(viewpagerParams);
        mViewPagerAD.setOnPageChangeListener(adPageChangeListener);
        // Rotation starts enabled only if the page was already visible when the header was built.
        mViewPagerAD.setmIsPoll(mIsVisibleToUser);

        mIndicator = new ViewPagerIndicator(mContext);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorParams.rightMargin = DisplayUtil.dip2px(mContext,INDICATOR_MARGIN);
        indicatorParams.bottomMargin = DisplayUtil.dip2px(mContext,INDICATOR_MARGIN);
        mIndicator.setLayoutParams(indicatorParams);

        mADLayout.addView(mViewPagerAD);
        mADLayout.addView(mIndicator);

        // Height starts at 0 so the header takes no space until ad or top data gives the adapter
        // pages.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,0);
        mADLayout.setLayoutParams(layoutParams);
        //放到ListView头
        mNewsListView.getRefreshableView().addHeaderView(mADLayout);

        mNewsADPagerAdapter = new NewsADPagerAdapter(mContext);
        mViewPagerAD.setAdapter(mNewsADPagerAdapter);
        // These lists are still null here if setTopAndADList has not run yet.
        mNewsADPagerAdapter.setDataList(mNewsTopADList,mNewsTopList);
        //如果此时数据已经获取则直接设置,否则等待数据
        if(mNewsADPagerAdapter.getRealCount() > 0){
            // Same sizing as in setTopAndADList, applied here when the data arrived before the
            // view existed.
            layoutParams.height = (int)(getScreenWidth() * AD_VIEWPAGER_RATIO);
            mADLayout.setLayoutParams(layoutParams);

            mIndicator.initIndicator(mNewsADPagerAdapter.getRealCount());
            mIndicator.setCurrentIndex(0);

            mViewPagerAD.setmIsPoll(true);
        }
    }

    /**
     * Only stores the in-list ad list; it reaches the list adapter at the next onPostExecute.
     * Pager data, by contrast, is applied at once when the view exists.
     */
    public void setTopAndADList(List<GetADResponseVO.NewsTopAD> newsTopADList, List<NewsTopResponseVO.NewsTop> topList, List<GetADResponseVO.NewsListAD> newsListADList){
        mNewsTopADList = newsTopADList;
        mNewsTopList = topList;
        mNewsListADList = newsListADList;

        if(isCreatedView){
            mNewsADPagerAdapter.setDataList(mNewsTopADList,mNewsTopList);

            // With no pages the header keeps its current height, so a height set earlier is not
            // reset to 0 here.
            if(mNewsADPagerAdapter.getCount() > 0){
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) mADLayout.getLayoutParams();
                layoutParams.height = (int)(getScreenWidth() * AD_VIEWPAGER_RATIO);
                mADLayout.setLayoutParams(layoutParams);

                mIndicator.initIndicator(mNewsADPagerAdapter.getRealCount());
                mIndicator.setCurrentIndex(0);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Width in physical pixels, the base for the header height.
        return displayMetrics.widthPixels;
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            //以当前列表最新资讯的ID为起点检查新资讯，列表为空时用数据库中最大的ID
            long startNewsId = mNewsDBManager.getMaxNewsId(mModeID);
            if(mNewsList!= null && !mNewsList.isEmpty()){
                startNewsId = Long.valueOf(mNewsList.get(0).getNewsID());
            }
            // While a task still runs no second one starts; its onPostExecute ends this pull.
            if(mCurrentTask == null || mCurrentTask.getStatus() == AsyncTask.Status.FINISHED){
                mCurrentTask = new GetNewsDataTask(false,startNewsId,RequestType.UPDATE,0);
                mCurrentTask.execute();
            }

            //开启轮播
            mViewPagerAD.setmIsPoll(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            //检查已有的新资讯的最小一个ID。
            long startNewsId = mNewsDBManager.getMaxNewsId(mModeID);
            if(mNewsList!= null && !mNewsList.isEmpty()){
                // History is read downward from the last shown item.
                startNewsId = Long.valueOf(mNewsList.get(mNewsList.size()-1).getNewsID());
            }

            // While a task still runs no second one starts; its onPostExecute ends this pull.
            if(mCurrentTask == null || mCurrentTask.getStatus() == AsyncTask.Status.FINISHED){
                // The negative count marks a load: doInBackground reads its sign to pick the
                // branch and its size, 10, as the number of older items to read.
                mCurrentTask = new GetNewsDataTask(false,startNewsId,RequestType.LOAD,-REQUEST_NEWS_COUNT);
                mCurrentTask.execute();
            }
        }
    };

    /**
     * 资讯列表项点击监听
     */
    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row positions include the list's header rows; the code treats two rows as sitting
            // ahead of the first news item, the ad header from initViewPagerAD being one of them.
            News mNews = mNewsAdapter.getItem(position-2);

            // Ad clicks are counted before the URL check, so a click on an ad with no link is
            // still recorded.
            if(mNews.isAD()){
                // 点击次数统计
                ClickCountMsg(mNews.getNewsID());
            }

            String detailUrl = mNews.getDetailUrl();

            if(detailUrl == null || detailUrl.equals("")){
                return;
            }

            if(mNews.isAD()){
                // Open type "1" hands the link to the framework's web-shop screen, and nothing
                // opens when no framework interface is registered; any other type opens the link
                // with an implicit VIEW intent.
                if ("1".equals(mNews.getOpenType())) {
                    I_FrameworkInterface i_frameworkInterface = NPMemoryData.getInstance().getiFrameworkInterface();
                    if (i_frameworkInterface != null) {
                        i_frameworkInterface.jumpWebShop(mContext, detailUrl);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(detailUrl);
                    intent.setData(content_url);
                    mContext.startActivity(intent);
                }
            }else {
                // Ordinary news carries relative paths, so the information base URL is put in
                // front of both the detail page and the image before the detail screen opens.
                String url = NPMemoryData.getInstance().getNPInformationURL() + mNews.getDetailUrl();
                String title = mNews.getTitle();
                String desc = mNews.getIntro();
                String imgUrl = NPMemoryData.getInstance().getNPInformationURL() + mNews.getImageUrl();
                Intent intent = NewsDetailActivity.getStartIntent(mContext, url, title, desc, imgUrl);
                startActivity(intent);
            }
        }
    };

    /**
     * 资讯广告视图发生改变监听
     */
    private ViewPager.OnPageChangeListener adPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The adapter converts the pager position to an index among the real ads, the range
            // the indicator was built for by initIndicator.
            int realPosition = mNewsADPagerAdapter.getRealPosition(position);

            mIndicator.setCurrentIndex(realPosition);
        }

        @Override
        public void onPageScrollStateChanged(int status) {

        }
    };

    /**
     * 获取新闻数据任务。
     */
    private class GetNewsDataTask extends AsyncTask<Void,Void,List<News>>{

        private boolean mIsFirst;
        private long mStartNewsID;
        private RequestType mRequestType;
        /**
         * Stays -1 unless onPreExecute finds an available network; only a first load checks, so
         * later tasks keep -1.
         */
        private int mNetType;
        /**
         * Its sign picks the branch in doInBackground: zero or more means refresh, negative means
         * load that many older items.
         */
        private int mCount;

        public GetNewsDataTask(boolean isFirst, long startNewsId, RequestType type, int count) {
            mIsFirst = isFirst;
            mStartNewsID = startNewsId;
            mRequestType = type;
            mNetType = -1;
            mCount = count;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //获取网络类型
            if (mIsFirst) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
                    if (!(mobNetInfo == null || !mobNetInfo.isAvailable())) {
                        mNetType = mobNetInfo.getType();
                    }
                } catch (Exception e) {
                    GnntLog.e(TAG,"获取网络环境失败");
                }
            }
        }

        @Override
        protected List<News> doInBackground(Void... params) {
            // Up to 10 of the newest readable items from the database, or null when the column has
            // nothing stored.
            List<News> mResultList = queryLocalData(REQUEST_NEWS_COUNT);

            if (mIsFirst) {
                //如果是第一次加载，并且是WiFi网络或从本地没有取到足够的数据，就从服务器取
                if (mNetType == ConnectivityManager.TYPE_WIFI || (mResultList == null || mResultList.size() < REQUEST_NEWS_COUNT)) {
                    List<News> local = requestNewsData(mStartNewsID, 0);
                    mResultList = handleNewsData(mResultList, local, RequestType.UPDATE);
                }
            } else {
                //为非第一次加载
                if (mCount >= 0) {
                    //为刷新
                    List<News> local = requestNewsData(mStartNewsID, 0);
                    // Refresh and load merge with mNewsList as the UI last set it; this thread
                    // only reads it, and the merged result replaces it in onPostExecute.
                    mResultList = handleNewsData(mNewsList, local, RequestType.UPDATE);
                } else {
                    //为加载
                    List<News> local = queryHistoryData(mModeID, mStartNewsID, Math.abs(mCount));
                    mResultList = handleNewsData(mNewsList, local, RequestType.LOAD);
                }
            }
            return mResultList;
        }

        @Override
        protected void onPostExecute(List<News> result) {
            // A null or empty result keeps the list already shown, so a failed request does not
            // clear the screen.
            if(mNewsList == null) {
                mNewsList = new ArrayList<>();
            }

            if (result!= null && !result.isEmpty()) {
                mNewsList = result;
            }

            // 没有任何数据时显示空视图
            if (mNewsList.isEmpty()) {
                mProgress.setVisibility(View.GONE);
                mNewsListView.setEmptyView(mTvEmpty);
            }

            mNewsAdapter.setNewsList(mNewsList);
            mNewsAdapter.setNewsListADList(mNewsListADList);

            // Call onRefreshComplete when the list has been refreshed.
            mNewsListView.onRefreshComplete();

            // Only refreshes stamp the pull-down header's last-updated label, and with the date
            // alone.
            if(mRequestType == RequestType.UPDATE){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String time = simpleDateFormat.format(new Date());
                mNewsListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getContext().getResources().getString(R.string.NewsProdamation_NewsPageFragment_java_0) + time);
            }
        }

        /**
         * 从本地数据库中读取本模块新闻最新“count”条新闻，保存在list队列中并返回
         *
         * @param count 读取的新闻条数
         * @return 队列，为新闻数据；数据库中没有本模块新闻时返回null
         */
        private List<News> queryLocalData(int count) {
            List<News> returnList = new ArrayList<>();
            long endId = mNewsDBManager.getMaxNewsId(mModeID);
            int mCount = count;
            //如果数据库的最新id不小于0
            if (endId >= 0) {
                // IDs are walked down one at a time from the stored maximum, each step asking the
                // database for a single row with endId + 1 as the argument. Rows whose title is
                // null are skipped without using up count, and the walk stops at the first step
                // that does not return exactly one row. For example, with count 10 and maximum
                // 120, steps for 120, 119, 118 and onward each add their row unless its title is
                // null, until ten are found.
                while (mCount > 0 && endId >= 0) {
                    List<News> localList = mNewsDBManager.queryNewsByID(mModeID, endId + 1, 1);
                    if (localList != null && localList.size() == 1) {
                        //title不为空才加入返回队列
                        if (localList.get(0).getTitle() != null) {
                            returnList.add(localList.get(0));
                            mCount--;
                        }
                        endId--;
                    } else {
                        break;
                    }
                }
                // Comes back empty when a maximum exists but the first step finds no row, or when
                // every row found had a null title.
                return returnList;
            }
            return null;
        }

        /**
         * 获取资讯数据，并保存到本地数据库
         * @param startNewsId 起始新闻ID，小于0时不设置
         * @param reqNum 请求数量
         * @return 资讯列表，请求失败时为null
         */
        private List<News> requestNewsData(long startNewsId, int reqNum) {
            List<News> list = null;
            HTTPCommunicate httpCommunicate = NPMemoryData.getInstance().getNPHttpCommunicate();
            NewsRequestVO newsRequestVO = new NewsRequestVO();
            newsRequestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
            newsRequestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
            newsRequestVO.setModelID(String.valueOf(mModeID));
            // A negative start sends the request without an ID field.
            if(startNewsId >= 0){
                newsRequestVO.setID(String.valueOf(startNewsId));
            }
            // Callers pass 0 for refreshes and minus the remaining count for history reads.
            newsRequestVO.setCOUNT(String.valueOf(reqNum));
            //调用httpCommunicate获取responseVO
            NewsResponseVO newsResponseVO = (NewsResponseVO)  httpCommunicate.getResponseVO(newsRequestVO);

            // Results are written to the database before returning, so a later history read can
            // find them locally; a non-zero code logs the server message and yields null.
            if(newsResponseVO.getResult().getRetCode() == 0){
                if(newsResponseVO.getResultList() != null){
                    addNewsData(newsResponseVO.getResultList().getNewsList());
                    list = newsResponseVO.getResultList().getNewsList();
                }
            }else{
                GnntLog.w(TAG, newsResponseVO.getResult().getMessage());
            }
            return list;
        }

        /**
         * 将新闻添加到数据库
         *
         * @param newsList 新闻列表
         */
        private void addNewsData(List<News> newsList) {
            if(newsList == null || newsList.size() == 0){
                GnntLog.d(TAG,"List is empty");
                return;
            }

            // Gap marking expects IDs newest first. For example, with IDs 110, 107, 106: after 107
            // is stored, 109 and 108 are recorded as invalid, and 106 follows 107 directly so
            // nothing is added. Starting from the first item's own ID means nothing above it is
            // ever marked.
            long number = Long.valueOf(newsList.get(0).getNewsID());
            for (News news : newsList) {
                mNewsDBManager.addNews(mModeID, news);
                //相邻两条新闻之间缺失的ID记为无效新闻
                for (long current = number-1; current > Long.valueOf(news.getNewsID());current--){
                    mNewsDBManager.addInvalidNews(mModeID,current);
                }
                number = Long.valueOf(news.getNewsID());
            }
        }

        /**
         * 从本地数据库查询数据，数据不足，网络请求
         *
         * @param modelId    模块ID
         * @param newsId     起始新闻ID
         * @param count 新闻数目
         * @return 返回本地数据库请求数据，如果数据不足，网络请求数据
         */
        private List<News> queryHistoryData(int modelId, long newsId, int count) {
            List<News> returnList = new ArrayList<>();
            long endId = newsId;
            int mCount = count;
            // A negative start gives null; any other start gives a list, possibly empty.
            if(endId < 0){
                return null;
            }
            // Rows with a null title move endId down without using up count, so only readable rows
            // fill the requested number.
            while (mCount > 0 && endId >= 0) {
                List<News> localList = mNewsDBManager.queryNewsByID(modelId,endId, 1);
                if (localList != null && localList.size() == 1) {
                    //title不为空才加入返回队列
                    if (localList.get(0).getTitle() != null) {
                        returnList.add(localList.get(0));
                        endId--;
                        mCount--;
                    }else {
                        endId--;
                    }
                } else {
                    //如果db数据不存在，去服务器上获取
                    List<News> requestList = requestNewsData(endId,-mCount);
                    if(requestList == null){
                        break;
                    }
                    returnList.addAll(requestList);
                    if(requestList.size() < mCount){
                        break;
                    }else {
                        mCount = 0;
                    }
                }
            }
            return returnList;
        }

        /**
         * 新老资讯信息列表合并
         * @param currentList 旧信息列表
         * @param returnList 新信息列表
         * @param type 加载/刷新
         * @return 合并后的列表
         */
        private List<News> handleNewsData(List<News> currentList,List<News> returnList,RequestType type) {
            // If either list is empty, the other comes back unchanged, possibly null. For UPDATE,
            // returnList is taken as newest first: when its oldest ID is exactly one above the
            // newest current ID the two are joined with the new items first; otherwise only the
            // new list is kept and the shown items are dropped. For example, current 105..100 with
            // new 108..106 gives 108..100, but new 110..109 gives just 110 and 109.
            List<News> list = new ArrayList<>();
            if(currentList != null && currentList.size() > 0 ){
                if(returnList != null && returnList.size() > 0){
                    if(type == RequestType.UPDATE){
                        //有新资讯
                        long oldMaxId = Long.valueOf(currentList.get(0).getNewsID());
                        if(oldMaxId != ((Long.valueOf(returnList.get(returnList.size()-1).getNewsID()))-1)){
                            // 如果旧资讯列表最新ID不等于新资讯列表最小ID-1，说明中间有空缺直接用新资讯列表
                            list = returnList;
                        }else if(oldMaxId == Long.valueOf(returnList.get(returnList.size()-1).getNewsID())-1){
                            list.addAll(returnList);
                            list.addAll(currentList);
                        }
                    }else {
                        //加载更多
                        list.addAll(currentList);
                        list.addAll(returnList);
                    }
                }else {
                    list = currentList;
                }
            }else {
                list = returnList;
            }

            return list;
        }
    }

    /**
     * 资讯信息列表加载方式
     */
    public enum RequestType{
        /**刷新*/
        UPDATE,
        /**加载*/
        LOAD
    }

    /**
     * 获取实例
     * @param newsMode 资讯栏目
     * @return 新的NewsPageFragment
     */
    public static NewsPageFragment newInstance(NewsModeResponseVO.NewsMode newsMode){
        Bundle params = new Bundle();
        // The column ID is stored as an int under EXTRA_MODE_ID, where onCreate reads it.
        params.putInt(EXTRA_MODE_ID,Integer.valueOf(newsMode.getID()));

        NewsPageFragment newsPageFragment = new NewsPageFragment();
        newsPageFragment.setArguments(params);

        return newsPageFragment;
    }

    /**
     * 发送广告点击统计请求
     * @param mAdID 广告信息ID
     */
    public void ClickCountMsg(String mAdID) {
        ADStatRequestVO request = new ADStatRequestVO();
        request.setPinsCode(NPMemoryData.getInstance().getPinsCode());
        request.setSessionID(NPMemoryData.getInstance().getSessionID());
        request.setAdID(mAdID);
        // The request is queued on the shared thread pool and not awaited, so the item click goes
        // on to open the link at once.
        NPCommunicateTask task = new NPCommunicateTask(this, request);
        task.setDialogType(2);
        NPMemoryData.getInstance().getThreadPool().addTask(task);
    }
}

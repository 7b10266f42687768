/*
 * Shows one member's economic news as a pull-to-refresh list, keeping fetched items in a local
 * database through MemberNewsDBManager so later loads can be served locally. Each load runs a
 * GetNewsDataTask: the first load starts in onViewCreated, pull-down asks the server for newer
 * items, and pull-up walks older items locally before falling back to the server. Server results
 * are written to the database with placeholder rows filling ID gaps, and the local walks skip
 * those placeholders. The merged list replaces memberEconomicInfoVOList, whose first and last
 * items anchor the next pull-down and pull-up, and its news infos are handed to the adapter.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.EconomicObservationDetialActivity;
import gnnt.MEBS.FrameWork.zhyh.adapter.EconomicObservationListAdapter;
import gnnt.MEBS.FrameWork.zhyh.db.MemberNewsDBManager;
import gnnt.MEBS.FrameWork.zhyh.fragment.MemberMainEconomicFragment.MemberEconomicInfoVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.MemberNewsRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberNewsResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberNewsResponseVO.MemberNewsInfo;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 经济观察
 */
public class EconomicObservationFragment extends BaseFragment {

    /**
     * Argument key under which onCreate reads the member ID from the fragment's Bundle.
     */
    public static final String MEMBER_ID = "memberID";

    /**
     * Member whose news is queried; every database lookup and server request below is scoped to
     * it.
     */
    private int memberID;

    /**
     * Page size: the most items a local read returns, and the count a pull-up asks for.
     */
    private static final int REQUEST_MEMBER_NEWS_COUNT = 10;

    protected Context mContext;

    private MemberNewsDBManager mDBManger;

    private EconomicObservationListAdapter adapter;

    private PullToRefreshListView lvEconomic;

    /**
     * Currently shown items, newest first; null until the first task finishes, then replaced by
     * each task's merged result.
     */
    private ArrayList<MemberEconomicInfoVO> memberEconomicInfoVOList;

    private ProgressBar mProgress;

    private TextView mTvEmpty;

    // 创建 EconomicObservationFragment 的实例
    public static EconomicObservationFragment newInstance() {
        // No arguments are attached here, yet onCreate calls getArguments().getInt(MEMBER_ID), so
        // a caller must set a Bundle holding MEMBER_ID before the fragment is created.
        EconomicObservationFragment fragment = new EconomicObservationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_economic_observation_listview_layout, container, false);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_news);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_news_empty);
        lvEconomic = (PullToRefreshListView) view.findViewById(R.id.lv_economic);
        lvEconomic.setVisibility(View.VISIBLE);
        adapter = new EconomicObservationListAdapter(getActivity());
        lvEconomic.setAdapter(adapter);

        // The progress bar is the empty view while the first load runs; onPostExecute swaps in
        // mTvEmpty once a load leaves nothing to show.
        lvEconomic.setEmptyView(mProgress);
        // BOTH enables pull-down for newer news and pull-up for older news.
        lvEconomic.setMode(Mode.BOTH);

        lvEconomic.setOnItemClickListener(onItemClickListener);
        lvEconomic.setOnRefreshListener(onRefreshListener);

        return view;
    }

    /**
     * 下拉/上拉刷新回调接口
     */
    private OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉
            long startNewsID = mDBManger.queryMaxMemberNewsID(memberID);
            // With items shown, the newest shown ID becomes the anchor instead of the database
            // maximum, so the request continues from what the user sees.
            if (memberEconomicInfoVOList != null && !memberEconomicInfoVOList.isEmpty()) {
                startNewsID = memberEconomicInfoVOList.get(0).getInfo().getNewsID();
            }
            new GetNewsDataTask(false, startNewsID, 0).execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 上拉
            long startNewsID = mDBManger.queryMaxMemberNewsID(memberID);
            // The negative count sends the task down its history branch; its absolute value is the
            // page size.
            int count = -REQUEST_MEMBER_NEWS_COUNT;
            if (memberEconomicInfoVOList != null && !memberEconomicInfoVOList.isEmpty()) {
                // The last, oldest shown item anchors the walk toward older news.
                startNewsID = memberEconomicInfoVOList.get(memberEconomicInfoVOList.size() - 1).getInfo().getNewsID();
            }
            new GetNewsDataTask(false, startNewsID, count).execute();
        }
    };

    /** 监听item点击事件 */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object selectItem = parent.getItemAtPosition(position);
            MemberNewsInfo newsInfo = (MemberNewsInfo) selectItem;
            Intent intent = new Intent(getActivity(), EconomicObservationDetialActivity.class);
            intent.putExtra("DETAIL_URL", newsInfo.getAddress());
            // The item's image path is relative and is appended to the information base URL held
            // in MemoryData.
            intent.putExtra("EXTRA_IMG_URL", MemoryData.getInstance().getZHYHNPInformationUrl() + newsInfo.getImageUrl());
            intent.putExtra("EXTRA_TITLE", newsInfo.getTitle());
            intent.putExtra("EXTRA_DESCRIPTION", newsInfo.getJianJie());

            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        mContext = getActivity();
        // Must run before onViewCreated and the refresh callbacks, which all read memberID and
        // mDBManger.
        memberID = getArguments().getInt(MEMBER_ID);
        mDBManger = MemberNewsDBManager.getInstance(mContext);
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load anchors on the highest stored ID; a negative value leaves the request
        // without a news ID.
        long startNewsID = mDBManger.queryMaxMemberNewsID(memberID);
        new GetNewsDataTask(true, startNewsID, 0).execute();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 查询本地会员新闻数据
     * 
     * @param memberID 会员ID
     * @param count 数据条数
     */
    private ArrayList<MemberEconomicInfoVO> queryLocalData(int memberID, int count) {
        ArrayList<MemberEconomicInfoVO> returnList = new ArrayList<>();
        int mCount = count;
        /** 获取本地最大的新闻ID */
        long endNumber = mDBManger.queryMaxMemberNewsID(memberID);
        // A negative maximum means nothing is stored, so null is returned rather than an empty
        // list, which handleMemberNewsData treats the same way.
        if (endNumber < 0) {
            return null;
        }
        while (mCount > 0) {
            if (endNumber < 0) {
                return returnList;
            }
            // One row is read per step, walking IDs downward from the maximum; a lookup that does
            // not yield exactly one row ends the walk with what was gathered.
            ArrayList<MemberEconomicInfoVO> localList = mDBManger.queryMemberNews(memberID, endNumber + 1, 1);
            if ((localList != null) && (localList.size() == 1)) {
                // Rows with a null title are treated as gaps: the ID is passed over without using
                // up the count.
                if ((localList.get(0).getInfo().getTitle() != null)) {
                    returnList.add(localList.get(0));
                    endNumber--;
                    mCount--;
                } 
                else {
                    endNumber--;
                }
            } 
            else {
                return returnList;
            }
        }
        return returnList;
    }

    /**
     * 请求会员数据
     * 
     * @param memberID 会员ID
     * @param number 起始新闻ID
     * @param count 请求数据条数
     */
    private ArrayList<MemberEconomicInfoVO> requestMemberNewsData(int memberID, long number, int count) {
        ArrayList<MemberEconomicInfoVO> mmInfoVO = null;
        MemberNewsRequestVO requestVO = new MemberNewsRequestVO();
        requestVO.setMemberID(memberID);
        // A negative ID leaves the news ID unset, so the request goes without an anchor.
        if (number >= 0) {
            requestVO.setNewsID(number);
        }
        // Callers pass 0 for the newest news and a negative count (minus the items still needed)
        // for history.
        requestVO.setCount(count);

        HTTPCommunicate communicate = MemoryData.getInstance().getZHYHNPCommunicate();
        MemberNewsResponseVO memberNewsResponseVO = (MemberNewsResponseVO) communicate.getResponseVO(requestVO);
        // Only return code 0 with a non-empty list produces a result; an error code or an empty
        // list both yield null.
        if (memberNewsResponseVO.getResult().getRetCode() == 0) {
            if ((memberNewsResponseVO.getResultList() != null) && (memberNewsResponseVO.getResultList().getMemberNewsInfoList() != null)
                    && (memberNewsResponseVO.getResultList().getMemberNewsInfoList().size() > 0)) {
                mmInfoVO = new ArrayList<MemberEconomicInfoVO>();
                for (MemberNewsInfo info : memberNewsResponseVO.getResultList().getMemberNewsInfoList()) {
                    MemberEconomicInfoVO infoVO = new MemberEconomicInfoVO();
                    infoVO.setInfo(info);
                    infoVO.setMemberID(memberID);
                    mmInfoVO.add(infoVO);
                }
                /** 写入本地数据库 */
                addNewsData(mmInfoVO);
            }
        } 
        else {
            // The server's message is logged and null is returned, which callers treat as no new
            // data.
            GnntLog.w(tag, memberNewsResponseVO.getResult().getRetMessage());
        }
        return mmInfoVO;
    }

    /**
     * 添加新闻数据到数据库
     * 
     * @param newsList 从服务器得到的数据集合
     */
    public void addNewsData(ArrayList<MemberEconomicInfoVO> newsList) {
        try {
            if ((newsList == null) || (newsList.size() == 0)) {
                GnntLog.d(tag, "List is empty");
                return;
            }
            // Starts at the first item's ID so the first item needs no gap filling; items are
            // assumed to come in descending ID order.
            long number = newsList.get(0).getInfo().getNewsID();

            for (MemberEconomicInfoVO info : newsList) {
                // Each missing ID between the previous item and this one gets a placeholder row;
                // for IDs 20 then 17, rows 19 and 18 are added before 17 is stored.
                for (long i = number - 1; i > info.getInfo().getNewsID(); i--) {
                    mDBManger.addInvalidMemberNews(memberID, i);
                }
                mDBManger.addMemberNews(info);
                number = info.getInfo().getNewsID();
            }
        } 
        catch (Exception e) {
            // Failures are only printed, so a partly written batch leaves earlier rows stored.
            e.printStackTrace();
        }
    }

    /**
     * 查询历史数据，本地没有时从服务器请求
     * 
     * @param memberID 会员ID
     * @param number 起始新闻ID
     * @param count 需要获取的数据条数
     */
    private ArrayList<MemberEconomicInfoVO> queryHistoryData(int memberID, long number, int count) {
        ArrayList<MemberEconomicInfoVO> returnList = new ArrayList<>();
        long endNumber = number;
        int mCount = count;
        // A negative anchor means no shown or stored item to continue from, so null is returned.
        if (endNumber < 0) {
            return null;
        }
        while (mCount > 0) {
            if (endNumber < 0) {
                return returnList;
            }
            ArrayList<MemberEconomicInfoVO> localList = mDBManger.queryMemberNews(memberID, endNumber, 1);
            if ((localList != null) && (localList.size() == 1)) {
                if ((localList.get(0).getInfo().getTitle() != null)) {
                    returnList.add(localList.get(0));
                    endNumber--;
                    mCount--;
                } 
                else {
                    endNumber--;
                }
            } 
            else {
                // On the first local miss the remainder is fetched from the server, starting at
                // the missed ID with the count negated to request older items.
                ArrayList<MemberEconomicInfoVO> requestList = requestMemberNewsData(memberID, endNumber, -mCount);
                if (requestList == null) {
                    return returnList;
                }
                returnList.addAll(requestList);
                // Fewer items than needed means the server has no more history, so the walk stops
                // here.
                if (requestList.size() < mCount) {
                    return returnList;
                }
                // A full page from the server satisfies the request; zeroing the count ends the
                // loop.
                mCount = 0;
            }
        }
        return returnList;
    }

    /**
     * 合并刷新的数据包
     * 
     * @param mList 原有的数据
     * @param returnList 新更新的数据
     * @param type 合并方式 1：新更新的数据在前，原有数据在后
     *            其他：原有数据在前，新更新的数据在后
     */
    private ArrayList<MemberEconomicInfoVO> handleMemberNewsData(ArrayList<MemberEconomicInfoVO> mList, ArrayList<MemberEconomicInfoVO> returnList, short type) {
        ArrayList<MemberEconomicInfoVO> list = new ArrayList<>();
        // When either side is null or empty the other is returned as is, so both null yields null.
        if (mList == null || mList.size() <= 0) {
            list = returnList;
        }
        else if (returnList == null || returnList.size() <= 0) {
            list = mList;
        } 
        else if (type == 1) {
            // Joins only when the new batch ends right above the shown list; new [25,24,23] with
            // shown [22,...] gives 22 == 23 − 1, so the result is 25..22 onward.
            if (mList.get(0).getInfo().getNewsID() == (returnList.get(returnList.size() - 1).getInfo().getNewsID() - 1)) {
                list.addAll(returnList);
                list.addAll(mList);
            } 
            else {
                // A gap between the new batch and the shown list drops the shown items, leaving
                // only the new batch.
                list = returnList;
            }
        } 
        else {
            // History merge: older items go after the shown ones.
            list.addAll(mList);
            list.addAll(returnList);
        }
        return list;
    }

    private class GetNewsDataTask extends AsyncTask<Void, Void, ArrayList<MemberEconomicInfoVO>> {

        /**
         * True only for the first load from onViewCreated; it enables the network check and the
         * local-first path.
         */
        private boolean flag;

        private long startNewsId;
       
        /**
         * Sign picks the refresh branch: zero or more fetches newer news, negative fetches that
         * many older items.
         */
        private int mCount;

        /**
         * Stays -1 when there is no usable network or the lookup fails, so the Wi-Fi test in
         * doInBackground is false.
         */
        private int netType;

        public GetNewsDataTask(boolean flag, long startNewsId, int count) {
            this.flag = flag;
            this.startNewsId = startNewsId;
            this.mCount = count;
            this.netType = -1;
        }

        protected void onPreExecute() {
            super .onPreExecute();
            // Network type is looked up on the UI thread before the background work, and only for
            // the first load.
            if (flag) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
                    if (mobNetInfo != null && mobNetInfo.isAvailable()) {
                        netType = mobNetInfo.getType();
                    }
                }
                catch (Exception e) {
                    GnntLog.e(tag, "获取网络环境失败");
                }
            }
        }

        @Override
        protected ArrayList<MemberEconomicInfoVO> doInBackground(Void... params) {
            ArrayList<MemberEconomicInfoVO> memberNewsList = queryLocalData(memberID, REQUEST_MEMBER_NEWS_COUNT);
            if (flag) {
                // The server is asked for newer news on Wi-Fi, or when local data falls short of a
                // full page; otherwise the local page alone is shown.
                if (netType == ConnectivityManager.TYPE_WIFI || memberNewsList == null || memberNewsList.size() < REQUEST_MEMBER_NEWS_COUNT) {
                    ArrayList<MemberEconomicInfoVO> local = requestMemberNewsData(memberID, startNewsId, 0);
                    memberNewsList = handleMemberNewsData(memberNewsList, local, (short)1);
                }
            }
            else if (mCount >= 0){// 请求最新数据
                // Pull-down refetches from the newest shown ID and merges the result in front of
                // the shown list.
                ArrayList<MemberEconomicInfoVO> local = requestMemberNewsData(memberID, startNewsId, 0);
                memberNewsList = handleMemberNewsData(memberEconomicInfoVOList, local,(short)1);
            } 
            else {// 查询更多历史数据
                // Pull-up reads up to a page of older items and appends them after the shown list.
                ArrayList<MemberEconomicInfoVO> local = queryHistoryData(memberID, startNewsId, Math.abs(mCount));
                memberNewsList = handleMemberNewsData(memberEconomicInfoVOList, local, (short)2);
            }
            return memberNewsList;
        }

        protected void onPostExecute(ArrayList<MemberEconomicInfoVO> result) {
            // A screen left while the task ran has no context for the texts below.
            if (!isAdded()) {
                return;
            }
            ArrayList<MemberNewsInfo> list = new ArrayList<MemberNewsInfo>();
            // Ensures the checks below have a list even when the first load returned null.
            if (memberEconomicInfoVOList == null) {
                memberEconomicInfoVOList = new ArrayList<MemberMainEconomicFragment.MemberEconomicInfoVO>();
            }
            // A null result keeps the previous list but leaves the adapter list empty.
            if (result != null) {
                for (MemberEconomicInfoVO infoVO : result) {
                    list.add(infoVO.getInfo());
                }
                // The merged result becomes the new anchor list for the next pull in either
                // direction.
                memberEconomicInfoVOList = result;
            }

            // Nothing stored or fetched: the progress bar gives way to the first empty-state text.
            if (memberEconomicInfoVOList.isEmpty()) {
                mProgress.setVisibility(View.GONE);
                mTvEmpty.setText(getContext().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_EconomicObservationFragment_java_0));
                lvEconomic.setEmptyView(mTvEmpty);
            }

            // Old items exist but this load returned null, so the second empty-state text is shown
            // while the adapter is cleared.
            if (!memberEconomicInfoVOList.isEmpty() && list.isEmpty()) {
                mProgress.setVisibility(View.GONE);
                mTvEmpty.setText(getContext().getResources().getString(R.string.SingleMarketFrameWorkNoPhone_EconomicObservationFragment_java_1));
                lvEconomic.setEmptyView(mTvEmpty);
            }
            // The adapter receives the plain news infos, which onItemClick casts back from the
            // clicked position.
            adapter.setList(list);

            // Ends the pull animation for both directions; the first load also passes through
            // here.
            lvEconomic.onRefreshComplete();

            // 刷新时设置刷新时间
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String time = simpleDateFormat.format(new Date());
                // Only the header (pull-down) loading layout gets the timestamp label.
                lvEconomic.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getString(R.string.economic_observation_lastUpdateTime) + time);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows a top-five ranking in a grid: issue rankings when the mode argument is 1, time-bargain
 * rankings for any other value. A background RankThread repeatedly fetches five records through
 * the quote HTTP connection held by MemoryData, stores them in the fragment's list field, and
 * messages rankHandler, which passes the list to the adapter built for the mode in onCreateView.
 * Lifecycle callbacks drive the thread: onPause and hiding set its pause flag, onStart and showing
 * clear it, and onDestroy or a new view stops it. onResume also starts a one-off fetch that
 * updates the list without messaging the handler.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.Config;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.RanklistIssueAdapter;
import gnnt.MEBS.FrameWork.zhyh.adapter.RanklistTimeBargainAdapter;
import gnnt.MEBS.FrameWork.zhyh.view.NoScrollGridView;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.IssueRankRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.TimeBargainRankRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.IssueRankResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.IssueRankResponseVO.IssueRankInfo;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.TimeBargainRankResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.TimeBargainRankResponseVO.TimeBargainInfo;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

public class RanklistTop5Fragment extends BaseFragment {
    /**
     * Polling thread for the current view; it is replaced on each onCreateView and stopped in
     * onDestroy.
     */
    private RankThread thread;
    public static final String MODELID = "modelID";
    private int modelID = 1;// 排行榜模块 1：发行排行 其他：远期排行
    private NoScrollGridView gvChart;
    private RanklistIssueAdapter issueAdapter;
    /**
     * Starts empty rather than null so the handler's null check passes before the first reply; a
     * successful request replaces the list object rather than filling it.
     */
    private List<IssueRankInfo> mIssueList = new ArrayList<>();
    private RanklistTimeBargainAdapter timeAdapter;
    private List<TimeBargainInfo> mTimeBargainList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so arguments must exist: the fragment has to be made through
        // newInstance or given a Bundle. A missing key yields 0, which selects the time-bargain
        // mode.
        modelID = getArguments().getInt(MODELID);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranklist, container, false);
        gvChart = (NoScrollGridView) view.findViewById(R.id.gv_home);
        // Only the adapter for the chosen mode is created and the other stays null; the handler
        // calls setData only on the one matching modelID.
        if (modelID == 1){
            issueAdapter = new RanklistIssueAdapter(getActivity(), gvChart);
            gvChart.setAdapter(issueAdapter);
        } else {
            timeAdapter = new RanklistTimeBargainAdapter(getActivity(), gvChart);
            gvChart.setAdapter(timeAdapter);
        }
        gvChart.setFocusable(false);
        // A thread left from an earlier view gets its stop flag set before the new one starts, so
        // the old loop exits at its next check.
        if (thread != null) thread.pleaseStop();
        thread = new RankThread();
        thread.start();
        return view;
    }

    public static RanklistTop5Fragment newInstance(int modelID) {
        Bundle bundle = new Bundle();
        bundle.putInt(MODELID, modelID);
        RanklistTop5Fragment fragment = new RanklistTop5Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called from background threads, either the polling loop or the one-shot thread in onResume.
     * Each request asks for 5 records, and the stored list is replaced only when the reply is
     * non-null with retCode 0, so a failed or non-zero reply leaves the previous list in place.
     */
    private void requestRank5(){
        // The quote address comes only from InitActivity's getsa: the launcher start has none to ask.
        if (MemoryData.getInstance().getHQHttpCommunicate() == null) return;
        if (modelID == 1){
            IssueRankRequestVO requestVO = new IssueRankRequestVO();
            requestVO.setCount(5);
            IssueRankResponseVO responseVO = (IssueRankResponseVO) MemoryData.getInstance().getHQHttpCommunicate().getResponseVO(requestVO);
            if (responseVO != null && responseVO.getResult() != null && responseVO.getResult().getRetCode() == 0){
                mIssueList = responseVO.getResultList().getRecords();
            }
        } else {
            TimeBargainRankRequestVO requestVO = new TimeBargainRankRequestVO();
            requestVO.setCount(5);
            TimeBargainRankResponseVO responseVO = (TimeBargainRankResponseVO) MemoryData.getInstance().getHQHttpCommunicate().getResponseVO(requestVO);
            if (responseVO != null && responseVO.getResult() != null && responseVO.getResult().getRetCode() == 0){
                mTimeBargainList = responseVO.getResultList().getRecords();
            }
        }

    }

    /**
     * Created as a field, so it binds to the Looper of the thread that constructs the fragment and
     * runs setData there. msg.what carries modelID, but the branch reads the field instead.
     */
    private Handler rankHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Bails out when the view is gone (the adapters then size the ranking pager, which
            // MainRanklistFragment releases with its view) or when both lists are null. Both lists
            // start non-null, so the latter happens only if a server reply supplied null records
            // for both.
            if (getView() == null || mIssueList == null && mTimeBargainList == null){
                return;
            }else {
                if (modelID == 1) {
                    issueAdapter.setData(mIssueList,modelID);
                }else {
                    timeAdapter.setData(mTimeBargainList,modelID);
                }
            }
        }
    };
    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, the loop keeps sleeping and waking but skips requests. When shown, clearing
        // the flag and then interrupting the sleep makes the loop fetch at once instead of waiting
        // out the interval.
        if (hidden) {
            if (thread != null) thread.pause();
        } else {
            if (thread != null) thread.restore();
            thread.notifyT();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        if(thread!=null)
            thread.pause();
        super.onPause();
    }

    @Override
    public void onStart() {
        if (thread != null) {
            thread.restore();
        }
        super.onStart();
    }

    /**
     * The thread is stopped here and when a new view is created, not in onDestroyView, so a thread
     * from an earlier view can keep running until a new view replaces it or the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(thread!=null)
            thread.pleaseStop();
    }

    @Override
    public void onResume() {
        // One-shot fetch on resume. It only updates the list field, so the grid shows the result
        // when the polling thread next posts to rankHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestRank5();
            }
        }).start();
        super.onResume();
    }

    /**
     * 定时查询排行榜数据的线程。
     */
    private class RankThread extends Thread {
        /**
         * Volatile because lifecycle methods on another thread write these flags while run reads
         * them.
         */
        private volatile boolean stop = false;
        private volatile boolean pause = false;

        public void pause() {
            pause = true;
        }

        public void restore() {
            pause = false;
        }

        // 唤醒dormant线程
        public void notifyT() {
            try {
                // Interrupting cuts short the sleep in run, so the loop re-checks pause and stop
                // immediately.
                this.interrupt();
            } catch (Exception e) {
                GnntLog.e(tag, "------------->Wake up dormant thread anomalies");
            }
        }

        public void pleaseStop() {
            GnntLog.d(tag, "stop CommodityDataQuery");
            this.stop = true;
            pause = true;
            try {
                this.interrupt();
            } catch (Exception e) {

            }

        }

        @Override
        public void run() {
            // Each pass sleeps in finally, paused or not, so a paused thread still wakes every
            // interval to re-check its flags. An exception from the request or the message send is
            // logged and the loop continues.
            while (!stop) {
                try {
                    if (!pause) {
                        requestRank5();
                        Message msg = rankHandler.obtainMessage();
                        msg.what = modelID;
                        rankHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getMessage() != null)
                        GnntLog.e(tag, e.getMessage());
                } finally {
                    // An interrupt ends the sleep early and is swallowed; the while condition then
                    // decides whether to fetch again or exit.
                    try {
                        sleep(Config.RANKLISTTOP5); // 每隔60s轮询
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

    }
}

/*
 * Lists the logged-in user's will-purchase records in a pull-to-refresh list, grouped first by
 * their SGTime value and then by market. getData queues a request on MainService with the user's
 * pins code and session ID. The reply comes back through the listener registered in onCreateView,
 * which either shows a no-data view or passes the records to dealWithWillPurchaseInfo. That method
 * flattens the groups into marketInfoList as typed rows (a date header, then for each market a
 * header with logo and name followed by its records) and hands them to WillPurchaseAdapter. A
 * request is made when the view is created and on every pull.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.WillPurchaseAdapter;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.WillPurchaseRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO.MarketInfo;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.WillPurchaseResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.WillPurchaseResponseVO.WillPurchaseInfo;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WillPurchaseFragment extends BaseFragment {
    private PullToRefreshListView lv_will_purchases;
    private List<MarketInfo> marketList;
    private WillPurchaseAdapter adapter;
    protected String tag = getClass().getName();
    private RelativeLayout will_purchase_no_data;
    /**
     * Flattened rows given to the adapter; cleared and rebuilt on every reply that has records.
     */
    public ArrayList<willPurchaseInfoVO> marketInfoList = new ArrayList<>();
    private ProgressBar will_purchase_progress;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_purchase, container, false);
        lv_will_purchases = (PullToRefreshListView) view.findViewById(R.id.lv_will_purchase);
        will_purchase_no_data = (RelativeLayout)view.findViewById(R.id.rl_will_purchase_no_data);
        will_purchase_progress = (ProgressBar) view.findViewById(R.id.progressBar);
        adapter = new WillPurchaseAdapter(getActivity());
        // The progress bar serves as the empty view, so a spinner shows until rows arrive; an
        // empty reply swaps in the no-data layout.
        lv_will_purchases.setEmptyView(will_purchase_progress);
        lv_will_purchases.setAdapter(adapter);
        lv_will_purchases.setOnRefreshListener(onRefreshListener);
        // The reply listener is registered here, before onViewCreated issues the first request.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        marketList = MemoryData.getInstance().getAllMarketInfo(getActivity());
        return view;
    }

    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            getData();
        }
    };
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    private void getData(){
        WillPurchaseRequestVO requestVO = new WillPurchaseRequestVO();
        // Requires a logged-in user, because the pins code and session ID come from MemoryData's
        // logon info.
        requestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
        requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
        ZYHCommunicateTask task = new ZYHCommunicateTask(this,requestVO);
        task.setDialogType(2);
        MainService.addTask(task);

    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Only will-purchase replies are handled and other reply types are ignored.
            // onRefreshComplete runs for every will-purchase reply, even with a negative retCode,
            // so the pull indicator stops.
            if (repVO instanceof WillPurchaseResponseVO){
                WillPurchaseResponseVO responseVO = (WillPurchaseResponseVO) repVO;
                // A retCode of zero or more counts as success; when there are no records, the
                // no-data view replaces the spinner.
                if (responseVO.getResult().getRetCode()>=0){
                    if (responseVO.getResultList() != null && responseVO.getResultList().getRecords()!= null && responseVO.getResultList().getRecords().size()>0){
                        ArrayList<WillPurchaseInfo> WPInfoList = responseVO.getResultList().getRecords();
                        dealWithWillPurchaseInfo(WPInfoList);
                    }else {
                        //显示缺省图
                        will_purchase_progress.setVisibility(View.GONE);
                        will_purchase_no_data.setVisibility(View.VISIBLE);
                        lv_will_purchases.setEmptyView(will_purchase_no_data);
                    }
                }
                lv_will_purchases.onRefreshComplete();
            }
        }
    };

    /**
     * Builds rows in first-appearance order. Example: records A(d1, market 3), B(d2, 5), C(d1, 3),
     * D(d1, 5) group to d1 → {"d1,3":[A,C], "d1,5":[D]} and d2 → {"d2,5":[B]}. The rows are then:
     * date d1, market 3, A, C, market 5, D, date d2, market 5, B. An exception inside the try
     * stops the build, and the adapter is not handed the new rows.
     */
    private void dealWithWillPurchaseInfo(ArrayList<WillPurchaseInfo> WPInfoList){
        marketInfoList.clear();
        try{
            LinkedHashMap<String,LinkedHashMap<String,ArrayList<WillPurchaseInfo>>> map = new LinkedHashMap<>();
            LinkedHashMap<String,ArrayList<WillPurchaseInfo>> dateMap = new LinkedHashMap<>();
            for (int i = 0;i<WPInfoList.size();i++){
                WillPurchaseInfo info = WPInfoList.get(i);
                String data = info.getSGTime();
                boolean flag = false;
                // A linear scan over the keys, equivalent to a containsKey check: the record joins
                // an existing date group, or a new group is started below.
                for (String key : dateMap.keySet()){
                    if (data.equals(key)){
                        flag = true;
                        dateMap.get(data).add(info);
                        break;
                    }
                }
                if (!flag){
                    ArrayList<WillPurchaseInfo> infoList = new ArrayList<>();
                    infoList.add(info);
                    dateMap.put(data,infoList);
                }
            }
            for (String key : dateMap.keySet()){
                ArrayList<WillPurchaseInfo> list = dateMap.get(key);
                map.put(key,dealMarketInfo(list));
            }
            for (String keys : map.keySet()){
                willPurchaseInfoVO infoVO = new willPurchaseInfoVO(0,keys);
                marketInfoList.add(infoVO);
                LinkedHashMap<String,ArrayList<WillPurchaseInfo>> values = map.get(keys);
                for (String str : values.keySet()){
                    // Each key is "SGTime,marketID" from dealMarketInfo, so the second field is
                    // the market ID parsed for the lookup.
                    String[] keyss = str.split(",");
                    // The market list is reloaded for every market key. One header row is added
                    // per matching MarketInfo, so an ID absent from the list gets no header and
                    // its records follow whatever row came before.
                    marketList = MemoryData.getInstance().getAllMarketInfo(getActivity());
                    for (MarketInfo info : marketList){
                        if (info.getMarketID() == StrConvertTool.strToInt(keyss[1])){
                            willPurchaseInfoVO infoVO1 = new willPurchaseInfoVO(1,info.getLogo(),info.getName());
                            marketInfoList.add(infoVO1);
                        }
                    }
                    for (WillPurchaseInfo info : values.get(str)){
                        willPurchaseInfoVO infoVO2 = new willPurchaseInfoVO(2,info);
                        marketInfoList.add(infoVO2);
                    }
                }
            }
            if (marketInfoList != null && marketInfoList.size()>0){
                // Hides the no-data layout in case an earlier empty reply made it visible.
                will_purchase_no_data.setVisibility(View.GONE);
                adapter.setData(marketInfoList);
            } else {
                //显示缺省图
                will_purchase_progress.setVisibility(View.GONE);
                will_purchase_no_data.setVisibility(View.VISIBLE);
                lv_will_purchases.setEmptyView(will_purchase_no_data);
            }

        }catch (Exception e){

        }
    }

    /**
     * 处理不同市场数据
     */
    public static LinkedHashMap<String,ArrayList<WillPurchaseInfo>> dealMarketInfo(ArrayList<WillPurchaseInfo> list){
        // Groups records by the key "SGTime,marketID" in first-appearance order. The caller passes
        // records that share a date, so this amounts to grouping by market. Example: [A(d1,3),
        // C(d1,3), D(d1,5)] gives {"d1,3":[A,C], "d1,5":[D]}.
        LinkedHashMap<String,ArrayList<WillPurchaseInfo>> marketMap = new LinkedHashMap<>();
        for (int i = 0 ; i< list.size();i++){
            WillPurchaseInfo info = list.get(i);
            String str = info.getSGTime()+","+info.getMarektID();
            boolean flag = false;
            for (String key : marketMap.keySet()){
                if (str.equals(key)){
                    flag = true;
                    marketMap.get(str).add(info);
                    break;
                }
            }
            if (!flag){
                ArrayList<WillPurchaseInfo> infoList = new ArrayList<>();
                infoList.add(info);
                marketMap.put(str,infoList);
            }
        }
        return marketMap;
    }

    /**
     * One list row. As built in dealWithWillPurchaseInfo, type 0 sets date, type 1 sets logo and
     * name, and type 2 sets info; the other fields stay null.
     */
    public class willPurchaseInfoVO{
        public int type=0;//数据类型
        public String date;
        public String logo;
        public String name;
        public WillPurchaseInfo info;
        public willPurchaseInfoVO(int type,WillPurchaseInfo info){
            this.type = type;
            this.info = info;
        }
        public willPurchaseInfoVO(int type,String date){
            this.type = type;
            this.date = date;
        }
        public willPurchaseInfoVO(int type,String logo,String name){
            this.type = type;
            this.logo = logo;
            this.name = name;
        }
    }


}

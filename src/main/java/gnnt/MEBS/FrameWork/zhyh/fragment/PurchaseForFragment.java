/*
 * Shows the logged-on user's purchase requests in a pull-to-refresh list, grouped by trading
 * market. onCreateView wires the views and adapter, loads the market catalog, then calls getData,
 * which queues a request on MainService. The reply reaches onReceiveRepVO, which passes the
 * records to dealWithPurchaseInfo. That method groups them with dealMarketInfo and uses
 * getMarketByID to build one PurchaseForInfoVO per market, carrying that market's logo and name.
 * marketInfoList is the one list shared with the adapter, and each non-empty response clears and
 * refills it.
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
import gnnt.MEBS.FrameWork.zhyh.adapter.PurchaseForAdapter;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.PurchasingRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.PurchasingResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description：求购Fragment
 */
public class PurchaseForFragment extends BaseFragment {


    private PullToRefreshListView mListView;
    private PurchaseForAdapter adapter;
    /**
     * Handed to the adapter at construction, so responses clear and refill this same object
     * instead of replacing it.
     */
    private ArrayList<PurchaseForInfoVO> marketInfoList = new ArrayList<>();
    /**
     * Market catalog read once in onCreateView; getMarketByID searches it for each group's logo
     * and name.
     */
    private List<MarketResponseVO.MarketInfo> marketList;
    private ProgressBar mProgressBar;
    private RelativeLayout purchaseFor_txtWarning;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_for_layout, null);
        mListView = (PullToRefreshListView) view.findViewById(R.id.tv_purchase_for);

        purchaseFor_txtWarning = (RelativeLayout) view.findViewById(R.id.purchaseFor_txtWarning);
        mProgressBar = (ProgressBar) view.findViewById(R.id.purchaseFor_progress);
        adapter = new PurchaseForAdapter(getActivity(), marketInfoList);

        // Until a response arrives the progress bar serves as the empty view; the handlers swap in
        // the warning layout when no records come back.
        mListView.setEmptyView(mProgressBar);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(onRefreshListener);
        marketList = MemoryData.getInstance().getAllMarketInfo(getActivity());
        getData();
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    /**
     * 获取求购信息列表
     */
    private void getData() {
        // Used for both the first load and every pull-to-refresh; the request carries the
        // session's PinsCode and SessionID, and the task, bound to this fragment with dialog type
        // 2, is queued on MainService.
        PurchasingRequestVO requestVO = new PurchasingRequestVO();
        requestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
        requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
        ZYHCommunicateTask task = new ZYHCommunicateTask(this, requestVO);
        task.setDialogType(2);
        MainService.addTask(task);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            getData();
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Other response types are ignored entirely, including the refresh-complete call
            // below.
            if (repVO instanceof PurchasingResponseVO) {
                PurchasingResponseVO responseVO = (PurchasingResponseVO) repVO;
                // A negative return code leaves the list and views unchanged; only the refresh
                // header is closed.
                if (responseVO.getResult().getRetCode() >= 0) {
                    // A null result list, null records or zero records all count as empty: the
                    // list is cleared, the adapter is given it, and the warning layout replaces
                    // the progress bar as empty view.
                    if (responseVO.getResultList() == null || responseVO.getResultList().getRecords() == null
                            || responseVO.getResultList().getRecords().size() <= 0) {
                        marketInfoList.clear();
                        adapter.setData(marketInfoList);
                        mProgressBar.setVisibility(View.GONE);
                        purchaseFor_txtWarning.setVisibility(View.VISIBLE);
                        mListView.setEmptyView(purchaseFor_txtWarning);
                    } else {
                        ArrayList<PurchasingResponseVO.PurchasingInfo> purchaseInfoList =
                                responseVO.getResultList().getRecords();
                        dealWithPurchaseInfo(purchaseInfoList);
                    }
                }
                // Reached after success, an empty result or a negative code alike, so the refresh
                // header closes for every PurchasingResponseVO.
                mListView.onRefreshComplete();
            }
        }
    };

    /**
     * 处理PurchasingResponseVO.PurchasingInfo对象,
     * 格式化显示求购界面
     */
    private void dealWithPurchaseInfo(ArrayList<PurchasingResponseVO.PurchasingInfo> purchaseInfoList) {
        // Cleared first so a refresh replaces the rows instead of appending. Markets keep the
        // order in which they first appear, e.g. records for markets 5, 2, 5 give market 5 with
        // two records, then market 2 with one.
        marketInfoList.clear();
        LinkedHashMap<String, ArrayList<PurchasingResponseVO.PurchasingInfo>> map = dealMarketInfo(purchaseInfoList);
        for (String key : map.keySet()) {
            ArrayList<PurchasingResponseVO.PurchasingInfo> value = map.get(key);
            marketInfoList.add(getMarketByID(key, value));
        }
        if (marketInfoList == null || marketInfoList.size() <= 0) {
            mProgressBar.setVisibility(View.GONE);
            purchaseFor_txtWarning.setVisibility(View.VISIBLE);
            mListView.setEmptyView(purchaseFor_txtWarning);
        } else {
            purchaseFor_txtWarning.setVisibility(View.GONE);
            adapter.setData(marketInfoList);
        }
    }

    /**
     * 描述： 获取每个交易市场相对应的兑换商品信息
     */
    public PurchaseForInfoVO getMarketByID(String marketID, ArrayList<PurchasingResponseVO.PurchasingInfo> value) {
        // Scans the whole catalog, comparing each integer ID with marketID converted by
        // StrConvertTool.strToInt; with several matches the last wins, with none logo and name
        // stay empty strings. Any exception makes the method return null.
        PurchaseForInfoVO vo = null;
        try {
            String logo = "";
            String name = "";
            for (MarketResponseVO.MarketInfo info : marketList) {
                if (info.getMarketID() == StrConvertTool.strToInt(marketID)) {
                    logo = info.getLogo();
                    name = info.getName();
                }
            }
            vo = new PurchaseForInfoVO(logo, name);
            for (PurchasingResponseVO.PurchasingInfo infos : value) {
                vo.addItem(infos);
            }
        } catch (Exception ex) {
            vo = null;
        }
        return vo;
    }


    /**
     * 描述： 根据交易市场分类商品数据
     */
    public static LinkedHashMap<String, ArrayList<PurchasingResponseVO.PurchasingInfo>> dealMarketInfo(ArrayList<PurchasingResponseVO.PurchasingInfo> list) {
        // The inner key loop works as a containment test: a match appends the record to that
        // market's list and stops, otherwise a new one-record list is stored. LinkedHashMap keeps
        // first-seen order, which becomes the row order.
        LinkedHashMap<String, ArrayList<PurchasingResponseVO.PurchasingInfo>> marketMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            PurchasingResponseVO.PurchasingInfo info = list.get(i);
            String str = info.getMarektID();
            boolean flag = false;
            for (String key : marketMap.keySet()) {
                if (str.equals(key)) {
                    flag = true;
                    marketMap.get(str).add(info);
                    break;
                }
            }
            if (!flag) {
                ArrayList<PurchasingResponseVO.PurchasingInfo> infoList = new ArrayList<>();
                infoList.add(info);
                marketMap.put(str, infoList);
            }
        }
        return marketMap;
    }


    /**
     * 描述： 每个交易市场相对应的兑换商品信息
     */
    public class PurchaseForInfoVO {
        private String name;
        private String logo;
        private ArrayList<PurchasingResponseVO.PurchasingInfo> purchasingInfoList = new ArrayList<>();

        public PurchaseForInfoVO(String logo, String name) {
            this.name = name;
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public void addItem(PurchasingResponseVO.PurchasingInfo info) {
            purchasingInfoList.add(info);
        }

        public ArrayList<PurchasingResponseVO.PurchasingInfo> getPurchaseInfoList() {
            return purchasingInfoList;
        }

        public String getItem(int position) {
            // Position 0 is the market header, joined as logo, a comma, then name; later positions
            // map to record position - 1.
            return position == 0 ? logo + "," + name : getContent(purchasingInfoList, position);
        }

        /**
         * 描述： 获取兑换商品信息
         */
        public String getContent(ArrayList<PurchasingResponseVO.PurchasingInfo> infoList, int position) {
            // Joins eight fields with commas in fixed order: MarektID, ShopCode, ShopName, FXJ,
            // PurchaseCount, StartTime, EndTime, SCRQ.
            String str = infoList.get(position - 1).getMarektID() + "," + infoList.get(position - 1).getShopCode() +
                    "," + infoList.get(position - 1).getShopName() + "," + infoList.get(position - 1).getFXJ() +
                    "," + infoList.get(position - 1).getPurchaseCount() + "," + infoList.get(position - 1).getStartTime() +
                    "," + infoList.get(position - 1).getEndTime() + "," + infoList.get(position - 1).getSCRQ();
            return str;
        }


        /**
         * One extra for the header row, e.g. three records give four positions, 0 to 3.
         */
        public int getItemCount() {
            return purchasingInfoList.size() + 1;
        }
    }
}

/*
 * Shows the logged-on user's purchase-performance records in a pull-to-refresh list, grouped by
 * trading market. onCreateView wires the views, loads the market catalog and calls getData, which
 * queues a request on MainService; the reply comes back through onReceiveRepVO. Non-empty record
 * sets go to dealWithListPurchaseInfo, which groups them with dealMarketInfo and turns each group
 * into a PurchasePerformanceInfoVO via getMarketByID. Unlike a list handed over at construction,
 * the adapter here only gets purchasePerformanceList through setList, after at least one group was
 * built. Exceptions in grouping and display are caught instead of propagated.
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
import gnnt.MEBS.FrameWork.zhyh.adapter.PurchasePerformanceAdapter;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ListPurchaseRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ListPurchaseResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PurchasePerformanceFragment extends BaseFragment {

    private PullToRefreshListView lv_list_performance;
    private PurchasePerformanceAdapter adapter;
    /**
     * Refilled in place on each non-empty response and passed to the adapter with setList.
     */
    private ArrayList<PurchasePerformanceInfoVO> purchasePerformanceList = new ArrayList<>();
    /**
     * Market catalog read once in onCreateView; getMarketByID iterates it, so it must be set
     * before any response is handled.
     */
    private List<MarketResponseVO.MarketInfo> marketList;
    private ProgressBar purchase_performance_progress;
    private RelativeLayout purchase_performance_txtWarning;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_performance, null);
        lv_list_performance = (PullToRefreshListView) view.findViewById(R.id.lv_list_performance);

        purchase_performance_txtWarning = (RelativeLayout) view.findViewById(R.id.rl_purchase_performance_warning);
        purchase_performance_progress = (ProgressBar) view.findViewById(R.id.progressBar);
        adapter = new PurchasePerformanceAdapter(getActivity());
        // The progress bar is the empty view until a response decides between rows and the warning
        // layout.
        lv_list_performance.setEmptyView(purchase_performance_progress);
        lv_list_performance.setAdapter(adapter);
        lv_list_performance.setOnRefreshListener(onRefreshListener);
        marketList = MemoryData.getInstance().getAllMarketInfo(getActivity());
        getData();
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    /**
     * 获取求购履约信息列表
     */
    private void getData() {
        // Shared by the first load and every pull-to-refresh; the request carries the session's
        // PinsCode and SessionID, and the task, bound to this fragment with dialog type 2, is
        // queued on MainService.
        ListPurchaseRequestVO requestVO = new ListPurchaseRequestVO();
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
            // Other response types are ignored, so they never close the refresh header.
            if (repVO instanceof ListPurchaseResponseVO) {
                ListPurchaseResponseVO responseVO = (ListPurchaseResponseVO) repVO;
                // A negative return code leaves list and views unchanged; only the refresh header
                // is closed below.
                if (responseVO.getResult().getRetCode() >= 0) {
                    // For null or zero records only the empty view changes: the progress bar is
                    // hidden and the warning layout shown, while purchasePerformanceList and the
                    // adapter keep what the previous response left.
                    if (responseVO.getResultList() == null || responseVO.getResultList().getRecords() == null
                            || responseVO.getResultList().getRecords().size() <= 0) {
                        purchase_performance_progress.setVisibility(View.GONE);
                        purchase_performance_txtWarning.setVisibility(View.VISIBLE);
                        lv_list_performance.setEmptyView(purchase_performance_txtWarning);
                    } else {
                        ArrayList<ListPurchaseResponseVO.ListPurchaseInfo> listPurchaseInfoList =
                                responseVO.getResultList().getRecords();
                        dealWithListPurchaseInfo(listPurchaseInfoList);
                    }
                }
                // Runs for success, empty and negative-code responses alike.
                lv_list_performance.onRefreshComplete();
            }
        }
    };

    /**
     * 处理ListPurchaseResponseVO.ListPurchaseInfo对象,
     * 格式化显示求购履约界面
     */
    private void dealWithListPurchaseInfo(ArrayList<ListPurchaseResponseVO.ListPurchaseInfo> listPurchaseInfoList) {
        // Cleared before the try block. If any later step throws, the empty catch returns with the
        // list possibly only partly rebuilt and views not updated; this includes a null map from
        // dealMarketInfo, whose keySet call then throws.
        purchasePerformanceList.clear();
        try {
            LinkedHashMap<String, ArrayList<ListPurchaseResponseVO.ListPurchaseInfo>> map = dealMarketInfo(listPurchaseInfoList);
            for (String key : map.keySet()) {
                ArrayList<ListPurchaseResponseVO.ListPurchaseInfo> value = map.get(key);
                purchasePerformanceList.add(getMarketByID(key, value));
            }
            // The warning layout is hidden again on success, since an earlier empty response may
            // have shown it.
            if (purchasePerformanceList == null || purchasePerformanceList.size() <= 0) {
                purchase_performance_progress.setVisibility(View.GONE);
                purchase_performance_txtWarning.setVisibility(View.VISIBLE);
                lv_list_performance.setEmptyView(purchase_performance_txtWarning);
            } else {
                purchase_performance_txtWarning.setVisibility(View.GONE);
                adapter.setList(purchasePerformanceList);
            }
        }catch(Exception ex){

        }


    }

    /**
     * 描述： 根据交易市场分类商品数据
     */
    public static LinkedHashMap<String, ArrayList<ListPurchaseResponseVO.ListPurchaseInfo>> dealMarketInfo(ArrayList<ListPurchaseResponseVO.ListPurchaseInfo> list) {
        // Groups records by market ID in first-seen order, e.g. IDs 7, 7, 4 give 7 with two
        // records, then 4 with one. The inner key loop acts as a containment test; any exception
        // discards the partial map and returns null.
        LinkedHashMap<String, ArrayList<ListPurchaseResponseVO.ListPurchaseInfo>> marketMap = null;
        try {
            marketMap = new LinkedHashMap<>();
            for (int i = 0; i < list.size(); i++) {
                ListPurchaseResponseVO.ListPurchaseInfo info = list.get(i);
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
                    ArrayList<ListPurchaseResponseVO.ListPurchaseInfo> infoList = new ArrayList<>();
                    infoList.add(info);
                    marketMap.put(str, infoList);
                }
            }
        } catch (Exception ex) {
            marketMap = null;
        }
        return marketMap;

    }

    /**
     * 描述： 获取每个交易市场相对应的兑换商品信息
     */
    public PurchasePerformanceInfoVO getMarketByID(String marketID, ArrayList<ListPurchaseResponseVO.ListPurchaseInfo> value) {
        // Compares each catalog entry's integer ID with marketID converted by
        // StrConvertTool.strToInt; the last match supplies logo and name, and with no match both
        // stay empty strings. Any exception makes the method return null, and that null is added
        // to the list as a row.
        PurchasePerformanceInfoVO vo = null;
        try {
            String logo = "";
            String name = "";
            for (MarketResponseVO.MarketInfo info : marketList) {
                if (info.getMarketID() == StrConvertTool.strToInt(marketID)) {
                    logo = info.getLogo();
                    name = info.getName();
                }
            }
            vo = new PurchasePerformanceInfoVO(logo, name);
            // Copies the group's records into the value object in their grouped order.
            for (ListPurchaseResponseVO.ListPurchaseInfo infos : value) {
                vo.addItem(infos);
            }
        } catch (Exception ex) {
            vo = null;
        }
        return vo;
    }


    /**
     * 描述： 每个交易市场相对应的兑换商品信息
     */
    public class PurchasePerformanceInfoVO {
        private String name;
        private String logo;
        private ArrayList<ListPurchaseResponseVO.ListPurchaseInfo> purchasePerformanceInfoList = new ArrayList<>();

        public PurchasePerformanceInfoVO(String logo, String name) {
            this.name = name;
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public void addItem(ListPurchaseResponseVO.ListPurchaseInfo info) {
            purchasePerformanceInfoList.add(info);
        }

        public String getItem(int position) {
            // Position 0 is the market header, joined as logo, a comma, then name; later positions
            // map to record position - 1.
            return position == 0 ? logo + "," + name : getContent(purchasePerformanceInfoList, position);
        }

        /**
         * 描述： 获取兑换商品信息
         */
        public String getContent(ArrayList<ListPurchaseResponseVO.ListPurchaseInfo> infoList, int position) {
            // Joins eight fields with commas in fixed order: MarektID, ShopCode, ShopName, FXJ,
            // OldPrice, lXZT, ZF, SCRQ.
            String str = infoList.get(position - 1).getMarektID() + "," + infoList.get(position - 1).getShopCode() +
                    "," + infoList.get(position - 1).getShopName() + "," + infoList.get(position - 1).getFXJ() +
                    "," + infoList.get(position - 1).getOldPrice() + "," + infoList.get(position - 1).getlXZT()
                    + "," + infoList.get(position - 1).getZF() + "," + infoList.get(position - 1).getSCRQ();
            return str;
        }


        /**
         * One extra for the header row, e.g. two records give positions 0 to 2.
         */
        public int getItemCount() {
            return purchasePerformanceInfoList.size() + 1;
        }
    }
}

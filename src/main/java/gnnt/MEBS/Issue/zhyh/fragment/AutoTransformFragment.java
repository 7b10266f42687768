/*
 * Shows a pull-to-refresh list of commodities, each with a check mark, and lets the user switch
 * auto-transform for one commodity. initData, and each pull on the list, send a list request
 * through a CommunicateTask queued on MemoryData. Replies arrive through the listener registered
 * with the base class, which handles each reply by its type. A list reply refills mCommodityList,
 * the same list the adapter reads. A check reply shows its message and, on success, reloads the
 * list once the dialog's OK button is pressed. Tapping a row's checkbox or its check area sends
 * the check request for that row.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.adapter.CommonAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.ViewHolder;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.AutoTransformReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.CheckAutoTransformReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.AutoTransformRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.AutoTransformRepVO.Commodity;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CheckAutoTransformRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.List;

public class AutoTransformFragment extends BaseFragment {

    public static final String TAG = "AutoTransformFragment";

    private PullToRefreshListView mLvCommodity;
    private CommodityAdapter mAdapter;
    private LinearLayout mLlEmpty;
    /**
     * Shared by reference with mAdapter and filled in place rather than reassigned, so
     * notifyDataSetChanged sees the new rows.
     */
    private List<Commodity> mCommodityList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_auto_transform, container, false);

        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        // Created before the adapter because the adapter is given this same instance.
        mCommodityList = new ArrayList<Commodity>();
        mAdapter = new CommodityAdapter(getContext(), R.layout.i_item_auto_transform, mCommodityList);
        mLvCommodity.setAdapter(mAdapter);
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestCommodityData();
            }
        });

        // Relies on onCreate having already run, since the base class builds the handler there.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    @Override
    public void initData() {
        super.initData();

        // The base class calls this once the view exists and MemoryData reports initialization
        // finished, or later when the fragment is shown; super is called first so the base class
        // records that initialization ran.
        requestCommodityData();
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Runs for every reply, including check replies, so a pull gesture never leaves the
            // indicator spinning.
            mLvCommodity.onRefreshComplete();
            if (repVO instanceof AutoTransformRepVO) {
                AutoTransformRepVO autoTransformRepVO = (AutoTransformRepVO) repVO;
                // Cleared before the result code is checked, so an error reply leaves no stale
                // rows and shows the empty view.
                mCommodityList.clear();
                // A result code of zero or more counts as success; a negative code shows the
                // server message in a single-button dialog.
                if (autoTransformRepVO.getResult().getRetcode() >= 0) {
                    // A successful reply with a null inner list is treated as having no
                    // commodities; for example, retcode 0 with no rows leaves the size at 0 and
                    // shows mLlEmpty.
                    if (autoTransformRepVO.getResultList().getResultList() != null) {
                        mCommodityList.addAll(autoTransformRepVO.getResultList().getResultList());
                    }
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            autoTransformRepVO.getResult().getMessage(),
                            getActivity().getString(R.string.i_ok), "", null, null, -1).show();
                }

                if (mCommodityList.size() == 0) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                } else {
                    mLlEmpty.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            } else if (repVO instanceof CheckAutoTransformRepVO) {
                CheckAutoTransformRepVO checkAutoTransformRepVO = (CheckAutoTransformRepVO) repVO;
                // On success, the OK button reloads the list so the check marks match the server;
                // on failure the dialog only closes and no reload happens.
                if (checkAutoTransformRepVO.getResult().getRetcode() >= 0) {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            checkAutoTransformRepVO.getResult().getMessage(),
                            getActivity().getString(R.string.i_ok), "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestCommodityData();
                                }
                            }, null, -1).show();
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            checkAutoTransformRepVO.getResult().getMessage(),
                            getActivity().getString(R.string.i_ok), "", null, null, -1).show();
                }
            }
        }
    };

    /**
     * The reply is not returned here; it comes back later through onReceiveRepVOListener, which
     * tells it apart from a check reply by its type.
     */
    private void requestCommodityData() {
        AutoTransformReqVO autoTransformReqVO = new AutoTransformReqVO();
        autoTransformReqVO.setUserID(MemoryData.getInstance().getUserID());
        autoTransformReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask communicateTask = new CommunicateTask(this, autoTransformReqVO);
        communicateTask.setDialogType(0);
        MemoryData.getInstance().addTask(communicateTask);
    }

    /**
     * Leaves mCommodityList untouched; rows change only when the list is reloaded after the user
     * confirms a successful reply.
     */
    private void requestCheckTransform(String commodityID) {
        CheckAutoTransformReqVO autoTransformReqVO = new CheckAutoTransformReqVO();
        autoTransformReqVO.setUserID(MemoryData.getInstance().getUserID());
        autoTransformReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        autoTransformReqVO.setCommodityID(commodityID);
        CommunicateTask communicateTask = new CommunicateTask(this, autoTransformReqVO);
        communicateTask.setDialogType(0);
        MemoryData.getInstance().addTask(communicateTask);
    }

    public class CommodityAdapter extends CommonAdapter<Commodity> {

        public CommodityAdapter(Context context, int resourcesId, List<Commodity> dataList) {
            super(context, resourcesId, dataList);
        }

        @Override
        public void convert(ViewHolder viewHolder, final Commodity commodity, int position) {
            viewHolder.setText(R.id.tv_id, commodity.getCommodityID());
            viewHolder.setText(R.id.tv_name, commodity.getCommodityName());
            // Only the string "1" counts as checked, and any other value shows the black box;
            // calling equals on the literal keeps a null value from throwing.
            if ("1".equals(commodity.getIsChecked())) {
                viewHolder.setImageResource(R.id.checkbox, R.drawable.ic_check_box_red_24dp);
            } else {
                viewHolder.setImageResource(R.id.checkbox, R.drawable.ic_check_box_black_24dp);
            }
            // Listeners are set again on every convert call, so a reused row view always acts on
            // the commodity it currently shows; the checkbox and the surrounding layout send the
            // same request.
            viewHolder.getView(R.id.checkbox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCheckTransform(commodity.getCommodityID());
                }
            });
            viewHolder.getView(R.id.layout_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCheckTransform(commodity.getCommodityID());
                }
            });
        }
    }
}

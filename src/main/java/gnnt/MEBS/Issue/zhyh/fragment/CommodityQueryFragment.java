/*
 * Shows one commodity's details, fetched from the server, on a single screen. onCreateView binds
 * the views and registers the response listener. initData and refresh(SHOW/REFRESH) call
 * showDefaultCommodity, which picks a commodity code and queues a query through
 * commodityQueryThread. The reply arrives in onReceiveRepVOListener, which fills the detail panel,
 * shows the empty panel or shows an error dialog. The search button opens SearchCommodityActivity,
 * and a chosen id comes back through onActivityResult, which re-queries and saves the code.
 * mCommodityCode is the state these paths share: every query sends whatever code it holds at that
 * moment.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.activity.SearchCommodityActivity;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.Issue.zhyh.vo.CommodityBasicInfo;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.CommodityQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.List;

public class CommodityQueryFragment extends BaseFragment {
    public static final String TAG = "CommodityQueryFragment";

    /**
     * Request code given to startActivityForResult; onActivityResult only acts when it sees the
     * same value.
     */
    private static final int REQUEST = 1;

    private TextView mTvTitle;

    private ImageButton mImgBtnBack;

    private LinearLayout mLlGuide;

    private LinearLayout mLlCommodityInfo;

    private ImageButton mImgBtnSearch;

    private LinearLayout mLlEmpty;

    /**
     * Commodity sent by commodityQueryThread; written by showDefaultCommodity and onActivityResult
     * before each query.
     */
    private String mCommodityCode = "";

    private View mView;

    private SharedPreferenceUtils mSpUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.i_fragment_commodity, null);
        // Must be created before initView, which reads the guide flag from it.
        mSpUtils = new SharedPreferenceUtils(getActivity());
        initView();
        return mView;
    }

    @Override
    public void initData() {
        super.initData();
        // The first load happens here rather than in onCreateView, so views and listener already
        // exist when the query is queued.
        showDefaultCommodity();
    }

    private void initView() {
        mLlCommodityInfo = (LinearLayout) mView.findViewById(R.id.llCommodityInfo);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mImgBtnBack = (ImageButton) mView.findViewById(R.id.imgBtn_back);
        mImgBtnSearch = (ImageButton) mView.findViewById(R.id.btn_search);
        mLlGuide = (LinearLayout) mView.findViewById(R.id.ll_guide1);
        mLlEmpty = (LinearLayout) mView.findViewById(R.id.ll_empty);

        mImgBtnSearch.setVisibility(View.VISIBLE);
        mImgBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.i_title_commodity_query));
        mImgBtnBack.setOnClickListener(btnOnClickListener);
        mImgBtnSearch.setOnClickListener(btnOnClickListener);
        // Tapping the guide hides it and clears the stored flag, so it is not shown again on later
        // visits.
        mLlGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlGuide.setVisibility(View.GONE);
                mSpUtils.setCommodityGuide(false);
            }
        });

        // The guide is only ever made visible here; when the flag is off, the layout's own
        // visibility applies.
        if (mSpUtils.isCommodityGuide())
            mLlGuide.setVisibility(View.VISIBLE);

        // Registered so that replies to the queries built in commodityQueryThread reach
        // onReceiveRepVOListener below.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    /**
     * Prefers the last saved code. If that code is not a key in MemoryData's commodity map (for
     * example an empty code on first use), it falls back to the first entry of CommodityInfoUtil's
     * list and saves it. If that list is empty, the unknown code is kept and still queried.
     */
    private void showDefaultCommodity() {
        mCommodityCode = mSpUtils.getLastCommodityCode();
        CommodityQueryRepVO.M_CommodityInfo commodityInfo =
                MemoryData.getInstance().getCommodityMap().get(mCommodityCode);
        if (null == commodityInfo) {
            List<CommodityBasicInfo> list = CommodityInfoUtil.getCommodityList();
            if (list.size() > 0) {
                mCommodityCode = list.get(0).getId();
                mSpUtils.setLastCommodityCode(mCommodityCode);
            }
        }
        // Every automatic load passes dialog type 0.
        commodityQueryThread(0);
    }

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_search) {
                Intent intent = new Intent(getActivity(), SearchCommodityActivity.class);
                getActivity().startActivityForResult(intent, REQUEST);
            } else if (id == R.id.imgBtn_back) {
                // Back only pops when there is an entry on the back stack; otherwise the tap does
                // nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results skip this block and go straight to super.
        if (requestCode == REQUEST && resultCode == Activity.RESULT_OK) {
            String value = data.getStringExtra("COMMODITYID");
            // An empty or missing COMMODITYID leaves the current commodity unchanged and returns
            // without calling super.
            if (TextUtils.isEmpty(value))
                return;
            CommodityQueryRepVO.M_CommodityInfo commodityInfo =
                    MemoryData.getInstance().getCommodityMap().get(value);
            // Only ids known to the in-memory commodity map are accepted; an unknown id returns
            // early, again without calling super.
            if (commodityInfo != null) {
                mCommodityCode = value;
                commodityQueryThread(0);
                // Saved after the query is queued, so the next showDefaultCommodity starts from
                // this commodity.
                mSpUtils.setLastCommodityCode(mCommodityCode);
            } else {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        super.refresh(refreshDataType);
        // Other refresh types reach only the base class and do not re-query.
        if (ERefreshDataType.SHOW == refreshDataType || ERefreshDataType.REFRESH == refreshDataType) {
            // 默认数据展示
            showDefaultCommodity();
        }
    }

    /**
     * @describe :获取商品
     */
    private void commodityQueryThread(int dialog) {
        // Builds the request from the session's user and session ids plus mCommodityCode. The task
        // is handed to MemoryData's task queue rather than run here, so the reply arrives later
        // through the listener.
        CommodityQueryReqVO repVO = new CommodityQueryReqVO();
        repVO.setUserID(MemoryData.getInstance().getUserID());
        repVO.setSessionID(MemoryData.getInstance().getSessionID());
        repVO.setCommodityID(mCommodityCode);
        CommunicateTask task = new CommunicateTask(this, repVO);
        task.setDialogType(dialog);
        MemoryData.getInstance().addTask(task);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Replies of any other type are ignored, so this listener reacts only to commodity
            // queries.
            if (repVO != null && repVO instanceof CommodityQueryRepVO) {
                CommodityQueryRepVO vo = (CommodityQueryRepVO) repVO;
                // Only a retcode of 0 counts as success. A null result skips this branch and the
                // failure dialog as well, since there is no message to show.
                if (vo.getResult() != null && vo.getResult().getRetcode() == 0) {
                    // 成功
                    if (vo.getResult().getTotalRecords() > 0) {
                        // The detail and empty panels are always toggled as a pair, so exactly one
                        // of them is visible after a successful reply.
                        mLlEmpty.setVisibility(View.GONE);
                        mLlCommodityInfo.setVisibility(View.VISIBLE);
                        // Only the first commodity in the returned list is displayed, even when
                        // totalRecords is larger.
                        CommodityQueryRepVO.M_CommodityInfo commodityInfo =
                                vo.getResultList().getCommodityList().get(0);
                        ((TextView) mView.findViewById(R.id.tv_commodity_id)).
                                setText(commodityInfo.getCommodityID());
                        ((TextView) mView.findViewById(R.id.tv_commodity_name)).
                                setText(commodityInfo.getCommodityName());
                        ((TextView) mView.findViewById(R.id.tv_prev_clear)).
                                setText(StrConvertTool.fmtDouble2(commodityInfo.getPrevClear()));
                        ((TextView) mView.findViewById(R.id.tv_trade_unit)).
                                setText(StrConvertTool.fmtDouble2(commodityInfo.getCtrtSize()));
                        // The commodity type drives two things: the label text from COMM_TYPE and
                        // the formatting of the open-commission field below.
                        short prc = commodityInfo.getCommType();
                        ((TextView) mView.findViewById(R.id.tv_comm_type)).
                                setText(CommodityInfoUtil.getValueByID(CommodityInfoUtil.COMM_TYPE,
                                        prc));
                        ((TextView) mView.findViewById(R.id.tv_spread)).
                                setText(StrConvertTool.fmtDouble2(commodityInfo.getSpread()));
                        ((TextView) mView.findViewById(R.id.tv_bill_register_fees)).
                                setText(StrConvertTool.fmtDouble2(commodityInfo.getBillRegisterFees())
                                + "%");
                        ((TextView) mView.findViewById(R.id.tv_bill_unregister_fees))
                                .setText(StrConvertTool.fmtDouble2(commodityInfo.getBillUnRegisterFees())
                                + "%");
                        ((TextView) mView.findViewById(R.id.tv_quantity)).
                                setText(commodityInfo.getQuantity() + "");
                        ((TextView) mView.findViewById(R.id.tv_o_quantity)).
                                setText(commodityInfo.getOQuantity() + "");
                        ((TextView) mView.findViewById(R.id.tv_spread_up_and_down)).
                                setText(StrConvertTool.fmtDouble2(commodityInfo.getSpreadDown()) + "-"
                                        + StrConvertTool.fmtDouble2(commodityInfo.getSpreadUp()));
                        // For type 1, both values go through fmtDouble2 with "%" added and are
                        // joined by "/". For any other type they are concatenated unformatted
                        // without percent signs, so 5.0 and 3.0 show as "5.0/3.0".
                        if (prc == 1) {
                            ((TextView) mView.findViewById(R.id.tv_b_open_comm)).
                                    setText(StrConvertTool.fmtDouble2(commodityInfo.getBOpenComm()) + "%"
                                            + "/" +
                                            StrConvertTool.fmtDouble2(commodityInfo.getSellChangeBail()) + "%");
                        } else {
                            ((TextView) mView.findViewById(R.id.tv_b_open_comm)).
                                    setText(commodityInfo.getBOpenComm() + ""
                                            + "/" + commodityInfo.getSellChangeBail());
                        }
                        ((TextView) mView.findViewById(R.id.tv_status)).
                                setText(CommodityInfoUtil.getValueByID(CommodityInfoUtil.COMMODITY_STATUE,
                                        commodityInfo.getStatus()));
                        ((TextView) mView.findViewById(R.id.tv_delivery_date)).
                                setText(commodityInfo.getDeliveryDate());
                    } else {
                        // 无数据
                        mLlEmpty.setVisibility(View.VISIBLE);
                        // A successful reply with zero records hides the details and shows the
                        // empty panel instead of an error.
                        mLlCommodityInfo.setVisibility(View.GONE);
                    }
                } else if (vo.getResult() != null) {
                    // 失败
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            vo.getResult().getRetMessage(),
                            getActivity().getString(R.string.i_ok), "", null, null,
                            -1).show();
                }
            }
        }
    };

    /**
     * Adds nothing beyond the base class.
     */
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the user's assets across every bound trading account: one list row per bound trade, plus a
 * summary of equity, profit/loss and profit ratio over the rows flagged for inclusion. A sync runs
 * on a worker thread (the MyThread in updateAsset) in three phases: loginAllTrades, then
 * calculateAllTradeAsset, which uses the M6 report query or the M3 per-mode fund queries for each
 * trade, then initListViewData, which rebuilds the rows and the summary and posts them to the UI
 * thread. Results are cached as JSON in the "asset_local" preferences under the current user id
 * and reloaded on the next visit instead of querying again. Any failure goes through signFailTip
 * as a MyAssetFailException, which ends the worker run and shows a confirm dialog. A sixty-second
 * countdown from the last successful sync keeps the sync button inactive in between.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.AssetVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.ModeAssetVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.AssetDataQueryReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.MyAssetReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.AssetDataQueryRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MyAssetRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.MyAssetsAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.exception.MyAssetFailException;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd.MyAssetInputProtectPwdFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IBindTraderViewsRefresh;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.login.LoginFlow;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.IssueHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.QuoteHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TiaoQiHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TimerBargainHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.MyAssetComparator;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the ITradeFlow callback for every LoginFlow it starts, so finished logins are stored
 * in the shared login map before assets are calculated. It is also the IBindTraderViewsRefresh
 * target, so a change to the bound traders re-runs the sync button's click path.
 */
public class MyAssetsFragment extends BaseFragment implements IBindTraderViewsRefresh,ITradeFlow {
    private final String tag = MyAssetsFragment.class.getName();

    /**
     * Sync button; its text doubles as state, because clicks only act while it shows the plain
     * sync string and not the countdown text.
     */
    private TextView mTvDataSync;
    private TextView mTvTitle;
    private ImageButton mImgBtnBack;
    /**
     * Live countdown, kept so onStop can cancel it; stays null when no sync happened in the last
     * minute.
     */
    private SyncTimeCount mSyncTimeCount;
    private ListView mLvMyasset;

    private TextView mTvAllMarketDqqy;
    private TextView mTvAllMarketZyk;
    private TextView mTvAllMarketYkbl;

    private String protectedPwd;

    /**
     * Per-trade assets that feed the summary totals; rebuilt on every list rebuild or cache load
     * from the rows whose isAddAsset flag is set.
     */
    private List<AssetVO> mulityMarketAssets;
    /**
     * Per-trade results of the latest calculateAllTradeAsset run, one entry per bound trade
     * including failed ones; replaced as a whole at the end of that run.
     */
    private List<AssetVO> mSignalMarketAssets;
    private List<String> members;

    /**
     * Pending failure text; signFailTip fills it and assetFailDialog shows it and resets it to
     * null, so a non-null value after a worker run means a failure still has to be reported.
     */
    private String mAssetPostErrorTip;
    /**
     * Generic failure text loaded in onCreate; it is the value signFailTip puts into the pending
     * tip.
     */
    private String mAssetFail;

    // multiple market adapter
    private MyAssetsAdapter mAdapter;
    /**
     * Backing list shared with MyAssetsAdapter; the same instance is cleared and refilled so the
     * adapter always sees the current rows, and it is what gets serialized to the cache.
     */
    private ArrayList<MyAssetsAdapterVO> mSignalmarketListData;

    /**
     * Asset cache, keyed by the current user id, holding the JSON form of the row list.
     */
    private SharedPreferences mAssetSp;
    /**
     * Holds "asset_remain_time", the time of the last successful sync that drives the countdown.
     */
    private SharedPreferences mSyncDateSp;

    /**
     * Created on the main thread in onCreate, so runnables posted to it reach the views from the
     * worker thread.
     */
    private Handler handler;
    private ProgressDialog mProgressDialog;

    /**
     * The list objects are created here rather than in onCreateView so they exist before any
     * adapter or cache load touches them.
     */
    public MyAssetsFragment() {
        super();
        members = new ArrayList<String>();
        mSignalmarketListData = new ArrayList<MyAssetsFragment.MyAssetsAdapterVO>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAssetFail = getContext().getResources().getString(R.string.TransactionManagement_MyAssetsFragment_java_0);
        handler = new Handler();
        // With no bound trades left, a cached asset list for this user would show stale rows, so
        // the cache entry is dropped before the view loads it.
        mAssetSp = getActivity().getSharedPreferences("asset_local", Context.MODE_APPEND);
        List<TradeMangerVO> list = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
        if (list.size() == 0) {
            mAssetSp.edit().remove(MemoryData.getInstance().getZhyhUserID()).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_my_assets_layout, container, false);
        initView(view);

        mSignalMarketAssets = new ArrayList<AssetVO>();
        mulityMarketAssets = new ArrayList<AssetVO>();

        // The adapter wraps the existing mSignalmarketListData instance; later code mutates that
        // list in place and calls notifyDataSetChanged instead of swapping adapters.
        mAdapter = new MyAssetsAdapter(getActivity(), mSignalmarketListData);
        mAdapter.setMyAssetsFragment(this);
        mLvMyasset.setAdapter(mAdapter);

        // Decides between the guide page, a fresh sync and the cached rows before the view is
        // returned.
        myAssetControl();

        mSyncDateSp = getActivity().getSharedPreferences("configuration_file", Context.MODE_APPEND);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-created on each start so the countdown resumes with the right remaining time after
        // the fragment was stopped.
        startSyncTime();
    }

    private void startSyncTime() {
        // Elapsed time since the last successful sync; with no stored time the default 0 makes the
        // gap huge, so the button shows the sync text at once. Example: a sync 20 000 ms ago gives
        // a 40 000 ms countdown ticking every second.
        long timeLast = mSyncDateSp.getLong("asset_remain_time", 0L);
        long timeNow = System.currentTimeMillis();
        long timeRemain = timeNow - timeLast;
        if (timeRemain <= 60 * 1000L) {
            mSyncTimeCount = new SyncTimeCount(60 * 1000 - timeRemain, 1000);
            mSyncTimeCount.start();
        } else {
            mTvDataSync.setText(getActivity().getString(R.string.t_myasset_sync));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling stops onTick from writing to the view while the fragment is not visible;
        // onStart builds a new timer from the stored time.
        if (mSyncTimeCount != null) {
            mSyncTimeCount.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the current rows so the next visit can show them through loadLocalData without a
        // network round trip.
        assetSaveLocal();
    }

    /**
     * 更新listview;修改adapter里面的list集合的值
     */
    private void initListViewData(List<AssetVO> signalMarketAssetsNew) {
        if (signalMarketAssetsNew == null || signalMarketAssetsNew.size() == 0) {
            return;
        }
        // Members is only emptied here; nothing in the rebuild fills it.
        members.clear();

        List<String> addTags = new ArrayList<String>();
        // 找到最新资产集合中在当前列表数据里不存在的品牌
        for (AssetVO assetVO : signalMarketAssetsNew) {
            boolean isAdd = true;
            for (MyAssetsAdapterVO myAssetsAdapterVO : mSignalmarketListData) {
                // Only type 1 rows are real data rows; rows of type 0 never block a tag from being
                // treated as new.
                if (myAssetsAdapterVO.getType() != 0 && myAssetsAdapterVO.getTradeTag().equals(assetVO.getTradeTag())) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                addTags.add(assetVO.getTradeTag());
            }
        }

        // 找出当前状态是已加入计算中的资产，这些最先被加入计算的序列中
        if (mSignalmarketListData.size() > 0) {
            for (MyAssetsAdapterVO vo : mSignalmarketListData) {
                if (vo.isAddAsset) {
                    addTags.add(vo.getTradeTag());
                }
            }
        }
        // 清空原有的资产并更新最后一次的结果。
        final ArrayList<MyAssetsAdapterVO> newListData = new ArrayList<MyAssetsAdapterVO>();
        for (AssetVO vo : signalMarketAssetsNew) {
            // Values are stored as two-decimal strings, and the ratio is multiplied by 100 first,
            // so a ratio of 0.1234 shows as 12.34.
            MyAssetsAdapterVO vo2 = new MyAssetsAdapterVO(1, vo.getMemberNm(), vo.getMarketNm(), vo.getTrade(), StrConvertTool.fmtDoublen(vo.getDqqy(), 2), StrConvertTool.fmtDoublen(vo.getCyyk(), 2), StrConvertTool.fmtDoublen(vo.getYkbl() * 100, 2));
            vo2.setMemberId(vo.getMemberId());
            vo2.setMarketId(vo.getMarketId());
            vo2.setMarketLogo(vo.getMarketLogo());
            vo2.setHk(StrConvertTool.fmtDoublen(vo.getHk(), 2));
            vo2.setCyyk(StrConvertTool.fmtDoublen(vo.getCyyk(), 2));
            vo2.setTradeTag(vo.getTradeTag());
            vo2.setAssetSuccess(vo.isAssetSuccess());
            newListData.add(vo2);
        }

        // add mulityMarketAssets结构
        mulityMarketAssets.clear();
        // Summary inputs are parsed back from the rounded row strings, so the totals use
        // two-decimal values rather than the raw doubles.
        for (MyAssetsAdapterVO vo : newListData) {
            for (String tag : addTags) {
                if (tag.equals(vo.getTradeTag())) {
                    vo.setAddAsset(true);
                    AssetVO assetVO = new AssetVO();
                    assetVO.setDqqy(Double.parseDouble(vo.getDqqy()));
                    assetVO.setCyyk(Double.parseDouble(vo.getCyyk()));
                    assetVO.setHk(Double.parseDouble(vo.getHk()));
                    assetVO.setTradeTag(vo.getTradeTag());
                    assetVO.setAssetSuccess(vo.isAssetSuccess);
                    addMulityMarketAssets(assetVO);
                    break;
                }
            }
        }

        // Runs on the worker thread; calculateMulityAsset moves the view updates to the UI thread
        // itself.
        if (mulityMarketAssets.size() > 0) {
            calculateMulityAsset(mulityMarketAssets);
        } else {
            // Used here only as a Runnable on the UI thread, not started as a thread; the null
            // check covers the fragment detaching while the worker was busy.
            getActivity().runOnUiThread(new Thread() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        mTvAllMarketDqqy.setText(getActivity().getString(R.string.t_myasset_no_value));
                        mTvAllMarketZyk.setText(getActivity().getString(R.string.t_myasset_no_value));
                        mTvAllMarketYkbl.setText(getActivity().getString(R.string.t_myasset_no_value));
                    }
                }
            });
        }

        // Saving right after the rebuild keeps the cache in step with the list even when the view
        // is not destroyed.
        // 更新listView ui.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The swap happens on the UI thread so the adapter never sees the shared list
                // half-filled.
                mSignalmarketListData.clear();
                mSignalmarketListData.addAll(newListData);
                assetSaveLocal();
                mAdapter.notifyDataSetChanged();

                // 保持刷新前的可见位置
                int position = mLvMyasset.getFirstVisiblePosition();
                mLvMyasset.setSelection(position);
            }
        });

    }

    // save asset locally
    private void assetSaveLocal() {
        Gson gson = new Gson();
        if (mSignalmarketListData.size() > 0) {
            String assetJson = gson.toJson(mSignalmarketListData);
            mAssetSp.edit().putString(MemoryData.getInstance().getZhyhUserID(), assetJson).commit();
        } else {// 没保持任何批次标识的资产
            mAssetSp.edit().remove(MemoryData.getInstance().getZhyhUserID()).commit();
        }
    }

    /*
     * 进入我的资产所要处理的资产计算流程
     */
    private void myAssetControl() {
        String assetJson = mAssetSp.getString(MemoryData.getInstance().getZhyhUserID(), null);
        if (assetJson == null) {
            List<TradeMangerVO> bindTrades = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
            if (bindTrades.size() == 0) {// 没有绑定记录时显示指引图解
                MyAssetGuidePictureFragment magpf = new MyAssetGuidePictureFragment();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.t_container, magpf, MyAssetsFragment.class.getSimpleName());
                ft.commit();
            } else if (bindTrades.size() > 0) {
                if (MemoryData.getInstance().getProtectPwd() != null) {
                    updateAsset();
                } else {
                    // Routes through the click listener so the bind check and the password prompt
                    // logic are not duplicated here.
                    mTvDataSync.performClick();
                }
            }
        } else { // 加载本地资产
            loadLocalData();
        }
    }

    // 加载本地资产信息
    private void loadLocalData() {
        String assetJson = mAssetSp.getString(MemoryData.getInstance().getZhyhUserID(), null);
        Gson gson = new Gson();
        List<MyAssetsAdapterVO> list = gson.fromJson(assetJson, new TypeToken<List<MyAssetsAdapterVO>>() {
        }.getType());
        mSignalmarketListData.clear();
        mSignalmarketListData.addAll(list);
        mAdapter.notifyDataSetChanged();

        // add mulityMarketAssets结构
        mulityMarketAssets.clear();
        for (MyAssetsAdapterVO vo : mSignalmarketListData) {
            if (vo.getType() == 1 && vo.isAddAsset()) {
                AssetVO assetVO = new AssetVO();
                assetVO.setDqqy(Double.parseDouble(vo.getDqqy()));
                assetVO.setCyyk(Double.parseDouble(vo.getCyyk()));
                assetVO.setHk(Double.parseDouble(vo.getHk()));
                assetVO.setTradeTag(vo.getTradeTag());
                assetVO.setAssetSuccess(vo.isAssetSuccess);
                addMulityMarketAssets(assetVO);
            }
        }

        // When nothing is flagged the summary views keep their layout defaults; only
        // initListViewData writes the no-value text for that case.
        if (mulityMarketAssets.size() > 0) {
            calculateMulityAsset(mulityMarketAssets);
        }
    }

    /**
     * Starts a sync on a worker thread behind a cancelable progress dialog. Cancelling or
     * dismissing the dialog sets the stop flag, which is only checked between phases, so a login
     * or calculation already running finishes first. On success it records the sync time and
     * restarts the countdown; on a pending tip or an exception it shows the failure dialog. Either
     * way it may then switch to a logged-in trade's main page.
     */
    public void updateAsset() {

        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
        mProgressDialog = progressDialog;
        progressDialog.setCancelable(true);
        // Back cancels but outside touches do not, so a stray tap cannot stop the sync.
        progressDialog.setCanceledOnTouchOutside(false);
        final MyThread thread = new MyThread() {
            @Override
            public void run() {
                try {
                    // Logins must come first because calculateAllTradeAsset only queries trades
                    // found in the shared login map and marks the rest as failed.
                    loginAllTrades();

                    if (isStop) {
                        return;
                    }

                    calculateAllTradeAsset();

                    if (isStop) {
                        return;
                    }

                    // Rebuilding the list also recomputes the summary and saves the cache.
                    initListViewData(mSignalMarketAssets);
                    // Dismissing here also fires the dismiss listener below, so the stop flag is
                    // set once the work is already done.
                    overload();
                    if (getActivity() != null) {
                        // The activity can be gone by now, so every UI step is skipped in that
                        // case.
                        getActivity().runOnUiThread(new Thread() {
                            @Override
                            public void run() {
                                // A tip still pending at this point means a failure was recorded,
                                // so the dialog replaces the success toast and the countdown is
                                // not restarted.
                                if (mAssetPostErrorTip != null) {
                                    GnntLog.e(tag, "\u8d44\u4ea7\u8ba1\u7b97\u6ca1\u6709\u629b\u51fa\u5f02\u5e38  --\u8ba1\u7b97\u6807\u8bc6\u5931\u8d25");
                                    assetFailDialog();
                                } else {
                                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.TransactionManagement_MyAssetsFragment_java_1), Toast.LENGTH_SHORT).show();
                                    // Storing the time before startSyncTime makes the countdown
                                    // start from a full minute.
                                    remainTimeLocal(System.currentTimeMillis());
                                    startSyncTime();
                                }

                                updateTradMain();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    overload();
                    // The stack trace is logged only when the helper returns a buffer.
                    StringBuffer stackBuffer = OutPutStackTrace.outPutStackTrace(e);
                    if (stackBuffer != null) {
                        GnntLog.e(tag, "\u8d44\u4ea7\u8ba1\u7b97\u5f02\u5e38\u6808=" + stackBuffer.toString());
                    }
                    GnntLog.e(tag, e.getMessage() + "");
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                assetFailDialog();
                                updateTradMain();
                            }
                        });
                    }
                }
            }
        };

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This is the only path that sets the stop flag, and it covers both a user cancel
                // and the dismiss in overload.
                thread.pleaseStop();
            }
        });

        thread.start();
    }

    // shows the asset failure tip.
    private void assetFailDialog() {
        if (getActivity() != null) {
            DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), mAssetPostErrorTip, getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
            mAssetPostErrorTip = null;
        }

    }

    /*
     * 如果有已登陆的交易仍在绑定记录中，且当前显示的不是交易主界面，则切换到该交易的主界面
     */
    private void updateTradMain() {
        try {
            Map<String, TradeMangerExtVO> maps = MemoryData.getInstance().getLoginTradesMap();
            if (maps.size() > 0) {
                if (FragmentsManager.getInstance().getFragment(0) instanceof TradeMainFragment) {
                    return;
                }
                List<TradeMangerVO> bindTrades = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
                for (TradeMangerVO vo : bindTrades) {
                    TradeMangerExtVO loginVO = maps.get(vo.getTradeUniqueTag());
                    if (loginVO != null) {
                        FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 0);

                        TradeMainFragment tradeMainFragment = new TradeMainFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("tradeTag", loginVO.getTradeVO().getTradeUniqueTag());
                        tradeMainFragment.setArguments(bundle);

                        TradeUtils.addFragmentShowOperty(tradeMainFragment, MemoryData.getInstance().getTradeFragmentManager(), 0);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(tag, e.getMessage());
        }
    }

    /**
     * Shared by the success and error paths of the worker; relies on updateAsset having set
     * mProgressDialog first.
     */
    private void overload() {
        mProgressDialog.dismiss();
    }

    /**
     * Sums profit/loss, margin and equity over every entry, failed ones included, as long as at
     * least one entry succeeded, and derives the ratio as a percentage. Example: profit 50 and -20
     * on margins 600 and 400 give 30 over 1000, a ratio of 3, shown as 3.00%. With no entries or
     * no success, the summary shows the no-value text through the main-thread handler.
     */
    public void calculateMulityAsset(List<AssetVO> mulityMarketAssetss) {
        if (mulityMarketAssetss == null || mulityMarketAssetss.size() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    assetSummaryDisplayDefault();
                }
            });
            return;
        }

        // 判断查询到的记录中,是否至少有一个品牌计算成功。都不成功则不执行计算.
        boolean isAllTraderSuccess = false;
        for (AssetVO vo : mulityMarketAssetss) {
            if (vo.isAssetSuccess()) {
                isAllTraderSuccess = true;
                break;
            }
        }
        if (!isAllTraderSuccess) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    assetSummaryDisplayDefault();
                }
            });
            return;
        }

        double zyk = 0.0;
        double ykbl = 0.0;
        double dqqy = 0.0;
        double hk = 0.0;
        for (AssetVO AssetVO : mulityMarketAssetss) {

            zyk += AssetVO.getCyyk();
            hk += AssetVO.getHk();
            dqqy += AssetVO.getDqqy();
        }
        // A zero margin total leaves the ratio at 0 instead of dividing by zero.
        if (hk != 0.0) {
            ykbl = (zyk / hk) * 100;
        }

        // MyThreadAsset is used only as a Runnable for the UI thread; it is never started as its
        // own thread.
        getActivity().runOnUiThread(new MyThreadAsset(dqqy, zyk, ykbl));
    }

    /**
     * Resets the three summary values to the no-value text and the two profit views to the neutral
     * colour; it touches views, so callers post it to the main thread.
     */
    private void assetSummaryDisplayDefault() {
        mTvAllMarketDqqy.setText(getActivity().getString(R.string.t_myasset_no_value));
        mTvAllMarketZyk.setText(getActivity().getString(R.string.t_myasset_no_value));
        mTvAllMarketYkbl.setText(getActivity().getString(R.string.t_myasset_no_value));
        mTvAllMarketZyk.setTextColor(getResources().getColor(R.color.t_price_black));
        mTvAllMarketYkbl.setTextColor(getResources().getColor(R.color.t_price_black));
    }

    /**
     * Makes sure every bound trade is logged in before assets are calculated. A trade missing from
     * the login map with no protect password in memory ends the whole sync through signFailTip;
     * otherwise its stored password is decoded and a LoginFlow runs, and a false result also ends
     * the sync. For a trade already logged in, each mode that has started login has its session
     * checked, and the first failed check triggers one new login for that trade.
     */
    private void loginAllTrades() {
        List<TradeMangerVO> bindTrades = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");

        for (TradeMangerVO tradeVO : bindTrades) {
            TradeMangerExtVO tradeExtVO = MemoryData.getInstance().getLoginTradesMap().get(tradeVO.getTradeUniqueTag());
            if (tradeExtVO == null) {// 交易员未成功登陆
                if (MemoryData.getInstance().getProtectPwd() == null) {
                    signFailTip(mAssetFail);
                }
                String pwd = TradeLoginUtil.decodeProtectedPwd(getActivity(), tradeVO.getTradeUniqueTag());
                tradeVO.setTradePwd(pwd);
                tradeExtVO = new TradeMangerExtVO();
                tradeExtVO.setTradeVO(tradeVO);

                // This fragment is passed as the ITradeFlow callback, so a successful flow puts
                // the trade into the login map through traderFlowComplete.
                LoginFlow loginFlow = new LoginFlow(getActivity(), tradeVO, mProgressDialog, this);
                boolean b = loginFlow.loginFlowStart();
                if (!b) {
                    signFailTip(null);
                }
            } else { // 交易员已登陆
                List<TradeModeVO> modes = tradeExtVO.getModeList();
                // 校验已开始登陆的各模式的session
                for (TradeModeVO vo : modes) {
                    if (vo.isStartLogin()) {
                        boolean isSuccess = checkSession(tradeExtVO, vo);
                        if (!isSuccess) {// session过期，走登陆流程
                            String pwd = TradeLoginUtil.decodeProtectedPwd(getActivity(), tradeVO.getTradeUniqueTag());
                            tradeVO.setTradePwd(pwd);
                            LoginFlow loginFlow = new LoginFlow(getActivity(), tradeVO, mProgressDialog, this);
                            loginFlow.loginFlowStart();
                            // One new login covers every mode of the trade, so the remaining modes
                            // are not checked again.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs CheckUser for one mode and reports true when it returns a mode. In the failure callback
     * a mode that has lost permission is marked so and handed back; otherwise the callback returns
     * null, and signFailTip throws when the return code does not mark the user as invalid.
     */
    private boolean checkSession(final TradeMangerExtVO tradeExtVO, final TradeModeVO mode) {
        CheckUser checkUser = new CheckUser(new ICheckUser() {

            @Override
            public TradeModeVO checkUserFail(CheckUserRepVO checkRep, TradeMangerExtVO currentTrade, TradeModeVO modeVO) {
                TradeModeVO vo = null;
                boolean permission = TradeUtils.tradeModePermission(mode.getTradeModeId(), checkRep.getResult().getRetcode(), currentTrade.getTradeVO().isSupportM6());
                if (!permission) {// 模块因账户或者品牌参数的的因素禁用了,将改变视图为无效
                    mode.setHasPermission(false);
                    vo = mode;
                } else {
                    boolean isInvalide = TradeLoginUtil.isTraderUserInvalid(checkRep.getResult().getRetcode(), mode.getTradeModeId(), tradeExtVO.getTradeVO().isSupportM6());
                    if (!isInvalide) {
                        signFailTip(checkRep.getResult().getRetMessage());
                    }
                }

                return vo;
            }

            @Override
            public void getTradeUrlFail(String message) {
                signFailTip(message);
            }
        });

        TradeModeVO rtTradeModeVO = checkUser.checkUser(mode, tradeExtVO);
        return rtTradeModeVO != null;
    }

    /**
     * Drops the rows and the cache entry without notifying the adapter; callers that keep the list
     * on screen refresh it themselves. Nothing happens when the fragment is detached.
     */
    public void clearLocalAsset() {
        if (getActivity() != null) {
            mSignalmarketListData.clear();
            mAssetSp.edit().remove(MemoryData.getInstance().getZhyhUserID()).commit();
        }

    }

    /**
     * 计算所有绑定交易的资产.
     */
    private void calculateAllTradeAsset() {
        List<AssetVO> traderAssets = new ArrayList<AssetVO>();

        List<TradeMangerVO> bindTrades = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
        MyAssetComparator mac = new MyAssetComparator();
        // The sort decides the order of the calculated rows, which initListViewData keeps as the
        // display order.
        Collections.sort(bindTrades, mac);
        Map<String, TradeMangerExtVO> loginMap = MemoryData.getInstance().getLoginTradesMap();
        // 遍历计算
        for (TradeMangerVO tradeMangerVO : bindTrades) {
            TradeMangerExtVO tradeExtVO = loginMap.get(tradeMangerVO.getTradeUniqueTag());

            if (tradeExtVO != null) {
                if (tradeExtVO.getTradeVO().isSupportM6()) {
                    multiMarketAssetM6(tradeExtVO, traderAssets);
                } else {
                    multiMarketAssetM3(tradeExtVO, traderAssets);
                }
            } else {// 对于登陆失败的品牌，标识为失败
                AssetVO singleMarketAsset = new AssetVO();
                // A temporary wrapper is enough here because singMarket reads only the trade's
                // identity fields.
                TradeMangerExtVO currentTrade = new TradeMangerExtVO();
                currentTrade.setTradeVO(tradeMangerVO);
                singMarket(singleMarketAsset, currentTrade);
                singleMarketAsset.setAssetSuccess(false);

                traderAssets.add(singleMarketAsset);
            }

        }

        mSignalMarketAssets = traderAssets;
    }


    /**
     * 计算当前品牌M6的资产值.方法逻辑：先校验report模式,校验无误后向report地址发请求获取资金值,然后计算。
     * <p>
     * 计算失败标识有下:<br>
     * a:report校验失败;<br>
     * b:用report地址请求资金的结果为负.
     *
     * @param currentTrade 当前交易
     * @param signalMarktAssets 当前交易所有交易品牌资产值
     */
    private void multiMarketAssetM6(TradeMangerExtVO currentTrade, List<AssetVO> signalMarktAssets) {
        // The report endpoint is derived once per trade from the host of the login URL plus a
        // fixed servlet path, then cached on the trade so later syncs reuse it.
        TradeModeVO reportModeVO = currentTrade.getReportModeVO();
        if (reportModeVO == null) {
            reportModeVO = new TradeModeVO();
            reportModeVO.setHttpCommunicateMode(IpUtil.getIP(currentTrade.getLoginModeUrl()) + "/report-frontend/mobileHttpServlet", false);
            currentTrade.setReportModeVO(reportModeVO);
        }

        // No ICheckUser callback is given for the report check.
        CheckUser checkUser = new CheckUser(null);
        TradeModeVO rtTradeModeVO = checkUser.checkUser(reportModeVO, currentTrade);
        if (rtTradeModeVO == null) {// report校验失败
            AssetVO singleMarketAsset = new AssetVO();
            singMarket(singleMarketAsset, currentTrade);
            singleMarketAsset.setAssetSuccess(false);
            signalMarktAssets.add(singleMarketAsset);
            GnntLog.e(tag, "m6\u6211\u7684\u8d44\u4ea7\u534f\u8baecheck\u5931\u8d25");
            signFailTip(mAssetFail);
        } else {// report检查成功.
            AssetDataQueryReqVO assetDataQueryReqVO = new AssetDataQueryReqVO();
            assetDataQueryReqVO.setUserId(currentTrade.getTradeVO().getTrade());
            assetDataQueryReqVO.setSessionId(currentTrade.getSessonId());
            HTTPCommunicate httpCommunicate = reportModeVO.getHttpCommunicateMode();
            AssetDataQueryRepVO assetDataQueryRepVO = (AssetDataQueryRepVO) httpCommunicate.getResponseVO(assetDataQueryReqVO);
            // A return code of 0 or more counts as success. Empty fields count as 0. Example:
            // equity "1000", profit "50" and loan "500" give a ratio of 0.1, shown in the row as
            // 10.00.
            if (assetDataQueryRepVO.getResult().getRetcode() >= 0) {// asset successful.
                String equity = assetDataQueryRepVO.getResult().getEquity();
                String profitLoss = assetDataQueryRepVO.getResult().getTotalProfitLoss();
                String totalLoan = assetDataQueryRepVO.getResult().getTotalLoan();

                double dEquity = 0.0;
                double dProfitLoss = 0.0;
                double dTotalLoan = 0.0;
                double ykbl = 0.0;

                if (!TextUtils.isEmpty(equity)) {
                    dEquity = Double.parseDouble(equity);
                }
                if (!TextUtils.isEmpty(profitLoss)) {
                    dProfitLoss = Double.parseDouble(profitLoss);
                }
                if (!TextUtils.isEmpty(totalLoan)) {
                    dTotalLoan = Double.parseDouble(totalLoan);
                }
                // The ratio stays 0 unless the loan total is positive, which also avoids a
                // division by zero.
                if (dTotalLoan > 0) {
                    ykbl = dProfitLoss / dTotalLoan;
                }

                AssetVO singleMarketAsset = new AssetVO();
                singMarket(singleMarketAsset, currentTrade);
                singleMarketAsset.setHk(dTotalLoan);
                singleMarketAsset.setDqqy(dEquity);
                singleMarketAsset.setCyyk(dProfitLoss);
                singleMarketAsset.setYkbl(ykbl);
                singleMarketAsset.setAssetSuccess(true);
                signalMarktAssets.add(singleMarketAsset);
            } else {// 资金计算失败
                GnntLog.e(tag, "m6\u8d44\u91d1\u8ba1\u7b97\u5931\u8d25");
                GnntLog.e(tag, "\u4ea4\u6613\u5458" + currentTrade.getTradeVO().getTrade());
                GnntLog.e(tag, "url---");
                GnntLog.e(tag, "message" + assetDataQueryRepVO.getResult().getRetMessage());

                AssetVO singleMarketAsset = new AssetVO();
                singMarket(singleMarketAsset, currentTrade);
                singleMarketAsset.setAssetSuccess(false);
                signalMarktAssets.add(singleMarketAsset);
                // The failure entry is added before signFailTip throws, but the throw ends
                // calculateAllTradeAsset before that list is stored.
                signFailTip(mAssetFail);
            }
        }
    }

    /**
     * 计算当前品牌M3.0资产值.方法逻辑：获取品牌的交易模式列表,对有权限的交易模式逐个获取资金,最后汇总计算。
     * <p>
     * 计算失败标识有下:<br>
     * 任一交易模式的资金接口获取值失败.
     *
     * @param currentTrade 当前交易
     * @param signalMarktAssets 当前交易所有交易品牌资产值
     */
    private void multiMarketAssetM3(TradeMangerExtVO currentTrade, List<AssetVO> signalMarktAssets) {
        double dqqy = 0.0;
        double zyk = 0.0;
        double hk = 0.0;
        double ykbl = 0.0;
        boolean isPostSuccess = true;
        MyAssetRepVO myAssetRepVO = currentTrade.getMyAssetRepVO();
        if (myAssetRepVO == null) {
            HTTPCommunicate httpCommunicateZYH = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
            MyAssetReqVO myAssetReqVO = new MyAssetReqVO();
            myAssetReqVO.setSFSBM(MemoryData.getInstance().getSfsbm());
            myAssetReqVO.setSCBH(currentTrade.getTradeVO().getMarketId());
            myAssetReqVO.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
            myAssetRepVO = (MyAssetRepVO) httpCommunicateZYH.getResponseVO(myAssetReqVO);

            if (myAssetRepVO.getResult().getRetCode() >= 0) {
                currentTrade.setMyAssetRepVO(myAssetRepVO);
            }
        }

        if (myAssetRepVO.getResult().getRetCode() >= 0) {
            List<MyAssetRepVO.MyAssetMode> myAssetModes = myAssetRepVO.getResultList().getAssetModelInfoList();

            // 计算之前先校验各交易模式的会话状态
            for (MyAssetRepVO.MyAssetMode assetMode : myAssetModes) {
                for (TradeModeVO modeVO : currentTrade.getModeList()) {
                    if (modeVO.getTradeModeId().equals(assetMode.getJYMSBH())) {
                        checkSession(currentTrade, modeVO);
                        break;
                    }
                }
            }

            List<ModeAssetVO> modeAssets = new ArrayList<ModeAssetVO>();
            for (MyAssetRepVO.MyAssetMode assetMode : myAssetModes) {
                // Each branch below has the same shape: skip the mode without the needed
                // permission, load its init data, query the fund, and record it with a fixed sort
                // number, or mark the trade failed and stop.
                if (assetMode.getJYMSBH().equals("10")) {// sale
                    if (!TradeUtils.tradeModePermissionWithTag(currentTrade, assetMode.getJYMSBH())) {
                        continue;
                    }
                    TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "10");
                    I_SaleTrade i_saleTrade = new TradeModeManagerM3().saleManager();
                    FundVO saleFundVO = i_saleTrade.getFund(tradeModeInitDataVO.getTraderVo(), tradeModeInitDataVO.getUrl());
                    if (saleFundVO != null && saleFundVO.getIsSuccess()) {
                        ModeAssetVO modeAssetVO = new ModeAssetVO();
                        modeAssetVO.setFloatPL(saleFundVO.getFloatPL());
                        modeAssetVO.setCapital(saleFundVO.getCapital());
                        modeAssetVO.setHoldfunds(saleFundVO.getHoldfunds());
                        modeAssetVO.setRealfunds(saleFundVO.getRealfunds());
                        modeAssetVO.setZjcbh(assetMode.getZJCBH());
                        modeAssetVO.setBh(assetMode.getBH());
                        modeAssetVO.setTradeModeNm(getContext().getResources().getString(R.string.TransactionManagement_MyAssetsFragment_java_2));
                        modeAssetVO.setPxh(0);
                        modeAssets.add(modeAssetVO);
                    } else {
                        GnntLog.e(tag, "\u76f4\u4f9b\u8d44\u91d1\u63a5\u53e3\u6ca1\u6709\u6b63\u5e38\u8fd4\u56de\u6570\u636e");
                        isPostSuccess = false;
                        break;
                    }
                } else if (assetMode.getJYMSBH().equals("1") || assetMode.getJYMSBH().equals("8")) { // issue
                    if (!TradeUtils.tradeModePermissionWithTag(currentTrade, assetMode.getJYMSBH())) {
                        continue;
                    }
                    TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "1");
                    IssueHarmonize issueHarmonize = new IssueHarmonize(currentTrade.getTradeVO().isSupportM6());
                    FundVO fundIssueVO = issueHarmonize.getFund(tradeModeInitDataVO.getTraderVo(), tradeModeInitDataVO.getUrl());
                    if (fundIssueVO != null && fundIssueVO.getIsSuccess()) {
                        ModeAssetVO modeAssetVO = new ModeAssetVO();
                        modeAssetVO.setFloatPL(fundIssueVO.getFloatPL());
                        modeAssetVO.setCapital(fundIssueVO.getCapital());
                        modeAssetVO.setHoldfunds(fundIssueVO.getHoldfunds());
                        modeAssetVO.setRealfunds(fundIssueVO.getRealfunds());
                        modeAssetVO.setZjcbh(assetMode.getZJCBH());
                        modeAssetVO.setBh(assetMode.getBH());
                        modeAssetVO.setTradeModeNm(getContext().getResources().getString(R.string.TransactionManagement_MyAssetsFragment_java_3));
                        modeAssetVO.setPxh(1);
                        modeAssets.add(modeAssetVO);
                    } else {
                        GnntLog.e(tag, "\u6295\u8d44\u54c1\u8d44\u91d1\u63a5\u53e3\u6ca1\u6709\u6b63\u5e38\u8fd4\u56de\u6570\u636e");
                        isPostSuccess = false;
                        break;
                    }
                } else if (assetMode.getJYMSBH().equals("3")) { // quote
                    if (!TradeUtils.tradeModePermissionWithTag(currentTrade, assetMode.getJYMSBH())) {
                        continue;
                    }
                    TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "3");
                    QuoteHarmonize quoteHarmonize = new QuoteHarmonize(currentTrade.getTradeVO().isSupportM6());
                    // The quote interface takes the trader id and session id separately instead of
                    // the trader object.
                    FundVO fundQuoteAsset = quoteHarmonize.getFund(tradeModeInitDataVO.getTraderVo().getTraderId(), tradeModeInitDataVO.getTraderVo().getSessionID(), tradeModeInitDataVO.getUrl());
                    if (fundQuoteAsset != null && fundQuoteAsset.getIsSuccess()) {
                        ModeAssetVO modeAssetVO = new ModeAssetVO();
                        modeAssetVO.setFloatPL(fundQuoteAsset.getFloatPL());
                        modeAssetVO.setCapital(fundQuoteAsset.getCapital());
                        modeAssetVO.setHoldfunds(fundQuoteAsset.getHoldfunds());
                        modeAssetVO.setRealfunds(fundQuoteAsset.getRealfunds());
                        modeAssetVO.setZjcbh(assetMode.getZJCBH());
                        modeAssetVO.setBh(assetMode.getBH());
                        modeAssetVO.setTradeModeNm(getContext().getResources().getString(R.string.TransactionManagement_MyAssetsFragment_java_4));
                        modeAssetVO.setPxh(3);
                        modeAssets.add(modeAssetVO);
                    } else {
                        GnntLog.e(tag, "\u62a5\u4ef7\u8d44\u91d1\u63a5\u53e3\u6ca1\u6709\u6b63\u5e38\u8fd4\u56de\u6570\u636e");
                        isPostSuccess = false;
                        break;
                    }
                } else if (assetMode.getJYMSBH().equals("4")) { // timerBargain
                    if (!TradeUtils.tradeModePermissionWithTag(currentTrade, assetMode.getJYMSBH())) {
                        continue;
                    }
                    TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "4");
                    TimerBargainHarmonize timerBargainHarmonize = new TimerBargainHarmonize(currentTrade.getTradeVO().isSupportM6());
                    FundVO fundTimerAsset = timerBargainHarmonize.getFund(tradeModeInitDataVO.getTraderVo(), tradeModeInitDataVO.getUrl());
                    if (fundTimerAsset != null && fundTimerAsset.getIsSuccess()) {
                        ModeAssetVO modeAssetVO = new ModeAssetVO();
                        modeAssetVO.setFloatPL(fundTimerAsset.getFloatPL());
                        modeAssetVO.setCapital(fundTimerAsset.getCapital());
                        modeAssetVO.setHoldfunds(fundTimerAsset.getHoldfunds());
                        modeAssetVO.setRealfunds(fundTimerAsset.getRealfunds());
                        modeAssetVO.setZjcbh(assetMode.getZJCBH());
                        modeAssetVO.setBh(assetMode.getBH());
                        modeAssetVO.setTradeModeNm(getContext().getResources().getString(R.string.TransactionManagement_MyAssetsFragment_java_5));
                        modeAssetVO.setPxh(5);
                        modeAssets.add(modeAssetVO);
                    } else {
                        GnntLog.e(tag, "\u8ba2\u5355\u8d44\u91d1\u63a5\u53e3\u6ca1\u6709\u6b63\u5e38\u8fd4\u56de\u6570\u636e");
                        isPostSuccess = false;
                        break;
                    }
                } else if (assetMode.getJYMSBH().equals("12")) { // direct sell
                    if (!TradeUtils.tradeModePermissionWithTag(currentTrade, assetMode.getJYMSBH())) {
                        continue;
                    }
                    TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "12");
                    I_DirectSellTrade i_directSellTrade = new TradeModeManagerM3().directSellManager();
                    FundVO directSellAsset = i_directSellTrade.getFund(tradeModeInitDataVO.getTraderVo(), tradeModeInitDataVO.getUrl());
                    if (directSellAsset != null && directSellAsset.getIsSuccess()) {
                        ModeAssetVO modeAssetVO = new ModeAssetVO();
                        modeAssetVO.setFloatPL(directSellAsset.getFloatPL());
                        modeAssetVO.setCapital(directSellAsset.getCapital());
                        modeAssetVO.setHoldfunds(directSellAsset.getHoldfunds());
                        modeAssetVO.setRealfunds(directSellAsset.getRealfunds());
                        modeAssetVO.setZjcbh(assetMode.getZJCBH());
                        modeAssetVO.setBh(assetMode.getBH());
                        modeAssetVO.setTradeModeNm(getContext().getResources().getString(R.string.TransactionManagement_MyAssetsFragment_java_6));
                        modeAssetVO.setPxh(4);
                        modeAssets.add(modeAssetVO);
                    } else {
                        GnntLog.e(tag, "\u8d2d\u9500\u8d44\u91d1\u63a5\u53e3\u6ca1\u6709\u6b63\u5e38\u8fd4\u56de\u6570\u636e");
                        isPostSuccess = false;
                        break;
                    }
                } else if (assetMode.getJYMSBH().equals("9")) { // 调期
                    if (!TradeUtils.tradeModePermissionWithTag(currentTrade, assetMode.getJYMSBH())) {
                        continue;
                    }
                    TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "9");
                    TiaoQiHarmonize tiaoQiHarmonize = new TiaoQiHarmonize(currentTrade.getTradeVO().isSupportM6());
                    FundVO fundTiaoQiAsset = tiaoQiHarmonize.getFund(tradeModeInitDataVO.getTraderVo(), tradeModeInitDataVO.getUrl());
                    if (fundTiaoQiAsset != null && fundTiaoQiAsset.getIsSuccess()) {
                        ModeAssetVO modeAssetVO = new ModeAssetVO();
                        modeAssetVO.setFloatPL(fundTiaoQiAsset.getFloatPL());
                        modeAssetVO.setCapital(fundTiaoQiAsset.getCapital());
                        modeAssetVO.setHoldfunds(fundTiaoQiAsset.getHoldfunds());
                        modeAssetVO.setRealfunds(fundTiaoQiAsset.getRealfunds());
                        modeAssetVO.setZjcbh(assetMode.getZJCBH());
                        modeAssetVO.setBh(assetMode.getBH());
                        modeAssetVO.setTradeModeNm(getContext().getResources().getString(R.string.TransactionManagement_MyAssetsFragment_java_7));
                        modeAssetVO.setPxh(6);
                        modeAssets.add(modeAssetVO);
                    } else {
                        GnntLog.e(tag, "\u8c03\u671f\u8d44\u91d1\u63a5\u53e3\u6ca1\u6709\u6b63\u5e38\u8fd4\u56de\u6570\u636e");
                        isPostSuccess = false;
                        break;
                    }
                }
            }

            if (isPostSuccess) {
                // 先排序
                Collections.sort(modeAssets);

                // 持仓盈亏
                for (ModeAssetVO vo : modeAssets) {
                    zyk += vo.getFloatPL();
                }

                // 占用资金
                for (ModeAssetVO vo : modeAssets) {
                    hk += vo.getHoldfunds();
                }

                // 盈亏比例
                if (hk != 0.0) {
                    // Kept as a plain ratio like the M6 value; the row display multiplies it by
                    // 100.
                    ykbl = zyk / hk;
                }

                // 当前权益: 资金子账号首次出现时计入全部资金,再次出现时扣除其现货资金
                List<String> dqqysAddRecord = new ArrayList<String>();
                for (ModeAssetVO vo : modeAssets) {
                    if (dqqysAddRecord.contains(vo.getZjcbh())) {
                        // Example: two modes on the same account with capital 1000 each and the
                        // second having real funds 800 give 1000 + 1000 - 800 = 1200.
                        dqqy = vo.getCapital() + dqqy - vo.getRealfunds();
                    } else {
                        dqqysAddRecord.add(vo.getZjcbh());
                        dqqy += vo.getCapital();
                    }
                }

                AssetVO singleMarketAsset = new AssetVO();
                singMarket(singleMarketAsset, currentTrade);
                singleMarketAsset.setHk(hk);
                singleMarketAsset.setDqqy(dqqy);
                singleMarketAsset.setCyyk(zyk);
                singleMarketAsset.setYkbl(ykbl);
                singleMarketAsset.setAssetSuccess(true);
                signalMarktAssets.add(singleMarketAsset);
            } else {
                AssetVO singleMarketAsset = new AssetVO();
                singMarket(singleMarketAsset, currentTrade);
                singleMarketAsset.setAssetSuccess(false);
                signalMarktAssets.add(singleMarketAsset);
                signFailTip(mAssetFail);
            }
        } else {
            AssetVO singleMarketAsset = new AssetVO();
            singMarket(singleMarketAsset, currentTrade);
            singleMarketAsset.setAssetSuccess(false);
            signalMarktAssets.add(singleMarketAsset);

            // Unlike the other failure branches, this one also adds the entry before throwing, so
            // the server message is logged nowhere; the sync still ends here.
            signFailTip(myAssetRepVO.getResult().getRetMessage());
        }
    }

    /**
     * Copies the identity fields from the trade into an asset entry, so failed entries can still
     * be shown and matched by trade tag.
     */
    private void singMarket(AssetVO singleMarketAsset, TradeMangerExtVO currentTrade) {
        singleMarketAsset.setMarketNm(currentTrade.getTradeVO().getMarketNm());
        singleMarketAsset.setTrade(currentTrade.getTradeVO().getTrade());
        singleMarketAsset.setMarketLogo(currentTrade.getTradeVO().getMarketImgPath());
        singleMarketAsset.setTradeTag(currentTrade.getTradeVO().getTradeUniqueTag());
        singleMarketAsset.setMarketId(currentTrade.getTradeVO().getMarketId());
    }

    /**
     * Binds the views and puts both the back button and the sync button on the shared click
     * listener.
     */
    private void initView(View view) {
        mTvDataSync = (TextView) view.findViewById(R.id.t_myasset_sync);
        mTvTitle = (TextView) view.findViewById(R.id.t_title_center);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.t_my_assets));
        mImgBtnBack = (ImageButton) view.findViewById(R.id.t_imgBtn_back);
        mImgBtnBack.setVisibility(View.VISIBLE);

        mImgBtnBack.setOnClickListener(listener);
        mTvDataSync.setOnClickListener(listener);

        mTvAllMarketDqqy = (TextView) view.findViewById(R.id.t_myassets_dqqy);
        mTvAllMarketZyk = (TextView) view.findViewById(R.id.t_myassets_zyk);
        mTvAllMarketYkbl = (TextView) view.findViewById(R.id.t_myassets_zyklu);

        mLvMyasset = (ListView) view.findViewById(R.id.t_assets_listView);

    }

    /**
     * 显示我的资产指引页面
     */
    public void displayGuide() {
        MyAssetGuidePictureFragment magpf = new MyAssetGuidePictureFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.t_container, magpf, MyAssetsFragment.class.getSimpleName());
        ft.commit();
    }

    /**
     * 删除所有绑定记录并清除本地资产,然后显示指引页面
     */
    public void umwrapAndForget() {
        List<String> bindsTag = TradeUtils.tradesQuerySharedPreferences(getActivity(), "trade_bind_local");
        TradeUtils.tradesDeleteSharedPreferences(getActivity(), bindsTag, "trade_bind_local");
        clearLocalAsset();
        if (FragmentsManager.getInstance().getFragment(0) instanceof TradeMainFragment) {
            FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 1);
        } else {
            FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 0);
            TradeLoginFrameFragment tlf = new TradeLoginFrameFragment();
            TradeUtils.addFragmentShowOperty(tlf, MemoryData.getInstance().getTradeFragmentManager(), 0);
        }

        displayGuide();
    }

    /**
     * Opens the protect-password input for the first bound trade, passing its tag as "tradeTag".
     * It returns null when there are no binds; the sync click only calls it after finding a
     * non-empty bind list.
     */
    private MyAssetInputProtectPwdFragment displayInputProtectPwd() {
        List<TradeMangerVO> binds = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
        MyAssetInputProtectPwdFragment keyboard = null;
        if (binds.size() != 0) {
            TradeMangerVO vo = binds.get(0);
            keyboard = new MyAssetInputProtectPwdFragment();
            keyboard.setMyAssetsFragment(this);
            keyboard.setIDisplayProtectedPwdInput(this);
            Bundle bundle = new Bundle();
            bundle.putString("tradeTag", vo.getTradeUniqueTag());
            keyboard.setArguments(bundle);
            keyboard.show(fragmentManager, null);
        }

        return keyboard;
    }

    /**
     * Back finishes the activity. Sync either shows the guide, when all binds are gone, or starts
     * a sync; during the countdown the button text differs from the sync string, so clicks are
     * ignored.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.t_imgBtn_back) {
                getActivity().finish();
            } else if (v.getId() == R.id.t_myasset_sync) {
                List<TradeMangerVO> list = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
                if (list.size() == 0) {
                    mSignalmarketListData.clear();
                    mAdapter.notifyDataSetChanged();
                    displayGuide();
                } else {
                    if (mTvDataSync.getText().equals(getActivity().getString(R.string.t_myasset_sync))) {
                        if (MemoryData.getInstance().getProtectPwd() == null) {
                            // Without a protect password in memory, the password dialog is shown
                            // first; it is told not to leave this page when dismissed.
                            displayInputProtectPwd().setExitMyAsset(false);
                        } else {
                            updateAsset();
                        }
                    }
                }
            }
        }
    };

    public String getProtectedPwd() {
        return protectedPwd;
    }

    public void setProtectedPwd(String protectedPwd) {
        this.protectedPwd = protectedPwd;
    }

    public List<AssetVO> getMulityMarketAssets() {
        return mulityMarketAssets;
    }

    public void addMulityMarketAssets(AssetVO assetVO) {
        mulityMarketAssets.add(assetVO);
    }

    public TextView getDataSync() {
        return mTvDataSync;
    }

    public void setDataSync(TextView dataSync) {
        this.mTvDataSync = dataSync;
    }

    @Override
    public void againDisplayProtectedFragment(String tradeUnique) {
        displayInputProtectPwd();
    }

    @Override
    public void refreshBindTraders() {
        mTvDataSync.performClick();
    }

    /**
     * Shows the summarized asset values on the UI thread.
     */
    class MyThreadAsset extends Thread {
        private double dqqy;
        private double zyk;
        private double ykbl;

        public MyThreadAsset(double dqqy, double zyk, double ykbl) {
            super();
            this.dqqy = dqqy;
            this.zyk = zyk;
            this.ykbl = ykbl;
        }

        @Override
        public void run() {
            GnntLog.e(tag, "\u8d44\u4ea7\u8ba1\u7b97****************");

            GnntLog.e(tag, "ykbl=" + ykbl);
            // The ratio is rounded with Arith before formatting to two decimals, then shown with a
            // percent sign.
            Double bld = Arith.format(ykbl, 2);
            String ykblRate = StrConvertTool.fmtDoublen(bld, 2);

            GnntLog.e(tag, "ykblRate" + ykblRate);
            GnntLog.e(tag, "------------------------------");
            // post ui information for curr page elements
            mTvAllMarketDqqy.setText(StrConvertTool.fmtDoublen(dqqy, 2));
            mTvAllMarketZyk.setText(StrConvertTool.fmtDoublen(zyk, 2));
            mTvAllMarketYkbl.setText(ykblRate + "%");

            // set text color to the zyk and ykbl-textView.
            if (zyk > 0.0) {
                mTvAllMarketZyk.setTextColor(getResources().getColor(R.color.t_price_red));
                mTvAllMarketYkbl.setTextColor(getResources().getColor(R.color.t_price_red));
            } else if (zyk < 0.0) {
                mTvAllMarketZyk.setTextColor(getResources().getColor(R.color.t_price_green));
                mTvAllMarketYkbl.setTextColor(getResources().getColor(R.color.t_price_green));
            } else if (zyk == 0) {
                mTvAllMarketZyk.setTextColor(getResources().getColor(R.color.t_price_black));
                mTvAllMarketYkbl.setTextColor(getResources().getColor(R.color.t_price_black));
            } else {
                mTvAllMarketDqqy.setText(getActivity().getString(R.string.t_myasset_no_value));
                mTvAllMarketZyk.setText(getActivity().getString(R.string.t_myasset_no_value));
                mTvAllMarketYkbl.setText(getActivity().getString(R.string.t_myasset_no_value));
                mTvAllMarketZyk.setTextColor(getResources().getColor(R.color.t_price_black));
                mTvAllMarketYkbl.setTextColor(getResources().getColor(R.color.t_price_black));
            }
        }
    }

    /**
     * One list row as shown by MyAssetsAdapter and as serialized by Gson into the cache, so
     * renaming fields changes the stored JSON format. Rows from calculations always have type 1.
     */
    public class MyAssetsAdapterVO {
        private String MemberId;
        private String marketId;
        /*
         * 1 as-data 0 default
         */
        private int type = 0;
        private String MemberName;
        private String marketName;
        private String marketLogo;
        private String trader;
        private String hk;
        private String dqqy;
        private String zyk;
        private String ykbl;
        private String cyyk;
        // 标识当前数据是否加入了汇总计算
        private boolean isAddAsset = false;
        private String tradeTag;
        /**
         * Failed rows keep their identity fields but contribute no success to
         * calculateMulityAsset's check.
         */
        private boolean isAssetSuccess = false;// 资产是否获取成功

        /**
         * Used for data rows; marketLogo, hk, cyyk, tradeTag and the ids are set afterwards
         * through setters.
         */
        public MyAssetsAdapterVO(int type, String memberName, String marketName, String trade, String dqqy, String zyk, String ykbl) {
            super();
            this.type = type;
            MemberName = memberName;
            this.marketName = marketName;
            this.trader = trade;
            this.dqqy = dqqy;
            this.zyk = zyk;
            this.ykbl = ykbl;
        }

        public MyAssetsAdapterVO(int type, String memberName) {
            super();
            this.type = type;
            MemberName = memberName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String memberName) {
            this.MemberName = memberName;
        }

        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String name) {
            this.marketName = name;
        }

        public String getTrader() {
            return trader;
        }

        public void setTrader(String code) {
            this.trader = code;
        }

        public String getDqqy() {
            return dqqy;
        }

        public void setDqqy(String dqqy) {
            this.dqqy = dqqy;
        }

        public String getZyk() {
            return zyk;
        }

        public void setZyk(String zyk) {
            this.zyk = zyk;
        }

        public String getYkbl() {
            return ykbl;
        }

        public void setYkbl(String ykbl) {
            this.ykbl = ykbl;
        }

        public String getMarketLogo() {
            return marketLogo;
        }

        public void setMarketLogo(String marketLogo) {
            this.marketLogo = marketLogo;
        }

        public String getHk() {
            return hk;
        }

        public void setHk(String hk) {
            this.hk = hk;
        }

        public boolean isAddAsset() {
            return isAddAsset;
        }

        public void setAddAsset(boolean isAddAsset) {
            this.isAddAsset = isAddAsset;
        }

        public String getCyyk() {
            return cyyk;
        }

        public void setCyyk(String cyyk) {
            this.cyyk = cyyk;
        }

        public String getTradeTag() {
            return tradeTag;
        }

        public void setTradeTag(String tradeTag) {
            this.tradeTag = tradeTag;
        }

        public boolean isAssetSuccess() {
            return isAssetSuccess;
        }

        public void setAssetSuccess(boolean isAcquireAssetSuccess) {
            this.isAssetSuccess = isAcquireAssetSuccess;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String memberId) {
            MemberId = memberId;
        }

        public String getMarketId() {
            return marketId;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

    }

    /**
     * Countdown until the next sync is allowed; updates the sync button text.
     */
    private class SyncTimeCount extends CountDownTimer {

        public SyncTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvDataSync.setText(getContext().getResources().getString(R.string.TransactionManagement_MyAssetsFragment_java_8) + Long.toString(millisUntilFinished / 1000) + getContext().getResources().getString(R.string.TransactionManagement_MyAssetsFragment_java_9));
        }

        @Override
        public void onFinish() {
            mTvDataSync.setText(getActivity().getString(R.string.t_myasset_sync));
        }

    }

    /**
     * 可从外部请求停止的线程
     */
    private class MyThread extends Thread {
        boolean isStop = false;

        /**
         * set the thread stop.
         * */
        public void pleaseStop() {
            this.isStop = true;
        }
    }

    /**
     * Stores the sync time that startSyncTime later reads to size the countdown.
     */
    private void remainTimeLocal(long longTime) {
        mSyncDateSp.edit().putLong("asset_remain_time", longTime).commit();
    }

    @Override
    public void traderFlowComplete(TradeMangerExtVO tradeExtVO) {
        MemoryData.getInstance().getLoginTradesMap().put(tradeExtVO.getTradeVO().getTradeUniqueTag(),tradeExtVO);
        TradeLoginUtil.updateLocalBindRecord(getActivity(),tradeExtVO.getTradeVO());
    }

    @Override
    public String traderFlowFail(String protocolName, Integer retcode, String failMessage, String traderTag) {
        signFailTip(failMessage);
        return null;
    }

    @Override
    public void bindTradeLoginInputPwdLogin(TradeMangerVO vo, String protectPwd) {

    }

    /**
     * Fills the pending tip with the generic failure text when none is set and always throws
     * MyAssetFailException carrying it. The exception is unchecked, since no throws clause is
     * declared, so it unwinds through the calculation code to the catch in updateAsset, which
     * shows the dialog.
     */
    private void signFailTip(String message){
        if (mAssetPostErrorTip == null) {
            mAssetPostErrorTip = mAssetFail;
        }
        throw new MyAssetFailException(mAssetPostErrorTip);
    }
}

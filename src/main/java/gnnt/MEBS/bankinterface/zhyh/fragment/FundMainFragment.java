/*
 * Hosts the fund screens (deposit, withdrawal, balance and account-statement pages) in a ViewPager
 * and keeps the bank lists they use in the shared MemoryData singleton. On create it asks the
 * server whether a funds password exists and, from the reply, may stack a FundPwdFragment over
 * itself. When the view is built, the cached bank lists for types "0", "1" and "2" are first
 * loaded from SharedPreferences so pages have data at once, then a background thread queries the
 * server for each type. Fresh lists are put into memory on the UI thread and written back to the
 * same cache. A RadioGroup and the ViewPager mirror each other's selection.
 */
package gnnt.MEBS.bankinterface.zhyh.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.bankinterface.zhyh.Constants;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.adapter.FundPagerAdapter;
import gnnt.MEBS.bankinterface.zhyh.task.CommunicateTask;
import gnnt.MEBS.bankinterface.zhyh.util.DialogTools;
import gnnt.MEBS.bankinterface.zhyh.util.Subject;
import gnnt.MEBS.bankinterface.zhyh.vo.BankVO;
import gnnt.MEBS.bankinterface.zhyh.vo.LocalBankVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.FirmBanksQueryReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.request.InitMoneyPwdReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.InitMoneyPwdRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.zhyh.bankinterface.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FundMainFragment extends BaseFragment implements I_Fragment {

    private final String tag = FundMainFragment.class.getName();
    private View          ViewRoot;
    private ViewPager     mViewpager;      // 主容器
    private RadioGroup    mRgBankGroup;
    private TextView mTvTitleContentNote;
    private TextView mTvTitleContent;
    private ImageView     mIvTitleBack;
    private ProgressDialog mProgressDialog;
    private ArrayList<BaseFragment> mListFragment;
    private FundPagerAdapter        mPagerAdapter;
    private FragmentManager         fragmentManager;
    /**
     * Holds the first error dialog from a failed bank query; while it is non-null, later failures
     * (up to three queries run) show no further dialog.
     */
    private Dialog                  mDialog;
    /**
     * Page selector read from MemoryData: "0", "1", "2" or "water".
     */
    private String                  type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener must be registered before the request below is queued, so the
        // password-check reply has somewhere to go.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        // Runs in onCreate, so the progress dialog and request start before any view exists; the
        // reply is handled by onReceiveRepVOListener.
        isInitMoneyPwd();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.b_bankinterface_main, container, false);
        ViewRoot = v;
        initView();
        fragmentManager = getFragmentManager();
        // Cached lists are loaded before the network query so each type has banks even if the
        // server call fails or is slow.
        acquireBanksLocalData("0");
        acquireBanksLocalData("1");
        acquireBanksLocalData("2");
        // 查询全部类型的银行
        queryAllTypesBanks();
        // initViewpager assigns mViewpager, so it must run before selectViewPager, which uses it.
        initViewpager();
        selectViewPager();
        return v;
    }



    /**
     * 网络请求,查询银行信息并放在内存及本地缓存中
     */
    private void queryAllTypesBanks() {

        // Queries the three types one after another on one background thread, since getResponseVO
        // is a blocking HTTP call.
        new Thread() {
            @Override
            public void run() {
                firmBanksQuery("0");
                firmBanksQuery("1");
                firmBanksQuery("2");
            }
        }.start();
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Only the password-check reply is handled here; other reply types are ignored.
            if (repVO instanceof InitMoneyPwdRepVO) {
                mProgressDialog.dismiss();
                InitMoneyPwdRepVO pwdRepVO = (InitMoneyPwdRepVO) repVO;
                // A reply with retcode 0 and hasPassword 1 adds a type-1 FundPwdFragment into the
                // shared container, hides this fragment and records the transaction on the back
                // stack so Back returns here.
                if (pwdRepVO.getResult() != null && pwdRepVO.getResult().getRetcode() == 0) {

                    short haspwd = pwdRepVO.getResult().getHasPassword();

                    if (haspwd == 1) {
                        FundPwdFragment tpf = new FundPwdFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        tpf.setArguments(bundle);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.b_ll_bank_container, tpf, "changepwd");
                        transaction.show(tpf);
                        transaction.hide(FundMainFragment.this);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                } else if (pwdRepVO.getResult() != null) {
                    mProgressDialog.dismiss();
                    DialogTools.displayDialog(getActivity(),pwdRepVO.getResult().getRetcode(), pwdRepVO.getResult().getRetMessage());
                }
            }
        }
    };

    /*是否设置资金密码*/
    private void isInitMoneyPwd() {
        // Shows a progress dialog that stays up until the reply listener dismisses it.
        mProgressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
        InitMoneyPwdReqVO pwdReqVO = new InitMoneyPwdReqVO();
        pwdReqVO.setUserID(MemoryData.getInstance().getUserID());
        pwdReqVO.setSessionID(MemoryData.getInstance().getTradeSessionID());
        // The task is queued on MemoryData rather than run here; its result comes back through the
        // listener registered in onCreate.
        CommunicateTask task = new CommunicateTask(this, pwdReqVO, false);
        task.setDialogType(2);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 查询银行信息(查询出来的银行是,一类 入金/出金/余额查询中可以操作的银行名称)
     */
    private void firmBanksQuery(String firmQuerytype) {

        if (firmQuerytype != null) {
            try {
                FirmBanksQueryReqVO queryReqVO = new FirmBanksQueryReqVO();
                queryReqVO.setUserID(MemoryData.getInstance().getUserID());
                queryReqVO.setSessionID(MemoryData.getInstance().getTradeSessionID());

                // Maps the type string to the numeric request type; any string other than "0", "1"
                // or "2" returns without sending a request.
                if (firmQuerytype.equals("0")) {
                    queryReqVO.setType(0);
                } else if (firmQuerytype.equals("1")) {
                    queryReqVO.setType(1);
                } else if (firmQuerytype.equals("2")) {
                    queryReqVO.setType(2);
                } else {
                    return;
                }

                HTTPCommunicate http = new HTTPCommunicate(MemoryData.getInstance().getUrl());
                // Runs on the calling (background) thread and blocks until the server answers; any
                // exception is caught below and only logged.
                FirmBanksQueryRepVO queryRepVO = (FirmBanksQueryRepVO) http.getResponseVO(queryReqVO);
                long retCode = queryRepVO.getResult().getRetcode();
                if (queryRepVO.getResult() != null && retCode == 0) {

                    // Worked mapping: type "1" gives the cache key "out_local_banks".
                    String BankType = bankLocalType(firmQuerytype);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached while the request was running;
                            // in that case memory is left unchanged.
                            if (!isAdded()) {
                                return;
                            }
                            // MemoryData is updated only on the UI thread, while the cache write
                            // below stays on the background thread.
                            banksInfoToMemoryData(queryRepVO.getResultList().getREC(), firmQuerytype);
                        }
                    });

                    // 银行信息存入本地缓存
                    banksDataInsertLocal(queryRepVO.getResultList().getREC(), BankType);

                } else {
                    // On a non-zero return code the cached list for this type is reloaded into
                    // memory; this runs on the UI thread so MemoryData is only changed there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            acquireBanksLocalData(firmQuerytype);
                            // With three parallel query types, for example "0" and "2" both
                            // failing, only the first failure opens a dialog.
                            if (mDialog == null) {
                                mDialog = DialogTools.displayDialog(getActivity(),queryRepVO.getResult().getRetcode(), queryRepVO.getResult().getRetMessage());
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Failures are swallowed so the other types in the same thread still get queried.
                e.printStackTrace();
                GnntLog.e(tag, e.getMessage());
            }
        }
    }

    /**
     * 根据 资金类别,返回对应的 存储该类银行信息字符串
     */
    private String bankLocalType(String type) {

        // Returns the SharedPreferences key for a type; a type outside "0", "1", "2" yields null.
        String bankLocalType = type.equals("0") ? "in_local_banks" :
                type.equals("1") ? "out_local_banks" :
                        type.equals("2") ? "bal_local_banks" :
                                null;
        return bankLocalType;
    }

    /**
     * 将查询到的银行信息放入 内存
     */
    private void banksInfoToMemoryData(ArrayList<FirmBanksQueryRepVO.FirmBanksQueryInfo> FirmBanksQueryInfos, String type) {


        // The map is keyed by the same type strings "0", "1", "2", and an entry for the type must
        // already exist.
        Map<String,BankVO> maps = MemoryData.getInstance().getBanksMap();
        BankVO bank = maps.get(type);
        // Clears the name-to-info map, then removes names from the end down to index 1, so the
        // entry at index 0 stays.
        bank.getListBanksMap().clear();
        for (int i = bank.getListBanksName().size() - 1; i > 0; i--) {
            bank.getListBanksName().remove(i);
        }

        // Names are trimmed before use as keys; two banks whose trimmed names match keep one map
        // entry (the later one) but add two list names.
        for (int i = 0; i < FirmBanksQueryInfos.size(); i++) {
            bank.getListBanksMap().put(FirmBanksQueryInfos.get(i).getBankName().trim(), FirmBanksQueryInfos.get(i));
            bank.getListBanksName().add(FirmBanksQueryInfos.get(i).getBankName().trim());
        }
    }

    /**
     * 将查询到的银行信息存入本地缓存
     */
    private void banksDataInsertLocal(ArrayList<FirmBanksQueryRepVO.FirmBanksQueryInfo> listBanks, String BankType) {
        // Only id, trimmed name and the two ask-password flags are kept in the cache.
        ArrayList<LocalBankVO> localBankVOs = new ArrayList<LocalBankVO>();
        for (FirmBanksQueryRepVO.FirmBanksQueryInfo info : listBanks) {
            LocalBankVO localBankVO = new LocalBankVO();
            localBankVO.setBankId(info.getBankID());
            localBankVO.setBankNm(info.getBankName().trim());
            localBankVO.setAskBankPwd(info.getAskBankPwd());
            localBankVO.setAskFundPwd(info.getAskFundsPwd());
            localBankVOs.add(localBankVO);
        }

        Gson gson = new Gson();
        String jsons = gson.toJson(localBankVOs);
        SharedPreferences sp = getActivity().getSharedPreferences("local_banks", Context.MODE_APPEND);
        // Stores the JSON array under the type's key, replacing any earlier list for that type;
        // commit writes synchronously, which is acceptable here since this runs off the UI thread.
        sp.edit().putString(BankType, jsons).commit();
    }

    /**
     * 将手机缓存中的银行信息拿出并放入内存中;
     */
    private void acquireBanksLocalData(String type) {
        SharedPreferences sp = getActivity().getSharedPreferences("local_banks", Context.MODE_APPEND);
        String BankType = bankLocalType(type);
        // No cached entry (null) leaves memory untouched.
        String jsonStr = sp.getString(BankType, null);

        if (jsonStr != null) {
            Gson gson = new Gson();
            List<LocalBankVO> localBankList = gson.fromJson(jsonStr, new TypeToken<List<LocalBankVO>>() {
            }.getType());
            // An empty cached list also leaves the in-memory list as it was.
            if (localBankList.size() == 0) {
                return;
            } else {
                ArrayList<FirmBanksQueryRepVO.FirmBanksQueryInfo> listBanks = new ArrayList<FirmBanksQueryRepVO.FirmBanksQueryInfo>();
                FirmBanksQueryRepVO rep = new FirmBanksQueryRepVO();
                for (LocalBankVO vo : localBankList) {
                    // FirmBanksQueryInfo is an inner class, so an outer FirmBanksQueryRepVO
                    // instance is created only to construct the entries.
                    FirmBanksQueryRepVO.FirmBanksQueryInfo info = rep.new FirmBanksQueryInfo();
                    info.setBankID(vo.getBankId());
                    info.setBankName(vo.getBankNm());
                    info.setAskFundsPwd(Integer.toString(vo.getAskfp()));
                    info.setAskBankPwd(Integer.toString(vo.getAskbp()));
                    listBanks.add(info);
                }
                // The rebuilt list goes through the same path as server data, so cached and fresh
                // lists end up in memory in the same shape.
                banksInfoToMemoryData(listBanks, type);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the shared MemoryData and Subject singletons along with this fragment.
        MemoryData.getInstance().destroy();
        Subject.getInstance().destroy();
    }

    /**
     * 选择ViewPager Item
     */
    private void selectViewPager() {
        // Values other than the four listed leave the pager on its first page.
        type = MemoryData.getInstance().getType();
        if (type.equals("0")){
            mViewpager.setCurrentItem(0, false);  // 入金
        } else if (type.equals("1")){
            mViewpager.setCurrentItem(1, false);  // 出金
        } else if (type.equals("2")){
            mViewpager.setCurrentItem(2, false);  // 余额
        } else if (type.equals("water")){
            mViewpager.setCurrentItem(3, false);
        }
    }

    /**
     * 初始化主ViewPager
     */
    private void initViewpager() {
        mViewpager = (ViewPager) ViewRoot.findViewById(R.id.b_viewpager);
        // Page order 0 to 3 must match the indexes used by selectViewPager and both selection
        // listeners.
        mListFragment = new ArrayList<BaseFragment>();
        mListFragment.add(new InFundsFragment());
        mListFragment.add(new OutFundsFragment());
        mListFragment.add(new BalanceQueryFragment());
        mListFragment.add(new WaterAcctQueryFragment());
        mPagerAdapter = new FundPagerAdapter(fragmentManager, mListFragment);
        mViewpager.setAdapter(mPagerAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Checking the radio button fires onCheckedChanged, which sets the same page
                // again, so the two listeners stay in step.
                if (0 == position) {
                    mRgBankGroup.check(R.id.b_rdBtn_in_fund);
                } else if (1 == position) {
                    mRgBankGroup.check(R.id.b_rdBtn_out_fund);
                } else if (2 == position) {
                    mRgBankGroup.check(R.id.b_rdBtn_balance_query);
                } else if (3 == position) {
                    mRgBankGroup.check(R.id.b_rdBtn_water_acct_query);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Hides the soft keyboard whenever a page is dragged or scrolled.
                hideInputMethod();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        mIvTitleBack = (ImageView) ViewRoot.findViewById(R.id.b_iv_title_back);
        mTvTitleContent = (TextView) ViewRoot.findViewById(R.id.b_tv_title_content);
        mTvTitleContentNote = (TextView) ViewRoot.findViewById(R.id.b_tv_title_content_note);
        mRgBankGroup = (RadioGroup) ViewRoot.findViewById(R.id.bank_group);
        mIvTitleBack.setOnClickListener(OnClickListener);
        // The initial check happens before the change listener is attached, so it does not touch
        // mViewpager, which is still null at this point.
        mRgBankGroup.check(R.id.b_rdBtn_in_fund);
        mRgBankGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.b_rdBtn_in_fund) {  // 入金
                    mViewpager.setCurrentItem(0, false);
                } else if (checkedId == R.id.b_rdBtn_out_fund) {  // 出金
                    mViewpager.setCurrentItem(1, false);
                } else if (checkedId == R.id.b_rdBtn_balance_query) {  // 余额
                    mViewpager.setCurrentItem(2, false);
                } else if (checkedId == R.id.b_rdBtn_water_acct_query){
                    mViewpager.setCurrentItem(3, false);
                }
            }
        });
        // The title shows the market name and, as a note, the user ID, both from MemoryData.
        mTvTitleContentNote.setText(MemoryData.getInstance().getUserID());
        mTvTitleContent.setText(MemoryData.getInstance().getMarketName());
    }

    /**
     * Required by I_Fragment; does nothing here.
     */
    @Override
    public void setTradePrice(String price) {
    }

    private View.OnClickListener OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.b_iv_title_back) {
                Fragment managerFragment = FundMainFragment.this.getParentFragment();
                Fragment tradeManagerFragment;
                if (managerFragment != null) {
                    tradeManagerFragment = managerFragment.getParentFragment();
                    // Back goes to the grandparent when it is an I_Fragment; otherwise the
                    // parent's fragment manager pops one back-stack entry if any exist, and with
                    // no parent nothing happens.
                    if (tradeManagerFragment != null && tradeManagerFragment instanceof I_Fragment) {
                        ((I_Fragment) tradeManagerFragment).onBackPressed();
                    } else {
                        FragmentManager fh = FundMainFragment.this.getParentFragment().getFragmentManager();
                        if (fh.getBackStackEntryCount() > 0) {
                            fh.popBackStack();
                        }
                    }
                }
            }
        }
    };

    /**
     * Always returns false; this fragment does no back handling of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}

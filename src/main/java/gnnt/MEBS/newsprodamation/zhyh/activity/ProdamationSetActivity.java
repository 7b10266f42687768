/*
 * Runs the notice settings screen: a radio group switches between a market-selection fragment and
 * a push-settings fragment, each built on its first selection and afterwards only hidden or shown.
 * Leaving the screen, by the back button or the system back key, goes through toBack. toBack saves
 * the checked markets to SharedPreferences, then compares the push market and type JSON in the
 * public fields with the saved values. Depending on the result it closes, shows a toast asking for
 * the missing choice, or asks for confirmation and sends comma-joined IDs through
 * setMarketTypeToService. The reply reaches onReceiveRepVOListener, which on return code 0 stores
 * the JSON and closes with result 1.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NoticeSetRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeSetResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationSetMarketFragment;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationTuisongFragment;
import gnnt.MEBS.newsprodamation.zhyh.task.ZyhNPCommunicateTask;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.List;

/**
 * 公告设置界面
 */
public class ProdamationSetActivity extends BaseActivity {

    /**
     * Intent boolean extra read into mIsFirst. When it is true and no push choice is held, toBack
     * asks for confirmation without looking at the saved preferences.
     */
    public static final String EXTRA_IS_FIRST = "isFirst";
    /**
     * Fragments keyed by the checked radio button ID. onCheckChangeListener fills it lazily and
     * hideFragments walks it.
     */
    private SparseArray<Fragment> fragmentMap;
    private FragmentManager mFragmentManager;
    private ImageButton mImgBtnBack;
    private RadioGroup mRgPro;
    private RadioButton mRbMarket;
    private RadioButton mRbPush;
    /**
     * Checked markets as JSON, taken from the market fragment and written to preferences at the
     * start of each toBack.
     */
    public String mSelectMarketJson = "";
    /**
     * Push market and notice type choices as JSON. toBack treats null (no choice held) differently
     * from an empty string. No code in this class assigns them beyond these initializers, and a
     * successful save writes them to preferences as they stand.
     */
    public String mSelectPushMarketJson = null;
    public String mSelectPushTypeJson = null;
    /**
     * Comma-joined IDs built in toBack, e.g. markets "A" and "B" give "A,B,". They are cleared at
     * the start of each toBack call and then appended to.
     */
    String mSelectPushMarket = "";
    /**
     * Same format for notice types, built from each type's getType(). Both joined strings are what
     * setMarketTypeToService sends.
     */
    String mSelectPushType = "";
    public boolean mIsFirst = false; //是否是第一次进来
    private SharedPreferenceUtils mSpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.np_prodamation_set_layout);
        mIsFirst = getIntent().getBooleanExtra(EXTRA_IS_FIRST, false);
        mSpUtils = new SharedPreferenceUtils(this);
        mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mRgPro = (RadioGroup) findViewById(R.id.rg_setting);
        mRbMarket = (RadioButton) findViewById(R.id.rb_market);
        mRbPush = (RadioButton) findViewById(R.id.rb_push);
        mFragmentManager = getSupportFragmentManager();
        fragmentMap = new SparseArray<>();
        // The listener is set before the market button is checked, so that check builds the market
        // fragment. toBack later casts that fragment out of fragmentMap and calls it.
        mRgPro.setOnCheckedChangeListener(onCheckChangeListener);
        mImgBtnBack.setOnClickListener(listener);
        // Of all replies, this listener only acts on NoticeSetResponseVO.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        mRbMarket.setChecked(true);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toBack();
        }
    };

    /**
     * Hides every fragment added so far, so only the one shown or added later in the same
     * transaction stays visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (int i = 0; i < fragmentMap.size(); i++) {
            Fragment fragment = fragmentMap.valueAt(i);
            transaction.hide(fragment);
        }
    }




    private RadioGroup.OnCheckedChangeListener onCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            hideFragments(fragmentTransaction);
            // A fragment already added for this button is reused with its state. Otherwise one is
            // built, added to fragment_content and remembered. An ID other than the two known
            // buttons adds nothing, leaving every fragment hidden.
            Fragment tempFragment = fragmentMap.get(checkedId);
            if (tempFragment == null) {
                Fragment newFragment = null;
                if (checkedId == R.id.rb_market) {
                    newFragment = new ProdamationSetMarketFragment();
                } else if (checkedId == R.id.rb_push) {
                    newFragment = new ProdamationTuisongFragment();
                }
                if (newFragment != null) {
                    fragmentTransaction.add(R.id.fragment_content, newFragment);
                    fragmentMap.put(checkedId, newFragment);
                }
            } else {
                fragmentTransaction.show(tempFragment);
            }
            fragmentTransaction.commit();
        }
    };
    @Override
    public void onBackPressed() {
        toBack();
    }

    /**
     * Checks these cases in order: both push JSON values null; market null with a non-empty type;
     * empty market with a non-empty type; non-empty market with an empty type; both empty; both
     * equal to the saved preferences; and otherwise a changed setting. For example, market "" with
     * a non-empty type gives the choose-market toast and the screen stays open.
     */
    private void toBack() {
        ProdamationSetMarketFragment fragment = (ProdamationSetMarketFragment) fragmentMap.get(R.id.rb_market);
        mSelectMarketJson = fragment.getCheckedMarketJson();
        //存入sp
        mSpUtils.setProdamationChooseMarket(mSelectMarketJson);
        // Reset so the confirm dialogs of the earlier branches send empty strings, and so the
        // final branch does not append to IDs from a previous call.
        mSelectPushMarket = "";
        mSelectPushType = "";

        if (mSelectPushMarketJson == null && mSelectPushTypeJson == null) {
            // On first entry with no push choice, confirming sends empty market and type strings.
            // Cancelling switches to the push tab so a choice can be made.
            if (mIsFirst) {   //首次进入
                DialogTool.createConfirmDialog(this,
                        getString(R.string.np_confirmDialogTitle),
                        getString(R.string.np_market_type_allNo),
                        getString(R.string.np_ensure),
                        getString(R.string.np_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setMarketTypeToService(mSelectPushMarket, mSelectPushType);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mRbPush.setChecked(true);
                                dialog.dismiss();
                            }
                        }, -1).show();
            } else {  //未进行过推送设置
                // Not first entry: the same confirmation appears only if the preferences also hold
                // an empty type and market. Otherwise a saved setting exists and the screen closes
                // with result 1.
                if (mSpUtils.getSelectedType().equals("") && mSpUtils.getSelectPustMarket().equals("")){
                    DialogTool.createConfirmDialog(this,
                            getString(R.string.np_confirmDialogTitle),
                            getString(R.string.np_market_type_allNo),
                            getString(R.string.np_ensure),
                            getString(R.string.np_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setMarketTypeToService(mSelectPushMarket, mSelectPushType);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mRbPush.setChecked(true);
                                    dialog.dismiss();
                                }
                            }, -1).show();
                }else {
                    ProdamationSetActivity.this.finishActivity();
                }
            }
        } else if (mSelectPushMarketJson == null && !"".equals(mSelectPushTypeJson)) {
            ProdamationSetActivity.this.finishActivity();
        } else if ("".equals(mSelectPushMarketJson) && !"".equals(mSelectPushTypeJson)) {
            Toast.makeText(this, getString(R.string.np_notice_choose_noticeMarket), Toast.LENGTH_SHORT).show();
        } else if (!"".equals(mSelectPushMarketJson) && "".equals(mSelectPushTypeJson)) {
            Toast.makeText(this, getString(R.string.np_notice_choose_noticeType), Toast.LENGTH_SHORT).show();
        } else if ("".equals(mSelectPushMarketJson) && "".equals(mSelectPushTypeJson)) {
            DialogTool.createConfirmDialog(this,
                    getString(R.string.np_confirmDialogTitle),
                    getString(R.string.np_market_type_allNo),
                    getString(R.string.np_ensure),
                    getString(R.string.np_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setMarketTypeToService(mSelectPushMarket, mSelectPushType);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mRbPush.setChecked(true);
                            dialog.dismiss();
                        }
                    }, -1).show();
        }else if(mSpUtils.getSelectedType().equals(mSelectPushTypeJson) &&
                mSpUtils.getSelectPustMarket().equals(mSelectPushMarketJson)){
            ProdamationSetActivity.this.finishActivity();
        } else {
            // Changed setting: both JSON lists are decoded and their IDs joined. The type JSON can
            // still be null on this path, and Gson returns null for a null string, so the null
            // checks below skip that list.
            Gson gson = new Gson();
            List<NewsNoticeVO.MarketInfo> chooseMarketList = gson.fromJson(
                    mSelectPushMarketJson,
                    new TypeToken<List<NewsNoticeVO.MarketInfo>>(){}.getType());
            List<NoticeTypeResponseVO.NoticeTypeInfo> chooseNoticeTypeList = gson.fromJson(
                    mSelectPushTypeJson,
                    new TypeToken<List<NoticeTypeResponseVO.NoticeTypeInfo>>(){}.getType());
            if(chooseMarketList != null){
                for (int i =0;i< chooseMarketList.size();i++){
                    mSelectPushMarket += chooseMarketList.get(i).getMarketID()+",";
                }
            }
            if(chooseNoticeTypeList != null){
                for (int i =0;i< chooseNoticeTypeList.size();i++){
                    mSelectPushType += chooseNoticeTypeList.get(i).getType()+",";
                }
            }
            // Confirming sends the joined IDs. Cancelling calls finish() directly, so, unlike
            // finishActivity, no result code is set.
            DialogTool.createConfirmDialog(this,
                    getString(R.string.np_confirmDialogTitle),
                    getString(R.string.np_pushSetChanged),
                    getString(R.string.np_ensure),
                    getString(R.string.np_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setMarketTypeToService(mSelectPushMarket, mSelectPushType);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, -1).show();
        }
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if(repVO instanceof NoticeSetResponseVO){
                NoticeSetResponseVO noticeSetResponseVO = (NoticeSetResponseVO)repVO;
                // Only return code 0 stores the JSON choices, so the next toBack sees them as
                // unchanged. Any other code shows the server message and keeps the screen open.
                if(noticeSetResponseVO.getResult().getRetCode() == 0){
                    mSpUtils.setSelectedType(mSelectPushTypeJson);
                    mSpUtils.setSelectPushMarket(mSelectPushMarketJson);
                    Toast.makeText(ProdamationSetActivity.this, getString(R.string.np_noticeSaveSuccess), Toast.LENGTH_SHORT).show();
                    ProdamationSetActivity.this.finishActivity();
                }else{
                    Toast.makeText(ProdamationSetActivity.this, noticeSetResponseVO.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * Every close in this class goes through here except the cancel of toBack's changed-setting
     * dialog, which calls finish() alone.
     */
    private void finishActivity(){
        setResult(1);
        finish();
    }
    /**
     保存推送设置
     */
    private void setMarketTypeToService(String marektId,String typeId) {
        // Builds the save request with the pins code and session ID from NPMemoryData, then queues
        // it on the thread pool that NPMemoryData holds.
        NoticeSetRequestVO requestVO = new NoticeSetRequestVO();
        requestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
        requestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
        requestVO.setMarketID(marektId);
        requestVO.setType(typeId);
        ZyhNPCommunicateTask task = new ZyhNPCommunicateTask(this, requestVO);
        NPMemoryData.getInstance().getThreadPool().addTask(task);
    }
}

/*
 * Builds a screen with a title bar and back button, a radio group that switches between three
 * fragments in one container, and an advertisement banner pager. init wires the views and
 * listeners, then checks the default radio button, whose listener adds the first fragment.
 * initData fetches the banner list on a worker thread and hands the JSON to dealADJSON on the UI
 * thread, which fills the adapter and the indicator and starts polling. Fragments are created
 * lazily and cached in fragmentMap by radio button id. onStart and onStop start and stop the
 * pager's polling.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.MemberMainADAdapter;
import gnnt.MEBS.FrameWork.zhyh.fragment.BaseFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.PurchaseForFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.PurchasePerformanceFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.WillPurchaseFragment;
import gnnt.MEBS.FrameWork.zhyh.view.PollViewPager;
import gnnt.MEBS.FrameWork.zhyh.view.ViewPagerIndicator;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhGetADRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetADResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;

import java.util.ArrayList;
import java.util.List;

public class NewPurchaseActivity extends BaseActivity
{
    /**
     * Banner height as a fraction of screen width, so the banner keeps a fixed aspect ratio; a
     * 1080 px-wide screen gives roughly 252 px after the int cast truncates.
     */
    private static final float imageRatio = 0.23333333F;
    private FragmentManager fragmentManager;
    /**
     * Cache of fragments already added to the container, keyed by the radio button id that created
     * them; a fragment is put here only in the same transaction that adds it.
     */
    public SparseArray<BaseFragment> fragmentMap;
    //title
    private ImageView ivBack;
    private TextView tvTitle;
    //新申购切换Button
    private RadioGroup rgNewPurchase;
    private RadioButton rdBtnWillPurchase;
    //新申购广告
    private ArrayList<ZyhGetADResponseVO.ListAD> mViewList = new ArrayList<>();
    private MemberMainADAdapter newpurchaseAdapter;
    private PollViewPager mViewPagerNewPurchase;
    private ViewPagerIndicator mViewPagerIndicatorNewPurchase;
    private RelativeLayout rl_newPurchase;
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
    {

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        // Pager positions are mapped through the adapter's getRealPosition before updating the
        // indicator, because the indicator is sized by getRealCount rather than getCount.
        public void onPageSelected(int position)
        {
            int realPosition = newpurchaseAdapter.getRealPosition(position);
            mViewPagerIndicatorNewPurchase.setCurrentIndex(realPosition);
        }

        public void onPageScrollStateChanged(int state)
        {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws at
        // runtime.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_purchase_layout);
        init();
    }

    private void init()
    {
        fragmentManager = getSupportFragmentManager();
        // fragmentMap must exist before the default radio button is checked below, because the
        // check listener reads and fills it.
        fragmentMap = new SparseArray<>();
        //初始化布局
        //title
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(listener);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.new_purchase_title));
        //新申购切换Button
        rgNewPurchase = (RadioGroup) findViewById(R.id.rg_new_purchase);
        rdBtnWillPurchase = (RadioButton) findViewById(R.id.rdbtn_will_purchase);
        // The listener is attached before the default button is checked, so that a change in the
        // checked state runs it and adds WillPurchaseFragment; reversing these two lines would
        // leave the container empty.
        rgNewPurchase.setOnCheckedChangeListener(onCheckChangeListener);
        rdBtnWillPurchase.setChecked(true);
        //广告
        rl_newPurchase = (RelativeLayout) findViewById(R.id.rl_newPurchase);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowWidth = dm.widthPixels;
        // The container height is overridden before the first layout pass, using the ratio from
        // imageRatio.
        rl_newPurchase.getLayoutParams().height = (int) ((float) windowWidth * imageRatio);
        mViewPagerNewPurchase = (PollViewPager) findViewById(R.id.vp_new_purchase);
        mViewPagerIndicatorNewPurchase = (ViewPagerIndicator) findViewById(R.id.vpi_new_purchase);
        // The adapter starts empty and only gets items in dealADJSON, so the indicator is not set
        // up here.
        newpurchaseAdapter = new MemberMainADAdapter(this, MemoryData.getInstance().getNPInformationURL());
        mViewPagerNewPurchase.setAdapter(newpurchaseAdapter);
        mViewPagerNewPurchase.setOnPageChangeListener(onPageChangeListener);
        initData();
    }

    private void initData()
    {
        // The request is built on the UI thread and declared final so the worker thread can read
        // it; it takes the logged-in user's code and session id.
        final ZyhGetADRequestVO requestVO = new ZyhGetADRequestVO();
        requestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
        requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
        requestVO.setType(4);
        // The HTTP call runs on its own thread so it does not block the UI thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                HTTPCommunicate communicate = new HTTPCommunicate(MemoryData.getInstance().getZYHNPFrontMachineURL());
                final ZyhGetADResponseVO responseVO = (ZyhGetADResponseVO) communicate.getResponseVO(requestVO);
                // Every view change is posted back to the UI thread, since views may only be
                // touched there.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String adJson = "";
                        // A missing result or a negative return code leaves adJson empty, which
                        // takes the same path as an empty payload and hides the banner.
                        if (responseVO.getResult() != null && responseVO.getResult().getRetCode() >= 0)
                        {
                            adJson = responseVO.getResult().getADJson();
                        }
                        if (!TextUtils.isEmpty(adJson))
                        {
                            dealADJSON(adJson);
                        } else
                        {
                            rl_newPurchase.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    private void initIndicator()
    {
        // With no items the indicator is left uninitialised; otherwise it gets one mark per real
        // item and the first one is selected.
        if (newpurchaseAdapter.getCount() > 0)
        {
            mViewPagerIndicatorNewPurchase.initIndicator(newpurchaseAdapter.getRealCount());
            mViewPagerIndicatorNewPurchase.setCurrentIndex(0);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Polling follows the visible lifecycle: it is started in onStart and stopped in onStop,
        // so the banner does not scroll while the screen is hidden.
        mViewPagerNewPurchase.startPoll();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mViewPagerNewPurchase.stopPoll();
    }

    /**
     * Hides every cached fragment; a fragment created in the current transaction is not yet in the
     * map, so it is not hidden.
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        for (int i = 0; i < fragmentMap.size(); i++)
        {
            BaseFragment fragment = fragmentMap.valueAt(i);
            transaction.hide(fragment);
        }
    }

    //Listener
    private View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            finish();
        }
    };
    private RadioGroup.OnCheckedChangeListener onCheckChangeListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            // Each switch is a single transaction: hide all cached fragments, then show the cached
            // one or add a new one, then commit.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            BaseFragment fragment = fragmentMap.get(checkedId);
            if (fragment == null)
            {
                switch (checkedId)
                {
                    case R.id.rdbtn_list_performance:
                        fragment = new PurchasePerformanceFragment();
                        break;
                    case R.id.rdbtn_purchase_for:
                        fragment = new PurchaseForFragment();
                        break;
                    case R.id.rdbtn_will_purchase:
                        fragment = new WillPurchaseFragment();
                        break;
                }
                // An id that matches no case leaves fragment null, so the transaction only hides
                // the cached fragments and nothing is added or cached.
                if (fragment != null)
                {
                    transaction.add(R.id.fragment_new_purchase, fragment);
                    fragmentMap.put(checkedId, fragment);
                }
            } else
            {
                transaction.show(fragment);
            }
            transaction.commit();
        }
    };

    /**
     * Parses the JSON array into a list of ListAD through a TypeToken, because Gson needs the
     * generic element type to build the list items.
     */
    private void dealADJSON(String adJson)
    {
        Gson gson = new Gson();
        ArrayList<ZyhGetADResponseVO.ListAD> temp = gson.fromJson(adJson, new TypeToken<List<ZyhGetADResponseVO.ListAD>>()
        {
        }.getType());
        if (temp != null && temp.size() != 0)
        {
            mViewList = temp;
            // This method is reached from the UI thread, so runOnUiThread runs the block at once
            // rather than queueing it.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mViewList != null && mViewList.size() > 0)
                    {
                        rl_newPurchase.setVisibility(View.VISIBLE);
                        newpurchaseAdapter.setData(mViewList);
                        initIndicator();
                        // Polling is enabled and started only once the adapter holds items.
                        mViewPagerNewPurchase.setPoll(true);
                        mViewPagerNewPurchase.startPoll();
                    }
                }
            });
        } else
        {
            // A null or empty parsed list hides the banner, the same as an empty payload in
            // initData.
            rl_newPurchase.setVisibility(View.GONE);
        }
    }
}

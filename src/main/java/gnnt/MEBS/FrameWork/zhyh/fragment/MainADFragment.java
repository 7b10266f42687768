/*
 * Shows a banner of ads that scrolls by itself, with its height set from the screen width. Once
 * the view exists, setData fetches ad data on a worker thread and posts the reply to the UI
 * thread. dealADJSON parses the reply's JSON with Gson into a list for MainADAdapter and sizes the
 * ViewPagerIndicator to the real ad count. Automatic scrolling starts in onStart and stops in
 * onStop, and page changes move the indicator. When the server returns no ads, the banner is
 * hidden and the static flag is set to false.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.MainADAdapter;
import gnnt.MEBS.FrameWork.zhyh.view.PollViewPager;
import gnnt.MEBS.FrameWork.zhyh.view.ViewPagerIndicator;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhGetADRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetADResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;

import java.util.ArrayList;
import java.util.List;

public class MainADFragment extends BaseFragment {
    private ArrayList<ZyhGetADResponseVO.ListAD> mViewList = new ArrayList<ZyhGetADResponseVO.ListAD>();

    /**
     * 是否有广告
     */
    public static boolean flag = true;

    private PollViewPager pollViewPager;//广告条
    ViewGroup.LayoutParams params;
    private ViewPagerIndicator viewPagerIndicator;//广告指示器

    private MainADAdapter mADAdapter;

    private RelativeLayout rlAd;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_ad, container, false);
        rlAd = (RelativeLayout) view.findViewById(R.id.rl_ad);

        pollViewPager = (PollViewPager) rlAd.findViewById(R.id.vp_home_ad);
        viewPagerIndicator = (ViewPagerIndicator) rlAd.findViewById(R.id.vpi_home_ad);
        pollViewPager.setOnPageChangeListener(adOnPageChangeListener);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowWidth = dm.widthPixels;
        // Height is the width times 7/30: a 1080-pixel-wide screen gives a 252-pixel banner.
        int height = (int) (windowWidth * imageRatio);

        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = height;
        rlAd.setLayoutParams(params);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mADAdapter = new MainADAdapter(getActivity());
        pollViewPager.setAdapter(mADAdapter);
        // The adapter is attached before setData so that the reply can fill it.
        setData();
        pollViewPager.setPoll(true);
    }


    //获取广告数据
    private void setData() {
        final ZyhGetADRequestVO requestVO = new ZyhGetADRequestVO();
        requestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
        requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
        requestVO.setType(3);
        // The HTTP call runs off the UI thread; only the handling of the result is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HTTPCommunicate communicate = new HTTPCommunicate(MemoryData.getInstance().getZYHNPFrontMachineURL());
                final ZyhGetADResponseVO responseVO = (ZyhGetADResponseVO) communicate.getResponseVO(requestVO);
                // If the fragment has detached by the time the reply arrives, it has no activity
                // and the reply is dropped.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A negative return code leaves the banner as it is.
                            if (responseVO.getResult().getRetCode() >= 0) {
                                if (!TextUtils.isEmpty(responseVO.getResult().getADJson())) {
                                    String adJson = responseVO.getResult().getADJson();
                                    dealADJSON(adJson);
                                } else {
                                    flag = false;
                                    rlAd.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
            }
        }).start();
    }

    // 初始化指示器
    private void initIndicator() {
        // With no ads, the indicator is not built.
        if (mADAdapter.getCount() > 0) {
            // The indicator is sized to getRealCount, the count that getRealPosition maps pager
            // positions into below.
            viewPagerIndicator.initIndicator(mADAdapter.getRealCount());
            viewPagerIndicator.setCurrentIndex(0);
        }
    }

    /**
     * Banner height as a fraction of the screen width.
     */
    private static final float imageRatio = 7f / 30;
    //广告切换监听
    private ViewPager.OnPageChangeListener adOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Pager positions are mapped to an ad index before the indicator is moved.
            int realPosition = mADAdapter.getRealPosition(position);
            viewPagerIndicator.setCurrentIndex(realPosition);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        pollViewPager.startPoll();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops scrolling while the fragment is not visible; onStart restarts it.
        pollViewPager.stopPoll();
    }

    // 解析广告
    private void dealADJSON(String json) {
        Gson gson = new Gson();
        final ArrayList<ZyhGetADResponseVO.ListAD> adList = gson.fromJson(json, new TypeToken<List<ZyhGetADResponseVO.ListAD>>() {
        }.getType());
        // A null or empty list hides the banner, the same way an empty JSON string does in
        // setData.
        if (adList == null || adList.size() == 0) {
            flag = false;
            rlAd.setVisibility(View.GONE);
        } else {
            mViewList = adList;
            // This is already on the UI thread, so the post simply runs afterwards; getActivity is
            // checked again here because the fragment may have detached since the worker's check.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mViewList != null && mViewList.size() > 0) {
                        rlAd.setVisibility(View.VISIBLE);
                        // The adapter gets the list first, then the indicator is sized from it,
                        // and then scrolling starts.
                        mADAdapter.setData(mViewList);
                        initIndicator();
                        pollViewPager.setPoll(true);
                        pollViewPager.startPoll();
                    }
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


}

/*
 * Shows the user's chosen markets as a row of tab-like radio buttons above a pager with one page
 * per market, with an indicator line under the tabs. The choice is a JSON list in shared
 * preferences, filtered against MemoryData's member list; if nothing is stored, the settings
 * screen opens first and the tabs are built when it returns. Checking a tab moves the pager, and
 * swiping moves and resizes the indicator and scrolls the tab strip. The member ID of the page
 * shown on destroy is saved and becomes the restored tab on the next build.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.EconomicObservationAdapter;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class EconomicObservationActivity extends BaseActivity {

    private Context mContext;
    private RadioGroup mRadioGroupNav;
    private HorizontalScrollView mScrollViewNav;
    private ViewPager mViewPager;
    private EconomicObservationAdapter mNoticePageAdapter;
    private View mViewLine;
    private SharedPreferenceUtils spUtils;
    /**
     * Used both as the request code that opens the settings screen and as the result code that
     * screen sets; onActivityResult switches on the result code against this value.
     */
    public static final int REQUESTCODE = 1;

    private static final float TITLE_SIZE = 20;

    /**
     * Applied through setTextSize(float), which takes scaled pixels, while TITLE_SIZE is applied
     * in dip.
     */
    private static final float TITLE_SIZE_CHECKED = 20;
    /**
     * Index of the tab that onStart checks; initRadioButton sets it to the index of the
     * last-selected market, or 0 if that market is not listed.
     */
    private int mCurrentPosition;
    private static final int TITLE_NAV_PADDING = 8;

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageButton imgBtnSet;

    private List<MemberResponseVO.MemberInfo> marketList = new ArrayList<>();
    /**
     * The stored JSON that marketList was last built from; onActivityResult rebuilds only when the
     * stored value differs from it.
     */
    private String marketJson = "";

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.imgbtn_set:
                    Intent intent = new Intent(EconomicObservationActivity.this,
                            EconomicObservationSetActivity.class);
                    startActivityForResult(intent, REQUESTCODE);

                    break;
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener onNavCheckedChangedListener = new RadioGroup
            .OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton rb = (RadioButton) group.findViewById(checkedId);
            if (rb != null) {
                // The tag is the button's list index, set in initRadioButton, parsed back to pick
                // the page; false switches without animation.
                mViewPager.setCurrentItem(Integer.valueOf(rb.getTag().toString()), false);
            }
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager
            .OnPageChangeListener() {

        // Drags the indicator with the swipe: its left margin is the current button's left plus
        // its width times the offset, and its width blends toward the next button's width.
        // Example: left 200, width 100, next width 140, offset 0.5 gives margin 250 and width 120.
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            RadioButton radioButton = (RadioButton) mRadioGroupNav.getChildAt(position);
            RadioButton radioButtonNext = null;
            if (position != marketList.size()) {// 非最后一个item，获取相邻的下一个RadioBtn
                radioButtonNext = (RadioButton) mRadioGroupNav.getChildAt(position + 1);
            }

            if (radioButton != null) {
                int dx = (int) (radioButton.getWidth() * positionOffset);

                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) mViewLine.getLayoutParams();
                // 根据位置偏移量设置指示条位置
                layoutParams.setMargins(radioButton.getLeft() + dx, 0, 0, 0);

                if (radioButtonNext != null) {
                    // 根据位置偏移量设置指示条大小
                    layoutParams.width = (int) (radioButton.getWidth() + (radioButtonNext.getWidth()
                            - radioButton.getWidth()) * positionOffset);
                } else {
                    // 根据RadioBtn的大小设置指示条大小
                    layoutParams.width = radioButton.getWidth();
                }

                mViewLine.setLayoutParams(layoutParams);
            }

            // Only at a whole-page offset, and only when the button lies within one button width
            // of either edge of the visible strip, is the strip scrolled to center it: left minus
            // (strip width - button width) / 2, e.g. left 600, strip 400, button 100 scrolls to
            // 450.
            if (radioButton != null && (positionOffset == 0 || positionOffset == 1)) {
                int scrollX = mScrollViewNav.getScrollX();
                int radiobtnWidth = radioButton.getWidth();
                int scrollRight = scrollX + mScrollViewNav.getWidth();
                if (radioButton.getLeft() - radiobtnWidth < scrollX || radioButton.getRight() +
                        radiobtnWidth > scrollRight) {
                    int scrollW = radioButton.getLeft() - (mScrollViewNav.getWidth() -
                            radioButton.getWidth()) / 2;
                    mScrollViewNav.smoothScrollTo(scrollW, 0);
                }

            }
        }

        @Override
        public void onPageSelected(int position) {
            // Checking the button fires the nav listener, which sets the pager to this same item;
            // the index is kept for onStart.
            mCurrentPosition = position;
            ((RadioButton) mRadioGroupNav.getChildAt(position)).setChecked(true);

            int scrollX = mScrollViewNav.getScrollX();
            int scrollRight = scrollX + mScrollViewNav.getWidth();
            RadioButton currentRadioButton = (RadioButton) mRadioGroupNav.getChildAt(position);
            int currRadioBtnWidth = currentRadioButton.getWidth();
            // 位置改变，调整水平滚动条对位
            if (currentRadioButton.getLeft() - currRadioBtnWidth < scrollX ||
                    currentRadioButton.getRight() + currRadioBtnWidth > scrollRight) {
                int scrollWidth = currentRadioButton.getLeft() - (mScrollViewNav.getWidth() -
                        currentRadioButton.getWidth()) / 2;
                mScrollViewNav.smoothScrollTo(scrollWidth, 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economic_bservation);
        mContext = getActivity();
        spUtils = new SharedPreferenceUtils(mContext);
        mRadioGroupNav = (RadioGroup) findViewById(R.id.rg_economic_nav);
        mViewPager = (ViewPager) findViewById(R.id.vp_economic_page);
        mViewLine = findViewById(R.id.iv_economic_nav_line);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(R.string.economic_observation);
        mScrollViewNav = (HorizontalScrollView) findViewById(R.id.scrollview_prodamation_nav);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        imgBtnSet = (ImageButton) findViewById(R.id.imgbtn_set);
        ivBack.setOnClickListener(onClickListener);
        imgBtnSet.setOnClickListener(onClickListener);
        mRadioGroupNav.setOnCheckedChangeListener(onNavCheckedChangedListener);
        // An empty stored selection opens the settings screen, and the data, tabs and pages are
        // then built in onActivityResult; otherwise they are built here.
        if (TextUtils.isEmpty(spUtils.getEconomicObservationMarket())) {
            Intent intent = new Intent(this,
                    EconomicObservationSetActivity.class);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            initData();
            initRadioButton();
            initViewPager();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checking the remembered tab fires onNavCheckedChangedListener, which moves the pager
        // there; with no tabs the child is null and nothing happens.
        RadioButton radioButton = (RadioButton) mRadioGroupNav.getChildAt(mCurrentPosition);
        if (radioButton != null) {
            try {
                radioButton.setChecked(true);
                radioButton.setTextSize(TITLE_SIZE_CHECKED);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case REQUESTCODE:
                // An empty stored selection means settings was left with nothing chosen, so this
                // screen closes too.
                if (TextUtils.isEmpty(spUtils.getEconomicObservationMarket())) {
                    finish();
                    break;
                }
                // Starting from an empty marketJson, the first return with a selection always
                // rebuilds. The adapter is replaced before the buttons, so checking the first
                // button in initRadioButton asks the new pager for page 0, and mCurrentPosition is
                // then forced to 0. There is no break, so the default branch also runs.
                if (!marketJson.equals(spUtils.getEconomicObservationMarket())) {
                    initData();
                    mRadioGroupNav.removeAllViews();
                    initViewPager();
                    initRadioButton();
                    mCurrentPosition = 0;
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Keeps, in stored order, the stored entries whose member ID matches one in MemoryData's list,
     * e.g. stored [3, 9] with members [1, 3, 5] gives [3]. The stored objects are kept, not the
     * matching members. Malformed JSON is logged and leaves marketList empty.
     */
    private void initData() {
        try {
            if (marketList != null) {
                marketList.clear();
            }
            marketJson = spUtils.getEconomicObservationMarket();
            Gson gson = new Gson();
            List<MemberResponseVO.MemberInfo> allMarket = new ArrayList<>(MemoryData.getInstance()
                    .getAllMemberInfoList(this));
            List<MemberResponseVO.MemberInfo> local = gson.fromJson(marketJson, new
                    TypeToken<List<MemberResponseVO.MemberInfo>>() {
                    }.getType());
            if (local != null) {
                //如果本地存储的市场在支持的市场列表中
                List<MemberResponseVO.MemberInfo> supportLocal = new ArrayList<>();
                for (int i = 0; i < local.size(); i++) {
                    for (int j = 0; j < allMarket.size(); j++) {
                        if (local.get(i).getMemberID() == allMarket.get(j).getMemberID()) {
                            supportLocal.add(local.get(i));
                            break;
                        }
                    }
                }
                marketList.addAll(supportLocal);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化RadioButton
     */
    private void initRadioButton() {
        //重置页面显示的市场 index
        mCurrentPosition = 0;
        //上次选择的市场
        int selectMarketId = spUtils.getLastSelectedMarket();
        // Each button's ID and tag are its list index; mCurrentPosition ends at the last index
        // whose member ID equals the last-selected ID, or stays 0.
        for (int i = 0; i < marketList.size(); i++) {
            RadioButton rb = new RadioButton(mContext);
            rb.setId(i);
            rb.setTag(i);
            rb.setText(marketList.get(i).getName());
            rb.setGravity(Gravity.CENTER);
            // A transparent drawable replaces the radio circle so only the text shows, colored by
            // a state selector.
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            colorDrawable.setBounds(0, 0, colorDrawable.getIntrinsicWidth(), colorDrawable.getIntrinsicHeight());
            rb.setButtonDrawable(colorDrawable);
            rb.setTextColor(getResources().getColorStateList(R.color.np_radiobtn_selector));
            rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE);
            rb.setPadding(DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING), 0,
                    DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING), 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(lp);
            mRadioGroupNav.addView(rb);
            //设置 index 为上次选择 index 的值
            if (marketList.get(i).getMemberID() == selectMarketId) {
                mCurrentPosition = i;
            }
        }
        mRadioGroupNav.setOnCheckedChangeListener(onNavCheckedChangedListener);
        // clearCheck fires the listener with no button, which its null check ignores; checking
        // button 0 then sends the pager to page 0.
        mRadioGroupNav.clearCheck();
        RadioButton firstRadioBtn = (RadioButton) mRadioGroupNav.getChildAt(0);
        // With no markets the first child is null; the exception is caught here and the method
        // returns below before touching the indicator.
        try {
            firstRadioBtn.setChecked(true);
            firstRadioBtn.setTextSize(TITLE_SIZE_CHECKED);
            firstRadioBtn.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 设置初始位置
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if (firstRadioBtn == null) {
            return;
        }
        firstRadioBtn.measure(w, h);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewLine.getLayoutParams();
        lp.setMargins(firstRadioBtn.getLeft(), 0, 0, 0);
        lp.width = firstRadioBtn.getMeasuredWidth();

        mViewLine.setLayoutParams(lp);
        mViewLine.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The adapter gets marketList itself; setOnPageChangeListener replaces any earlier
        // listener, so rebuilding does not add a second one.
        mNoticePageAdapter = new EconomicObservationAdapter(getSupportFragmentManager(), marketList);
        mViewPager.setAdapter(mNoticePageAdapter);
        mViewPager.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected void onDestroy() {
        if (mViewPager != null) {
            //保存上次选择的页面
            int selectIndex = mViewPager.getCurrentItem();
            // -1 is saved when the current index is outside marketList, for example when it is
            // empty, so no tab matches on the next build.
            int selectMarketId = -1;
            if (selectIndex >= 0 && selectIndex < marketList.size()) {
                selectMarketId = marketList.get(selectIndex).getMemberID();
            }
            spUtils.setLastSelectedMarket(selectMarketId);
        }
        super.onDestroy();
    }
}

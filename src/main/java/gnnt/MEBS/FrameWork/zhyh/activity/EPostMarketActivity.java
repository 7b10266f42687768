/*
 * Shows a grid of markets taken from MemoryData and opens the chosen market's URL in
 * SpotMallWebActivity. onCreate binds the title and back button, then getData filters the stored
 * markets into marketInfoItemList and initGridView hands that same list to the grid. The click
 * handler indexes into this list by grid position, so its order must match what the adapter shows.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.FinancingMarketAdapter;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.FinancingResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 市场列表
 */
public class EPostMarketActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView imgBtnBack;
    private GridView gvMarket;
    /**
     * Filled once by getData. The same list instance is shared with the adapter and the click
     * handler.
     */
    private List<FinancingResponseVO.FinancingInfo> marketInfoItemList = new ArrayList<FinancingResponseVO.FinancingInfo>();
    /**
     * Starts at 0, so the first click always passes the 2000 ms check.
     */
    private long lastClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_market_layout);

        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(R.string.home_xianhuo);
        imgBtnBack = (ImageView) findViewById(R.id.iv_back);
        imgBtnBack.setVisibility(View.VISIBLE);
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        gvMarket = (GridView) findViewById(R.id.gv_market);

        getData();
    }

    private void getData() {
        // 从系统设置中取出市场列表并过滤掉类型为2的市场
        ArrayList<MarketResponseVO.MarketInfo> allMarketInfo = MemoryData.getInstance().getAllMarketInfo(this);
        // If there is no market list or it is empty, nothing is added and the grid is bound to an
        // empty list.
        if (allMarketInfo != null && allMarketInfo.size() > 0) {
            FinancingResponseVO financingResponseVO = new FinancingResponseVO();
            for (MarketResponseVO.MarketInfo marketInfo : allMarketInfo) {
                // 根据市场类型与市场显示标记过滤
                if ("2".equals(marketInfo.getTYPE())) {
                    continue;
                }
                // A market is kept only if it is not TYPE "2", its show flag is set and its state
                // is not 2, checked in that order. Kept markets stay in source order.
                if (marketInfo.getIsShow()) {
                    // 市场状态等于2时不显示
                    if (marketInfo.getState() == 2) {
                        continue;
                    }
                    // The inner class needs the outer FinancingResponseVO instance. The numeric ID
                    // and sort are stored as strings, so 5 becomes "5".
                    FinancingResponseVO.FinancingInfo financingInfo = financingResponseVO.new FinancingInfo();
                    financingInfo.setLID(Integer.toString(marketInfo.getMarketID()));
                    financingInfo.setLOGO(marketInfo.getLogo());
                    financingInfo.setNAME(marketInfo.getName());
                    financingInfo.setSORT(Integer.toString(marketInfo.getSort()));
                    financingInfo.setURL(marketInfo.getMarketInfoURL());
                    marketInfoItemList.add(financingInfo);
                }
            }
        }
        initGridView();
    }

    private void initGridView() {
        // 初始化市场上市列表
        gvMarket.setAdapter(new FinancingMarketAdapter(getApplicationContext(), marketInfoItemList));
        gvMarket.setOnItemClickListener(gvOnItemClickListener);
    }

    private AdapterView.OnItemClickListener gvOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores clicks that come within 2000 ms of the last accepted one. With a click
            // accepted at 10000, a click at 11500 is dropped and one at 12001 opens.
            if (System.currentTimeMillis() - lastClick > 2000) {
                lastClick = System.currentTimeMillis();
                Intent intent = new Intent(getActivity(),
                        gnnt.MEBS.FrameWork.zhyh.activity.SpotMallWebActivity.class);
                String SpotMallWebActivityURL = marketInfoItemList.get(position).getURL();
                // peekDecorView returns null if the window has no decor yet, in which case there
                // is no keyboard to hide.
                View mView = getActivity().getWindow().peekDecorView();
                if (mView != null) {
                    // 隐藏键盘
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(mView.getWindowToken(), 0);// 隐藏
                }

                // The target activity receives the market URL under the key "URL".
                intent.putExtra("URL", SpotMallWebActivityURL);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }
}

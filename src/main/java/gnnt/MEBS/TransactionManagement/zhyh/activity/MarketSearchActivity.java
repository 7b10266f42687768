/*
 * Lists the markets held by MemoryData by name and hands the chosen one back to the calling
 * screen. Each IMarketInfo is copied into a MarketVO, and its name is collected in the same loop,
 * so mMarkets and the adapter's names share indices. Tapping row i returns mMarkets[i] and
 * finishes the screen.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择交易市场：列出全部市场，选中后以结果码894、"selectedMarket"返回
 */
public class MarketSearchActivity extends BaseActivity {

    /** 选中市场的结果码 */
    public static final int resultCode = Constants.selectedMarketresultCode;

    /**
     * Parallel to the names list given to the adapter: a row's position is its index here.
     */
    private final List<MarketVO> mMarkets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        ArrayList<TradeManagerVO.IMarketInfo> iMarkets = MemoryData.getInstance().getMarketList();
        // With no market list the screen shows an empty list instead of failing.
        if (iMarkets != null) {
            for (TradeManagerVO.IMarketInfo iMarketInfo : iMarkets) {
                MarketVO marketVO = new MarketVO();
                // The int market ID is stored as a decimal string; for example, 12 becomes "12".
                marketVO.setMarketId(Integer.toString(iMarketInfo.getMarketID()));
                marketVO.setMarketNM(iMarketInfo.getName());
                marketVO.setLogo(iMarketInfo.getLogo());
                marketVO.setSort(iMarketInfo.getSort());
                marketVO.setState(iMarketInfo.getState());
                mMarkets.add(marketVO);
                names.add(iMarketInfo.getName());
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The caller must read the market back under this same key.
                intent.putExtra("selectedMarket", mMarkets.get(position));
                // The custom result code marks a choice. Backing out leaves the default
                // RESULT_CANCELED, with no extra.
                setResult(resultCode, intent);
                finish();
            }
        });
        setContentView(listView);
    }
}

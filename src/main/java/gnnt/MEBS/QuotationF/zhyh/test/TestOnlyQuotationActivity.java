/*
 * A test screen that starts the quotation module on its own from a server IP, socket port and HTTP
 * port typed by the user. Values saved in the "QuotationTest" preferences fill the fields on
 * create, and a successful click stores the new values there again. The click handler checks the
 * three fields and calls connect. Connect rebuilds the quotation start info with a fixed "test"
 * user and an empty market list, initialises QuotationManager and registers
 * onQuotationReceiveListener. When a market-info response arrives with markets, the listener turns
 * them into the start info's market list and opens TestMainActivity, so the main screen sees real
 * markets.
 */
package gnnt.MEBS.QuotationF.zhyh.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.TypeConvertUtil;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 单独进行行情测试的页面
 */
public class TestOnlyQuotationActivity extends Activity {

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Views are looked up on every click, so the current text is read at the moment the
            // button is pressed.
            EditText edtIP = (EditText) findViewById(R.id.edt_ip);
            EditText edtSocketPort = (EditText) findViewById(R.id.edt_socket_port);
            EditText edtHttpPort = (EditText) findViewById(R.id.edt_http_port);
            String ip = edtIP.getText().toString();
            // The checks stop at the first empty field, show its error and move focus to it;
            // connect runs only when all three fields are filled.
            if (TextUtils.isEmpty(ip)) {
                showErrorToast(getResources().getString(R.string.Quotation_TestOnlyQuotationActivity_java_0));
                edtIP.requestFocus();
                return;
            }
            String socketPort = edtSocketPort.getText().toString();
            if (TextUtils.isEmpty(socketPort)) {
                showErrorToast(getResources().getString(R.string.Quotation_TestOnlyQuotationActivity_java_1));
                edtSocketPort.requestFocus();
                return;
            }
            String httpPort = edtHttpPort.getText().toString();
            if (TextUtils.isEmpty(httpPort)) {
                showErrorToast(getResources().getString(R.string.Quotation_TestOnlyQuotationActivity_java_2));
                edtHttpPort.requestFocus();
                return;
            }
            connect(ip, socketPort, httpPort);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_activity_test_only_quotation);
        GnntLog.setLogLevel(ELogLevel.DEBUG);
        Button btnConnection = (Button) findViewById(R.id.btn_connection);
        btnConnection.setOnClickListener(onClickListener);
        //初始化默认的IP和端口等信息
        SharedPreferences sp = getSharedPreferences("QuotationTest", 0);
        String ip = sp.getString("ip", "");
        String socket = sp.getString("socket","");
        String http = sp.getString("http","");

        EditText edtIP = (EditText) findViewById(R.id.edt_ip);
        EditText edtSocketPort = (EditText) findViewById(R.id.edt_socket_port);
        EditText edtHttpPort = (EditText) findViewById(R.id.edt_http_port);
        edtIP.setText(ip);
        edtSocketPort.setText(socket);
        edtHttpPort.setText(http);

    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
        // Runs after the default back handling, so the quotation singleton is torn down whenever
        // the user leaves this screen with back.
        QuotationManager.getInstance().destory();
    }

    private void showErrorToast (String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    private void connect(String ip, String socketPort, String httpPort) {
        // The connection service is torn down before QuotationManager.init, so each click sets up
        // the connection afresh; the listener is then registered on the instance getInstance
        // returns after init.
        QuotationConnectionService.destroy();
        QuotationStartInfoVO startInfoVO = new QuotationStartInfoVO();
        startInfoVO.setIp(ip);
        // Ports are typed as text and converted here with StrConvertTool.strToInt; only emptiness
        // is checked earlier.
        startInfoVO.setSocketPort(StrConvertTool.strToInt(socketPort));
        startInfoVO.setHttpPort(StrConvertTool.strToInt(httpPort));
        startInfoVO.setUserID("test");
        startInfoVO.setUserName("test");
        // The list starts empty and is replaced in onReceive once the server has reported its
        // markets.
        List<QuotationStartInfoVO.FrameMarketInfo> marketInfoList = new ArrayList<>();
        startInfoVO.setMarketList(marketInfoList);

        QuotationManager.getInstance().init(null,startInfoVO);
        QuotationConnectionService.getInstance().registerQuotationReceiveListener(onQuotationReceiveListener);

        SharedPreferences sp = getSharedPreferences("QuotationTest", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ip",ip);
        editor.putString("socket",socketPort);
        editor.putString("http",httpPort);
        // Preferences are written only after init has been called, so the values saved are the
        // ones last used to connect; commit writes them synchronously.
        editor.commit();       
    }

    QuotationConnectionService.OnQuotationReceiveListener onQuotationReceiveListener = new QuotationConnectionService.OnQuotationReceiveListener() {
        @Override
        public void onReceive(ResponseVO repVO) {
            // Other response types are ignored; only a market-info response drives the move to the
            // main screen.
            if ((repVO instanceof MarketInfoResponseVO)) {
                Hashtable<String, MarketDataVO> marketDataVOHashtable = QuotationConnectionService.getInstance().getMarketDataTable();
                if (marketDataVOHashtable != null && marketDataVOHashtable.size() > 0) {
                    Iterator<MarketDataVO> iterator = marketDataVOHashtable.values().iterator();
                    // Markets are collected from a Hashtable, whose iteration order is not
                    // defined, so the order of this list is not fixed.
                    List<QuotationStartInfoVO.FrameMarketInfo> frameMarketInfoList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        MarketDataVO marketInfo = iterator.next();
                        QuotationStartInfoVO.FrameMarketInfo frameMarketInfo = new QuotationStartInfoVO.FrameMarketInfo();
                        // The quotation market type is mapped to a trade type, and the same market
                        // ID is used as both the quotation and the custom ID.
                        frameMarketInfo.tradeType = TypeConvertUtil.quotationTypeToTradeType(marketInfo.marketType);
                        frameMarketInfo.marketName = marketInfo.marketName;
                        frameMarketInfo.hqMarketID = marketInfo.marketID;
                        frameMarketInfo.customMarketID = marketInfo.marketID;
                        frameMarketInfoList.add(frameMarketInfo);
                    }
                    // The whole market list in the shared start info is replaced, not appended to,
                    // so the empty list set in connect is overwritten.
                    QuotationManager.getInstance().getQuotationStartInfo().setMarketList(frameMarketInfoList);
                    Intent intent = new Intent(TestOnlyQuotationActivity.this, TestMainActivity.class);
                    // Every market-info response with at least one market starts another
                    // TestMainActivity.
                    startActivity(intent);
                } else {
                    // An empty or null market table leaves the user on this screen with a long
                    // error toast.
                    Toast.makeText(TestOnlyQuotationActivity.this,getResources().getString(R.string.Quotation_TestOnlyQuotationActivity_java_3),Toast.LENGTH_LONG).show();
                }

            }
        }
    };
}

/*
 * Runs the splash-screen start-up. Two JSON lookups on background threads either set the
 * communication addresses and scheme or send the app to the update screen. InitHandler then
 * returns control to the main thread, which starts MainService. Each server reply reaches
 * onReceiveRepVO, which queues the next request in a fixed order: server addresses, device info,
 * version check, members, markets, PINS check, quotation servers, then MainActivity. A newer
 * version can pause this chain for an APK download, which is installed only if its signatures
 * match the installed app. The welcome-ad code times the jump to the next screen, and isSkipping
 * cancels that delayed jump.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.UmengRegistrar;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.Config;
import gnnt.MEBS.FrameWork.zhyh.Constants;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.CommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.task.UpdateTask;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.task.ZyhUpdateTask;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.util.QuotationServerDealUtil;
import gnnt.MEBS.FrameWork.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.util.ZyhBmiUtil;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ADStatRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.CheckVersionRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.MarketRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.MemberRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QuotationServerInfoRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZYHGetServerRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhCheckPinsRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhGetADRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhStartDeviceInfoRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CheckVersionResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetVersionInfoResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QuotationServerInfoResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZYHGetServiceResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhCheckPinsResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetADResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhStartDeviceInfoResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;
import gnnt.MEBS.gnntUtil.tools.Path;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/*
 * 启动界面
 */
public class InitActivity extends BaseActivity {

    /**
     * Message codes for InitHandler: SUCCESS continues start-up through initData, and FAIL opens
     * the update screen with msg.obj as its URL.
     */
    private static final int SUCCESS = 0;
    private static final int FAIL = 1;
    /**
     * ADFAIL makes InitHandler call threadSleep, so a missing or empty ad list still leads on to
     * the next screen.
     */
    protected static final int ADFAIL = 4;
    private Context context;
    /**
     * Directory the downloaded APK is saved to. It is set in initData, which runs before any reply
     * that can start an update download.
     */
    private String downLoadPath;//下载路径
    /**
     * Set from the member reply and read later when the PINS check succeeds, where
     * changeSelectMarket refreshes the saved selection with it. It is null if the reply had no
     * record list.
     */
    private ArrayList<MemberResponseVO.MemberInfo> memberList;//交易商用来匹配经济观察选中的交易商信息
    /**
     * Filled from the package's versionCode in getVersionInfo just before the version request is
     * queued. The server's version number is compared against it to decide on an update, and it
     * stays 0 until then.
     */
    private int curVersionNo; //当前版本号(整数)

    private SharedPreferenceUtils spUtils;
    /**
     * Progress dialog shared by both download callbacks. It is created in onPreExecute and
     * dismissed when the download ends.
     */
    private ProgressDialog updateProgressDialog;
    /**
     * Image view the welcome ad is drawn into. The skip button below stays hidden until an ad is
     * actually shown.
     */
    private ImageView ivLoad;
    private Button btnSkipping;
    /**
     * Ad display time in seconds, taken from the chosen ad. threadSleep jumps at once when it is 0
     * and otherwise waits showTime * 1000 ms.
     */
    private long showTime;
    /**
     * Set when the user skips or opens an ad, or when the activity is destroyed, so the delayed
     * jump posted by threadSleep then does nothing.
     */
    private boolean isSkipping = false;

    /**
     * Address pair from the first lookup's nuclearURL and nuclearURLHTTPS, held until the second
     * lookup's TYPE decides which one becomes Constants.ZYHCOMMUNICATE_URL. Both are null if the
     * first lookup never reached the point where they are stored.
     */
    private String mZyhUrlHttp;
    private String mZyhUrlHttps;

    /**
     * Start-up only goes on when some network is connected and a device ID can be read; otherwise
     * a one-button dialog exits the app. The handler and the reply listener are set before the
     * first lookup thread starts, because that thread and every later server reply use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        context = this;
        ivLoad = (ImageView) findViewById(R.id.iv_load);
        btnSkipping = (Button) findViewById(R.id.btn_skipping);
        if (!isConnectingToInternet()) {
            GnntLog.d(tag, "没有连接网络");
            DialogTool.createMessageDialog(
                    context,
                    getString(R.string.confirmDialogTitle),
                    getString(R.string.noLan),
                    getString(R.string.confirmDialogPositiveBtnName),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivitysManager.getInstance().exit(false);
                        }
                    }, -1).show();
        } else if (ReadDeviceID.getReadDeviceID(context) == null) {
            GnntLog.d(tag, "没有设备号");
            DialogTool.createMessageDialog(
                    context,
                    getString(R.string.confirmDialogTitle),
                    getString(R.string.no_device_id),
                    getString(R.string.confirmDialogPositiveBtnName),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivitysManager.getInstance().exit(false);
                        }
                    }, -1).show();
        } else {
            // InitHandler is created here on the main thread, so messages that the lookup threads
            // send to it are handled on the main thread, where UI and service calls are made.
            handler = new InitHandler(this);
            // Routes every reply of the tasks queued below to onReceiveRepVO, which drives the
            // rest of the start-up chain.
            setOnReceiveRepVOListener(onReceiveRepVOListener);
            // 连云获取程序地址
            requestYunURLZYH("");
        }

    }

    /**
     * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
     * state. It returns false when the service or its list is missing, or when nothing is
     * connected.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * First address lookup: a GET on its own thread reads the whole body as text. Any failure,
     * including a non-200 status, leaves str null, and the finally block then moves straight on to
     * the second lookup. A body goes to parseJsonStringZYH instead.
     */
    private void requestYunURLZYH(final String urlInner) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream in = null;
                ByteArrayOutputStream out = null;
                String str = null;
                try {
                    // 将string参数封装成url对象
                    URL url = new URL(urlInner);
                    conn = (HttpURLConnection) url.openConnection();
                    // 请求方法：
                    conn.setRequestProperty("Content-Type",
                            "text/json");// 设置请求头中Content-Type
                    conn.setRequestMethod("GET"); // Http方法：GET 大写
                    // Only the connect phase is limited to 5 seconds; no read timeout is set here.
                    conn.setConnectTimeout(5 * 1000); // 超时时间
                    conn.setDoOutput(true); // 使用 URL 连接进行输出
                    conn.setDoInput(true); // 使用 URL 连接进行输入
                    // The message text is only printed by the catch below. What matters is that
                    // the throw skips reading the body, so str stays null.
                    if (conn.getResponseCode() != 200) {
                        // 将非200认为是无法建立连接，抛出异常
                        throw new Exception(
                                InitActivity.this.getResources()
                                        .getString(
                                                R.string.SingleMarketFrameWorkNoPhone_InitActivity_java_0)
                                        + conn.getResponseCode());
                    }
                    // 读取返回值
                    byte[] buffer = new byte[1024];
                    in = new BufferedInputStream(conn.getInputStream());
                    out = new ByteArrayOutputStream();
                    int count = 0;
                    // Copies the stream in 1024-byte chunks until read returns -1, so a body of
                    // any length is collected before it is decoded.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    // Bytes are decoded as GBK, and both lookups use the same charset.
                    str = new String(out.toByteArray(), "GBK");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing errors are swallowed so that the branch below still runs and the
                    // start-up chain continues whatever happened to the streams.
                    try {
                        if (conn != null) {
                            conn.disconnect();
                        }
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (Exception e) {

                    }

                    // The next step is chosen in finally, so it runs whether the request succeeded
                    // or threw.
                    if (null == str) {
                        requestYunURLZHYH("");// 如果连云失败，直接连接内圈服务器，获取是否更新
                    } else {
                        parseJsonStringZYH(str);
                    }
                }
            }
        }).start();

    }

    /**
     * Second address lookup, built the same way as the first. On any failure it sends SUCCESS, so
     * start-up goes on with the addresses already set. A body goes to parseJsonStringZHYH, which
     * decides between continuing and the update screen.
     */
    private void requestYunURLZHYH(final String urlInner) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream in = null;
                ByteArrayOutputStream out = null;
                String str = null;
                try {
                    // 将string参数封装成url对象
                    URL url = new URL(urlInner);
                    conn = (HttpURLConnection) url.openConnection();
                    // 请求方法：
                    conn.setRequestProperty("Content-Type",
                            "text/json");// 设置请求头中Content-Type
                    conn.setRequestMethod("GET"); // Http方法：GET 大写
                    conn.setConnectTimeout(5 * 1000); // 超时时间
                    conn.setDoOutput(true); // 使用 URL 连接进行输出
                    conn.setDoInput(true); // 使用 URL 连接进行输入
                    if (conn.getResponseCode() != 200) {
                        // 将非200认为是无法建立连接，抛出异常
                        throw new Exception(
                                InitActivity.this.getResources()
                                        .getString(
                                                R.string.SingleMarketFrameWorkNoPhone_InitActivity_java_1)
                                        + conn.getResponseCode());
                    }
                    // 读取返回值
                    byte[] buffer = new byte[1024];
                    in = new BufferedInputStream(conn.getInputStream());
                    out = new ByteArrayOutputStream();
                    int count = 0;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    str = new String(out.toByteArray(), "GBK");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (conn != null) {
                            conn.disconnect();
                        }
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (Exception e) {

                    }

                    if (null == str) {
                        // Runs on the lookup thread. Sending through handler moves initData onto
                        // the main thread.
                        handler.sendEmptyMessage(SUCCESS);// 如果连云失败，直接连接内圈服务器，获取是否更新
                    } else {
                        parseJsonStringZHYH(str);
                    }
                }
            }
        }).start();

    }

    /**
     * Turns messages from background threads into main-thread calls on the activity: SUCCESS goes
     * to initData, FAIL to systemUpdate and ADFAIL to threadSleep. Other codes are ignored.
     */
    private static class InitHandler extends Handler {
        InitActivity activity;

        public InitHandler(InitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    activity.initData();
                    break;
                case FAIL:
                    // msg.obj is the update URL that one of the parse methods put there.
                    activity.systemUpdate(msg.obj.toString());// 更新页面
                    break;
                case ADFAIL:
                    activity.threadSleep();
                    break;
            }
        }
    }

    /**
     * Assigned in onCreate before any thread that sends to it is started. It stays null when
     * onCreate stopped at the network or device-ID check.
     */
    private InitHandler handler;

    /**
     * Parses the second lookup's JSON. A missing key makes getString throw, and the catch then
     * continues start-up as if no update were needed. Otherwise status "0" continues, and any
     * other status opens the update screen with URL, which is switched to URLHTTPS when TYPE is
     * "2" and that value is non-empty.
     */
    private void parseJsonStringZHYH(String str) {
        try {
            JSONObject json = new JSONObject(str);
            String urlHttp = json.getString("megatronURL");
            String status = json.getString("status");
            String URL = json.getString("URL");
            String urlHttps = json.getString("megatronURLHTTPS");
            String URLHttps = json.getString("URLHTTPS");

            String type = json.getString("TYPE");
            // Defaults to the plain address, which the branch below may replace. Example: TYPE "2"
            // with an empty URLHTTPS keeps megatronURL and, if URL is non-empty, sets SCHEME "1",
            // yet the check further down still picks the https address from the first lookup.
            Constants.ZHYHCOMMUNICATE_URL = urlHttp;
            if ("2".equals(type) && !TextUtils.isEmpty(URLHttps)) {
                URL = URLHttps;
                Constants.ZHYHCOMMUNICATE_URL = urlHttps;
                Config.SCHEME = "2";
            } else if (!TextUtils.isEmpty(URL)) {
                Constants.ZHYHCOMMUNICATE_URL = urlHttp;
                Config.SCHEME = "1";
            }


            // Unlike the branch above, this depends on TYPE alone. It overwrites the value the
            // first lookup wrote into ZYHCOMMUNICATE_URL.
            if ("2".equals(type)) {
                Constants.ZYHCOMMUNICATE_URL = mZyhUrlHttps;
            } else {
                Constants.ZYHCOMMUNICATE_URL = mZyhUrlHttp;
            }

            if ("0".equals(status)) {
                handler.sendEmptyMessage(SUCCESS);
            } else {
                Message msg = new Message();
                msg.what = FAIL;
                msg.obj = URL;
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            handler.sendEmptyMessage(SUCCESS);
        }
    }

    /**
     * Parses the first lookup's JSON. It stores both nuclear addresses for the second lookup, and
     * for TYPE "2" it takes URLHTTPS as the update URL without checking whether it is empty.
     * Status "0" starts the second lookup and any other status opens the update screen. A missing
     * key skips the second lookup and continues start-up directly.
     */
    private void parseJsonStringZYH(String str) {
        try {
            JSONObject json = new JSONObject(str);
            String urlHttp = json.getString("nuclearURL");
            String status = json.getString("status");
            String URL = json.getString("URL");
            String urlHttps = json.getString("nuclearURLHTTPS");
            String URLHttps = json.getString("URLHTTPS");

            String type = json.getString("TYPE");
            // Provisional value; parseJsonStringZHYH replaces it once the second lookup's TYPE is
            // known.
            Constants.ZYHCOMMUNICATE_URL = urlHttp;
            if ("2".equals(type)) {
                URL = URLHttps;
            }

            mZyhUrlHttp = urlHttp;
            mZyhUrlHttps = urlHttps;

            if ("0".equals(status)) {
                // Called on this lookup thread; it starts yet another thread for the second
                // lookup, which runs only when status is "0".
                requestYunURLZHYH("");
            } else {
                Message msg = new Message();
                msg.what = FAIL;
                msg.obj = URL;
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            handler.sendEmptyMessage(SUCCESS);
        }
    }

    /**
     * 初始化资源文件，并开启后台服务
     */
    private void initData() {
        // Runs on the main thread through InitHandler. The service is started as well as bound, so
        // it keeps running after onServiceConnected unbinds. spUtils is assigned after
        // bindService, and the connection callback is delivered on the main thread only after this
        // method returns, so the reply handlers that read spUtils find it set.
        MemoryData.getInstance().init();
        downLoadPath = Path.getExternalStorageDirectory() + "/apks/";
        // 启动MainService服务
        Intent serviceIntent = new Intent(this, MainService.class);
        startService(serviceIntent);
        bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
        spUtils = new SharedPreferenceUtils(context);
    }

    /**
     * 启动系统更新界面
     *
     * @param URL 更新地址
     */
    private void systemUpdate(String URL) {
        // Hands the update URL to SystemUpdateActivity and finishes, which ends this start-up
        // sequence.
        Intent intent = new Intent(context, SystemUpdateActivity.class);
        intent.putExtra("URL", URL);
        startActivity(intent);
        finish();
    }

    /**
     * Created anew at the start of each server reply and later used to open MainActivity, so the
     * screen opens from the intent made for the latest reply. startLogin replaces it with a
     * LoginActivity intent.
     */
    private Intent mIntent = null;
    /**
     * Copy of the stored PINS code sent in zyhCheckPinsCode, kept so the success reply can put it
     * into LogonUserInfo.
     */
    private String pinsCode = null;
    /**
     * 服务绑定回调
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            GnntLog.d(tag, "onServiceConnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            GnntLog.d(tag, "onServiceConnected");
            // 获取服务器地址
            getZyhServiceUrl();
            unbindService(this);
        }
    };

    /**
     * 获取服务器地址
     */
    private void getZyhServiceUrl() {
        // First request of the reply chain; its reply arrives in onReceiveRepVO as
        // ZYHGetServiceResponseVO.
        ZYHGetServerRequestVO serverRequestVO = new ZYHGetServerRequestVO();
        ZYHCommunicateTask task = new ZYHCommunicateTask(this, serverRequestVO);
        task.setDialogType(2);
        MainService.addTask(task);
    }

    /**
     * 通讯接口处理类
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO responseVO) {
            mIntent = new Intent();
            if (responseVO instanceof ZYHGetServiceResponseVO) {
                ZYHGetServiceResponseVO getServiceResponseVO = (ZYHGetServiceResponseVO) responseVO;
                // This step accepts only retCode 0, while the later steps accept any retCode >= 0.
                if (getServiceResponseVO.getResult().getRetCode() == 0) {
                    MemoryData.getInstance().setZyhFileServiceURL(getServiceResponseVO.getResult().getFileServer());// 设置文件地址
                    MemoryData.getInstance().setNPInformationURL(getServiceResponseVO.getResult().getNPInformationUrl());// 设置资讯地址
                    MemoryData.getInstance().setNPFrontMachineURL(getServiceResponseVO.getResult().getNPFrontMachineUrl());// 设置默认资讯前置地址
                    MemoryData.getInstance().setQuotationURL(getServiceResponseVO.getResult().getHSUrl());// 设置行情地址
                    MemoryData.getInstance().setSupportUrl(getServiceResponseVO.getResult().getSupportUrl());
                    MemoryData.getInstance().setF10Url(getServiceResponseVO.getResult().getF10Url());

                    MemoryData.getInstance().setZhyhFileServiceURL(getServiceResponseVO.getResult().getZhyhFileServer());
                    MemoryData.getInstance().setZHYHNPInfomationUrl(getServiceResponseVO.getResult().getZhyhEconomicsInfoUrl());//经济观察信息地址
                    MemoryData.getInstance().setZHYHNPFrontMachineURL(getServiceResponseVO.getResult().getZhyhEconomicsMachineUrl());//经济观察前置地址

                    MemoryData.getInstance().setQCCodeURL(getServiceResponseVO.getResult().getQRCodeUrl());//二维码

                    // 启动设备信息
                    zyhStartDeviceInfo();
                } else {
                    GnntLog.e(tag, "示例平台获取服务器地址" + getServiceResponseVO.getResult().getRetMessage());
                    DialogTool.createMessageDialog(InitActivity.this, getString(R.string.confirmDialogTitle), getString(R.string.init_fail), getString(R.string.init_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivitysManager.getInstance().exit(false);
                        }
                    }, -1).show();
                }
            } else if (responseVO instanceof ZyhStartDeviceInfoResponseVO) {
                ZyhStartDeviceInfoResponseVO zyhStartDeviceInfoResponseVO = (ZyhStartDeviceInfoResponseVO) responseVO;
                // Any non-negative retCode counts as success and moves on to the version check.
                if (zyhStartDeviceInfoResponseVO.getResult().getRetCode() >= 0) {
                    getVersionInfo(); // 检查更新，从服务器获取最新版本
                } else {
                    GnntLog.e(tag,
                            "启动设备信息"
                                    + zyhStartDeviceInfoResponseVO
                                    .getResult().getRetMessage());
                    DialogTool.createMessageDialog(
                            InitActivity.this,
                            getString(R.string.confirmDialogTitle),
                            getString(R.string.init_fail),
                            getString(R.string.init_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    ActivitysManager.getInstance().exit(
                                            false);
                                }
                            }, -1).show();// "启动设备信息失败"
                }
            } else if (responseVO instanceof GetVersionInfoResponseVO) {
                final GetVersionInfoResponseVO infoResponseVO = (GetVersionInfoResponseVO) responseVO;
                if (infoResponseVO.getResult().getRetCode() >= 0) {
                    // The comparison is strictly greater-than, so an equal version number skips
                    // the update and continues with member info.
                    if (infoResponseVO.getResult().getVersionNo() > curVersionNo) {
                        // 需要更新
                        update(infoResponseVO);
                    } else {
                        getAllMemberInfo();
                    }
                } else {
                    GnntLog.e(
                            tag,
                            "获取版本信息"
                                    + infoResponseVO.getResult().getRetMessage());
                    DialogTool
                            .createMessageDialog(
                                    InitActivity.this,
                                    getString(R.string.confirmDialogTitle),
                                    getString(R.string.init_fail),
                                    getString(R.string.init_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            ActivitysManager.getInstance().exit(
                                                    false);
                                        }
                                    }, -1).show();// "获取版本信息失败"
                }
            } else if (responseVO instanceof CheckVersionResponseVO) {
                final CheckVersionResponseVO checkVersionResponseVO = (CheckVersionResponseVO) responseVO;
                if (checkVersionResponseVO.getResult().getRetCode() >= 0) {
                    // The same rule applies to the frame version. For example, server 12 against
                    // installed 11 offers an update, while 11 against 11 goes on to fetch members.
                    if (checkVersionResponseVO.getResult().getFrameVersionNO() > curVersionNo) {
                        // 需要更新
                        update(checkVersionResponseVO);
                    } else {
                        getAllMemberInfo();
                    }
                } else {
                    GnntLog.e(tag,
                            "获取版本信息" + checkVersionResponseVO.getResult().getRetMessage());
                    DialogTool
                            .createMessageDialog(
                                    InitActivity.this,
                                    getString(R.string.confirmDialogTitle),
                                    getString(R.string.init_fail),
                                    getString(R.string.init_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            ActivitysManager.getInstance().exit(
                                                    false);
                                        }
                                    }, -1).show();// "获取版本信息失败"
                }
            } else if (responseVO instanceof ZyhCheckPinsResponseVO) {
                final ZyhCheckPinsResponseVO checkPinsResponseVO = (ZyhCheckPinsResponseVO) responseVO;
                if (checkPinsResponseVO.getResult().getRetCode() >= 0) {
                    // Builds the logged-in user record. It must be in MemoryData before
                    // getQuotationServerInfo, the ad calls and ClickCountMsg run, because they
                    // read the PINS code and session ID from it.
                    LogonUserInfo info = new LogonUserInfo();
                    info.setPinsCode(pinsCode);
                    info.setUserID(checkPinsResponseVO.getResult().getUserID());
                    info.setName(checkPinsResponseVO.getResult().getName());
                    info.setPhone(checkPinsResponseVO.getResult().getPhone());
                    info.setMail(checkPinsResponseVO.getResult().getMail());
                    // The success retCode is stored as the session ID, and later requests send it
                    // back as sessionID.
                    info.setSessionID(checkPinsResponseVO.getResult().getRetCode());
                    MemoryData.getInstance().setLogonUserInfo(info);
                    MemoryData.getInstance().setFromType(checkPinsResponseVO.getResult().getSource());
                    getQuotationServerInfo();//pins验证通过后才去获取行情
                    // Runs after the quotation request is queued and uses the member list saved
                    // from the earlier member reply.
                    changeSelectMarket(memberList);

                } else {
                    GnntLog.e(tag, "check pins" + checkPinsResponseVO.getResult().getRetMessage());
                    GnntLog.e(tag, "check pins" + checkPinsResponseVO.getResult().toString());
                    String msg = checkPinsResponseVO.getResult().getRetMessage();
                    // Only -1040 and -1041 show the server's own message; any other failure code
                    // shows the generic timeout text.
                    if (checkPinsResponseVO.getResult().getRetCode() != -1040 && checkPinsResponseVO.getResult().getRetCode() != -1041) {
                        msg = getString(R.string.init_timeout);
                    }
                    DialogTool.createMessageDialog(context, getString(R.string.confirmDialogTitle), msg, getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // -1040 sends the user to the login screen, while -1041 and
                                    // all other failure codes exit the app.
                                    if (checkPinsResponseVO.getResult().getRetCode() == -1040) {
                                        startLogin();
                                    } else {
                                        ActivitysManager.getInstance().exit(false);
                                    }
                                }
                            }, -1).show();
                }
            } else if (responseVO instanceof MemberResponseVO) {
                final MemberResponseVO memberResponseVO = (MemberResponseVO) responseVO;
                if (memberResponseVO.getResult().getRetCode() >= 0) {
                    // The update time from this reply is saved before the merge, and the next
                    // launch sends it as the member uptime.
                    spUtils.setAllMemberInfoUpdate(memberResponseVO.getResult()
                            .getUpTime());
                    if (memberResponseVO.getResultList() != null
                            && memberResponseVO.getResultList().getRecords() != null) {
                        dealMemberInfo(memberResponseVO.getResultList()
                                .getRecords());
                    } else {
                        dealMemberInfo(null);
                    }
                    // Kept for the later PINS reply, where changeSelectMarket uses it.
                    memberList = memberResponseVO.getResultList() != null ? memberResponseVO.getResultList().getRecords() : null;
                    getMarket();
                } else {
                    GnntLog.e(tag,
                            "获取会员信息" + memberResponseVO.getResult().getRetMessage());
                    DialogTool.createMessageDialog(
                            InitActivity.this,
                            getString(R.string.confirmDialogTitle),
                            getString(R.string.init_fail),
                            getString(R.string.init_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivitysManager.getInstance().exit(false);
                                }
                            }, -1).show();// "获取会员信息失败"
                }
            } else if (responseVO instanceof MarketResponseVO) {
                MarketResponseVO marketResponseVO = (MarketResponseVO) responseVO;
                if (marketResponseVO.getResult().getRetCode() >= 0) {
                    if (marketResponseVO.getResultList() != null
                            && marketResponseVO.getResultList().getRecords() != null
                            && marketResponseVO.getResultList().getRecords().size() > 0) {
                        dealMarketInfo(marketResponseVO.getResultList()
                                .getRecords());
                        // The market update time is saved only when records came back. With an
                        // empty list the stored time is kept, and dealMarketInfo(null) changes
                        // nothing.
                        spUtils.setMarketUpTime(marketResponseVO.getResult().getUpTime());
                    } else {
                        dealMarketInfo(null);
                    }
                    // The PINS check comes after the member and market steps, whether or not their
                    // lists had records.
                    zyhCheckPinsCode();
                } else {
                    GnntLog.e(tag,
                            "获取市场信息失败" + marketResponseVO.getResult().getRetMessage());
                    DialogTool.createMessageDialog(
                            InitActivity.this,
                            getString(R.string.confirmDialogTitle),
                            getString(R.string.init_fail),
                            getString(R.string.init_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivitysManager.getInstance().exit(false);
                                }
                            }, -1).show();// "获取市场信息失败"
                }
            } else if (responseVO instanceof QuotationServerInfoResponseVO) {
                QuotationServerInfoResponseVO quotationResponseVO = (QuotationServerInfoResponseVO) responseVO;
                if (quotationResponseVO.getResult().getRetCode() >= 0) {
                    // If the server list is missing, an error dialog is shown instead of navigating.
                    if (quotationResponseVO.getResultList() != null
                            && quotationResponseVO.getResultList().getQuotationServerInfoList() != null) {
                        // The return value is unused; the null checks above already chose this
                        // branch.
                        quotationResponseVO.getResultList().getQuotationServerInfoList();
                        final QuotationServerDealUtil util = new QuotationServerDealUtil(
                                InitActivity.this);
                        final QuotationManager manager = QuotationManager
                                .getInstance();
                        // The quotation manager is set up from the server data before the default
                        // market is set in the callback below.
                        manager.init(I_FrameworkInterfaceDao.getInstance(),
                                util.initQuotationStartInfo());
                        ZyhBmiUtil bmiUtil = new ZyhBmiUtil();
                        // The Thread is handed over as a callback object. Its run sets the default
                        // market, opens MainActivity with mIntent and finishes this activity.
                        bmiUtil.getZyhBmi(MemoryData.getInstance().getLogonUserInfo().getUserID(), getActivity(), new Thread() {
                            @Override
                            public void run() {
                                util.setDefaultMarket(manager);
                                mIntent.setClass(InitActivity.this, MainActivity.class);
                                startActivity(mIntent);
                                finish();

                            }
                        });
                    } else {
                        DialogTool.createMessageDialog(InitActivity.this, getString(R.string.confirmDialogTitle), getString(R.string.init_fail), getString(R.string.init_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivitysManager.getInstance().exit(false);
                            }
                        }, -1).show();
                    }
                } else {
                    GnntLog.e(
                            tag,
                            "获取行情信息协议"
                                    + quotationResponseVO.getResult().getRetMessage());
                    DialogTool
                            .createMessageDialog(
                                    InitActivity.this,
                                    getString(R.string.confirmDialogTitle),
                                    getString(R.string.init_fail),
                                    getString(R.string.init_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            ActivitysManager.getInstance().exit(
                                                    false);
                                        }
                                    }, -1).show();// "获取行情信息协议失败"
                }
            }
        }
    };

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        // Reads the installed versionCode into curVersionNo, then queues the version check with
        // the same number and the market ID. If the package lookup fails, only a warning is logged
        // and no request is queued.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);// 获取当前程序信息
            curVersionNo = info.versionCode;// 获取当前版本号(整数)
            CheckVersionRequestVO zyhInfoRequestVO = new CheckVersionRequestVO();
            zyhInfoRequestVO.setMarketID(MemoryData.getInstance().getMarketID());
            zyhInfoRequestVO.setFrameverSionNO(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            ZYHCommunicateTask task = new ZYHCommunicateTask(this, zyhInfoRequestVO);
            task.setDialogType(2);
            MainService.addTask(task);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            GnntLog.w(
                    tag,
                    "获取版本号发生异常，异常信息：" + e.getMessage());
        }
    }

    /*
     * 开始登录
     */
    private void startLogin() {
        // Replaces mIntent with a LoginActivity intent and finishes, which leaves the start-up
        // chain.
        mIntent = new Intent();
        mIntent.setClass(context, LoginActivity.class);
        startActivity(mIntent);
        finish();
    }

    /**
     * 验证PINS码
     */
    private void zyhCheckPinsCode() {
        // With no stored PINS code, whether null or empty, the user goes straight to login.
        // Otherwise the code is kept in pinsCode and sent together with the device ID for
        // checking.
        SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(this);
        String activeCode = sharedPreferenceUtils.getPinsCode();
        if (activeCode == null || activeCode.length() <= 0) {
            startLogin();
        } else {
            pinsCode = activeCode;
            ZyhCheckPinsRequestVO zyhCheckPinsRequestVO = new ZyhCheckPinsRequestVO();
            zyhCheckPinsRequestVO.setPinsCode(activeCode);
            zyhCheckPinsRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));// 设置设备号
            GnntLog.e(tag, "checkpins 请求内容" + zyhCheckPinsRequestVO.toString());
            ZYHCommunicateTask task = new ZYHCommunicateTask(this, zyhCheckPinsRequestVO);
            task.setDialogType(2);
            MainService.addTask(task);
        }
    }

    /**
     * 启动设备信息
     */
    private void zyhStartDeviceInfo() {
        // Gathers device details for the device-info request, including the push token and the
        // stored PINS code. spUtils must already be set, which initData ensures before this reply
        // branch can run.
        String device_token = UmengRegistrar.getRegistrationId(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String pinscode = spUtils.getPinsCode();
        ZyhStartDeviceInfoRequestVO zyhInfoRequestVO = new ZyhStartDeviceInfoRequestVO();
        zyhInfoRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));// 设置设备号
        zyhInfoRequestVO.setMarketID(MemoryData.getInstance().getMarketID());
        zyhInfoRequestVO.setModel(Build.MODEL);
        zyhInfoRequestVO.setNetProvider(tm.getNetworkOperatorName());
        zyhInfoRequestVO.setToken(device_token);
        zyhInfoRequestVO.setPinsCode(pinscode);
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        zyhInfoRequestVO.setNetworkType(info.getTypeName());
        zyhInfoRequestVO.setBrand(Build.BRAND);
        zyhInfoRequestVO.setOsv(Build.VERSION.RELEASE);
        ZYHCommunicateTask task = new ZYHCommunicateTask(this, zyhInfoRequestVO, true);
        task.setDialogType(2);
        MainService.addTask(task);
    }

    /**
     * 获取市场信息
     */
    private void getMarket() {
        // An update time of 0 means there is no usable local copy. The stored market info is
        // therefore cleared, and the server's full answer rebuilds it in dealMarketInfo.
        long uptime = spUtils.getMarketUpTime();
        if (uptime == 0) {
            spUtils.clearMarketInfo();
        }
        MarketRequestVO request = new MarketRequestVO();
        request.setMarketID(MemoryData.getInstance().getMarketID());
        request.setUptime(uptime); // 市场信息版本号
        ZYHCommunicateTask task = new ZYHCommunicateTask(this, request);
        task.setDialogType(2);
        MainService.addTask(task);
    }

    /**
     * 获取所有会员信息
     */
    private void getAllMemberInfo() {
        // Queued through CommunicateTask with the stored member update time and the member ID. The
        // reply is handled in the MemberResponseVO branch.
        MemberRequestVO memberRequestVO = new MemberRequestVO();
        memberRequestVO.setUptime(spUtils.getAllMemberInfoUpdate());
        memberRequestVO.setMemberID(MemoryData.getInstance().getMemberID());
        CommunicateTask task = new CommunicateTask(this, memberRequestVO);
        task.setDialogType(2);
        MainService.addTask(task);
    }

    /**
     * 获取启动界面广告
     */
    private void getWelcomeAD() {
        // The ad request carries the logged-in user's PINS code and session ID, so LogonUserInfo
        // must be set first. The network call runs on a new thread against the front-machine
        // address, and the result is handled back on the UI thread.
        final ZyhGetADRequestVO vo = new ZyhGetADRequestVO();
        vo.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
        vo.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
        vo.setType(1);
        new Thread(new Runnable() {

            @Override
            public void run() {
                HTTPCommunicate communicate = new HTTPCommunicate(
                        MemoryData.getInstance().getZYHNPFrontMachineURL());
                final ZyhGetADResponseVO responseVO = (ZyhGetADResponseVO) communicate.getResponseVO(vo);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String response = "";
                        // A missing result, a negative retCode or empty ad JSON all send ADFAIL,
                        // which leads on through threadSleep.
                        if (responseVO.getResult() != null && responseVO.getResult().getRetCode() >= 0) {
                            response = responseVO.getResult().getADJson();
                        }
                        if (!TextUtils.isEmpty(response)) {
                            dealADJSON(response);
                        } else {
                            handler.sendEmptyMessage(ADFAIL);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Parses the ad JSON into a list with Gson, and a null or empty list sends ADFAIL. Otherwise,
     * on the UI thread, it shows the ad at the stored rotation index, or the next ad whose image
     * is already stored locally. It then sets up the click and skip handlers, saves the next index
     * and calls threadSleep.
     */
    private void dealADJSON(String nowADJson) {
        Gson gson = new Gson();
        final List<ZyhGetADResponseVO.ListAD> advos = gson.fromJson(nowADJson, new TypeToken<List<ZyhGetADResponseVO.ListAD>>() {
        }.getType());
        if (advos == null || advos.size() == 0) {
            handler.sendEmptyMessage(ADFAIL);
            return;
        }
        runOnUiThread(new Runnable() {

            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                // Stored index of the next ad to show. It is saved as the shown index + 1, so ads
                // rotate across launches.
                int index = spUtils.getWelcomeADIndex();
                if (advos == null || advos.size() == 0) {
                    return;
                }
                final String infoUrl = MemoryData.getInstance().getNPInformationURL();
                // 后台下载所有广告图片
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        for (ZyhGetADResponseVO.ListAD ad : advos) {
                            NetWorkFile.getDrawable(InitActivity.this, infoUrl + ad.getImgUrl());
                        }
                    }
                }).start();

                // Wraps an index that is past the end. For example, a stored 3 with 3 ads becomes
                // 0, which also covers a list that has shrunk since the last launch.
                if (index >= advos.size()) {
                    index = 0;
                }
                final ZyhGetADResponseVO.ListAD newsListAD = advos.get(index);
                if (!NetWorkFile.isImageExist(InitActivity.this, infoUrl + newsListAD.getImgUrl())) {// 判断图片是否存在
                    // 依次查找下一个已有本地图片的广告
                    int count = advos.size();
                    int indexFor = index;
                    for (int i = 0; i < count; i++) {
                        indexFor++;
                        if (indexFor >= count) {
                            indexFor = 0;
                        }
                        final ZyhGetADResponseVO.ListAD ad = advos.get(indexFor);
                        if (!NetWorkFile.isImageExist(InitActivity.this, infoUrl + ad.getImgUrl())) {// 判断图片是否存在
                            if (indexFor == index) {
                                break;
                            }
                            continue;
                        }
                        // showTime is taken from this ad before its drawable is loaded, so a null
                        // drawable ends the search with that time kept.
                        showTime = ad.getTime();
                        Drawable drawable = NetWorkFile.getLocalImage(InitActivity.this, infoUrl + ad.getImgUrl());
                        if (drawable == null) {
                            break;
                        }
                        ivLoad.setImageDrawable(drawable);
                        ivLoad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click is counted before the link check, so clicks on ads
                                // without a link are still reported.
                                ClickCountMsg(ad.getId() + "");
                                if (TextUtils.isEmpty(ad.getUrl())) {
                                    return;
                                }
                                // Cancels the delayed jump and starts the main screen here
                                // instead. The link is opened after that, and any failure to open
                                // it is swallowed.
                                isSkipping = true;
                                // 跳转到广告页
                                startActivity(mIntent);
                                try {
                                    Intent wvC = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl()));
                                    startActivity(wvC);
                                } catch (Exception e) {
                                }
                            }
                        });
                        // The skip button appears only once an ad image is shown. Tapping it
                        // cancels the delayed jump and opens the next screen at once.
                        btnSkipping.setVisibility(View.VISIBLE);
                        btnSkipping.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                isSkipping = true;
                                startActivity(mIntent);
                                finish();
                            }
                        });
                        // Saves the position after the shown ad; for example, showing ad 0 of 3
                        // saves 1.
                        spUtils.setWelcomeADIndex(indexFor + 1);
                        break;
                    }
                    // Called even when no ad was shown, so start-up still moves on. showTime is
                    // then whatever it held before, which is 0 unless it was set in the loop
                    // above.
                    threadSleep();
                } else {
                    // The ad at the stored index already has a local image, so it is shown without
                    // searching.
                    showTime = newsListAD.getTime();
                    Drawable drawable = NetWorkFile.getLocalImage(InitActivity.this, infoUrl + newsListAD.getImgUrl());
                    if (drawable == null) {
                        return;
                    }
                    ivLoad.setImageDrawable(drawable);
                    ivLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickCountMsg(newsListAD.getId() + "");
                            if (TextUtils.isEmpty(newsListAD.getUrl())) {
                                return;
                            }
                            isSkipping = true;
                            // 跳转到广告页
                            startActivity(mIntent);
                            try {
                                Intent wvC = new Intent(Intent.ACTION_VIEW, Uri.parse(newsListAD.getUrl()));
                                startActivity(wvC);
                            } catch (Exception e) {
                            }
                        }
                    });
                    btnSkipping.setVisibility(View.VISIBLE);
                    btnSkipping.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            isSkipping = true;
                            startActivity(mIntent);
                            finish();
                        }
                    });
                    // Same rotation rule as the search branch.
                    spUtils.setWelcomeADIndex(index + 1);
                    threadSleep();
                }
            }
        });
    }

    /**
     * Opens the next screen with mIntent at once when showTime is 0. Otherwise it posts a delayed
     * jump of showTime seconds; for example, 3 becomes 3000 ms. The delayed jump is dropped if a
     * skip, an ad click or onDestroy set isSkipping in the meantime.
     */
    private void threadSleep() {

        if (showTime == 0) {
            startActivity(mIntent);
            finish();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isSkipping) {
                        // 跳转到主页面
                        startActivity(mIntent);
                        finish();
                    }
                }
            }, showTime * 1000);
        }
    }

    /**
     * 处理市场信息
     */
    public void dealMarketInfo(List<MarketResponseVO.MarketInfo> marketInfoList) {
        // Merges a market reply into the stored list. Cached entries whose market ID appears in
        // the reply are removed, then reply entries with state 1 are added, and the list is sorted
        // and saved. A reply entry with another state therefore removes that market: cached {A,B}
        // with reply {B state 1, C state 0} gives {A, new B}. A null reply leaves the stored list
        // untouched.
        ArrayList<MarketResponseVO.MarketInfo> allMarketInfoList = MemoryData.getInstance()
                .getAllMarketInfo(this);
        // 为服务器返回的市场信息进行保存
        if (marketInfoList != null) {
            // 已经保存的市场信息
            if (allMarketInfoList != null && allMarketInfoList.size() > 0) {
                // 去除更新的市场信息
                for (int i = allMarketInfoList.size() - 1; i >= 0; i--) {
                    // Walking i backwards lets remove(i) happen without shifting entries still to
                    // be visited. The break stops after the first match for this cached entry.
                    for (int j = 0; j < marketInfoList.size(); j++) {
                        if (marketInfoList.get(j).getMarketID() == allMarketInfoList
                                .get(i).getMarketID()) {
                            // 有信息更新
                            allMarketInfoList.remove(i);
                            break;
                        }
                    }
                }
                // 加入更新的或者从服务器返回的市场信息
                for (int i = 0; i < marketInfoList.size(); i++) {
                    // 判断市场标志是否是可以显示 1-可以显示
                    if (marketInfoList.get(i).getState() == 1) {
                        allMarketInfoList.add(marketInfoList.get(i));
                    }
                }
                // Sorting relies on the MarketInfo natural ordering, applied after the new entries
                // are appended.
                Collections.sort(allMarketInfoList);
                MemoryData.getInstance().setAllMarketInfo(this,
                        allMarketInfoList);
            } else {
                // With nothing stored yet, the filtered reply alone becomes the stored list.
                allMarketInfoList = new ArrayList<MarketResponseVO.MarketInfo>();
                // 加入更新的或者从服务器返回的市场信息
                for (int i = 0; i < marketInfoList.size(); i++) {
                    // 判断市场标志是否是可以显示 1-可以显示
                    if (marketInfoList.get(i).getState() == 1) {
                        allMarketInfoList.add(marketInfoList.get(i));
                    }
                }
                MemoryData.getInstance().setAllMarketInfo(this,
                        allMarketInfoList);
            }
        }
    }

    /**
     * 判断是否更新本地的数据信息
     */
    private void dealMemberInfo(
            ArrayList<MemberResponseVO.MemberInfo> memberInfoList) {
        // Same merge rule as dealMarketInfo, but for members. Cached entries with a member ID
        // present in the reply are dropped, then reply entries whose isShow and state are both "Y"
        // are added, sorted and saved. For example, a reply member with state "N" deletes its
        // cached copy and is not added back. A null list changes nothing.
        ArrayList<MemberResponseVO.MemberInfo> allMemberInfoList = MemoryData.getInstance()
                .getAllMemberInfoList(this);
        if (memberInfoList != null) {
            if (allMemberInfoList != null && allMemberInfoList.size() > 0) {
                // 去除更新的会员信息 去除相同的MemberID的信息
                for (int i = allMemberInfoList.size() - 1; i >= 0; i--) {
                    // The break ends the inner scan once the cached entry at i is removed, so it
                    // is never removed twice.
                    for (int j = memberInfoList.size() - 1; j >= 0; j--) {
                        if (memberInfoList.get(j).getMemberID() == allMemberInfoList
                                .get(i).getMemberID()) {
                            allMemberInfoList.remove(i);
                            break;
                        }
                    }
                }
                // 加入更新的会员信息
                for (int i = 0; i < memberInfoList.size(); i++) {
                    // 判断会员标志是否是可以显示
                    if ("Y".equals(memberInfoList.get(i).getIsShow())
                            && "Y".equals(memberInfoList.get(i).getState())) {
                        allMemberInfoList.add(memberInfoList.get(i));
                    }
                }
                Collections.sort(allMemberInfoList);
                MemoryData.getInstance().setAllMemberInfoList(this,
                        allMemberInfoList);
            } else {
                allMemberInfoList = new ArrayList<MemberResponseVO.MemberInfo>();
                // 加入更新的或者从服务器返回的会员信息
                for (int i = 0; i < memberInfoList.size(); i++) {
                    // 判断会员标志是否是可以显示
                    if ("Y".equals(memberInfoList.get(i).getIsShow())
                            && "Y".equals(memberInfoList.get(i).getState())) {
                        allMemberInfoList.add(memberInfoList.get(i));
                    }
                }
                Collections.sort(allMemberInfoList);
                MemoryData.getInstance().setAllMemberInfoList(this,
                        allMemberInfoList);
            }
        }
    }

    /**经济观察中选中的市场改变*/
    private void changeSelectMarket(List<MemberResponseVO.MemberInfo> mList) {
        // Refreshes the economic-observation selection saved as JSON: each saved member is
        // replaced by the record with the same member ID from mList. Saved members absent from
        // mList keep their old data. Nothing happens if mList is null or no selection is saved.
        if (mList != null) {
            List<MemberResponseVO.MemberInfo> selectMarketList;
            String selectMarketString = spUtils
                    .getEconomicObservationMarket();
            if (!TextUtils.isEmpty(selectMarketString)) {
                Gson gson = new Gson();
                selectMarketList = gson.fromJson(
                        selectMarketString,
                        new TypeToken<List<MemberResponseVO.MemberInfo>>() {
                        }.getType());
                for (int i = selectMarketList.size() - 1; i >= 0; i--) {
                    // j counts down with no break, so when mList holds duplicate IDs the entry at
                    // the lowest index is the one that stays.
                    for (int j = mList.size() - 1; j >= 0; j--) {
                        if (selectMarketList.get(i).getMemberID() == mList.get(j).getMemberID()) {
                            selectMarketList.set(i, mList.get(j));
                        }
                    }
                }
                // The refreshed list is written back as JSON under the same preference, keeping
                // its original order and length.
                String result = gson.toJson(selectMarketList);
                spUtils.setEconomicObservationMarket(result);
            }
        }
    }

    /**
     * 提示版本更新
     */
    private void update(final GetVersionInfoResponseVO infoResponseVO) {
        // Dialog for the GetVersionInfoResponseVO reply. When an update is required, the first
        // button exits the app; otherwise it goes on with member info. The second button always
        // starts the download.
        if (infoResponseVO.getResult().getIsUpdate()) {
            DialogTool
                    .createConfirmDialog(
                            context,
                            getString(R.string.confirmDialogTitle),
                            getString(
                                    R.string.update_force,
                                    infoResponseVO.getResult().getVersionName(),
                                    getString(R.string.update_btnclose),
                                    infoResponseVO.getResult()
                                            .getUpdateContent()),
                            getString(R.string.update_btnclose),// 关闭
                            getString(R.string.update_btnupdate),// 立即更新
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ActivitysManager.getInstance().exit(false);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    sendUpdateTask(infoResponseVO);
                                }
                            }, -1).show();
        } else {
            DialogTool
                    .createConfirmDialog(
                            context,
                            getString(R.string.confirmDialogTitle),
                            getString(
                                    R.string.update_info,
                                    infoResponseVO.getResult().getVersionName(),
                                    infoResponseVO.getResult()
                                            .getUpdateContent()),
                            getString(R.string.update_btnnext),// 下次再说
                            getString(R.string.update_btnupdate),// 立即更新
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    getAllMemberInfo();

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    sendUpdateTask(infoResponseVO);
                                }
                            }, -1).show();
        }
    }

    /**
     * 下载新版本安装包
     */
    private void sendUpdateTask(GetVersionInfoResponseVO infoResponseVO) {
        // Downloads from the zhyh file server address plus the converted update path into
        // downLoadPath. UpdateCallback shows progress and then either installs the APK or offers a
        // retry.
        UpdateTask updateTask = new UpdateTask(downLoadPath,
                new UpdateCallback(infoResponseVO));
        updateTask.execute(MemoryData.getInstance().getZhyhFileServiceURL()
                + StrConvertTool.strToPath(infoResponseVO.getResult()
                .getUpdateURL()));
    }

    /**
     * 获取行情信息
     */
    private void getQuotationServerInfo() {
        // Relies on the LogonUserInfo that the PINS success branch sets just before calling this.
        MemoryData memoryData = MemoryData.getInstance();
        QuotationServerInfoRequestVO quotationServerInfoRequestVO = new QuotationServerInfoRequestVO();
        quotationServerInfoRequestVO.setPinsCode(memoryData.getLogonUserInfo().getPinsCode());
        quotationServerInfoRequestVO.setSessionID(memoryData.getLogonUserInfo().getSessionID());
        ZYHCommunicateTask task = new ZYHCommunicateTask(this, quotationServerInfoRequestVO);
        task.setDialogType(2);
        MainService.addTask(task);
    }

    /**
     * Reports an ad click by sending the ad ID with the user's PINS code and session ID on a new
     * thread, and ignores the reply. LogonUserInfo must already be set in MemoryData.
     */
    public static void ClickCountMsg(final String id) {
        final ADStatRequestVO vo = new ADStatRequestVO();
        vo.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
        vo.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
        vo.setAdID(id);
        new Thread(new Runnable() {

            @Override
            public void run() {
                HTTPCommunicate communicate = new HTTPCommunicate(
                        MemoryData.getInstance().getZYHNPFrontMachineURL());
                communicate.getResponseVO(vo);
            }
        }).start();
    }

    /**
     * 升级回调
     */
    private class UpdateCallback implements UpdateTask.UpdateCallback {

        /**
         * Reply kept so that onPostExecute can rebuild the download URL for the file name and
         * choose the retry dialog.
         */
        private GetVersionInfoResponseVO infoResponseVO;

        public UpdateCallback(GetVersionInfoResponseVO infoResponseVO) {
            this.infoResponseVO = infoResponseVO;
        }

        @Override
        public void onProgressUpdate(int progress) {
            // Progress updates are ignored until onPreExecute has shown the dialog and after it is
            // dismissed.
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.setProgress(progress);
            }
        }

        @Override
        public void onPreExecute() {
            // Writes the updateProgressDialog field that ZyhUpdateCallback also uses. The dialog
            // cannot be cancelled, so the user waits for the download to end.
            updateProgressDialog = new ProgressDialog(context);
            updateProgressDialog
                    .setMessage(getText(R.string.dialog_downloading_msg));
            updateProgressDialog.setIndeterminate(false);
            updateProgressDialog.setCancelable(false);
            updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            updateProgressDialog.setMax(100);
            updateProgressDialog.setProgress(0);
            updateProgressDialog.show();
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (updateProgressDialog != null
                    && updateProgressDialog.isShowing()) {
                updateProgressDialog.dismiss();// 关闭进度条
            }
            // The file name is the text after the last '/' of the download URL, so a path ending
            // in "dir/a.apk" gives "a.apk". With no '/', lastIndexOf returns -1 and the whole
            // string is used. The file is then looked up in downLoadPath.
            String updateUrl = MemoryData.getInstance().getZhyhFileServiceURL()
                    + StrConvertTool.strToPath(infoResponseVO.getResult().getUpdateURL());
            String apkName = updateUrl.substring(updateUrl.lastIndexOf("/") + 1);
            File apkFile = new File(downLoadPath, apkName);
            // Installs only when the download reported success and the APK's signatures equal the
            // installed app's; any other outcome takes the failure branch.
            if (result && hasAppSignature(apkFile)) {// 下载成功
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                context.startActivity(intent);
                finish();
            } else {// 下载失败执行操作
                // A required update offers exit or retry; an optional one lets the user continue
                // with member info or retry.
                if (infoResponseVO.getResult().getIsUpdate()) {
                    DialogTool.createConfirmDialog(
                            context,
                            getString(R.string.dialog_error_title),
                            getString(R.string.dialog_downfailed_msg),
                            getString(R.string.exit),// 退出
                            getString(R.string.dialog_downfailed_btndown),// 立即下载
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ActivitysManager.getInstance().exit(false);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    sendUpdateTask(infoResponseVO);
                                }
                            }, -1).show();
                } else {
                    DialogTool.createConfirmDialog(
                            context,
                            getString(R.string.dialog_error_title),
                            getString(R.string.dialog_downfailed_msg),
                            getString(R.string.dialog_downfailed_btnnext),// 下次再说
                            getString(R.string.dialog_downfailed_btndown),// 立即下载
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    getAllMemberInfo();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    sendUpdateTask(infoResponseVO);
                                }
                            }, -1).show();
                }
            }

        }

    }

    /**
     * 判断安装包签名是否与当前程序签名一致
     */
    private boolean hasAppSignature(File apkFile) {
        // Compares the full signature sets of the APK and the installed package, ignoring order
        // and duplicates. Missing archive info or an empty signature array on either side returns
        // false, and so does any exception.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            HashSet<Signature> archiveSigs = new HashSet<Signature>();
            Collections.addAll(archiveSigs, archiveInfo.signatures);
            HashSet<Signature> installedSigs = new HashSet<Signature>();
            Collections.addAll(installedSigs, installedInfo.signatures);
            // HashSet equality needs both sides to hold exactly the same signatures, so an APK
            // with an extra or a different signature fails.
            return archiveSigs.equals(installedSigs);
        } catch (Exception e) {
            GnntLog.w(tag, "校验安装包签名发生异常，异常信息：" + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Set before destruction so that a jump still pending from threadSleep does not open a
        // screen from a destroyed activity.
        isSkipping = true;
        super.onDestroy();
    }

    /**
     * 检查更新
     */
    private void update(final CheckVersionResponseVO checkVersionResponseVO) {
        // Dialog for the version-check reply. In the forced case the first button exits the app;
        // otherwise it continues with member info. The second button starts the download in both
        // cases.
        if (checkVersionResponseVO.getResult().getForcedUpdate()) {
            DialogTool.createConfirmDialog(
                    InitActivity.this,
                    getString(R.string.confirmDialogTitle),
                    String.format(getString(R.string.updateForce), checkVersionResponseVO.getResult().getVersionName(), getString(R.string.update_btnnext)),
                    getString(R.string.update_btnnext),// 下次再说
                    getString(R.string.update_btnupdate),// 立即更新
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivitysManager.getInstance().exit(false);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendUpdateTask(checkVersionResponseVO);
                        }
                    }, -1).show();
        } else {
            DialogTool.createConfirmDialog(
                    InitActivity.this,
                    getString(R.string.confirmDialogTitle),
                    String.format(getString(R.string.updateInfo), checkVersionResponseVO.getResult().getVersionName()),
                    getString(R.string.update_btnnext),// 下次再说
                    getString(R.string.update_btnupdate),// 立即更新
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getAllMemberInfo();

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendUpdateTask(checkVersionResponseVO);
                        }
                    }, -1).show();
        }
    }

    /**
     * 下载新版本安装包
     */
    private void sendUpdateTask(CheckVersionResponseVO checkVersionResponseVO) {
        // This download uses the zyh file server address and getFrameUpdatePath, while the
        // GetVersionInfoResponseVO path uses the zhyh server and getUpdateURL.
        ZyhUpdateTask updateTask = new ZyhUpdateTask(downLoadPath,
                new ZyhUpdateCallback(checkVersionResponseVO));
        updateTask.execute(MemoryData.getInstance().getZyhFileServiceURL()
                + StrConvertTool.strToPath(checkVersionResponseVO.getResult()
                .getFrameUpdatePath()));
    }

    /**
     * 更新回调函数
     */
    private class ZyhUpdateCallback implements ZyhUpdateTask.ZyhUpdateCallback {

        /**
         * Reply kept so onPostExecute can rebuild the file name and choose between the forced and
         * optional retry dialogs.
         */
        private CheckVersionResponseVO checkVersionResponseVO;

        public ZyhUpdateCallback(CheckVersionResponseVO checkVersionResponseVO) {
            this.checkVersionResponseVO = checkVersionResponseVO;
        }

        @Override
        public void onProgressUpdate(int progress) {
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.setProgress(progress);
            }
        }

        @Override
        public void onPreExecute() {
            // Same setup as UpdateCallback; both callbacks write the shared updateProgressDialog.
            updateProgressDialog = new ProgressDialog(InitActivity.this);
            updateProgressDialog
                    .setMessage(getText(R.string.dialog_downloading_msg));
            updateProgressDialog.setIndeterminate(false);
            updateProgressDialog.setCancelable(false);
            updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            updateProgressDialog.setMax(100);
            updateProgressDialog.setProgress(0);
            updateProgressDialog.show();
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.dismiss();// 关闭进度条
            }
            // Same file-name rule as UpdateCallback, applied to the zyh server address plus the
            // frame update path.
            String updateUrl = MemoryData.getInstance().getZyhFileServiceURL()
                    + StrConvertTool.strToPath(checkVersionResponseVO.getResult()
                    .getFrameUpdatePath());
            String apkName = updateUrl.substring(updateUrl.lastIndexOf("/") + 1);
            File apkFile = new File(downLoadPath, apkName);
            // Same install rule as UpdateCallback: the download must succeed and the signatures
            // must match.
            if (result && hasAppSignature(apkFile)) {// 下载成功
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                startActivity(intent);
                finish();
            } else {// 下载失败执行操作
                // A forced update offers exit or retry; an optional one offers to continue with
                // member info or retry.
                if (checkVersionResponseVO.getResult().getForcedUpdate()) {
                    DialogTool.createConfirmDialog(
                            InitActivity.this,
                            getString(R.string.dialog_error_title),
                            getString(R.string.dialog_downfailed_msg),
                            getString(R.string.exit),// 退出
                            getString(R.string.dialog_downfailed_btndown),// 立即下载
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ActivitysManager.getInstance().exit(false);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    sendUpdateTask(checkVersionResponseVO);
                                }
                            }, -1).show();
                } else {
                    DialogTool.createConfirmDialog(
                            InitActivity.this,
                            getString(R.string.dialog_error_title),
                            getString(R.string.dialog_downfailed_msg),
                            getString(R.string.dialog_downfailed_btnnext),// 下次再说
                            getString(R.string.dialog_downfailed_btndown),// 立即下载
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    getAllMemberInfo();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    sendUpdateTask(checkVersionResponseVO);
                                }
                            }, -1).show();
                }
            }

        }

    }

}

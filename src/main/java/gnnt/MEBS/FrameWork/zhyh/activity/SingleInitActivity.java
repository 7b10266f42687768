/*
 * Starts a single market: after checking for a network connection and a device ID, two background
 * HTTP lookups run one after the other and fetch JSON that picks the server URLs and scheme, or
 * sends the user to SystemUpdateActivity. Worker threads report back through InitHandler. It runs
 * on the main thread and either starts MainService, opens the update screen or ends the welcome
 * advert. Once the service is bound, a market info request is queued. Its response, delivered to
 * onReceiveRepVOListener, fills MemoryData and then either offers an APK update or initialises
 * quotations and opens MainActivity. The welcome-advert path picks a cached image in rotation and
 * opens MainActivity after its display time, unless the user skipped or the activity was
 * destroyed; isSkipping guards both cases.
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
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.Config;
import gnnt.MEBS.FrameWork.zhyh.Constants;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.task.ZyhUpdateTask;
import gnnt.MEBS.FrameWork.zhyh.util.AboutInfo;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.util.QuotationServerDealUtil;
import gnnt.MEBS.FrameWork.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork.zhyh.util.ReadSecret;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.util.ZyhBmiUtil;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ADReqestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ADStatRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.CustomMarketRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QuotationServerInfoRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ADResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.util.HttpCommunicateMemoryData;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**单个市场进入初始化数据,用作判断是否系统更新*/
public class SingleInitActivity extends BaseActivity {

	/** 启动时间 **/
	private long showTime;
	/** 启动页 **/
	private ImageView ivLoad;
	/** 下过文件路径 **/
	private String downLoadPath;
	/** 当前的版本号 **/
	private int curVersionNo;

	/**
	 * Message codes for InitHandler: SUCCESS runs initData, FAIL opens the update screen with the
	 * URL carried in msg.obj, and ADFAIL ends the welcome screen through threadSleep.
	 */
	private static final int SUCCESS = 0;
	private static final int FAIL = 1;
	protected static final int ADFAIL = 4;

	/** 启动页按钮 **/
	private Button btnSkipping;
	/** 是否正在跳转 **/
	private boolean isSkipping = false;

	/**
	 * Horizontal 0-100 progress dialog created in ZyhUpdateCallback.onPreExecute; the callbacks
	 * check it for null and visibility before using it.
	 */
	private ProgressDialog updateProgressDialog;

	/**
	 * Created in initData, so it is null until SUCCESS has been handled; getZyhBasicMessage, the
	 * response listener and the advert code all read it afterwards.
	 */
	private SharedPreferenceUtils spUtils;

	private Context context;

	private String mADHttp;

	/**
	 * Built in onCreate on the main thread, so messages posted from the lookup threads are handled
	 * there; it stays null when onCreate stops at the network or device ID check.
	 */
	private InitHandler handler;

	/**
	 * Market URLs kept from the first JSON response so parseJsonStringZHYH can pick the HTTP or
	 * HTTPS one after the second response; they stay null if the first parse fails.
	 */
	private String mZyhUrlHttp;
	private String mZyhUrlHttps;

	/** 跳转intent **/
	private Intent mIntent = null;

	/**
	 * Set to 2 when the first response's TYPE is "2" and to 1 otherwise, then sent in the market
	 * info request; it stays 1 if that parse fails.
	 */
	private int mHttpType = 1;

	/**
	 * Both failure dialogs close the whole app when confirmed; only the last branch begins
	 * start-up. The version code must be read here because the market info response compares it
	 * with the server's frame version.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_load);
		context = SingleInitActivity.this;
		ivLoad = (ImageView) findViewById(R.id.iv_load);
		btnSkipping = (Button) findViewById(R.id.btn_skipping);
		if (!isConnectingToInternet()) {// 没有网络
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
			// The handler must exist before requestYunURLZYH starts its thread, because every
			// outcome of that chain posts to it.
			handler = new InitHandler(this);
			
			setOnReceiveRepVOListener(onReceiveRepVOListener);
			try {
				PackageInfo info = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				curVersionNo = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Default destination for threadSleep and the skip button; onReceiveRepVO later
			// replaces it with an empty Intent and sets MainActivity as its class just before
			// starting it.
			mIntent = new Intent(this, MainActivity.class);

			// 初始化数据
			LogonUserInfo logonUserInfo = new LogonUserInfo();
			// A new, empty LogonUserInfo is installed so later requests that read the pins code
			// and session ID find an object.
			MemoryData.getInstance().setLogonUserInfo(logonUserInfo);

			// Starts the two-step URL lookup on a background thread; the initialisation below runs
			// at once and does not wait for it.
			requestYunURLZYH("");
			try {
				// Failures here are only printed, and start-up carries on.
				HttpCommunicateMemoryData.getInstance().init(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ReadSecret.readSecret(this);
		}

	}

	// 网络连接
	private boolean isConnectingToInternet() {
		// Returns true as soon as any network reports CONNECTED; with no ConnectivityManager or no
		// network entries it returns false.
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
			}
		}
		return false;
	}

	
	/**请求服务器的路径*/
	private void requestYunURLZYH(final String yunURL) {
		// Runs the first lookup off the main thread. Any failure, including a non-200 status that
		// is turned into an exception, leaves json null. A body is read in 1024-byte chunks and
		// decoded as GBK before parsing.
		new Thread(new Runnable() {

			@Override
			public void run() {
				InputStream in = null;
				ByteArrayOutputStream byOutputStream = null;
				HttpURLConnection conn = null;
				String json = null;
				try {
					URL url = new URL(yunURL);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("Content-Type", "text/json");
					conn.setRequestMethod("GET");
					// Only the connect phase is limited to 5000 ms; no read timeout is set here.
					conn.setConnectTimeout(5000);
					conn.setDoOutput(true);
					conn.setDoInput(true);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						byte[] data = new byte[1024];
						int len = 0;
						in = new BufferedInputStream(conn.getInputStream());
						byOutputStream = new ByteArrayOutputStream();
						while ((len = in.read(data)) != -1) {
							byOutputStream.write(data, 0, len);
						}
						json = new String(byOutputStream.toByteArray(), "GBK");

					} else {
						throw new Exception(
								getResources()
										.getString(
												R.string.SingleMarketFrameWorkNoPhone_SingleInitActivity_java_0)
										+ conn.getResponseCode());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (conn != null) {
							conn.disconnect();
						}
						if (byOutputStream != null) {
							byOutputStream.close();
						}
						if (in != null) {
							in.close();
						}

					} catch (Exception e) {

					}
					// Runs after the streams are closed, whether or not the request threw; with no
					// body the first parse is skipped and the second lookup starts directly.
					if (json == null) {
						requestYunURLZHYH("");
					} else {
						parseJsonStringZYH(json);
					}
				}
			}
		}).start();
	}

	/**请求服务器的路径*/
	private void requestYunURLZHYH(final String yunURL) {
		// Second lookup, with the same transport as the first. If it yields no body, start-up
		// proceeds with SUCCESS and whatever URLs are already set.
		new Thread(new Runnable() {

			@Override
			public void run() {
				InputStream in = null;
				ByteArrayOutputStream byOutputStream = null;
				HttpURLConnection conn = null;
				String json = null;
				try {
					URL url = new URL(yunURL);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("Content-Type", "text/json");
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(5000);
					conn.setDoOutput(true);
					conn.setDoInput(true);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						byte[] data = new byte[1024];
						int len = 0;
						in = new BufferedInputStream(conn.getInputStream());
						byOutputStream = new ByteArrayOutputStream();
						while ((len = in.read(data)) != -1) {
							byOutputStream.write(data, 0, len);
						}
						json = new String(byOutputStream.toByteArray(), "GBK");

					} else {
						throw new Exception(
								getResources()
										.getString(
												R.string.SingleMarketFrameWorkNoPhone_SingleInitActivity_java_1)
										+ conn.getResponseCode());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (conn != null) {
							conn.disconnect();
						}
						if (byOutputStream != null) {
							byOutputStream.close();
						}
						if (in != null) {
							in.close();
						}

					} catch (Exception e) {

					}
					if (json == null) {
						handler.sendEmptyMessage(SUCCESS);
					} else {
						parseJsonStringZHYH(json);

					}
				}
			}
		}).start();
	}

	/**解析服务端获取的路径*/
	private void parseJsonStringZHYH(String jsonString) {
		// Reads the second response. All six fields are required: a missing one throws a
		// JSONException, which is caught and treated as SUCCESS, so start-up continues with the
		// URLs set so far.
		String yunURL;
		String URL;
		String AD_URL;
		String URL_HTTPS;
		String TEM_YUN;
		String zhyh_urlhttp;
		String zhyhUrlHttps;
		try {
			JSONObject json = new JSONObject(jsonString);
			yunURL = json.getString("megatronURL");
			zhyh_urlhttp = json.getString("status");
			URL = json.getString("URL");
			URL_HTTPS = json.getString("megatronURLHTTPS");
			zhyhUrlHttps = json.getString("URLHTTPS");
			TEM_YUN = json.getString("TYPE");
			Constants.ZHYHCOMMUNICATE_URL = yunURL;
			// TYPE "2" selects the HTTPS URLs and SCHEME "2"; every other value selects the plain
			// ones and SCHEME "1".
			if ("2".equals(TEM_YUN)) {
				AD_URL = zhyhUrlHttps;
				Constants.ZHYHCOMMUNICATE_URL = URL_HTTPS;
				Config.SCHEME = "2";
			} else {
				AD_URL = URL;
				Constants.ZHYHCOMMUNICATE_URL = yunURL;
				Config.SCHEME = "1";
			}
			// Uses the first response's URLs: with TYPE "2" it takes the HTTPS one when present,
			// otherwise the HTTP one, and if that is empty too the earlier value stays. Example:
			// TYPE "2" with an empty HTTPS URL falls back to the HTTP URL.
			if ("2".equals(TEM_YUN) && !TextUtils.isEmpty(mZyhUrlHttps)) {
				Constants.ZYHCOMMUNICATE_URL = mZyhUrlHttps;
			} else {
				if (!TextUtils.isEmpty(mZyhUrlHttp)) {
					Constants.ZYHCOMMUNICATE_URL = mZyhUrlHttp;
				}
			}
			// Status "0" continues start-up; any other status sends FAIL with AD_URL, which
			// InitHandler passes to SystemUpdateActivity.
			if ("0".equals(zhyh_urlhttp)) {
				handler.sendEmptyMessage(SUCCESS);
			} else {
				Message msg = new Message();
				msg.what = FAIL;
				msg.obj = AD_URL;
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(SUCCESS);
		}
	}

	/**解析服务端获取的路径*/
	private void parseJsonStringZYH(String jsonString) {
		// Reads the first response. The plain customMarketURL is stored at once, and both market
		// URLs are kept in fields for the second parse. A missing field throws, so start-up skips
		// the second lookup and goes to SUCCESS.
		String yunURL;
		String URL;
		String yunURLHttps;
		String AD_URL;
		String URL_HTTPS;
		String TEM_YUN;
		String zhyh_urlhttp;
		try {
			JSONObject json = new JSONObject(jsonString);
			yunURL = json.getString("customMarketURL");
			zhyh_urlhttp = json.getString("status");
			URL = json.getString("URL");
			yunURLHttps = json.getString("customMarketURLHTTPS");
			URL_HTTPS = json.getString("URLHTTPS");
			TEM_YUN = json.getString("TYPE");
			Constants.ZYHCOMMUNICATE_URL = yunURL;
			// mHttpType follows TYPE here, and the update-page URL is chosen the same way as in
			// parseJsonStringZHYH.
			if ("2".equals(TEM_YUN)) {
				mHttpType = 2;
				AD_URL = URL_HTTPS;

			} else {
				mHttpType = 1;
				AD_URL = URL;

			}
			mZyhUrlHttp = yunURL;
			mZyhUrlHttps = yunURLHttps;

			// Only status "0" chains to the second lookup; any other status ends the chain and
			// opens the update screen.
			if ("0".equals(zhyh_urlhttp)) {
				requestYunURLZHYH("");
			} else {
				Message msg = new Message();
				msg.what = FAIL;
				msg.obj = AD_URL;
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(SUCCESS);
		}
	}

	/** 初始化数据 **/
	private void initData() {
		// Runs on the main thread from InitHandler. The service is both started and bound.
		// onServiceConnected, which sends the market info request, is delivered on the main thread
		// after this method returns, so spUtils is set before it is used.
		MemoryData.getInstance().init();
		// Ends with a slash so openAPKFile can append the file name directly, e.g. ".../apks/" +
		// "a.apk".
		downLoadPath = getExternalCacheDir()+"/apks/";
		Intent start = new Intent(SingleInitActivity.this, MainService.class);
		startService(start);
		bindService(start, conn, BIND_AUTO_CREATE);
		spUtils = new SharedPreferenceUtils(context);
	}

	/** 系统升级操作 **/
	private void systemUpdate(String aDString) {
		// Hands the server-given URL to SystemUpdateActivity and closes this screen, so start-up
		// stops here.
		Intent intent = new Intent(context, SystemUpdateActivity.class);
		intent.putExtra("URL", aDString);
		startActivity(intent);
		finish();
	}

	// 获取基本信息
	private void getZyhBasicMessage() {

		// Builds the market info request. JYMM is the market ID followed by today's yyyyMMdd date,
		// so it changes every day. The stored update time is sent as well, and onReceiveRepVO
		// compares the reply against it.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String s = sdf.format(date);
		String s1 = MemoryData.getInstance().getMarketID() + s;
		CustomMarketRequestVO cmRequestVO = new CustomMarketRequestVO();
		cmRequestVO.setMarketID(MemoryData.getInstance().getMarketID());
		cmRequestVO.setJYMM(s1);
		cmRequestVO.setMarketUpdateTime(spUtils.getMarketUpdateTime());
		cmRequestVO.setDeviceType("2");// 设备类型
		cmRequestVO.setHttpType(mHttpType);
		ZYHCommunicateTask task = new ZYHCommunicateTask(this, cmRequestVO);
		task.setDialogType(2);
		// The task is queued on MainService; its response reaches onReceiveRepVOListener, which
		// was registered in onCreate.
		MainService.addTask(task);

	}

	/**
	 * One-shot connection: the first bind sends the market info request and then unbinds. The
	 * service keeps running because initData also started it.
	 */
	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			GnntLog.d(tag, "onServiceConnected");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			GnntLog.d(tag, "onServiceConnected");
			getZyhBasicMessage();
			unbindService(this);
		}
	};

	/**
	 * Static class holding an explicit activity reference; it dispatches the three message codes
	 * to activity methods on the main thread.
	 */
	private static class InitHandler extends Handler {

		SingleInitActivity activity;

		public InitHandler(SingleInitActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * FAIL needs a non-null msg.obj; both senders put the chosen update URL there.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				activity.initData();
				break;
			case FAIL:
				activity.systemUpdate(msg.obj.toString());
				break;
			case ADFAIL:
				activity.threadSleep();
				break;
			}
		}

	}

	/**
	 * Ends the welcome screen. With no display time, MainActivity starts at once. Otherwise it
	 * starts after showTime seconds (3 gives 3000 ms), unless the user skipped or the activity was
	 * destroyed, since both set isSkipping.
	 */
	private void threadSleep() {

		if (showTime == 0) {
			startActivity(mIntent);
			finish();
		} else {
			// Created on the main thread, since threadSleep is reached from InitHandler or from a
			// runOnUiThread block.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!isSkipping) {
						startActivity(mIntent);
						finish();
					}
				}
			}, showTime * 1000);
		}
	}

	/**
	 * Handles the market info response. A non-negative return code stores everything in MemoryData
	 * and then either offers an update or goes to MainActivity; a negative code shows a dialog
	 * that exits the app.
	 */
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repvo) {
			// A new Intent with no target; its class is set just before each startActivity below.
			mIntent = new Intent();

			if (repvo instanceof CustomMarketResponseVO) {// 动态数据
				CustomMarketResponseVO customMarketResponseVO = (CustomMarketResponseVO) repvo;
				// 将查询到的数据放在内存中
				if (customMarketResponseVO.getResult().getRetCode() >= 0) {
					// The market list is rebuilt only when the server's update time differs from
					// the stored one; equal times pass null, which leaves the stored list
					// unchanged.
					if (spUtils.getMarketUpdateTime() != customMarketResponseVO
							.getResult().getUpTime()) {
						MarketResponseVO marketResponseVO = new MarketResponseVO();
						MarketResponseVO.MarketInfo marketInfo = marketResponseVO.new MarketInfo();
						marketInfo.setMarketID(customMarketResponseVO
								.getResult().getMarketID());
						marketInfo.setMarketName(getString(R.string.market_name));
						marketInfo.setState(customMarketResponseVO.getResult()
								.getState());
						marketInfo.setSort(customMarketResponseVO.getResult()
								.getSort());
						marketInfo.setLogo(customMarketResponseVO.getResult()
								.getLogo());
						marketInfo.setIsShow(customMarketResponseVO.getResult()
								.getIsShow());
						marketInfo.setAddURL(customMarketResponseVO.getResult()
								.getAddURL());
						marketInfo.setHQI(customMarketResponseVO.getResult()
								.getHQI());
						marketInfo.setHQIM6(customMarketResponseVO.getResult()
								.getHQIM6());
						marketInfo.setIsM6(customMarketResponseVO.getResult()
								.getIsM6());
						// Joins trade model IDs, each followed by a semicolon, so IDs 2 and 5 give
						// "2;5;". TradeTypes stays unset when the list is absent.
						String TradeTypes = "";
						if(customMarketResponseVO.getMRESULTLIST() != null &&
								customMarketResponseVO.getMRESULTLIST().getInfoList() != null){
							ArrayList<CustomMarketResponseVO.MResultInfo> mList = customMarketResponseVO.getMRESULTLIST().getInfoList();
							for(CustomMarketResponseVO.MResultInfo mInfo : mList){
								TradeTypes +=mInfo.getTradeModelID() +";";
							}
							marketInfo.setTradeTypes(TradeTypes);
						}
						ArrayList<MarketResponseVO.MarketInfo> list = new ArrayList<>();
						list.add(marketInfo);
						dealMarketInfo(list);
					} else {
						dealMarketInfo(null);
					}
					// Saved after the comparison above, so the next start sends this value and
					// skips the rebuild if nothing has changed.
					spUtils.setMarketUpdateTime(customMarketResponseVO
							.getResult().getUpTime());// 更新基本信息更新时间
					
					if(customMarketResponseVO.getMRESULTLIST() != null && customMarketResponseVO.getMRESULTLIST().getInfoList() != null){
						MemoryData.getInstance().setMResultInfos(customMarketResponseVO.getMRESULTLIST().getInfoList());
					}
					
					if(customMarketResponseVO.getSRESULTLIST() != null && customMarketResponseVO.getSRESULTLIST().getInfoList() != null){
						MemoryData.getInstance().setSResultInfos(customMarketResponseVO.getSRESULTLIST().getInfoList());
					}

					// 基本信息
					MemoryData.getInstance().setZyhFileServiceURL(customMarketResponseVO.getResult().getFileServer());
					MemoryData.getInstance().setNPInformationURL(customMarketResponseVO.getResult().getDetailServer());
					MemoryData.getInstance().setNPFrontMachineURL(customMarketResponseVO.getResult().getIServer());

					AboutInfo aboutInfo = new AboutInfo();
					aboutInfo.setCopyright(customMarketResponseVO.getResult().getCopyright());
					aboutInfo.setCustPhone(customMarketResponseVO.getResult().getCustPhone());
					aboutInfo.setMail(customMarketResponseVO.getResult().getMail());
					aboutInfo.setPublishDate(customMarketResponseVO.getResult().getPublishDate());
					aboutInfo.setWebsite(customMarketResponseVO.getResult().getWebsite());
					aboutInfo.setNewVersionNO(customMarketResponseVO.getResult().getFrameVersionNO());
					aboutInfo.setUpdateUrl(customMarketResponseVO.getResult().getFrameUpdatePath());
					aboutInfo.setVersionName(customMarketResponseVO.getResult().getVersionName());
					MemoryData.getInstance().setAboutInfo(aboutInfo);
					// 行情相关---获取行情服务器的地址存放在内存中
					if(customMarketResponseVO.getQRESULTLIST_M6() != null
							&& customMarketResponseVO.getQRESULTLIST_M6().getInfoList() != null){
						ArrayList<CustomMarketResponseVO.QResultInfo> infos = customMarketResponseVO
								.getQRESULTLIST_M6().getInfoList();
						MemoryData.getInstance().setQuotationServerInfosM6(infos);
					}
					if(customMarketResponseVO.getQRESULTLIST() != null
							&& customMarketResponseVO.getQRESULTLIST().getInfoList() != null){
						ArrayList<CustomMarketResponseVO.QResultInfo> infos = customMarketResponseVO
								.getQRESULTLIST().getInfoList();
						MemoryData.getInstance().setQuotationServerInfos(infos);
					}
					// Compared with the versionCode read in onCreate: a larger server number
					// triggers update, while an equal or smaller one continues.
					if (customMarketResponseVO.getResult().getFrameVersionNO() > curVersionNo) {// 版本更新

						update(customMarketResponseVO);
					} else {
						// 获取基本信息,初始化行情

						final QuotationServerDealUtil util = new QuotationServerDealUtil(
								SingleInitActivity.this);
						final QuotationManager manager = QuotationManager
								.getInstance();
						manager.init(I_FrameworkInterfaceDao.getInstance(),
								util.initQuotationStartInfo());
						ZyhBmiUtil zyhBmiUtil = new ZyhBmiUtil();
						zyhBmiUtil.getZyhBmi("", getActivity(), new Thread() {
							public void run() {
								util.setDefaultMarket(manager);

								mIntent.setClass(SingleInitActivity.this,
										MainActivity.class);
								startActivity(mIntent);
								finish();
							}
						});

					}

				} else {
					// The return message is only logged; the user sees a fixed failure text, and
					// the app exits on confirm.
					GnntLog.e(
							tag,
							"演示平台定制市场获取基本信息"
									+ customMarketResponseVO.getResult()
											.getRetMessage());
					DialogTool.createMessageDialog(
							SingleInitActivity.this,
							getString(R.string.confirmDialogTitle),
							getString(R.string.init_fail),
							getString(R.string.init_ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ActivitysManager.getInstance().exit(false);
								}
							}, -1).show();
				}

			}

		};

	};

	/**
	 * 处理市场信息的方法
	 *
	 * @param marketList
	 *            查询到的市场信息
	 * */
	public void dealMarketInfo(List<MarketResponseVO.MarketInfo> marketList) {
		// Merges incoming markets into the stored list: entries with matching IDs are removed,
		// incoming entries with state 1 are added, and the list is sorted. A null input changes
		// nothing. Example: stored IDs 3 and 7 with incoming 7 at state 0 leaves only 3; at state
		// 1 the result is 3 and 7 in sorted order.
		ArrayList<MarketResponseVO.MarketInfo> allList = MemoryData
				.getInstance().getAllMarketInfo(this);
		if (marketList != null) {
			if (allList != null && allList.size() > 0) {
				// Walks backwards so that removing index i does not shift entries still to be
				// checked.
				for (int i = allList.size() - 1; i >= 0; i--) {
					for (int j = 0; j < marketList.size(); j++) {
						if (marketList.get(j).getMarketID() == allList.get(i)
								.getMarketID()) {
							allList.remove(i);
							break;
						}
					}
				}
				for (int i = 0; i < marketList.size(); i++) {
					if (marketList.get(i).getState() == 1) {
						allList.add(marketList.get(i));
					}
				}
				Collections.sort(allList);
				MemoryData.getInstance().setAllMarketInfo(this, allList);
			} else {
				// With nothing stored, only state-1 entries are kept, and this branch does not
				// sort.
				allList = new ArrayList<MarketResponseVO.MarketInfo>();
				for (int i = 0; i < marketList.size(); i++) {
					if (marketList.get(i).getState() == 1) {
						allList.add(marketList.get(i));
					}
				}
				MemoryData.getInstance().setAllMarketInfo(this, allList);
			}
		}
	}

	/** 程序更新 **/
	private void update(final CustomMarketResponseVO checkVersionResponseVO) {
		// A forced update offers only exit or download. For an optional update, the next button
		// continues to MainActivity only when quotation servers were stored; otherwise the dialog
		// closes and nothing else happens.
		if (checkVersionResponseVO.getResult().getForcedUpdate()) {// 强制更新
			DialogTool.createConfirmDialog(
					this,
					getString(R.string.confirmDialogTitle),
					String.format(
							getString(R.string.updateForce),
							checkVersionResponseVO.getResult().getVersionName(),
							getString(R.string.update_btnnext)),
					getString(R.string.update_btnnext),
					getString(R.string.update_btnupdate),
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
					this,
					getString(R.string.confirmDialogTitle),
					String.format(
							getString(R.string.updateInfo),
							checkVersionResponseVO.getResult().getVersionName()),
					getString(R.string.update_btnnext),
					getString(R.string.update_btnupdate),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (MemoryData.getInstance()
									.getQuotationServerInfos() != null) {
								final QuotationServerDealUtil util = new QuotationServerDealUtil(
										SingleInitActivity.this);
								final QuotationManager manager = QuotationManager
										.getInstance();
								manager.init(I_FrameworkInterfaceDao
										.getInstance(), util
										.initQuotationStartInfo());

								ZyhBmiUtil zyhBmiUtil = new ZyhBmiUtil();
								zyhBmiUtil.getZyhBmi("", getActivity(),
										new Thread() {
											public void run() {
												util.setDefaultMarket(manager);
												mIntent.setClass(
														SingleInitActivity.this,
														MainActivity.class);
												startActivity(mIntent);
												finish();
											}
										});
							}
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
	 * The download URL is the file server URL plus the converted FrameUpdatePath. The APK goes to
	 * downLoadPath, and ZyhUpdateCallback reports progress and the result.
	 */
	private void sendUpdateTask(
			final CustomMarketResponseVO checkVersionResponseVO) {
		// execute download task
		ZyhUpdateTask upgradeTask = new ZyhUpdateTask(downLoadPath,
				new ZyhUpdateCallback(checkVersionResponseVO));
		upgradeTask
				.execute(MemoryData.getInstance().getZyhFileServiceURL()
						+ StrConvertTool.strToPath(checkVersionResponseVO
								.getResult().getFrameUpdatePath()));
	}

	/** zyh文件下载进度 **/
	private class ZyhUpdateCallback implements ZyhUpdateTask.ZyhUpdateCallback {
		/**
		 * Kept so result handling can rebuild the same download URL and check the forced flag.
		 */
		private CustomMarketResponseVO checkVersionResponseVO;

		public ZyhUpdateCallback(
				CustomMarketResponseVO checkVersionResponseVO) {
			super();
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
			// Not cancelable, so the user waits until the download finishes or fails.
			updateProgressDialog = new ProgressDialog(SingleInitActivity.this);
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
		public void onPostExecute(Boolean output) {
			if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}
			if (output) {
				// 启动安装程序
				String frameUpdatePath = MemoryData.getInstance()
						.getZyhFileServiceURL()
						+ StrConvertTool.strToPath(checkVersionResponseVO
								.getResult().getFrameUpdatePath());
				// Takes the text after the last slash as the file name, e.g. ".../files/app.apk"
				// gives "app.apk", which openAPKFile appends to downLoadPath.
				String fileName = frameUpdatePath.substring(frameUpdatePath
						.lastIndexOf("/") + 1);
				openAPKFile(fileName);
			} else {
				// A failed forced update allows only exit or retry; a failed optional one also
				// allows going on without it.
				if (checkVersionResponseVO.getResult().getForcedUpdate() == true) {// 强制更新
					DialogTool.createConfirmDialog(
							SingleInitActivity.this,
							getString(R.string.dialog_error_title),
							getString(R.string.dialog_downfailed_msg),
							getString(R.string.exit),
							getString(R.string.dialog_downfailed_btndown),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ActivitysManager.getInstance()
											.exit(false);
								}
							},
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									sendUpdateTask(checkVersionResponseVO);
								}
							}, -1).show();
				} else {// 重新更新
					DialogTool.createConfirmDialog(
							SingleInitActivity.this,
							getString(R.string.dialog_error_title),
							getString(R.string.dialog_downfailed_msg),
							getString(R.string.dialog_downfailed_btnnext),
							getString(R.string.dialog_downfailed_btndown),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (MemoryData.getInstance()
											.getQuotationServerInfos() != null) {
										final QuotationServerDealUtil util = new QuotationServerDealUtil(
												SingleInitActivity.this);
										final QuotationManager manager = QuotationManager
												.getInstance();
										manager.init(
												I_FrameworkInterfaceDao
														.getInstance(),
												util.initQuotationStartInfo());
										ZyhBmiUtil zyhBmiUtil = new ZyhBmiUtil();
										zyhBmiUtil.getZyhBmi("",
												getActivity(),
												new Thread() {
													@Override
													public void run() {
														util.setDefaultMarket(manager);
														mIntent.setClass(
																SingleInitActivity.this,
																MainActivity.class);
														startActivity(mIntent);
														finish();
													}
												});
									}
								}
							},
							new DialogInterface.OnClickListener() {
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

	/**
	 * Builds the APK path from downLoadPath and the file name. On API 24 and above it uses a
	 * FileProvider content URI with a read grant; below that, a file URI. The installer starts
	 * only if some activity handles the intent, but this screen finishes either way. Any thrown
	 * error is printed and the screen stays open.
	 */
	private void openAPKFile(String fileName) {
		try {
			File apkfile = null;
			String type = "application/vnd.android.package-archive";
			String filePath = downLoadPath;
			if (!TextUtils.isEmpty(filePath)) {
				Uri uri = Uri.parse(filePath);
				String filePathc = uri.getPath();
				filePathc += fileName;
				apkfile = new File(filePathc);
			}
			if (apkfile != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
					Uri apkUri = FileProvider.getUriForFile(getApplicationContext(),"gnnt.MEBS.FrameWork1236.fileprovider",apkfile);//在AndroidManifest中的android:authorities值
					intent.setDataAndType(apkUri, type);
				}else{
					intent.setDataAndType(Uri.fromFile(apkfile), type);
				}

				if (this.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
					startActivityForResult(intent, 22);
				}
				finish();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queues a quotation server request that uses the pins code and session ID of the current
	 * LogonUserInfo.
	 */
	private void getQuotationServerInfo() {
		MemoryData memoryData = MemoryData.getInstance();
		QuotationServerInfoRequestVO requestVO = new QuotationServerInfoRequestVO();
		requestVO.setPinsCode(memoryData.getLogonUserInfo().getPinsCode());
		requestVO.setSessionID(memoryData.getLogonUserInfo().getSessionID());
		ZYHCommunicateTask task = new ZYHCommunicateTask(this, requestVO);
		task.setDialogType(2);
		MainService.addTask(task);
	}

	/**
	 * Sends an advert click report on a new thread to the front machine URL; the response is not
	 * used.
	 */
	public static void ClickCountMsg(final String id) {
		final ADStatRequestVO request = new ADStatRequestVO();
		request.setPinsCode(MemoryData.getInstance().getLogonUserInfo()
				.getPinsCode());
		request.setSessionID(MemoryData.getInstance().getLogonUserInfo()
				.getSessionID());
		request.setAdID(id);

		new Thread(new Runnable() {

			@Override
			public void run() {
				HTTPCommunicate comm = new HTTPCommunicate(MemoryData
						.getInstance().getZYHNPFrontMachineURL());

				comm.getResponseVO(request);
			}
		}).start();

	}

	/**
	 * Setting isSkipping stops a pending threadSleep callback from starting MainActivity after
	 * this activity is gone.
	 */
	@Override
	protected void onDestroy() {
		isSkipping = true;
		super.onDestroy();
	}

	/**获取欢迎广告*/
	private void getWelcomeAD() {

		// Fetches the advert list on a background thread and handles it on the main thread. A
		// missing result, a negative code or empty ADJson ends the screen through ADFAIL.
		ADReqestVO ADRequestVO = new ADReqestVO();
		ADRequestVO.setMarketId(MemoryData.getInstance().getMarketID());
		ADRequestVO.setType((short) 1);
		new Thread(new Runnable() {

			@Override
			public void run() {
				final HTTPCommunicate comm = MemoryData.getInstance()
						.getZHttpCommunicate();

				final ADResponseVO responseVO = (ADResponseVO) comm
						.getResponseVO(ADRequestVO);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						String adJson = "";
						if (responseVO.getResult() != null
								&& responseVO.getResult().getRetCode() >= 0) {
							adJson = responseVO.getResult().getADJson();
						}
						if (!TextUtils.isEmpty(adJson)) {
							dealADJSON(adJson);
						} else {
							handler.sendEmptyMessage(ADFAIL);
						}
					}
				});
			}
		}).start();
	}

	/**显示欢迎广告*/
	private void dealADJSON(String ADJSON) {
		// Parses the advert list; a null or empty list ends the screen through ADFAIL. Otherwise
		// it shows one locally available image, chosen by a rotating index kept in preferences,
		// and fetches all images in the background.
		Gson gson = new Gson();
		final List<ADResponseVO.ListAD> listAD = gson.fromJson(ADJSON,
				new TypeToken<List<ADResponseVO.ListAD>>() {
				}.getType());

		if (listAD == null || listAD.size() == 0) {
			handler.sendEmptyMessage(ADFAIL);
			return;
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int i = spUtils.getWelcomeADIndex();
				if (listAD == null || listAD.size() == 0) {
					return;
				}
				final String newsPath = MemoryData.getInstance()
						.getNPInformationURL();
				// Fetches every advert image on a separate thread; the choice below relies only on
				// what NetWorkFile reports as existing at that moment.
				new Thread(new Runnable() {
					public void run() {
						for (ADResponseVO.ListAD w : listAD) {
							NetWorkFile.getDrawable(SingleInitActivity.this,
									(newsPath + w.getImgUrl()));
						}
					}
				}).start();
				// A stored index past the end wraps to 0; with three adverts, index 3 picks the
				// first.
				if (i >= listAD.size()) {
					i = 0;
				}
				final ADResponseVO.ListAD newsListAD = listAD.get(i);
				boolean isImage = NetWorkFile.isImageExist(
						SingleInitActivity.this,
						(newsPath + newsListAD.getImgUrl()));
				if (!isImage) {
					// Searches forward from i, wrapping round, for an advert whose image exists.
					// With three adverts and i = 1 it checks 2, then 0, and stops on reaching 1
					// again.
					int j = i;
					for (int idx = 0; idx < listAD.size(); idx++) {
						j++;
						if (j >= listAD.size()) {
							j = 0;// 到头了则回到第一个
						}
						final ADResponseVO.ListAD w = listAD.get(j);
						isImage = NetWorkFile.isImageExist(
								SingleInitActivity.this,
								(newsPath + w.getImgUrl()));
						if (isImage) {
							showTime = w.getTime();
							final Drawable drawable = NetWorkFile
									.getLocalImage(SingleInitActivity.this,
											(newsPath + w.getImgUrl()));
							if (drawable != null) {
								ivLoad.setImageDrawable(drawable);
								ivLoad.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										ClickCountMsg("" + newsListAD.getId());

										if (!TextUtils.isEmpty(newsListAD
												.getUrl())) {// 跳转到链接
											isSkipping = true;
											startActivity(mIntent);
											try {
												// OpenType "1" stores the URL in MemoryData and
												// opens MainActivity; other types open the URL with
												// ACTION_VIEW.
												if("1".equals(newsListAD.getOpenType())){
													MemoryData.getInstance().setIsClickAd(newsListAD.getUrl());
													isSkipping = true;
													startActivity(mIntent);
													finish();
												}else{
													Intent intent = new Intent(
															Intent.ACTION_VIEW, Uri.parse(w
																	.getUrl()));
													startActivity(intent);
												}

											} catch (Exception e) {
												// 链接错误不处理
											}
										}

									}
								});
								// The skip button appears only when an image is shown; it sets
								// isSkipping so that the delayed start in threadSleep does
								// nothing.
								btnSkipping.setVisibility(View.VISIBLE);
								btnSkipping
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												isSkipping = true;
												startActivity(mIntent);
												finish();
											}
										});
								// Stores j + 1; a value equal to the list size wraps to 0 on the
								// next start.
								spUtils.setWelcomeADIndex(j + 1);
							}

							break;
						} else if (j == i) {
							break;
						}
					}
					// Runs whether or not an image was found. If none was, showTime is still 0, so
					// MainActivity starts at once.
					threadSleep();
				} else {
					showTime = newsListAD.getTime();
					final Drawable drawable = NetWorkFile.getLocalImage(
							SingleInitActivity.this,
							(newsPath + newsListAD.getImgUrl()));
					// The timer and the skip button are set up only when the local image loads.
					if (drawable != null) {
						ivLoad.setImageDrawable(drawable);
						ivLoad.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (!TextUtils.isEmpty(newsListAD.getUrl())) {// 跳转到链接
									isSkipping = true;
									startActivity(mIntent);
									try {
										if("1".equals(newsListAD.getOpenType())){
											MemoryData.getInstance().setIsClickAd(newsListAD.getUrl());
											isSkipping = true;
											startActivity(mIntent);
											finish();
										}else{
											Intent intent = new Intent(
													Intent.ACTION_VIEW, Uri
															.parse(newsListAD
																	.getUrl()));
											startActivity(intent);
											finish();
										}

									} catch (Exception e) {

									}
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
						// Saves the next index; the wrap check above resets it to 0 once it passes
						// the end.
						spUtils.setWelcomeADIndex(i + 1);
						threadSleep();
					}
				}

			}
		});

	}

}
